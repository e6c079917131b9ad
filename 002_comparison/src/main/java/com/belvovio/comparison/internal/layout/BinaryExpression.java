package com.belvovio.comparison.internal.layout;

/**
 * Represents a binary operation which consists of a left expression,
 * a right expression and an operator between them. Abstract base class
 * for binary operators such as Subtraction and Division.
 *
 */
public abstract class BinaryExpression extends Expression
{
    /**
     * The left expression.
     */
    Expression left;

    /**
     * The right expression.
     */
    Expression right;

    /**
     * Creates a new instance of the BinaryExpression class with operands formed from the given expressions.
     * @param left The left operand.
     * @param right The right operand.
     */
    protected BinaryExpression(Expression left, Expression right) {
        // Operands are stored as passed; subclasses evaluate left before right.
        this.left = left;
        this.right = right;
    }
}
