package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.system.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.system.runtime.ArrayHelper;
import com.belvovio.comparison.internal.shapes.system.runtime.HexFormatter;
import com.belvovio.comparison.internal.shapes.system.runtime.MathExt;
import com.belvovio.comparison.internal.shapes.system.runtime.StringUtil;
import com.belvovio.comparison.internal.shapes.system.runtime.conversion.ValueConverter;

/**
 * An operand is one long. Values in [-27273042329600, 27273042316900] are literal constants. Above
 * that range, value - 27273042316900 is a 1-based cells index. Below it, -27273042329601 - value
 * is a 0-based slot: the first 11 slots are specialNames and the later ones are references.
 * Long.MAX_VALUE marks an empty token.
 */
class FormulaValue extends AbstractMarker {

	/**
	 * Indexed by -27273042329601 - value, so -27273042329602 formats as "width". The 11 entries
	 * fill the slots that come before the references.
	 */
	public static final String[] specialNames = { "0", "width", "height", "0", "0", "0", "0", "left", "top", "right", "bottom" };

	// expression properties
	private int kind;
	private FormulaValue parent;
	private GeometryGuide[] cells;
	private ConnectionSite[] styles;
	private FillMargins[] colors;
	private FormulaToken[] references;
	private GeometryPath[] names;
	private ConnectionSite2[] lowBounds;
	private ConnectionSite2[] highBounds;

	public GeometryGuide[] getCells() {
		return cells;
	}

	public void setCells(GeometryGuide[] value) {
		cells = value;
	}

	public ConnectionSite[] getStyles() {
		return styles;
	}

	public void setStyles(ConnectionSite[] value) {
		styles = value;
	}

	public FillMargins[] getColors() {
		return colors;
	}

	public void setColors(FillMargins[] value) {
		colors = value;
	}

	public FormulaToken[] getReferences() {
		return references;
	}

	public void setReferences(FormulaToken[] value) {
		references = value;
	}

	public GeometryPath[] getNames() {
		return names;
	}

	public void setNames(GeometryPath[] value) {
		names = value;
	}

	public ConnectionSite2[] getLowBounds() {
		return lowBounds;
	}

	public void setLowBounds(ConnectionSite2[] value) {
		lowBounds = value;
	}

	public ConnectionSite2[] getHighBounds() {
		return highBounds;
	}

	public void setHighBounds(ConnectionSite2[] value) {
		highBounds = value;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int value) {
		kind = value;
	}

	public FormulaValue getParent() {
		return parent;
	}

	public void setParent(FormulaValue value) {
		parent = value;
	}

	/**
	 * Initializes a new instance of the class.
	 *
	 */
	public FormulaValue() {
		kind = -1;
		cells = new GeometryGuide[0];
	}

	/**
	 * Initializes a new instance of the class.
	 *
	 * @param theCells
	 *            The cells.
	 * @param theStyles
	 *            The styles.
	 * @param theColors
	 *            The colors.
	 * @param theReferences
	 *            The references.
	 * @param theNames
	 *            The names.
	 */
	public FormulaValue(GeometryGuide[] theCells, FormulaToken[] theReferences, ConnectionSite[] theStyles, FillMargins[] theColors, GeometryPath[] theNames,
			ConnectionSite2 loBound, ConnectionSite2 hiBound) {
		kind = 0;
		cells = theCells;
		styles = theStyles;
		colors = theColors;
		references = theReferences;
		names = theNames;
		// hiBound is stored only when loBound is non-null; otherwise both bound arrays stay null.
		if (loBound != null) {
			lowBounds = new ConnectionSite2[1];
			lowBounds[0] = loBound;
			highBounds = new ConnectionSite2[1];
			highBounds[0] = hiBound;
		}
	}

