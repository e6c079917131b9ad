/*
 * Evaluates a comparison between two formula operands and boxes the outcome as a Double.
 * compareValues chooses one route by operand kind, in a fixed order: both operands parse as
 * numbers, then both parse as Coordinate values, then two Booleans, a Boolean with a Double, and
 * finally two Strings. Any other pair yields false. Each route switches on getType(), so one class
 * serves operator types 14 through 19.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.engine.core.fields.runtime.common.Coordinate;
import com.belvovio.comparison.internal.engine.core.fields.runtime.common.DoubleParser;
import com.belvovio.comparison.internal.engine.core.fields.runtime.common.LongMath;
import com.belvovio.comparison.internal.engine.core.fields.runtime.common.StringUtils;
import com.belvovio.comparison.internal.engine.core.fields.runtime.formatting.SpreadsheetFormatProvider;
import com.belvovio.comparison.internal.engine.core.fields.runtime.lang.BitUtils;

class ComparisonOperator extends FormulaOperator {

	public ComparisonOperator(int value, String text, int priority) {
		super(value, text, priority);
	}

	/**
	 * Both evaluation entry points produce the same result through compareValues.
	 */
	@Override
	public Object evaluateBinaryTyped(Object argument1, Object argument2, int priority) {
		return BitUtils.box(Double.valueOf(compareValues(argument1, argument2)));
	}

	@Override
	public Object evaluateBinary(Object argument1, Object argument2) {
		return BitUtils.box(Double.valueOf(compareValues(argument1, argument2)));
	}

	// Results are -1.0 for true and 0.0 for false.
	private double compareValues(Object argument1, Object argument2) {
		// Numeric parsing is tried before Coordinate parsing, so a String that DoubleParser
		// accepts is compared as a number. Both arguments must be non-null, because the parse
		// helpers call toString on them.
		if (argument1 instanceof Double && argument2 instanceof Double) {
			return applyArithmetic(((Double) argument1).doubleValue(), ((Double) argument2).doubleValue());
		} else {
			Double double1 = parseDouble(argument1);
			Double double2 = parseDouble(argument2);
			if (double1 != null && double2 != null) {
				// The parsed values are boxed Doubles, so the recursive call takes the first
				// branch and stops there.
				return compareValues(double1, double2);
			} else {
				if (argument1 instanceof Coordinate && argument2 instanceof Coordinate) {
					return subtractVectors((Coordinate) argument1, (Coordinate) argument2);
				} else {
					Coordinate vector1 = parseVector(argument1);
					Coordinate vector2 = parseVector(argument2);
					if (vector1 != null && vector2 != null) {
						return subtractVectors(vector1, vector2);
					} else {
						if (argument1 instanceof Boolean && argument2 instanceof Boolean) {
							return compareBooleans(((Boolean) argument1), (Boolean) argument2);
						} else {
							if (argument1 instanceof Boolean && argument2 instanceof Double) {
								return applyArithmetic(boolToDouble(((Boolean) argument1).booleanValue()), ((Double) argument2).doubleValue());
							} else {
								if (argument2 instanceof Boolean && argument1 instanceof Double) {
									return applyArithmetic(((Double) argument1).doubleValue(), boolToDouble(((Boolean) argument2).booleanValue()));
								} else {
									// Only types 14 and 15 can give a true result for Strings;
									// compareStrings leaves every other type false.
									if (argument1 instanceof String && argument2 instanceof String) {
										return compareStrings((String) argument1, (String) argument2);
									} else {
										return boolToDouble(false);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Types 14 and 15 compare within a tolerance of 1E-07, while the ordering types compare
	 * exactly. For example, 0.1 + 0.2 against 0.3 differs by about 5.5E-17, so type 14 is true.
	 * Type 18 is also true, because 0.30000000000000004 > 0.3. Unlisted types leave result false
	 * and give 0.0.
	 */
	private double applyArithmetic(double val1, double val2) {
		boolean result = false;
		switch (getType()) {
			case 14: {
				result = (LongMath.abs(val1 - val2) < 1E-07);
				break;
			}
			case 15: {
				result = (LongMath.abs(val1 - val2) >= 1E-07);
				break;
			}
			case 16: {
				result = (val1 < val2);
				break;
			}
			case 17: {
				result = (val1 <= val2);
				break;
			}
			case 18: {
				result = (val1 > val2);
				break;
			}
			case 19: {
				result = (val1 >= val2);
				break;
			}
			default:
				break;
		}
		return result ? -1.0 : 0.0;
	}

	/**
	 * Equality and inequality compare the first value against a copy of the second. The ordering
	 * types use Coordinate's static comparisons, and any other type gives 0.0.
	 */
	private double subtractVectors(Coordinate array1, Coordinate array2) {
		boolean result = false;
		switch (getType()) {
			case 14: {
				result = array1.equals(array2.copy());
				break;
			}
			case 15: {
				result = !array1.equals(array2.copy());
				break;
			}
			case 16: {
				result = Coordinate.lessThan(array1, array2);
				break;
			}
			case 17: {
				result = Coordinate.lessOrEqual(array1, array2);
				break;
			}
			case 18: {
				result = Coordinate.greaterThan(array1, array2);
				break;
			}
			case 19: {
				result = Coordinate.greaterOrEqual(array1, array2);
				break;
			}
		}
		return result ? -1.0 : 0.0;
	}

	private double compareBooleans(boolean boolean1, boolean boolean2) {
		return applyArithmetic(boolToDouble(boolean1), boolToDouble(boolean2));
	}

	private double compareStrings(String value1, String value2) {
		boolean result = false;
		switch (getType()) {
			case 14: {
				result = StringUtils.areEqual(value1, value2);
				break;
			}
			case 15: {
				result = !StringUtils.areEqual(value1, value2);
				break;
			}
		}
		return result ? -1.0 : 0.0;
	}

	/**
	 * Coordinate.tryParse returns its value through the one-element array and may replace the
	 * element. The element is copied into result, and null signals that parsing failed.
	 */
	private Coordinate parseVector(Object obj) {
		Coordinate result = new Coordinate();

		Coordinate[] res = new Coordinate[]{result};
		boolean parse = Coordinate.tryParse(obj.toString(), SpreadsheetFormatProvider.getInstance(), 0, res);

		res[0].copyTo(result);

		return parse ? result : null;
	}

	/**
	 * The one-element array carries the parsed number out of DoubleParser.tryParse; null means the
	 * text is not a number.
	 */
	private Double parseDouble(Object obj) {
		double num[] = new double[]{0};
		boolean parse = DoubleParser.tryParse(obj.toString(), num);

		double result = num[0];

		return parse ? result : null;
	}
}
