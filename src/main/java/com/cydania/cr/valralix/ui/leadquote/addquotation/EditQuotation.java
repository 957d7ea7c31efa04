/*
 * Edits an existing quotation voucher held in Shared.editinvoicedata and sends the changed version
 * to the save_quote endpoint as a JSON string. onCreate loads the voucher's reference, export
 * flag, line items, GST mode, payment terms, payment mode, bank and voucher head into the screen,
 * using Shared.mastersdata for the choice lists. One of three recycler adapters (no GST, total
 * GST, per-item GST) edits the shared item list and reports it back through CountTotalItem, which
 * keeps selectdatalist, grandtotal and counttotalgst current. In the background a status-document
 * lookup fills sd_id, creating the document first when the lead has none. On the save button the
 * rows are checked, getAddQuoteparam builds the payload from those fields, and a 200 reply closes
 * the screen.
 */
package com.cydania.cr.valralix.ui.leadquote.addquotation;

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

/**
 * All taps from the back button, checkboxes, pickers and the save button come to onClick below,
 * which tells them apart by comparing view references.
 */
public class EditQuotation extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlback;
    TextView tv_header;
    RecyclerView rv_itemlist;
    LinearLayout ll_totalgst, ll_paymentterm;
    AppCompatCheckBox chk_none, chk_total, chk_item, chk_export;
    AppCompatEditText et_transaction_ref, et_total_gst;
    AppCompatTextView tv_header_quotation_request, tv_header_quotation_date, tv_header_payment_mode, tv_quotation_date, tv_quotation_request, tv_period_form, tv_period_to,
            tv_payer, tv_payment_terms, tv_payment_mode, tv_total_gst, tv_grand_total, tv_gsttotal_amount;
    AppCompatButton btn_addquote;
    AppCompatImageView img_additem;
    /**
     * Item rows being edited; the adapter built in ShowItem or AddNewItem gets this same list
     * object, and getQuotationRequest may replace it with a new list holding one blank row.
     */
    List<AddInvoiceItem> addQuotationItemList = new ArrayList<>();
    /**
     * Last item list an adapter reported through CountTotalItem; validation and the breakdown
     * array both read it, so it stays null until an adapter has reported at least once.
     */
    List<AddInvoiceItem> selectdatalist;
    LinearLayoutManager linearLayoutManager;
    QuotationsAddItemGSTAdapter quotationsAddItemGSTAdapter;
    QuotationsAddTotalGSTAdapter QuotationsAddTotalGSTAdapter;
    QuotationsAddNoneGSTAdapter quotationsAddNoneGSTAdapter;
    /**
     * GST mode as set by ShowItem: 1 means no GST, 2 one percent on the whole subtotal, 3 a
     * percent per item; CountTotalItem and the payload read it.
     */
    int gsttype = 1;
    /**
     * totalgst is the percent typed in total-GST mode and counttotalgst the amount derived from
     * it; ShowItem resets both to zero on every mode change.
     */
    Double totalgst = 0.0, counttotalgst = 0.0;
    ProgressDialog progressDialog;
    /**
     * Id of the lead's status document, filled by call_leaddoclist; it keeps the int default 0
     * when that lookup fails.
     */
    int sd_id;
    List<leadoclistdata> llleaddoclist;
    ApiInterface apiService;
    /**
     * Indexes chosen in the three list dialogs; -1 means nothing is chosen and makes the payload
     * send empty mode or bank fields.
     */
    int pos_quotationrequest = -1, pos_paymentmode = -1, pos_selectbank = -1;
    Dialog QuotationRequestDialog, PamentModeDialog, BankDialog;
    List<VoucherTemplate> voucherTemplateList;
    List<Mode> paymentmodes;
    /**
     * Dates are held as yyyy-MM-dd strings, the format serverdateFormat and the date picker both
     * produce; bankoldname keeps the bank name stored on the voucher when the screen opened.
     */
    String quotationdata = "", periodfromdata = "", periodtodata = "", bankoldname = "";
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Payment terms marked as selected, rebuilt from Shared.paymenttermlist in each onResume.
     */
    ArrayList<CheckListItem> selectpaymenttermlist;
    public SimpleDateFormat serverdateFormat = new SimpleDateFormat("yyyy-MM-dd");
    AutoListAdapter BankAdapter;
    List<Bank> BankList;
    List<AutoTextItem> BankListData;
    /**
     * Signed total of all rows, plus the total GST amount in mode 2; CountTotalItem recomputes it
     * from scratch on every report.
     */
    Double grandtotal = 0.0;
    private AutoTextItem selectedbank;
    AppCompatTextView et_bank;

    @Override
    protected void onResume() {
        // onResume runs after onCreate on first start and again each time the activity returns to
        // the foreground, so the payment-term count reflects Shared.paymenttermlist at that
        // moment; onCreate has already filled that list before the first call.
        super.onResume();
        getSelectpaymentTerm(Shared.paymenttermlist);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_quotation);
        // startProDialog uses Shared.activity as the dialog context, so it has to point at this
        // screen before any network call starts.
        Shared.activity = this;
        Date c = new Date();
        // All three dates start at today's date, not at dates stored on the voucher being edited.
        quotationdata = serverdateFormat.format(c);
        periodfromdata = serverdateFormat.format(c);
        periodtodata = serverdateFormat.format(c);
        // A fresh shared list for each edit screen, because setPaymentTermData only appends;
        // without the reset, terms from an earlier screen would stay in the list and be counted
        // twice.
        Shared.paymenttermlist = new ArrayList<>();
        // initview has to run first: it binds every view that SetUpdateData writes into and builds
        // the request, mode and bank dialogs with their preselected positions.
        initview();

        SetUpdateData();

        setPaymentTermData();
        // Runs in the background; the payload later sends whatever sd_id holds when the save
        // button is pressed.
        call_leaddoclist();//check doclist
    }

    /**
     * Copies the stored voucher into the form: reference, export flag, then each breakdown row as
     * an AddInvoiceItem, and finally the GST mode, which picks the adapter that shows the rows.
     */
    private void SetUpdateData() {
        String qref = Shared.editinvoicedata.getRef();
        et_transaction_ref.setText(qref);//ref


        int isExport = Shared.editinvoicedata.getIsExport();
        // Any stored value other than 0 counts as an export and ticks the box.
        if (isExport == 0) {//isExport
            chk_export.setChecked(false);
        } else {
            chk_export.setChecked(true);
        }

        int gstmode = Shared.editinvoicedata.getGstMode();//gstmode

        //start item data
        for (int i = 0; i < Shared.editinvoicedata.getVoucherBreakdown().size(); i++) {
            String breakdownname = Shared.editinvoicedata.getVoucherBreakdown().get(i).getBreakdownName();
            double rate = Shared.editinvoicedata.getVoucherBreakdown().get(i).getRate();
            int qty = Shared.editinvoicedata.getVoucherBreakdown().get(i).getQty();
            String breakdownOpType = Shared.editinvoicedata.getVoucherBreakdown().get(i).getBreakdownOpType();
            // The percent passes through intValue before being stored, so a stored 18.5 arrives in
            // the item as 18.0.
            double gstPercent = Shared.editinvoicedata.getVoucherBreakdown().get(i).getGstPercent().intValue();

            AddInvoiceItem data = new AddInvoiceItem();
            data.setItemname(breakdownname);
            data.setRate(rate);
            data.setQty(qty);
            data.setOptype(breakdownOpType);
            data.setItemgst(gstPercent);
            // Row totals start at zero; the adapter set up by ShowItem reports the rows back
            // through CountTotalItem, which recomputes the totals from them.
            data.setItemtotal(0.0);
            addQuotationItemList.add(data);
        }

        // A stored mode other than 1, 2 or 3 builds no adapter here, so the rows keep whatever
        // adapter getQuotationRequest may have set.
        if (gstmode == 1) {
            ShowItem(1, chk_none);
        } else if (gstmode == 2) {
            ShowItem(2, chk_total);
            // The order matters: ShowItem clears et_total_gst, and this later setText fires the
            // TextWatcher, which parses the stored percent into totalgst and recomputes the totals
            // through the total-GST adapter; a stored 18.0 gives totalgst 18.0.
            String etgst = "" + Shared.editinvoicedata.getGstPercent();
            et_total_gst.setText(etgst);
        } else if (gstmode == 3) {
            ShowItem(3, chk_item);
        }

    }

    /**
     * Builds the save payload from the screen state and sends it. It expects pos_quotationrequest
     * to index voucherTemplateList, which getQuotationRequest sets to 0 when at least one template
     * exists.
     */
    private void getAddQuoteparam() {
        int voucherTemplateId = voucherTemplateList.get(pos_quotationrequest).getId();
        // Declared as Object so it can hold either an empty string, when no payment mode is
        // chosen, or the chosen mode's id.
        Object modeId = pos_paymentmode == -1 ? "" : paymentmodes.get(pos_paymentmode).getId();
        int personId = Shared.selectreferraldata.getId();
        String person_title = Shared.selectreferraldata.getSkypeId();
        // quotationdata is always yyyy-MM-dd here, so after splitting on '-' index 0 is the
        // four-digit year and index 1 the zero-padded month.
        String[] split_voucherDate = quotationdata.split("-");
        String voucher_year = split_voucherDate[0];
        String voucher_month = split_voucherDate[1];
        int voucher_isExport = chk_export.isChecked() ? 1 : 0;
        String strbankid = "", strbanktitle = "";

        // The bank id and name are read from Shared.mastersdata.getBanks() by pos_selectbank; this
        // lines up because getBankList fills its dialog from that list in the same order.
        if (pos_selectbank != -1) {
            strbankid = "" + Shared.mastersdata.getBanks().get(pos_selectbank).getId();
            strbanktitle = "" + Shared.mastersdata.getBanks().get(pos_selectbank).getName();
        }

        // bank_title_old carries the bank name loaded with the voucher, even after the user picks
        // another bank.
        String oldbanktitle = bankoldname;
        String studentname = tv_payer.getText().toString().trim();

        // In total-GST mode grandtotal already includes counttotalgst, added in CountTotalItem, so
        // it is taken back off here: grand 141.6 with GST 21.6 sends pre_gst_amount 120.0; in
        // other modes the grand total is sent unchanged.
        Double strprepreamount = 0.0;
        if (chk_total.isChecked()) {
            strprepreamount = grandtotal - counttotalgst;
        } else {
            strprepreamount = grandtotal;
        }

        // Each key is added once to a fresh object, so accumulate behaves like put; most values
        // are joined to "" and go out as strings.
        JSONObject postObj = new JSONObject();
        try {
            postObj.accumulate("id", "" + Shared.editinvoicedata.getId());//voucher id
            postObj.accumulate("voucher_type", "3");//voucher_type
            postObj.accumulate("school_id", Shared.getString("schoolId"));//schoolid
            postObj.accumulate("session_id", "" + Shared.mastersdata.getCurrentSession().getId());//session_id
            postObj.accumulate("voucher_head_id", "" + voucherTemplateId);//voucher_head_id
            postObj.accumulate("voucher_date", "" + quotationdata);//voucher_date
            postObj.accumulate("mode_id", modeId);//mode_id
            postObj.accumulate("ref", "" + et_transaction_ref.getText().toString().trim());//ref
            // person_id receives the referral's Skype id string, while lead_id below gets its
            // numeric id.
            postObj.accumulate("person_id", "" + person_title);//person_id
            postObj.accumulate("student_id", "");//student_id
            postObj.accumulate("period_from", periodfromdata);//period_from
            postObj.accumulate("period_to", periodtodata);//period_to
            postObj.accumulate("total_amount", "" + grandtotal);//total_amount
            postObj.accumulate("gst_mode", "" + gsttype);//gst_mode
            postObj.accumulate("gst_percent", "" + totalgst);//gst_percent
            postObj.accumulate("gst_amount", "" + counttotalgst);//gst_amount
            postObj.accumulate("notes", "");//notes
            postObj.accumulate("quote_id", ""+Shared.editinvoicedata.getQuoteId());//quote_id
            postObj.accumulate("lead_id", "" + personId);//lead_id
            postObj.accumulate("quote_amount_pending", "0");//quote_amount_pending
            postObj.accumulate("is_paid", "0");//is_paid
            postObj.accumulate("is_export", "" + voucher_isExport);//is_export
            postObj.accumulate("is_capital", "0");//is_capital
            postObj.accumulate("voucher_year", "" + voucher_year);//voucher_year
            postObj.accumulate("voucher_month", "" + voucher_month);//voucher_month
            postObj.accumulate("bank_id", "" + strbankid);//bank_id
            postObj.accumulate("bank_title", "" + strbanktitle);//bank_title
            postObj.accumulate("bank_title_old", "" + oldbanktitle);//bank_title_old
            postObj.accumulate("person_title", "" + studentname);//person_title
            postObj.accumulate("student_title", "");//student_title
            postObj.accumulate("pre_gst_amount", "" + strprepreamount);//pre_gst_amount
            postObj.accumulate("createdby", "" + Shared.getString("appuserId"));//createdby
            postObj.accumulate("sd_id", "" + sd_id);//sd_id

            // One breakdown object per row of selectdatalist, each tagged with the chosen
            // template's id and sub type.
            JSONArray joArrayexam = new JSONArray();
            int qih = voucherTemplateList.get(pos_quotationrequest).getId();
            int head_sub_type = voucherTemplateList.get(pos_quotationrequest).getSubType();

            Double count_itemtotal = 0.0, count_itemgst = 0.0, count_itemgst_amount = 0.0, rate_qty = 0.0;
            for (int i = 0; i < selectdatalist.size(); i++) {
                // Per-item mode derives the pre-GST amount and GST from rate, qty and item GST:
                // rate 50, qty 2 and 18 percent give 100.0 and 18.0. The other modes send the row
                // total as pre-GST and zero GST.
                if (chk_item.isChecked()) {
                    rate_qty = selectdatalist.get(i).getRate() * selectdatalist.get(i).getQty();
                    count_itemgst = selectdatalist.get(i).getItemgst();
                    count_itemgst_amount = rate_qty * count_itemgst / 100;
                } else {
                    rate_qty = selectdatalist.get(i).getItemtotal();
                    count_itemgst = 0.0;
                    count_itemgst_amount = 0.0;
                }
                // amount is always the row total as the adapter computed it, whatever the mode.
                count_itemtotal = selectdatalist.get(i).getItemtotal();

                JSONObject objexam = new JSONObject();
                // Row id, voucher_id and breakdown_id go out empty, so each row is sent without
                // its earlier ids.
                objexam.accumulate("id", "");//id
                objexam.accumulate("voucher_id", "");//voucher_id
                objexam.accumulate("head_id", "" + qih);//head_id
                objexam.accumulate("head_sub_type", "" + head_sub_type);//head_sub_type
                objexam.accumulate("qih", "0");//qih
                objexam.accumulate("breakdown_id", "");//breakdown_id
                objexam.accumulate("breakdown_name", "" + selectdatalist.get(i).getItemname());//breakdown_name
                objexam.accumulate("breakdown_op_type", "" + selectdatalist.get(i).getOptype());//breakdown_op_type
                objexam.accumulate("rate", "" + selectdatalist.get(i).getRate());//rate
                objexam.accumulate("qty", "" + selectdatalist.get(i).getQty());//qty
                objexam.accumulate("pre_gst_amount", "" + rate_qty);//pre_gst_amount
                objexam.accumulate("amount", "" + count_itemtotal);//amount
                objexam.accumulate("gst_percent", "" + count_itemgst);//gst_percent
                objexam.accumulate("gst_amount", "" + count_itemgst_amount);//gst_amount
                joArrayexam.put(objexam);
            }
            postObj.put("voucher_breakdown", joArrayexam);
            JSONArray joArrayPaymentterm = new JSONArray();
            // selectpaymenttermlist stays null until onResume has run once; the guard sends an
            // empty array in that case.
            if (selectpaymenttermlist != null) {
                for (int i = 0; i < selectpaymenttermlist.size(); i++) {
                    joArrayPaymentterm.put(selectpaymenttermlist.get(i).getID());
                }
            }
            postObj.put("payment_terms", joArrayPaymentterm);
            // Only reached when no JSONException occurred; on an exception the stack trace is
            // printed and nothing is sent.
            call_SaveQuote(postObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one CheckListItem per master payment term and marks it selected when the voucher's
     * term list holds its id. Ids are compared as strings ignoring case, so a stored 7 matches
     * master id 7 through "7" and "7"; the inner loop stops at the first match.
     */
    private void setPaymentTermData() {
        Boolean isSelected = false;

        for (int i = 0; i < Shared.mastersdata.getPaymentTerms().size(); i++) {
            CheckListItem checkListItem = new CheckListItem();
            checkListItem.setID("" + Shared.mastersdata.getPaymentTerms().get(i).getId());
            checkListItem.setName(Shared.mastersdata.getPaymentTerms().get(i).getName());
            isSelected = false;

            for(int j=0; j<Shared.editinvoicedata.getPaymentTerms().size();j++){
                if(Shared.editinvoicedata.getPaymentTerms().get(j).toString().equalsIgnoreCase(String.valueOf(Shared.mastersdata.getPaymentTerms().get(i).getId()))){
                    isSelected = true;
                    break;
                }
            }



            checkListItem.setSelected(isSelected);
            Shared.paymenttermlist.add(checkListItem);
        }

        // The whole payment-term section is hidden when the masters list no terms.
        if (Shared.paymenttermlist.size() > 0) {
            ll_paymentterm.setVisibility(View.VISIBLE);
        } else {
            ll_paymentterm.setVisibility(View.GONE);
        }

    }

    /**
     * Collects the terms marked selected and shows their count: two selected shows "Selected(2)",
     * none shows "0".
     */
    private void getSelectpaymentTerm(ArrayList<CheckListItem> paymentterm) {
        selectpaymenttermlist = new ArrayList<>();
        for (int i = 0; i < paymentterm.size(); i++) {
            if (paymentterm.get(i).getSelected()) {
                selectpaymenttermlist.add(paymentterm.get(i));
            }
        }
        if (selectpaymenttermlist.size() > 0) {
            int totallen = selectpaymenttermlist.size();
            tv_payment_terms.setText("Selected(" + totallen + ")");
        } else {
            tv_payment_terms.setText("0");
        }
    }

    private void initview() {

        String stu_name = "";
        // The payer name is the primary contact's first and last name, or, when the first name is
        // empty, a saved chat name stored under "chatname_" plus the Skype id.
        if (Shared.selectreferraldata.getPrimaryContactFirstName().equalsIgnoreCase("") &&
                Shared.selectreferraldata.getPrimaryContactFirstName().equalsIgnoreCase("")) {
            stu_name = Shared.getString("chatname_" + Shared.selectreferraldata.getSkypeId());
        } else {
            stu_name = Shared.selectreferraldata.getPrimaryContactFirstName() + " " + Shared.selectreferraldata.getPrimaryContactLastName();
        }


        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tv_header = (TextView) findViewById(R.id.tv_header);
        tv_header.setText(getResources().getString(R.string.editquotation));
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        ll_paymentterm = (LinearLayout) findViewById(R.id.ll_paymentterm);

        tv_quotation_request = (AppCompatTextView) findViewById(R.id.tv_quotation_request);
        tv_quotation_date = (AppCompatTextView) findViewById(R.id.tv_quotation_date);
        tv_quotation_date.setText(quotationdata);
        tv_payment_mode = (AppCompatTextView) findViewById(R.id.tv_payment_mode);
        tv_payer = (AppCompatTextView) findViewById(R.id.tv_payer);
        tv_payer.setText(stu_name);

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


        tv_grand_total = (AppCompatTextView) findViewById(R.id.tv_grand_total);
        tv_total_gst = (AppCompatTextView) findViewById(R.id.tv_total_gst);
        tv_gsttotal_amount = (AppCompatTextView) findViewById(R.id.tv_gsttotal_amount);
        img_additem = (AppCompatImageView) findViewById(R.id.img_additem);
        ll_totalgst = (LinearLayout) findViewById(R.id.ll_totalgst);

        et_bank = (AppCompatTextView) findViewById(R.id.et_bank);

        et_transaction_ref = (AppCompatEditText) findViewById(R.id.et_transaction_ref);
        et_total_gst = (AppCompatEditText) findViewById(R.id.et_total_gst);

        tv_header_quotation_request = (AppCompatTextView) findViewById(R.id.tv_header_quotation_request);
        tv_header_quotation_date = (AppCompatTextView) findViewById(R.id.tv_header_quotation_date);
        tv_header_payment_mode = (AppCompatTextView) findViewById(R.id.tv_header_payment_mode);

        // Both required headers get a red asterisk through sethinttext_sign.
        sethinttext_sign(tv_header_quotation_request, getResources().getString(R.string.quotation_request) + " ");
        sethinttext_sign(tv_header_quotation_date, getResources().getString(R.string.quotation_date) + " ");


        // Find The Recycler View Object
        rv_itemlist = (RecyclerView) findViewById(R.id.rv_itemlist);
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

        // Each change to the GST percent recomputes the totals, including the setText("") that
        // ShowItem makes on every mode change.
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

        // getQuotationRequest may replace the item list and call ShowItem, which uses the
        // checkboxes and rv_itemlist bound above, so these calls have to come after the
        // findViewById block.
        getQuotationRequest();
        getpaymentmodes();
        getBankList();

        // The bank name list is only built when the masters contain banks.
        if (Shared.mastersdata.getBanks() != null) {
            setautoedittext();
        }
    }

    /**
     * Fills BankListData with one AutoTextItem per master bank, carrying only its name.
     */
    private void setautoedittext() {
        BankListData = new ArrayList<>();
        for (int i = 0; i < Shared.mastersdata.getBanks().size(); i++) {
            AutoTextItem data = new AutoTextItem();
            data.setName(Shared.mastersdata.getBanks().get(i).getName());
            BankListData.add(data);
        }

    }

    /**
     * Parses the GST percent into totalgst: "12.5" gives 12.5, while a blank or non-numeric entry
     * such as "abc" gives 0.0. It recalculates only once the total-GST adapter exists, taking that
     * adapter's current rows.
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
            List<AddInvoiceItem> itemtotal;
            itemtotal = QuotationsAddTotalGSTAdapter.getAllItemData();//get item data
            CountTotalItem(itemtotal);
        }
    }

    /**
     * Appends one blank row: empty name, zero rate and qty, "+" operation, zero GST and total;
     * used as the only starting row whenever the item list is reset.
     */
    private void setItem() {
        AddInvoiceItem data = new AddInvoiceItem();
        data.setItemname("");
        data.setRate(0.0);
        data.setQty(0);
        data.setOptype("+");
        data.setItemgst(0.0);
        data.setItemtotal(0.0);
        addQuotationItemList.add(data);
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
            // The dialogs are built in initview; the null checks keep a tap from failing if one
            // was not created.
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
            // Payment terms are picked on another screen; onResume reads Shared.paymenttermlist
            // again when this one comes back.
            startActivity(new Intent(this, QuotationPaymentTerms.class));
        } else if (v == btn_addquote) {
            // isError stays true only when every row passes. The first failing row sets strMsg
            // with its 1-based number and ends the loop, so a second row with qty 0 shows "enter
            // item 2 qty".
            Boolean isError = true;
            String strMsg = "";
            String strquotationrequest = tv_quotation_request.getText().toString().trim();
            String strquotationdata = tv_quotation_date.getText().toString().trim();

            // The request and date texts are checked before any row.
            if (strquotationrequest.equalsIgnoreCase("")) {
                Toast.makeText(this, "select quotation request", Toast.LENGTH_LONG).show();
            } else if (strquotationdata.equalsIgnoreCase("")) {
                Toast.makeText(this, "select quotation data", Toast.LENGTH_LONG).show();
            } else {
                for (int i = 0; i < selectdatalist.size(); i++) {
                    isError = true;
                    String stritemname = selectdatalist.get(i).getItemname().toString();//item name
                    String strrate = selectdatalist.get(i).getRate().toString();//rate
                    String strqty = String.valueOf(selectdatalist.get(i).getQty()).toString();//qty
                    String strgspt = String.valueOf(selectdatalist.get(i).getItemgst()).toString();//gst item

                    if (stritemname.equalsIgnoreCase("")) {
                        isError = false;
                        strMsg = "enter item " + (i + 1);
                        break;
                    } else if (strrate.equalsIgnoreCase("")) {
                        isError = false;
                        strMsg = "enter item " + (i + 1) + " rate";
                        break;
                    } else if (strqty.equalsIgnoreCase("") || selectdatalist.get(i).getQty() == 0) {
                        isError = false;
                        strMsg = "enter item " + (i + 1) + " qty";
                        break;
                    } else if (chk_item.isChecked()) {
                        if (strgspt.equalsIgnoreCase("")) {
                            isError = false;
                            strMsg = "enter item " + (i + 1) + " GST";
                            break;
                        }
                    }
                }
                if (isError) {
                    getAddQuoteparam();
                } else {
                    Toast.makeText(this, strMsg, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Makes the three GST checkboxes act as a single choice, resets the total-GST state and sets a
     * new adapter over the same addQuotationItemList, so names, rates and quantities carry across
     * modes. Each adapter reports its rows back through CountTotalItem.
     */
    private void ShowItem(int gsttype, AppCompatCheckBox whichselect) {
        totalgst = 0.0;
        counttotalgst = 0.0;
        // The parameter has the same name as the field, so this. is needed; CountTotalItem and the
        // payload read the field.
        this.gsttype = gsttype;
        chk_none.setChecked(false);
        chk_total.setChecked(false);
        chk_item.setChecked(false);
        whichselect.setChecked(true);
        ll_totalgst.setVisibility(View.GONE);
        // Clearing the field fires the TextWatcher, which sets totalgst to 0 and recomputes when a
        // total-GST adapter exists.
        et_total_gst.setText("");
        if (gsttype == 1) {
            quotationsAddNoneGSTAdapter = new QuotationsAddNoneGSTAdapter(this, addQuotationItemList, new interfaceGstListener() {
                @Override
                public void onItemClick(View view, int position) {

                }

                @Override
                public void onItemClick(List<AddInvoiceItem> itemtotal) {
                    CountTotalItem(itemtotal);
                }
            });
            rv_itemlist.setAdapter(quotationsAddNoneGSTAdapter);
            quotationsAddNoneGSTAdapter.getReferesgData();
        } else if (gsttype == 2) {
            // The GST percent row is only visible in total-GST mode.
            ll_totalgst.setVisibility(View.VISIBLE);
            QuotationsAddTotalGSTAdapter = new QuotationsAddTotalGSTAdapter(this, addQuotationItemList, new interfaceGstListener() {
                @Override
                public void onItemClick(View view, int position) {
                }

                @Override
                public void onItemClick(List<AddInvoiceItem> itemtotal) {
                    CountTotalItem(itemtotal);
                }
            });
            rv_itemlist.setAdapter(QuotationsAddTotalGSTAdapter);
            QuotationsAddTotalGSTAdapter.getReferesgData();
        } else if (gsttype == 3) {
            quotationsAddItemGSTAdapter = new QuotationsAddItemGSTAdapter(this, addQuotationItemList, new interfaceGstListener() {
                @Override
                public void onItemClick(View view, int position) {
                }

                @Override
                public void onItemClick(List<AddInvoiceItem> itemtotal) {
                    CountTotalItem(itemtotal);
                }
            });
            rv_itemlist.setAdapter(quotationsAddItemGSTAdapter);
            quotationsAddItemGSTAdapter.getReferesgData();
        }
    }

    /**
     * Zeroes each row's total and GST while keeping its name, rate, quantity and operation.
     */
    private void ChangeItemData() {
        for (int i = 0; i < addQuotationItemList.size(); i++) {
            addQuotationItemList.get(i).setItemtotal(0.0);
            addQuotationItemList.get(i).setItemgst(0.0);
        }
    }

    /**
     * Sums the rows into grandtotal: "+" rows add, "-" rows subtract and rows with any other
     * operation are skipped. Rows of 100 (+), 50 (+) and 30 (-) give 120.0.
     */
    private void CountTotalItem(List<AddInvoiceItem> itemtotal) {
        // Keeps a reference to the adapter's list for the save validation and the breakdown array.
        selectdatalist = itemtotal;
        grandtotal = 0.0;
        for (int i = 0; i < itemtotal.size(); i++) {
            if (itemtotal.get(i).getOptype().equalsIgnoreCase("+")) {
                grandtotal = grandtotal + itemtotal.get(i).getItemtotal();
            } else if (itemtotal.get(i).getOptype().equalsIgnoreCase("-")) {
                grandtotal = grandtotal - itemtotal.get(i).getItemtotal();
            }
        }

        // In total-GST mode the pre-GST subtotal goes to tv_gsttotal_amount, then the percent is
        // applied to it and added: a 120.00 subtotal at 18 gives GST 21.60 and a grand total of
        // 141.60.
        if (gsttype == 2) {
            counttotalgst = 0.0;
            String strgtotal = String.format("%.2f", grandtotal);
            tv_gsttotal_amount.setText(strgtotal);//total

            if (totalgst != 0.0) {
                counttotalgst = grandtotal * totalgst / 100;//count totla gst
            } else {
                counttotalgst = 0.0;
            }

            grandtotal = grandtotal + counttotalgst;//count totla gst

            String strcounttotalgst = String.format("%.2f", counttotalgst);
            tv_total_gst.setText(strcounttotalgst);//count totla gst
        }

        // A negative total shows as 0.00, but grandtotal keeps the negative value and the payload
        // sends that.
        if (grandtotal < 0) {
            tv_grand_total.setText("0.00");
        } else {
            String strgrandttotal = String.format("%.2f", grandtotal);
            tv_grand_total.setText(strgrandttotal);
        }
    }

    /**
     * Appends a red "*" to the given text; with SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either
     * edge of the star does not take on the red.
     */
    private void sethinttext_sign(AppCompatTextView textView, String starting_text) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(starting_text);                                                        //<-- Beginning of the String
        int start = sb.length();                                                   //<-- Position of the start of "colored text"
        sb.append("*");                                                                     //<-- The "colored text"
        int end = sb.length();                                                     //<-- Position of the end of "colored text"
        sb.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //<-- Setting the color
        textView.setText(sb);                                                         //<-- "textView" is the screen component that display the text

    }

    /**
     * Adds a blank row in the current GST mode. When that mode's adapter exists the row goes to
     * its AddNewItem; when it is null a new adapter is built over addQuotationItemList and
     * attached, without adding this row.
     */
    private void AddNewItem() {
        AddInvoiceItem data = new AddInvoiceItem();
        data.setItemname("");
        data.setRate(0.0);
        data.setQty(0);
        data.setOptype("+");
        data.setItemgst(0.0);
        data.setItemtotal(0.0);
        if (gsttype == 1) {
            if (quotationsAddNoneGSTAdapter == null) {
                quotationsAddNoneGSTAdapter = new QuotationsAddNoneGSTAdapter(this, addQuotationItemList, new interfaceGstListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }

                    @Override
                    public void onItemClick(List<AddInvoiceItem> itemtotal) {
                        CountTotalItem(itemtotal);
                    }
                });
                rv_itemlist.setAdapter(quotationsAddNoneGSTAdapter);
                // The view cache is sized to the current row count so off-screen rows keep their
                // views.
                rv_itemlist.setItemViewCacheSize(addQuotationItemList.size());
            } else {
                quotationsAddNoneGSTAdapter.AddNewItem(data);
            }
        } else if (gsttype == 2) {
            if (QuotationsAddTotalGSTAdapter == null) {
                QuotationsAddTotalGSTAdapter = new QuotationsAddTotalGSTAdapter(this, addQuotationItemList, new interfaceGstListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }

                    @Override
                    public void onItemClick(List<AddInvoiceItem> itemtotal) {
                        CountTotalItem(itemtotal);
                    }
                });
                rv_itemlist.setAdapter(QuotationsAddTotalGSTAdapter);
                rv_itemlist.setItemViewCacheSize(addQuotationItemList.size());
            } else {
                QuotationsAddTotalGSTAdapter.AddNewItem(data);
            }
        } else if (gsttype == 3) {
            if (quotationsAddItemGSTAdapter == null) {
                quotationsAddItemGSTAdapter = new QuotationsAddItemGSTAdapter(this, addQuotationItemList, new interfaceGstListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }

                    @Override
                    public void onItemClick(List<AddInvoiceItem> itemtotal) {
                        CountTotalItem(itemtotal);
                    }
                });
                rv_itemlist.setAdapter(quotationsAddItemGSTAdapter);
                rv_itemlist.setItemViewCacheSize(addQuotationItemList.size());
            } else {
                quotationsAddItemGSTAdapter.AddNewItem(data);
            }
        }
    }

    /**
     * Lists the voucher templates whose head type is 1 or 3, preselects the one matching the
     * voucher's head id, and builds the selection dialog.
     */
    private void getQuotationRequest() {
        voucherTemplateList = new ArrayList<>();
        List<String> itemlist = new ArrayList<>();
        int headType;
        for (int i = 0; i < Shared.mastersdata.getVoucherTemplates().size(); i++) {
            headType = Shared.mastersdata.getVoucherTemplates().get(i).getHeadType();
            // itemlist and voucherTemplateList grow together, so a dialog position is also an
            // index into voucherTemplateList.
            if (headType == 1 || headType == 3) {
                itemlist.add(Shared.mastersdata.getVoucherTemplates().get(i).getName());
                voucherTemplateList.add(Shared.mastersdata.getVoucherTemplates().get(i));
            }
        }

        // If several templates match the stored head id, the last one wins.
        for(int i = 0;i < voucherTemplateList.size(); i++){
            if(Shared.editinvoicedata.getVoucherHeadId().equals(voucherTemplateList.get(i).getId())){
                pos_quotationrequest = i;
                tv_quotation_request.setText(itemlist.get(i).toString());
            }
        }

        // When no template matches the stored head, the first is chosen and the rows reset to one
        // blank row in no-GST mode; with no templates at all, pos_quotationrequest stays -1.
        if (itemlist.size() > 0 && pos_quotationrequest == -1) {
            addQuotationItemList = new ArrayList<>();
            setItem();
            ShowItem(1, chk_none);
            pos_quotationrequest = 0;
            tv_quotation_request.setText(itemlist.get(0).toString());
        }
        QuotationRequestDialog = new Dialog(this);
        QuotationRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only a list tap or the cancel button closes it.
        QuotationRequestDialog.setCancelable(false);
        QuotationRequestDialog.setContentView(R.layout.listalert);
        TextView tv_title = (TextView) QuotationRequestDialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView lv_list = (ListView) QuotationRequestDialog.findViewById(R.id.lv_list);
        lv_list.setAdapter(new ListItemAdapter(this, itemlist));
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a different template throws away the rows and starts again with one
                // blank row in no-GST mode; picking the same one leaves the rows alone.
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

        Button btncancel = (Button) QuotationRequestDialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuotationRequestDialog.dismiss();
            }
        });
    }

    /**
     * Lists every payment mode and preselects the one whose id, as a string, equals the voucher's
     * mode id ignoring case; if none matches, pos_paymentmode stays -1 and mode_id is sent as "".
     */
    private void getpaymentmodes() {
        paymentmodes = new ArrayList<>();
        List<String> itemlist = new ArrayList<>();

        for (int i = 0; i < Shared.mastersdata.getModes().size(); i++) {

            if(Shared.editinvoicedata.getModeId().equalsIgnoreCase(String.valueOf(Shared.mastersdata.getModes().get(i).getId()))){
                pos_paymentmode = i;
                tv_payment_mode.setText(""+Shared.mastersdata.getModes().get(i).getName());
            }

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
        lv_list.setAdapter(new ListItemAdapter(this, itemlist));
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap always sets a real index; the dialog gives no way back to -1.
                pos_paymentmode = position;
                tv_payment_mode.setText(itemlist.get(position).toString());
                PamentModeDialog.dismiss();
            }
        });

        Button btncancel = (Button) PamentModeDialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PamentModeDialog.dismiss();
            }
        });
    }

    /**
     * Lists the master banks and preselects the voucher's bank by string id, recording its name in
     * bankoldname at load time.
     */
    private void getBankList() {
        BankList = new ArrayList<>();
        List<String> itemlist = new ArrayList<>();

        // With no banks in the masters the list is empty, pos_selectbank stays -1 and the bank
        // fields are sent empty.
        if (Shared.mastersdata.getBanks() != null) {
            for (int i = 0; i < Shared.mastersdata.getBanks().size(); i++) {
                if(Shared.editinvoicedata.getBankId().equalsIgnoreCase(String.valueOf(Shared.mastersdata.getBanks().get(i).getId()))){
                    pos_selectbank = i;
                    et_bank.setText(""+Shared.mastersdata.getBanks().get(i).getName());
                    bankoldname = Shared.mastersdata.getBanks().get(i).getName();
                }
                itemlist.add(Shared.mastersdata.getBanks().get(i).getName());
                BankList.add(Shared.mastersdata.getBanks().get(i));
            }
        }

        BankDialog = new Dialog(this);
        BankDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        BankDialog.setCancelable(false);
        BankDialog.setContentView(R.layout.listalert);
        TextView tv_title = (TextView) BankDialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView lv_list = (ListView) BankDialog.findViewById(R.id.lv_list);
        // This dialog uses the ListItemAdapter from the invoice package, not the leadquote one
        // imported above.
        lv_list.setAdapter(new com.cydania.cr.valralix.ui.invoice.adapter.ListItemAdapter(this, itemlist));
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos_selectbank = position;
                et_bank.setText(itemlist.get(position).toString());
                BankDialog.dismiss();
            }
        });
        Button btncancel = (Button) BankDialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankDialog.dismiss();
            }
        });
    }

    /**
     * Opens a date picker at tomorrow's date; the type key picks which of the three date fields
     * and labels gets the result.
     */
    private void showdatepiker(final String type) {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);//1 = tomorrow, -1 for yesterday
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months count from 0, hence the +1; month index 0 and day 5 become
                // "-01-05" after the year.
                String strdate = year + "-" + checkDigit(monthOfYear + 1) + "-" + checkDigit(dayOfMonth);
                if (type.equalsIgnoreCase("quotationdata")) {
                    quotationdata = strdate;
                    tv_quotation_date.setText(quotationdata);
                } else if (type.equalsIgnoreCase("periodfromdata")) {
                    periodfromdata = strdate;
                    tv_period_form.setText(periodfromdata);
                } else if (type.equalsIgnoreCase("periodtodata")) {
                    periodtodata = strdate;
                    tv_period_to.setText(periodtodata);
                }
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Pads numbers below 10 with a zero: 5 gives "05" and 12 gives "12".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    /**
     * Fetches the lead's status documents; the first whose status equals the lead's current
     * status, ignoring case, gives sd_id.
     */
    private void call_leaddoclist() {
        llleaddoclist = new ArrayList<>();
        startProDialog();
        String str_Person_id = "" + Shared.selectreferraldata.getId();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<leadoclistdata>> call = apiService.getleaddoclist("YOUR_API_KEY", "api/v1/crm_status_doc", str_Person_id);
        call.enqueue(new Callback<List<leadoclistdata>>() {
            @Override
            public void onResponse(Call<List<leadoclistdata>> call, Response<List<leadoclistdata>> response) {
                // A non-200 reply or an empty body closes the spinner and leaves sd_id unchanged.
                if (response.code() == 200 && response.body() != null) {
                    llleaddoclist = response.body();
                    Boolean isCreate = false;
                    for (int i = 0; i < llleaddoclist.size(); i++) {
                        if (Shared.selectreferraldata.getLeadStatus().equalsIgnoreCase(llleaddoclist.get(i).getStatus())) {//lead status
                            sd_id = llleaddoclist.get(i).getId();
                            isCreate = true;
                            break;
                        }
                    }
                    if (isCreate) {
                        stopProDialog();
                    } else {
                        // When no document matches, one is created and the list fetched again; the
                        // spinner stays up through both calls because startProDialog reuses a
                        // dialog that is already showing.
                        CreateStatusDoc();//create status doc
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
     * Posts a multipart status document for the lead's current status with an empty name, an empty
     * next date, the remarks "None" and no files.
     */
    private void CreateStatusDoc() {
        String str_Person_id = "" + Shared.selectreferraldata.getId();
        String str_status_name = "" + Shared.selectreferraldata.getLeadStatus();
        String str_doc_remarks = "None";
        ArrayList<MultipartBody.Part> documents = new ArrayList<>();
        RequestBody createdby = createPartFromString(Shared.getString("appuserId"));
        RequestBody doc_name = createPartFromString("");
        RequestBody person_id = createPartFromString("" + str_Person_id);
        RequestBody status_name = createPartFromString(str_status_name);
        RequestBody doc_remarks = createPartFromString(str_doc_remarks);
        RequestBody next_date = createPartFromString("");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<addnewdocdata> call = apiService.uploadstatusdoc("YOUR_API_KEY", "api/v1/crm_status_doc", createdby, doc_name, person_id, status_name, doc_remarks, next_date, documents);
        call.enqueue(new Callback<addnewdocdata>() {
            @Override
            public void onResponse(Call<addnewdocdata> call, Response<addnewdocdata> response) {
                // A 200 reply reruns call_leaddoclist so sd_id can be taken from the refreshed
                // list; any other code or a failure only closes the spinner.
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
     * Wraps a text value as a multipart/form-data body part.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MultipartBody.FORM, descriptionString);
    }

    /**
     * Keeps one ProgressDialog per activity: an existing dialog is shown again if hidden,
     * otherwise a non-cancelable spinner is created on Shared.activity.
     */
    public void startProDialog() {
        if (null != progressDialog) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            return;
        }
        progressDialog = new ProgressDialog(Shared.activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is hidden, so every callback can call it without
     * checks.
     */
    public void stopProDialog() {
        if (null == progressDialog)
            return;
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Sends the payload; on 200 it sets Shared.addnewQuote and closes the screen, and otherwise it
     * only closes the spinner, leaving the entries on screen.
     */
    private void call_SaveQuote(String postdata) {
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<String> call = apiService.SaveQuote("YOUR_API_KEY", "/api/v1/exp_qi/save_quote", postdata);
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
