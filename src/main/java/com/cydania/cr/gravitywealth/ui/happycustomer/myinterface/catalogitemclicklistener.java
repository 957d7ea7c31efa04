/*
 * Callback contract that reports a clicked view and its position along with a list of checkboxdata
 * items.
 */
package com.cydania.cr.gravitywealth.ui.happycustomer.myinterface;

import android.view.View;

import com.cydania.cr.valralix.ui.cataloform.model.checkboxdata;

import java.util.List;

public interface catalogitemclicklistener {
    public void onItemClick(View view, int position, List<checkboxdata> Data);
    }
