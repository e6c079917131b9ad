/*
 * Holds fixed hue, saturation and luminance values. They are set once in the constructor and
 * exposed through the HslValues getters, with no setters, range checks or conversion here.
 */
package com.belvovio.comparison.internal.shapes;

public class HslColor extends ColorFormatBase implements HslValues {
    private float hue;
    private float saturation;
    private float luminance;

    HslColor(float hue, float saturation, float luminance) {
        this.hue = hue;
        this.saturation = saturation;
        this.luminance = luminance;
    }

    @Override
    public float getHue() {
        return hue;
    }

    @Override
    public float getSaturation() {
        return saturation;
    }

    @Override
    public float getLuminance() {
        return luminance;
    }
}
