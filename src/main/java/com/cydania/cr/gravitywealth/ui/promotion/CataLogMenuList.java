/*
 * Shows catalog items from the server in a two-column grid and opens a form for the item tapped.
 * On creation it loads the staff list into Shared.appstaffdetails. It then requests the catalog
 * whether that load succeeded, returned another code or failed. After any catalog response it
 * requests the school setting, which filters that staff list into Shared.BookStaffList. One
 * progress dialog is reused by the staff and catalog calls, and the refresh button reruns only the
 * catalog and setting requests.
 */
package com.cydania.cr.gravitywealth.ui.promotion;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogAttribute;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.cydania.cr.gravitywealth.network.response.staffdetails;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.promotion.adapter.CataLogMenuListAdapter;
import com.cydania.cr.valralix.ui.cataloform.LoginCataLogForm;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.network.response.SkapSchoolSetting;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CataLogMenuList extends AppCompatActivity implements View.OnClickListener {

    GridLayoutManager gridLayoutManager;
    RecyclerView rv_requestservice;
    AppCompatImageView img_back,img_logo,img_referesh;
    ProgressDialog progressDialog;
    CataLogMenuListAdapter promotionAdapter;
    /**
     * requestservicelist holds exactly the items shown in the grid, so adapter positions index
     * into it.
     */
    List<CatalogResponse> promotionlist,requestservicelist;
    AppCompatTextView tv_title;
    String menutitle="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalogmenulist);
        // Records this activity in shared static state for other code to reach.
        Shared.activity=CataLogMenuList.this;

        // The screen title comes from the launching intent's "title" extra.
        menutitle=getIntent().getStringExtra("title");
        initiew();
    }

    private void initiew() {
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText(menutitle);

        img_back=findViewById(R.id.img_back);
        img_referesh=findViewById(R.id.img_referesh);
        rv_requestservice=findViewById(R.id.rv_requestservice);
        // Two columns with vertical scrolling, so items fill the grid row by row.
        gridLayoutManager=new GridLayoutManager(this,2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_requestservice.setLayoutManager(gridLayoutManager);

        img_back.setOnClickListener(this);
        img_referesh.setOnClickListener(this);

        // Starts the chain staff, then catalog, then setting, so the staff list is already set
        // when the setting filter reads it.
        call_getallstaff();


    }
    @Override
    public void onClick(View view) {
        if(view==img_back){
            finish();
        }else if(view==img_referesh){
            // Refresh does not reload staff; the setting filter reuses Shared.appstaffdetails from
            // the last load.
            call_CatalogList();
        }
    }
    private void call_CatalogList(){
        startProDialog();
        ApiInterface apiInterface = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<CatalogResponse>> call = apiInterface.getCatalogData("YOUR_API_TOKEN", "api/v1/scm_catalog_item","YOUR_APP_ID");
        call.enqueue(new Callback<List<CatalogResponse>>() {
            @Override
            public void onResponse(Call<List<CatalogResponse>> call, Response<List<CatalogResponse>> response) {
                stopProDialog();
                // Only a 200 reply rebuilds the grid; any other code leaves the current adapter in
                // place, but the setting request below still runs.
                if (response.code() == 200) {
                    if(response.body()!=null) {
                        // keep only the active attributes of each catalog item
                        for(int i=0; i<response.body().size(); i++){
                            // Items with no attributes are left unchanged; others get a new list
                            // of only the attributes whose isActive is 1, e.g. flags 1,0,1 keep
                            // two of three.
                            if(response.body().get(i).getAttributes().size()>0){
                                List<CatalogAttribute> catlist=new ArrayList<>();
                                for(int  j=0; j<response.body().get(i).getAttributes().size(); j++){
                                            if(response.body().get(i).getAttributes().get(j).getIsActive()==1){
                                                catlist.add(response.body().get(i).getAttributes().get(j));
                                            }
                                }
                                // The filtered list replaces the attributes on the response object
                                // itself, so SetData and the adapter see only active attributes.
                                response.body().get(i).setAttributes(catlist);
                            }

                        }

                    }
                    SetData(response.body());
                }
                // Runs after every catalog response whatever its code, but not on failure, so a
                // failed catalog call leaves BookStaffList as it was.
                call_SkapSchoolSetting();
            }

            @Override
            public void onFailure(Call<List<CatalogResponse>> call, Throwable t) {
                stopProDialog();
            }
        });
    }
    /**
     * Builds fresh lists and a new adapter on each call, so a refresh replaces the grid contents
     * rather than appending.
     */
    private void SetData(List<CatalogResponse> body) {
        requestservicelist =new ArrayList<>();
        promotionlist=new ArrayList<>();
        for(int i=0; i<body.size(); i++){
            // Checked first, so a "Register" item is never shown even when active; if several
            // match, the last one stays in Shared.registercatalogdata.
            if(body.get(i).getPromotion_text().equalsIgnoreCase("Register")){
                Shared.registercatalogdata=body.get(i);
            }else  if(body.get(i).getIsActive()==1&&"".equals(body.get(i).getVideoName())){
                requestservicelist.add(body.get(i));
            }

        }

        // The click handler reads the requestservicelist field, which is replaced together with
        // the adapter, so positions stay in step.
        promotionAdapter=new CataLogMenuListAdapter(CataLogMenuList.this, requestservicelist, new customitemclicklistener() {
            @Override
            public void onItemClick(View view, int position) {
                String promotiontext=getPromotionText(requestservicelist,position);

                            // The tapped item is handed to LoginCataLogForm through Shared, while
                            // its promotion text travels as an intent extra.
                            Shared.selectcatalogResponse=requestservicelist.get(position);

                            Intent mainintent=new Intent(CataLogMenuList.this, LoginCataLogForm.class);
                            mainintent.putExtra("promotiontext", promotiontext);
                            startActivity(mainintent);
                        }

        });
        rv_requestservice.setAdapter(promotionAdapter);

    }

    /**
     * Creates the dialog once (non-cancelable, spinner) and afterwards only re-shows it, so
     * overlapping calls never stack dialogs.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing())
                progressDialog.show();
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }
    /**
     * Returns the item's promotion text, or "" when it is null or empty; the parameter shadows the
     * field of the same name.
     */
    private String getPromotionText(List<CatalogResponse> promotionlist, int position) {
        if(promotionlist.get(position).getPromotion_text()!=null){
            if(!promotionlist.get(position).getPromotion_text().equalsIgnoreCase("")){
                return promotionlist.get(position).getPromotion_text();
            }

        }
        return "";
    }
    /**
     * Fetches the setting that decides which staff can be booked; it does not touch the progress
     * dialog.
     */
    private void call_SkapSchoolSetting() {

        ApiInterface apiInterface = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<SkapSchoolSetting>> call = apiInterface.skap_school_setting
                ("YOUR_API_TOKEN", "api/v1/skap_school_setting",  "YOUR_APP_ID");
        call.enqueue(new Callback<List<SkapSchoolSetting>>() {
            @Override
            public void onResponse(Call<List<SkapSchoolSetting>> call, Response<List<SkapSchoolSetting>> response) {
                // Reset on every response, so a non-200 reply leaves the booking list empty.
                Shared.BookStaffList=new ArrayList<>();
                if (response.code() == 200) {

                            if(response.body().size()>0) {
                                // Only the first setting's value is read, as a comma-separated
                                // list of role ids.
                                String staffID = response.body().get(0).getSettingValue();

                                if(staffID!=null) {
                                    if (!staffID.equalsIgnoreCase("")) {
                                        // staff whose role id is listed in the setting are left out of the booking list
                                        String[] strsplit = staffID.split(",");


                                        for (int j = 0; j < Shared.appstaffdetails.size(); j++) {

                                            Boolean exitsID=false;

                                                                                    for (int s=0;s<strsplit.length;s++) {

                                                                                        if(strsplit[s].toString().equalsIgnoreCase(Shared.appstaffdetails.get(j).getRoleId())) {
                                                                                            exitsID=true;
                                                                                        }
                                                                                    }

                                            if(!exitsID){
                                                Shared.BookStaffList.add(Shared.appstaffdetails.get(j));
                                            }
                                        }
                                    } else {
                                        // An empty setting value makes every loaded staff member
                                        // bookable.
                                        Shared.BookStaffList.addAll(Shared.appstaffdetails);
                                    }
                                }else {
                                    // A null setting value also makes all staff bookable.
                                    Shared.BookStaffList.addAll(Shared.appstaffdetails);
                                }
                            }else {
                                // No setting rows likewise keeps all staff.
                                Shared.BookStaffList.addAll(Shared.appstaffdetails);
                            }

                }

            }

            @Override
            public void onFailure(Call<List<SkapSchoolSetting>> call, Throwable t) {
                // On failure all loaded staff are added without clearing the list first.
                Shared.BookStaffList.addAll(Shared.appstaffdetails);
            }

        });
    }

    private void call_getallstaff() {
        // Cleared before the request, so a failed load leaves an empty list rather than the
        // previous one.
        Shared.appstaffdetails=new ArrayList<>();
        startProDialog();

        ApiInterface apiInterface = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<staffdetails>> call = apiInterface.getallstaff("YOUR_APP_ID");
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {

                // On success the dialog stays open, because the catalog call that follows reuses
                // it and closes it when that call returns.
                if(response.code()==200){
                    Shared.appstaffdetails=response.body();


                }else {
                    // On a non-200 code the dialog is closed here, then reopened at once by
                    // call_CatalogList.
                    stopProDialog();

                }
                call_CatalogList();
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                // Only IOException, a network-level failure, produces a toast; other errors are
                // silent.
                if (t instanceof IOException) {
                    Toast.makeText(CataLogMenuList.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
                // The catalog is still requested after a failed staff load, and staff-dependent
                // filtering then works on the empty list.
                call_CatalogList();
            }
        });
    }

}
