/*
 * Stand-in for the spreadsheet engine's font (the engine core stands nowhere in the tree).
 * A plain value object; the members are those the product code calls, in both the short names
 * most files use and the longer names StyleApplier uses.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class SheetFont {
    String name = "Calibri";
    int size = 11;
    boolean bold;
    boolean italic;
    boolean normalizeHeights;
    boolean strikeout;
    boolean subscript;
    boolean superscript;
    /** Strike type: 0 none, 1 single, 2 double. */
    int strikeType;
    /** Underline: 0 none, 1 single, 2 double, 3 single accounting, 4 double accounting. */
    int underline;
    aV color = aV.qP();

    SheetFont copy() {
        SheetFont f = new SheetFont();
        f.copyFrom(this);
        return f;
    }

    void copyFrom(SheetFont o) {
        name = o.name;
        size = o.size;
        bold = o.bold;
        italic = o.italic;
        normalizeHeights = o.normalizeHeights;
        strikeout = o.strikeout;
        subscript = o.subscript;
        superscript = o.superscript;
        strikeType = o.strikeType;
        underline = o.underline;
        color = o.color;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int value) {
        size = value;
    }

    public boolean isBold() {
        return bold;
    }

    public void v(boolean value) {
        bold = value;
    }

    public void setBold(boolean value) {
        bold = value;
    }

    public boolean isItalic() {
        return italic;
    }

    public void w(boolean value) {
        italic = value;
    }

    public void setItalic(boolean value) {
        italic = value;
    }

    public boolean eF() {
        return normalizeHeights;
    }

    public void x(boolean value) {
        normalizeHeights = value;
    }

    public boolean eG() {
        return strikeout;
    }

    public void y(boolean value) {
        strikeout = value;
        strikeType = value ? 1 : 0;
    }

    public void setStrikeout(boolean value) {
        y(value);
    }

    public boolean isSubscript() {
        return subscript;
    }

    public void z(boolean value) {
        subscript = value;
        if (value) {
            superscript = false;
        }
    }

    public boolean isSuperscript() {
        return superscript;
    }

    public void A(boolean value) {
        superscript = value;
        if (value) {
            subscript = false;
        }
    }

    public int vB() {
        return strikeType;
    }

    public void eh(int value) {
        strikeType = value;
        strikeout = value != 0;
    }

    public int vD() {
        return underline;
    }

    public void ei(int value) {
        underline = value;
    }

    public void setUnderline(int value) {
        underline = value;
    }

    public aV mi() {
        return color;
    }

    public void d(aV value) {
        color = value == null ? aV.qP() : value;
    }

    public void setColor(aV value) {
        d(value);
    }
}
