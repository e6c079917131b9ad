/*
 * Holds a floating-point rectangle as a position and a size, and supports value copying and
 * field-by-field equality.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.system.ObjUtil;

class FloatRect extends com.belvovio.comparison.internal.layout5.platform.lang.Base {
    // Fields
    private float x;
    private float y;
    private float width;
    private float height;

    // Methods

    public FloatRect() {
        // Zeroes all four fields; copy uses this constructor to make a blank target, and copyTo
        // then overwrites every field.
        y = 0;
        x = 0;
        width = 0;
        height = 0;
    }

    public FloatRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public FloatRect copy() {
        FloatRect n = new FloatRect();
        copyTo(n);
        return n;
    }

    public void copyTo(FloatRect n) {
        n.y = y;
        n.height = height;
        n.x = x;
        n.width = width;
    }

    /**
     * Uses ==, so NaN never equals NaN and 0.0f equals -0.0f. A rectangle holding NaN is therefore
     * unequal even to its own copy, and equals only for the very same instance through the
     * reference check.
     */
    private boolean valuesEqual(FloatRect n) {
        return n.y == y && n.height == height && n.x == x && n.width == width;
    }

    /**
     * Both clone and Clone return a new, separate FloatRect built through copy.
     */
    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjUtil.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjUtil.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof FloatRect)) {
            return false;
        }
        return valuesEqual((FloatRect) obj);
    }

    public final float getX() {
        return x;
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
