/*
 * Callback contract with two overloaded onItemClick methods: one reports a view and position, the
 * other a list of AddInvoiceItem.
 */
package com.cydania.cr.gravitywealth.ui.happycustomer.myinterface;

import android.view.View;

import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.model.AddInvoiceItem;

import java.util.List;

public interface interfaceInvoiceGstListener {
    public void onItemClick(View view, int position);
    /**
     * The argument types decide which overload a caller invokes.
     */
    public void onItemClick(List<AddInvoiceItem> GstData);
    }