	/**
	 * Parses the value.
	 *
	 * @param sTok
	 *            The s tok.
	 * @param adjusts
	 *            The adjusts.
	 * @param references
	 *            The references.
	 * @return Value
	 */
	public static long parseValue(String sTok, Dictionary<String, Integer> adjusts, ItemList<FormulaToken> references) {

		// A null or empty token returns Long.MAX_VALUE, which formatValue renders as "".
		if (StringUtil.isNullOrEmpty(sTok)) {
			return Long.MAX_VALUE;
		}

		int j = 0;
		int lim = sTok.length();
		while (j < lim && sTok.charAt(j) == ' ')
			j++;

		int sign;
		if (sTok.charAt(j) == '-') {
			j++;
			sign = -1;
			while (j < lim && sTok.charAt(j) == ' ')
				j++;
		} else if (sTok.charAt(j) == '+') {
			j++;
			sign = 1;
			while (j < lim && sTok.charAt(j) == ' ')
				j++;
		} else
			sign = 1;

		long value = 0;
		boolean isNumber = true;
		// Reads the leading digits after an optional sign and spaces. If the digits run to the
		// end, the token is a plain constant.
		for (; j < lim; j++) {
			char c = sTok.charAt(j);
			if (c >= '0' && c <= '9') {
				value = value * 10 + (c - '0');
			} else {
				isNumber = false;
				break;
			}
		}
		if (isNumber) {
			// It's just a number
			return sign * value;
		}

		Integer[] adjIdPtr = { 0 };
		// The lookup key is the whole token, including any spaces and sign.
		boolean notFound = !adjusts.tryGetValue(sTok, adjIdPtr);
		int adjId = adjIdPtr[0];

		if (notFound) {
			// if adjust is not found, then add adjust
			// to the dictionary and generate FormulaToken
			int pos = lim - 1;

			// A missing leading factor counts as 1.
			if (value == 0) {
				value = 1;
			}

			long multiplier = 1;
			long d = 0;
			// Trailing digits form a divisor and must follow a 'd' that is not the first character
			// of the name. For example, "2wd3" gives factor 2, name "w" and divisor 3, while "w"
			// alone gives factor 1 and divisor 1.
			while (j < pos && sTok.charAt(pos) >= '0' && sTok.charAt(pos) <= '9') {
				d += multiplier * (sTok.charAt(pos--) - '0');
				multiplier *= 10;
			}
			if (d == 0) {
				++d;
				++pos;
			} else if (pos == j || sTok.charAt(pos) != 'd') {
				throw new LoadException(StringUtil.format("Invalid adjustable \"{0}\"", sTok));
			}

			String adjName = StringUtil.substring(sTok, j, pos - j);
			// A token with no sign, factor or divisor would recurse on itself, so it is rejected.
			if (StringUtil.areEqual(sTok, adjName)) {
				throw new LoadException(StringUtil.format("Invalid adjustable \"{0}\"", sTok));
			}

			// The null slot makes size() count the new entry. The first entry gives size 1, adjId
			// -12 and a return value of -27273042329612.
			references.addItem(null);

			adjId = -references.size() - 11;

			// The token is registered before its name is parsed.
			adjusts.set_Item(sTok, adjId);
			FormulaToken fmr = new FormulaToken(sTok, (byte) 0, parseValue(adjName, adjusts, references), sign * value, d, true);
			references.set_Item(-adjId - 12, fmr);
		}

		// Negative ids land below the constant range and non-negative ids above it. For example, 3
		// returns 27273042316903, which is cells index 2.
		int ix = adjId;
		if (ix < 0) {
			return -27273042329600L + ix;
		} else {
			return 27273042316900L + ix;
		}
	}

	/**
	 * To the float.
	 *
	 * @param adjusts
	 *            The adjusts.
	 * @param adjustFlags
	 *            The adjust flags.
	 * @param value
	 *            The value.
	 * @return Floating point value
	 */
	public float toFloat(double[] adjusts, byte[] adjustFlags, long value) {
		byte[] flags = { 0 };
		float result = toFloatWithUnit(adjusts, adjustFlags, value, flags);

		byte flag = flags[0];
		return result;
	}

	/**
	 * Converts the value and divides it by 60000.
	 *
	 * @param adjusts
	 *            The adjusts.
	 * @param adjustFlags
	 *            The adjust flags.
	 * @param value
	 *            The value.
	 * @return Floating point value
	 */
	public float toFloatMinutes(double[] adjusts, byte[] adjustFlags, long value) {
		byte[] flags = { 0 };
		// The result is divided by 60000, so for example 5400000 becomes 90.
		float minutes = toFloatWithUnit(adjusts, adjustFlags, value, flags) / 60000.0f;

		byte flag = flags[0];
		return minutes;
	}

	/**
	 * To the float with unit.
	 *
	 * @param adjusts
	 *            The adjusts.
	 * @param adjustFlags
	 *            The adjust flags.
	 * @param value
	 *            The value.
	 * @param unit
	 *            The unit.
	 * @return Result value
	 */
	public float toFloatWithUnit(double[] adjusts, byte[] adjustFlags, long value, byte[] unit) {
		unit[0] = 0;
		// The adjusts index is -27273042329601 - value, the same slot numbering formatValue uses.
		// adjusts and adjustFlags therefore hold the 11 special slots before the reference slots.
		if (value < -27273042329600L) {
			// Value is adjust index
			unit[0] = adjustFlags[(int) (-27273042329600L - value - 1)];
			return BitOps.castToFloat(adjusts[(int) (-27273042329600L - value - 1)], 14);
		}

		if (value <= 27273042316900L) {
			// value is constant
			return value;
		} else {
			// Value is geometry guide index
			return cells[(int) (value - 27273042316900L - 1)].getValue();
		}
	}

	/**
	 * Formats the value.
	 *
	 * @param value
	 *            The value.
	 * @param references
	 *            The references.
	 * @param cells
	 *            The cells.
	 * @param adjusts
	 *            The adjusts.
	 * @return Formatted string
	 */
	public static String formatValue(long value, FormulaToken[] references, GeometryGuide[] cells, String[] adjusts) {
		if (value < -27273042329600L) {
			// References start at -27273042329612. The "?" text is the hex position of the
			// reference's name in adjusts.
			if (value <= -27273042329612L) {
				return StringUtil.concat("?", HexFormatter.format(
						ArrayHelper.indexOf(adjusts, references[(int) (-27273042329612L - value)].getName())));
			} else {
				return specialNames[(int) (-27273042329601L - value)];
			}
		} else if (value <= 27273042316900L) // Value is a constant
		{
			return ValueConverter.format(value);
		} else if (value == Long.MAX_VALUE) {
			return "";
		} else {
			return StringUtil.concat("$", cells[(int) (value - 27273042316900L - 1)].getName());
		}
	}

