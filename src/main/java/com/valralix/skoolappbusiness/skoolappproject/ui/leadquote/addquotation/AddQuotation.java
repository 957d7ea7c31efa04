/*
 * Builds a quotation for the lead held in Shared.selectreferraldata and posts it to the server as
 * one JSON voucher. On creation it sets all three dates to today, loads payment terms, the two
 * pickers and the bank autocomplete from Shared.appmastersdata, and looks up the lead's status
 * documents to get sd_id, creating a document first when none matches the lead status. The three
 * GST checkboxes behave as a radio group: each click zeroes item totals and GST, then rebinds the
 * item list to the adapter for that mode. Each adapter's callback feeds CountTotalItem, which
 * keeps grandtotal and selectdatalist current. The add button validates the pickers and items;
 * getAddQuoteparam then assembles the payload from this state and the terms chosen in
 * QuotationPaymentTerms, and call_SaveQuote closes the screen on HTTP 200.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.addquotation;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.mastersdata.Mode;
import com.cydania.cr.gravitywealth.network.response.mastersdata.VoucherTemplate;
import com.cydania.cr.valralix.ui.leadquote.model.CheckListItem;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiClient;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.addnewdoc.addnewdocdata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leaddoclist.leadoclistdata;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.interfaceGstListener;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.QuotationPaymentTerms;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.adapter.AutoListAdapter;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.adapter.ListItemAdapter;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.adapter.QuotationsAddItemGSTAdapter;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.adapter.QuotationsAddNoneGSTAdapter;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.adapter.QuotationsAddTotalGSTAdapter;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.model.AddInvoiceItem;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.model.AutoTextItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener: onClick compares the clicked view against the fields
 * bound in initview to decide what to do.
 */
public class AddQuotation extends AppCompatActivity implements View.OnClickListener {

    /**
     * Rebuilt from ApiClient.getskapprodclient() before every request rather than once.
     */
    ApiInterface apiService;

    RelativeLayout rlback;
    TextView tv_header;
    /**
     * The date views show yyyy-MM-dd strings kept in step with quotationdata, periodfromdata and
     * periodtodata.
     */
    AppCompatTextView tv_quotation_request, tv_quotation_date,
            tv_payment_mode, tv_payer, tv_period_to,
            tv_period_form, tv_payment_terms, tv_grand_total,
            tv_total_gst, tv_gsttotal_amount,
            tv_header_quotation_request, tv_header_quotation_date,
            tv_header_payment_mode;
    AppCompatButton btn_addquote;
    LinearLayout ll_paymentterm;
    RecyclerView rv_itemlist;
    LinearLayoutManager linearLayoutManager;
    /**
     * Both dialogs are built once during initview; onClick only shows them, and only when they are
     * non-null.
     */
    Dialog QuotationRequestDialog;
    Dialog PamentModeDialog;
    /**
     * chk_none, chk_total and chk_item are kept mutually exclusive by ShowItem; chk_export is
     * independent and read only when saving.
     */
    AppCompatCheckBox chk_none, chk_total, chk_export, chk_item;
    AppCompatImageView img_additem;
    /**
     * One adapter per GST mode, each built over addQuotationItemList; only the adapter for the
     * current gsttype is attached to rv_itemlist.
     */
    QuotationsAddNoneGSTAdapter quotationsAddNoneGSTAdapter;
    QuotationsAddTotalGSTAdapter QuotationsAddTotalGSTAdapter;
    QuotationsAddItemGSTAdapter quotationsAddItemGSTAdapter;
    /**
     * The backing list shared by whichever adapter is attached. It starts with the one blank row
     * added by setItem and is replaced by a fresh one-row list whenever a different quotation
     * request is picked.
     */
    List<AddInvoiceItem> addQuotationItemList = new ArrayList<AddInvoiceItem>();
    /**
     * GST mode: 1 none, 2 one percentage on the total, 3 per item, matching ShowItem's first
     * argument; sent as gst_mode.
     */
    int gsttype = 1;
    LinearLayout ll_totalgst;
    AppCompatEditText et_total_gst, et_transaction_ref;
    /**
     * totalgst is the percentage typed into et_total_gst and counttotalgst is the GST amount
     * derived from it in mode 2; ShowItem resets both to 0.
     */
    Double totalgst = 0d, counttotalgst = 0d;
    /**
     * mYear, mMonth and mDay hold the picker's starting date, set on each call to showdatepiker.
     */
    private int mDay, mMonth, mYear, mHour, mMinute;
    List<VoucherTemplate> voucherTemplateList;
    List<Mode> paymentmodes;
    /**
     * Row positions chosen in the two picker dialogs, -1 until a row is picked; they index
     * voucherTemplateList and paymentmodes directly.
     */
    int pos_quotationrequest = -1, pos_paymentmode = -1;
    /**
     * Dates kept as yyyy-MM-dd; quotationdata is also split on '-' to get voucher_year and
     * voucher_month.
     */
    String quotationdata = "", periodfromdata = "", periodtodata = "";
    AppCompatAutoCompleteTextView et_bank;
    List<AutoTextItem> BankListData;
    AutoListAdapter BankAdapter;
    private AutoTextItem selectedbank;
    /**
     * Index into BankListData, which is built in the same order as
     * Shared.appmastersdata.getBanks(), so the same index picks the bank when saving; -1 means no
     * dropdown choice.
     */
    int pos_selectedbank = -1;
    List<leadoclistdata> llleaddoclist;
    /**
     * Id of the lead's status document whose status matches the lead status; stays 0 unless
     * call_leaddoclist finds a match.
     */
    int sd_id;
    /**
     * Created lazily by startProDialog on first use and reused afterwards.
     */
    ProgressDialog progressDialog;

