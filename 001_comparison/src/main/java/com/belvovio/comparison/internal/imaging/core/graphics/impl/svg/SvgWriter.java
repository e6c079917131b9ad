/*
 * Builds SVG markup as text in a TextBuilder through chained calls that each return the writer.
 * Every number goes through formatNumber, which chooses one of three formats from the QualityLevel
 * and returns null for NaN or infinity. When that happens, the callers leave out the attribute or
 * path command. startText pushes the element name on tagNames and endElement pops it, so each
 * start needs exactly one matching end. finishOpenTag closes the start tag once its attributes are
 * written, and beginStyle passes this writer to a StyleBuilder that appends to the same buffer.
 */
package com.belvovio.comparison.internal.imaging.core.graphics.impl.svg;

import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.imaging.core.graphics.impl.text.TextBuilder;
import com.belvovio.comparison.internal.imaging.core.graphics.impl.xml.XmlEscaper;
import com.belvovio.comparison.internal.imaging.core.graphics.impl.globalization.CultureInfo2;
import com.belvovio.comparison.internal.imaging.core.graphics.impl.drawing.Color2;
import com.belvovio.comparison.internal.imaging.core.graphics.impl.drawing.Matrix2;
import com.belvovio.comparison.internal.imaging.core.graphics.impl.conversion.TypeUtils;
import com.belvovio.comparison.internal.imaging.core.graphics.impl.formatting.HexFormatter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DoubleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.imaging.core.graphics.impl.stacks.CadStack;

public class SvgWriter {
	private final TextBuilder buffer;
	private QualityLevel precision;
	private final CadStack<String> tagNames;
	/**
	 * A fixed en-US culture makes every number and format call independent of the default locale,
	 * so the decimal separator is always a period.
	 */
	private static CultureInfo2 culture = new CultureInfo2("en-US");

	/**
	 * Output is appended after any text already in the given buffer, and the tag stack starts
	 * empty.
	 */
	public SvgWriter(TextBuilder buffer, QualityLevel precision) {
		this.buffer = buffer;
		this.precision = precision;
		this.tagNames = new CadStack<String>();
	}

	public SvgWriter(QualityLevel precision) {
		this(new TextBuilder(), precision);
	}

	public SvgWriter appendRaw(String data) {
		this.buffer.append(data);
		return this;
	}

	public SvgWriter appendFormat(String format, Object... args) {
		this.buffer.appendFormat(culture, format, args);
		return this;
	}

	public SvgWriter appendEscaped(String text) {
		appendRaw(escape(text));
		return this;
	}

	public SvgWriter appendNewline() {
		return appendRaw("\n");
	}

	/**
	 * Writes one tab per level, so a depth of zero or less writes nothing.
	 */
	public SvgWriter appendIndent(int depth) {
		for (int i = 0; i < depth; i++)
		{
			appendRaw("\t");

		}
		return this;
	}

	public SvgWriter appendSpace() {
		return appendRaw(" ");
	}

	/**
	 * With true, a space is added only if the buffer is empty or does not already end in
	 * whitespace, so chained attributes get one separator each. With false, a space is always
	 * added.
	 */
	public SvgWriter appendSpaceIf(boolean condition) {
		return (condition ? (!endsWithSpace() ? appendSpace() : this) : appendSpace());

	}

	private boolean endsWithSpace() {
		return (buffer.length() == 0) ? false : CharClassifier.isWhitespace(buffer.charAt(buffer.length() - 1));
	}

	public String getContent() {
		return this.buffer.toString();
	}

	/**
	 * For example, name "x" with 1.5 at the default precision gives ` x="1.5"`. For NaN or
	 * infinity only the separating space is written.
	 */
	public SvgWriter appendFloatAttribute(String name, float value) {
		String number = formatNumber(value, precision);
		appendSpaceIf(true);
		if (number != null) {
			appendFormat("{0}=\"{1}\"", name, number);
		}
		return this;
	}

	/**
	 * Unlike the other append methods it returns nothing, so it cannot sit in the middle of a
	 * chain.
	 */
	public void appendAttribute(String name, String valueStr) {
		appendSpaceIf(true);
		appendFormat("{0}=\"{1}\"", name, valueStr);
	}

	/**
	 * Maps M11, M12, M21, M22, Dx and Dy in that order onto SVG matrix(a b c d e f). If any of the
	 * six values is not finite, the whole attribute is left out.
	 */
	public SvgWriter appendTransform(Matrix2 transform) {
		appendSpaceIf(true);
		String[] s = new String[6];
		s[0] = formatNumber((float)transform.getM11(), precision);
		s[1] = formatNumber((float)transform.getM12(), precision);
		s[2] = formatNumber((float)transform.getM21(), precision);
		s[3] = formatNumber((float)transform.getM22(), precision);
		s[4] = formatNumber((float)transform.getDx(), precision);
		s[5] = formatNumber((float)transform.getDy(), precision);
		for (String d : s) {
			if (d == null) {
				return this;
			}
		}
		return appendFormat("transform=\"matrix({0} {1} {2} {3} {4} {5})\"", (Object[])s);
	}

