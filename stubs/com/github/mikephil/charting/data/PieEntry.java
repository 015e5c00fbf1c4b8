// Stand-in for com.github.mikephil.charting.data.PieEntry (MPAndroidChart), which no registry here
// serves: a plain holder of one slice's value and label.
package com.github.mikephil.charting.data;

public class PieEntry {

    private float value;
    private String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }
}
