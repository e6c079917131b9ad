// Stand-in for the presentation engine's color format (stands nowhere in the tree): a color and
// its adjustments.
package com.belvovio.comparison.internal.shapes;

import java.awt.Color;
import java.io.Serializable;

public class fS implements Serializable {
    private Color color;
    private int colorType = -1;
    private float brightness;
    private float luminance;
    private float redShift;
    private float hue;
    private float saturation;
    private float alpha;
    private int schemeColor = -1;

    public Color getColor() {
        return color;
    }

    public void setColor(Color value) {
        color = value;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int value) {
        colorType = value;
    }

    public float lZP() {
        return brightness;
    }

    public void kn(float value) {
        brightness = value;
    }

    public float lZO() {
        return luminance;
    }

    public void km(float value) {
        luminance = value;
    }

    public float lZN() {
        return redShift;
    }

    public void kl(float value) {
        redShift = value;
    }

    public float getHue() {
        return hue;
    }

    public void ko(float value) {
        hue = value;
    }

    public float lZQ() {
        return alpha;
    }

    public void kq(float value) {
        alpha = value;
    }

    public int lZK() {
        return schemeColor;
    }

    public void baf(int value) {
        schemeColor = value;
    }

    public float getSaturation() {
        return saturation;
    }

    public void kp(float value) {
        saturation = value;
    }
}
