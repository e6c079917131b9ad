/*
 * Single-argument formula function that evaluates its argument and turns a number from 0 up to but
 * not including 256 into a one-character value.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.lang.Iterables;

class ByteCharConverter extends BaseFunction {
	public ByteCharConverter() {
		super(StringDecoder2.decode(new byte[]{}));
	}

	@Override
	public Expression copy() {
		return new ByteCharConverter();
	}

	@Override
	public Object apply(final Object arguments) {
		final double d = (double) new FormulaEvaluator(this.getArguments().getItem(0).getNode()).evaluate(arguments);
		// Values outside this range, such as 256.0 or -0.5, give null.
		if (d >= 0.0 && d < 256.0) {
			return EmptyValues.fromChars(new char[] { Iterables.castToChar(d, 14) });
		}
		return null;
	}

	@Override
	protected int getArgumentCount() {
		return 1;
	}
}
