// Stand-in for com.github.mikephil.charting.data.PieDataSet (MPAndroidChart), which no registry
// here serves: keeps the slices, label, colours and sizes it is given.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {

    private List<PieEntry> entries;
    private String label;
    private float valueTextSize;
    private float sliceSpace;
    private float selectionShift;
    private List<Integer> colors;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }
}