    /**
     * Runs after onCreate and again on return from QuotationPaymentTerms, so the "Selected(n)"
     * label and selectpaymenttermlist always reflect the current Shared.paymenttermlist.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSelectpaymentTerm(Shared.paymenttermlist);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_quotation);
        // startProDialog builds its ProgressDialog on Shared.activity, so this must be set before
        // any request starts.
        Shared.activity = this;
        Date date = new Date();
        // All three dates default to today in the same format the date picker produces.
        quotationdata = serverdateFormat.format(date);
        periodfromdata = serverdateFormat.format(date);
        periodtodata = serverdateFormat.format(date);

        // Cleared before setPaymentTermData refills it so terms from an earlier quotation are not
        // carried over; the refill runs after initview because it needs ll_paymentterm bound.
        Shared.paymenttermlist = new ArrayList<>();
        initview();

        setPaymentTermData();
        // Starts the asynchronous lookup that fills sd_id.
        call_leaddoclist();
    }

    /**
     * The list most recently reported by an adapter callback; assigned only in CountTotalItem and
     * read by the add-button validation and getAddQuoteparam.
     */
    List<AddInvoiceItem> selectdatalist;

    /**
     * Builds the save payload from the picker positions, form views and computed totals, then
     * hands it to call_SaveQuote. It indexes voucherTemplateList and paymentmodes with the chosen
     * positions, so it runs only after both pickers have a selection.
     */
    private void getAddQuoteparam() {
        int headid = voucherTemplateList.get(pos_quotationrequest).getId();
        int modid = paymentmodes.get(pos_paymentmode).getId();
        int leadid = Shared.selectreferraldata.getId();
        String skyid = Shared.selectreferraldata.getSkypeId();

        // With the yyyy-MM-dd format, index 0 is the year and index 1 the zero-padded month,
        // because checkDigit pads picker months.
        String[] qdate = quotationdata.split("-");
        String vyear = qdate[0];
        String vmonth = qdate[1];
        int export = 0;
        if (chk_export.isChecked()) {
            export = 1;
        } else {
            export = 0;
        }
        String bankid = "";
        String banktitle = "";
        String bankoldtitle = "";
        // Bank id and name are filled only when a row was chosen from the dropdown; free text
        // typed into et_bank leaves pos_selectedbank at -1 and sends empty strings. bank_title_old
        // is always sent empty.
        if (pos_selectedbank != -1) {
            bankid = "" + Shared.appmastersdata.getBanks().get(pos_selectedbank).getId();
            banktitle = "" + Shared.appmastersdata.getBanks().get(pos_selectedbank).getName();
        }
        String personname = tv_payer.getText().toString().trim();
        Double presgstamount = 0d;

        // In total-GST mode grandtotal already has counttotalgst added by CountTotalItem, so
        // subtracting it recovers the pre-GST sum: items summing to 1000 at 18% give grandtotal
        // 1180, counttotalgst 180, pre-GST 1000.
        if (chk_total.isChecked()) {
            presgstamount = grandtotal - counttotalgst;
        } else {
            presgstamount = grandtotal;
        }

        // Each key is added once to a new object, so accumulate acts like put here; most values
        // are sent as strings, while mode_id goes as an int.
        JSONObject json = new JSONObject();
        try {
            json.accumulate("id", "");
            json.accumulate("voucher_type", "3");
            json.accumulate("school_id", Shared.getString("schoolId"));
            json.accumulate("session_id", "" + Shared.appmastersdata.getCurrentSession().getId());
            json.accumulate("voucher_head_id", "" + headid);
            json.accumulate("voucher_date", "" + quotationdata);
            json.accumulate("mode_id", modid);
            json.accumulate("ref", "" + et_transaction_ref.getText().toString().trim());
            json.accumulate("person_id", "" + skyid);
            json.accumulate("student_id", "");
            json.accumulate("period_from", periodfromdata);
            json.accumulate("period_to", periodtodata);
            json.accumulate("total_amount", "" + grandtotal);
            json.accumulate("gst_mode", "" + gsttype);
            json.accumulate("gst_percent", "" + totalgst);
            json.accumulate("gst_amount", "" + counttotalgst);
            json.accumulate("notes", "");
            json.accumulate("quote_id", "");
            json.accumulate("lead_id", "" + leadid);
            json.accumulate("quote_amount_pending", "0");
            json.accumulate("is_paid", "0");
            json.accumulate("is_export", "" + export);
            json.accumulate("is_capital", "0");
            json.accumulate("voucher_year", "" + vyear);
            json.accumulate("voucher_month", "" + vmonth);
            json.accumulate("bank_id", "" + bankid);
            json.accumulate("bank_title", "" + banktitle);
            json.accumulate("bank_title_old", "" + bankoldtitle);
            json.accumulate("person_title", "" + personname);
            json.accumulate("student_title", "");
            json.accumulate("pre_gst_amount", "" + presgstamount);
            json.accumulate("createdby", "" + Shared.getString("appuserId"));
            json.accumulate("sd_id", "" + sd_id);

            // One breakdown row per item; every row carries the chosen template's id and sub type
            // as its head.
            JSONArray jsonArray = new JSONArray();

            int breakdown_id = voucherTemplateList.get(pos_quotationrequest).getId();
            int head_sub_type = voucherTemplateList.get(pos_quotationrequest).getSubType();
            Double rate = 0d;
            int qty = 0;
            Double pre_gst_amount = 0d;
            Double gst_percent = 0d;
            Double gst_amount = 0d;

            for (int i = 0; i < selectdatalist.size(); i++) {

                // Per-item values are reset each pass so nothing leaks from the previous item when
                // chk_item is off.
                rate = 0d;
                qty = 0;
                pre_gst_amount = 0d;
                gst_percent = 0d;
                gst_amount = 0d;
                Double total = 0d;

                // per-item GST: pre-GST amount and GST are computed from rate and quantity
                if (chk_item.isChecked()) {
                    rate = selectdatalist.get(i).getRate();
                    qty = selectdatalist.get(i).getQty();
                    // Example: rate 250 and qty 4 give pre_gst_amount 1000; with itemgst 18 the
                    // gst_amount is 1000 * 18 / 100 = 180.
                    pre_gst_amount = rate * qty;
                    gst_percent = selectdatalist.get(i).getItemgst();
                    gst_amount = (pre_gst_amount * gst_percent) / 100d;
                } else {
                    // In the none and total modes, the item's pre-GST amount is its adapter total
                    // and its item GST stays 0; in total mode the GST appears only at voucher
                    // level.
                    pre_gst_amount = selectdatalist.get(i).getItemtotal();
                }

                // amount is always the adapter's item total, whatever the mode.
                total = selectdatalist.get(i).getItemtotal();

                JSONObject jsonitem = new JSONObject();
                jsonitem.accumulate("id", "");
                jsonitem.accumulate("voucher_id", "");
                jsonitem.accumulate("head_id", "" + breakdown_id);
                jsonitem.accumulate("head_sub_type", "" + head_sub_type);
                jsonitem.accumulate("qih", "0");
                jsonitem.accumulate("breakdown_id", "");
                jsonitem.accumulate("breakdown_name", "" + selectdatalist.get(i).getItemname());
                jsonitem.accumulate("breakdown_op_type", "" + selectdatalist.get(i).getOptype());
                jsonitem.accumulate("rate", "" + selectdatalist.get(i).getRate());
                jsonitem.accumulate("qty", "" + selectdatalist.get(i).getQty());
                jsonitem.accumulate("pre_gst_amount", "" + pre_gst_amount);
                jsonitem.accumulate("amount", "" + total);
                jsonitem.accumulate("gst_percent", "" + gst_percent);
                jsonitem.accumulate("gst_amount", "" + gst_amount);
                jsonArray.put(jsonitem);
            }

            json.put("voucher_breakdown", jsonArray);

            // Sends the ids of the checked terms, which are the 1-based positions assigned in
            // setPaymentTermData rather than ids from the master data.
            JSONArray jsonHistory = new JSONArray();
            if (selectpaymenttermlist != null) {
                for (int i = 0; i < selectpaymenttermlist.size(); i++) {
                    jsonHistory.put(selectpaymenttermlist.get(i).getID());
                }
            }
            json.put("payment_terms", jsonHistory);

            // Runs only when the whole JSON was built; a JSONException is just logged and nothing
            // is sent.
            call_SaveQuote(json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Turns the master payment terms into CheckListItems whose ids are their 1-based positions as
     * strings, pre-checking those with getIsDefault() == 1, and hides the section when there are
     * none.
     */
    private void setPaymentTermData() {
        for (int i = 0; i < Shared.appmastersdata.getPaymentTerms().size(); i++) {
            CheckListItem checkListItem = new CheckListItem();
            checkListItem.setID("" + (i + 1));
            checkListItem.setName(Shared.appmastersdata.getPaymentTerms().get(i).getName());
            if (Shared.appmastersdata.getPaymentTerms().get(i).getIsDefault() == 1) {
                checkListItem.setSelected(true);
            } else {
                checkListItem.setSelected(false);
            }
            Shared.paymenttermlist.add(checkListItem);
        }
        if (Shared.paymenttermlist.size() > 0) {
            ll_paymentterm.setVisibility(View.VISIBLE);
        } else {
            ll_paymentterm.setVisibility(View.GONE);
        }
    }

    ArrayList<CheckListItem> selectpaymenttermlist;

    /**
     * Collects the checked items into selectpaymenttermlist, which getAddQuoteparam sends, and
     * labels the field "Selected(n)", or "0" when none are checked.
     */
    private void getSelectpaymentTerm(ArrayList<CheckListItem> list) {
        selectpaymenttermlist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSelected()) {
                selectpaymenttermlist.add(list.get(i));
            }
        }

        if (selectpaymenttermlist.size() > 0) {
            int ss = selectpaymenttermlist.size();
            tv_payment_terms.setText("Selected(" + ss + ")");
        } else {
            tv_payment_terms.setText("0");
        }


    }

    /**
     * Binds views, fills default texts, wires click listeners, sets up no-GST mode with one blank
     * row, and builds the pickers and bank autocomplete from master data.
     */
    private void initview() {

        String payersuffix = "";
        // The payer name falls back to a stored chat name keyed by getSkypeId when the contact's
        // first name is empty; otherwise it is first name plus last name.
        if (Shared.selectreferraldata.getPrimaryContactFirstName().equalsIgnoreCase("") &&
                Shared.selectreferraldata.getPrimaryContactFirstName().equalsIgnoreCase("")) {
            payersuffix = Shared.getString("chatname_" + Shared.selectreferraldata.getSkypeId());
        } else {
            payersuffix = Shared.selectreferraldata.getPrimaryContactFirstName()
                    + " " + Shared.selectreferraldata.getPrimaryContactLastName();
        }


        linearLayoutManager = new LinearLayoutManager(AddQuotation.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tv_header = findViewById(R.id.tv_header);
        tv_header.setText(getResources().getString(R.string.addquotation));
        rlback = findViewById(R.id.rlback);
        ll_paymentterm = findViewById(R.id.ll_paymentterm);
        tv_quotation_request = findViewById(R.id.tv_quotation_request);
        tv_quotation_date = findViewById(R.id.tv_quotation_date);
        tv_quotation_date.setText(quotationdata);
        tv_payment_mode = findViewById(R.id.tv_payment_mode);
        tv_payer = findViewById(R.id.tv_payer);
        tv_payer.setText(payersuffix);

        btn_addquote = findViewById(R.id.btn_addquote);
        tv_period_to = findViewById(R.id.tv_period_to);
        tv_period_to.setText(periodtodata);
        tv_period_form = findViewById(R.id.tv_period_form);
        tv_period_form.setText(periodfromdata);

        tv_payment_terms = findViewById(R.id.tv_payment_terms);
        chk_none = findViewById(R.id.chk_none);
        chk_total = findViewById(R.id.chk_total);
        chk_item = findViewById(R.id.chk_item);
        chk_export = findViewById(R.id.chk_export);

        tv_grand_total = findViewById(R.id.tv_grand_total);
        tv_total_gst = findViewById(R.id.tv_total_gst);
        tv_gsttotal_amount = findViewById(R.id.tv_gsttotal_amount);
        img_additem = findViewById(R.id.img_additem);
        ll_totalgst = findViewById(R.id.ll_totalgst);
        et_bank = findViewById(R.id.et_bank);
        et_transaction_ref = findViewById(R.id.et_transaction_ref);

        et_total_gst = findViewById(R.id.et_total_gst);
        tv_header_quotation_request = findViewById(R.id.tv_header_quotation_request);
        tv_header_quotation_date = findViewById(R.id.tv_header_quotation_date);
        tv_header_payment_mode = findViewById(R.id.tv_header_payment_mode);

        // Each required field's header gets a red asterisk appended.
        sethinttext_sign(tv_header_quotation_request, getResources().getString(R.string.quotation_request) + " ");
        sethinttext_sign(tv_header_quotation_date, getResources().getString(R.string.quotation_date) + " ");
        sethinttext_sign(tv_header_payment_mode, getResources().getString(R.string.payment_mode) + " ");


        rv_itemlist = findViewById(R.id.rv_itemlist);
        rv_itemlist.setLayoutManager(linearLayoutManager);

        rlback.setOnClickListener(this);
        chk_none.setOnClickListener(this);
        chk_item.setOnClickListener(this);
        chk_total.setOnClickListener(this);
        img_additem.setOnClickListener(this);
        tv_quotation_request.setOnClickListener(this);
        tv_payment_mode.setOnClickListener(this);
        tv_quotation_date.setOnClickListener(this);
        tv_period_form.setOnClickListener(this);
        tv_period_to.setOnClickListener(this);
        tv_payment_terms.setOnClickListener(this);
        btn_addquote.setOnClickListener(this);

        // The list needs its blank first row before ShowItem builds the first adapter over it.
        setItem();

        ShowItem(1, chk_none);

        // Each keystroke in the GST percentage field recomputes totals through SetTotalGST.
        et_total_gst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SetTotalGST();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        getQuotationRequest();
        getpaymentmodes();
        // The bank autocomplete is set up only when master data has a bank list.
        if (Shared.appmastersdata.getBanks() != null) {
            setautoedittext();
        }
    }

    /**
     * Builds BankListData in the same order as the master bank list, so a dropdown position found
     * in it maps straight back to a bank.
     */
    private void setautoedittext() {
        BankListData = new ArrayList<>();
        for (int i = 0; i < Shared.appmastersdata.getBanks().size(); i++) {
            AutoTextItem autoTextItem = new AutoTextItem();
            autoTextItem.setName(Shared.appmastersdata.getBanks().get(i).getName());
            BankListData.add(autoTextItem);
        }

        et_bank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any text change clears the selection, so only a dropdown pick gives a bank. A
                // pick replaces the text first and then calls the item listener, so the index set
                // there is kept.
                pos_selectedbank = -1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        BankAdapter = new AutoListAdapter(this, R.layout.list_view_row, R.id.textViewItem, BankListData);
        et_bank.setAdapter(BankAdapter);
        et_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // indexOf yields -1 if the adapter returns an object that is not in BankListData.
                pos_selectedbank = BankListData.indexOf(parent.getItemAtPosition(position));
            }
        });

    }

    /**
     * Blank or non-numeric input counts as 0%. Totals are recomputed only once the total-GST
     * adapter exists, from that adapter's current items.
     */
    private void SetTotalGST() {
        totalgst = 0d;
        if (et_total_gst.getText().toString().trim().equalsIgnoreCase("")) {
            totalgst = 0d;
        } else {
            try {
                totalgst = Double.parseDouble(et_total_gst.getText().toString().trim());
            } catch (NumberFormatException e) {
                totalgst = 0d;
            }
        }
        if (QuotationsAddTotalGSTAdapter != null) {
            CountTotalItem(QuotationsAddTotalGSTAdapter.getAllItemData());
        }

    }

    /**
     * Adds a blank "+" row with zero rate, quantity, GST and total to the shared list.
     */
    private void setItem() {
        AddInvoiceItem addInvoiceItem = new AddInvoiceItem();
        addInvoiceItem.setItemname("");
        addInvoiceItem.setRate(0d);
        addInvoiceItem.setQty(0);
        addInvoiceItem.setOptype("+");
        addInvoiceItem.setItemgst(0d);
        addInvoiceItem.setItemtotal(0d);
        addQuotationItemList.add(addInvoiceItem);
    }

    /**
     * Dispatches by identity against the bound views; clicks on any other view do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == rlback) {
            finish();
        } else if (view == chk_none) {
            // Switching modes first zeroes each item's total and GST so values computed under the
            // old mode are not carried over; names, rates, quantities and op types are kept.
            ChangeItemData();
            ShowItem(1, chk_none);
        } else if (view == chk_total) {
            ChangeItemData();
            ShowItem(2, chk_total);
        } else if (view == chk_item) {
            ChangeItemData();
            ShowItem(3, chk_item);
        } else if (view == img_additem) {
            AddNewItem();
        } else if (view == tv_quotation_request) {
            if (QuotationRequestDialog != null) {
                QuotationRequestDialog.show();
            }
        } else if (view == tv_payment_mode) {
            if (PamentModeDialog != null) {
                PamentModeDialog.show();
            }
        } else if (view == tv_quotation_date) {
            showdatepiker("quotationdata");
        } else if (view == tv_period_form) {
            showdatepiker("periodfromdata");
        } else if (view == tv_period_to) {
            showdatepiker("periodtodata");
        } else if (view == tv_payment_terms) {
            // Terms are edited on another screen through Shared.paymenttermlist; onResume reads
            // them back on return.
            startActivity(new Intent(AddQuotation.this, QuotationPaymentTerms.class));
        } else if (view == btn_addquote) {

            // Checks the pickers first, by their text being empty, then walks the items; the first
            // failure is shown as a toast and nothing is sent.
            if (tv_quotation_request.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(AddQuotation.this, "select quotation request", Toast.LENGTH_LONG).show();
            } else if (tv_quotation_date.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(AddQuotation.this, "select quotation data", Toast.LENGTH_LONG).show();
            } else if (tv_payment_mode.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(AddQuotation.this, "select payment mode", Toast.LENGTH_LONG).show();
            } else {

                // Stays true only if every item passes; the first failing item stops the loop, and
                // its 1-based number goes into the message.
                Boolean isbreak = true;
                String err_msg = "";
                for (int i = 0; i < selectdatalist.size(); i++) {
                    if (selectdatalist.get(i).getItemname().toString().equalsIgnoreCase("")) {
                        err_msg = "enter item " + (i + 1);
                        isbreak = false;
                        break;
                    } else if (selectdatalist.get(i).getRate().toString().equalsIgnoreCase("")) {
                        err_msg = "enter item " + (i + 1) + " rate";
                        isbreak = false;
                        break;
                    } else if (String.valueOf(selectdatalist.get(i).getQty()).toString().equalsIgnoreCase("")) {
                        err_msg = "enter item " + (i + 1) + " qty";
                        isbreak = false;
                        break;
                    } else if (chk_item.isChecked()) {
                        if (String.valueOf(selectdatalist.get(i).getItemgst()).toString().equalsIgnoreCase("")) {
                            err_msg = "enter item " + (i + 1) + " GST";
                            isbreak = false;
                            break;
                        }
                    }
                }
                if (isbreak) {
                    getAddQuoteparam();
                } else {
                    Toast.makeText(AddQuotation.this, err_msg, Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    /**
     * Makes mode i current: resets GST state, checks only the given box, hides the total-GST row
     * (shown again only for mode 2), then attaches a new adapter for that mode over
     * addQuotationItemList.
     */
    private void ShowItem(int i, AppCompatCheckBox checkBox) {
        totalgst = 0d;
        counttotalgst = 0d;

        gsttype = i;
        chk_none.setChecked(false);
        chk_total.setChecked(false);
        chk_item.setChecked(false);
        checkBox.setChecked(true);
        ll_totalgst.setVisibility(View.GONE);
        // Clearing the field fires its watcher, so SetTotalGST runs here too and sees an empty
        // value as 0%.
        et_total_gst.setText("");
        if (gsttype == 1) {
            // Only the list-based callback matters: it passes the adapter's items to
            // CountTotalItem, which refreshes selectdatalist and the totals.
            quotationsAddNoneGSTAdapter = new QuotationsAddNoneGSTAdapter(AddQuotation.this, addQuotationItemList, new interfaceGstListener() {
                @Override
                public void onItemClick(View view, int position) {

                }

                @Override
                public void onItemClick(List<AddInvoiceItem> selectdatalist) {
                    CountTotalItem(selectdatalist);

                }
            });
            rv_itemlist.setAdapter(quotationsAddNoneGSTAdapter);
            quotationsAddNoneGSTAdapter.getReferesgData();
        } else if (gsttype == 2) {
            ll_totalgst.setVisibility(View.VISIBLE);
            QuotationsAddTotalGSTAdapter = new QuotationsAddTotalGSTAdapter(AddQuotation.this, addQuotationItemList, new interfaceGstListener() {
                @Override
                public void onItemClick(View view, int position) {

                }

                @Override
                public void onItemClick(List<AddInvoiceItem> selectdatalist) {
                    CountTotalItem(selectdatalist);
                }
            });
            rv_itemlist.setAdapter(QuotationsAddTotalGSTAdapter);
            QuotationsAddTotalGSTAdapter.getReferesgData();
        } else if (gsttype == 3) {
            quotationsAddItemGSTAdapter = new QuotationsAddItemGSTAdapter(AddQuotation.this, addQuotationItemList, new interfaceGstListener() {
                @Override
                public void onItemClick(View view, int position) {

                }

                @Override
                public void onItemClick(List<AddInvoiceItem> selectdatalist) {
                    CountTotalItem(selectdatalist);
                }
            });
            rv_itemlist.setAdapter(quotationsAddItemGSTAdapter);
            quotationsAddItemGSTAdapter.getReferesgData();
        }
    }

    /**
     * Zeroes every item's total and GST in place in the shared list before a mode switch.
     */
    private void ChangeItemData() {
        for (int i = 0; i < addQuotationItemList.size(); i++) {
            addQuotationItemList.get(i).setItemtotal(0d);
            addQuotationItemList.get(i).setItemgst(0d);
        }
    }

    /**
     * Signed sum of item totals, with counttotalgst added in mode 2; it is sent as total_amount
     * even when negative.
     */
    Double grandtotal = 0d;

    /**
     * Stores the reported list, then sums totals by op type: "+" adds, "-" subtracts, and any
     * other op type is skipped. Example: +1000 and -200 give 800; in mode 2 at 18% it shows 800.00
     * as the pre-GST amount, 144.00 as GST, and 944.00 as the grand total.
     */
    private void CountTotalItem(List<AddInvoiceItem> selectdatalist) {
        this.selectdatalist = selectdatalist;

        grandtotal = 0d;

        for (int i = 0; i < selectdatalist.size(); i++) {
            if (selectdatalist.get(i).getOptype().equalsIgnoreCase("+")) {
                grandtotal = grandtotal + selectdatalist.get(i).getItemtotal();
            } else if (selectdatalist.get(i).getOptype().equalsIgnoreCase("-")) {
                grandtotal = grandtotal - selectdatalist.get(i).getItemtotal();
            }
        }

        if (gsttype == 2) {
            counttotalgst = 0d;
            // The pre-GST sum is shown before GST is added to grandtotal.
            tv_gsttotal_amount.setText(String.format("%.2f", grandtotal));
            if (totalgst != 0) {
                counttotalgst = (grandtotal * totalgst) / 100d;
            } else {
                counttotalgst = 0d;
            }

            grandtotal = grandtotal + counttotalgst;
            tv_total_gst.setText(String.format("%.2f", counttotalgst));
        }

        // A negative total is shown as 0.00, but grandtotal itself keeps the negative value.
        if (grandtotal < 0) {
            tv_grand_total.setText("0.00");
        } else {
            tv_grand_total.setText(String.format("%.2f", grandtotal));
        }
    }

    /**
     * Appends "*" after the text and colours just that one character red.
     */
    private void sethinttext_sign(AppCompatTextView textView, String hint) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start, end;
        builder.append(hint);
        start = builder.length();
        builder.append("*");
        end = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Makes a blank "+" row. If the adapter for the current mode exists, the row goes to that
     * adapter's AddNewItem; otherwise an adapter is built over the current list and attached.
     * Either way the item-view cache is sized to the list so off-screen rows keep their views.
     */
    private void AddNewItem() {

        AddInvoiceItem addInvoiceItem = new AddInvoiceItem();
        addInvoiceItem.setItemname("");
        addInvoiceItem.setRate(0d);
        addInvoiceItem.setQty(0);
        addInvoiceItem.setOptype("+");
        addInvoiceItem.setItemgst(0d);
        addInvoiceItem.setItemtotal(0d);

        if (gsttype == 1) {
            if (quotationsAddNoneGSTAdapter == null) {
                quotationsAddNoneGSTAdapter = new QuotationsAddNoneGSTAdapter(AddQuotation.this, addQuotationItemList, new interfaceGstListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }

                    @Override
                    public void onItemClick(List<AddInvoiceItem> selectdatalist) {
                        CountTotalItem(selectdatalist);

                    }
                });
                rv_itemlist.setAdapter(quotationsAddNoneGSTAdapter);
                rv_itemlist.setItemViewCacheSize(addQuotationItemList.size());
            } else {
                quotationsAddNoneGSTAdapter.AddNewItem(addInvoiceItem);
            }
        } else if (gsttype == 2) {
            if (QuotationsAddTotalGSTAdapter == null) {
                QuotationsAddTotalGSTAdapter = new QuotationsAddTotalGSTAdapter(AddQuotation.this, addQuotationItemList, new interfaceGstListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }

                    @Override
                    public void onItemClick(List<AddInvoiceItem> selectdatalist) {
                        CountTotalItem(selectdatalist);
                    }
                });
                rv_itemlist.setAdapter(QuotationsAddTotalGSTAdapter);
                rv_itemlist.setItemViewCacheSize(addQuotationItemList.size());
            } else {
                QuotationsAddTotalGSTAdapter.AddNewItem(addInvoiceItem);
            }
        } else if (gsttype == 3) {
            if (quotationsAddItemGSTAdapter == null) {
                quotationsAddItemGSTAdapter = new QuotationsAddItemGSTAdapter(AddQuotation.this, addQuotationItemList, new interfaceGstListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }

                    @Override
                    public void onItemClick(List<AddInvoiceItem> selectdatalist) {
                        CountTotalItem(selectdatalist);
                    }
                });
                rv_itemlist.setAdapter(quotationsAddItemGSTAdapter);
                rv_itemlist.setItemViewCacheSize(addQuotationItemList.size());
            } else {
                quotationsAddItemGSTAdapter.AddNewItem(addInvoiceItem);
            }
        }
    }


    /**
     * Lists only templates whose head type is 1 or 3. itemlist and voucherTemplateList are filled
     * together in the same order, so a dialog position indexes the template. The dialog cannot be
     * cancelled; it closes only by picking a row or pressing the cancel button.
     */
    private void getQuotationRequest() {
        voucherTemplateList = new ArrayList<>();
        List<String> itemlist = new ArrayList<>();
        for (int i = 0; i < Shared.appmastersdata.getVoucherTemplates().size(); i++) {
            if (Shared.appmastersdata.getVoucherTemplates().get(i).getHeadType() == 1 || Shared.appmastersdata.getVoucherTemplates().get(i).getHeadType() == 3) {
                itemlist.add(Shared.appmastersdata.getVoucherTemplates().get(i).getName());
                voucherTemplateList.add(Shared.appmastersdata.getVoucherTemplates().get(i));
            }
        }

        QuotationRequestDialog = new Dialog(AddQuotation.this);
        QuotationRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        QuotationRequestDialog.setCancelable(false);
        QuotationRequestDialog.setContentView(R.layout.listalert);

        TextView tv_title = (TextView) QuotationRequestDialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView listnumber = (ListView) QuotationRequestDialog.findViewById(R.id.lv_list);
        listnumber.setAdapter(new ListItemAdapter(this, itemlist));
        listnumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Picking a different template throws away the entered items and restarts with one
                // blank row in no-GST mode; picking the same one only closes the dialog.
                if (pos_quotationrequest != position) {
                    addQuotationItemList = new ArrayList<>();
                    setItem();
                    ShowItem(1, chk_none);
                    pos_quotationrequest = position;
                    tv_quotation_request.setText(itemlist.get(position).toString());
                }
                QuotationRequestDialog.dismiss();
            }
        });

        Button btn_cancle = (Button) QuotationRequestDialog.findViewById(R.id.btncancel);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuotationRequestDialog.dismiss();
            }
        });

    }


    /**
     * Lists every payment mode, with names and Mode objects in matching order so a dialog position
     * indexes paymentmodes.
     */
    private void getpaymentmodes() {

        paymentmodes = new ArrayList<>();
        List<String> itemlist = new ArrayList<>();
        for (int i = 0; i < Shared.appmastersdata.getModes().size(); i++) {
            itemlist.add(Shared.appmastersdata.getModes().get(i).getName());
            paymentmodes.add(Shared.appmastersdata.getModes().get(i));
        }

        PamentModeDialog = new Dialog(AddQuotation.this);
        PamentModeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        PamentModeDialog.setCancelable(false);
        PamentModeDialog.setContentView(R.layout.listalert);

        TextView tv_title = (TextView) PamentModeDialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView listnumber = (ListView) PamentModeDialog.findViewById(R.id.lv_list);
        listnumber.setAdapter(new ListItemAdapter(this, itemlist));
        listnumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Unlike the quotation request picker, changing the payment mode keeps the entered
                // items.
                pos_paymentmode = position;
                tv_payment_mode.setText(itemlist.get(position).toString());
                PamentModeDialog.dismiss();
            }
        });

        Button btn_cancle = (Button) PamentModeDialog.findViewById(R.id.btncancel);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PamentModeDialog.dismiss();
            }
        });

    }

    /**
     * Produces the same yyyy-MM-dd layout that onDateSet builds, so today's default and picked
     * dates look alike.
     */
    public SimpleDateFormat serverdateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Opens a picker that starts one day ahead of the current date and writes the chosen date into
     * the field named by type; a type other than the three keys changes nothing.
     */
    private void showdatepiker(final String type) {

        final Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(AddQuotation.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker months are 0-based, so 1 is added before padding: month index 2
                // becomes "03", and day 5 becomes "05".
                month = month + 1;
                String date = year + "-" + checkDigit(month) + "-" + checkDigit(dayOfMonth);

                if (type.equalsIgnoreCase("quotationdata")) {
                    quotationdata = date;
                    tv_quotation_date.setText(quotationdata);
                } else if (type.equalsIgnoreCase("periodfromdata")) {
                    periodfromdata = date;
                    tv_period_form.setText(periodfromdata);
                } else if (type.equalsIgnoreCase("periodtodata")) {
                    periodtodata = date;
                    tv_period_to.setText(periodtodata);
                }

            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Pads single digits to two: 7 gives "07", 12 gives "12".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    /**
     * Fetches the lead's status documents and takes the id of the first one whose status matches
     * the lead status, ignoring case, as sd_id. With no match, CreateStatusDoc creates one and
     * calls this method again on success. The progress dialog stays up through that chain and is
     * hidden on a match, a non-200 reply, or a failure.
     */
    private void call_leaddoclist() {
        llleaddoclist = new ArrayList<>();
        startProDialog();
        String leadid = "" + Shared.selectreferraldata.getId();

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<leadoclistdata>> call;
        final String url = "api/v1/crm_status_doc";
        String key = "YOUR_API_KEY";
        call = apiService.getleaddoclist(key, url, leadid);
        call.enqueue(new Callback<List<leadoclistdata>>() {
            @Override
            public void onResponse(Call<List<leadoclistdata>> call, Response<List<leadoclistdata>> response) {

                // An empty or failed reply leaves sd_id unchanged.
                if (response.code() == 200 && response.body() != null) {
                    llleaddoclist = response.body();

                    Boolean isdocavilable = false;
                    int docpos = 0;
                    // Stops at the first match, so the earliest document in the list wins.
                    for (int i = 0; i < llleaddoclist.size(); i++) {
                        if (Shared.selectreferraldata.getLeadStatus().equalsIgnoreCase(llleaddoclist.get(i).getStatus())) {
                            isdocavilable = true;
                            docpos = i;
                            break;
                        }
                    }

                    // no status document for the current lead status yet: create one, then reload
                    if (isdocavilable) {
                        stopProDialog();
                        sd_id = llleaddoclist.get(docpos).getId();
                    } else {
                        CreateStatusDoc();
                    }
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<leadoclistdata>> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Posts a multipart form with the app user id, lead id, lead status, "None" and two empty
     * fields, with no files; the order of the parts follows the ApiInterface.uploadstatusdoc
     * signature. On 200, it reloads the list so the new document's id is picked up.
     */
    private void CreateStatusDoc() {
        String leadid = "" + Shared.selectreferraldata.getId();
        String status = "" + Shared.selectreferraldata.getLeadStatus();

        ArrayList<MultipartBody.Part> files = new ArrayList<>();
        RequestBody create = createPartFromString(Shared.getString("appuserId"));
        RequestBody create1 = createPartFromString("");
        RequestBody create2 = createPartFromString("" + leadid);
        RequestBody create3 = createPartFromString(status);
        RequestBody create4 = createPartFromString("None");
        RequestBody create5 = createPartFromString("");
        Call<addnewdocdata> call;
        String key = "YOUR_API_KEY";
        // The dialog is usually already showing from call_leaddoclist; startProDialog then does
        // nothing.
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        final String url = "api/v1/crm_status_doc";
        call = apiService.uploadstatusdoc(key, url, create, create1, create2, create3, create4, create5, files);

        call.enqueue(new Callback<addnewdocdata>() {
            @Override
            public void onResponse(Call<addnewdocdata> call, Response<addnewdocdata> response) {
                if (response.code() == 200) {
                    call_leaddoclist();
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<addnewdocdata> call, Throwable t) {
                stopProDialog();
            }
        });
    }


    /**
     * Wraps a string as a form-typed request body for the multipart call.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MultipartBody.FORM, descriptionString);
    }


    /**
     * Creates the non-cancelable spinner on first use and only re-shows it later; calling it while
     * already showing does nothing, so nested requests can all call it.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


    /**
     * Posts the JSON payload to the save endpoint. On HTTP 200 it sets Shared.addnewQuote and
     * closes the screen; any other outcome only hides the progress dialog, leaving the form as it
     * was so it can be sent again.
     */
    private void call_SaveQuote(String jsonstring) {
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<String> call;
        String key = "YOUR_API_KEY";
        String url = "/api/v1/exp_qi/save_quote";
        call = apiService.SaveQuote(key, url, jsonstring);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                stopProDialog();

                if (response.code() == 200) {
                    Shared.addnewQuote = true;
                    finish();
                } else {

                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                stopProDialog();
            }
        });
    }


}
