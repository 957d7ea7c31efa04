/*
 * Lets the user compose a quotation for the lead held in Shared.selectreferraldata and posts it to
 * the server as one JSON object. onCreate sets the quotation and period dates to today, builds the
 * views and the pick-list dialogs from Shared.mastersdata, and then looks up or creates a status
 * document whose id later goes into the request as sd_id. Item rows live in addQuotationItemList
 * and are edited through one of three adapters, picked by the GST checkboxes; each adapter reports
 * its rows back through CountTotalItem, which recomputes the totals and keeps that list in
 * selectdatalist. Submitting checks those rows, and then getAddQuoteparam builds the payload and
 * call_SaveQuote sends it.
 */
package com.cydania.cr.valralix.ui.leadquote.addquotation;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.addnewdoc.addnewdocdata;
import com.cydania.cr.gravitywealth.network.response.leaddoclist.leadoclistdata;
import com.cydania.cr.gravitywealth.network.response.mastersdata.Bank;
import com.cydania.cr.gravitywealth.network.response.mastersdata.HeadBreakdown;
import com.cydania.cr.gravitywealth.network.response.mastersdata.Mode;
import com.cydania.cr.gravitywealth.network.response.mastersdata.VoucherTemplate;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.interfaceGstListener;
import com.cydania.cr.valralix.ui.leadquote.QuotationPaymentTerms;
import com.cydania.cr.valralix.ui.leadquote.adapter.AutoListAdapter;
import com.cydania.cr.valralix.ui.leadquote.adapter.ListItemAdapter;
import com.cydania.cr.valralix.ui.leadquote.adapter.QuotationsAddItemGSTAdapter;
import com.cydania.cr.valralix.ui.leadquote.adapter.QuotationsAddNoneGSTAdapter;
import com.cydania.cr.valralix.ui.leadquote.adapter.QuotationsAddTotalGSTAdapter;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.model.AddInvoiceItem;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.model.AutoTextItem;
import com.cydania.cr.valralix.ui.leadquote.model.CheckListItem;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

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

public class AddQuotation extends AppCompatActivity implements View.OnClickListener{

    RelativeLayout rlback;
    TextView tv_header;
    LinearLayoutManager linearLayoutManager;
    RecyclerView rv_itemlist;

    /**
     * Rows shared by whichever GST adapter is attached; replaced with a new list when a different
     * quotation request is chosen.
     */
    List<AddInvoiceItem> addQuotationItemList = new ArrayList<>();
    QuotationsAddNoneGSTAdapter quotationsAddNoneGSTAdapter;
    QuotationsAddTotalGSTAdapter QuotationsAddTotalGSTAdapter;
    QuotationsAddItemGSTAdapter quotationsAddItemGSTAdapter;
    /**
     * Set only in CountTotalItem, so it holds the list the active adapter last reported; submit
     * validation and the voucher_breakdown array both read it.
     */
    List<AddInvoiceItem> selectdatalist;
    AppCompatCheckBox chk_none;
    AppCompatCheckBox chk_total;
    AppCompatCheckBox chk_item;
    AppCompatImageView img_additem;
    AppCompatTextView tv_grand_total,tv_total_gst,tv_gsttotal_amount;
    /**
     * Current GST mode, matching the checkbox ids passed to ShowItem; starts at 1 but
     * SetDefaultItem switches it to 2 during onCreate.
     */
    int gsttype = 1;

    AppCompatTextView tv_quotation_request;
    AppCompatTextView tv_quotation_date;
    AppCompatTextView tv_payer;
    AppCompatTextView tv_payment_mode;
    AppCompatButton btn_addquote;
    AppCompatTextView tv_period_to,tv_period_form,tv_payment_terms;
    AppCompatTextView tv_header_quotation_request,tv_header_quotation_date,tv_header_payment_mode;
    AppCompatEditText et_total_gst;
    AppCompatCheckBox chk_export;
    LinearLayout ll_totalgst,ll_paymentterm;
    AppCompatTextView et_bank;
    AppCompatEditText et_transaction_ref;
    /**
     * Master voucher templates filtered to head types 1 and 3; pos_quotationrequest indexes this
     * list.
     */
    List<VoucherTemplate> voucherTemplateList;
    /**
     * totalgst is the percentage typed for GST on the total, and counttotalgst is the amount
     * computed from it in CountTotalItem.
     */
    Double totalgst = 0.0,counttotalgst = 0.0;
    Dialog QuotationRequestDialog;
    Dialog PamentModeDialog;
    Dialog BankDialog;
    /**
     * Each pos_ field is an index into its pick list, with -1 meaning nothing has been chosen yet.
     */
    int pos_quotationrequest = -1;
    int pos_paymentmode = -1;
    int pos_selectbank = -1;
    /**
     * These three dates are always held as yyyy-MM-dd strings, both from serverdateFormat and from
     * the picker callback.
     */
    String quotationdata = "";
    String periodfromdata = "";
    String periodtodata = "";
    public SimpleDateFormat serverdateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Signed sum of the rows, plus GST in mode 2; it is sent as total_amount even when negative,
     * though the label shows 0.00 then.
     */
    Double grandtotal = 0.0;
    private int mYear, mMonth, mDay, mHour, mMinute;

