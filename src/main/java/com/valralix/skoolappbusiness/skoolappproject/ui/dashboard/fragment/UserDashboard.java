/*
 * Shows CRM status counts for a date range, chosen as a day, week, month or year that can be
 * stepped backward or forward, or as explicit from and to dates. SetSelectDate turns the period
 * type and its offset counter into the static fromdate and todate strings and calls
 * call_DashBoardData. That method shows a blocking spinner and sends the school id and both dates
 * through Retrofit; on a 200 reply it hands the list to setData, which writes the counts into the
 * views. The views, dates and dialog are static so that the static network callbacks and the
 * nested DatePickerDOB can reach them, and each onCreateView rebinds them to the newest layout.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.dashboard.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiClient;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.DashBoardData;
import com.valralix.skoolappbusiness.gravitywealth.ui.addnewleaddoc.adapter.leadstatusadapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserDashboard extends Fragment implements View.OnClickListener{
View mainview;
    Calendar calendar;
    AppCompatTextView tv_date;
    static AppCompatTextView tv_todate;
    static AppCompatTextView tv_fromdata;

    static AppCompatTextView tv_opportunity;
    static AppCompatTextView tv_quote;
    static AppCompatTextView tv_signed;
    AppCompatTextView tv_selectdatetype;
    static AppCompatTextView tv_quoteright;
    static AppCompatTextView tv_quoteleft;
    static AppCompatTextView tv_signedright;
    static AppCompatTextView tv_signedleft;
    static AppCompatTextView tv_waiting;
    static AppCompatTextView tv_scheduled;
    static AppCompatTextView tv_active;
    static AppCompatTextView tv_completed;
    static AppCompatTextView tv_un_invoiced;
    static AppCompatTextView tv_un_paid;
    static AppCompatTextView tv_paid;
    LinearLayout ll_fromdate,ll_todate;

    AppCompatImageView img_preview,img_next;

    /**
     * A value of 1 means the date picker fills the from date; any other value means the to date.
     * onClick sets it just before showing the picker.
     */
    static int typeofdate=1;

    /**
     * Range bounds in yyyy-MM-dd sent to the server. initview, SetSelectDate and DatePickerDOB all
     * write them, so a fetch uses whichever values were set last.
     */
    static String fromdate="";
    static String todate="";
