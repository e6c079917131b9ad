/*
 * Phantom node that wraps one value node and keeps five visibility flags for top, bottom, left,
 * right and base, all false until set. The value is fixed at construction, getChildren passes it
 * to the superclass single-child collector, and accept dispatches to the visitor's MathPhantom
 * overload.
 */
package com.belvovio.comparison.internal.shapes;

public final class MathPhantom extends ElementNode implements GeometryProvider, IMathPhantom {
    private Node2 value;
    private boolean hideTop;
    private boolean hideBottom;
    private boolean hideLeft;
    private boolean hideRight;
    private boolean hideBase;

    public final Node2 getValue() {
        return this.value;
    }

    private void setValue(Node2 value1) {
        this.value = value1;
    }

    public final boolean isHideTop() {
        return this.hideTop;
    }

    public final void setHideTop(boolean value) {
        this.hideTop = value;
    }

    public final boolean isHideBottom() {
        return this.hideBottom;
    }

    public final void setHideBottom(boolean value) {
        this.hideBottom = value;
    }

    public final boolean isHideLeft() {
        return this.hideLeft;
    }

    public final void setHideLeft(boolean value) {
        this.hideLeft = value;
    }

    public final boolean isHideRight() {
        return this.hideRight;
    }

    public final void setHideRight(boolean value) {
        this.hideRight = value;
    }

    public final boolean isHideBase() {
        return this.hideBase;
    }

    public final void setHideBase(boolean value) {
        this.hideBase = value;
    }

    public MathPhantom(Node2 __value) {
        this.setValue(__value);
        this.properties = new BoundsInfo();
    }

    /**
     * Final field declared after the constructor but assigned in it; each phantom gets its own
     * BoundsInfo.
     */
    final BoundsInfo properties;

    @Override
    public final BoundsInfo getBoundsProvider() {
        return this.properties;
    }

    @Override
    void accept(FormulaVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public final Node2[] getChildren() {
        // A null value is passed to collectChild unchanged, and its handling is left to the
        // superclass.
        return super.collectChild(getValue());
    }
}
