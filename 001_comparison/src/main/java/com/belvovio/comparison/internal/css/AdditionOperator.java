/*
 * Renders a unary plus term as " + " followed by its operand, once in operand form and once in
 * value form, each delegated to the operand.
 */
package com.belvovio.comparison.internal.css;

final class AdditionOperator extends UnaryExpression {
	public AdditionOperator(ExpressionNode owner) {
		super(owner);
	}

	@Override
	final String renderOperand() {
		return new StringBuilder().append(" + ").append(getOperand().renderOperand()).toString();
	}

	@Override
	final String renderValue() {
		return new StringBuilder().append(" + ").append(getOperand().toValueString()).toString();
	}
}
