/*
 * Listener with two overloads: one receives a list of invoice items, the other receives a clicked
 * view and its position.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface;

import android.view.View;

import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.model.AddInvoiceItem;

import java.util.List;

public interface interfaceInvoiceGstListener {
    public void onItemClick(List<AddInvoiceItem> fixarray_data);

    public void onItemClick(View view, int pos);
}
