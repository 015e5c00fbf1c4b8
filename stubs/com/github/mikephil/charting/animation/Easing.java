// Stand-in for com.github.mikephil.charting.animation.Easing (MPAndroidChart), which no registry
// here serves. Only the easing option the app names; the stand-in chart does not animate.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