	/**
	 * Writes # followed by the hex forms of the red, green and blue channels. Alpha plays no part.
	 */
	public SvgWriter appendHexColor(Color2 color) {
		return appendFormat("#{0}{1}{2}",
				HexFormatter.toHex(color.getR()),
				HexFormatter.toHex(color.getG()),
				HexFormatter.toHex(color.getB()));
	}

	public SvgWriter finishOpenTag() {
		return appendRaw(">");
	}

	public SvgWriter endElement() {
		closeElement();

		return this;
	}

	/**
	 * The name is pushed before "<name" is written so that closeElement can later write the
	 * matching close tag. The tag stays open for attributes until finishOpenTag.
	 */
	private void openTag(String name) {
		tagNames.push(name);
		appendFormat("<{0}", name);
	}

	/**
	 * Pops the most recent name, so elements close in the reverse order of opening. Each call
	 * needs an earlier openTag.
	 */
	private void closeElement() {
		String name = tagNames.pop();
		appendFormat("</{0}>", name);
	}

	/**
	 * Opens a text element. The caller then adds attributes, calls finishOpenTag, writes content
	 * and closes with endElement.
	 */
	public SvgWriter startText() {
		openTag("text");

		return this;
	}

	/**
	 * The returned builder has already written the space and style=" prefix, so endStyleAttribute
	 * must follow to close the quote.
	 */
	public StyleBuilder beginStyle() {
		return new StyleBuilder(this).beginStyleAttribute();
	}

	/**
	 * Writes an absolute move, for example point (10, 20.5) at the default precision gives M10
	 * 20.5. If either coordinate is not finite, nothing is written.
	 */
	public final SvgWriter moveTo(Vector3D point) {
		String x = formatNumber(point.getX(), this.precision);
		String y = formatNumber(point.getY(), this.precision);
		if ((x != null && y != null)) {
			return appendFormat("M{0} {1}", x, y);
		}

		return this;
	}

	public final SvgWriter lineTo(Vector3D point) {
		String x = formatNumber(point.getX(), this.precision);
		String y = formatNumber(point.getY(), this.precision);
		if ((x != null && y != null)) {
			return appendFormat("L{0} {1}", x, y);
		}

		return this;
	}

	public final SvgWriter curveTo(
			Vector3D start, Vector3D cp1, Vector3D cp2, Vector3D end,
			boolean skipMove) {
		// cubic bezier curve from start to end with control points cp1 and cp2
		if (!skipMove) {
			// With skipMove set, the curve continues from whatever current point the path already
			// has instead of moving to start.
			moveTo(start);
		}

		String y1 = formatNumber(cp1.getX(), this.precision);
		String y2 = formatNumber(cp1.getY(), this.precision);
		String y3 = formatNumber(cp2.getX(), this.precision);
		String y4 = formatNumber(cp2.getY(), this.precision);
		String y5 = formatNumber(end.getX(), this.precision);
		String y6 = formatNumber(end.getY(), this.precision);
		// Any non-finite coordinate drops the whole C command, even when the move to start was
		// already written.
		if (y1 != null && y2 != null && y3 != null && y4 != null && y5 != null && y6 != null) {
			return appendFormat("C {0} {1} {2} {3} {4} {5}", y1, y2, y3, y4, y5, y6);

		}
		return this;
	}

	@Override
	public String toString() {
		return getContent();
	}

	public static String escape(String text) {
		return XmlEscaper.escape(text);
	}

	/**
	 * Returning null instead of text lets each caller skip output rather than write a value that
	 * cannot be parsed.
	 */
	public static String formatNumber(double number, QualityLevel precision) {
		if (NumberUtils.isNaN(number) || NumberUtils.isInfinite(number)) {
			return null;
		}
		// A null precision makes this switch throw NullPointerException, and every level other
		// than High and Medium takes the default branch.
		switch (precision) {
		/* Writes a numeric value so that it can be parsed back to the original number.*/
		case High:
			return NumberUtils.format(number, "G17", culture);
		/* Writes a numeric value rounded to 7 significant digits.*/
		case Medium:
			// The value is first rounded to 7 significant digits as a DoubleParser, then formatted
			// with G9.
			return roundToSignificant(number, 7).formatPattern("G9", culture);
		/* Writes no more than 3 decimal digits after the point.*/
		default:
			// The pattern joins to "0.###": at least one integer digit and up to three optional
			// decimals, so 2.5 gives 2.5 and 1.23456 gives 1.235.
			return NumberUtils.format(
					number,
					StringUtils.join(new String[]{"0.", StringUtils.repeat('#', 3)}),
					culture);
		}
	}

