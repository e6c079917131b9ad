/*
 * A one-argument function expression that evaluates its argument as a Double and returns that many
 * space characters.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.EmptyValues;

class NumericFormat extends FunctionBase {
	public NumericFormat() {
		super(StringDecoder.decode(new byte[] {}));
	}

	@Override
	public Expression copy() {
		return new NumericFormat();
	}

	@Override
	protected int getArgumentCount() {
		return 1;
	}

	@Override
	public Object invoke(Object value) {
		Double value2 = (Double) new FormulaEvaluator(getArguments().get(0).getValueType()).evaluate(value);
		// The count is truncated toward zero, so 2.7 gives two spaces. A negative value throws
		// ConversionException with this function's name.
		if (value2 >= 0) {
			return EmptyValues.repeat(' ', (int) (double) value2);
		} else {
			throw new ConversionException(getFunctionName());
		}
	}
}
