/*
 * Mutable pair of doubles compared by value.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.StringUtil;

class DoublePair {
    private double x;
    private double y;

    public DoublePair(double x, double y) {
        this.setX(x);
        this.setY(y);
    }

    public final double getX() {
        return x;
    }

    public final void setX(double value) {
        x = value;
    }

    public final double getY() {
        return y;
    }

    public final void setY(double value) {
        y = value;
    }

    @Override
    public boolean equals(Object other) {
        // Objects that are not DoublePair fall back to Object equality. Coordinates are compared
        // with ==, so a NaN coordinate never matches.
        DoublePair coords = BitOps.tryCast(other, DoublePair.class);
        if (coords != null) {
            return coords.getX() == this.getX() && coords.getY() == this.getY();
        } else {
            return super.equals(other);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the formatted "x_y" text, so pairs whose coordinates format alike share a hash.
        return StringUtil.format("{0}_{1}", this.getX(), this.getY()).hashCode();
    }

    /**
     * Both coordinates are the most negative finite double, below every finite point.
     */
    public static DoublePair MIN = new DoublePair(-Double.MAX_VALUE, -Double.MAX_VALUE);
}
