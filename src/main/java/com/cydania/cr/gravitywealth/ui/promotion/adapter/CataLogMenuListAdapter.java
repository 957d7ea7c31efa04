package com.cydania.cr.gravitywealth.ui.promotion.adapter;

import android.content.Context;

import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;

import java.util.List;

// A menu's catalog items (CataLogMenuList): the same tiles as the promotion lists, name and picture; a tap goes to the listener.
public class CataLogMenuListAdapter extends PromotionAdapter {

    public CataLogMenuListAdapter(Context context, List<CatalogResponse> data, customitemclicklistener listener) {
        super(context, data, listener);
    }
}
