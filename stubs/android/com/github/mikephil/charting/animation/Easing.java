package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart (not served by any registry): the easing names a chart animation
 * is given.
 */
public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