static ProgressDialog progressDialog;
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        mainview= inflater.inflate(R.layout.dashboard, container, false);
        initview();
        return mainview;
    }

    private void initview(){
        tv_opportunity=(AppCompatTextView)mainview.findViewById(R.id.tv_opportunity);
        tv_quote=(AppCompatTextView)mainview.findViewById(R.id.tv_quote);
        tv_signed=(AppCompatTextView)mainview.findViewById(R.id.tv_signed);

        tv_date=(AppCompatTextView)mainview.findViewById(R.id.tv_date);
        img_next=(AppCompatImageView) mainview.findViewById(R.id.img_next);
        img_preview=(AppCompatImageView) mainview.findViewById(R.id.img_preview);

        tv_quoteright=(AppCompatTextView)mainview.findViewById(R.id.tv_quoteright);
        tv_quoteleft=(AppCompatTextView)mainview.findViewById(R.id.tv_quoteleft);
        tv_signedright=(AppCompatTextView)mainview.findViewById(R.id.tv_signedright);
        tv_signedleft=(AppCompatTextView)mainview.findViewById(R.id.tv_signedleft);

        tv_waiting=(AppCompatTextView)mainview.findViewById(R.id.tv_waiting);
        tv_scheduled=(AppCompatTextView)mainview.findViewById(R.id.tv_scheduled);
        tv_active=(AppCompatTextView)mainview.findViewById(R.id.tv_active);
        tv_completed=(AppCompatTextView)mainview.findViewById(R.id.tv_completed);

        tv_un_invoiced=(AppCompatTextView)mainview.findViewById(R.id.tv_un_invoiced);
        tv_un_paid=(AppCompatTextView)mainview.findViewById(R.id.tv_un_paid);
        tv_paid=(AppCompatTextView)mainview.findViewById(R.id.tv_paid);

        tv_fromdata=(AppCompatTextView)mainview.findViewById(R.id.tv_fromdata);
        tv_todate=(AppCompatTextView)mainview.findViewById(R.id.tv_todate);
        tv_selectdatetype=(AppCompatTextView) mainview.findViewById(R.id.tv_selectdatetype);
        // Both bounds start as today. SetSelectDate("Daily") at the end of this method recomputes
        // them with addday 0, which gives the same values, and triggers the first fetch.
        java.util.Date date=new java.util.Date();
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
         fromdate=sdf.format(date)+"";
         todate=sdf.format(date)+"";

        ll_fromdate=(LinearLayout)mainview.findViewById(R.id.ll_fromdate);
        ll_todate=(LinearLayout)mainview.findViewById(R.id.ll_todate);

        tv_fromdata.setText(fromdate);
        tv_todate.setText(todate);

        tv_fromdata.setOnClickListener(this);
        tv_todate.setOnClickListener(this);
        tv_selectdatetype.setOnClickListener(this);

        img_next.setOnClickListener(this);
        img_preview.setOnClickListener(this);
        SetSelectDate("Daily");
    }

    /**
     * Reads the static bounds at call time, so callers must set fromdate and todate before
     * calling.
     */
    private static void call_DashBoardData(){
        String schoolId= Shared.getString("schoolId");
        String fdate=fromdate;
        String tdate=todate;
        // The spinner is non-cancelable, so the screen stays blocked until onResponse or onFailure
        // dismisses it.
        startProDialog();
        ApiInterface apiInterface = ApiClient.getskapprodclient().create(ApiInterface.class);
        retrofit2.Call<List<DashBoardData>> business=apiInterface.getDashBoadrData("YOUR_API_KEY","api/v1/crm_status_dashboard/get_dashboard",schoolId,fdate,tdate);

        business.enqueue(new Callback<List<DashBoardData>>() {
            @Override
            public void onResponse(Call<List<DashBoardData>> call, Response<List<DashBoardData>> response) {
                stopProDialog();
                // Any other status only dismisses the spinner and leaves the previous counts on
                // screen.
                if (response.code()==200){
                    List<DashBoardData> data=response.body();
                    setData(data);
                }
            }

            @Override
            public void onFailure(Call<List<DashBoardData>> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Routes each entry by its id, compared ignoring case. The stage ids opportunity, quote and
     * signed show "name - count" (a count of 4 gives "<name> - 4"); the side and sub-status ids
     * show the bare count; unknown ids are skipped. A later entry with a repeated id overwrites
     * the earlier one.
     */
    private static void setData(List<DashBoardData> data){
        for (int i=0;i<data.size();i++){
            DashBoardData d=data.get(i);
            String count=d.getCount()+"";
            if (d.getId().equalsIgnoreCase("opportunity")){
              String txt= d.getName()+" - "+count;
                tv_opportunity.setText(txt);
            }
            else if (d.getId().equalsIgnoreCase("quote_left")){
                tv_quoteleft.setText(count);
            }
            else if (d.getId().equalsIgnoreCase("quote")){
                String txt= d.getName()+" - "+count;
                tv_quote.setText(txt);
            }

            else if (d.getId().equalsIgnoreCase("quote_right")){
                tv_quoteright.setText(count);
            }
            else if (d.getId().equalsIgnoreCase("signed_left")){
                tv_signedleft.setText(count);
            }

            else if (d.getId().equalsIgnoreCase("signed")){
                String txt= d.getName()+" - "+count;
                tv_signed.setText(txt);
            }
            else if (d.getId().equalsIgnoreCase("signed_right")){
                tv_signedright.setText(count);
            }
            else if (d.getId().equalsIgnoreCase("signed_waiting")){
                tv_waiting.setText(count);
            }

            else if (d.getId().equalsIgnoreCase("signed_scheduled")){
                tv_scheduled.setText(count);
            }

            else if (d.getId().equalsIgnoreCase("signed_active")){
                tv_active.setText(count);
            }

            else if (d.getId().equalsIgnoreCase("signed_completed")){
                tv_completed.setText(count);
            }

            else if (d.getId().equalsIgnoreCase("uninvoiced")){
               tv_un_invoiced.setText(count);
            }
            else if (d.getId().equalsIgnoreCase("unpaid")){
                tv_un_paid.setText(count);
            }
            else if (d.getId().equalsIgnoreCase("paid")){
                tv_paid.setText(count);
            }




        }

    }

    /**
     * Replaces any earlier reference with a new dialog built on Shared.activity, so stopProDialog
     * acts only on the dialog created last.
     */
    public static void startProDialog() {
        if (progressDialog != null) {
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(Shared.activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    public static void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Comparing by reference works because initview registered this listener on these exact
        // view instances.
        if (view==tv_fromdata){
            typeofdate=1;
            new UserDashboard.DatePickerDOB().show(getFragmentManager(), "From Date");
        }
        else if (view==tv_todate){
            typeofdate=2;
            new UserDashboard.DatePickerDOB().show(getFragmentManager(), "To Date");
        }

        else if (view==tv_selectdatetype){
            showDateTypealert();
        }

        else if (view==img_preview){
            // Prev and next shift only the counter of the period type currently shown in
            // tv_selectdatetype, then recompute the range. For example, Weekly with addweek 0 and
            // prev gives -1, which is one week back.
            if (tv_selectdatetype.getText().toString().equalsIgnoreCase("Daily")){
                addday=addday-1;
            }

            else if (tv_selectdatetype.getText().toString().equalsIgnoreCase("Weekly")){
                addweek=addweek-1;
            }
            else if (tv_selectdatetype.getText().toString().equalsIgnoreCase("Monthly")){
                addmonth=addmonth-1;
            }
            else if (tv_selectdatetype.getText().toString().equalsIgnoreCase("Yearly")){
                addyear=addyear-1;
            }

            SetSelectDate(tv_selectdatetype.getText().toString());


        }

        else if (view==img_next){
            if (tv_selectdatetype.getText().toString().equalsIgnoreCase("Daily")){
                addday=addday+1;
            }

            else if (tv_selectdatetype.getText().toString().equalsIgnoreCase("Weekly")){
                addweek=addweek+1;
            }
            else if (tv_selectdatetype.getText().toString().equalsIgnoreCase("Monthly")){
                addmonth=addmonth+1;
            }
            else if (tv_selectdatetype.getText().toString().equalsIgnoreCase("Yearly")){
                addyear=addyear+1;
            }

            SetSelectDate(tv_selectdatetype.getText().toString());
        }
    }

    /**
     * Lists the four period types in a non-cancelable dialog. Picking one resets all offsets, so
     * the new type starts at the current day, week, month or year.
     */
    private void showDateTypealert(){
        final List<String> dateTypes = new ArrayList<>();


        dateTypes.add("Daily");
        dateTypes.add("Weekly");
        dateTypes.add("Monthly");
        dateTypes.add("Yearly");


        if (dateTypes.size()!=0){
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.listalert);

            TextView tv_title =(TextView)dialog.findViewById(R.id.tv_title) ;
            tv_title.setText("Select");

            ListView lv_list =(ListView) dialog.findViewById(R.id.lv_list) ;



            adapter=new leadstatusadapter(getActivity(),dateTypes);
            lv_list.setAdapter(adapter);

            lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent,
                                        final View view, int position, long id) {
                     // Resetting before SetSelectDate means that switching from Monthly two steps
                     // back to Weekly shows this week rather than carrying the offset over.
                     addweekday=0;
                     addweek=0;
                     addyear=0;
                     addmonth=0;
                     addday=0;

                    tv_selectdatetype.setText(dateTypes.get(position).toString());
                   SetSelectDate(dateTypes.get(position).toString());

                   dialog.dismiss();
                }

            });

            Button btncancel=(Button) dialog.findViewById(R.id.btncancel);
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });




            dialog.show();
        }

    }

    leadstatusadapter adapter ;

    /**
     * Offsets from today in units of the selected period. SetSelectDate derives addweekday as
     * addweek * 7.
     */
    int addweekday=0;
    int addweek=0;
    int addyear=0;
    int addmonth=0;
    int addday=0;
    private void SetSelectDate(String datetype){
        tv_selectdatetype.setText(datetype);
        // A fresh Calendar at the current moment is the base of every computation, so the range
        // depends only on the counters and not on the previous range.
        calendar = Calendar.getInstance();
        // Daily shifts today by addday days and uses that one date as both bounds; addday -1 gives
        // yesterday for from and to.
        if (datetype.equalsIgnoreCase("Daily")){
            calendar.add(Calendar.DAY_OF_MONTH, addday);
            java.util.Date currentDate=calendar.getTime();
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
            fromdate=sdf.format(currentDate);
            todate=sdf.format(currentDate);
            tv_date.setText(fromdate);
        }
        else if (datetype.equalsIgnoreCase("Weekly")){
            // Weekly: addweek -2 gives addweekday -14. After moving 14 days back, setting
            // DAY_OF_WEEK to Sunday with Sunday as the first day lands on that week's Sunday, and
            // adding 6 days gives its Saturday.
            addweekday=addweek * 7;
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");

            calendar.add(Calendar.DAY_OF_MONTH, addweekday);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
            calendar.set(Calendar.DAY_OF_WEEK, calendar.SUNDAY);
            java.util.Date startDate = calendar.getTime();
            String firstDateOfWeek=sdf.format(startDate);
            calendar.add(Calendar.DAY_OF_MONTH, 6);
            java.util.Date lastDate = calendar.getTime();
            String lastDateOfWeek=sdf.format(lastDate);
            fromdate=firstDateOfWeek;
            todate=lastDateOfWeek;
            tv_date.setText(fromdate+" to "+todate);
        }
        else if (datetype.equalsIgnoreCase("Monthly")){
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            // The month can fall outside 0..11, and the default lenient Calendar rolls it into the
            // adjacent year. December (11) plus 1 gives 12, which set turns into January of the
            // next year.
            month=month+addmonth;
            calendar.set(year, month,1);
            // The last day is the first day plus the month length minus one; a 30-day month adds
            // 29 days to reach day 30.
            int maxday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            java.util.Date firstDateOfMonth = calendar.getTime();
            String firstDate=sdf.format(firstDateOfMonth);
            calendar.add(Calendar.DAY_OF_MONTH, maxday-1);
            java.util.Date lastDate= calendar.getTime();
            String last_date= sdf.format(lastDate);
            fromdate=firstDate;
            todate=last_date;
            tv_date.setText(fromdate+" to "+todate);
        }
        else if (datetype.equalsIgnoreCase("Yearly")){
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");

            int year = calendar.get(Calendar.YEAR);
            year=year+addyear;
            // Yearly: the from date is January 1 of the shifted year. The to date comes from
            // jumping to December 1 of that year and adding 31 - 1 days, which gives December 31.
            calendar.set(year, 0,1);
            java.util.Date firstDate=calendar.getTime();
            String firstdate=sdf.format(firstDate);

            year=calendar.get(Calendar.YEAR);
            int month=11;

            calendar.set(year, month,1);
            int maxday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            calendar.add(Calendar.DAY_OF_MONTH, maxday-1);
            java.util.Date lastDate= calendar.getTime();
            String last_date= sdf.format(lastDate);
            fromdate=firstdate;
            todate=last_date;
            tv_date.setText(fromdate+" to "+todate);
        }

        // Every range change ends in a fetch, so each type change or prev/next step issues one
        // request.
        call_DashBoardData();

    }

    /**
     * Opens at today's date each time, not at the current bound. The picked date replaces from or
     * to according to typeofdate, then the data is fetched again using the other bound as last
     * set.
     */
    public static class DatePickerDOB extends DialogFragment implements DatePickerDialog.OnDateSetListener {


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {


            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month =c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(),
                    AlertDialog.THEME_DEVICE_DEFAULT_DARK, this, year, month, day);

        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            Calendar datecalendar = Calendar.getInstance();
            // The picker's month is zero-based, matching Calendar.MONTH, so it is passed
            // unchanged. The time of day stays at the moment of picking, and the formatter drops
            // it.
            datecalendar.set(Calendar.MONTH, month);
            datecalendar.set(Calendar.DAY_OF_MONTH, day);
            datecalendar.set(Calendar.YEAR, year);
            java.util.Date date=datecalendar.getTime();
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
            String mDate=sdf.format(date);

            // Only the matching text view is updated; tv_date keeps showing the range set by
            // SetSelectDate.
            if (typeofdate==1){
                fromdate=mDate;
                tv_fromdata.setText(fromdate);
                call_DashBoardData();
            }
            else {
                todate=mDate;
                tv_todate.setText(todate);
                call_DashBoardData();
            }

        }
    }

}
