/*
 * Formula node for a fraction. The numerator is stored as given and the denominator is held in an
 * OperandWrapper. getChildren returns the two in that order, and accept passes this element to the
 * visitor.
 */
package com.belvovio.comparison.internal.shapes;

public final class FractionElement
        extends ElementNode
        implements GeometryProvider, BoundsHolder {

    private final Node2 numerator;
    private OperandWrapper denominator;
    final LayoutInfo layout;

    public final Node2 getNumerator() {
        return numerator;
    }

    public final Node2 getDenominator() {
        return denominator.getNode();
    }

    private boolean fixed;

    public final boolean isFixed() {
        return fixed;
    }

    public final void setFixed(boolean value) {
        fixed = value;
    }

    /**
     * Layout is needed only when the fraction is not fixed and its LayoutInfo reports dirty, so a
     * fixed fraction never asks for relayout.
     */
    final boolean needsLayout() {
        return !isFixed() && layout.isDirty();
    }

    @Override
    public final LayoutInfo getBoundsProvider() {
        return layout;
    }

    public FractionElement(Node2 numerator, Node2 denominator) {
        this.numerator = numerator;
        // Wraps the denominator with marker -2; getDenominator unwraps it again.
        this.denominator = OperandWrapper.wrap(denominator, (byte) -2);
        this.layout = new LayoutInfo();
    }

    @Override
    public final Node2[] getChildren() {
        return super.toArray(
                getNumerator(),
                getDenominator());
    }

    @Override
    void accept(FormulaVisitor visitor) {
        visitor.visit(this);
    }

}
