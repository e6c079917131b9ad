/*
 * Stand-in for the spreadsheet engine's hyperlink: the cell area it covers, its address, the
 * text shown and its screen tip.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class fm {
    final String area;
    String address;
    String text;
    String screenTip;

    fm(String area, String address, String text, String screenTip) {
        this.area = area;
        this.address = address;
        this.text = text;
        this.screenTip = screenTip;
    }

    /** The covered area, written as "CellArea(A1:B2)". */
    public static final class Area {
        final String range;

        Area(String range) {
            this.range = range;
        }

        @Override
        public String toString() {
            return "CellArea(" + range + ")";
        }
    }

    public String getAddress() {
        return address;
    }

    /** The text shown for the link. */
    public String yI() {
        return text;
    }

    public void eN(String value) {
        text = value;
    }

    public Area yJ() {
        return new Area(area);
    }

    public String yK() {
        return screenTip;
    }
}
