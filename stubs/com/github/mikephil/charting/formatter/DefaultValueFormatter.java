// Stand-in for com.github.mikephil.charting.formatter.DefaultValueFormatter (MPAndroidChart),
// which no registry here serves: keeps the number of decimal places values are shown with.
package com.github.mikephil.charting.formatter;

public class DefaultValueFormatter {

    private int digits;

    public DefaultValueFormatter(int digits) {
        this.digits = digits;
    }
}
