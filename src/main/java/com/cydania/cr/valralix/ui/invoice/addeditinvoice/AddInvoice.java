/*
 * Activity screen where the user builds an invoice for the lead held in Shared.selectreferraldata
 * and posts it to the server as one JSON string. Setup reads Shared.mastersdata to fill the
 * template, payment mode and bank pick dialogs, the payment terms and the default line items.
 * Three GST modes swap in a different RecyclerView adapter over the same addQuotationItemList.
 * Each adapter reports edits back through CountTotalItem, which recomputes the totals and caches
 * the list the save step reads. In the background the activity resolves a status document id
 * (sd_id) for the lead, creating the document first when none matches the lead's status, and the
 * save request carries that id.
 */
package com.cydania.cr.valralix.ui.invoice.addeditinvoice;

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
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.interfaceInvoiceGstListener;
import com.valralix.skoolappbusiness.skoolappproject.ui.invoice.InvoicePaymentTerms;
import com.cydania.cr.valralix.ui.invoice.adapter.AutoListAdapter;
import com.cydania.cr.valralix.ui.invoice.adapter.InvoiceAddItemGSTAdapter;
import com.cydania.cr.valralix.ui.invoice.adapter.InvoiceAddNoneGSTAdapter;
import com.cydania.cr.valralix.ui.invoice.adapter.InvoiceAddTotalGSTAdapter;
import com.cydania.cr.valralix.ui.invoice.adapter.ListItemAdapter;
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

public class AddInvoice extends AppCompatActivity implements View.OnClickListener {

    /**
     * Passed as the first argument of each of the three ApiInterface calls in this activity.
     */
    private static final String API_TOKEN = "YOUR_API_TOKEN";

    TextView tv_header;
    RelativeLayout rlback;
    AppCompatTextView tv_header_quotation_request,tv_header_quotation_date,tv_header_payment_mode;
    AppCompatTextView tv_quotation_request,tv_quotation_date,tv_payment_mode,tv_payer,tv_period_form, tv_period_to,tv_payment_terms;
    AppCompatCheckBox chk_none,chk_total,chk_item,chk_export,chk_paid;
    AppCompatImageView img_additem;
    AppCompatButton btn_addquote;
    RecyclerView rv_itemlist;
    LinearLayoutManager linearLayoutManager;
    InvoiceAddNoneGSTAdapter quotationsAddNoneGSTAdapter;
    InvoiceAddTotalGSTAdapter QuotationsAddTotalGSTAdapter;
    InvoiceAddItemGSTAdapter quotationsAddItemGSTAdapter;
    /**
     * Holds the last list any adapter reported through CountTotalItem; validation and the JSON
     * builder read rows from here, not from addQuotationItemList.
     */
    List<AddInvoiceItem> selectdatalist;
    /**
     * Backing list shared by whichever GST adapter is current; it is replaced outright when a
     * different invoice template is picked.
     */
    List<AddInvoiceItem> addQuotationItemList = new ArrayList<>();
    /**
     * GST mode set by ShowItem: 1 is no GST (chk_none), 2 is one GST rate over the total
     * (chk_total), 3 is GST per item (chk_item).
     */
    int gsttype = 1;
    LinearLayout ll_totalgst,ll_paymentterm;
    AppCompatTextView tv_gsttotal_amount,tv_grand_total,tv_total_gst;
    AppCompatEditText et_total_gst;
    /**
     * Percent typed in et_total_gst, used only in total-GST mode.
     */
    Double totalgst = 0.00;
    /**
     * GST amount derived from totalgst in total-GST mode; it is 0 in the other modes.
     */
    Double counttotalgst = 0.00;

    Dialog QuotationRequestDialog;
    List<VoucherTemplate> voucherTemplateList;
    /**
     * Index into voucherTemplateList; -1 means no template chosen yet.
     */
    int pos_quotationrequest = -1;

    Dialog PamentModeDialog;
    List<Mode> paymentmodes;
    /**
     * Index into paymentmodes, set only by the payment mode dialog; -1 until the user picks one.
     */
    int pos_paymentmode = -1;

    Dialog BankDialog;
    List<Bank> BankList;
    /**
     * Index into BankList and into Shared.mastersdata.getBanks(), which share the same order; -1
     * means no bank was picked, and the save then sends empty bank fields.
     */
    int pos_selectbank = -1;

    List<AutoTextItem> BankListData;
    AutoListAdapter BankAdapter;
    AppCompatTextView et_bank;

    AppCompatEditText et_transaction_ref;

    /**
     * Dates kept as yyyy-MM-dd strings, the format the server payload and serverdateFormat use.
     */
    String quotationdata = "" ,periodfromdata  ="",periodtodata  ="";
    public SimpleDateFormat serverdateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private AutoTextItem selectedbank;
    /**
     * Signed sum of item totals, plus the GST amount in total-GST mode; it can go negative even
     * though the screen shows 0.00 then.
     */
    Double grandtotal = 0.00;
    ArrayList<CheckListItem> selectpaymenttermlist;
    String quote_id = "";
    ApiInterface apiService;
    ProgressDialog progressDialog;
    private int mYear, mMonth, mDay,mHour, mMinute;
    /**
     * Status document id found or created by call_leaddoclist; it keeps the int default 0 until
     * that lookup succeeds.
     */
    int sd_id;
    List<leadoclistdata> llleaddoclist;

