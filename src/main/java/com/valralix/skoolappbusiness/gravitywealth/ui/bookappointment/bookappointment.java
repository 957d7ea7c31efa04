/*
 * Runs a screen for booking an appointment with a user from the current school. On creation it
 * fills the date and time labels with the current moment, builds the hour choices, and fetches the
 * school's users so one can be picked. Submitting first checks the form. It then asks for calendar
 * permissions and fetches the picked user's details, and only after that posts the appointment. On
 * a success reply it may add a device calendar event and then closes. The shared
 * selectdatecalendar, uploadtime, uploaddate, selectclient and selecthours fields carry the
 * choices from the pickers to the upload.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.bookappointment;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.getparentinfo;
import com.valralix.earstudio.retrofit.response.schoolusers;
import com.cydania.cr.gravitywealth.ui.addnewleaddoc.adapter.leadstatusadapter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class bookappointment extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled by call_getschoolusers in server order; selectclient and list positions index into
     * it, so it must stay aligned with dataarr.
     */
    List<schoolusers> schoolusersarr;
    RelativeLayout rlback;
    /**
     * Offsets of the red asterisk, overwritten by each sethinttext_sign call.
     */
    int startpoint, endpoint;
    AppCompatTextView tv_client, tv_date, tv_time, tv_hours, tv_venue, tv_selectclient, tv_selectdate, tv_selecttime,tv_selecthours;
    SpannableStringBuilder builder;
    AppCompatEditText et_venue;
    AppCompatButton btnsubmit;
    /**
     * Display names built in the same order as schoolusersarr, so a row position in the client
     * dialog is also an index into schoolusersarr; null until the user list arrives.
     */
    private List<String> dataarr;
    leadstatusadapter adapter;
    ApiInterface apiService;
    ProgressDialog progressDialog;
    /**
     * selectdatecalendar holds the full chosen start date-time; the date and time pickers both
     * change it, so picking in either order gives one combined value.
     */
    Calendar selectdatecalendar,cal;
    ProgressBar prbloding;
    Calendar currenttime, currentdate,selectdatetime;
    SimpleDateFormat selectdate = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat selecttime = new SimpleDateFormat("HH:mm a");
    SimpleDateFormat uploadselecttime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * uploadtime is the start as yyyy-MM-dd HH:mm:ss and is parsed back when the end time is
     * computed; uploaddate is the yyyy-MM-dd date sent separately.
     */
    String uploadtime="",uploaddate="";
    /**
     * Set only when the details request returns 200, just before call_addappointment reads it.
     */
    getparentinfo userdata;
    /**
     * selectclient indexes schoolusersarr; selecthours counts 1 to 8, and 0 means no choice yet,
     * which blocks submit.
     */
    int selectclient=0,selecthours=0;
    /**
     * Holds the result of the last permission check; addeventincal skips the calendar insert while
     * it is false.
     */
    boolean calendarallowed=false;
    private List<String> hoursdataarr;

    @Override
    protected void onResume() {
        super.onResume();
        // Shared.activity is the context that startProDialog uses when it first builds the
        // progress dialog, so it is reset whenever this screen comes back to the front.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookappointment);
        Shared.activity = this;
        initview();
        // Built after initview, but before any click can open the hours dialog that needs it.
        sethoursvalue();

    }

    /**
     * Adds eight labels, from "1 Hours" to "8 Hours"; the row at position p stands for p+1 hours,
     * a mapping that showhours relies on.
     */
    private void sethoursvalue() {
        hoursdataarr=new ArrayList<>();
        for(int i=0;i<8;i++){
            hoursdataarr.add((i+1)+" Hours");
        }
    }

    /**
     * Requests both calendar permissions. Whether they are granted or denied, the listener goes on
     * to call_parentinfo, so the booking is still sent, and only the later calendar insert depends
     * on the result.
     */
    private void checkPermission() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.READ_CALENDAR
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // True only when every requested permission is granted; one denial keeps the
                // calendar insert off.
                calendarallowed = report.areAllPermissionsGranted();
                call_parentinfo();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues straight to the system prompt without showing the user any rationale
                // first.
                token.continuePermissionRequest();
            }
        }).check();

    }

    /**
     * Binds the views and clicks, fills in default values, and starts loading the user list; it
     * must run before anything that touches these fields.
     */
    private void initview() {
        prbloding = (ProgressBar) findViewById(R.id.prbloding);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        tv_client = (AppCompatTextView) findViewById(R.id.tv_client);
        tv_date = (AppCompatTextView) findViewById(R.id.tv_date);
        tv_time = (AppCompatTextView) findViewById(R.id.tv_time);
        tv_hours = (AppCompatTextView) findViewById(R.id.tv_hours);
        tv_venue = (AppCompatTextView) findViewById(R.id.tv_venue);
        tv_selectclient = (AppCompatTextView) findViewById(R.id.tv_selectclient);
        tv_selectdate = (AppCompatTextView) findViewById(R.id.tv_selectdate);
        tv_selecttime = (AppCompatTextView) findViewById(R.id.tv_selecttime);
        tv_selecthours = (AppCompatTextView) findViewById(R.id.tv_selecthours);
        et_venue = (AppCompatEditText) findViewById(R.id.et_venue);
        btnsubmit = (AppCompatButton) findViewById(R.id.btnsubmit);
        tv_selectclient.setOnClickListener(this);
        tv_selectdate.setOnClickListener(this);
        tv_selecttime.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
        rlback.setOnClickListener(this);
        tv_selecthours.setOnClickListener(this);

        // Starts the appointment at the current moment, seconds included; later time picks change
        // only hour and minute, so these seconds stay in uploadtime.
        selectdatecalendar=Calendar.getInstance();
        uploadtime=uploadselecttime.format(selectdatecalendar.getTime());
        uploaddate=selectdate.format(selectdatecalendar.getTime());
        tv_selectdate.setText(uploaddate);
        String time = ""+selecttime.format(selectdatecalendar.getTime());
        tv_selecttime.setText(time);


        // Each label gets its text followed by a red asterisk.
        sethinttext_sign(tv_client, "Client ");
        sethinttext_sign(tv_date, "Date ");
        sethinttext_sign(tv_time, "Time ");
        sethinttext_sign(tv_hours, "Hours ");
        sethinttext_sign(tv_venue, "Venue ");

        // Runs at once, so the client dialog has nothing to show until this request succeeds.
        call_getschoolusers();

    }

    @Override
    public void onClick(View v) {
        // These checks are independent ifs rather than else-ifs; each view matches at most one of
        // them.
        if (v == rlback) {
            finish();
        }
        if (v == tv_selectclient) {
            showclientalert();
        }
        if (v == tv_selectdate) {
            ShowDatePiker();
        }
        if (v == tv_selecthours) {
            showhours();
        }
        if (v == tv_selecttime) {
            ShowTimePiker();
        }
        if (v == btnsubmit) {
            // The date and time labels were filled in initview, so those checks only fail if the
            // labels are cleared. The client label is empty unless a user was preselected or
            // chosen.
            if(tv_selectclient.getText().toString().trim().equalsIgnoreCase("")){
                Toast.makeText(getApplicationContext(),"Select Client",Toast.LENGTH_LONG).show();
            } else if(tv_selectdate.getText().toString().trim().equalsIgnoreCase("")){
                Toast.makeText(getApplicationContext(),"Select Date",Toast.LENGTH_LONG).show();
            } else if(tv_selecttime.getText().toString().trim().equalsIgnoreCase("")){
                Toast.makeText(getApplicationContext(),"Select Time",Toast.LENGTH_LONG).show();
            }else if(selecthours == 0){
                Toast.makeText(getApplicationContext(),"Select Hours",Toast.LENGTH_LONG).show();
            }else if(et_venue.getText().toString().trim().equalsIgnoreCase("")){
                Toast.makeText(getApplicationContext(),"Enter Venue",Toast.LENGTH_LONG).show();
            }else {
                // Does not upload directly: the permission check leads on to the details request
                // and then to the upload.
                checkPermission();
            }
        }
    }

    private void ShowTimePiker() {
        if(selectdatecalendar==null){
            selectdatecalendar=Calendar.getInstance();
        }
        // Opens on the hour and minute already chosen, or on the load-time values; the final false
        // argument selects a 12-hour picker.
        int mHour = selectdatecalendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = selectdatecalendar.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(bookappointment.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                selectdatecalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                selectdatecalendar.set(Calendar.MINUTE, selectedMinute);
                String time = ""+selecttime.format(selectdatecalendar.getTime());
                // uploadtime is updated together with the label, so the upload and the calendar
                // event use the chosen time.
                uploadtime=""+uploadselecttime.format(selectdatecalendar.getTime());
                tv_selecttime.setText(time);
            }
        }, mHour, mMinute, false);
        mTimePicker.show();
    }

    private void ShowDatePiker() {
        if(selectdatecalendar==null){
            selectdatecalendar=Calendar.getInstance();
        }
        // The picker opens on the date already held in selectdatecalendar.
        int mYear = selectdatecalendar.get(Calendar.YEAR);
        int mMonth = selectdatecalendar.get(Calendar.MONTH);
        int mDay = selectdatecalendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(bookappointment.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        selectdatecalendar.set(Calendar.YEAR,year);
                        selectdatecalendar.set(Calendar.MONTH,monthOfYear);
                        selectdatecalendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                        // uploadtime holds both date and time, so it also has to change when only
                        // the date changes.
                        uploadtime=""+uploadselecttime.format(selectdatecalendar.getTime());
                        // Builds a d-M-yyyy string from the picker values, adding 1 because
                        // monthOfYear counts from 0. For example, day 5 with month index 2 gives
                        // "5-3-<year>", which is reparsed and shown as "<year>-03-05". On a parse
                        // failure the label and uploaddate keep their old values.
                        String currentdateString = dayOfMonth+"-"+(monthOfYear+1)+"-"+year;
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                        try {
                            Date date1 = dateFormat.parse(currentdateString);
                            uploaddate = selectdate.format(date1);
                            tv_selectdate.setText(uploaddate);
                        } catch (ParseException e) {
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();

    }


    /**
     * Keeps one dialog per screen: it reuses the existing instance if there is one, otherwise
     * builds a non-cancelable spinner on Shared.activity.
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
     * Does nothing if no dialog was built or if it is already hidden, so calling it twice is
     * harmless.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }



    /**
     * Fetches details for the selected user, using that user's id, which the code names phone.
     * Only a 200 reply moves on to call_addappointment; any other code just closes the dialog, and
     * the booking stops there.
     */
    private void call_parentinfo() {
        startProDialog();
        String phone = schoolusersarr.get(selectclient).getUserId();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        apiService.getparentinfo(phone).enqueue(new Callback<getparentinfo>() {
            @Override
            public void onResponse(Call<getparentinfo> call, Response<getparentinfo> response) {
                stopProDialog();
                if (response.code() == 200) {
                    userdata = response.body();
                    // Replaces the client label with first and last name taken from the details,
                    // where before it showed the list name.
                    String name = response.body().getFirstName() + " " + response.body().getLastName();
                    tv_selectclient.setText(name);
                    call_addappointment();
                }
            }

            @Override
            public void onFailure(Call<getparentinfo> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(bookappointment.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    /**
     * Makes a builder such as "Client *": the text "Client " has length 7, so the span covers
     * offsets 7 to 8, just the asterisk. Exclusive bounds keep text added at either edge from
     * taking the red color.
     */
    private void sethinttext_sign(AppCompatTextView tv_hint, String text) {
        builder = new SpannableStringBuilder();
        builder.append(text);
        startpoint = builder.length();
        builder.append("*");
        endpoint = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), startpoint, endpoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_hint.setText(builder);
    }

    /**
     * Computes the end time and sends the appointment as form parts. It needs userdata,
     * selectclient, the upload strings and Shared.updatelead to be set already.
     */
    private void call_addappointment() {
        String endtime="";
        try {
            // End time = start + selecthours hours. For example, a start ending "10:30:00" with 2
            // hours gives "12:30:00"; a start late in the day rolls over into the next date. If
            // parsing fails, endtime is sent as an empty string.
            Date date1 = uploadselecttime.parse(uploadtime);
            Calendar c = Calendar.getInstance();
            c.setTime(date1);
            c.add(Calendar.HOUR, +selecthours);
            endtime = uploadselecttime.format(c.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        String user_email = userdata.getEmailAddress();
        String firstname = userdata.getFirstName();
        String lastname = userdata.getLastName();
        String leadid = Shared.updatelead.getId()+"";
        String phone = userdata.getPhone();
        String userid = schoolusersarr.get(selectclient).getUserId();
        // The school id is lowercased here, while the user-list request sends
        // Shared.getString("schoolId") as stored.
        String schoolid = Shared.getString("schoolId").toLowerCase();
        String appuserid = Shared.getString("appuserId");
        String date = uploaddate;
        String time = uploadtime;
        String leadowner = Shared.updatelead.getLeadOwner();
        String leadstatus = Shared.updatelead.getLeadStatus();
        // The venue text entered on the form is kept in leadname.
        String leadname = et_venue.getText().toString().trim();
        // Each value becomes its own text part. Each variable is paired with a part name in the
        // order written, so changing a position changes which field the server gets for each
        // value.
        RequestBody in_user_email = createPartFromString(""+"");
        RequestBody in_address_line1 = createPartFromString(""+user_email);
        RequestBody in_address_line2 = createPartFromString(""+firstname);
        RequestBody in_address_line3 = createPartFromString(""+"");
        RequestBody in_city = createPartFromString(""+lastname);
        RequestBody in_state = createPartFromString(""+leadid);
        RequestBody in_pin_code = createPartFromString(""+phone);
        RequestBody in_business_name = createPartFromString(""+userid);
        // These two parts always send the fixed values "0" and "2", whatever the form holds.
        RequestBody i_service_tax_no = createPartFromString(""+"0");
        RequestBody in_phone = createPartFromString(""+schoolid);
        RequestBody in_last_updated_by =createPartFromString(""+"2");
        RequestBody int_last_updated_id = createPartFromString(""+appuserid);
        RequestBody in_quotation_date = createPartFromString(""+date);
        RequestBody i_due_date = createPartFromString(""+time);
        RequestBody in_status = createPartFromString(""+leadowner);
        RequestBody in_phone2 = createPartFromString(""+leadstatus);
        RequestBody in_address_line4 = createPartFromString(""+leadname);
        RequestBody in_province = createPartFromString(""+endtime);

        // The upload uses a different client from the one used for the user list and details
        // requests.
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.addappointment("YOUR_API_KEY",
                "/api/v1/crm_appointment",
                in_user_email,
                in_address_line1,
                in_address_line2,
                in_address_line3,
                in_city,
                in_state,
                in_pin_code,
                in_business_name,
                i_service_tax_no,
                in_phone,
                in_last_updated_by,
                int_last_updated_id,
                in_quotation_date,
                i_due_date,
                in_status,
                in_phone2,
                in_address_line4,
                in_province
        ).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                stopProDialog();
                // Only a 200 reply goes on to read the body; other codes close the dialog and keep
                // the screen open, so the user can submit again.
                if (response.code() == 200) {
                    getSuccessMsg(response);

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The message is shown only for network-level IOExceptions; other failures just
                // close the dialog.
                if (t instanceof IOException) {
                    Toast.makeText(bookappointment.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    @NonNull
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MultipartBody.FORM, descriptionString);
    }

    /**
     * Reads the body as JSON. Only when "error" is false does it show the server message and go on
     * to the calendar step. When "error" is true, nothing is shown and the screen stays open. A
     * malformed body is only printed.
     */
    private void getSuccessMsg(Response<String> response) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response.body().toString());
            if (!jsonObject.getBoolean("error")) {
                Toast.makeText(getApplicationContext(), "" + jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                try {
                    // Start and end are rebuilt from uploadtime and selecthours, the same inputs
                    // call_addappointment used, so the event matches the uploaded times.
                    Date date1 = uploadselecttime.parse(uploadtime);
                    Calendar startcal = Calendar.getInstance();
                    startcal.setTime(date1);
                    Calendar endcal = Calendar.getInstance();
                    endcal.setTime(date1);
                    endcal.add(Calendar.HOUR, +selecthours);
                    addeventincal(startcal,endcal);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes one event with the lead's brand name as both title and description, in the device's
     * default time zone and a fixed calendar id. The insert runs only when permission was granted,
     * and the screen closes either way.
     */
    private void addeventincal(Calendar cal, Calendar endcal) {
        final long startTime = cal.getTimeInMillis();
        final long endTime = endcal.getTimeInMillis();
        ContentResolver cr = getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, startTime);
        values.put(CalendarContract.Events.DTEND, endTime);
        values.put(CalendarContract.Events.TITLE, Shared.updatelead.getBrandName());
        values.put(CalendarContract.Events.DESCRIPTION, Shared.updatelead.getBrandName());
        values.put(CalendarContract.Events.CALENDAR_ID, 3L);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // Without permission the insert is skipped and uri stays null, so the next block does not
        // run.
        Uri uri = calendarallowed ? cr.insert(CalendarContract.Events.CONTENT_URI, values) : null;
        if (uri != null) {
            long eventID = Long.parseLong(uri.getLastPathSegment());
        }
        // Closing here ends the booking flow whether or not an event was written.
        finish();
    }

    /**
     * Loads the school's users, fills dataarr for the picker, and preselects a user.
     * schoolusersarr is reset to an empty list first, so it is never null before the reply.
     */
    private void call_getschoolusers() {
        schoolusersarr=new ArrayList<>();
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        apiService.getschoolusers(Shared.getString("schoolId")).enqueue(new Callback<List<schoolusers>>() {
            @Override
            public void onResponse(Call<List<schoolusers>> call, Response<List<schoolusers>> response) {
                if (response.code() == 200) {
                    stopProDialog();
                    schoolusersarr = response.body();
                    dataarr=new ArrayList<>();
                    for (int i=0;i<schoolusersarr.size();i++){
                        // Preselects a user whose id equals the lead's getSkypeId value and whose
                        // role equals the stored approleId. If several match, the last one wins.
                        if(Shared.updatelead.getSkypeId().equalsIgnoreCase(schoolusersarr.get(i).getUserId())
                                && Shared.getString("approleId").equalsIgnoreCase(schoolusersarr.get(i).getRoleId())){
                            selectclient = i;
                            tv_selectclient.setText(schoolusersarr.get(i).getName());

                        }
                        // Every name is added, matched or not, so dataarr positions line up with
                        // schoolusersarr indexes.
                        dataarr.add(schoolusersarr.get(i).getName());
                    }
                } else {
                    // On a non-200 reply dataarr stays null, and the client dialog will not open.
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<schoolusers>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(bookappointment.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }


    /**
     * Opens only after names have loaded. Picking a row stores its position as selectclient and
     * shows that user's name, and this relies on dataarr and schoolusersarr sharing one order.
     */
    private void showclientalert() {
        if (dataarr != null && dataarr.size() != 0) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so only a row tap or the cancel button closes it; canceling keeps
            // the earlier choice.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.listalert);
            TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
            tv_title.setText("Select");
            ListView lv_list = (ListView) dialog.findViewById(R.id.lv_list);
            adapter = new leadstatusadapter(this, dataarr);
            lv_list.setAdapter(adapter);
            lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectclient = position;
                    tv_selectclient.setText(schoolusersarr.get(position).getName());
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
     * Shows the eight hour choices. A tap stores position+1, so the first row gives 1 hour, and
     * the label then shows only the number.
     */
    private void showhours() {
        if (hoursdataarr.size() != 0) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.listalert);
            TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
            tv_title.setText("Select");
            ListView lv_list = (ListView) dialog.findViewById(R.id.lv_list);
            adapter = new leadstatusadapter(this, hoursdataarr);
            lv_list.setAdapter(adapter);
            lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selecthours = position+1;
                    tv_selecthours.setText(""+selecthours);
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
     * Returns the given start time as is.
     */
    private String getEndDateTime(String  starttime){
        return starttime;
    }

}
