// Stand-in for the presentation engine's paragraph format (stands nowhere in the tree):
// alignment (0 left, 1 center, 2 right, 3 justify), spacing, indents, bullet and the default
// format of its portions.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;

public class kO implements Serializable {
    private int alignment = -1;
    private float spaceBefore = Float.NaN;
    private byte fontAlignment = -1;
    private float spaceAfter = Float.NaN;
    private byte eastAsianLineBreak = -1;
    private float lineSpacing = Float.NaN;
    private byte latinLineBreak = -1;
    private float marginRight = Float.NaN;
    private byte hangingPunctuation = -1;
    private float marginLeft = Float.NaN;
    private float indent = Float.NaN;
    private byte rightToLeft = -1;
    private int depth = -1;
    private float defaultTabSize = Float.NaN;

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int value) {
        alignment = value;
    }

    public float kwu() {
        return spaceBefore;
    }

    public void ja(float value) {
        spaceBefore = value;
    }

    public byte mlP() {
        return fontAlignment;
    }

    public void fS(byte value) {
        fontAlignment = value;
    }

    public float mjr() {
        return spaceAfter;
    }

    public void kM(float value) {
        spaceAfter = value;
    }

    public byte mjk() {
        return eastAsianLineBreak;
    }

    public void hj(byte value) {
        eastAsianLineBreak = value;
    }

    public float mjt() {
        return lineSpacing;
    }

    public void bba(float value) {
        lineSpacing = value;
    }

    public byte mjn() {
        return latinLineBreak;
    }

    public void hm(byte value) {
        latinLineBreak = value;
    }

    public float mjq() {
        return marginRight;
    }

    public void kL(float value) {
        marginRight = value;
    }

    public byte mjm() {
        return hangingPunctuation;
    }

    public void hl(byte value) {
        hangingPunctuation = value;
    }

    public float mjo() {
        return marginLeft;
    }

    public void kJ(float value) {
        marginLeft = value;
    }

    public float mjp() {
        return indent;
    }

    public void kK(float value) {
        indent = value;
    }

    public byte mjl() {
        return rightToLeft;
    }

    public void hk(byte value) {
        rightToLeft = value;
    }

    public int jJe() {
        return depth;
    }

    public void hY(int value) {
        depth = value;
    }

    public float mjj() {
        return defaultTabSize;
    }

    public void kI(float value) {
        defaultTabSize = value;
    }

    private final PortionFormat defaultPortionFormat = new PortionFormat();
    private final kP indents = new kP();
    private final fd bullet = new fd();

    public PortionFormat mlQ() {
        return defaultPortionFormat;
    }

    public kP mlR() {
        return indents;
    }

    public fd mlO() {
        return bullet;
    }
}