    /**
     * Runs after onCreate and again when InvoicePaymentTerms returns, so the selected-terms label
     * and selectpaymenttermlist always follow the shared list that screen edits.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSelectpaymentTerm(Shared.invoicepaymenttermlist);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_invoice);
        Shared.activity = this;
        // Empty string when the extra is absent; the value goes to the server as quote_id
        // unchanged.
        quote_id = getIntent().getStringExtra("quote_id");
        Date d = new Date();
        // All three dates start as today; the date pickers can replace each one separately.
        quotationdata = serverdateFormat.format(d);
        periodfromdata = serverdateFormat.format(d);
        periodtodata = serverdateFormat.format(d);
        // The shared terms list must be reset before setPaymentTermData appends to it, or terms
        // from an earlier invoice would stay in the list.
        Shared.invoicepaymenttermlist = new ArrayList<>();
        initview();
        setPaymentTermData();
        // Starts the background sd_id lookup; the progress dialog it shows blocks input until the
        // lookup or creation chain ends.
        call_leaddoclist();
    }

    /**
     * Copies the voucher breakdown of Shared.editinvoicedata into addQuotationItemList with zero
     * line totals, so an adapter can recompute them.
     */
    private void SetUpdateData() {
        for (int i = 0; i < Shared.editinvoicedata.getVoucherBreakdown().size(); i++) {
            String breakdownname = Shared.editinvoicedata.getVoucherBreakdown().get(i).getBreakdownName();
            Double rate = Shared.editinvoicedata.getVoucherBreakdown().get(i).getRate();
            int qty = Shared.editinvoicedata.getVoucherBreakdown().get(i).getQty();
            String opType = Shared.editinvoicedata.getVoucherBreakdown().get(i).getBreakdownOpType();
            // The GST percent is cut to its integer part before it is stored as a double, so 12.5
            // becomes 12.0.
            double gst = Shared.editinvoicedata.getVoucherBreakdown().get(i).getGstPercent().intValue();

            AddInvoiceItem addInvoiceItem = new AddInvoiceItem();
            addInvoiceItem.setItemname(breakdownname);
            addInvoiceItem.setRate(rate);
            addInvoiceItem.setQty(qty);
            addInvoiceItem.setOptype(opType);
            addInvoiceItem.setItemgst(gst);
            addInvoiceItem.setItemtotal(0.00);
            addQuotationItemList.add(addInvoiceItem);

        }

    }

