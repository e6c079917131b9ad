// Stand-in for the presentation engine's line format (stands nowhere in the tree): width, dash
// style (see oK), fill, and the arrow heads, cap, join and compound settings.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;

public class iT implements Serializable {
    private double width = Double.NaN;
    private byte dashStyle = -1;
    private final iR fill = new iR();
    private byte beginArrowLength = -1;
    private byte endArrowWidth = -1;
    private byte beginArrowWidth = -1;
    private byte endArrowLength = -1;
    private byte beginArrowHead = -1;
    private byte capStyle = -1;
    private byte endArrowHead = -1;
    private byte compound = -1;
    private byte joinStyle = -1;
    private byte alignment = -1;
    private float miterLimit = Float.NaN;
    private byte sketch = -1;

    public double getWidth() {
        return width;
    }

    public void setWidth(double value) {
        width = value;
    }

    public byte mkn() {
        return dashStyle;
    }

    public void ho(byte value) {
        dashStyle = value;
    }

    public iR mkl() {
        return fill;
    }

    public iR getFillFormat() {
        return fill;
    }

    public byte mkr() {
        return beginArrowLength;
    }

    public void hr(byte value) {
        beginArrowLength = value;
    }

    public byte mkx() {
        return endArrowWidth;
    }

    public void hx(byte value) {
        endArrowWidth = value;
    }

    public byte mkt() {
        return beginArrowWidth;
    }

    public void ht(byte value) {
        beginArrowWidth = value;
    }

    public byte mkv() {
        return endArrowLength;
    }

    public void hv(byte value) {
        endArrowLength = value;
    }

    public byte mkp() {
        return beginArrowHead;
    }

    public void hp(byte value) {
        beginArrowHead = value;
    }

    public byte mko() {
        return capStyle;
    }

    public void cb(byte value) {
        capStyle = value;
    }

    public byte mky() {
        return endArrowHead;
    }

    public void hy(byte value) {
        endArrowHead = value;
    }

    public byte mku() {
        return compound;
    }

    public void hu(byte value) {
        compound = value;
    }

    public byte mkw() {
        return joinStyle;
    }

    public void hw(byte value) {
        joinStyle = value;
    }

    public byte mks() {
        return alignment;
    }

    public void hs(byte value) {
        alignment = value;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(float value) {
        miterLimit = value;
    }

    public byte mkq() {
        return sketch;
    }

    public void hq(byte value) {
        sketch = value;
    }
}
