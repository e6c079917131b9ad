/*
 * One-argument expression function: it evaluates the argument against target, takes the referenced
 * value and casts it to double. Any RuntimeException along the way, such as a failed cast, becomes
 * a ConversionException at this function's location.
 */
package com.belvovio.comparison.internal.core.engine.model;

class DoubleConversionFunction extends BaseFunction {

	public DoubleConversionFunction() {
		super(EncodedStrings.decode(new byte[] {}));
	}

	@Override
	protected int argumentCount() {
		return 1;
	}

	@Override
	public Expression copy() {
		return new DoubleConversionFunction();
	}

	@Override
	public Object apply(Object target) {
		try {
			Double argValue = (double) toRef(new Evaluator(this.getArgs().getArg(0).getExpression()).evaluate(target))
					.getValue();
			return argValue;
		} catch (RuntimeException e) {
			throw new ConversionException(this.getLocation());
		}
	}
}
