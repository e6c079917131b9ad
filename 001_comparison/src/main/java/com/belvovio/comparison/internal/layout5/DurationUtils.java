/*
 * Converts durations between Bound values, minute counts and text whose hour, minute and second
 * numbers are marked by letters, and offers rounding, min/max and ratio helpers. toIsoString
 * builds the text, returning cached literals for zero and the eight-hour maximum. tryParse,
 * toMinutes and parseField read text back by locating marker letters and parsing the numbers next
 * to them. The constants are computed once in the static initializer and are read-only afterwards.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.globalization.Locales;
import com.belvovio.comparison.internal.layout5.core.interop.Iterables;
import com.belvovio.comparison.internal.layout5.core.system.Bound;
import com.belvovio.comparison.internal.layout5.core.system.CharUtils;
import com.belvovio.comparison.internal.layout5.core.system.DoubleParser;
import com.belvovio.comparison.internal.layout5.core.system.EmptyValues;
import com.belvovio.comparison.internal.layout5.core.system.Formatter2;
import com.belvovio.comparison.internal.layout5.core.system.IntFormatter;
import com.belvovio.comparison.internal.layout5.core.system.Measure;

class DurationUtils {
	public static final double DEFAULT_SCALE;
	private static final Bound MAX_VALUE;
	private static final String zeroLiteral;
	private static final String maxLiteral;
	private static final long ONE_SECOND_TICKS;

	static {
		DEFAULT_SCALE = Bound.LIMIT.totalHours();
		// MAX_VALUE is eight hours; toIsoString compares against it to return maxLiteral instead
		// of building the text.
		MAX_VALUE = Bound.fromHours(8.0).copy();
		zeroLiteral = StringDecoder2.decode(new byte[] {});
		maxLiteral = StringDecoder2.decode(new byte[] {});
		ONE_SECOND_TICKS = Bound.fromSeconds(1.0).ticks();
	}

	static String formatDuration(double minutes) {
		return toIsoString(Bound.fromMinutes(minutes).copy());
	}

	/**
	 * A value that does not parse as a double yields a fixed literal; otherwise the number,
	 * converted to an int, is treated as minutes and formatted.
	 */
	static String normalizeDuration(String value) {
		double[] duration = new double[] { 0.0 };
		String iso = !DoubleParser.tryParse(value, duration) ? StringDecoder2
				.decode(new byte[] {})
				: toIsoString(Bound.fromMinutes(Iterables.toInt(Double.valueOf(duration[0]), 14)).copy());
		double len = duration[0];
		return iso;
	}

	/**
	 * Floors ticks times unitSize divided by scale, then multiplies back by scale. Example: 25000
	 * ticks, unitSize 1, scale 10000 gives floor(2.5) = 2, so 20000 ticks.
	 */
	static Bound roundToStep(Bound value, double unitSize, double scale) {
		if (Bound.equal(value, Bound.ZERO)) {
			return Bound.ZERO;
		}

		double num = Formatter2.floor(value.ticks() * unitSize / scale) * scale;
		return new Bound(Iterables.toLong(num, 14));
	}

	static Bound roundScaled(Bound value, double sourceScale) {
		return roundToStep(value.copy(), sourceScale, 10000.0);
	}

	private static double parseDecimal(String value) {
		return EmptyValues.isNullOrEmpty(value) ? 0 : DoubleParser.parse(value, Locales.invariant());
	}

	// Reads the integer between the two marker characters, 0 if it does not parse.
	private static int parseField(String value, char startKey, char endKey) {
		int start = EmptyValues.indexOf(value, startKey) + 1;
		String field = EmptyValues.substring(value, start, EmptyValues.indexOf(value, endKey) - start);
		int[] number = new int[] { 0 };
		int result = IntFormatter.tryParse(field, number) ? number[0] : 0;
		int last = number[0];
		return result;
	}

	static double ratio(Bound left, Bound right) {
		// A zero divisor yields 0 rather than dividing by zero minutes.
		if (!Bound.notEqual(right, Bound.ZERO)) {
			return 0;
		}

		return left.totalMinutes() / right.totalMinutes();
	}

	static double ratioOf(FormattedNumber left, FormattedNumber right) {
		return ratio(left.getDuration().copy(), right.getDuration().copy());
	}

	/**
	 * Walks backward from the character before idx over digits, '.', '+' and '-', and returns that
	 * run. Example: "P1.5D" with idx 4 stops at 'P' and returns "1.5". A negative idx, meaning the
	 * marker was absent, gives an empty string.
	 */
	private static String trailingNumber(String raw, int idx) {
		if (idx < 0) {
			return EmptyValues.EMPTY;
		}

		int start = idx - 1;
		while (start >= 0 && (CharUtils.isDigit(raw.charAt(start)) || raw.charAt(start) == '.'
				|| raw.charAt(start) == '+' || raw.charAt(start) == '-')) {
			start--;
		}

		return EmptyValues.substring(raw, start + 1, idx - start - 1);
	}

	static boolean isIsoDuration(String value) {
		return !EmptyValues.isNullOrEmpty(value) && value.length() >= 8 && value.charAt(0) == 'P'
				&& value.charAt(1) == 'T';
	}

	static Bound min(Bound first, Bound second) {
		// On a tie min returns first and max returns second.
		return Bound.greaterThan(first, second) ? second : first;
	}

	static Bound max(Bound first, Bound second) {
		return Bound.greaterThan(first, second) ? first : second;
	}

	static Bound applyUnitOffset(Bound value, Measure unit) {
		return applyUnitRatio(value.copy(), unit.copy(),
				new Measure(StringDecoder2.decode(new byte[] {})).copy());
	}

	/**
	 * Scales the ticks by unitA / unitB, truncates, then multiplies back by unitB, so the result
	 * is a whole multiple of unitB. Example: 250 ticks with unitA 1 and unitB 100 gives q = 2.5,
	 * truncated to 2, so 200 ticks.
	 */
	static Bound applyUnitRatio(Bound value, Measure unitA, Measure unitB) {
		if (Bound.equal(value, Bound.ZERO)) {
			return Bound.ZERO;
		}

		Measure q = Measure.divide(Measure.multiply(
				Iterables.toMeasure(Long.valueOf(value.ticks()), 11), unitA), unitB).copy();
		Measure scale = Measure.multiply(Formatter2.truncate(q), unitB);
		return new Bound(
				Iterables.toLong(scale.copy(), 15));
	}

	/**
	 * Hours count 60 minutes each and seconds 1/60 each. Example: "PT1H30M30S" gives 60 + 30 + 0.5
	 * = 90.5; a missing field counts as 0.
	 */
	static double toMinutes(String raw) {
		int hours = parseField(raw, 'T', 'H');
		int minutes = parseField(raw, 'H', 'M');
		int seconds = parseField(raw, 'M', 'S');
		return minutes + seconds / 60.0 + hours * 60;
	}

	static String toIsoString(Bound value) {
		if (Bound.equal(value, Bound.ZERO)) {
			return zeroLiteral;
		}

		if (Bound.equal(value, MAX_VALUE)) {
			return maxLiteral;
		}

		// Days are folded into the hour field, so one day and two hours prints 26. Seconds carry
		// the millisecond part rounded to three places.
		return EmptyValues.concat(new String[] { StringDecoder2.decode(new byte[] {}),
				IntFormatter.format(
						value.days() * 24 + value.hours(),
						Locales.invariant()),
				StringDecoder2.decode(new byte[] {}),
				IntFormatter.format(value.minutes(), Locales.invariant()),
				StringDecoder2.decode(new byte[] {}),
				DoubleParser.format((value.seconds()
						+ Formatter2.round(value.ticks() / 10000.0 % 1000 / 1000.0, 3)),
						StringDecoder2.decode(new byte[] {}), Locales.invariant()),
				StringDecoder2.decode(new byte[] {}) });
	}

	static boolean tryParse(String value, Bound[] result) {
		// result[0] is reset first, so every false return leaves a zero duration.
		Bound.ZERO.copyTo(result[0]);
		if (EmptyValues.isNullOrEmpty(value)) {
			return false;
		}

		boolean parsed = false;
		String[] split = EmptyValues.split(value, new char[] {}, (short) 1);
		String datePart = split[0];
		int day = 0;
		// Days come only from the part before the split; hours, minutes and seconds come from the
		// part after it, if there is one.
		if (!EmptyValues.areEqual(datePart, StringDecoder2.decode(new byte[] {}))) {
			String segment = trailingNumber(datePart, EmptyValues.indexOf(datePart, 'D'));
			parsed |= !EmptyValues.isNullOrEmpty(segment);
			double daysVal = parseDecimal(segment);
			day = Iterables.toInt(Double.valueOf(daysVal), 14);
		}

		int hour = 0;
		int minute = 0;
		double second = 0.0;
		if (split.length > 1) {
			String timePart = split[1];
			String hourSegment = trailingNumber(timePart, EmptyValues.indexOf(timePart, 'H'));
			parsed |= !EmptyValues.isNullOrEmpty(hourSegment);
			double hourVal = parseDecimal(hourSegment);
			hour = Iterables.toInt(Double.valueOf(hourVal), 14);
			String minuteSegment = trailingNumber(timePart, EmptyValues.indexOf(timePart, 'M'));
			parsed |= !EmptyValues.isNullOrEmpty(minuteSegment);
			double minuteVal = parseDecimal(minuteSegment);
			minute = Iterables.toInt(Double.valueOf(minuteVal), 14);
			String secondSegment = trailingNumber(timePart, EmptyValues.indexOf(timePart, 'S'));
			parsed |= !EmptyValues.isNullOrEmpty(secondSegment);
			second = parseDecimal(secondSegment);
		}

		// Text is accepted when at least one of the day, hour, minute or second numbers was found.
		if (!parsed) {
			return false;
		}

		// Whole and fractional seconds are separated. Example: 12.345 gives 12 seconds and 345
		// milliseconds; rounding the fraction times 1000 to four places first limits floating
		// error before the int conversion.
		double fractional = second - Iterables.toInt(Double.valueOf(second), 14);
		int milli = Iterables
				.toInt(Double.valueOf(Formatter2.round(fractional * 1000.0, 4)), 14);
		int secondInt = Iterables.toInt(Double.valueOf(second), 14);
		result[0] = new Bound(day, hour, minute, secondInt, milli);
		return true;
	}

	static Bound divideBy(Bound input, double q) {
		// A divisor near zero yields zero instead of a division. Example: 60000 ms divided by 2
		// gives 30000 ms.
		return ValueHelper.isApproxEqual(q, 0.0) ? Bound.ZERO
				: Bound.fromMilliseconds(input.totalMilliseconds() / q);
	}

}