    ArrayList<CheckListItem> selectpaymenttermlist;

    /**
     * Runs after onCreate and again on returning from the payment terms screen, so the selection
     * count and selectpaymenttermlist always reflect Shared.paymenttermlist.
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
        Shared.activity = AddQuotation.this;

        Date currentDate = new Date();
        quotationdata = serverdateFormat.format(currentDate);
        periodfromdata = serverdateFormat.format(currentDate);
        periodtodata = serverdateFormat.format(currentDate);
        // Reset before setPaymentTermData appends to it, so reopening this screen does not add the
        // master terms twice.
        Shared.paymenttermlist = new ArrayList<>();
        // initview must come before setPaymentTermData because that method shows or hides
        // ll_paymentterm.
        initview();
        setPaymentTermData();
        // Fetches the lead's status documents in the background to fill sd_id; until that
        // finishes, sd_id keeps its default of 0.
        call_leaddoclist();

    }

    /**
     * Expects pos_quotationrequest to be a valid index, which the submit check on the quotation
     * request text enforces. The payment mode and bank are optional: with no choice made, mode_id
     * is sent as an empty string and the bank fields stay empty.
     */
    private void getAddQuoteparam() {
        int voucher_head_id = voucherTemplateList.get(pos_quotationrequest).getId();

        int mode_id = -1;
        if (pos_paymentmode != -1) {
            mode_id = paymentmodes.get(pos_paymentmode).getId();
        }

        int lead_id = Shared.selectreferraldata.getId();
        String person_id = Shared.selectreferraldata.getSkypeId();

        // quotationdata is yyyy-MM-dd, so part 0 is the year and part 1 the month.
        String[] monthyeardata = quotationdata.split("-");
        String voucher_year = monthyeardata[0];
        String voucher_month = monthyeardata[1];

        int is_export = 0;
        if (chk_export.isChecked()) {
            is_export = 1;
        }
        String bank_id = "", bank_title = "", bank_title_old = "";
        if (pos_selectbank != -1) {
            bank_id = Shared.mastersdata.getBanks().get(pos_selectbank).getId() + "";
            bank_title = Shared.mastersdata.getBanks().get(pos_selectbank).getName() + "";
        }

        String person_title = tv_payer.getText().toString().trim();
        // With GST on the total, the amount before GST excludes the computed GST
        Double total_gst;
        // In mode 2, CountTotalItem has already added the GST into grandtotal; for example, 100 of
        // items at 10 percent gives grandtotal 110 and counttotalgst 10, so pre_gst_amount is sent
        // as 100.
        if (chk_total.isChecked()) {
            total_gst = Double.valueOf(grandtotal - counttotalgst);
        } else {
            total_gst = grandtotal;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("id", "");
            jsonObject.accumulate("voucher_type", "3");
            jsonObject.accumulate("school_id", Shared.getString("schoolId"));
            jsonObject.accumulate("session_id", Shared.mastersdata.getCurrentSession().getId() + "");
            jsonObject.accumulate("voucher_head_id", voucher_head_id + "");
            jsonObject.accumulate("voucher_date", quotationdata + "");

            if (mode_id != -1) {
                jsonObject.accumulate("mode_id", mode_id);
            } else {
                jsonObject.accumulate("mode_id", "");
            }

            jsonObject.accumulate("ref", et_transaction_ref.getText().toString().trim() + "");
            jsonObject.accumulate("person_id", person_id + "");
            jsonObject.accumulate("student_id", "");
            jsonObject.accumulate("period_from", periodfromdata);
            jsonObject.accumulate("period_to", periodtodata);

            jsonObject.accumulate("total_amount", grandtotal + "");
            jsonObject.accumulate("gst_mode", gsttype + "");
            jsonObject.accumulate("gst_percent", totalgst + "");
            jsonObject.accumulate("gst_amount", "" + counttotalgst);
            jsonObject.accumulate("notes", "");
            jsonObject.accumulate("quote_id", "");
            jsonObject.accumulate("lead_id", lead_id + "");
            jsonObject.accumulate("quote_amount_pending", "0");
            jsonObject.accumulate("is_paid", "0");
            jsonObject.accumulate("is_export", is_export + "");
            jsonObject.accumulate("is_capital", "0");
            jsonObject.accumulate("voucher_year", voucher_year + "");
            jsonObject.accumulate("voucher_month", voucher_month + "");


            jsonObject.accumulate("bank_id", bank_id + "");
            jsonObject.accumulate("bank_title", bank_title + "");
            jsonObject.accumulate("bank_title_old", bank_title_old + "");
            jsonObject.accumulate("person_title", person_title + "");
            jsonObject.accumulate("student_title", "");

            jsonObject.accumulate("pre_gst_amount", total_gst + "");
            jsonObject.accumulate("createdby", Shared.getString("appuserId") + "");


            jsonObject.accumulate("sd_id", sd_id + "");

            // Every breakdown row gets the same head id and sub type, both taken from the selected
            // template.
            JSONArray jsonArray1 = new JSONArray();
            int itemid = voucherTemplateList.get(pos_quotationrequest).getId();
            int int_qih = voucherTemplateList.get(pos_quotationrequest).getSubType();
            Double amount = 0.0, gst_percent = 0.0, gst_amount = 0.0, pre_gst_amount = 0.0;
            for (int i = 0; i < selectdatalist.size(); i++) {

                // Per-item mode splits each row itself: rate 50, qty 2 and GST 18 give
                // pre_gst_amount 100 and gst_amount 18, while amount is the row total the adapter
                // stored.
                if (chk_item.isChecked()) {
                    double d_price = selectdatalist.get(i).getRate();
                    int qty = selectdatalist.get(i).getQty();

                    Double result = d_price * qty;

                    gst_percent = selectdatalist.get(i).getItemgst();
                    gst_amount = result * gst_percent / 100;
                    amount = selectdatalist.get(i).getItemtotal();
                    pre_gst_amount = result;
                } else {
                    amount = selectdatalist.get(i).getItemtotal();
                    gst_percent = 0.0;
                    gst_amount = 0.0;
                    pre_gst_amount = amount;
                }


                JSONObject jsonObject1 = new JSONObject();

                jsonObject1.accumulate("id", "");
                jsonObject1.accumulate("voucher_id", "");
                jsonObject1.accumulate("head_id", itemid + "");
                jsonObject1.accumulate("head_sub_type", int_qih + "");
                jsonObject1.accumulate("qih", "0");
                jsonObject1.accumulate("breakdown_id", "");
                jsonObject1.accumulate("breakdown_name", selectdatalist.get(i).getItemname() + "");
                jsonObject1.accumulate("breakdown_op_type", selectdatalist.get(i).getOptype() + "");
                jsonObject1.accumulate("rate", selectdatalist.get(i).getRate() + "");
                jsonObject1.accumulate("qty", selectdatalist.get(i).getQty() + "");
                jsonObject1.accumulate("pre_gst_amount", pre_gst_amount + "");
                jsonObject1.accumulate("amount", amount + "");
                jsonObject1.accumulate("gst_percent", gst_percent + "");
                jsonObject1.accumulate("gst_amount", gst_amount + "");

                jsonArray1.put(jsonObject1);
            }
            jsonObject.put("voucher_breakdown", jsonArray1);


            // Only the ids of the selected terms are sent; if onResume has not built the list yet,
            // the array is sent empty.
            JSONArray jsonPaymentterms = new JSONArray();
            if (selectpaymenttermlist != null) {

                for (int j = 0; j < selectpaymenttermlist.size(); j++) {
                    jsonPaymentterms.put(selectpaymenttermlist.get(j).getID());
                }
            }
            jsonObject.put("payment_terms", jsonPaymentterms);

            // The request is sent only if every accumulate call succeeded; a JSONException is
            // printed and nothing is posted.
            call_SaveQuote(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds one checkbox entry for each master payment term, ticking those whose isDefault is 1,
     * and hides the section when there are none.
     */
    private void setPaymentTermData() {
        for (int i = 0; i < Shared.mastersdata.getPaymentTerms().size(); i++) {
            CheckListItem checkListItem = new CheckListItem();
            checkListItem.setID(Shared.mastersdata.getPaymentTerms().get(i).getId() + "");
            checkListItem.setName(Shared.mastersdata.getPaymentTerms().get(i).getName());

            if (Shared.mastersdata.getPaymentTerms().get(i).getIsDefault() == 1) {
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

    /**
     * Copies the ticked entries into selectpaymenttermlist and shows their count as "Selected(n)",
     * or "0" when none are ticked.
     */
    private void getSelectpaymentTerm(ArrayList<CheckListItem> paymenttermlist) {
        selectpaymenttermlist = new ArrayList<>();
        for (int i = 0; i < paymenttermlist.size(); i++) {
            if (paymenttermlist.get(i).getSelected()) {
                selectpaymenttermlist.add(paymenttermlist.get(i));
            }
        }
        if (selectpaymenttermlist.size() > 0) {
            int size = selectpaymenttermlist.size();
            tv_payment_terms.setText("Selected(" + size + ")");
        } else {
            tv_payment_terms.setText("0");
        }
    }

    private void initview() {
        String personName = Shared.selectreferraldata.getPrimaryContactFirstName();
        String personLastName = Shared.selectreferraldata.getPrimaryContactFirstName();
        // When the contact name read from the lead is empty, the payer falls back to a name stored
        // under "chatname_" plus the lead's skype id.
        if (personName.equalsIgnoreCase("") && personLastName.equalsIgnoreCase("")) {
            personName = Shared.getString("chatname_" + Shared.selectreferraldata.getSkypeId());
        } else {
            personName = Shared.selectreferraldata.getPrimaryContactFirstName() + " " + Shared.selectreferraldata.getPrimaryContactLastName();
        }
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        tv_header = findViewById(R.id.tv_header);
        tv_header.setText(getResources().getString(R.string.addquotation));
        rlback = findViewById(R.id.rlback);
        ll_paymentterm = findViewById(R.id.ll_paymentterm);

        tv_quotation_request = findViewById(R.id.tv_quotation_request);

        tv_quotation_date = findViewById(R.id.tv_quotation_date);
        tv_quotation_date.setText(quotationdata);

        tv_payment_mode = findViewById(R.id.tv_payment_mode);
        tv_payer = findViewById(R.id.tv_payer);
        tv_payer.setText(personName);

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

        // Quotation request and date are the required fields, so their headers get a red asterisk.
        sethinttext_sign(tv_header_quotation_request, getResources().getString(R.string.quotation_request) + " ");
        sethinttext_sign(tv_header_quotation_date, getResources().getString(R.string.quotation_date) + " ");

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
        et_bank.setOnClickListener(this);

        // Must run after the views are found, since it fills the item list, attaches an adapter
        // and writes into et_total_gst.
        SetDefaultItem();

        // Each edit of the GST percentage recomputes the totals at once; this also fires when
        // ShowItem clears the field or SetDefaultItem writes 10 into it.
        et_total_gst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SetTotalGST();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // getQuotationRequest rebuilds voucherTemplateList with the same filter that
        // SetDefaultItem used; its default-row branch runs only while no template has been picked.
        getQuotationRequest();
        getpaymentmodes();
        getBankList();
        if (Shared.mastersdata.getBanks() != null) {
            setautoedittext();
        }

    }

    /**
     * Adds one row for each breakdown line of the selected template, with quantity 0 so the user
     * must enter it, or a single blank row when the template list or its breakdown is missing or
     * empty. It then starts the screen in total-GST mode at 10 percent.
     */
    private void SetDefaultItem() {
        if (voucherTemplateList == null && Shared.mastersdata.getVoucherTemplates() != null) {
            voucherTemplateList = new ArrayList<>();
            for (VoucherTemplate template : Shared.mastersdata.getVoucherTemplates()) {
                if (template.getHeadType() == 1 || template.getHeadType() == 3) {
                    voucherTemplateList.add(template);
                }
            }
        }
        if (voucherTemplateList != null) {
            if (voucherTemplateList.size() > 0) {
                // Only the first call picks the first template; after a dialog choice,
                // pos_quotationrequest is already set and only the rows are reloaded.
                if (pos_quotationrequest == -1) {
                    pos_quotationrequest = 0;
                    tv_quotation_request.setText(voucherTemplateList.get(pos_quotationrequest).getName());
                }

                List<HeadBreakdown> headbreakdownlist = voucherTemplateList.get(pos_quotationrequest).getHeadBreakdown();
                if (headbreakdownlist != null) {
                    if (headbreakdownlist.size() > 0) {
                        for (int i = 0; i < headbreakdownlist.size(); i++) {
                            String item_name = headbreakdownlist.get(i).getName();
                            double rates = headbreakdownlist.get(i).getAmount();
                            String itemoptype = headbreakdownlist.get(i).getOpType();

                            AddInvoiceItem addInvoiceItem = new AddInvoiceItem();
                            addInvoiceItem.setItemname(item_name);
                            addInvoiceItem.setRate(rates);
                            addInvoiceItem.setQty(0);
                            addInvoiceItem.setOptype(itemoptype);
                            addInvoiceItem.setItemgst(10.0);
                            addInvoiceItem.setItemtotal(0.0);
                            addQuotationItemList.add(addInvoiceItem);

                        }
                    } else {
                        setItem();
                    }
                } else {
                    setItem();
                }
            } else {
                setItem();
            }
        } else {
            setItem();
        }
        // This zeroes every row's GST and total, including the 10.0 set just above, before the
        // total-GST adapter is attached.
        ChangeItemData();
        ShowItem(2, chk_total);
        // ShowItem has just cleared the field; writing "10" fires the TextWatcher so that the
        // totals are counted at 10 percent.
        et_total_gst.setText("10");
        totalgst = 10.0;
    }


    List<Mode> paymentmodes;

    /**
     * BankList and the dialog's names are built in the same order as the master bank list, so
     * pos_selectbank can index Shared.mastersdata.getBanks() directly. The dialog is not
     * cancelable, so it closes only on a row tap or the cancel button.
     */
    private void getBankList() {
        List<String> itemlist;
        BankList = new ArrayList<>();
        itemlist = new ArrayList<>();
        if (Shared.mastersdata.getBanks() != null) {
            for (int i = 0; i < Shared.mastersdata.getBanks().size(); i++) {

                itemlist.add(Shared.mastersdata.getBanks().get(i).getName());
                BankList.add(Shared.mastersdata.getBanks().get(i));

            }
        }
        BankDialog = new Dialog(AddQuotation.this);
        BankDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        BankDialog.setCancelable(false);
        BankDialog.setContentView(R.layout.listalert);
        TextView tv_title = BankDialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView lv_list = BankDialog.findViewById(R.id.lv_list);
        lv_list.setAdapter(new ListItemAdapter(AddQuotation.this, itemlist));
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                pos_selectbank = i;
                et_bank.setText(itemlist.get(i).toString());
                BankDialog.dismiss();
            }
        });
        Button btncancel = BankDialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankDialog.dismiss();
            }
        });
    }


