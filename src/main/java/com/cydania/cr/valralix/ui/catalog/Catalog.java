/*
 * Shows a vertical list of catalog entries loaded from the server by two requests that run one
 * after the other. The first loads the known field types into scmCatalogItemList, and only when it
 * succeeds does the second fetch the entries. Each entry's attributes are cut down to the active
 * ones, and the entries are then bound to a CatalogAdapter. One spinner dialog stays up across
 * both requests. Tapping an entry keeps only the attributes whose field type is known, stores the
 * entry in Shared.selectcatalogResponse and opens CataLogForm with the promotion text.
 */
package com.cydania.cr.valralix.ui.catalog;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.SCMCatalogItem;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogAttribute;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.valralix.ui.cataloform.CataLogForm;
import com.cydania.cr.valralix.ui.catalog.adapter.CatalogAdapter;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is also the click listener, and only the back row is registered with it.
 */
public class Catalog extends AppCompatActivity implements View.OnClickListener {

    RecyclerView rv_cataloglist;
    LinearLayoutManager linearLayoutManager;
    CatalogAdapter catalogAdapter;
    ProgressDialog progressDialog;
    RelativeLayout rlback;
    TextView tv_header;
    AppCompatTextView tv_nodata;
    String title = "";

    /**
     * Starts empty, is replaced by the first response's body, and is read on every tap by
     * getAppCatalogattributes, so taps depend on the field-type request having completed.
     */
    List<SCMCatalogItem> scmCatalogItemList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
        // startProDialog builds its dialog on Shared.activity, so this assignment must come before
        // the first request.
        Shared.activity = this;
        initview();
    }

    private void initview() {
        rlback = findViewById(R.id.rlback);
        tv_header = findViewById(R.id.tv_header);
        tv_nodata = findViewById(R.id.tv_nodata);

        title = getIntent().getStringExtra("title");
        tv_header.setText(title);
        rv_cataloglist = findViewById(R.id.rv_cataloglist);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_cataloglist.setLayoutManager(linearLayoutManager);


        // The request is queued and runs asynchronously, so the back-row listener below is
        // registered at once and does not wait for the data.
        call_CatalogItem();


        rlback.setOnClickListener(this);
    }

    /**
     * Second request in the chain; it is called only from the success branch of call_CatalogItem.
     */
    private void call_CatalogList() {
        String schoolId = Shared.getString("schoolId");

        String securityToken = "YOUR_SECURITY_TOKEN";
        String schoolSapURL = "api/v1/scm_catalog_item";

        ApiInterface apiInterface = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<CatalogResponse>> call = apiInterface.getCatalogData(securityToken, schoolSapURL, schoolId);
        call.enqueue(new Callback<List<CatalogResponse>>() {
            @Override
            public void onResponse(Call<List<CatalogResponse>> call, Response<List<CatalogResponse>> response) {
                // The dialog is dismissed for every response code, but for a code other than 200
                // setCataLogList is not called and the views keep their layout state.
                stopProDialog();

                if (response.code() == 200) {
                    if (response.body() != null) {

                        // keep only the active attributes of each catalog entry
                        for (int i = 0; i < response.body().size(); i++) {
                            // Entries with no attributes are left as they are. An entry whose
                            // attributes all have isActive other than 1 ends with an empty list.
                            // For example, isActive values 1, 0, 1 leave two attributes.
                            if (response.body().get(i).getAttributes().size() > 0) {
                                List<CatalogAttribute> catalogAttributeList = new ArrayList<>();
                                for (int j = 0; j < response.body().get(i).getAttributes().size(); j++) {
                                    if (response.body().get(i).getAttributes().get(j).getIsActive() == 1) {
                                        catalogAttributeList.add(response.body().get(i).getAttributes().get(j));
                                    }
                                }
                                response.body().get(i).setAttributes(catalogAttributeList);
                            }
                        }
                    }

                    // This runs even when the body is null, and setCataLogList then shows the
                    // no-data view.
                    setCataLogList(response.body());

                }
            }

            @Override
            public void onFailure(Call<List<CatalogResponse>> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * A null or empty list hides the RecyclerView and shows tv_nodata; otherwise a new adapter
     * replaces any earlier one.
     */
    private void setCataLogList(final List<CatalogResponse> CatalogDateList) {
        if (CatalogDateList != null) {
            if (CatalogDateList.size() > 0) {
                tv_nodata.setVisibility(View.GONE);
                rv_cataloglist.setVisibility(View.VISIBLE);
                // The click lambda captures CatalogDateList, so it reads and changes the same
                // entry objects the adapter displays.
                catalogAdapter = new CatalogAdapter(Catalog.this, CatalogDateList, (v, position) -> {

                    // An entry left with no attributes after the active filter lands here and
                    // shows the toast.
                    if (CatalogDateList.get(position).getAttributes().size() > 0) {
                        List<CatalogAttribute> sellCatalogAttributeList = getAppCatalogattributes(CatalogDateList.get(position));
                        if (sellCatalogAttributeList.size() > 0) {


                            String promotionText = getPromotionText(
                                    CatalogDateList, position);

                            // This overwrites the entry's attributes in the shared list. A later
                            // tap on the same entry therefore filters the already filtered list,
                            // which gives the same result.
                            CatalogDateList.get(
                                    position).setAttributes(
                                    sellCatalogAttributeList);
                            // The chosen entry is handed over through
                            // Shared.selectcatalogResponse, while only the promotion text travels
                            // as an intent extra.
                            Shared.selectcatalogResponse = CatalogDateList
                                    .get(position);

                            Intent intent = new Intent(
                                    Catalog.this, CataLogForm.class);
                            intent.putExtra("promotiontext",
                                    promotionText);
                            startActivity(intent);
                        } else {
                            Toast.makeText(Catalog.this.getApplicationContext(), "attributes not available.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(Catalog.this.getApplicationContext(), "attributes not available.", Toast.LENGTH_LONG).show();
                    }

                });
                rv_cataloglist.setAdapter(catalogAdapter);
            } else {
                rv_cataloglist.setVisibility(View.GONE);
                tv_nodata.setVisibility(View.VISIBLE);
            }
        } else {
            rv_cataloglist.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
        }
    }

    // keeps only the attributes whose field type is one of the known catalog field types
    private List<CatalogAttribute> getAppCatalogattributes(CatalogResponse catalogAttribute) {
        // For each attribute, the inner loop stops at the first field-type id that matches
        // ignoring case, so no attribute is added twice and the original order is kept. For
        // example, field types "a", "B", "c" checked against the ids ["b"] keep only "B".
        List<CatalogAttribute> attributeList = new ArrayList<>();
        for (int i = 0; i < catalogAttribute.getAttributes().size(); i++) {
            for (int j = 0; j < scmCatalogItemList.size(); j++) {
                if (catalogAttribute.getAttributes().get(i).getFieldType().equalsIgnoreCase(scmCatalogItemList.get(j).getId())) {
                    attributeList.add(catalogAttribute.getAttributes().get(i));
                    break;
                }
            }
        }
        return attributeList;
    }


    /**
     * Replaces any earlier dialog reference and builds a spinner that cannot be cancelled, so it
     * closes only through stopProDialog.
     */
    public void startProDialog() {
        if (progressDialog != null)
            progressDialog = null;

        progressDialog = new ProgressDialog(Shared.activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so every callback can call it
     * without checking first.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        }
    }

    /**
     * First request in the chain. The list is reset first, so a tap before the response arrives
     * matches no field types.
     */
    private void call_CatalogItem() {
        scmCatalogItemList = new ArrayList<>();
        String schoolId = Shared.getString("schoolId");

        String securityToken = "YOUR_SECURITY_TOKEN";
        String schoolSapURL = "api/v1/scm_catalog_item/field_types";
        // The dialog opened here is not closed on success; the callbacks of call_CatalogList close
        // it.
        startProDialog();

        ApiInterface apiInterface = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<SCMCatalogItem>> call = apiInterface.scm_catalog_item(securityToken, schoolSapURL, schoolId);
        call.enqueue(new Callback<List<SCMCatalogItem>>() {
            @Override
            public void onResponse(Call<List<SCMCatalogItem>> call, Response<List<SCMCatalogItem>> response) {
                if (response.code() == 200) {
                    // The body is stored as it arrives, with no filtering.
                    scmCatalogItemList = response.body();
                    call_CatalogList();
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<SCMCatalogItem>> call, Throwable t) {
                stopProDialog();
            }
        });
    }


    /**
     * Returns an empty string when the promotion text is null or empty, so the "promotiontext"
     * extra is never null.
     */
    private String getPromotionText(List<CatalogResponse> catalogResponseslist, int position) {
        String promotiontext = "";

        if (catalogResponseslist.get(position).getPromotion_text() != null && !catalogResponseslist.get(position).getPromotion_text().equalsIgnoreCase(""))
            promotiontext = catalogResponseslist.get(position).getPromotion_text();

        return promotiontext;
    }

}
