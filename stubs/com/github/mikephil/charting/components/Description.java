// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart), which no
// registry here serves: keeps whether the chart's description label is shown.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
