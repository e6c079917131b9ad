// Stand-in for the presentation engine's text frame format (stands nowhere in the tree): anchoring
// (see uq), vertical type (see uI), margins, wrapping, autofit and the frame's text style.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;

public class na implements Serializable {
    private byte anchoring = -1;
    private byte centerText = -1;
    private byte columnCount = -1;
    private double marginBottom = Double.NaN;
    private double marginLeft = Double.NaN;
    private double marginRight = Double.NaN;
    private double marginTop = Double.NaN;
    private byte textVerticalType = -1;
    private byte wrapText = -1;
    private byte autofitType = -1;

    public byte mpd() {
        return anchoring;
    }

    public void hH(byte value) {
        anchoring = value;
    }

    public byte mpf() {
        return centerText;
    }

    public void hJ(byte value) {
        centerText = value;
    }

    public byte mpe() {
        return columnCount;
    }

    public void hI(byte value) {
        columnCount = value;
    }

    public double lSr() {
        return marginBottom;
    }

    public void lw(double value) {
        marginBottom = value;
    }

    public double lSo() {
        return marginLeft;
    }

    public void lq(double value) {
        marginLeft = value;
    }

    public double lSp() {
        return marginRight;
    }

    public void lr(double value) {
        marginRight = value;
    }

    public double lSq() {
        return marginTop;
    }

    public void ls(double value) {
        marginTop = value;
    }

    public byte lSs() {
        return textVerticalType;
    }

    public void gX(byte value) {
        textVerticalType = value;
    }

    public byte mju() {
        return wrapText;
    }

    public void hG(byte value) {
        wrapText = value;
    }

    public byte getAutofitType() {
        return autofitType;
    }

    public void setAutofitType(byte value) {
        autofitType = value;
    }

    private final TextStyle textStyle = new TextStyle();

    public TextStyle mpc() {
        return textStyle;
    }

    /** A text style: the default paragraph format of its text. */
    public static class TextStyle implements Serializable {
        private final kO paragraphFormat = new kO();

        public kO mpj() {
            return paragraphFormat;
        }
    }
}
