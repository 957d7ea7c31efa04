/*
 * Callback for a click on a list row, passing the clicked view and its position.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface;

import android.view.View;

public interface customitemclicklistener {
    public void onItemClick(View view, int pos);
}
