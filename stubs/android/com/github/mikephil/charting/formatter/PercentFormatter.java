// Stand-in for MPAndroidChart (com.github.mikephil.charting): the choice to write a chart's values as percentages.
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
