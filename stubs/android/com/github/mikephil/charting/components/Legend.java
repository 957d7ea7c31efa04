// Stand-in for MPAndroidChart (com.github.mikephil.charting): a chart's legend, which can be turned off.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
