/*
 * Shows a two-tab dashboard. One tab fills a grid of status counts fetched for a date range, and
 * the other loads a web page inside an embedded WebView. The date range comes from the chosen
 * period type (Daily, Weekly, Monthly or Yearly) plus per-type offsets that the previous/next
 * arrows change. SetSelectDate recomputes the static fromdate/todate strings and then requests the
 * counts, and the response callback writes into static text views. The tab and period choices are
 * read from and written back to Shared. A static progress dialog, shared with the nested
 * WebViewClient, is shown while pages load and dismissed when they finish.
 */
package com.cydania.cr.valralix.ui.dashboard.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.DashBoardData;
import com.cydania.cr.gravitywealth.ui.addnewleaddoc.adapter.leadstatusadapter;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All click listeners point at this fragment, and onClick tells the sources apart by comparing
 * view references.
 */
public class UserDashboard extends Fragment implements View.OnClickListener {

    View mainview;
    AppCompatImageView img_lead_to_invoice, img_cash_flow, img_next, img_preview;
    AppCompatTextView tv_lead_to_invoice, tv_cash_flow, tv_date, tv_selectdatetype;
    /**
     * These are static so that the static setData, run from the network callback, can write to
     * them; every initview call rebinds them to the newest inflated layout.
     */
    static AppCompatTextView tv_opportunity, tv_quote,
            tv_signed, tv_quoteright, tv_quoteleft, tv_signedright, tv_signedleft, tv_waiting, tv_scheduled,
            tv_active, tv_completed, tv_un_invoiced, tv_un_paid, tv_paid;
    LinearLayout ll_lead_to_invoice, ll_cash_flow;
    /**
     * Created lazily by startProDialog and then reused, so show and dismiss calls from the
     * fragment and from myWebClient act on the same dialog.
     */
    public static ProgressDialog dashboardprogressDialog;
    RelativeLayout rl_dashboard;
    WebView wv_dashboard;
    /**
     * Day shift for weekly mode, recomputed in SetSelectDate as addweek * 7.
     */
    int addweekday = 0;
    /**
     * Offsets counted in whole periods from today, one per period type; the arrows move them by
     * one, and choosing a new period type resets all of them to zero.
     */
    int addweek = 0;
    int addyear = 0;
    int addmonth = 0;
    int addday = 0;
    /**
     * Server-side date format used for the range sent to the dashboard request.
     */
    SimpleDateFormat servicecheckformate = new SimpleDateFormat("yyyy-MM-dd");
    leadstatusadapter adapter;
    Calendar calendar;
    /**
     * Set to 1 before the from-date picker opens and to 2 before the to-date picker opens.
     */
    static int typeofdate = 1;
    static AppCompatTextView tv_fromdata, tv_todate;
    LinearLayout ll_fromdate, ll_todate;
    /**
     * fromdate/todate hold yyyy-MM-dd values for the request, and the display pair holds
     * dd-MMMM-yyyy text; they are static because the static call_DashBoardData reads them.
     */
    static String fromdate = "", todate = "", displayfromdate = "", displaytodate = "";

    @Override
    public void onResume() {
        super.onResume();
    }

