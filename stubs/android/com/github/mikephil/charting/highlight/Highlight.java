// Stand-in for MPAndroidChart (com.github.mikephil.charting): the highlighted value handed to a selection listener.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
