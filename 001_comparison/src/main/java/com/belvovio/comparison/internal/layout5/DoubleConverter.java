/*
 * A one-argument formula function: convert evaluates its single argument against the entry. When
 * the result is a Double, it is returned rounded by Formatter2.round; any other result is returned
 * unchanged.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.as.Iterables;
import com.belvovio.comparison.internal.c.a.t.b.fA.Formatter2;

class DoubleConverter extends BaseFunction {

	public DoubleConverter() {
		super(StringDecoder.decode(new byte[] {}));
	}

	@Override
	public Expression copy() {
		return new DoubleConverter();
	}

	@Override
	public Object convert(Object entry) {
		Object value = new FormulaEvaluator(getArguments().get(0).getNode()).evaluate(entry);
		Double result = Iterables.tryCast(value, Double.class);
		return result != null ? Double.valueOf(Formatter2.round(result.doubleValue())) : value;
	}

	@Override
	protected int getArgCount() {
		return 1;
	}
}