    /**
     * Builds the save payload from the form and posts it. It needs pos_quotationrequest and
     * pos_paymentmode to be valid indexes and selectdatalist to be set, which the btn_addquote
     * validation and the adapter callbacks provide beforehand.
     */
    private void getAddQuoteparam() {
        int head_id = voucherTemplateList.get(pos_quotationrequest).getId();
        int mode_id = paymentmodes.get(pos_paymentmode).getId();
        int lead_id = Shared.selectreferraldata.getId();
        String person_id = Shared.selectreferraldata.getSkypeId();
        String student_id = "";
        // quotationdata is yyyy-MM-dd, so splitting on "-" leaves the year at index 0 and the
        // month at index 1.
        String quotationdataArrayList[] = quotationdata.split("-");
        String voucher_year = quotationdataArrayList[0];
        String voucher_month = quotationdataArrayList[1];
        int is_paid = 0, is_export = 0;
        if (chk_export.isChecked()) {
            is_export = 1;
        }
        if (chk_paid.isChecked()) {
            is_paid = 1;
        }
        String bank_id = "", bank_title = "", bankname = "";
        // The bank name comes straight from masters data at the chosen index rather than from
        // et_bank's text.
        if (pos_selectbank != -1) {
            bank_id = "" + Shared.mastersdata.getBanks().get(pos_selectbank).getId();
            bank_title = "" + Shared.mastersdata.getBanks().get(pos_selectbank).getName();
        }
        String bank_title_old = "";
        String person_title = tv_payer.getText().toString().trim();
        Double pre_gst_amount = 0.00;

        // In total-GST mode grandtotal already includes the GST, so it is taken out again: a
        // subtotal of 130 with 10% makes grandtotal 143 and counttotalgst 13, giving 143 - 13 =
        // 130.
        if (chk_total.isChecked()) {
            pre_gst_amount = grandtotal - counttotalgst;
        } else {
            pre_gst_amount = grandtotal;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("id", "");
            jsonObject.accumulate("voucher_type", "1");
            jsonObject.accumulate("school_id", Shared.getString("schoolId"));
            jsonObject.accumulate("session_id", "" + Shared.mastersdata.getCurrentSession().getId());
            jsonObject.accumulate("voucher_head_id", "" + head_id);
            jsonObject.accumulate("voucher_date", "" + quotationdata);
            jsonObject.accumulate("mode_id", mode_id);
            jsonObject.accumulate("ref", "" + et_transaction_ref.getText().toString().trim());
            jsonObject.accumulate("person_id", "" + person_id);
            jsonObject.accumulate("student_id", student_id);
            jsonObject.accumulate("period_from", periodfromdata);
            jsonObject.accumulate("period_to", periodtodata);
            // Numbers are concatenated into strings, so Java's Double.toString form is sent, for
            // example "143.0", not the two-decimal text shown on screen.
            jsonObject.accumulate("total_amount", "" + grandtotal);
            jsonObject.accumulate("gst_mode", "" + gsttype);
            jsonObject.accumulate("gst_percent", "" + totalgst);
            jsonObject.accumulate("gst_amount", "" + counttotalgst);
            jsonObject.accumulate("notes", "");
            jsonObject.accumulate("quote_id", "" + quote_id);
            jsonObject.accumulate("lead_id", "" + lead_id);
            jsonObject.accumulate("quote_amount_pending", "0");
            jsonObject.accumulate("is_paid", "" + is_paid);
            jsonObject.accumulate("is_export", "" + is_export);
            jsonObject.accumulate("is_capital", "0");
            jsonObject.accumulate("voucher_year", "" + voucher_year);
            jsonObject.accumulate("voucher_month", "" + voucher_month);
            jsonObject.accumulate("bank_id", "" + bank_id);
            jsonObject.accumulate("bank_title", "" + bank_title);
            jsonObject.accumulate("bank_title_old", "" + bankname + "" + bank_title_old);
            jsonObject.accumulate("person_title", "" + person_title);
            jsonObject.accumulate("student_title", "");
            jsonObject.accumulate("pre_gst_amount", "" + pre_gst_amount);
            jsonObject.accumulate("createdby", "" + Shared.getString("appuserId"));
            jsonObject.accumulate("sd_id", "" + sd_id);

            JSONArray voucherBreakDownArray = new JSONArray();
            // Every breakdown row is tagged with the chosen template's head id and sub type.
            int breakdownhead_id = voucherTemplateList.get(pos_quotationrequest).getId();
            int breakdown_head_sub_type = voucherTemplateList.get(pos_quotationrequest).getSubType();
            Double amount = 0.00;
            Double total = 0.00;
            Double rate = 0.00;
            Double gstamount = 0.00;
            Double gstpercent = 0.00;
            for (int i = 0; i < selectdatalist.size(); i++) {

                amount = 0.00;
                total = 0.00;
                rate = 0.00;
                gstamount = 0.00;
                gstpercent = 0.00;
                // Per-item GST mode computes the pre-GST value and GST here from rate and qty:
                // rate 25, qty 4 and 18% give total 100 and gstamount 18. The other modes send the
                // adapter's item total as the pre-GST value and zero GST for each row.
                if (chk_item.isChecked()) {
                    rate = selectdatalist.get(i).getRate() * selectdatalist.get(i).getQty();
                    total = rate;
                    gstpercent = selectdatalist.get(i).getItemgst();
                    gstamount = total * gstpercent / 100;
                } else {
                    total = selectdatalist.get(i).getItemtotal();
                }
                // The row amount is always the item total the adapter computed, whatever the GST
                // mode.
                amount = selectdatalist.get(i).getItemtotal();


                JSONObject breakdownObject = new JSONObject();
                breakdownObject.accumulate("id", "");
                breakdownObject.accumulate("voucher_id", "");
                breakdownObject.accumulate("head_id", "" + breakdownhead_id);
                breakdownObject.accumulate("head_sub_type", "" + breakdown_head_sub_type);
                breakdownObject.accumulate("qih", "0");
                breakdownObject.accumulate("breakdown_id", "");
                breakdownObject.accumulate("breakdown_name", "" + selectdatalist.get(i).getItemname());
                breakdownObject.accumulate("breakdown_op_type", "" + selectdatalist.get(i).getOptype());
                breakdownObject.accumulate("rate", "" + selectdatalist.get(i).getRate());
                breakdownObject.accumulate("qty", "" + selectdatalist.get(i).getQty());
                breakdownObject.accumulate("pre_gst_amount", "" + total);
                breakdownObject.accumulate("amount", "" + amount);
                breakdownObject.accumulate("gst_percent", "" + gstpercent);
                breakdownObject.accumulate("gst_amount", "" + gstamount);
                voucherBreakDownArray.put(breakdownObject);
            }
            jsonObject.put("voucher_breakdown", voucherBreakDownArray);

            JSONArray payTermarrayList = new JSONArray();
            // selectpaymenttermlist is built in onResume and holds only the terms that are ticked;
            // only their ids are sent.
            if (selectpaymenttermlist != null) {
                for (int i = 0; i < selectpaymenttermlist.size(); i++) {
                    payTermarrayList.put(selectpaymenttermlist.get(i).getID());
                }
            }
            jsonObject.put("payment_terms", payTermarrayList);

            call_SaveQuote(jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the master payment terms into checklist rows in Shared.invoicepaymenttermlist and
     * pre-ticks those whose isDefault is 1. The terms section is hidden when masters data has no
     * terms. It must run after initview, because it uses ll_paymentterm.
     */
    private void setPaymentTermData() {
        for (int i = 0; i < Shared.mastersdata.getPaymentTerms().size(); i++) {
            CheckListItem checkListItem = new CheckListItem();
            checkListItem.setID("" + Shared.mastersdata.getPaymentTerms().get(i).getId());
            checkListItem.setName(Shared.mastersdata.getPaymentTerms().get(i).getName());
            if (Shared.mastersdata.getPaymentTerms().get(i).getIsDefault() == 1) {
                checkListItem.setSelected(true);
            } else {
                checkListItem.setSelected(false);
            }
            Shared.invoicepaymenttermlist.add(checkListItem);
        }
        if (Shared.invoicepaymenttermlist.size() > 0) {
            ll_paymentterm.setVisibility(View.VISIBLE);
        } else {
            ll_paymentterm.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds selectpaymenttermlist from the ticked rows and shows their count; with none ticked
     * the label is "0" rather than "Selected(0)".
     */
    private void getSelectpaymentTerm(ArrayList<CheckListItem> invoicepaymenttermlist) {
        selectpaymenttermlist = new ArrayList<>();
        for (int i = 0; i < invoicepaymenttermlist.size(); i++) {
            if (invoicepaymenttermlist.get(i).getSelected() == true) {
                selectpaymenttermlist.add(invoicepaymenttermlist.get(i));
            }
        }
        if (selectpaymenttermlist.size() > 0) {
            int selectcount = selectpaymenttermlist.size();
            tv_payment_terms.setText("Selected(" + selectcount + ")");
        } else {
            tv_payment_terms.setText("0");
        }
    }

    private void initview() {
        String payertext = "";
        // When the contact name is empty, the payer label falls back to a name stored in Shared
        // under the lead's Skype id.
        if (Shared.selectreferraldata.getPrimaryContactFirstName().equalsIgnoreCase("") && Shared.selectreferraldata.getPrimaryContactFirstName().equalsIgnoreCase("")) {
            payertext = Shared.getString("chatname_" + Shared.selectreferraldata.getSkypeId());
        } else {
            payertext = Shared.selectreferraldata.getPrimaryContactFirstName() + " " + Shared.selectreferraldata.getPrimaryContactLastName();
        }


        linearLayoutManager = new LinearLayoutManager(AddInvoice.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        tv_header = (TextView) findViewById(R.id.tv_header);
        tv_header.setText(getResources().getString(R.string.addinvoice));
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        ll_paymentterm = (LinearLayout) findViewById(R.id.ll_paymentterm);
        tv_quotation_request = (AppCompatTextView) findViewById(R.id.tv_quotation_request);
        tv_quotation_date = (AppCompatTextView) findViewById(R.id.tv_quotation_date);
        tv_quotation_date.setText(quotationdata);
        tv_payment_mode = (AppCompatTextView) findViewById(R.id.tv_payment_mode);
        tv_payer = (AppCompatTextView) findViewById(R.id.tv_payer);
        tv_payer.setText(payertext);
        btn_addquote = (AppCompatButton) findViewById(R.id.btn_addquote);
        tv_period_to = (AppCompatTextView) findViewById(R.id.tv_period_to);
        tv_period_to.setText(periodtodata);
        tv_period_form = (AppCompatTextView) findViewById(R.id.tv_period_form);
        tv_period_form.setText(periodfromdata);
        tv_payment_terms = (AppCompatTextView) findViewById(R.id.tv_payment_terms);

        chk_none = (AppCompatCheckBox) findViewById(R.id.chk_none);
        chk_total = (AppCompatCheckBox) findViewById(R.id.chk_total);
        chk_item = (AppCompatCheckBox) findViewById(R.id.chk_item);
        chk_export = (AppCompatCheckBox) findViewById(R.id.chk_export);
        chk_paid = (AppCompatCheckBox) findViewById(R.id.chk_paid);
        tv_grand_total = (AppCompatTextView) findViewById(R.id.tv_grand_total);
        tv_total_gst = (AppCompatTextView) findViewById(R.id.tv_total_gst);
        tv_gsttotal_amount = (AppCompatTextView) findViewById(R.id.tv_gsttotal_amount);
        img_additem = (AppCompatImageView) findViewById(R.id.img_additem);
        ll_totalgst = (LinearLayout) findViewById(R.id.ll_totalgst);

        et_bank = (AppCompatTextView) findViewById(R.id.et_bank);
        et_transaction_ref = findViewById(R.id.et_transaction_ref);
        et_total_gst = (AppCompatEditText) findViewById(R.id.et_total_gst);

        tv_header_quotation_request = (AppCompatTextView) findViewById(R.id.tv_header_quotation_request);
        tv_header_quotation_date = (AppCompatTextView) findViewById(R.id.tv_header_quotation_date);
        tv_header_payment_mode = (AppCompatTextView) findViewById(R.id.tv_header_payment_mode);

        // Each of these headers gets a red asterisk to mark a field that must be filled.
        sethinttext_sign(tv_header_quotation_request, getResources().getString(R.string.invoice_request) + " ");
        sethinttext_sign(tv_header_quotation_date, getResources().getString(R.string.invoice_date) + " ");
        sethinttext_sign(tv_header_payment_mode, getResources().getString(R.string.payment_mode) + " ");


        rv_itemlist = (RecyclerView) findViewById(R.id.rv_itemlist);
        rv_itemlist.setLayoutManager(linearLayoutManager);

        // Must run before SetDefaultItem, which reads the voucherTemplateList this fills.
        getQuotationRequest();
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

        // Seeds the items and switches to total-GST mode; later listeners rely on the adapters
        // that this creates.
        SetDefaultItem();

        // Each keystroke in the GST percent field parses it again and recalculates the totals;
        // setText calls made in code also fire this.
        et_total_gst.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                SetTotalGST();
            }
        });

        getpaymentmodes();
        getBankList();
        // BankListData is filled only when masters data has a bank list.
        if (Shared.mastersdata.getBanks() != null) {
            setautoedittext();
        }
    }

    /**
     * Builds a name-only list of masters-data banks in BankListData, in the same order as the bank
     * dialog.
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
     * Fills addQuotationItemList from the chosen template's head breakdowns, or with one blank row
     * when there is no template or no breakdown. It selects the first template when none is
     * chosen, then switches to total-GST mode with a 10% default.
     */
    private void SetDefaultItem() {
        if (voucherTemplateList != null) {
            if (voucherTemplateList.size() > 0) {
                if (pos_quotationrequest == -1) {
                    pos_quotationrequest = 0;
                    tv_quotation_request.setText(voucherTemplateList.get(pos_quotationrequest).getName());
                }
                List<HeadBreakdown> headBreakdowns = voucherTemplateList.get(pos_quotationrequest).getHeadBreakdown();
                if (headBreakdowns != null) {
                    if (headBreakdowns.size() > 0) {
                        for (int i = 0; i < headBreakdowns.size(); i++) {
                            String breakdownname = headBreakdowns.get(i).getName();
                            Double rate = headBreakdowns.get(i).getAmount();
                            int qty = 0;
                            String type = headBreakdowns.get(i).getOpType();
                            // This 10 is overwritten at once: ChangeItemData below sets every
                            // item's GST to 0.
                            Double gst = 10.00;

                            AddInvoiceItem addInvoiceItem = new AddInvoiceItem();
                            addInvoiceItem.setItemname(breakdownname);
                            addInvoiceItem.setRate(rate);
                            addInvoiceItem.setQty(qty);
                            addInvoiceItem.setOptype(type);
                            addInvoiceItem.setItemgst(gst);
                            addInvoiceItem.setItemtotal(0.00);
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
        // Totals and GST are cleared before the adapter is built, so stale per-item values from an
        // earlier mode are not shown.
        ChangeItemData();
        ShowItem(2, chk_total);
        // Must come after ShowItem, which clears et_total_gst; setting "10" fires the watcher,
        // which recalculates with 10%. The next line sets the same value directly.
        et_total_gst.setText("10");
        totalgst = 10.00;
    }

    /**
     * Reads the GST percent field, where empty or non-numeric text counts as 0, and recomputes the
     * totals from the total-GST adapter's rows when that adapter exists.
     */
    private void SetTotalGST() {
        totalgst = 0.00;
        if (et_total_gst.getText().toString().trim().equalsIgnoreCase("")) {
            totalgst = 0.00;
        } else {
            try {
                totalgst = Double.parseDouble(et_total_gst.getText().toString().trim());
            } catch (NumberFormatException e) {
                totalgst = 0.00;
            }
        }
        // The total-GST adapter can still exist after a switch to another mode, so this recount
        // then also runs on its rows.
        if (QuotationsAddTotalGSTAdapter != null) {
            CountTotalItem(QuotationsAddTotalGSTAdapter.getAllItemData());
        }
    }

    /**
     * Appends one blank "+" row with zero rate, qty, GST and total, as the only starting item.
     */
    private void setItem() {
        AddInvoiceItem addInvoiceItem = new AddInvoiceItem();
        addInvoiceItem.setItemname("");
        addInvoiceItem.setRate(0.00);
        addInvoiceItem.setQty(0);
        addInvoiceItem.setOptype("+");
        addInvoiceItem.setItemgst(0.00);
        addInvoiceItem.setItemtotal(0.00);
        addQuotationItemList.add(addInvoiceItem);
    }

    /**
     * Routes every click on this screen: GST mode boxes, adding items, pick dialogs, date pickers,
     * the payment terms screen and save.
     */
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
            // Dialogs are built during initview, so the null checks only guard taps that come
            // before setup.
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
            // Opens the terms editor; the changes come back through Shared.invoicepaymenttermlist
            // and are read in onResume.
            startActivity(new Intent(AddInvoice.this, InvoicePaymentTerms.class));
        } else if (v == btn_addquote) {
            //validation
            String msg = "";
            Boolean flag = true;

            // The header fields are checked in order, and only the first empty one is reported.
            if (tv_quotation_request.getText().toString().trim().equalsIgnoreCase("")) {
                msg = "select invoice request";
                flag = false;
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            } else if (tv_quotation_date.getText().toString().trim().equalsIgnoreCase("")) {
                msg = "select invoice data";
                flag = false;
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            } else if (tv_payment_mode.getText().toString().trim().equalsIgnoreCase("")) {
                msg = "select payment mode";
                flag = false;
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            } else {


                // Rows are checked in order and the loop stops at the first bad one; the message
                // numbers rows from 1. Rows start with qty 0, so the zero test rejects rows whose
                // quantity was never entered.
                for (int i = 0; i < selectdatalist.size(); i++) {
                    if (selectdatalist.get(i).getItemname().toString().equalsIgnoreCase("")) {
                        msg = "enter item " + (i + 1);
                        flag = false;
                        break;
                    } else if (selectdatalist.get(i).getRate().toString().equalsIgnoreCase("")) {
                        msg = "enter item " + (i + 1) + " rate";
                        flag = false;
                        break;
                    } else if (String.valueOf(selectdatalist.get(i).getQty()).toString().equalsIgnoreCase("") || selectdatalist.get(i).getQty() == 0) {
                        msg = "enter item " + (i + 1) + " qty";
                        flag = false;
                        break;
                    } else if (chk_item.isChecked() && String.valueOf(selectdatalist.get(i).getItemgst()).toString().equalsIgnoreCase("")) {
                        msg = "enter item " + (i + 1) + " GST";
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    getAddQuoteparam();
                } else {
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }

            }

        }
    }

    /**
     * Resets the GST figures, records the mode and shows only the matching checkbox as ticked. It
     * then builds a new adapter of that mode's type over addQuotationItemList and attaches it to
     * the RecyclerView.
     */
    private void ShowItem(int gstTypenumber, AppCompatCheckBox gstCheckbox) {
        counttotalgst = 0.00;
        totalgst = 0.00;
        gsttype = gstTypenumber;
        chk_none.setChecked(false);
        chk_total.setChecked(false);
        chk_item.setChecked(false);
        gstCheckbox.setChecked(true);
        ll_totalgst.setVisibility(View.GONE);
        // Clearing the field fires the text watcher, so SetTotalGST runs here and sets totalgst
        // back to 0.
        et_total_gst.setText("");
        if (gsttype == 1) {

            // The adapter calls back with its full item list after edits, and CountTotalItem turns
            // that list into the totals and the cached selectdatalist.
            quotationsAddNoneGSTAdapter = new InvoiceAddNoneGSTAdapter(AddInvoice.this, addQuotationItemList, new interfaceInvoiceGstListener() {
                @Override
                public void onItemClick(List<AddInvoiceItem> itemList) {
                    CountTotalItem(itemList);
                }

                @Override
                public void onItemClick(View v, int pos) {

                }

            });
            rv_itemlist.setAdapter(quotationsAddNoneGSTAdapter);
            quotationsAddNoneGSTAdapter.getReferesgData();
        } else if (gsttype == 2) {
            // Only total-GST mode shows the percent field and its subtotal and GST amount labels.
            ll_totalgst.setVisibility(View.VISIBLE);
            QuotationsAddTotalGSTAdapter = new InvoiceAddTotalGSTAdapter(AddInvoice.this, addQuotationItemList, new interfaceInvoiceGstListener() {
                @Override
                public void onItemClick(List<AddInvoiceItem> itemList) {
                    CountTotalItem(itemList);
                }

                @Override
                public void onItemClick(View v, int pos) {

                }
            });
            rv_itemlist.setAdapter(QuotationsAddTotalGSTAdapter);
            QuotationsAddTotalGSTAdapter.getReferesgData();
        } else if (gsttype == 3) {
            quotationsAddItemGSTAdapter = new InvoiceAddItemGSTAdapter(AddInvoice.this, addQuotationItemList, new interfaceInvoiceGstListener() {
                @Override
                public void onItemClick(List<AddInvoiceItem> itemList) {
                    CountTotalItem(itemList);
                }

                @Override
                public void onItemClick(View v, int pos) {

                }
            });
            rv_itemlist.setAdapter(quotationsAddItemGSTAdapter);
            quotationsAddItemGSTAdapter.getReferesgData();
        }
    }

    /**
     * Zeroes each item's total and GST in place, so values from one GST mode do not carry into
     * another; rate, qty and name are kept.
     */
    private void ChangeItemData() {
        for (int i = 0; i < addQuotationItemList.size(); i++) {
            addQuotationItemList.get(i).setItemtotal(0.00);
            addQuotationItemList.get(i).setItemgst(0.00);
        }
    }

    /**
     * Sums the item totals by operator: "+" adds, "-" subtracts and any other type is skipped. In
     * total-GST mode it then adds the GST to the sum: rows +100, +50 and -20 give 130, and with
     * 10% the GST is 13 and the grand total 143.
     */
    private void CountTotalItem(List<AddInvoiceItem> itemList) {
        // Caching the list here is the only place selectdatalist is assigned, and the save step
        // depends on it.
        this.selectdatalist = itemList;
        grandtotal = 0.00;
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).getOptype().equalsIgnoreCase("+")) {
                grandtotal = grandtotal + itemList.get(i).getItemtotal();
            } else if (itemList.get(i).getOptype().equalsIgnoreCase("-")) {
                grandtotal = grandtotal - itemList.get(i).getItemtotal();
            }
        }
        if (gsttype == 2) {
            counttotalgst = 0.00;
            // This label gets the pre-GST subtotal, set before GST is added to grandtotal.
            tv_gsttotal_amount.setText(String.format("%.2f", grandtotal));
            if (totalgst != 0.00) {
                counttotalgst = grandtotal * totalgst / 100;
            } else {
                counttotalgst = 0.00;
            }
            grandtotal = grandtotal + counttotalgst;
            tv_total_gst.setText(String.format("%.2f", counttotalgst));
        }

        // A negative total shows as 0.00, but grandtotal itself keeps the negative value and sends
        // it on save.
        if (grandtotal < 0.00) {
            tv_grand_total.setText("0.00");
        } else {
            tv_grand_total.setText(String.format("%.2f", grandtotal));
        }

    }

    /**
     * Appends "*" to the label text and colours only that character red; the exclusive span keeps
     * the colour from spreading to text inserted at its edges.
     */
    private void sethinttext_sign(AppCompatTextView textview, String hinttext) {
        SpannableStringBuilder str = new SpannableStringBuilder();
        str.append(hinttext);
        int start = str.length();
        str.append("*");
        int end = str.length();

        str.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textview.setText(str);
    }

    /**
     * Makes one blank "+" row and passes it to the current mode's adapter. When that adapter does
     * not exist yet, it builds one over the existing list and sizes the view cache to the list
     * length instead.
     */
    private void AddNewItem() {
        AddInvoiceItem addInvoiceItem = new AddInvoiceItem();
        addInvoiceItem.setItemname("");
        addInvoiceItem.setRate(0.00);
        addInvoiceItem.setQty(0);
        addInvoiceItem.setOptype("+");
        addInvoiceItem.setItemgst(0.00);
        addInvoiceItem.setItemtotal(0.00);
        if (gsttype == 1) {
            if (quotationsAddNoneGSTAdapter == null) {
                quotationsAddNoneGSTAdapter = new InvoiceAddNoneGSTAdapter(AddInvoice.this, addQuotationItemList, new interfaceInvoiceGstListener() {
                    @Override
                    public void onItemClick(List<AddInvoiceItem> itemList) {
                        CountTotalItem(itemList);
                    }

                    @Override
                    public void onItemClick(View v, int pos) {

                    }
                });
                rv_itemlist.setAdapter(quotationsAddNoneGSTAdapter);
                rv_itemlist.setItemViewCacheSize(addQuotationItemList.size());
            } else {
                quotationsAddNoneGSTAdapter.AddNewItem(addInvoiceItem);
            }

        } else if (gsttype == 2) {
            if (QuotationsAddTotalGSTAdapter == null) {
                QuotationsAddTotalGSTAdapter = new InvoiceAddTotalGSTAdapter(AddInvoice.this, addQuotationItemList, new interfaceInvoiceGstListener() {
                    @Override
                    public void onItemClick(List<AddInvoiceItem> itemList) {
                        CountTotalItem(itemList);
                    }

                    @Override
                    public void onItemClick(View v, int pos) {

                    }
                });
                rv_itemlist.setAdapter(QuotationsAddTotalGSTAdapter);
                rv_itemlist.setItemViewCacheSize(addQuotationItemList.size());
            } else {
                QuotationsAddTotalGSTAdapter.AddNewItem(addInvoiceItem);
            }

        } else if (gsttype == 3) {
            if (quotationsAddItemGSTAdapter == null) {
                quotationsAddItemGSTAdapter = new InvoiceAddItemGSTAdapter(AddInvoice.this, addQuotationItemList, new interfaceInvoiceGstListener() {
                    @Override
                    public void onItemClick(List<AddInvoiceItem> itemList) {
                        CountTotalItem(itemList);
                    }

                    @Override
                    public void onItemClick(View v, int pos) {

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
     * Keeps only the masters templates whose head type is 1 or 3, and builds a pick dialog for
     * them. itemlist and voucherTemplateList are filled in step, so a dialog position indexes both
     * lists.
     */
    private void getQuotationRequest() {
        voucherTemplateList = new ArrayList<>();
        final List<String> itemlist = new ArrayList<>();
        for (int i = 0; i < Shared.mastersdata.getVoucherTemplates().size(); i++) {

            if (Shared.mastersdata.getVoucherTemplates().get(i).getHeadType() == 1 || Shared.mastersdata.getVoucherTemplates().get(i).getHeadType() == 3) {
                itemlist.add(Shared.mastersdata.getVoucherTemplates().get(i).getName());
                voucherTemplateList.add(Shared.mastersdata.getVoucherTemplates().get(i));
            }
        }

        QuotationRequestDialog = new Dialog(this);
        QuotationRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside taps do not close the dialog; only a pick or the cancel button
        // does.
        QuotationRequestDialog.setCancelable(false);
        QuotationRequestDialog.setContentView(R.layout.listalert);
        TextView tv_title = (TextView) QuotationRequestDialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView lv_list = (ListView) QuotationRequestDialog.findViewById(R.id.lv_list);
        lv_list.setAdapter(new ListItemAdapter(AddInvoice.this, itemlist));
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the template already chosen only closes the dialog. A different template
                // throws away all entered items and reseeds them from the new template's
                // breakdowns.
                if (pos_quotationrequest != position) {
                    addQuotationItemList = new ArrayList<>();
                    pos_quotationrequest = position;
                    tv_quotation_request.setText(itemlist.get(position).toString());
                    SetDefaultItem();
                }
                QuotationRequestDialog.dismiss();
            }
        });
        Button btn_cancel = (Button) QuotationRequestDialog.findViewById(R.id.btncancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuotationRequestDialog.dismiss();
            }
        });
    }

    /**
     * Builds the payment mode dialog from all masters modes; a pick stores its index, which
     * getAddQuoteparam turns back into a mode id.
     */
    private void getpaymentmodes() {
        paymentmodes = new ArrayList<>();
        final List<String> itemlist = new ArrayList<>();
        for (int i = 0; i < Shared.mastersdata.getModes().size(); i++) {
            itemlist.add(Shared.mastersdata.getModes().get(i).getName());
            paymentmodes.add(Shared.mastersdata.getModes().get(i));
        }
        PamentModeDialog = new Dialog(this);
        PamentModeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        PamentModeDialog.setCancelable(false);
        PamentModeDialog.setContentView(R.layout.listalert);
        TextView tv_title = (TextView) PamentModeDialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView lv_list = (ListView) PamentModeDialog.findViewById(R.id.lv_list);
        lv_list.setAdapter(new ListItemAdapter(AddInvoice.this, itemlist));
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos_paymentmode = position;
                tv_payment_mode.setText(itemlist.get(position).toString());
                PamentModeDialog.dismiss();
            }
        });
        Button btn_cancel = (Button) PamentModeDialog.findViewById(R.id.btncancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PamentModeDialog.dismiss();
            }
        });
    }

