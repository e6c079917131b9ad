/*
 * Formula node that pairs a base element, passed to the superclass, with a bar node wrapped using
 * marker -1. getChildren returns the element first, then the node that getBase unwraps from the
 * bar.
 */
package com.belvovio.comparison.internal.shapes;

public final class OverbarElement
        extends StreamSource2
        implements AnimationParam {

    private final OperandWrapper bar;

    public final Node2 getBase() {
        return bar.getNode();
    }

    public OverbarElement(Node2 base, Node2 bar) {
        super(base);

        this.bar = OperandWrapper.wrap(bar, (byte) -1);
    }

    @Override
    public final Node2[] getChildren() {
        return super.toArray(
                getElement(),
                getBase());
    }

    @Override
    void accept(FormulaVisitor visitor) {
        visitor.visit(this);
    }

}
