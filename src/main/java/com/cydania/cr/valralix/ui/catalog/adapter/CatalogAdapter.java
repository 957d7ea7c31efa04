package com.cydania.cr.valralix.ui.catalog.adapter;

import android.content.Context;

import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.promotion.adapter.PromotionAdapter;

import java.util.List;

// Catalog items: the same tiles as the promotion lists, name and picture; a row click goes to the listener.
public class CatalogAdapter extends PromotionAdapter {

    public CatalogAdapter(Context context, List<CatalogResponse> data, customitemclicklistener listener) {
        super(context, data, listener);
    }
}