    List<AutoTextItem> BankListData;
    private AutoTextItem selectedbank;
    int pos_selectedbank = -1;
    List<Bank> BankList;
    AutoListAdapter BankAdapter;

    /**
     * Collects the master bank names as AutoTextItem entries in BankListData.
     */
    private void setautoedittext() {
        BankListData = new ArrayList<>();
        for (int i = 0; i < Shared.mastersdata.getBanks().size(); i++) {
            AutoTextItem autoTextItem = new AutoTextItem();
            autoTextItem.setName(Shared.mastersdata.getBanks().get(i).getName());
            BankListData.add(autoTextItem);

        }

    }

    /**
     * Reads the percentage from et_total_gst, treating an empty or non-numeric entry as 0; "12.5"
     * gives 12.5. It recounts only when a total-GST adapter has been created, using that adapter's
     * rows.
     */
    private void SetTotalGST() {
        totalgst = 0.0;
        if (et_total_gst.getText().toString().trim().equalsIgnoreCase("")) {
            totalgst = 0.0;
        } else {
            try {
                totalgst = Double.parseDouble(et_total_gst.getText().toString().trim());
            } catch (NumberFormatException e) {
                totalgst = 0.0;
            }
        }
        if (QuotationsAddTotalGSTAdapter != null) {
            CountTotalItem(QuotationsAddTotalGSTAdapter.getAllItemData());
        }
    }

