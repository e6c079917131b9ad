/*
 * Formula node that pairs a base element, passed to the superclass, with a bar node wrapped using
 * marker -1. getChildren lists the element first, then the unwrapped bar node.
 */
package com.belvovio.comparison.internal.shapes;

public final class UnderbarElement
        extends StreamSource2
        implements PhoneType {

    private final OperandWrapper bar;

    public UnderbarElement(Node2 base, Node2 bar) {
        super(base);

        this.bar = OperandWrapper.wrap(bar, (byte) -1);
    }

    public final Node2 getBase() {
        return bar.getNode();
    }

    @Override
    public final Node2[] getChildren() {
        return super.toArray(
                getElement(),
                getBase());
    }

    /**
     * Returns the wrapper itself, whereas getBase returns only the node inside it.
     */
    final OperandWrapper getBarOperand() {
        return bar;
    }

    @Override
    void accept(FormulaVisitor visitor) {
        visitor.visit(this);
    }

}
