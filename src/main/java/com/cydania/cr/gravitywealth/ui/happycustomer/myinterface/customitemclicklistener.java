/*
 * Callback contract that reports only a clicked view and its position, with no data.
 */
package com.cydania.cr.gravitywealth.ui.happycustomer.myinterface;

import android.view.View;

public interface customitemclicklistener {
    public void onItemClick(View view, int position);
    }