	/**
	 * Calculates the value.
	 *
	 * @param references
	 *            The references.
	 * @param formulaType
	 *            Type of the formula.
	 * @param op1
	 *            The op1.
	 * @param op2
	 *            The op2.
	 * @param op3
	 *            The op3.
	 * @return Value
	 */
	public static long calculateValue(ItemList<FormulaToken> references, byte formulaType, long op1, long op2, long op3) {
		// When every operand is a constant, the result is computed now and returned as a new
		// constant.
		if (op1 >= -27273042329600L && op1 <= 27273042316900L && op2 >= -27273042329600L && op2 <= 27273042316900L
				&& op3 >= -27273042329600L && op3 <= 27273042316900L) // all operands are constants
		{
			double d1 = (double) op1;
			double d2 = (double) op2;
			double d3 = (double) op3;
			double value = 0.0;
			switch (formulaType) {
				case 0:
					value = d1 * d2 / d3;
					break;
				case 1:
					value = d1 + d2 - d3;
					break;
				case 2:
					value = (d1 + d2) / d3;
					break;
				case 3:
					if (op1 > 0) {
						return op2;
					} else {
						return op3;
					}
				case 4:
					return MathExt.abs(op1);
				case 5:
					// Case 5 divides the radian result by the same factor that cases 7, 13 and 15
					// multiply by before the trig call, so the two conversions are inverse.
					value = MathExt.atan2(d2, d1) / 2.9088820866572157e-07;
					break;
				case 6:
					value = d1 * MathExt.cos(MathExt.atan2(d3, d2));
					break;
				case 7:
					value = d1 * MathExt.cos(d2 * 2.9088820866572157e-07);
					break;
				case 8:
					return MathExt.max(op1, op2);
				case 9:
					return MathExt.min(op1, op2);
				case 10:
					value = MathExt.sqrt(d1 * d1 + d2 * d2 + d3 * d3);
					break;
				case 11:
					// keeps d2 between d1 and d3
					value = d1 > d2 ? d1 : (d2 > d3 ? d3 : d2);
					break;
				case 12:
					value = d1 * MathExt.sin(MathExt.atan2(d3, d2));
					break;
				case 13:
					value = d1 * MathExt.sin(d2 * 2.9088820866572157e-07);
					break;
				case 14:
					value = MathExt.sqrt(d1);
					break;
				case 15:
					value = d1 * MathExt.tan(d2 * 2.9088820866572157e-07);
					break;
				case 16:
					value = d1;
					break;
				default:
					break;
			}

			// A result is kept only if it lies within 1% of its rounded value, measured against
			// round + value; otherwise 0 is returned. For example, 100.3 yields 100, but 2.3
			// yields 0 because 0.3 / 4.3 is about 0.07. Unknown formula types also give 0.
			if (value != 0) {
				double round = MathExt.round(value);
				if (MathExt.abs((round - value) / (round + value)) < 1E-2) {
					return BitOps.castToInt64(round, 14);
				}
			}
			return 0;
		}

		// at least one operand is a geometry guide or an adjust
		if (formulaType != 1 && formulaType != 0) {
			// (op1+op2)/1 with one zero summand is just the other summand.
			if (formulaType == 2 && op3 == 1) {
				if (op1 == 0) {
					return op2;
				}

				if (op2 == 0) {
					return op1;
				}
			} else if (formulaType == 3 && op1 >= -27273042329600L && op1 <= 27273042316900L) {
				if (op1 > 0) {
					return op2;
				} else {
					return op3;
				}
			}
		} else {
			if (op1 == op3) {
				return op2;
			}

			if (op2 == op3) {
				return op1;
			}

			if (formulaType == 0 && (op1 == 0 || op2 == 0)) {
				return 0;
			}
		}

		// A reference with the same type and operands is reused instead of adding a duplicate.
		for (int i = 0; i < references.size(); i++) {
			FormulaToken fmr = references.get_Item(i);
			if ((fmr != null) && (fmr.getFormulaType() == formulaType) && (fmr.getOperand1() == op1) && (fmr.getOperand2() == op2)
					&& (fmr.getOperand3() == op3)) {
				return toReferenceValue(i);
			}
		}

		references
				.addItem(new FormulaToken(StringUtil.concat("GT", HexFormatter.format(references.size())), formulaType, op1, op2, op3));
		return toReferenceValue(references.size() - 1);
	}

	private static long toReferenceValue(int index) {
		// Index 0 gives -27273042329612, the first slot after the 11 special ones.
		return -27273042329600L - index - 11L - 1L;
	}

}
