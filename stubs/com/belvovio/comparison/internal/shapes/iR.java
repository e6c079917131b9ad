// Stand-in for the presentation engine's fill format (stands nowhere in the tree): the fill type
// (see cR) with its solid color, gradient and pattern.
package com.belvovio.comparison.internal.shapes;

import java.awt.Color;
import java.io.Serializable;

public class iR implements Serializable {
    private byte fillType = -1;
    private boolean rotateWithShape = true;
    private final fS solidColor = new fS();
    private final Gradient gradient = new Gradient();
    private final Pattern pattern = new Pattern();

    public byte mfp() {
        return fillType;
    }

    public void hf(byte value) {
        fillType = value;
    }

    public void setFillType(byte value) {
        hf(value);
    }

    public fS mfq() {
        return solidColor;
    }

    public fS getSolidFillColor() {
        return solidColor;
    }

    public boolean mfu() {
        return rotateWithShape;
    }

    public void hg(boolean value) {
        rotateWithShape = value;
    }

    public Gradient mfs() {
        return gradient;
    }

    public Pattern mfr() {
        return pattern;
    }

    /** Gradient of a fill: its direction and its two stop colors. */
    public static class Gradient implements Serializable {
        private byte direction = -1;
        private final fS first = new fS();
        private final fS second = new fS();

        public byte mlW() {
            return direction;
        }

        public void hA(byte value) {
            direction = value;
        }

        public fS mlX() {
            return first;
        }

        public fS mlY() {
            return second;
        }
    }

    /** Pattern of a fill: its style, scale and colors. */
    public static class Pattern implements Serializable {
        private byte style = -1;
        private float scaleX;
        private float scaleY;
        private Color foreColor;
        private Color backColor;

        public byte mgZ() {
            return style;
        }

        public void hi(byte value) {
            style = value;
        }

        public float mgX() {
            return scaleX;
        }

        public void kG(float value) {
            scaleX = value;
        }

        public float mgY() {
            return scaleY;
        }

        public void hh(float value) {
            scaleY = value;
        }

        public Color mgV() {
            return foreColor;
        }

        public void baR(Color value) {
            foreColor = value;
        }

        public Color mgW() {
            return backColor;
        }

        public void baS(Color value) {
            backColor = value;
        }
    }
}
