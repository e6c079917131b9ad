/*
 * A one-argument function that evaluates its argument and turns the outcome into a boolean result.
 * A Boolean passes through, and text recognised as a boolean is parsed. Any other text is parsed
 * as a double and counts as true when its absolute value exceeds Double.MIN_VALUE, so "0" gives
 * false and "-2" gives true.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.Defaults.DoubleParser;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.Formatter2;

class BooleanConverter extends BaseFunction {

	public BooleanConverter() {
		super(StringDecoder.decode(new byte[]{}));
	}

	@Override
	public Expression copy() {

		return new BooleanConverter();
	}

	@Override
	public Object evaluate(Object context) {
		try {
			Object conditionValue = new FormulaEvaluator(getArguments().get(0).getExpression()).evaluate(context);
			if (conditionValue instanceof Boolean) {
				return NumberParser.toResult(((Boolean) conditionValue).booleanValue());
			} else {
				String stringValue = conditionValue.toString();
				if (NumberParser.isBoolean(stringValue))
					return NumberParser.toResult(NumberParser.parseBoolean(stringValue));
				else
					return NumberParser.toResult(Formatter2.abs(DoubleParser.parse(stringValue)) > Double.MIN_VALUE);
			}
		} catch (RuntimeException ce) {

			throw new ConversionException(getName());
		}

	}

	@Override
	protected int getArgumentCount() {

		return 1;
	}

}
