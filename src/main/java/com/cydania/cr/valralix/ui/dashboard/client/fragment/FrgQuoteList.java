/*
 * Shows catalog items fetched from a remote service in a two-column grid and opens a form for the
 * item tapped. onCreateView builds the grid, registers a refresh callback with the hosting
 * activity and starts the first load; the same load runs again whenever that callback fires. Each
 * load shows a blocking spinner, keeps only the active attributes of each item, then hands the
 * list to SetData, which builds a new adapter and toggles the empty-state label. On tap, the
 * chosen item goes into a static field on Shared and its promotion text travels as an intent
 * extra.
 */
package com.cydania.cr.valralix.ui.dashboard.client.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogAttribute;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.valralix.ui.cataloform.CataLogForm;
import com.cydania.cr.valralix.ui.dashboard.client.fragment.adapter.MyQuoteListAdapter;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.homescreen.homescreen;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrgQuoteList extends Fragment {
    RecyclerView rv_referral;
    GridLayoutManager gridlayoutmanager;
    MyQuoteListAdapter MyQuoteListAdapter;
    /**
     * Created on the first load and reused by every later one; null until then.
     */
    ProgressDialog progressDialog;
    /**
     * Rebuilt on every successful load; the click listener reads the tapped position from it, so
     * it must hold the same items the adapter shows.
     */
    List<CatalogResponse>requestservicelist;
    AppCompatTextView tvnodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainview = inflater.inflate(R.layout.activity_frgquotelist,container,false);

        gridlayoutmanager = new GridLayoutManager(getActivity(),2);
        rv_referral = mainview.findViewById(R.id.rv_referral);
        tvnodata  =mainview.findViewById(R.id.tvnodata);

        // The host activity must be a homescreen, or the cast below throws ClassCastException.
        rv_referral.setLayoutManager(gridlayoutmanager);

        ((homescreen)getActivity()).refereshdata(new refereshdata() {
            // Only this hook reloads the list; the favourite and sort hooks are left empty here.
            @Override
            public void refereshschooldata() {
                call_CatalogList();

            }

            @Override
            public void favdata() {

            }

            @Override
            public void SortBy(String s) {

            }
        });


           // The first load; the callback above only covers later refreshes.
           call_CatalogList();

        return mainview;

    }


    /**
     * The first call builds the dialog with Shared.activity as its context; later calls only
     * re-show it if hidden, so overlapping loads share one dialog. It cannot be cancelled, so it
     * stays up until stopProDialog runs from the response or failure callback.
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
     * Does nothing if no dialog was built yet or it is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Asynchronous Retrofit call; on Android its callbacks run on the main thread, which lets them
     * touch views directly.
     */
    private void call_CatalogList() {

        startProDialog();
        ApiInterface apiInterface = ApiClient.getskapprodclient().create(ApiInterface.class);

        Call<List<CatalogResponse>> call = apiInterface.getCatalogData("YOUR_API_TOKEN","api/v1/scm_catalog_item","YOUR_ACCOUNT_ID");
        call.enqueue(new Callback<List<CatalogResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<CatalogResponse>> call, @NonNull Response<List<CatalogResponse>> response) {
                // Dismissed before the status check, so any response ends the spinner.
                stopProDialog();
                // Other status codes leave the grid as it was and show no message.
                if(response.code()==200){

                    if(response.body()!=null){

                        for(int i=0;i<response.body().size();i++){

                            // Items with an empty attribute list keep it unchanged.
                            if(response.body().get(i).getAttributes().size()>0){

                                List<CatalogAttribute> dataList = new ArrayList<>();

                                // keep only the active attributes
                                for(int l=0;l<response.body().get(i).getAttributes().size();l++){
                                    if( response.body().get(i).getAttributes().get(l).getIsActive()==1){
                                        dataList.add( response.body().get(i).getAttributes().get(l));       }
                                }

                                // Replaces the attributes on the response object itself; for
                                // example, isActive values 1, 0, 1 leave two attributes.
                                response.body().get(i).setAttributes(dataList);

                            }

                        }

                    }

                    SetData(response.body());

                }

            }

            @Override
            public void onFailure(@NonNull Call<List<CatalogResponse>> call, @NonNull Throwable t) {
                // A failed call only hides the spinner; the grid keeps what it last showed.
                stopProDialog();

            }
        });
    }

    /**
     * Copies every item into a fresh list whatever its isActive value, since both branches add it.
     */
    private void SetData(List<CatalogResponse> data){

        requestservicelist = new ArrayList<>();

        for(int j=0;j<data.size();j++){

            if(data.get(j).getIsActive()==1){
                requestservicelist.add(data.get(j));
            }else
            {
                 requestservicelist.add(data.get(j));
            }

        }

        // An empty list shows the no-data label instead of a blank grid.
        if(requestservicelist.size()>0){
            tvnodata.setVisibility(View.GONE);
        }
        else
        {
            tvnodata.setVisibility(View.VISIBLE);
        }
        
        // A new adapter is built on each load rather than the old one being updated.
        MyQuoteListAdapter = new MyQuoteListAdapter(getActivity(), requestservicelist, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

                String promotionText = getPromotionText(requestservicelist,position);
                // Held in a static field on Shared, which outlives this fragment; the intent
                // itself carries only the promotion text.
                Shared.selectcatalogResponse =requestservicelist.get(position);
                Intent intent = new Intent(getActivity(),CataLogForm.class);
                intent.putExtra("promotiontext",promotionText);
                startActivity(intent);

            }
        });
        rv_referral.setAdapter(MyQuoteListAdapter);
    }


    /**
     * Falls back to an empty string when the promotion text is null or empty, so the extra is
     * never null.
     */
    private String  getPromotionText(List<CatalogResponse> requestservicelist,int position){
        String finalPromomText = "";

        if(requestservicelist.get(position).getPromotion_text()!=null){
            if(!requestservicelist.get(position).getPromotion_text().equalsIgnoreCase("")){
                finalPromomText = requestservicelist.get(position).getPromotion_text();
            }
        }
        return finalPromomText;
    }
}