    /**
     * Builds the bank dialog from the masters banks in their original order, so pos_selectbank can
     * index masters data directly when saving.
     */
    private void getBankList() {
        BankList = new ArrayList<>();
        final List<String> itemlist = new ArrayList<>();
        for (int i = 0; i < Shared.mastersdata.getBanks().size(); i++) {
            itemlist.add(Shared.mastersdata.getBanks().get(i).getName());
            BankList.add(Shared.mastersdata.getBanks().get(i));
        }

        BankDialog = new Dialog(this);
        BankDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        BankDialog.setCancelable(false);
        BankDialog.setContentView(R.layout.listalert);
        TextView tv_title = (TextView) BankDialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView lv_list = (ListView) BankDialog.findViewById(R.id.lv_list);
        lv_list.setAdapter(new ListItemAdapter(AddInvoice.this, itemlist));
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos_selectbank = position;
                et_bank.setText(itemlist.get(position).toString());
                BankDialog.dismiss();
            }
        });
        Button btn_cancel = (Button) BankDialog.findViewById(R.id.btncancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankDialog.dismiss();
            }
        });
    }

    /**
     * Opens a date picker for one of the three date fields, selected by type, and writes the
     * chosen date back as yyyy-MM-dd.
     */
    private void showdatepiker(final String type) {
        // Get Current Date
        final Calendar c = Calendar.getInstance();

        // The picker opens on tomorrow's date, not on the field's current value.
        c.add(Calendar.DATE, 1);

        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months start at 0, so 1 is added: month index 2 and day 5
                        // become "-03-05".
                        String dateData = year + "-" + checkDigit((monthOfYear + 1)) + "-" + checkDigit(dayOfMonth);

                        if (type.equalsIgnoreCase("quotationdata")) {
                            quotationdata = dateData;
                            tv_quotation_date.setText(quotationdata);
                        } else if (type.equalsIgnoreCase("periodfromdata")) {
                            periodfromdata = dateData;
                            tv_period_form.setText(periodfromdata);
                        } else if (type.equalsIgnoreCase("periodtodata")) {
                            periodtodata = dateData;
                            tv_period_to.setText(periodtodata);
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Pads single-digit values with a leading zero: 7 gives "07" and 12 gives "12". Values of 0 or
     * less also get a "0" prefix.
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    /**
     * Fetches the lead's status documents and takes the id of the first one whose status matches
     * the lead's current status, ignoring case.
     */
    private void call_leaddoclist() {
        llleaddoclist = new ArrayList<>();
        startProDialog();
        String lead_id = "" + Shared.selectreferraldata.getId();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getleaddoclist(API_TOKEN, "api/v1/crm_status_doc", lead_id).enqueue(new Callback<List<leadoclistdata>>() {
            @Override
            public void onResponse(Call<List<leadoclistdata>> call, final Response<List<leadoclistdata>> response) {
                // A 200 reply with an empty list has no match, so it goes on to create a document.
                if (response.code() == 200 && response.body() != null) {
                    llleaddoclist = response.body();
                    Boolean statusavailable = false;
                    int statusindex = 0;
                    for (int i = 0; i < llleaddoclist.size(); i++) {
                        if (Shared.selectreferraldata.getLeadStatus().equalsIgnoreCase(llleaddoclist.get(i).getStatus())) {
                            statusavailable = true;
                            statusindex = i;
                            break;
                        }
                    }


                    // The progress dialog stays up on the no-match path: CreateStatusDoc keeps it
                    // showing and calls this method again after a successful upload.
                    if (statusavailable) {
                        stopProDialog();
                        sd_id = llleaddoclist.get(statusindex).getId();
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
     * Creates a status document for the lead's current status with "None" link type, blank remarks
     * and no files. After a 200 reply it fetches the list again so that sd_id gets filled.
     */
    private void CreateStatusDoc() {
        String lead_id = "" + Shared.selectreferraldata.getId();
        String lead_status = "" + Shared.selectreferraldata.getLeadStatus();
        final List<MultipartBody.Part> PICTURE = new ArrayList<>();
        RequestBody createUserId = createPartFromString(Shared.getString("appuserId"));
        RequestBody clientPrefix = createPartFromString("");
        RequestBody leadid = createPartFromString("" + lead_id);
        RequestBody leadstatus = createPartFromString(lead_status);
        RequestBody linktype = createPartFromString("None");
        RequestBody remarks = createPartFromString("");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.uploadstatusdoc(API_TOKEN, "api/v1/crm_status_doc", createUserId, clientPrefix, leadid, leadstatus, linktype, remarks, PICTURE).enqueue(new Callback<addnewdocdata>() {
            @Override
            public void onResponse(Call<addnewdocdata> call, final Response<addnewdocdata> response) {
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
     * Wraps a string as a form-typed request body for one text field of the multipart upload.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MultipartBody.FORM, descriptionString);
    }

    /**
     * Shows one shared, non-cancelable spinner, reusing it when it exists. Calling it while the
     * spinner is showing does nothing, so nested calls along the status-doc chain do not stack
     * dialogs.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            // Built on Shared.activity, which onCreate sets to this activity before any network
            // call starts.
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Safe to call when no dialog was ever created or when it is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Posts the invoice JSON. A 200 reply sets Shared.addnewQuote and closes the screen; any other
     * reply or a failure only hides the spinner and keeps the form open.
     */
    private void call_SaveQuote(String quoteparam) {
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.SaveQuote(API_TOKEN, "/api/v1/exp_qi/save_invoice", quoteparam).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                stopProDialog();
                if (response.code() == 200) {
                    Shared.addnewQuote = true;
                    finish();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                stopProDialog();
            }
        });
    }
}
