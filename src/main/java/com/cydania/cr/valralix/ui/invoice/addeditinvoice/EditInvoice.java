/*
 * Edits an existing invoice taken from Shared.editinvoicedata, then sends the edited invoice back
 * as one JSON body. onCreate reformats the stored dates and builds the views and the template,
 * payment-mode and bank pick-lists (initview). It then copies the invoice's breakdown rows into
 * addQuotationItemList and picks the GST mode (SetUpdateData), and marks the invoice's payment
 * terms in a shared checklist. Last, it starts an asynchronous lookup of the lead's
 * status-document id (sd_id), creating that document first if none matches. Each GST adapter
 * reports edited rows to CountTotalItem, which keeps selectdatalist, grandtotal and counttotalgst
 * for the save step. Payment terms pass to and from InvoicePaymentTerms through
 * Shared.invoicepaymenttermlist, which onResume reads again.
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditInvoice extends AppCompatActivity implements View.OnClickListener {

    /**
     * Vertical layout manager given to rv_itemlist in initview.
     */
    LinearLayoutManager linearLayoutManager;
    LinearLayout ll_paymentterm,ll_totalgst;

    AppCompatTextView tv_payer,tv_period_to,tv_period_form,tv_payment_terms,tv_header_quotation_request,tv_header_quotation_date,tv_header_payment_mode;
    AppCompatTextView tv_quotation_request,tv_quotation_date,tv_payment_mode,tv_grand_total,tv_gsttotal_amount,tv_total_gst,et_bank;
    AppCompatCheckBox chk_total,chk_item,chk_none,chk_export;
    TextView tv_header;
    AppCompatButton btn_addquote;
    RecyclerView rv_itemlist;
    Dialog QuotationRequestDialog, PamentModeDialog,BankDialog;
    AppCompatImageView img_additem;
    RelativeLayout rlback;
    InvoiceAddNoneGSTAdapter quotationsAddNoneGSTAdapter;
    InvoiceAddItemGSTAdapter quotationsAddItemGSTAdapter;
    InvoiceAddTotalGSTAdapter QuotationsAddTotalGSTAdapter;
    /**
     * Rows behind whichever GST adapter is shown; each adapter that ShowItem or AddNewItem builds
     * gets this same list, and choosing a different voucher template replaces it with a new
     * one-row list.
     */
    List<AddInvoiceItem> addQuotationItemList = new ArrayList<>();
    /**
     * GST mode: 1 goes with chk_none, 2 with chk_total and the total-GST field, 3 with chk_item
     * and per-row GST; it is sent back as gst_mode.
     */
    int gsttype = 1;
    AppCompatEditText et_total_gst,et_transaction_ref;
    /**
     * totalgst is the percent parsed from et_total_gst; counttotalgst is the GST amount
     * CountTotalItem derives from it in mode 2. ShowItem sets both back to zero.
     */
    Double totalgst = 0.0,counttotalgst = 0.0;
    /**
     * Positions in voucherTemplateList, paymentmodes and BankList, with -1 meaning nothing picked.
     * Each position is set together with its text view, so the non-empty text checks in onClick
     * mean the first two are set before getAddQuoteparam uses them as indexes.
     */
    int pos_quotationrequest = -1, pos_paymentmode = -1, pos_selectbank = -1;
    List<Mode> paymentmodes;
    List<Bank> BankList;
    /**
     * Dates as yyyy-MM-dd text; the date pickers overwrite them, and quotationdata is split on '-'
     * to get the voucher year and month.
     */
    String quotationdata = "", periodfromdata = "",periodtodata = "";
    int pos_selectedbank = -1;
    /**
     * Date-only format for the values sent to the server and shown in the date fields.
     */
    public SimpleDateFormat serverdateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private int mYear, mMonth, mDay;
    /**
     * Selected subset of the shared payment-term checklist, rebuilt by getSelectpaymentTerm on
     * each onResume; its IDs go into payment_terms.
     */
    ArrayList<CheckListItem> selectpaymenttermlist;
    /**
     * Templates with head type 1 or 3, in the same order as the template dialog's list, so a
     * dialog position indexes this list directly.
     */
    List<VoucherTemplate> voucherTemplateList;
    Double grandtotal = 0.0;
    /**
     * Quote id from the launching Intent, sent unchanged as quote_id.
     */
    String quote_id = "";
    List<leadoclistdata> llleaddoclist;
    /**
     * Id of the status document whose status matches the lead status; call_leaddoclist sets it
     * asynchronously, and the save sends whatever value it holds at that moment, 0 if no lookup
     * has finished.
     */
    int sd_id;
    ApiInterface apiService;
    ProgressDialog progressDialog;
    AutoListAdapter BankAdapter;
    List<AutoTextItem> BankListData;
    private AutoTextItem selectedbank;
    Boolean isupdate = false;
    /**
     * Name of the bank the invoice had when loaded; sent as bank_title_old even after another bank
     * is picked.
     */
    String bankoldname = "";

    /**
     * Last list an adapter passed to CountTotalItem; the save button's checks and the
     * voucher_breakdown array read it, and it stays null until the first such callback.
     */
    List<AddInvoiceItem> selectdatalist;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again whenever InvoicePaymentTerms closes, so the term count and
        // selectpaymenttermlist reflect the ticks made on that screen.
        getSelectpaymentTerm(Shared.invoicepaymenttermlist);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_invoice);

        // startProDialog builds its ProgressDialog from Shared.activity, so this must point at the
        // current activity before any request starts.
        Shared.activity = this;
        quote_id = getIntent().getStringExtra("quote_id");

        // Stored values include a time part; they are parsed with it and reformatted below with
        // serverdateFormat, which keeps only year, month and day.
        Date voucherDate = Shared.stringtodate(Shared.editinvoicedata.getVoucherDate(),"yyyy-MM-dd HH:mm:ss");
        Date periodfrom = Shared.stringtodate(Shared.editinvoicedata.getPeriodFrom(),"yyyy-MM-dd HH:mm:ss");
        Date periodto = Shared.stringtodate(Shared.editinvoicedata.getPeriodTo(),"yyyy-MM-dd HH:mm:ss");

        quotationdata = serverdateFormat.format(voucherDate);
        periodfromdata = serverdateFormat.format(periodfrom);
        periodtodata = serverdateFormat.format(periodto);


        // A fresh shared list that setPaymentTermData fills and InvoicePaymentTerms edits; it has
        // to exist before onResume reads it.
        Shared.invoicepaymenttermlist = new ArrayList<>();
        // initview must run first, because SetUpdateData and setPaymentTermData write into the
        // views it looks up and the dates it shows were set just above.
        initview();
        SetUpdateData();
        setPaymentTermData();

        // Asynchronous; sd_id is filled only when the response (or a follow-up after
        // CreateStatusDoc) comes back.
        call_leaddoclist();
    }

    /**
     * Copies the stored invoice into the form: reference, export flag, and one AddInvoiceItem per
     * breakdown row. It then calls ShowItem with the stored GST mode to build the matching adapter
     * over those rows.
     */
    private void SetUpdateData() {
        String ref = Shared.editinvoicedata.getRef();
        et_transaction_ref.setText(ref);

        int is_export = Shared.editinvoicedata.getIsExport();
        if(is_export == 0) {
            chk_export.setChecked(false);
        }else{
            chk_export.setChecked(true);
        }

        // Modes 1, 2 and 3 each select an adapter below; any other value leaves rv_itemlist
        // without one.
        int gst_mode = Shared.editinvoicedata.getGstMode();
        for(int i=0;i<Shared.editinvoicedata.getVoucherBreakdown().size();i++) {

            String breakdown_name = Shared.editinvoicedata.getVoucherBreakdown().get(i).getBreakdownName();
            Double rate = Shared.editinvoicedata.getVoucherBreakdown().get(i).getRate();
            int qty = Shared.editinvoicedata.getVoucherBreakdown().get(i).getQty();
            String breakdown_op_type = Shared.editinvoicedata.getVoucherBreakdown().get(i).getBreakdownOpType();
            // intValue drops the fraction, so a stored 12.5 percent becomes 12.0.
            Double gst_percent = (double) Shared.editinvoicedata.getVoucherBreakdown().get(i).getGstPercent().intValue();

            AddInvoiceItem qItem = new AddInvoiceItem();
            qItem.setItemname(breakdown_name);
            qItem.setRate(rate);
            qItem.setQty(qty);
            qItem.setOptype(breakdown_op_type);
            qItem.setItemgst(gst_percent);
            // The row total starts at zero here; the amounts shown come from what the adapter
            // later reports to CountTotalItem.
            qItem.setItemtotal(0.0);
            addQuotationItemList.add(qItem);

        }

        if(gst_mode == 1) {
            ShowItem(1, chk_none);
        } else if(gst_mode == 2) {
            ShowItem(2, chk_total);
            // Set after ShowItem because ShowItem clears this field and zeros totalgst; the new
            // text fires the TextWatcher, which parses the percent and recomputes totals.
            et_total_gst.setText(""+Shared.editinvoicedata.getGstPercent());
        }else if(gst_mode == 3) {
            ShowItem(3, chk_item);
        }

    }

    /**
     * Builds the save request from the form state and selectdatalist, then passes the JSON text to
     * call_SaveQuote.
     */
    private void getAddQuoteparam() {

        String skypeId =  Shared.selectreferraldata.getSkypeId();
        int leadid = Shared.selectreferraldata.getId();
        int voucher_head_id = (voucherTemplateList.get(pos_quotationrequest).getId());
        int mode_id = (paymentmodes.get(pos_paymentmode).getId());

        String dt = quotationdata;
        // quotationdata is yyyy-MM-dd, so data[0] is the year and data[1] the two-digit month
        // (padded by serverdateFormat or checkDigit).
        String[] data = dt.split("-");
        String voucher_year =  data[0];
        String voucher_month =  data[1];

        int isexport = chk_export.isChecked() ==  true ? 1 : 0;
        String bank_id = "", bank_title="",person_title="";;
        // With no bank picked, bank_id and bank_title are sent as empty strings.
        if(pos_selectbank != -1) {
            bank_id = ""+BankList.get(pos_selectbank).getId();
            bank_title = ""+BankList.get(pos_selectbank).getName();
        }

        person_title = tv_payer.getText().toString().trim();

        // In total-GST mode grandtotal already includes counttotalgst, so subtracting it gives the
        // base: rows summing to 1000 at 18 percent make grandtotal 1180 and counttotalgst 180, so
        // the base is 1000.
        Double pre_gst_amount = 0.0;
        if(chk_total.isChecked()) {
            pre_gst_amount = grandtotal-counttotalgst;
        } else {
            pre_gst_amount = grandtotal;
        }

        // Each key is added once to this new object, so accumulate stores a plain value, as put
        // would.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("id", ""+ Shared.editinvoicedata.getId());
            jsonObject.accumulate("voucher_type", "1");
            jsonObject.accumulate("school_id", Shared.getString("schoolId"));
            jsonObject.accumulate("session_id", ""+ Shared.mastersdata.getCurrentSession().getId());
            jsonObject.accumulate("voucher_head_id", ""+ voucher_head_id);
            jsonObject.accumulate("voucher_date", ""+ quotationdata);
            // mode_id is the only top-level id added as a number; the other fields are sent as
            // strings.
            jsonObject.accumulate("mode_id", mode_id);
            jsonObject.accumulate("ref", ""+ et_transaction_ref.getText().toString().trim());
            jsonObject.accumulate("person_id", ""+ skypeId);
            jsonObject.accumulate("student_id", "");
            jsonObject.accumulate("period_from",  periodfromdata);
            jsonObject.accumulate("period_to",  periodtodata);
            jsonObject.accumulate("total_amount", ""+grandtotal);
            jsonObject.accumulate("gst_mode", ""+ gsttype);
            jsonObject.accumulate("gst_percent",  ""+ totalgst);
            jsonObject.accumulate("gst_amount", ""+ counttotalgst);
            jsonObject.accumulate("notes",  "");
            jsonObject.accumulate("quote_id",  ""+ quote_id);
            jsonObject.accumulate("lead_id",  ""+ leadid);
            jsonObject.accumulate("quote_amount_pending", "0");
            jsonObject.accumulate("is_paid",  "0");
            jsonObject.accumulate("is_export",  ""+ isexport);
            jsonObject.accumulate("is_capital", "0");
            jsonObject.accumulate("voucher_year", ""+ voucher_year);
            jsonObject.accumulate("voucher_month", ""+ voucher_month);
            jsonObject.accumulate("bank_id",  ""+ bank_id);
            jsonObject.accumulate("bank_title",  ""+ bank_title);
            jsonObject.accumulate("bank_title_old", ""+ bankoldname);
            jsonObject.accumulate("person_title",  ""+ person_title);
            jsonObject.accumulate("student_title", "");
            jsonObject.accumulate("pre_gst_amount",  ""+ pre_gst_amount);
            jsonObject.accumulate("createdby", ""+ Shared.getString("appuserId"));
            jsonObject.accumulate("sd_id",  ""+ sd_id);

            org.json.JSONArray dataArray = new org.json.JSONArray();

            Double item_total = 0.0;
            Double item_rate = 0.0;
            int item_qty = 0;
            // Each breakdown row carries the head id and sub type of the single template picked in
            // the dialog.
            int item_headid = (voucherTemplateList.get(pos_quotationrequest).getId());
            int item_headsubtype = (voucherTemplateList.get(pos_quotationrequest).getSubType());
            Double item_amount = 0.0;
            Double gst_percent = 0.0,gst_amount = 0.0;;

            // In per-item mode the pre-GST amount is qty times rate and GST is that times the row
            // percent over 100, e.g. qty 2 at rate 50 with 18 percent gives 100 and 18. In the
            // other modes the row's itemtotal is used and both GST fields stay 0.
            for(int i=0;i<selectdatalist.size();i++) {
                // Reset for each row so the values from a previous per-item row do not leak into
                // the next one.
                gst_percent = 0.0;
                gst_amount = 0.0;
                if(chk_item.isChecked()) {

                    item_rate = selectdatalist.get(i).getRate();
                    item_qty = selectdatalist.get(i).getQty();
                    item_total = (double) item_qty * item_rate;
                    gst_percent =  selectdatalist.get(i).getItemgst();
                    gst_amount = item_total *  gst_percent /100;
                } else {
                    item_total = selectdatalist.get(i).getItemtotal();
                }
                item_amount = selectdatalist.get(i).getItemtotal();
                JSONObject dataObject1 = new JSONObject();

                dataObject1.accumulate("id", "");
                dataObject1.accumulate("voucher_id", "");
                dataObject1.accumulate("head_id", ""+item_headid);
                dataObject1.accumulate("head_sub_type", ""+item_headsubtype);
                dataObject1.accumulate("qih", "0");
                dataObject1.accumulate("breakdown_id", "");
                dataObject1.accumulate("breakdown_name", ""+selectdatalist.get(i).getItemname());
                dataObject1.accumulate("breakdown_op_type", ""+selectdatalist.get(i).getOptype());
                dataObject1.accumulate("rate", ""+selectdatalist.get(i).getRate());
                dataObject1.accumulate("qty", ""+selectdatalist.get(i).getQty());
                dataObject1.accumulate("pre_gst_amount", ""+item_total);
                dataObject1.accumulate("amount", ""+item_amount);
                dataObject1.accumulate("gst_percent", ""+gst_percent);
                dataObject1.accumulate("gst_amount", ""+gst_amount);


                dataArray.put(dataObject1);
            }
            jsonObject.put("voucher_breakdown",dataArray);

            org.json.JSONArray dataArray1 = new org.json.JSONArray();
            // Null only if onResume has not run yet; in that case an empty payment_terms array is
            // sent.
            if(selectpaymenttermlist != null) {
                for (int i = 0; i < selectpaymenttermlist.size(); i++) {
                    dataArray1.put(selectpaymenttermlist.get(i).getID());
                }
            }
            jsonObject.put("payment_terms",dataArray1);


            call_SaveQuote(jsonObject.toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the shared checklist from the master payment terms, ticking each term whose id
     * appears in the invoice's own payment_terms.
     */
    private void setPaymentTermData() {

        for(int i=0;i< Shared.mastersdata.getPaymentTerms().size();i++) {

            CheckListItem pTerm = new CheckListItem();
            pTerm.setID(""+ Shared.mastersdata.getPaymentTerms().get(i).getId());
            pTerm.setName(Shared.mastersdata.getPaymentTerms().get(i).getName());
            boolean isfound = false;
            for(int j=0;j< Shared.editinvoicedata.getPaymentTerms().size();j++) {
                // Both sides are compared as text, ignoring case, so the invoice's stored terms
                // can be numbers or strings.
                if(Shared.editinvoicedata.getPaymentTerms().get(j).toString().equalsIgnoreCase(String.valueOf(Shared.mastersdata.getPaymentTerms().get(i).getId()))) {
                    isfound = true;
                    break;
                }
            }
            pTerm.setSelected(isfound);
            Shared.invoicepaymenttermlist.add(pTerm);

        }

        // The payment-term row is hidden when the master list has no terms.
        if (Shared.invoicepaymenttermlist.size() > 0) {
            ll_paymentterm.setVisibility(View.VISIBLE);
        } else {
            ll_paymentterm.setVisibility(View.GONE);
        }
    }


    /**
     * Collects the ticked items from the shared checklist; the label shows "Selected(n)" for n
     * ticked terms, and "0" when none are ticked.
     */
    private void getSelectpaymentTerm(ArrayList<CheckListItem> spayment) {
        selectpaymenttermlist = new ArrayList<>();
        for (int i = 0; i < spayment.size(); i++) {
            if(spayment.get(i).getSelected()) {
                selectpaymenttermlist.add(spayment.get(i));
            }
        }
        if (selectpaymenttermlist.size() > 0) {
            int size = selectpaymenttermlist.size();
            tv_payment_terms.setText("Selected("+size+")");
        }else {
            tv_payment_terms.setText("0");
        }
    }

    /**
     * Looks up the views, wires every click to onClick and builds the three pick-list dialogs. The
     * payer name is first plus last name, or the stored chat name keyed by the Skype id when the
     * first name is empty.
     */
    private void initview() {

        String studentname = Shared.selectreferraldata.getPrimaryContactFirstName().equalsIgnoreCase("") && Shared.selectreferraldata.getPrimaryContactFirstName().equalsIgnoreCase("") ? Shared.getString("chatname_" + Shared.selectreferraldata.getSkypeId()) : Shared.selectreferraldata.getPrimaryContactFirstName() +
                " " + Shared.selectreferraldata.getPrimaryContactLastName();

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        tv_header = findViewById(R.id.tv_header);
        tv_header.setText(getResources().getString(R.string.editinvoice));
        rlback = findViewById(R.id.rlback);
        ll_paymentterm = findViewById(R.id.ll_paymentterm);
        tv_quotation_request = findViewById(R.id.tv_quotation_request);
        tv_quotation_date = findViewById(R.id.tv_quotation_date);

        // quotationdata and the period dates were already reformatted in onCreate before this
        // call.
        tv_quotation_date.setText(quotationdata);

        tv_payment_mode = findViewById(R.id.tv_payment_mode);
        tv_payer = findViewById(R.id.tv_payer);
        tv_payer.setText(studentname);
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

        // Each required header gets a red asterisk appended by sethinttext_sign.
        sethinttext_sign(tv_header_quotation_request, getResources().getString(R.string.invoice_request) + " ");
        sethinttext_sign(tv_header_quotation_date, getResources().getString(R.string.invoice_date) + " ");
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
        et_bank.setOnClickListener(this);

        // Each change to the total-GST text re-parses the percent and recomputes totals through
        // SetTotalGST.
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

        // These dialogs preselect the invoice's current template, payment mode and bank, so they
        // run after the text views they fill have been found.
        getQuotationRequest();
        getpaymentmodes();
        getBankList();

       // setautoedittext fills BankListData with bank names only when the master bank list is
       // present.
       if(Shared.mastersdata.getBanks() != null){
           setautoedittext();
       }
    }


    private void setautoedittext() {

        BankListData = new ArrayList<>();

        for (int i = 0; i < Shared.mastersdata.getBanks().size(); i++) {
            AutoTextItem detail = new AutoTextItem();
            detail.setName(Shared.mastersdata.getBanks().get(i).getName());
            BankListData.add(detail);
        }

    }

    /**
     * Parses the total-GST percent; empty or non-numeric text counts as 0, while "12." parses as
     * 12.0. It then recomputes totals from the total-GST adapter's rows, and only when that
     * adapter exists.
     */
    private void SetTotalGST() {

        totalgst = 0.0;
        if(et_total_gst.getText().toString().trim().equalsIgnoreCase("")) {
            totalgst = 0.0;
        } else {
            try {
                totalgst = Double.parseDouble(et_total_gst.getText().toString().trim());
            } catch (NumberFormatException e) {
                totalgst = 0.0;
            }
        }

        if(QuotationsAddTotalGSTAdapter != null) {
            CountTotalItem(QuotationsAddTotalGSTAdapter.getAllItemData());
        }
    }

    /**
     * Blank row: empty name, zero rate and qty, added with "+" so it counts toward the total.
     */
    private void setItem() {
        AddInvoiceItem qItem = new AddInvoiceItem();
        qItem.setItemname("");
        qItem.setRate(0.0);
        qItem.setQty(0);
        qItem.setOptype("+");
        qItem.setItemgst(0.0);
        qItem.setItemtotal(0.0);
        addQuotationItemList.add(qItem);
    }


    /**
     * Dispatches on view identity, comparing against the fields set in initview.
     */
    @Override
    public void onClick(View mView) {

        if (mView == rlback) {
            finish();
        } else if (mView == chk_none) {
            // Zeroing each row's total and GST before switching mode keeps values from the old
            // mode out of the new adapter; names, rates, quantities and op types stay.
            ChangeItemData();
            ShowItem(1, chk_none);


        } else if (mView == chk_total) {
            ChangeItemData();
            ShowItem(2, chk_total);
        } else if (mView == chk_item) {
            ChangeItemData();
            ShowItem(3, chk_item);
        } else if (mView == img_additem) {
            AddNewItem();
        }
        else if (mView == tv_quotation_request) {
            // The dialogs are built in initview; the null checks only matter if a click arrives
            // before that.
            if (QuotationRequestDialog != null) {
                QuotationRequestDialog.show();
            }
        } else if (mView == tv_payment_mode) {
            if (PamentModeDialog != null) {
                PamentModeDialog.show();
            }
        } else if (mView == et_bank) {
            if (BankDialog != null) {
                BankDialog.show();
            }
        } else if (mView == tv_quotation_date) {
            showdatepiker("quotationdata");
        } else if (mView == tv_period_form) {
            showdatepiker("periodfromdata");
        } else if (mView == tv_period_to) {
            showdatepiker("periodtodata");
        } else if (mView == tv_payment_terms) {
            // That screen edits Shared.invoicepaymenttermlist in place; onResume picks up the
            // result when it closes.
            startActivity(new Intent(EditInvoice.this, InvoicePaymentTerms.class));
        } else if (mView == btn_addquote) {

            // Checks the required header fields, then each row of selectdatalist in order. It
            // stops at the first problem and reports it with a 1-based row number, e.g. a third
            // row with quantity 0 gives "enter item 3 qty".
            String invoicerequest = tv_quotation_request.getText().toString().trim();
            String invoicedate = tv_quotation_date.getText().toString().trim();
            if (invoicerequest.equalsIgnoreCase("")) {
                Toast.makeText(EditInvoice.this, "select invoice request", Toast.LENGTH_LONG).show();
            } else if (invoicedate.equalsIgnoreCase("")) {
                Toast.makeText(EditInvoice.this, "select invoice data", Toast.LENGTH_LONG).show();
            } else if (tv_payment_mode.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(EditInvoice.this, "select payment mode", Toast.LENGTH_LONG).show();
            }  else {

                Boolean isallValid = true;
                String msg = "";
                for(int i=0;i<selectdatalist.size();i++) {

                    if(selectdatalist.get(i).getItemname().toString().equalsIgnoreCase("")) {
                        isallValid = false;
                        msg = "enter item "+(i+1);
                        break;
                    }

                    if(selectdatalist.get(i).getRate().toString().equalsIgnoreCase("")) {
                        isallValid = false;
                        msg = "enter item "+(i+1)+" rate";
                        break;
                    }

                    // A quantity of 0 is rejected as missing.
                    if(String.valueOf(selectdatalist.get(i).getQty()).toString().equalsIgnoreCase("") ||  selectdatalist.get(i).getQty() == 0) {
                        isallValid = false;
                        msg = "enter item "+(i+1)+" qty";
                        break;
                    }

                    // Row GST is checked only in per-item mode, the only mode whose save reads it.
                    if(chk_item.isChecked()) {
                        if(String.valueOf(selectdatalist.get(i).getItemgst()).toString().equalsIgnoreCase("")) {
                            isallValid = false;
                            msg = "enter item "+(i+1)+" GST";
                            break;
                        }

                    }
                }
                if(isallValid) {
                    getAddQuoteparam();
                } else {
                    Toast.makeText(EditInvoice.this, msg, Toast.LENGTH_LONG).show();
                }

            }


        }

    }

    /**
     * Switches GST mode: sets both GST values back to zero, ticks only the given checkbox, and
     * builds a new adapter of the matching kind over addQuotationItemList. Each adapter's list
     * callback goes to CountTotalItem.
     */
    private void ShowItem(int itemgst, AppCompatCheckBox chk_item2) {

        totalgst = 0.0;
        counttotalgst = 0.0;


        gsttype = itemgst;

        chk_none.setChecked(false);
        chk_total.setChecked(false);
        chk_item.setChecked(false);
        chk_item2.setChecked(true);

        ll_totalgst.setVisibility(View.GONE);
        // Clearing the field fires the TextWatcher; totalgst is already 0, so the only effect is a
        // recount if a total-GST adapter exists.
        et_total_gst.setText("");

        if (itemgst == 1) {
            quotationsAddNoneGSTAdapter = new InvoiceAddNoneGSTAdapter(EditInvoice.this, addQuotationItemList, new interfaceInvoiceGstListener() {
                @Override
                public void onItemClick(List<AddInvoiceItem> gstaddQuotationItemList) {
                    CountTotalItem(gstaddQuotationItemList);
                }
                @Override
                public void onItemClick(View view, int position) {
                }
            });

            rv_itemlist.setAdapter(quotationsAddNoneGSTAdapter);
            quotationsAddNoneGSTAdapter.getReferesgData();


        }
        else if(itemgst == 2) {

            // Only mode 2 shows the total-GST percent row hidden just above.
            ll_totalgst.setVisibility(View.VISIBLE);
            QuotationsAddTotalGSTAdapter = new InvoiceAddTotalGSTAdapter(EditInvoice.this, addQuotationItemList, new interfaceInvoiceGstListener() {
                @Override
                public void onItemClick(List<AddInvoiceItem> gstaddQuotationItemList) {
                    CountTotalItem(gstaddQuotationItemList);
                }
                @Override
                public void onItemClick(View view, int position) {
                }

            });
            rv_itemlist.setAdapter(QuotationsAddTotalGSTAdapter);
            QuotationsAddTotalGSTAdapter.getReferesgData();

        } else if (itemgst == 3) {
            quotationsAddItemGSTAdapter = new InvoiceAddItemGSTAdapter(EditInvoice.this, addQuotationItemList, new interfaceInvoiceGstListener() {
                @Override
                public void onItemClick(List<AddInvoiceItem> gstaddQuotationItemList) {
                    CountTotalItem(gstaddQuotationItemList);
                }
                @Override
                public void onItemClick(View view, int position) {
                }

            });
            rv_itemlist.setAdapter(quotationsAddItemGSTAdapter);
            quotationsAddItemGSTAdapter.getReferesgData();
        }

    }

    /**
     * Sets each row's total and GST to zero; onClick calls it before every mode switch.
     */
    private void ChangeItemData() {

        for(int i=0;i<addQuotationItemList.size();i++) {
            addQuotationItemList.get(i).setItemtotal(0.0);
            addQuotationItemList.get(i).setItemgst(0.0);
        }
    }

    /**
     * Sums itemtotal with the row's sign: "+" adds, "-" subtracts, any other op type is skipped.
     * For example +500, +300 and -100 give 700. In mode 2 that 700 is shown as the subtotal, GST
     * at 18 percent is 126, and the grand total is 826.
     */
    private void CountTotalItem(List<AddInvoiceItem> selectdatalist2) {

        // Keeps the adapter's list for the save button's checks and getAddQuoteparam.
        selectdatalist = selectdatalist2;

        grandtotal = 0.0;
        for (int i = 0; i < selectdatalist2.size(); i++) {
            if (selectdatalist2.get(i).getOptype().equalsIgnoreCase("+")) {
                grandtotal = grandtotal + selectdatalist2.get(i).getItemtotal();
            } else if (selectdatalist2.get(i).getOptype().equalsIgnoreCase("-")) {
                grandtotal = grandtotal - selectdatalist2.get(i).getItemtotal();
            }
        }

        if(gsttype == 2) {

            counttotalgst = 0.0;
            tv_gsttotal_amount.setText(String.format("%.2f", grandtotal));

            if(totalgst != 0.0) {
                counttotalgst = grandtotal * totalgst /100;
            } else {
                counttotalgst = 0.0;
            }

            grandtotal = grandtotal + counttotalgst;

            tv_total_gst.setText(String.format("%.2f", counttotalgst));
        }

        // A negative total is displayed as 0.00, but grandtotal keeps the negative value, and that
        // value is what the save sends.
        if (grandtotal < 0.0) {
            tv_grand_total.setText("0.00");
        } else {
            tv_grand_total.setText(String.format("%.2f", grandtotal));
        }

    }

    /**
     * Appends a red "*" after the header text; the span covers only the asterisk, and
     * EXCLUSIVE_EXCLUSIVE keeps text added at either edge uncoloured.
     */
    private void sethinttext_sign(AppCompatTextView tv_header, String s) {
        SpannableStringBuilder str = new SpannableStringBuilder();
        str.append(s);
        int start = str.length();
        str.append("*");
        int end = str.length();
        str.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_header.setText(str);
    }

    /**
     * Adds a blank row through the adapter for the current gsttype. If that adapter is null, this
     * builds one over addQuotationItemList instead, and that branch does not add qItem to the
     * list.
     */
    private void AddNewItem() {

        AddInvoiceItem qItem = new AddInvoiceItem();
        qItem.setItemname("");
        qItem.setRate(0.0);
        qItem.setQty(0);
        qItem.setOptype("+");
        qItem.setItemgst(0.0);
        qItem.setItemtotal(0.0);


        if (gsttype == 1) {
            if (quotationsAddNoneGSTAdapter == null) {
                quotationsAddNoneGSTAdapter = new InvoiceAddNoneGSTAdapter(EditInvoice.this, addQuotationItemList, new interfaceInvoiceGstListener() {
                    @Override
                    public void onItemClick(List<AddInvoiceItem> gstaddQuotationItemList) {
                        CountTotalItem(gstaddQuotationItemList);
                    }

                    @Override
                    public void onItemClick(View view, int position) {

                    }
                });
                rv_itemlist.setAdapter(quotationsAddNoneGSTAdapter);
                // Sized to the current row count so that many item views stay cached while
                // scrolling.
                rv_itemlist.setItemViewCacheSize(addQuotationItemList.size());
            } else {
                quotationsAddNoneGSTAdapter.AddNewItem(qItem);
            }
        }
        else if (gsttype == 2) {
            if (QuotationsAddTotalGSTAdapter == null) {
                QuotationsAddTotalGSTAdapter = new InvoiceAddTotalGSTAdapter(EditInvoice.this, addQuotationItemList, new interfaceInvoiceGstListener() {
                    @Override
                    public void onItemClick(List<AddInvoiceItem> gstaddQuotationItemList) {
                        CountTotalItem(gstaddQuotationItemList);
                    }
                    @Override
                    public void onItemClick(View view, int position) {

                    }
                });
                rv_itemlist.setAdapter(QuotationsAddTotalGSTAdapter);
                rv_itemlist.setItemViewCacheSize(addQuotationItemList.size());
            } else {
                QuotationsAddTotalGSTAdapter.AddNewItem(qItem);
            }
        }
        else if (gsttype == 3) {
            if (quotationsAddItemGSTAdapter == null) {
                quotationsAddItemGSTAdapter = new InvoiceAddItemGSTAdapter(EditInvoice.this, addQuotationItemList, new interfaceInvoiceGstListener() {
                    @Override
                    public void onItemClick(List<AddInvoiceItem> gstaddQuotationItemList) {
                        CountTotalItem(gstaddQuotationItemList);
                    }
                    @Override
                    public void onItemClick(View view, int position) {

                    }
                });
                rv_itemlist.setAdapter(quotationsAddItemGSTAdapter);
                rv_itemlist.setItemViewCacheSize(addQuotationItemList.size());
            } else {
                quotationsAddItemGSTAdapter.AddNewItem(qItem);
            }

        }
    }

    /**
     * Lists the templates with head type 1 or 3 and preselects the one whose id equals the
     * invoice's voucher head id. It then builds a non-cancelable pick dialog, closed by a choice
     * or its cancel button.
     */
    private void getQuotationRequest() {
        voucherTemplateList = new ArrayList<>();
        List<String> itemlist = new ArrayList<>();
        for (int i = 0; i < Shared.mastersdata.getVoucherTemplates().size(); i++) {
            int headtype = Shared.mastersdata.getVoucherTemplates().get(i).getHeadType();
            if (headtype == 1 || headtype == 3) {
                itemlist.add(Shared.mastersdata.getVoucherTemplates().get(i).getName());
                voucherTemplateList.add(Shared.mastersdata.getVoucherTemplates().get(i));
            }
        }

        for(int i=0;i < voucherTemplateList.size(); i++) {

            if(Shared.editinvoicedata.getVoucherHeadId().equals(voucherTemplateList.get(i).getId())) {
                pos_quotationrequest = i;
                tv_quotation_request.setText(itemlist.get(i).toString());
            }
        }

        QuotationRequestDialog = new Dialog(EditInvoice.this);
        QuotationRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        QuotationRequestDialog.setCancelable(false);
        QuotationRequestDialog.setContentView(R.layout.listalert);

        TextView tvtitle = QuotationRequestDialog.findViewById(R.id.tv_title);
        tvtitle.setText("Select");

        ListView lv_list = QuotationRequestDialog.findViewById(R.id.lv_list);
        ListItemAdapter adapter = new ListItemAdapter(EditInvoice.this, itemlist);
        lv_list.setAdapter(adapter);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a different template discards every row: a new one-row list replaces
                // addQuotationItemList and the mode resets to no GST. Re-picking the current
                // template only closes the dialog.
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

        Button btn_close = QuotationRequestDialog.findViewById(R.id.btncancel);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuotationRequestDialog.dismiss();
            }
        });
    }

    /**
     * Copies the master banks and preselects the one whose id matches the invoice's bank id as
     * text, saving its name in bankoldname. Picking later updates pos_selectbank and et_bank only.
     */
    private void getBankList() {
        BankList = new ArrayList<>();

        List<String> itemlist = new ArrayList<>();

        for (int i = 0; i < Shared.mastersdata.getBanks().size(); i++) {

            if(Shared.editinvoicedata.getBankId().equalsIgnoreCase(String.valueOf(Shared.mastersdata.getBanks().get(i).getId()))) {
                pos_selectbank = i;
                et_bank.setText("" + Shared.mastersdata.getBanks().get(i).getName());
                bankoldname = Shared.mastersdata.getBanks().get(i).getName();
            }

            itemlist.add(Shared.mastersdata.getBanks().get(i).getName());
            BankList.add(Shared.mastersdata.getBanks().get(i));
        }

        BankDialog = new Dialog(EditInvoice.this);
        BankDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        BankDialog.setCancelable(false);
        BankDialog.setContentView(R.layout.listalert);

        TextView tvtitle = BankDialog.findViewById(R.id.tv_title);
        tvtitle.setText("Select");

        ListView lv_list = BankDialog.findViewById(R.id.lv_list);
        ListItemAdapter adapter = new ListItemAdapter(EditInvoice.this, itemlist);
        lv_list.setAdapter(adapter);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                pos_selectbank = position;
                et_bank.setText(itemlist.get(position).toString());
                BankDialog.dismiss();
            }
        });

        Button btn_close = BankDialog.findViewById(R.id.btncancel);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BankDialog.dismiss();
            }
        });
    }

    /**
     * Copies the master payment modes and preselects the one whose id matches the invoice's mode
     * id as text; the dialog then updates pos_paymentmode and the field.
     */
    private void getpaymentmodes() {
        paymentmodes = new ArrayList<>();

        List<String> itemlist = new ArrayList<>();

        for (int i = 0; i < Shared.mastersdata.getModes().size(); i++) {

            if(Shared.editinvoicedata.getModeId().equalsIgnoreCase(String.valueOf(Shared.mastersdata.getModes().get(i).getId()))) {
                pos_paymentmode = i;
                tv_payment_mode.setText("" + Shared.mastersdata.getModes().get(i).getName());
            }
            itemlist.add(Shared.mastersdata.getModes().get(i).getName());
            paymentmodes.add(Shared.mastersdata.getModes().get(i));
        }

        PamentModeDialog = new Dialog(EditInvoice.this);
        PamentModeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        PamentModeDialog.setCancelable(false);
        PamentModeDialog.setContentView(R.layout.listalert);

        TextView tvtitle = PamentModeDialog.findViewById(R.id.tv_title);
        tvtitle.setText("Select");

        ListView lv_list = PamentModeDialog.findViewById(R.id.lv_list);
        ListItemAdapter adapter = new ListItemAdapter(EditInvoice.this, itemlist);
        lv_list.setAdapter(adapter);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                pos_paymentmode = position;
                tv_payment_mode.setText(itemlist.get(position).toString());
                PamentModeDialog.dismiss();
            }
        });

        Button btn_close = PamentModeDialog.findViewById(R.id.btncancel);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PamentModeDialog.dismiss();
            }
        });
    }

    /**
     * Opens a date picker on tomorrow's date (today plus one day), not on the field's current
     * value. The type string chooses which date field and text view receive the result.
     */
    private void showdatepiker(final String type) {

        final Calendar cldr = Calendar.getInstance();
        cldr.add(Calendar.DAY_OF_MONTH, 1);
        mYear = cldr.get(Calendar.YEAR);
        mMonth = cldr.get(Calendar.MONTH);
        mDay = cldr.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // The picker's month is 0-based, hence +1; checkDigit pads, so a pick of
                        // month index 4, day 7 becomes "-05-07".
                        String selected = year + "-"
                                + checkDigit((monthOfYear + 1)) + "-" + checkDigit(dayOfMonth);
                        if (type.equalsIgnoreCase("quotationdata")) {
                            quotationdata = selected;
                            tv_quotation_date.setText(quotationdata);
                        }else if(type.equalsIgnoreCase("periodfromdata")) {
                            periodfromdata = selected;
                            tv_period_form.setText(periodfromdata);
                        }else if(type.equalsIgnoreCase("periodtodata")) {
                            periodtodata = selected;
                            tv_period_to.setText(periodtodata);
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Pads values up to 9 with a leading zero, e.g. 5 gives "05" and 12 gives "12".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }


    /**
     * Fetches the lead's status documents and takes the id of the first one whose status equals
     * the lead status, ignoring case. If none matches, CreateStatusDoc creates one and then calls
     * this method again.
     */
    private void call_leaddoclist() {
        llleaddoclist = new ArrayList<>();

        startProDialog();
        String studentId = ""+Shared.selectreferraldata.getId();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<leadoclistdata>> call = apiService.getleaddoclist(

                "YOUR_API_KEY", //Api Key
                "api/v1/crm_status_doc",  //Api Url
                studentId
        );

        call.enqueue(new Callback<List<leadoclistdata>>() {
            @Override
            public void onResponse(Call<List<leadoclistdata>> call, Response<List<leadoclistdata>> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {

                        llleaddoclist = response.body();

                        Boolean isFound = false;
                        int foundPos = 0;
                        for (int i = 0; i < llleaddoclist.size(); i++) {
                            // The lead's current status is the key for choosing which status
                            // document the invoice links to through sd_id.
                            if (Shared.selectreferraldata.getLeadStatus().equalsIgnoreCase(llleaddoclist.get(i).getStatus())) {
                                isFound = true;
                                foundPos = i;
                                break;
                            }

                        }

                        if (isFound) {
                            stopProDialog();
                            sd_id = llleaddoclist.get(foundPos).getId();
                        }else {
                            // The progress dialog is left up here; CreateStatusDoc and the
                            // repeated lookup keep using it.
                            CreateStatusDoc();
                        }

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
     * Posts a multipart form for a new status document: the app user, an empty parent, the lead
     * id, its current status, the remark "None", an empty action title and no file parts. On HTTP
     * 200 it repeats the lookup so sd_id is picked up.
     */
    private void CreateStatusDoc() {

        String studentId = ""+Shared.selectreferraldata.getId();
        String leadStatus = ""+Shared.selectreferraldata.getLeadStatus();
        ArrayList<MultipartBody.Part> body2 = new ArrayList<>();

        RequestBody createdby = createPartFromString(Shared.getString("appuserId"));
        RequestBody sdcParent = createPartFromString("");
        RequestBody sdcLead = createPartFromString(""+ studentId);
        RequestBody sdcStatus = createPartFromString(leadStatus);
        RequestBody sdcRemark = createPartFromString("None");
        RequestBody sdcActionTilte = createPartFromString("");

        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<addnewdocdata> call = apiService.uploadstatusdoc(

                "YOUR_API_KEY", //Api Key
                "api/v1/crm_status_doc",  //Api Url
                createdby,
                sdcParent,
                sdcLead,
                sdcStatus,
                sdcRemark,
                sdcActionTilte,
                body2
        );

        call.enqueue(new Callback<addnewdocdata>() {
            @Override
            public void onResponse(Call<addnewdocdata> call, Response<addnewdocdata> response) {
                // On success the lookup runs again and should now find the document just created.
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
     * Wraps a string as a form-data text part for the multipart request.
     */
    private RequestBody createPartFromString(String str) {
        return RequestBody.create(MultipartBody.FORM, str);
    }

    /**
     * Reuses a single ProgressDialog, created on first use from Shared.activity; it cannot be
     * cancelled, so the user waits for the request to end.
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
        // Only dismisses a dialog that exists and is showing, so extra calls do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Posts the JSON text built by getAddQuoteparam. On HTTP 200 it sets Shared.addnewQuote and
     * closes the screen; any other code or a failure only hides the progress dialog, leaving the
     * form as it was with no message.
     */
    private void call_SaveQuote(String quoteParam) {

        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<String> call = apiService.SaveQuote(

                "YOUR_API_KEY", //Api Key
                "/api/v1/exp_qi/save_invoice",  //Api Url
                quoteParam
        );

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
