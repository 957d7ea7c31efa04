/*
 * Loads catalog entries in two chained requests and lets the user open one in the form screen. A
 * spinner dialog is shown first, then the known field types are fetched into scmCatalogItemList,
 * and only on success is the catalog list fetched. The catalog list either fills the RecyclerView
 * or shows the no-data text. Tapping a row keeps only the attributes whose field type matches a
 * known type, stores that entry in Shared.selectcatalogResponse and starts CataLogForm. The
 * field-type list must be loaded first, because the tap filter reads it.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.catalog;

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

import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogAttribute;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiClient;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.SCMCatalogItem;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.skoolappbusiness.skoolappproject.ui.cataloform.CataLogForm;
import com.valralix.skoolappbusiness.skoolappproject.ui.catalog.adapter.CatalogAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Catalog extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlback;
    TextView tv_header;
    AppCompatTextView tv_nodata;
    String title = "";
    RecyclerView rv_cataloglist;
    LinearLayoutManager linearLayoutManager;
    List<SCMCatalogItem> scmCatalogItemList;
    CatalogAdapter catalogAdapter;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
        // This must be set before initview, because startProDialog builds its dialog on
        // Shared.activity.
        Shared.activity = this;
        initview();
    }


    private void initview() {

        rlback = (RelativeLayout) findViewById(R.id.rlback);
        tv_header = (TextView) findViewById(R.id.tv_header);
        tv_nodata = (AppCompatTextView) findViewById(R.id.tv_nodata);
        title = getIntent().getStringExtra("title");
        tv_header.setText(title);


        rv_cataloglist = (RecyclerView) findViewById(R.id.rv_cataloglist);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_cataloglist.setLayoutManager(linearLayoutManager);
        // Loading starts only after the layout manager is attached, so the adapter set later has a
        // layout to render into.
        call_CatalogItem();

        rlback.setOnClickListener(this);

    }


    /**
     * This call opens no dialog of its own; it closes the one left showing by call_CatalogItem on
     * either outcome.
     */
    private void call_CatalogList() {
        ApiInterface apiInterface = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<CatalogResponse>> call = apiInterface.getCatalogData("YOUR_API_TOKEN", "api/v1/scm_catalog_item", "YOUR_NETWORK_CODE");
        call.enqueue(new Callback<List<CatalogResponse>>() {
            @Override
            public void onResponse(Call<List<CatalogResponse>> call, Response<List<CatalogResponse>> response) {
                stopProDialog();
                // Any status other than 200 only closes the dialog and leaves the list unset.
                if (response.code() == 200) {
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
     * A null list and an empty list are handled the same way: the RecyclerView is hidden and
     * tv_nodata is shown.
     */
    private void setCataLogList(final List<CatalogResponse> CatalogDateList) {
        if (CatalogDateList != null) {
            if (CatalogDateList.size() > 0) {
                tv_nodata.setVisibility(View.GONE);
                rv_cataloglist.setVisibility(View.VISIBLE);
                catalogAdapter = new CatalogAdapter(this, CatalogDateList, new customitemclicklistener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Two cases show the same toast: an entry with no attributes at all, and
                        // an entry whose attributes all fail the field-type filter.
                        if (CatalogDateList.get(position).getAttributes().size() > 0) {
                            List<CatalogAttribute> catalogAttributeList = getAppCatalogattributes(CatalogDateList.get(position));
                            if (catalogAttributeList.size() > 0) {
                                // The entry's attributes are replaced by the filtered list before
                                // it is shared, so the form sees only recognised field types.
                                CatalogDateList.get(position).setAttributes(catalogAttributeList);
                                Shared.selectcatalogResponse = CatalogDateList.get(position);
                                Intent intent = new Intent(Catalog.this, CataLogForm.class);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "attributes not available.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "attributes not available.", Toast.LENGTH_LONG).show();
                        }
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

    // keeps only the attributes whose field type is one of the known SCM field types
    private List<CatalogAttribute> getAppCatalogattributes(final CatalogResponse responseatt) {
        // Each attribute's field type is compared, ignoring case, with each known id. The inner
        // loop breaks on the first match, so each attribute is added at most once and keeps its
        // original order. For example, types [text, Date, misc] against ids [TEXT, date] give
        // [text, Date].
        List<CatalogAttribute> catalogAttributes = new ArrayList<>();
        for (int i = 0; i < responseatt.getAttributes().size(); i++) {
            for (int j = 0; j < scmCatalogItemList.size(); j++) {
                if (responseatt.getAttributes().get(i).getFieldType().equalsIgnoreCase(scmCatalogItemList.get(j).getId())) {
                    catalogAttributes.add(responseatt.getAttributes().get(i));
                    break;
                }
            }
        }
        return catalogAttributes;
    }


    public void startProDialog() {
        if (progressDialog != null) {
            progressDialog = null;
        }
        // The dialog cannot be cancelled, so it stays up until stopProDialog runs on one of the
        // request outcomes.
        progressDialog = new ProgressDialog(Shared.activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    public void stopProDialog() {
        // Does nothing when no dialog was created or it is no longer showing, so every outcome
        // path can call it.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {

        // rlback is the only view registered with this listener, and it closes the screen.
        if (view == rlback) {
            finish();
        }

    }


    private void call_CatalogItem() {
        // The field list is reset to empty before the request, so it never holds entries from an
        // earlier load.
        scmCatalogItemList = new ArrayList<>();
        startProDialog();
        ApiInterface apiInterface = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<SCMCatalogItem>> call = apiInterface.scm_catalog_item("YOUR_API_TOKEN", "api/v1/scm_catalog_item/field_types", "YOUR_NETWORK_CODE");
        call.enqueue(new Callback<List<SCMCatalogItem>>() {
            @Override
            public void onResponse(Call<List<SCMCatalogItem>> call, Response<List<SCMCatalogItem>> response) {
                if (response.code() == 200) {
                    // The field types are stored before the second request, so they are in place
                    // by the time catalog rows can be tapped.
                    scmCatalogItemList = response.body();
                    call_CatalogList();

                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<SCMCatalogItem>> call, Throwable t) {
                // A network failure leaves the screen with no list shown, because the catalog
                // request is never made.
                stopProDialog();
            }
        });
    }

}
