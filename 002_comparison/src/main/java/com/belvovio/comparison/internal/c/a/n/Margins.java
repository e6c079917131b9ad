/*
 * Holds four float margins (left, right, top, bottom) as a value-like struct with float-aware
 * equality and copying. Equality goes through equals(Margins), which compares each side with
 * FloatHelper.areEqual, and both equals(Object) and op_Equality route into it. Clone builds a new
 * instance and fills it through CloneTo.
 */
package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.engine.onenote.model.internal.core.Equatable;
import com.belvovio.comparison.internal.engine.onenote.model.internal.core.FloatHelper;
import com.belvovio.comparison.internal.engine.onenote.model.internal.core.ObjectHelper;
import com.belvovio.comparison.internal.engine.onenote.model.internal.interop.Struct;

public class Margins extends Struct<Margins> implements Equatable<Margins> {
    /**
     * Shared instance built by the no-argument constructor, so every side is 0.0f unless it is
     * modified.
     */
    public static final Margins Empty = new Margins();
    private float left;
    private float right;
    private float top;
    private float bottom;

    public Margins() {
    }

    public Margins(float left, float right, float top, float bottom) {
        this();
        setLeft(left);
        setRight(right);
        setTop(top);
        setBottom(bottom);
    }

    public static boolean op_Equality(Margins objA, Margins objB) {
        // objA must be non-null, or a NullPointerException is thrown before any comparison.
        return objA.equals(objB);
    }

    public boolean equals(Margins other) {
        if (ObjectHelper.referenceEquals(this, other)) {
            return true;
        }

        if (ObjectHelper.referenceEquals(null, other)) {
            return false;
        }

        return FloatHelper.areEqual(getLeft(), other.getLeft())
                && FloatHelper.areEqual(getRight(), other.getRight())
                && FloatHelper.areEqual(getTop(), other.getTop())
                && FloatHelper.areEqual(getBottom(), other.getBottom());
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        // Requires exactly the same runtime type, so a subclass instance never equals a plain
        // Margins, even when all four sides match.
        return ObjectHelper.getType(obj).isEqualTo(ObjectHelper.getType(this)) && equals((Margins) obj);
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
     * Overwrites all four sides of that with this instance's values. That must be non-null.
     */
    public void CloneTo(Margins that) {
        that.setBottom(getBottom());
        that.setLeft(getLeft());
        that.setRight(getRight());
        that.setTop(getTop());
    }

    @Override
    public Margins Clone() {
        Margins retval = new Margins();
        CloneTo(retval);
        return retval;
    }

    /**
     * The Object.clone override delegates to Clone, so both return a newly built Margins.
     */
    @Override
    public Object clone() {
        return Clone();
    }
}
