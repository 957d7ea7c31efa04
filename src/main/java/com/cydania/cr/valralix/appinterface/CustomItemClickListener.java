/*
 * Callback contract passing the clicked View and its integer position to implementers.
 */
package com.cydania.cr.valralix.appinterface;

import android.view.View;

public interface CustomItemClickListener {
    public void onItemClick(View v, int position);
}
