// Stand-in for MPAndroidChart (com.github.mikephil.charting): the pie chart, a plain View holding the data and
// settings it is given; it draws nothing, and a touched slice is reported through highlightTouch as the library does.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends View {

    private final Legend legend = new Legend();
    private PieData data;
    private boolean usePercentValues;
    private String description;
    private int descriptionColor;
    private boolean drawHoleEnabled = true;
    private float transparentCircleRadius;
    private boolean rotationEnabled = true;
    private OnChartValueSelectedListener onChartValueSelectedListener;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    /** A touch on a slice: tells the selection listener which value it was. */
    public void highlightTouch(Highlight high) {
        // A null highlight simply returns here, and nothing is recorded as highlighted; the
        // library instead clears the highlight and calls the listener's onNothingSelected.
        if (high == null || onChartValueSelectedListener == null) return;
        onChartValueSelectedListener.onValueSelected(data.getDataSet().getYVals().get(high.getXIndex()), high.getDataSetIndex(), high);
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionColor(int descriptionColor) {
        this.descriptionColor = descriptionColor;
    }

    public void setDrawHoleEnabled(boolean drawHoleEnabled) {
        this.drawHoleEnabled = drawHoleEnabled;
    }

    public void setTransparentCircleRadius(float transparentCircleRadius) {
        this.transparentCircleRadius = transparentCircleRadius;
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        onChartValueSelectedListener = listener;
    }
}
