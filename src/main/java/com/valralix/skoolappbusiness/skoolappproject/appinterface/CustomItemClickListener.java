/*
 * Callback contract that hands implementers a clicked View and an int position.
 */
package com.valralix.skoolappbusiness.skoolappproject.appinterface;

import android.view.View;

public interface CustomItemClickListener {
    public void onItemClick(View v, int position);
}
