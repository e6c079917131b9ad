// Stand-in for the presentation engine's bullet format (stands nowhere in the tree): the bullet
// character, its type, font, size and color.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;

public class fd implements Serializable {
    private String character = null;
    private byte type = -1;
    private da font = null;
    private float height = Float.NaN;
    private byte numberedStyle = -1;
    private short startNumber = 1;
    private byte colorFromText = -1;
    private byte fontFromText = -1;

    public String kdH() {
        return character;
    }

    public void cw(String value) {
        character = value;
    }

    public byte lPq() {
        return type;
    }

    public void gC(byte value) {
        type = value;
    }

    public da lRM() {
        return font;
    }

    public void e(da value) {
        font = value;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float value) {
        height = value;
    }

    public byte lRQ() {
        return numberedStyle;
    }

    public void gV(byte value) {
        numberedStyle = value;
    }

    public short lRR() {
        return startNumber;
    }

    public void gW(short value) {
        startNumber = value;
    }

    public byte lRO() {
        return colorFromText;
    }

    public void fR(byte value) {
        colorFromText = value;
    }

    public byte lRP() {
        return fontFromText;
    }

    public void gU(byte value) {
        fontFromText = value;
    }

    private final fS color = new fS();

    public fS lRN() {
        return color;
    }
}
