/*
 * Two-argument expression function: it evaluates a non-negative count and a text, picks one
 * character from the text and passes both to EmptyValues.pad. A negative count and any
 * RuntimeException during evaluation become ConversionException.
 */
package com.belvovio.comparison.internal.core.engine.model;

import com.belvovio.comparison.internal.core.engine.model.runtime.operators.Operators;
import com.belvovio.comparison.internal.core.engine.model.runtime.system.EmptyValues;
import com.belvovio.comparison.internal.core.engine.model.runtime.system.IntFormatter;
import com.belvovio.comparison.internal.core.engine.model.runtime.system.Text;

class StringPaddingFunction extends BaseFunction {

	public StringPaddingFunction() {
		super(EncodedStrings.decode(new byte[] {}));
	}

	@Override
	protected int argumentCount() {
		return 2;
	}

	@Override
	public Expression copy() {
		return new StringPaddingFunction();
	}

	@Override
	public Object apply(Object target) {
		try {
			int p1 = Operators.unboxToInt(new Evaluator(this.getArgs().getArg(0).getExpression())
					.evaluate(target), 14);
			// A negative count is rejected before the second argument is evaluated.
			if (p1 < 0) {
				throw new ConversionException(this.getLocation());
			}

			String p2 = Text.asText(new Evaluator(this.getArgs().getArg(1).getExpression())
					.evaluate(target));

			int[] indexRef = new int[1];
			// If readCodePoint succeeds, the character comes from indexRef[0]; otherwise the
			// text's first char is used. Empty text makes charAt(0) throw, which the catch turns
			// into ConversionException.
			if (IntFormatter.readCodePoint(p2, indexRef)) {
				return EmptyValues.pad((char) indexRef[0], p1);
			} else {
				return EmptyValues.pad(p2.charAt(0), p1);
			}

		} catch (RuntimeException e) {
			throw new ConversionException(this.getLocation());
		}
	}
}
