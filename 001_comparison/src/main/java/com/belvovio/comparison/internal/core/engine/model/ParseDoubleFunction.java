/*
 * One-argument expression function: it evaluates the argument, parses its string form as a double
 * and returns that number formatted for the default locale by DoubleParser.format. A null result
 * (toString throws) and unparsable text both surface as ConversionException.
 */
package com.belvovio.comparison.internal.core.engine.model;

import com.belvovio.comparison.internal.core.engine.model.runtime.globalization.Locales;
import com.belvovio.comparison.internal.core.engine.model.runtime.system.DoubleParser;

class ParseDoubleFunction extends BaseFunction {

	public ParseDoubleFunction() {
		super(EncodedStrings.decode(new byte[] {}));
	}

	@Override
	protected int argumentCount() {
		return 1;
	}

	@Override
	public Expression copy() {
		return new ParseDoubleFunction();
	}

	@Override
	public Object apply(Object target) {
		try {
			String p1 = new Evaluator(this.getArgs().getArg(0).getExpression()).evaluate(target)
					.toString();
			// Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3" or
			// "NaN", so these get through.
			double num = Double.parseDouble(p1);
			return DoubleParser.format(num, Locales.getDefault());
		} catch (RuntimeException e) {
			throw new ConversionException(this.getLocation());
		}
	}
}
