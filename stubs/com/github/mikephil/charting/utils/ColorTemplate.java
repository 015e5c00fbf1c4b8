// Stand-in for com.github.mikephil.charting.utils.ColorTemplate (MPAndroidChart), which no
// registry here serves. The palettes hold colours picked for this stand-in, not the library's.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Only these five palettes and getHoloBlue exist here; the library class also has MATERIAL_COLORS,
 * COLOR_NONE, COLOR_SKIP and helpers such as colorWithAlpha.
 */
public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(120, 200, 120), Color.rgb(250, 200, 90), Color.rgb(240, 120, 110),
            Color.rgb(110, 170, 230), Color.rgb(190, 140, 220)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(230, 80, 120), Color.rgb(250, 150, 40), Color.rgb(250, 220, 60),
            Color.rgb(90, 190, 100), Color.rgb(60, 150, 220)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 50, 50), Color.rgb(230, 160, 0), Color.rgb(60, 160, 60),
            Color.rgb(40, 110, 200), Color.rgb(140, 60, 170)
    };
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 235, 235), Color.rgb(150, 210, 210), Color.rgb(110, 180, 190),
            Color.rgb(80, 150, 160), Color.rgb(50, 110, 120)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(250, 200, 200), Color.rgb(200, 230, 200), Color.rgb(200, 210, 250),
            Color.rgb(250, 240, 190), Color.rgb(230, 200, 240)
    };

    /**
     * Android's holo light blue.
     */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
