// Stand-in for com.github.mikephil.charting.components.LegendEntry (MPAndroidChart), which no
// registry here serves: a plain holder of one legend line.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

public class LegendEntry {

    private String label;
    private Legend.LegendForm form;
    private float formSize;
    private float formLineWidth;
    private DashPathEffect formLineDashEffect;
    private int formColor;

    public LegendEntry(String label, Legend.LegendForm form, float formSize, float formLineWidth,
                       DashPathEffect formLineDashEffect, int formColor) {
        this.label = label;
        this.form = form;
        this.formSize = formSize;
        this.formLineWidth = formLineWidth;
        this.formLineDashEffect = formLineDashEffect;
        this.formColor = formColor;
    }
}
