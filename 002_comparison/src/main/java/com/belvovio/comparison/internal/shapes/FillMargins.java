/*
 * Holds a rectangle's left, top, right, bottom, width and height, an offset point and an enabled
 * flag. It is built either from numbers directly or by parsing each value as formula text against
 * the given indexes and formula tokens.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.util.collections.IDictionary;
import com.belvovio.comparison.internal.shapes.util.collections.ItemList;

class FillMargins {
    public long left;
    public long top;
    public long right;
    public long bottom;
    public long width;
    public long height;
    public boolean enabled;
    public ConnectionSite2 offset;

    public FillMargins(boolean enabled, long leftIn, long topIn, long rightIn, long bottomIn, long widthIn, long heightIn, long offsetXIn, long offsetYIn) {
        this.enabled = enabled;
        this.left = leftIn;
        this.top = topIn;
        this.right = rightIn;
        this.bottom = bottomIn;
        this.width = widthIn;
        this.height = heightIn;
        this.offset = new ConnectionSite2(offsetXIn, offsetYIn);
    }

    /**
     * All six edge and size strings go through FormulaValue.parseValue with the same indexes and
     * formula list. The offset parses its two strings with that context too, so all eight values
     * resolve against one shared formula set.
     */
    public FillMargins(boolean enabledIn, String leftIn, String topIn, String rightIn, String bottomIn, String widthIn, String heightIn, String xOffsetIn, String yOffsetIn, IDictionary<String, Integer> indexes, ItemList<FormulaToken> formuli) {
        this.enabled = enabledIn;
        this.left = FormulaValue.parseValue(leftIn, indexes, formuli);
        this.top = FormulaValue.parseValue(topIn, indexes, formuli);
        this.right = FormulaValue.parseValue(rightIn, indexes, formuli);
        this.bottom = FormulaValue.parseValue(bottomIn, indexes, formuli);
        this.width = FormulaValue.parseValue(widthIn, indexes, formuli);
        this.height = FormulaValue.parseValue(heightIn, indexes, formuli);
        this.offset = new ConnectionSite2(xOffsetIn, yOffsetIn, indexes, formuli);
    }

}
