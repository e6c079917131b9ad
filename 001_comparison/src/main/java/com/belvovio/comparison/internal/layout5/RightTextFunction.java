/*
 * Spreadsheet-style right-text function: it evaluates a text argument and a count argument, then
 * returns the text whole, empty, or shortened based on that count.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.base.bitops.Iterables;
import com.belvovio.comparison.internal.core.engine.layout.base.defaults.EmptyValues;

class RightTextFunction extends BaseFunction {
	public RightTextFunction() {
		super(StringDecoder.decode(new byte[] {}));
	}

	@Override
	public Expression copy() {
		return new RightTextFunction();
	}

	@Override
	public Object evaluate(Object obj) {
		final Object textValue = new FormulaEvaluator(this.getArguments().getItem(0).getExpression())
				.evaluate(obj);
		if (textValue == null) {
			throw new ConversionException(
					StringDecoder.decode(new byte[] {}));
		}

		final Double endIndexValue = Iterables.cast(
				new FormulaEvaluator(this.getArguments().getItem(1).getExpression()).evaluate(obj),
				Double.class);
		// The negated comparison rejects NaN as well as negatives, because NaN >= 0.0 is false.
		if ((endIndexValue == null) || !(endIndexValue >= 0.0)) {
			throw new ConversionException(
					StringDecoder.decode(new byte[] {}));
		}

		// The double count becomes the int r that drives the rest, so a zero count yields the
		// empty value without converting the text.
		final int r = Iterables.digitsAfter(endIndexValue,
				14);
		if (r == 0) {
			return EmptyValues.empty;
		}

		final String text = textValue.toString();
		// A count at or past the length returns the whole text; for example, text of length 5 with
		// r 2 passes 3 to truncate.
		return (r >= text.length()) ? text
				: EmptyValues.truncate(text,
						text.length() - r);
	}

	@Override
	protected int minArgCount() {
		return 2;
	}
}
