/*
 * Evaluates its one argument expression and returns the result as a formatted number string.
 * Coordinate results go through toDateSerial, strings flagged as special go through
 * FormulaOperator's boolean conversion, and other text is parsed with DoubleParser, before every
 * path meets in formatNumber.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.core.Coordinate;
import com.belvovio.comparison.internal.fields.system.core.DoubleParser;
import com.belvovio.comparison.internal.fields.system.core.NumberRounder;
import com.belvovio.comparison.internal.fields.system.operators.BitUtils;

class NumericFormatFunction extends ListValue2 {

	public NumericFormatFunction() {
		super(XorStringDecoder.decode(new byte[]{}));
	}

	@Override
	protected int computeCount() {
		// Reports one, matching convertValue, which reads only the first item.
		return 1;
	}

	@Override
	public Object convertValue(Object value) {
		try {
			final Token exp = this.getItems().get(0).getExpression();
			final ExpressionEvaluator pe = new ExpressionEvaluator(exp);
			Object locValue = pe.evaluate(value);

			//Convert date to number
			if (locValue instanceof Coordinate) {

				double dblValue = toDateSerial((Coordinate)locValue);

				return this.formatNumber(dblValue);
			}
			else {

				//Boolean values are converted to numeric values
				final String valueStr = locValue.toString();
				// Strings FormulaOperator marks as special are mapped through isBooleanLiteral and
				// boolToDouble instead of being parsed as numbers.
				if (FormulaOperator.isSpecialValue(valueStr)) {
					final boolean flag = FormulaOperator.isBooleanLiteral(valueStr);
					final double dblValue2 = FormulaOperator.boolToDouble(flag);
					return this.formatNumber(dblValue2);
				}

				//Convert the value to number
				double dblValue = DoubleParser.parse(valueStr);
				return this.formatNumber(dblValue);
			}
		}
		catch (final RuntimeException ex) {
			// Any runtime failure, including a null evaluation result reaching toString or a
			// failing parse, is reported as InvalidDataException built from formatText().
			throw new InvalidDataException(formatText());
		}
	}

	@Override
    public Token copy() {
		return new NumericFormatFunction();
	}

	protected String formatNumber(final double value) {
        return NumberRounder.format(BitUtils.toNumber(Double.valueOf(value), 14), 8);
	}
}
