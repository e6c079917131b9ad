/*
 * Fraction node with a numerator and a denominator beside the base node held by StreamSource2.
 * Both parts are fixed at construction, getChildren returns base, numerator and denominator in
 * that order, and accept dispatches to the visitor.
 */
package com.belvovio.comparison.internal.shapes;

public final class MathFraction extends StreamSource2 implements IMathFraction {
    private final Node2 numerator;
    private final Node2 denominator;

    public final Node2 getNumerator() {
        return this.numerator;
    }

    public final Node2 getDenominator() {
        return this.denominator;
    }

    public MathFraction(Node2 baseNode, Node2 numerator, Node2 denominator) {
        super(baseNode);
        this.numerator = numerator;
        this.denominator = denominator;
    }

    @Override
    public final Node2[] getChildren() {
        return super.collectChildren(getBaseNode(), getNumerator(), getDenominator());
    }

    @Override
    void accept(FormulaVisitor visitor) {
        visitor.visit(this);
    }
}
