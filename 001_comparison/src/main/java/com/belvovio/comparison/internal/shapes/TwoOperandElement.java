/*
 * Formula node made of an operator element, passed to the superclass, and two operands stored as
 * given. getChildren returns the operator, then the first and second operands in that order.
 */
package com.belvovio.comparison.internal.shapes;

public final class TwoOperandElement
        extends StreamSource2
        implements FunctionBase {

    private final Node2 first;
    private final Node2 second;

    public TwoOperandElement(Node2 operator, Node2 operand1, Node2 operand2) {
        super(operator);

        this.first = operand1;
        this.second = operand2;
    }

    public final Node2 getFirst() {
        return first;
    }

    public final Node2 getSecond() {
        return second;
    }

    /**
     * A plain flag that starts false and is not read anywhere inside this class.
     */
    private boolean flagged;

    public final boolean isFlagged() {
        return flagged;
    }

    public final void setFlagged(boolean value) {
        flagged = value;
    }

    @Override
    public final Node2[] getChildren() {
        return super.toArray(
                getElement(),
                getFirst(),
                getSecond());
    }

    @Override
    void accept(FormulaVisitor visitor) {
        visitor.visit(this);
    }

}
