/*
 * Four-sided margin whose sides are LengthOrAuto values, all auto by default; every setter passes
 * its value to ArgumentValidator.requireNonNull before storing it. deepClone copies the object
 * with Object.clone and then replaces every side with a new value. Auto sides become new auto
 * values, and the others are rebuilt from their length in points, so the copy shares no side
 * objects with the original.
 */
package com.belvovio.comparison.internal.c.a.h.drawing;

import com.belvovio.comparison.internal.c.a.h.internal.validation.ArgumentValidator;

public class Margin implements Cloneable {
    public Margin() {
        this(new LengthOrAuto(), new LengthOrAuto(), new LengthOrAuto(), new LengthOrAuto());
    }

    /**
     * Goes through the setters so each side is checked; sides are set top, right, bottom, left,
     * while the parameters arrive as left, top, right, bottom.
     */
    private Margin(LengthOrAuto left, LengthOrAuto top, LengthOrAuto right, LengthOrAuto bottom) {
        this.setTop(top);
        this.setRight(right);
        this.setBottom(bottom);
        this.setLeft(left);
    }

    private LengthOrAuto top;

    public LengthOrAuto getTop() {
        return this.top;
    }

    public void setTop(LengthOrAuto value) {
        ArgumentValidator.requireNonNull(value, "value");
        this.top = value;
    }

    private LengthOrAuto right;

    public LengthOrAuto getRight() {
        return this.right;
    }

    public void setRight(LengthOrAuto value) {
        ArgumentValidator.requireNonNull(value, "value");
        this.right = value;
    }

    private LengthOrAuto bottom;

    public LengthOrAuto getBottom() {
        return this.bottom;
    }

    public void setBottom(LengthOrAuto value) {
        ArgumentValidator.requireNonNull(value, "value");
        this.bottom = value;
    }

    private LengthOrAuto left;

    public LengthOrAuto getLeft() {
        return this.left;
    }

    public void setLeft(LengthOrAuto value) {
        ArgumentValidator.requireNonNull(value, "value");
        this.left = value;
    }

    /**
     * @return Returns deep clone of this instance.
     */
    public Margin deepClone() {
        final Margin that = (Margin) this.memberwiseClone();
        // Non-auto sides come back in points whatever their original unit, so a 10 mm side becomes
        // about 28.35 pt.
        that.setLeft(this.getLeft().isAuto() ? new LengthOrAuto() :
                LengthOrAuto.to_LengthOrAuto(Unit.fromPoints(this.getLeft().getLength().getValue(UnitType.PT))));
        that.setRight(this.getRight().isAuto() ? new LengthOrAuto() :
                LengthOrAuto.to_LengthOrAuto(Unit.fromPoints(this.getRight().getLength().getValue(UnitType.PT))));
        that.setTop(this.getTop().isAuto() ? new LengthOrAuto() :
                LengthOrAuto.to_LengthOrAuto(Unit.fromPoints(this.getTop().getLength().getValue(UnitType.PT))));
        that.setBottom(this.getBottom().isAuto() ? new LengthOrAuto() :
                LengthOrAuto.to_LengthOrAuto(Unit.fromPoints(this.getBottom().getLength().getValue(UnitType.PT))));
        return that;
    }

    protected Object memberwiseClone() {
        try {
            // Object.clone copies the four references, and Margin implements Cloneable, so the
            // catch exists only to wrap the checked exception.
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
