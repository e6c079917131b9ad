/*
 * Four-sided margin value with float fields for left, right, top and bottom. Side-by-side
 * comparison goes through FloatComparer, and copies are made by writing all four fields into a new
 * or given instance.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.layout.base.common.Copyable;
import com.belvovio.comparison.internal.document.render.layout.base.common.Equality;
import com.belvovio.comparison.internal.document.render.layout.base.common.FloatComparer;
import com.belvovio.comparison.internal.document.render.layout.base.objects.StructBase;

/**
 * Describes content margins with different values for each page side
 */
public class Margin2 extends StructBase implements Copyable<Margin2> {
    public Margin2() {
        super();
    }

    public Margin2(float left, float right, float top, float bottom) {
        this();
        setLeft(left);
        setRight(right);
        setTop(top);
        setBottom(bottom);
    }

    private float left;
    private float right;
    private float top;
    private float bottom;

    /**
     * All-zero instance that LayoutNode treats as meaning "not yet computed" for its margin.
     */
    public static final Margin2 EMPTY = new Margin2();

    /**
     * The left argument must not be null. The right argument may be null, and then the result is
     * false.
     */
    public static boolean areEqual(Margin2 left, Margin2 right) {
        return left.isEqualTo(right);
    }

    /**
     * The same reference counts as equal and null as unequal. Otherwise every side must compare
     * equal through FloatComparer.
     */
    public boolean isEqualTo(Margin2 value) {
        if (Equality.referenceEquals(this, value)) {
            return true;
        }
        if (Equality.referenceEquals(null, value)) {
            return false;
        }
        return FloatComparer.areEqual(getLeft(), value.getLeft()) && FloatComparer.areEqual(getRight(), value.getRight())
                && FloatComparer.areEqual(getTop(), value.getTop()) && FloatComparer.areEqual(getBottom(), value.getBottom());
    }

    @Override
    public boolean equals(Object value) {
        if (Equality.referenceEquals(null, value)) {
            return false;
        }

        // Requires the exact same runtime type, so a subclass instance never equals a plain
        // Margin2 even when its sides match.
        return Equality.getType(value).isEqual(Equality.getType(this)) && isEqualTo((Margin2) value);
    }


    public float getLeft() {
        return left;
    }

    public void setLeft(float value) {
        left = value;
    }


    public float getRight() {
        return right;
    }

    public void setRight(float value) {
        right = value;
    }


    public float getTop() {
        return top;
    }

    public void setTop(float value) {
        top = value;
    }


    public float getBottom() {
        return bottom;
    }

    public void setBottom(float value) {
        bottom = value;
    }


    /**
     * Writes all four sides into the target, overwriting whatever values it had.
     */
    public void copyTo(Margin2 target) {
        target.setBottom(this.getBottom());
        target.setLeft(this.getLeft());
        target.setRight(this.getRight());
        target.setTop(this.getTop());
    }

    public Margin2 deepCopy() {
        Margin2 copy = new Margin2();
        copyTo(copy);
        return copy;
    }

    /**
     * clone and Clone both return a new instance filled in by copyTo.
     */
    @Override
    public Object clone() {
        return deepCopy();
    }

    @Override
    public Object Clone() {
        return deepCopy();
    }

    @Override
    public void CloneTo(Object target) {
        // The cast throws ClassCastException if the target is not a Margin2.
        copyTo((Margin2) target);
    }
}