    /**
     * Appends a blank row that adds to the total ("+") with zero rate, quantity, GST and total.
     */
    private void setItem() {
        AddInvoiceItem addQuotationItemList1 = new AddInvoiceItem();
        addQuotationItemList1.setItemname("");
        addQuotationItemList1.setRate(0.0);
        addQuotationItemList1.setQty(0);
        addQuotationItemList1.setOptype("+");
        addQuotationItemList1.setItemgst(0.0);
        addQuotationItemList1.setItemtotal(0.0);
        addQuotationItemList.add(addQuotationItemList1);
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        } else if (v == chk_none) {
            ChangeItemData();
            ShowItem(1, chk_none);
        } else if (v == chk_total) {
            ChangeItemData();
            ShowItem(2, chk_total);
        } else if (v == chk_item) {
            ChangeItemData();
            ShowItem(3, chk_item);
        } else if (v == img_additem) {
            AddNewItem();
        } else if (v == tv_quotation_request) {
            if (QuotationRequestDialog != null) {
                QuotationRequestDialog.show();
            }
        } else if (v == tv_payment_mode) {
            if (PamentModeDialog != null) {
                PamentModeDialog.show();
            }
        } else if (v == et_bank) {
            if (BankDialog != null) {
                BankDialog.show();
            }
        } else if (v == tv_quotation_date) {
            showdatepiker("quotationdata");
        } else if (v == tv_period_form) {
            showdatepiker("periodfromdata");
        } else if (v == tv_period_to) {
            showdatepiker("periodtodata");
        } else if (v == tv_payment_terms) {
            // Payment terms are edited on a separate screen through Shared.paymenttermlist;
            // onResume picks up the changes.
            startActivity(new Intent(AddQuotation.this, QuotationPaymentTerms.class));
        } else if (v == btn_addquote) {

            if (tv_quotation_request.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(AddQuotation.this, "select quotation request", Toast.LENGTH_LONG).show();
            } else if (tv_quotation_date.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(AddQuotation.this, "select quotation data", Toast.LENGTH_LONG).show();

            } else {
                // Rows are checked in order and the first failure stops the loop, naming the row
                // by its 1-based position; for example, a second row with quantity 0 gives "enter
                // item 2 qty".
                Boolean msg = true;
                String err_msg = "";
                for (int i = 0; i < selectdatalist.size(); i++) {
                    if (selectdatalist.get(i).getItemname().toString().equalsIgnoreCase("")) {
                        err_msg = "enter item " + (i + 1);
                        msg = false;
                        break;
                    } else if (selectdatalist.get(i).getRate().toString().equalsIgnoreCase("")) {
                        err_msg = "enter item " + (i + 1) + " rate";
                        msg = false;
                        break;
                    } else if (String.valueOf(selectdatalist.get(i).getQty()).toString().equalsIgnoreCase("") || selectdatalist.get(i).getQty() == 0) {
                        err_msg = "enter item " + (i + 1) + " qty";
                        msg = false;
                        break;
                    } else if (chk_item.isChecked()) {
                        if (String.valueOf(selectdatalist.get(i).getItemgst()).toString().equalsIgnoreCase("")) {
                            err_msg = "enter item " + (i + 1) + " GST";
                            msg = false;
                            break;
                        }

                    } else {
                        msg = true;
                    }
                }
                // Only a pass through every row, or an empty row list, leads to building and
                // sending the quotation.
                if (msg) {
                    getAddQuoteparam();
                } else {
                    Toast.makeText(AddQuotation.this, err_msg, Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    // gstType: 1 = no GST, 2 = GST on the total, 3 = GST per item
    private void ShowItem(int gstType, AppCompatCheckBox chk_showitem) {
        // The GST amount and percentage are reset because each mode recomputes them from its own
        // inputs.
        counttotalgst = 0.0;
        totalgst = 0.0;
        gsttype = gstType;
        // The three checkboxes act as one exclusive group: all are cleared and only the chosen one
        // is ticked again.
        chk_none.setChecked(false);
        chk_total.setChecked(false);
        chk_item.setChecked(false);
        chk_showitem.setChecked(true);
        ll_totalgst.setVisibility(View.GONE);
        // Clearing the field fires the TextWatcher, so SetTotalGST runs with an empty field before
        // the new adapter is attached.
        et_total_gst.setText("");

        if (gsttype == 1) {
            // Each mode attaches a new adapter over the same addQuotationItemList; the adapter's
            // list callback is what drives CountTotalItem.
            quotationsAddNoneGSTAdapter = new QuotationsAddNoneGSTAdapter(AddQuotation.this, addQuotationItemList, new interfaceGstListener() {
                @Override
                public void onItemClick(View v, int pos) {

                }

                @Override
                public void onItemClick(List<AddInvoiceItem> quotationList) {
                    CountTotalItem(quotationList);
                }
            });
            rv_itemlist.setAdapter(quotationsAddNoneGSTAdapter);
            quotationsAddNoneGSTAdapter.getReferesgData();
        } else if (gsttype == 2) {
            ll_totalgst.setVisibility(View.VISIBLE);
            QuotationsAddTotalGSTAdapter = new QuotationsAddTotalGSTAdapter(AddQuotation.this, addQuotationItemList, new interfaceGstListener() {
                @Override
                public void onItemClick(View v, int pos) {

                }

                @Override
                public void onItemClick(List<AddInvoiceItem> quotationList) {
                    CountTotalItem(quotationList);
                }
            });
            rv_itemlist.setAdapter(QuotationsAddTotalGSTAdapter);
            QuotationsAddTotalGSTAdapter.getReferesgData();
        } else if (gsttype == 3) {
            quotationsAddItemGSTAdapter = new QuotationsAddItemGSTAdapter(AddQuotation.this, addQuotationItemList, new interfaceGstListener() {
                @Override
                public void onItemClick(View v, int pos) {

                }

                @Override
                public void onItemClick(List<AddInvoiceItem> quotationList) {
                    CountTotalItem(quotationList);
                }
            });
            rv_itemlist.setAdapter(quotationsAddItemGSTAdapter);
            quotationsAddItemGSTAdapter.getReferesgData();
        }
    }

    /**
     * Keeps each row's name, rate, quantity and operation, and zeroes only the computed total and
     * GST.
     */
    private void ChangeItemData() {
        for (int i = 0; i < addQuotationItemList.size(); i++) {
            addQuotationItemList.get(i).setItemtotal(0.0);
            addQuotationItemList.get(i).setItemgst(0.0);
        }
    }

    /**
     * Rows marked "+" add their total and rows marked "-" subtract it; any other operation is
     * ignored. For example, +100 and -20 give 80; in mode 2 at 10 percent, the pre-GST label shows
     * 80.00, the GST is 8 and grandtotal becomes 88.
     */
    private void CountTotalItem(List<AddInvoiceItem> quotationList) {
        grandtotal = 0.0;
        selectdatalist = quotationList;
        for (int i = 0; i < quotationList.size(); i++) {
            if (quotationList.get(i).getOptype().equalsIgnoreCase("+")) {
                grandtotal = grandtotal + quotationList.get(i).getItemtotal();
            } else if (quotationList.get(i).getOptype().equalsIgnoreCase("-")) {
                grandtotal = grandtotal - quotationList.get(i).getItemtotal();
            }
        }
        if (gsttype == 2) {
            counttotalgst = 0.0;
            tv_gsttotal_amount.setText(String.format("%.2f", grandtotal));
            // A zero percentage skips the multiplication and leaves the GST amount at 0.
            if (totalgst != 0.0) {
                counttotalgst = grandtotal * totalgst / 100;
            } else {
                counttotalgst = 0.0;
            }
            grandtotal = grandtotal + counttotalgst;
            tv_total_gst.setText(String.format("%.2f", counttotalgst));
        }
        // Only the label is clamped to 0.00; grandtotal itself keeps the negative value.
        if (grandtotal < 0.0) {
            tv_grand_total.setText("0.00");
        } else {
            tv_grand_total.setText(String.format("%.2f", grandtotal));
        }

    }

    /**
     * Appends a "*" to the text and colours only that character red, because the span runs from
     * the old length to the new one.
     */
    private void sethinttext_sign(AppCompatTextView tv, String s) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(s);
        int start = builder.length();
        builder.append("*");
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
    }

    private void AddNewItem() {
        AddInvoiceItem addQuotationItemList1 = new AddInvoiceItem();
        addQuotationItemList1.setItemname("");
        addQuotationItemList1.setRate(0.0);
        addQuotationItemList1.setQty(0);
        addQuotationItemList1.setOptype("+");
        addQuotationItemList1.setItemgst(0.0);
        addQuotationItemList1.setItemtotal(0.0);
        // When an adapter for the current mode already exists, the new blank row is handed to it;
        // otherwise an adapter is created over the current list and the view cache is sized to the
        // row count.
        if (gsttype == 1) {
            if (quotationsAddNoneGSTAdapter == null) {
                quotationsAddNoneGSTAdapter = new QuotationsAddNoneGSTAdapter(AddQuotation.this, addQuotationItemList, new interfaceGstListener() {
                    @Override
                    public void onItemClick(View v, int pos) {

                    }

                    @Override
                    public void onItemClick(List<AddInvoiceItem> quotationList) {
                        CountTotalItem(quotationList);
                    }
                });
                rv_itemlist.setAdapter(quotationsAddNoneGSTAdapter);
                rv_itemlist.setItemViewCacheSize(addQuotationItemList.size());
            } else {
                quotationsAddNoneGSTAdapter.AddNewItem(addQuotationItemList1);
            }
        } else if (gsttype == 2) {
            if (QuotationsAddTotalGSTAdapter == null) {
                QuotationsAddTotalGSTAdapter = new QuotationsAddTotalGSTAdapter(AddQuotation.this, addQuotationItemList, new interfaceGstListener() {
                    @Override
                    public void onItemClick(View v, int pos) {

                    }

                    @Override
                    public void onItemClick(List<AddInvoiceItem> quotationList) {
                        CountTotalItem(quotationList);
                    }
                });
                rv_itemlist.setAdapter(QuotationsAddTotalGSTAdapter);
                rv_itemlist.setItemViewCacheSize(addQuotationItemList.size());
            } else {
                QuotationsAddTotalGSTAdapter.AddNewItem(addQuotationItemList1);
            }
        } else if (gsttype == 3) {
            if (quotationsAddItemGSTAdapter == null) {
                quotationsAddItemGSTAdapter = new QuotationsAddItemGSTAdapter(AddQuotation.this, addQuotationItemList, new interfaceGstListener() {
                    @Override
                    public void onItemClick(View v, int pos) {

                    }

                    @Override
                    public void onItemClick(List<AddInvoiceItem> quotationList) {
                        CountTotalItem(quotationList);
                    }
                });
                rv_itemlist.setAdapter(quotationsAddItemGSTAdapter);
                rv_itemlist.setItemViewCacheSize(addQuotationItemList.size());
            } else {
                quotationsAddItemGSTAdapter.AddNewItem(addQuotationItemList1);
            }
        }

    }

    /**
     * Fills the quotation request dialog with template names of head types 1 and 3, kept in the
     * same order as voucherTemplateList so the tapped index selects the template.
     */
    private void getQuotationRequest() {
        List<String> itemlist;

        voucherTemplateList = new ArrayList<>();
        itemlist = new ArrayList<>();
        for (int i = 0; i < Shared.mastersdata.getVoucherTemplates().size(); i++) {
            int headtype = Shared.mastersdata.getVoucherTemplates().get(i).getHeadType();
            if (headtype == 1 || headtype == 3) {
                itemlist.add(Shared.mastersdata.getVoucherTemplates().get(i).getName());
                voucherTemplateList.add(Shared.mastersdata.getVoucherTemplates().get(i));
            }

        }
        if (itemlist.size() > 0) {
            if (pos_quotationrequest == -1) {
                addQuotationItemList = new ArrayList<>();
                setItem();
                ShowItem(1, chk_none);
                pos_quotationrequest = 0;
                tv_quotation_request.setText(itemlist.get(0).toString());
            }
        }
        QuotationRequestDialog = new Dialog(AddQuotation.this);
        QuotationRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        QuotationRequestDialog.setCancelable(false);
        QuotationRequestDialog.setContentView(R.layout.listalert);
        TextView tv_title = QuotationRequestDialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView lv_list = QuotationRequestDialog.findViewById(R.id.lv_list);
        lv_list.setAdapter(new ListItemAdapter(AddQuotation.this, itemlist));
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Tapping the template already selected only closes the dialog; choosing another
                // replaces the item list and reloads its default rows, which discards any rows the
                // user entered.
                if (pos_quotationrequest != i) {
                    addQuotationItemList = new ArrayList<>();
                    pos_quotationrequest = i;
                    tv_quotation_request.setText(itemlist.get(i).toString());
                    SetDefaultItem();
                }
                QuotationRequestDialog.dismiss();
            }
        });
        Button btncancel = QuotationRequestDialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuotationRequestDialog.dismiss();
            }
        });
    }

    /**
     * paymentmodes follows the order of the names shown, so pos_paymentmode indexes it in
     * getAddQuoteparam.
     */
    private void getpaymentmodes() {
        List<String> itemlist;
        paymentmodes = new ArrayList<>();
        itemlist = new ArrayList<>();
        for (int i = 0; i < Shared.mastersdata.getModes().size(); i++) {

            itemlist.add(Shared.mastersdata.getModes().get(i).getName());
            paymentmodes.add(Shared.mastersdata.getModes().get(i));

        }
        PamentModeDialog = new Dialog(AddQuotation.this);
        PamentModeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        PamentModeDialog.setCancelable(false);
        PamentModeDialog.setContentView(R.layout.listalert);
        TextView tv_title = PamentModeDialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView lv_list = PamentModeDialog.findViewById(R.id.lv_list);
        lv_list.setAdapter(new ListItemAdapter(AddQuotation.this, itemlist));
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                pos_paymentmode = i;
                tv_payment_mode.setText(itemlist.get(i).toString());
                PamentModeDialog.dismiss();
            }
        });
        Button btncancel = PamentModeDialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PamentModeDialog.dismiss();
            }
        });
    }

    /**
     * The picker opens on tomorrow's date, not on the field's current value. The type string
     * chooses which of the three date fields receives the result.
     */
    private void showdatepiker(final String type) {
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(AddQuotation.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear counts from 0, so one is added; for a month index of 2 and
                        // day 5, checkDigit gives "03" and "05", which keeps the yyyy-MM-dd form.
                        String date = year + "-" + checkDigit(monthOfYear + 1) + "-" + checkDigit(dayOfMonth);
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
     * Left-pads values up to 9 to two characters, so 7 becomes "07" and 12 stays "12".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }


    ApiInterface apiService;
    List<leadoclistdata> llleaddoclist;
    ProgressDialog progressDialog;
    int sd_id;

    /**
     * Looks for the first status document of this lead whose status matches the lead's current
     * status, ignoring case, and keeps its id as sd_id. If none matches, one is created, and after
     * that succeeds this method runs again to read the new id.
     */
    private void call_leaddoclist() {
        llleaddoclist = new ArrayList<>();
        startProDialog();
        String s = "" + Shared.selectreferraldata.getId();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<leadoclistdata>> call = apiService.getleaddoclist("YOUR_API_TOKEN", "api/v1/crm_status_doc", s);
        call.enqueue(new Callback<List<leadoclistdata>>() {
            @Override
            public void onResponse(Call<List<leadoclistdata>> call, Response<List<leadoclistdata>> response) {
                stopProDialog();
                // Any non-200 reply or empty body leaves sd_id unchanged and creates no document.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        llleaddoclist = response.body();
                        Boolean created = false;
                        int docpos = 0;
                        for (int i = 0; i < llleaddoclist.size(); i++) {
                            if (Shared.selectreferraldata.getLeadStatus().equalsIgnoreCase(llleaddoclist.get(i).getStatus())) {
                                created = true;
                                docpos = i;
                                break;
                            }
                        }
                        if (created) {
                            stopProDialog();
                            sd_id = llleaddoclist.get(docpos).getId();
                        } else {
                            CreateStatusDoc();
                        }
                    }


                }
            }

            @Override
            public void onFailure(Call<List<leadoclistdata>> call, Throwable t) {
                stopProDialog();
            }
        });

    }

    /**
     * Sends a multipart form with an empty title, the tag "None", an empty file type and no files,
     * for the lead's id and current status.
     */
    private void CreateStatusDoc() {
        String name = "";
        String s = "" + Shared.selectreferraldata.getId();
        String lstatus = "" + Shared.selectreferraldata.getLeadStatus();
        String tag = "None";

        ArrayList<MultipartBody.Part> filelist = new ArrayList<>();

        RequestBody modifiedBy = createPartFromString(Shared.getString("appuserId"));
        RequestBody file_title = createPartFromString(name);
        RequestBody lead_id = createPartFromString("" + s);
        RequestBody status = createPartFromString(lstatus);
        RequestBody doc_tag = createPartFromString(tag);
        RequestBody file_type = createPartFromString("");

        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        final Call<addnewdocdata> call = apiService.uploadstatusdoc("YOUR_API_TOKEN", "api/v1/crm_status_doc", modifiedBy, file_title, lead_id, status, doc_tag, file_type, filelist);
        call.enqueue(new Callback<addnewdocdata>() {
            @Override
            public void onResponse(Call<addnewdocdata> call, Response<addnewdocdata> response) {
                // On success the progress dialog stays up; call_leaddoclist shows it again, which
                // does nothing while it is already showing, and dismisses it when its reply
                // arrives.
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
     * Wraps a string as a form-data body part.
     */
    private RequestBody createPartFromString(final String data) {
        return RequestBody.create(MultipartBody.FORM, data);
    }

    /**
     * Reuses a single non-cancelable spinner, created on first use with Shared.activity as its
     * context, which onCreate sets to this screen.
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

    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


    /**
     * Posts the quotation JSON. Only an HTTP 200 sets Shared.addnewQuote and closes the screen;
     * any other status or a failure just dismisses the spinner and leaves the form as it was,
     * showing no message.
     */
    private void call_SaveQuote(String jsonString) {
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<String> call = apiService.SaveQuote("YOUR_API_TOKEN", "/api/v1/exp_qi/save_quote", jsonString);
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
