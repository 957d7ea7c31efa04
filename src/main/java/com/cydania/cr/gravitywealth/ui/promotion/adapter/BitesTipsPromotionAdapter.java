package com.cydania.cr.gravitywealth.ui.promotion.adapter;

import android.content.Context;

import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;

import java.util.List;

// Bites / tips (BitesAndTipsList): the same tiles as the promotion lists, name and picture; a tap goes to the listener.
public class BitesTipsPromotionAdapter extends PromotionAdapter {

    public BitesTipsPromotionAdapter(Context context, List<CatalogResponse> data, customitemclicklistener listener) {
        super(context, data, listener);
    }
}
