/*
 * A one-argument formula function whose convert evaluates its argument and returns it as a double
 * through toRef(...).asDouble(). Any RuntimeException during evaluation or conversion becomes a
 * ConversionException carrying the function's name.
 */
package com.belvovio.comparison.internal.layout5;

class StrictDoubleConverter extends BaseFunction {

	public StrictDoubleConverter() {
		super(StringDecoder.decode(new byte[] {}));
	}

	@Override
	public Expression copy() {
		return new StrictDoubleConverter();
	}

	@Override
	public Object convert(Object entry) {
		try {
			Object value = new FormulaEvaluator(getArguments().get(0).getNode()).evaluate(entry);
			return (double) toRef(value).asDouble();
		} catch (RuntimeException e1) {
			throw new ConversionException(getName());
		}
	}

	@Override
	protected int getArgCount() {
		return 1;
	}
}
