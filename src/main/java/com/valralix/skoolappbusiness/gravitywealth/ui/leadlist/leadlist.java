/*
 * Shows a scrollable list of leads fetched for the stored user id, and lets the user open a lead's
 * document screen, share the app text, or log out. onCreate wires the views and click listeners,
 * then starts the request. The asynchronous callback stores the result in llleadlist, and
 * SetAdapterData builds the adapter from that list. Static state in Shared links this screen to
 * others: Shared.activity is the context for the progress dialog, and Shared.appleaddata carries
 * the chosen lead. The progress dialog opens before the request and every callback path dismisses
 * it.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.leadlist;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.leaddata;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.LoginActivity;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiClient;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.triphistory;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.skoolappbusiness.gravitywealth.ui.leaddoclist.leaddoclist;
import com.valralix.skoolappbusiness.gravitywealth.ui.leadlist.adapter.leadlistadapter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class leadlist extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rv_triphistory;
    RelativeLayout rlback;
    AppCompatTextView tvnodata;
    AppCompatButton btnshare,btnlogout;
    ApiInterface apiService;
    ProgressDialog progressDialog;
    LinearLayoutManager linearLayoutManager;
    leadlistadapter triphistoryadapter;
    Date convertdate;
    Calendar cal;
    Boolean clickonbtn;
    String signature_pdf_="triphisory",signature_img_="imttriphisory";
    File myPath;
    String dirpath,imagesUri;
    SimpleDateFormat tripdateformat=new SimpleDateFormat("dd/MM/yyyy"),triptimeformat=new SimpleDateFormat("hh:mm a");
    String strconvertdate;
    int totalHeight,totalWidth;
    Bitmap bitmap;
    List<leaddata> llleadlist;

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the shared activity here keeps it pointing at this screen after returning from
        // the lead document screen, so later dialogs use a live context.
        Shared.activity=this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewleadlist);
        // This must run before call_referrallist, because startProDialog builds its dialog from
        // Shared.activity.
        Shared.activity=this;
        cal=Calendar.getInstance(Locale.ENGLISH);
        rv_triphistory=findViewById(R.id.rv_referral);
        linearLayoutManager=new LinearLayoutManager(this);
        rv_triphistory.setLayoutManager(linearLayoutManager);
        rlback=findViewById(R.id.rlback);
        tvnodata=findViewById(R.id.tvnodata);
        btnshare=findViewById(R.id.btnshare);
        btnlogout=findViewById(R.id.btnlogout);

        rlback.setOnClickListener(this);
        btnshare.setOnClickListener(this);
        btnlogout.setOnClickListener(this);
        call_referrallist();
    }

    private void call_referrallist() {
        // Starting with an empty list means llleadlist is never null, even before the callback
        // arrives.
        llleadlist=new ArrayList<>();
        startProDialog();
        String userid= Shared.getString("appuserId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // The user id comes from shared storage and is passed to the lead-list endpoint together
        // with a path string.
        Call<List<leaddata>> call = apiService.getleadlist("YOUR_API_KEY","api/v1/crm_client",userid);
        call.enqueue(new Callback<List<leaddata>>() {
            @Override
            public void onResponse(Call<List<leaddata>> call, Response<List<leaddata>> response) {
                // Only HTTP 200 fills the list. Any other code just closes the dialog and sets no
                // adapter, so the list stays empty.
                if (response.code() == 200) {
                    stopProDialog();
                    if(response.body()!=null){
                        // An empty body and a null body both lead to an empty list, so
                        // SetAdapterData always receives a non-null list.
                        if (response.body().size()>0) {
                            llleadlist=response.body();
                            SetAdapterData();
                        }
                        else{
                            llleadlist=new ArrayList<>();
                            SetAdapterData();
                        }
                    }
                    else{
                        llleadlist=new ArrayList<>();
                        SetAdapterData();
                    }
                }
                else{
                    stopProDialog();
                }
            }
            @Override
            public void onFailure(Call<List<leaddata>> call, Throwable t) {
                // Only IOException, which covers network failures, shows the toast. Other failures
                // just close the dialog without a message.
                if (t instanceof IOException) {
                    Toast.makeText(leadlist.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The buttons are matched by reference against the stored views, since one listener serves
        // all three.
        if(v==rlback){
            finish();
        }
        else if(v==btnshare){
            ShareAppLink();
        }
        else if(v==btnlogout){
            showlogoutalert();
        }
    }

    private void showlogoutalert() {
        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so it can only be closed through its cancel or logout
        // button.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_logout);

        AppCompatButton btncancel=dialog.findViewById(R.id.btncancel);
        AppCompatButton btnlogout=dialog.findViewById(R.id.btnlogout);

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
        });

        btnlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag is cleared before the login screen starts. Finishing this
                // activity takes it off the back stack.
                Shared.setBoolean("userlogin",false);
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(i);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void ShareAppLink() {
        String text=Shared.getshareapptext();
        // The text from Shared is sent to whichever app the user picks in the system chooser.
        ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setChooserTitle("Chooser title")
                .setText(text)
                .startChooser();
    }

    private void SetAdapterData() {
        // The no-data label is only hidden here and never shown again. Its initial visibility
        // comes from the layout.
        if(llleadlist.size()!=0){
            tvnodata.setVisibility(View.GONE);
        }
        triphistoryadapter=new leadlistadapter(this, llleadlist, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                // The selected lead is stored statically so that leaddoclist can read the whole
                // object, not only the extras below.
                Shared.appleaddata=llleadlist.get(position);
                Intent i = new Intent(leadlist.this, leaddoclist.class);
                // Each extra is turned into a string by concatenating with an empty string. If a
                // getter returns a null object, the extra becomes the text "null".
                i.putExtra("leadid",""+llleadlist.get(position).getId());
                i.putExtra("lead_owner",""+llleadlist.get(position).getLeadOwner());
                i.putExtra("lead_co_owner",""+llleadlist.get(position).getLeadCoOwner());
                i.putExtra("skype_id",""+llleadlist.get(position).getSkypeId());
                startActivity(i);

            }
        });
        rv_triphistory.setAdapter(triphistoryadapter);
        // Calling this again after onResponse has closed the dialog does no harm, because
        // stopProDialog checks isShowing first.
        stopProDialog();
    }

    public List<triphistory> removeDuplicates(List<triphistory> list) {
        // Create a new TreeSet; entries with the same trip id count as duplicates
        Set<triphistory> set = new TreeSet(new Comparator<triphistory>() {

            @Override
            public int compare(triphistory o1, triphistory o2) {
                if(o1.getTripId().equalsIgnoreCase(o2.getTripId())){
                    return 0;
                }
                return 1;
            }
        });

        // Add the elements to set
        set.addAll(list);

        // The set's iteration order decides the order of the returned list.
        return new ArrayList<>(set);
    }

    public void startProDialog() {
        // An existing dialog is reused and only shown if hidden, so repeated calls never stack
        // dialogs.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            // The dialog is not cancelable, so only stopProDialog can dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        // The null check covers the case where no dialog was ever created.
        if (progressDialog != null && (progressDialog.isShowing())) {
            progressDialog.dismiss();
        }
    }

    private String gettripdate(long timestamp) {
        // The timestamp is treated as seconds and converted to milliseconds, so 86400 becomes
        // 86,400,000. The result uses the formatter's default time zone.
        cal.setTimeInMillis(timestamp*1000L);
        // The date is written into shared fields, so this method and gettriptime overwrite each
        // other's cal, convertdate and strconvertdate.
        convertdate=cal.getTime();
        strconvertdate=tripdateformat.format(convertdate);
        return strconvertdate;
    }

    private String gettriptime(long timestamp) {
        cal.setTimeInMillis(timestamp*1000L);
        convertdate=cal.getTime();
        // The pattern hh:mm a gives a 12-hour time with an AM/PM marker, for example 02:05 PM.
        strconvertdate=triptimeformat.format(convertdate);
        return strconvertdate;
    }
}
