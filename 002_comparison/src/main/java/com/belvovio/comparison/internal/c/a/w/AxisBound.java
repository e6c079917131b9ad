package com.belvovio.comparison.internal.c.a.w;

import com.belvovio.comparison.internal.c.a.w.internal.BooleanHelper;
import com.belvovio.comparison.internal.c.a.w.internal.FontMatcher;
import com.belvovio.comparison.internal.c.a.w.internal.RevisionStyleInfo;
import com.belvovio.comparison.internal.c.a.w.internal.WidthFormatter;

/// <summary>
    /// Represents axis bound.
    /// </summary>
public final class AxisBound {
    /**
     * Returns true if the value is auto.
     */        
    public final boolean isAuto() {
        return auto;
    }
    private boolean auto;

    /**
     * Returns double value of bound. If IsAuto = true returns 0.
     */
    public final double getValue() {
        return value;
    }
    private double value;

    private static RevisionStyleInfo primaryFormat = new RevisionStyleInfo(100, 1, 1);
    private static RevisionStyleInfo defaultFormat = RevisionStyleInfo.DEFAULT;
    static AxisBound defaultBound = new AxisBound();

    /**
     * Initializes new instance of the AxisBound class with IsAuto = true;
     */
    public AxisBound() {
        this.auto = true;
    }

    /**
     * Initializes new instance of the AxisBound class with predefined double value.
     */
    public AxisBound(double value) {
        // auto stays false, so this bound is never treated as Auto.
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (FontMatcher.referenceEquals(null, obj)) {
            return false;
        }

        if (FontMatcher.referenceEquals(this, obj)) {
            return true;
        }

        // The exact class is compared, so a subclass instance never equals an AxisBound.
        if (obj.getClass() != AxisBound.class) {
            return false;
        }

        AxisBound sourceObject = (AxisBound) obj;
        if (this.auto != sourceObject.auto) {
            return false;
        }

        // The stored values are compared only when neither bound is Auto, so any two Auto bounds
        // are equal.
        if (!this.auto && this.value != (sourceObject.value)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int hash = BooleanHelper.booleanHashCode(this.auto);
        // Auto bounds come only from the no-arg constructor, which leaves value at 0. Including
        // value in the hash therefore keeps equal Auto bounds hashing the same.
        hash = (hash * 397) ^ BooleanHelper.doubleHashCode(this.value);
        return hash;
    }

    @Override
    public final String toString() {
        if (this.auto) {
            return "Auto";
        }

        // Values inside this range are also shown as dates
        if (this.value > -657435.0 && this.value < 2.958466E06) {
            return value + " (" + RevisionStyleInfo.toDateString(value) + ")";
        }

        return WidthFormatter.formatDouble(value);
    }
}
