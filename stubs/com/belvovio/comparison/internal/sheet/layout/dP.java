/*
 * Stand-in for the spreadsheet engine's shape fill format: a fill type (uZ: 2 solid, 3 gradient),
 * a solid color and two gradient colors.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class dP {
    int fillType;
    int gradientKind;
    aV gradientColor1 = aV.qU();
    aV gradientColor2 = aV.qU();
    final Solid solid = new Solid();

    /** The solid color of a fill. */
    public static class Solid {
        aV color = aV.qU();

        public aV mi() {
            return color;
        }

        public aV getColor() {
            return color;
        }

        public void setColor(aV value) {
            color = value == null ? aV.qU() : value;
        }
    }

    public int uZ() {
        return fillType;
    }

    public int ve() {
        return gradientKind;
    }

    public aV vf() {
        return gradientColor1;
    }

    public aV vg() {
        return gradientColor2;
    }

    /** The solid fill, or null when the fill is not solid. */
    public Solid vc() {
        return fillType == 2 ? solid : null;
    }

    public Solid getColorInfo() {
        return solid;
    }

    public void setTwoColorGradient(aV color1, aV color2, int style, int variant) {
        fillType = 3;
        gradientColor1 = color1;
        gradientColor2 = color2;
        gradientKind = style;
    }
}