    public UserDashboard() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainview = inflater.inflate(R.layout.dashboard, container, false);
        // initview looks up every view in mainview, so it must run after the inflate above.
        initview();
        return mainview;
    }

    /**
     * Binds views, seeds today as both ends of the range, wires the click listeners, and then
     * reapplies the period type and tab saved in Shared. The views must be bound before
     * SetSelectDate and selectTab run, because both write to them.
     */
    private void initview() {
        img_lead_to_invoice = (AppCompatImageView) mainview.findViewById(R.id.img_lead_to_invoice);
        img_cash_flow = (AppCompatImageView) mainview.findViewById(R.id.img_cash_flow);

        tv_lead_to_invoice = (AppCompatTextView) mainview.findViewById(R.id.tv_lead_to_invoice);
        tv_cash_flow = (AppCompatTextView) mainview.findViewById(R.id.tv_cash_flow);

        ll_lead_to_invoice = (LinearLayout) mainview.findViewById(R.id.ll_lead_to_invoice);
        ll_cash_flow = (LinearLayout) mainview.findViewById(R.id.ll_cash_flow);
        rl_dashboard = (RelativeLayout) mainview.findViewById(R.id.rl_dashboard);
        wv_dashboard = (WebView) mainview.findViewById(R.id.wv_dashboard);

        tv_opportunity = (AppCompatTextView) mainview.findViewById(R.id.tv_opportunity);
        tv_quote = (AppCompatTextView) mainview.findViewById(R.id.tv_quote);
        tv_signed = (AppCompatTextView) mainview.findViewById(R.id.tv_signed);
        tv_date = (AppCompatTextView) mainview.findViewById(R.id.tv_date);
        img_next = (AppCompatImageView) mainview.findViewById(R.id.img_next);
        img_preview = (AppCompatImageView) mainview.findViewById(R.id.img_preview);
        tv_quoteright = (AppCompatTextView) mainview.findViewById(R.id.tv_quoteright);
        tv_quoteleft = (AppCompatTextView) mainview.findViewById(R.id.tv_quoteleft);
        tv_signedright = (AppCompatTextView) mainview.findViewById(R.id.tv_signedright);
        tv_signedleft = (AppCompatTextView) mainview.findViewById(R.id.tv_signedleft);

        tv_waiting = (AppCompatTextView) mainview.findViewById(R.id.tv_waiting);
        tv_scheduled = (AppCompatTextView) mainview.findViewById(R.id.tv_scheduled);
        tv_active = (AppCompatTextView) mainview.findViewById(R.id.tv_active);
        tv_completed = (AppCompatTextView) mainview.findViewById(R.id.tv_completed);

        tv_un_invoiced = (AppCompatTextView) mainview.findViewById(R.id.tv_un_invoiced);
        tv_un_paid = (AppCompatTextView) mainview.findViewById(R.id.tv_un_paid);
        tv_paid = (AppCompatTextView) mainview.findViewById(R.id.tv_paid);

        tv_fromdata = (AppCompatTextView) mainview.findViewById(R.id.tv_fromdata);
        tv_todate = (AppCompatTextView) mainview.findViewById(R.id.tv_todate);

        tv_selectdatetype = (AppCompatTextView) mainview.findViewById(R.id.tv_selectdatetype);
        // Today is formatted twice: yyyy-MM-dd for the request and day, full month name and year
        // for display.
        Date odate = new Date();
        SimpleDateFormat dosqlFormate = new SimpleDateFormat("yyyy-MM-dd");
        String sqlodate = dosqlFormate.format(odate);
        SimpleDateFormat dofrmfromat = new SimpleDateFormat("dd-MMMM-yyyy");
        String disoodate = dofrmfromat.format(odate);
        fromdate = sqlodate;
        todate = sqlodate;
        displayfromdate = disoodate;
        displaytodate = disoodate;

        ll_fromdate = mainview.findViewById(R.id.ll_fromdate);
        ll_todate = mainview.findViewById(R.id.ll_todate);

        tv_fromdata.setText(displayfromdate);
        tv_todate.setText(displaytodate);

        tv_fromdata.setOnClickListener(this);
        tv_todate.setOnClickListener(this);
        tv_selectdatetype.setOnClickListener(this);

        img_next.setOnClickListener(this);
        img_preview.setOnClickListener(this);
        // Besides recomputing the range, this issues the first count request. If the saved type
        // matches none of the four labels, no range is recomputed and today's dates set above are
        // sent.
        SetSelectDate(Shared.selectdatetype);

        // Html.fromHtml renders the sup tag as superscript text.
        tv_lead_to_invoice.setText(Html.fromHtml("Lead to invoice<sup>TM</sup>"));
        tv_cash_flow.setText(Html.fromHtml("Cash Flow<sup>TM</sup>"));

        ll_lead_to_invoice.setOnClickListener(this);
        ll_cash_flow.setOnClickListener(this);

        // If the saved tab is anything other than 1, this switches to the web view and starts
        // loading the page.
        selectTab(Shared.selectdashboardtab);

        WebViewSetting();
    }

    /**
     * The later setBuiltInZoomControls(true) overrides the earlier false, so pinch zoom works,
     * while setDisplayZoomControls(false) hides the on-screen zoom buttons.
     */
    private void WebViewSetting() {
        wv_dashboard.getSettings().setJavaScriptEnabled(true);
        wv_dashboard.getSettings().setBuiltInZoomControls(false);
        wv_dashboard.getSettings().setSupportZoom(true);
        wv_dashboard.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_dashboard.getSettings().setBuiltInZoomControls(true);
        wv_dashboard.getSettings().setDisplayZoomControls(false);
    }

    /**
     * Shows the progress dialog first, then installs myWebClient so that onPageFinished dismisses
     * it. The URL carries the user id and access token from Shared. If the URL ends in one of the
     * listed document extensions, or contains one of the listed backend paths, it is prefixed with
     * the embedding viewer address; otherwise it loads as is.
     */
    public void LoadWebViewURL() {
        startProDialog();
        wv_dashboard.setWebViewClient(new myWebClient());
        String resume = "http://dashboard.example/wvs_admin_op_expense_management.html?schoolId=" + "YOUR_SCHOOL_ID" + "&userId=" + Shared.getString("appuserId") +
                "&btoken=" + Shared.getString("access_token");

        // replaceAll takes a regex, and a single space matches only literal spaces, so only spaces
        // are percent-encoded.
        resume = resume.replaceAll(" ", "%20");
        // Documents are shown through the Google Docs viewer
        if (resume.endsWith(".doc") || resume.endsWith(".docx") || resume.endsWith(".ppt") || resume.endsWith(".pptx") || resume.endsWith(".pdf")
                || resume.endsWith(".txt")) {
            final String googleDocsUrl = "http://docs.google.com/gview?embedded=true&url=";
            resume = googleDocsUrl + resume;
            wv_dashboard.loadUrl(resume);
        } else {
            // The substring test matches the receipt path anywhere in the URL, not just at its
            // start.
            if (resume.contains("http://backend.example/index.php?abr=content/voucher_receipt/")) {
                final String googleDocsUrl = "http://docs.google.com/gview?embedded=true&url=";
                resume = googleDocsUrl + resume;
                wv_dashboard.loadUrl(resume);
            } else if (resume.contains("\"http://backend.example/index.php?abr=content/lead_")) {
                final String googleDocsUrl = "http://docs.google.com/gview?embedded=true&url=";
                resume = googleDocsUrl + resume;
                wv_dashboard.loadUrl(resume);
            } else {
                // Any other URL is loaded directly, with no viewer prefix.
                wv_dashboard.loadUrl(resume);
            }
        }
    }

    /**
     * Being static, this client cannot reach a fragment instance, so it drives the loading dialog
     * through the static startProDialog/stopProDialog.
     */
    public static class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            UserDashboard.startProDialog();
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            UserDashboard.stopProDialog();
        }
    }

    /**
     * Both tabs are first reset to their unselected icons, and then the chosen one is highlighted.
     * Tab 1 shows the count grid and hides the web view; any other value shows the web view and
     * reloads the page on every selection.
     */
    private void selectTab(int selectdashboardtab) {
        img_lead_to_invoice.setImageResource(R.drawable.un_sel_5);
        tv_lead_to_invoice.setTextColor(getResources().getColor(R.color.c_black));

        img_cash_flow.setImageResource(R.drawable.un_sel_6);
        tv_cash_flow.setTextColor(getResources().getColor(R.color.c_black));
        if (selectdashboardtab == 1) {
            rl_dashboard.setVisibility(View.VISIBLE);
            wv_dashboard.setVisibility(View.GONE);
            img_lead_to_invoice.setImageResource(R.drawable.sel_5);
            tv_lead_to_invoice.setTextColor(getResources().getColor(R.color.c_black));
        } else {
            rl_dashboard.setVisibility(View.GONE);
            wv_dashboard.setVisibility(View.VISIBLE);
            img_cash_flow.setImageResource(R.drawable.sel_6);
            tv_cash_flow.setTextColor(getResources().getColor(R.color.c_black));
            LoadWebViewURL();
        }
    }

    /**
     * Reads schoolId from Shared and the static range, then enqueues the request asynchronously.
     * Only an HTTP 200 passes the body to setData; other status codes and failures leave the views
     * as they were.
     */
    private static void call_DashBoardData() {
        String schoolid = Shared.getString("schoolId");
        String from_date = fromdate;
        String to_date = todate;
        Call<List<DashBoardData>> call = ApiClient.getskapprodclient().create(ApiInterface.class).
                getDashBoadrData("YOUR_API_KEY", "api/v1/crm_status_dashboard/get_dashboard", schoolid, from_date, to_date);
        call.enqueue(new Callback<List<DashBoardData>>() {
            @Override
            public void onResponse(Call<List<DashBoardData>> call, Response<List<DashBoardData>> response) {
                if (response.code() == 200) {
                    setData(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<DashBoardData>> call, Throwable t) {
            }
        });
    }

    /**
     * Matches each entry's id, ignoring case, to one text view. The opportunity, quote and signed
     * ids show "name - count"; the others show the count alone. Unknown ids are skipped, and a
     * repeated id overwrites the earlier value. For example, id "QUOTE", name "Quote" and count 4
     * gives "Quote - 4".
     */
    private static void setData(List<DashBoardData> response) {
        for (int i = 0; i < response.size(); i++) {
            DashBoardData dashBoardData = response.get(i);
            // Stays "0" when the server sends no count; otherwise concatenating with "" turns the
            // value into its string form.
            String count = "0";
            if (dashBoardData.getCount() != null) {
                count = dashBoardData.getCount() + "";
            }
            if (dashBoardData.getId().equalsIgnoreCase("opportunity")) {
                String setdata = dashBoardData.getName() + " - " + count;
                tv_opportunity.setText(setdata);
            } else if (dashBoardData.getId().equalsIgnoreCase("quote_left")) {
                tv_quoteleft.setText(count);
            } else if (dashBoardData.getId().equalsIgnoreCase("quote")) {
                String setdata = dashBoardData.getName() + " - " + count;
                tv_quote.setText(setdata);
            } else if (dashBoardData.getId().equalsIgnoreCase("quote_right")) {
                tv_quoteright.setText(count);
            } else if (dashBoardData.getId().equalsIgnoreCase("signed_left")) {
                tv_signedleft.setText(count);
            } else if (dashBoardData.getId().equalsIgnoreCase("signed")) {
                String setdata = dashBoardData.getName() + " - " + count;
                tv_signed.setText(setdata);
            } else if (dashBoardData.getId().equalsIgnoreCase("signed_right")) {
                tv_signedright.setText(count);
            } else if (dashBoardData.getId().equalsIgnoreCase("signed_waiting")) {
                tv_waiting.setText(count);
            } else if (dashBoardData.getId().equalsIgnoreCase("signed_scheduled")) {
                tv_scheduled.setText(count);
            } else if (dashBoardData.getId().equalsIgnoreCase("signed_active")) {
                tv_active.setText(count);
            } else if (dashBoardData.getId().equalsIgnoreCase("signed_completed")) {
                tv_completed.setText(count);
            } else if (dashBoardData.getId().equalsIgnoreCase("uninvoiced")) {
                tv_un_invoiced.setText(count);
            } else if (dashBoardData.getId().equalsIgnoreCase("unpaid")) {
                tv_un_paid.setText(count);
            } else if (dashBoardData.getId().equalsIgnoreCase("paid")) {
                tv_paid.setText(count);
            }
        }
    }

    /**
     * Reuses the existing dialog and shows it if it is hidden; otherwise it creates a
     * non-cancelable spinner on Shared.activity. A BadTokenException, raised when the window
     * cannot be attached, is caught and printed instead of crashing.
     */
    public static void startProDialog() {
        try {
            if (dashboardprogressDialog != null) {
                if (!dashboardprogressDialog.isShowing()) {
                    dashboardprogressDialog.show();
                }
            } else {
                // The dialog stays bound to whichever activity Shared.activity held when it was
                // first created.
                dashboardprogressDialog = new ProgressDialog(Shared.activity);
                dashboardprogressDialog.setCancelable(false);
                dashboardprogressDialog.setMessage("Loading ... please wait");
                dashboardprogressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dashboardprogressDialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public static void stopProDialog() {
        try {
            if (dashboardprogressDialog != null) {
                if (dashboardprogressDialog.isShowing()) {
                    dashboardprogressDialog.dismiss();
                }
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * For the arrows, the counter matching the label currently shown is moved, and the range is
     * then recomputed, which also refetches the counts. For example, in Weekly mode with addweek
     * at 0, two presses on previous give -2, and the range shifts back 14 days.
     */
    @Override
    public void onClick(View v) {

        if (v == tv_fromdata) {
            typeofdate = 1;
            // Opens the date picker dialog under the tag "From Date" after recording that the from
            // date is being chosen.
            DialogFragment newFragment = new DatePickerDOB();
            newFragment.show(getFragmentManager(), "From Date");
        } else if (v == tv_todate) {
            typeofdate = 2;
            DialogFragment newFragment = new DatePickerDOB();
            newFragment.show(getFragmentManager(), "To Date");
        } else if (v == tv_selectdatetype) {
            showDateTypealert();
        } else if (v == img_preview) {
            if (tv_selectdatetype.getText().toString().equalsIgnoreCase("Daily")) {
                addday--;
            } else if (tv_selectdatetype.getText().toString().equalsIgnoreCase("Weekly")) {
                addweek--;
            } else if (tv_selectdatetype.getText().toString().equalsIgnoreCase("Monthly")) {
                addmonth--;
            } else if (tv_selectdatetype.getText().toString().equalsIgnoreCase("Yearly")) {
                addyear--;
            }
            SetSelectDate(tv_selectdatetype.getText().toString());
        } else if (v == img_next) {
            if (tv_selectdatetype.getText().toString().equalsIgnoreCase("Daily")) {
                addday++;
            } else if (tv_selectdatetype.getText().toString().equalsIgnoreCase("Weekly")) {
                addweek++;
            } else if (tv_selectdatetype.getText().toString().equalsIgnoreCase("Monthly")) {
                addmonth++;
            } else if (tv_selectdatetype.getText().toString().equalsIgnoreCase("Yearly")) {
                addyear++;
            }
            SetSelectDate(tv_selectdatetype.getText().toString());
        } else if (v == ll_lead_to_invoice) {
            Shared.selectdashboardtab = 1;
            selectTab(Shared.selectdashboardtab);
        } else if (v == ll_cash_flow) {
            Shared.selectdashboardtab = 2;
            selectTab(Shared.selectdashboardtab);
        }
    }

    /**
     * Builds a non-cancelable list dialog with the four period types; it closes only by picking an
     * item or pressing its cancel button.
     */
    private void showDateTypealert() {
        final List<String> dataarr = new ArrayList<String>();
        dataarr.add("Daily");
        dataarr.add("Weekly");
        dataarr.add("Monthly");
        dataarr.add("Yearly");

        if (dataarr.size() != 0) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.listalert);

            TextView txt_title = (TextView) dialog.findViewById(R.id.tv_title);
            txt_title.setText("Select");

            ListView lv_list = (ListView) dialog.findViewById(R.id.lv_list);
            adapter = new leadstatusadapter(getActivity(), dataarr);
            lv_list.setAdapter(adapter);

            lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Every offset is cleared, so the newly chosen period starts from the current
                    // date.
                    addweekday = 0;
                    addweek = 0;
                    addyear = 0;
                    addmonth = 0;
                    addday = 0;
                    tv_selectdatetype.setText(dataarr.get(position).toString());
                    // Saves the type, recomputes the range and fetches counts for it.
                    UserDashboard.this.SetSelectDate(dataarr.get(position).toString());
                    dialog.dismiss();
                }
            });

            Button btncancel = (Button) dialog.findViewById(R.id.btncancel);
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Starts each time from a fresh Calendar at the current moment and applies the offset for the
     * given type. It stores the result in the static range fields and tv_date, and then requests
     * counts whether or not the type matched.
     */
    private void SetSelectDate(String selectdate) {
        Shared.selectdatetype = selectdate;
        tv_selectdatetype.setText(selectdate);

        calendar = Calendar.getInstance();
        if (selectdate.equalsIgnoreCase("Daily")) {
            // With addday at -1, this gives yesterday; from and to are the same day.
            calendar.add(Calendar.DATE, addday);
            Date strtdd = calendar.getTime();
            SimpleDateFormat dosqlFormate = new SimpleDateFormat("yyyy-MM-dd");
            String sqlodate = dosqlFormate.format(strtdd);
            SimpleDateFormat dofrmfromat = new SimpleDateFormat("dd-MMMM-yyyy");
            String disoodate = dofrmfromat.format(strtdd);
            fromdate = sqlodate;
            todate = sqlodate;
            displayfromdate = disoodate;
            displaytodate = disoodate;
            tv_date.setText(displayfromdate);
        } else if (selectdate.equalsIgnoreCase("Weekly")) {
            // Moves by whole weeks, then snaps back to that week's Sunday and ends six days later
            // on Saturday. For example, with addweek at 1, the date moves 7 days ahead and then
            // goes to the Sunday of that week.
            addweekday = addweek * 7;
            SimpleDateFormat dofrmfromat = new SimpleDateFormat("dd-MMMM-yyyy");
            calendar.add(Calendar.DATE, addweekday);
            // The first day is set to Sunday before DAY_OF_WEEK is set, so the target week is
            // treated as starting on Sunday whatever the locale's default.
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            Date strtdd = calendar.getTime();
            displayfromdate = dofrmfromat.format(strtdd);
            fromdate = servicecheckformate.format(strtdd);
            calendar.add(Calendar.DATE, 6);
            strtdd = calendar.getTime();
            displaytodate = dofrmfromat.format(strtdd);
            todate = servicecheckformate.format(strtdd);
            tv_date.setText(displayfromdate + " to " + displaytodate);
        } else if (selectdate.equalsIgnoreCase("Monthly")) {
            SimpleDateFormat dofrmfromat = new SimpleDateFormat("dd-MMMM-yyyy");
            int year = calendar.get(Calendar.YEAR);
            // The month may fall outside 0..11; the default lenient Calendar rolls it into the
            // neighbouring year. For example, January (0) with addmonth at -1 becomes December of
            // the previous year.
            int month = calendar.get(Calendar.MONTH) + addmonth;
            calendar.set(year, month, 1);
            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            Date strtdd = calendar.getTime();
            displayfromdate = dofrmfromat.format(strtdd);
            fromdate = servicecheckformate.format(strtdd);
            // Starting from day 1, adding days - 1 reaches the month's last day; for a 30-day
            // month this adds 29.
            calendar.add(Calendar.DATE, days - 1);
            strtdd = calendar.getTime();
            displaytodate = dofrmfromat.format(strtdd);
            todate = servicecheckformate.format(strtdd);
            tv_date.setText(displayfromdate + " to " + displaytodate);
        } else if (selectdate.equalsIgnoreCase("Yearly")) {
            // Years run from 1 July to 30 June
            SimpleDateFormat dofrmfromat = new SimpleDateFormat("dd-MMMM-yyyy");
            // Years run from July to June. If the current 1-based month is before 7, the running
            // year began in the previous calendar year, so one is subtracted below.
            int year = calendar.get(Calendar.YEAR) + addyear;
            int month = calendar.get(Calendar.MONTH) + 1;
            calendar.set(year, 0, 1);
            if (month < 7) {
                Calendar calendar1 = Calendar.getInstance();
                int year1 = calendar1.get(Calendar.YEAR) + addyear - 1;
                // Month index 6 is July, because Calendar months are 0-based. Adding 11 months
                // lands on June 1, and adding that month's maximum of 30 days minus one gives June
                // 30.
                calendar1.set(year1, 6, 1);
                Date strtdd = calendar1.getTime();
                displayfromdate = dofrmfromat.format(strtdd);
                fromdate = servicecheckformate.format(strtdd);
                calendar1.add(Calendar.MONTH, 11);
                int days = calendar1.getActualMaximum(Calendar.DATE);
                calendar1.add(Calendar.DATE, days - 1);
                strtdd = calendar1.getTime();
                displaytodate = dofrmfromat.format(strtdd);
                todate = servicecheckformate.format(strtdd);
                tv_date.setText(displayfromdate + " to " + displaytodate);
            } else {
                Calendar calendar1 = Calendar.getInstance();
                // From July onward, the running year begins in the current calendar year, shifted
                // by addyear.
                int year1 = calendar1.get(Calendar.YEAR) + addyear;
                calendar1.set(year1, 6, 1);
                Date strtdd = calendar1.getTime();
                displayfromdate = dofrmfromat.format(strtdd);
                fromdate = servicecheckformate.format(strtdd);
                calendar1.add(Calendar.MONTH, 11);
                int days = calendar1.getActualMaximum(Calendar.DATE);
                calendar1.add(Calendar.DATE, days - 1);
                strtdd = calendar1.getTime();
                displaytodate = dofrmfromat.format(strtdd);
                todate = servicecheckformate.format(strtdd);
                tv_date.setText(displayfromdate + " to " + displaytodate);
            }
        }
        // Refetches the counts for the range computed above.
        call_DashBoardData();
    }

    /**
     * Opens a dark-themed picker preset to today. onDateSet rebuilds the picked date and formats
     * it as yyyy-MM-dd into a local string.
     */
    public static class DatePickerDOB extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK, this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar calndr = Calendar.getInstance();
            // The picker reports the month 0-based, the same as Calendar.MONTH, so it is set
            // without adjustment.
            calndr.set(Calendar.MONTH, month);
            calndr.set(Calendar.DATE, day);
            calndr.set(Calendar.YEAR, year);
            Date date = calndr.getTime();
            SimpleDateFormat dofrmfromat = new SimpleDateFormat("yyyy-MM-dd");
            String disoodate = dofrmfromat.format(date);
        }
    }
}
