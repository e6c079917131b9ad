/*
 * A one-argument formula function. It evaluates its argument expression with a new
 * FormulaEvaluator against the given object, then returns the result's text passed through
 * EmptyValues.nonEmpty, or null when the result is null.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.lang.EmptyValues;

class StringFunction extends BaseFunction {

	public StringFunction() {

		super(StringDecoder.decode(new byte[]{}));
	}

	@Override
	public Expression copy() {
		return new StringFunction();
	}

	@Override
	public Object evaluate(Object it) {
		Object result = new FormulaEvaluator(this.getArguments().get(0).getExpression()).evaluate(it);
		return result != null ? EmptyValues.nonEmpty(result.toString()) : null;
	}

	@Override
	protected int argumentCount() {
		return 1;
	}
}
