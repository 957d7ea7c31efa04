/*
 * Callback for a click on a catalog row, passing the clicked view, its position and the catalog
 * data list.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface;

import android.view.View;

import com.cydania.cr.valralix.ui.cataloform.model.checkboxdata;

import java.util.List;

public interface catalogitemclicklistener {
    void onItemClick(View view, int position, List<checkboxdata> catalog_data);
}