	/**
	 * Works on the value's unscaled integer digits and scale instead of on the double itself. It
	 * keeps the value when there are few enough digits, and otherwise lowers the scale and
	 * rescales so that the magnitude is kept.
	 */
	private static DoubleParser roundToSignificant(double value, int significantDigits) {
		// Zero is returned directly because it has no significant digits to count.
		if (value == 0.0) {
			return TypeUtils.fromInt(0, 9);
		}

		// clamp to the representable range
		DoubleParser roundedValue = new DoubleParser();
		// Values outside the bounds DoubleParser can hold are clamped to its upper or lower bound
		// before being decomposed.
		if (value > TypeUtils.toDouble(DoubleParser.upperBound, 15)) {
			DoubleParser.upperBound.copyTo(roundedValue);
		}
		else if (value < TypeUtils.toDouble(DoubleParser.lowerBound, 15)) {
			DoubleParser.lowerBound.copyTo(roundedValue);
		}
		else {
			TypeUtils.fromDouble(value, 14).copyTo(roundedValue);
		}
		int[] bits = DoubleParser.decompose(roundedValue.getBits()); //get exponent and sign

		// The scale comes from bits 16 to 22 of the fourth word and the sign from its top bit. The
		// & 0xFF masks below then read these bytes as unsigned.
		byte exp = (byte)((bits[3] >> 16) & 0x7F);
		boolean isNegative = (bits[3] & 0x80000000l & 0xFFFFFFFFl) != 0;
		DoubleParser output = new DoubleParser();

		// Rebuilds the three low words as an unsigned value with scale 0, so the length of its
		// invariant text is its digit count.
		DoubleParser temp = new DoubleParser(bits[0], bits[1], bits[2], false, (byte)0);
		String str = temp.format(CultureInfo2.getInvariant());
		byte rounded = (byte)(str.length() - 1);
		// For example, unscaled 123456789 with scale 6 (123.456789) gives str "123456789", rounded
		// 8 and scaleDifferenceAfter 2. Since 8 exceeds 7, the else branch runs with a sigFig
		// scale of 1.
		int scaleDifferenceAfter = (rounded & 0xFF) - (exp & 0xFF);

		// Values whose unscaled text is no longer than significantDigits + 1 characters are kept
		// unchanged.
		if ((rounded & 0xFF) <= significantDigits) {
			roundedValue.copyTo(output);
		}
		else {
			//round based on desired number of sig figs
			DoubleParser sigFig = new DoubleParser(bits[0], bits[1], bits[2], isNegative, (byte)((rounded & 0xFF) - significantDigits));

			// The result of MathUtils.fromBits replaces sigFig before its digits are decomposed
			// again.
			MathUtils.fromBits(sigFig.getBits()).copyTo(sigFig);
			int[] intSigFig = DoubleParser.decompose(sigFig.getBits());
			DoubleParser temp1 = new DoubleParser(intSigFig[0], intSigFig[1], intSigFig[2], false, (byte)0);

			int scaleDifferenceBefore = (byte)(temp1.format(CultureInfo2.getInvariant()).length() - 1);

			// Subtracting scaleDifferenceAfter turns the new digit count back into a scale. A
			// negative result means the integer part lost places that must be restored with zeros.
			scaleDifferenceBefore = (scaleDifferenceBefore & 0xFF) - scaleDifferenceAfter;

			if (scaleDifferenceBefore < 0) {
				for (int i = 0; i < -scaleDifferenceBefore; i++) {
					// The loop stops before a multiplication by 10 could go past the upper or
					// lower bound, leaving fewer restored places.
					if (DoubleParser.isAbove(temp1, DoubleParser.divide(DoubleParser.subtract(DoubleParser.upperBound, TypeUtils.fromObject(Integer.valueOf(1), 9)), TypeUtils.fromObject(Integer.valueOf(10), 9)))) {
						break;
					}

					if (DoubleParser.isBelow(temp1, DoubleParser.divide(DoubleParser.add(DoubleParser.lowerBound, TypeUtils.fromObject(Integer.valueOf(1), 9)), TypeUtils.fromObject(Integer.valueOf(10), 9)))) {
						break;
					}//out of bounds

					DoubleParser.multiply(temp1, TypeUtils.fromObject(Integer.valueOf(10), 9)).copyTo(temp1);
				}

				// After the zeros are restored the value has no fractional part, so its scale
				// becomes 0.
				scaleDifferenceBefore = 0;
			}
			int[] scaled = DoubleParser.decompose(temp1.getBits());

			// The original sign is reapplied here because temp1 and the decomposed words were
			// handled as unsigned.
			output = new DoubleParser(scaled[0], scaled[1], scaled[2], isNegative, (byte)scaleDifferenceBefore);
		}

		return output;
	}
}
