/*
 * Formats a DateTimeValue as text, either from a one-letter standard pattern that DateFormatInfo
 * expands into a custom pattern, or from a custom pattern read token by token. format2 is the
 * entry point: it picks the pattern, switches some standard letters to the invariant info or
 * converts the value, expands the letter, then hands everything to formatDateTime. formatDateTime
 * walks the pattern, measures each run of a repeated letter with countRepeat and appends the
 * matching field. Zero-padded numbers come from a per-thread table of DecimalFormat instances, and
 * any Exception anywhere becomes the text "DateTime error".
 */
package com.belvovio.comparison.internal.datetime;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats date and time values with standard and custom format patterns.
 */
public final class DateTimeFormat {
	/**
	 * Being final and null, this makes format2 always format without an explicit offset, so 'K'
	 * and 'z' fall back to the value's kind or the default time zone.
	 */
	private static final TimeOffset defaultOffset = null;

	/**
	 * ticks per second.
	 */
	public static long ticksPerSecond = 10000000L;

	/**
	 * Returns the length of the run of ch that starts at index, counting index itself, so the
	 * caller must already know format.charAt(index) == ch; for "yyyy-MM" at 0 with 'y' the result
	 * is 4.
	 */
	private static int countRepeat(String format, int index, char ch) {
		int count;
		int n = format.length();
		for (count = index + 1; count < n && format.charAt(count) == ch; ++count) {
			;
		}

		return count - index;
	}

	/**
	 * Copies the text between the quote at index and its matching closing quote into result, with
	 * a backslash taking the next character literally. The return value is the number of pattern
	 * characters consumed, both quotes included, e.g. 4 for "'ab'". An unterminated quote or a
	 * trailing backslash throws.
	 */
	private static int appendQuoted(String format, int index, StringBuilder result) throws Exception {
		int origIndex = index;
		int n = format.length();
		char quoteChar = format.charAt(index++); // Get the character used to quote the following string.
		boolean foundQuote = false;
		while (index < n) {
			char ch = format.charAt(index++);
			if (ch == quoteChar) {
				foundQuote = true;
				break;
			} else if (ch == '\\') { // The following ch is to be appended literally.
				if (index < n) {
					result.append(format.charAt(index++));
				} else {
					throw new Exception("Format_InvalidString");
				}
			} else {
				result.append(ch);
			}
		}

		if (!foundQuote) {
			throw new Exception("Format_BadQuote=" + quoteChar);
		}

		return (index - origIndex);
	}

	// Returns the character after index, or -1 if there is none.
	private static int peekNextChar(String format, int index) {
		return (index >= format.length() - 1) ? -1 : format.charAt(index + 1);
	}

	/**
	 * Decides whether the nearest run of day tokens before the month run, or failing that the
	 * nearest one after it, is one or two characters long. For "d MMMM" the backward search finds
	 * a run of 1 and returns true. For "dddd MMMM" it finds a run of 4 and nothing after, so it
	 * returns false. Only the closest run on each side is checked.
	 */
	private static boolean isSingleDayRun(String format, int index, int countDay, char dayToken) {
		int count;
		int i = index - 1;

		while (i >= 0 && format.charAt(i) != dayToken) {
			--i;
		}

		// A run of one or two day tokens before the month token
		if (i >= 0) {
			count = 0;
			--i;
			while (i >= 0 && format.charAt(i) == dayToken) {
				++count;
				--i;
			}

			if (count <= 1) {
				return true;
			}
		}

		// Forward search starts just past the whole month run, so its own letters are never
		// counted.
		i = index + countDay;
		while (i < format.length() && format.charAt(i) != dayToken) {
			++i;
		}

		// A run of one or two day tokens after the month token
		if (i < format.length()) {
			count = 0;
			++i;
			while (i < format.length() && format.charAt(i) == dayToken) {
				++count;
				++i;
			}

			if (count <= 1) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Maps a standard letter to a full pattern, reading only the first character; a null info
	 * means the current one. An empty string fails on charAt(0), and an unknown letter throws, so
	 * "x" alone is rejected while "%x" is not.
	 */
	public static String expandStandardPattern(String format, DateFormatInfo dateFormatInfo) throws Exception {
		if (dateFormatInfo == null) {
			dateFormatInfo = DateFormatInfoProvider.getCurrentInfo();
		}

		switch (format.charAt(0)) {
		case 'd':
			return dateFormatInfo.getShortDatePattern();
		case 'D':
			return dateFormatInfo.getLongDatePattern();
		case 'f':
			return dateFormatInfo.getLongDatePattern() + " " + dateFormatInfo.getShortTimePattern();
		case 'F':
			return dateFormatInfo.getFullDatePattern();
		case 'g':
			return dateFormatInfo.getShortDatePattern() + " " + dateFormatInfo.getShortTimePattern();
		case 'G':
			return dateFormatInfo.getShortDatePattern() + " " + dateFormatInfo.getLongTimePattern();
		case 'm':
		case 'M':
			return dateFormatInfo.getMonthDayPattern();
		case 'o':
		case 'O':
			// The round-trip pattern is fixed text and does not depend on dateFormatInfo.
			return "yyyy'-'MM'-'dd'T'HH':'mm':'ss.fffffffK";
		case 'r':
		case 'R':
			return dateFormatInfo.getRfc1123Pattern();
		case 's':
			return dateFormatInfo.getSortablePattern();
		case 't':
			return dateFormatInfo.getShortTimePattern();
		case 'T':
			return dateFormatInfo.getLongTimePattern();
		case 'u':
			return dateFormatInfo.getUniversalPattern();
		case 'U':
			return dateFormatInfo.getFullDatePattern();
		case 'y':
		case 'Y':
			return dateFormatInfo.getYearMonthPattern();
		default:
			throw new Exception("Format_InvalidString");
		}
	}

	/**
	 * Writes the decimal digits of value from right to left into a 16-char buffer, then left-pads
	 * with zeros. The minimum is capped at 2, so 7 with minLength 2 gives "07", and 123 with "HHH"
	 * gives "123", never "0123".
	 */
	private static void appendPaddedInt(StringBuilder builder, int value, int minLength) {
		if (minLength > 2) {
			minLength = 2;
		}

		char[] temp = new char[16];
		int index = 16;
		do {
			--index;
			temp[index] = (char) (value % 10 + '0');
			value = value / 10;
		} while (value != 0 && index > 0);

		int copy = 16 - index;

		while (copy < minLength && index > 0) {
			--index;
			temp[index] = '0';
			++copy;
		}

		for (int i = 0; i < copy; i++) {
			builder.append(temp[index + i]);
		}
	}

	/**
	 * Interprets a custom pattern. Hour, minute, second and ticks come from dateTimeValue, while
	 * day, month, year, weekday and era come from the cloned calendar.
	 */
	private static String formatDateTime(DateTimeValue dateTimeValue, String format, DateFormatInfo dateFormatInfo,
			TimeOffset offset) throws Exception {
		// The shared calendar is cloned so that setting its time zone and time below does not
		// change the one held by dateFormatInfo.
		Calendar calendar = (Calendar) dateFormatInfo.getCalendar().clone();
		StringBuilder result = new StringBuilder();
		// Stays true until a day, month or year token is met, so a 'z' placed before any date
		// token is treated as time-only.
		boolean timeOnlySpecialCase = true;

		boolean supportsCycles = dateFormatInfo.isHebrew();

		// GMT keeps the calendar fields equal to the stored date without a local-zone shift.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT"));

		calendar.setTime(dateTimeValue.getDate());

		for (int i = 0; i < format.length();) {
			char ch = format.charAt(i);
			int tokenLength;

			switch (ch) {
			case ':':
				result.append(dateFormatInfo.getTimeSeparator());
				tokenLength = 1;
				break;

			case '/':
				result.append(dateFormatInfo.getDateSeparator());
				tokenLength = 1;
				break;

			case '%':
			case '\\':
			case '\'':
			case '"':
				StringBuilder formatBuilder;
				int tempLength;

				switch (ch) {
				case '%':
					// Fails on a trailing '%' or on "%%"; otherwise the next character is
					// formatted alone as a custom pattern, so "%d" gives the day number instead of
					// the short date pattern.
					if ((tempLength = peekNextChar(format, i)) < 0 || (tempLength = (char) tempLength) == '%') {
						throw new Exception("Format_InvalidString");
					}

					result.append(formatDateTime(dateTimeValue, String.valueOf((char) tempLength), dateFormatInfo,
							offset));
					tokenLength = 2;
					break;

				case '\\':
					if ((tempLength = peekNextChar(format, i)) < 0) {
						throw new Exception("Format_InvalidString");
					}

					result.append((char) tempLength);
					tokenLength = 2;
					break;

				case '\'':
				case '"':
					formatBuilder = new StringBuilder();
					tokenLength = appendQuoted(format, i, formatBuilder);
					result.append(formatBuilder);
					break;

				default:
					result.append(ch);
					tokenLength = 1;
					break;
				}
				break;

			case 'F':
			case 'f':
				// At most seven fraction digits, matching the seven decimal digits of
				// ticksPerSecond.
				if ((tokenLength = countRepeat(format, i, ch)) > 7) {
					throw new Exception("Format_InvalidString");
				}

				// Sub-second ticks, 0 to 9,999,999 for a non-negative tick count; the division
				// keeps the leading tokenLength digits, e.g. 1234500 with "fff" gives 1234500 /
				// 10^4 = 123.
				long num1 = dateTimeValue.getTicks() % ticksPerSecond;
				long fraction = num1 / (long) Math.pow(10.0D, 7 - tokenLength);
				if (ch == 'f') {
					result.append(formatTicks(fraction, tokenLength));
				} else {
					// 'F' drops trailing zeros: 1234500 with "FFFFFFF" becomes 12345 with 5
					// digits.
					int effectiveDigits = tokenLength;
					while (effectiveDigits > 0 && fraction % 10 == 0) {
						fraction /= 10;
						--effectiveDigits;
					}

					if (effectiveDigits > 0) {
						result.append(formatTicks(fraction, effectiveDigits));
					} else if (result.length() > 0 && result.charAt(result.length() - 1) == '.') {
						result.deleteCharAt(result.length() - 1);
					}
				}
				break;

			case 'K':
				tokenLength = 1;
				appendRoundtripTimeZone(dateTimeValue, offset, result);
				break;

			case 'H':
				tokenLength = countRepeat(format, i, ch);
				appendPaddedInt(result, dateTimeValue.getHour(), tokenLength);
				break;

			case 'h':
				tokenLength = countRepeat(format, i, ch);

				int hour12;
				// Maps 0 to 12 and 13 to 1.
				if ((hour12 = dateTimeValue.getHour() % 12) == 0) {
					hour12 = 12;
				}

				appendPaddedInt(result, hour12, tokenLength);
				break;

			case 'm':
				tokenLength = countRepeat(format, i, ch);
				appendPaddedInt(result, dateTimeValue.getMinute(), tokenLength);
				break;

			case 's':
				tokenLength = countRepeat(format, i, ch);
				appendPaddedInt(result, dateTimeValue.getSecond(), tokenLength);
				break;

			case 't':
				tokenLength = countRepeat(format, i, ch);
				// A single 't' writes only the first character of the designator, and an empty
				// designator writes nothing.
				if (tokenLength == 1) {
					if (dateTimeValue.getHour() < 12) {
						if (dateFormatInfo.getAmDesignator().length() > 0) {
							result.append(dateFormatInfo.getAmDesignator().charAt(0));
						}
					} else {
						if (dateFormatInfo.getPmDesignator().length() > 0) {
							result.append(dateFormatInfo.getPmDesignator().charAt(0));
						}
					}
				} else {
					result.append(dateTimeValue.getHour() < 12 ? dateFormatInfo.getAmDesignator()
							: dateFormatInfo.getPmDesignator());
				}
				break;

			case 'z':
				tokenLength = countRepeat(format, i, ch);
				appendTimeZone(dateTimeValue, offset, timeOnlySpecialCase, tokenLength, result);
				break;

			case 'd':
				if ((tokenLength = countRepeat(format, i, ch)) <= 2) {
					// Calendar field 5 is DAY_OF_MONTH; field 7 below is DAY_OF_WEEK.
					int day = calendar.get(5);

					// Custom format
					if (supportsCycles) {
						appendInt(result, day);
					} else {
						appendPaddedInt(result, day, tokenLength);
					}
				} else {
					int dayOfWeek = calendar.get(7);

					result.append(tokenLength == 3 ? dateFormatInfo.getShortWeekdayName(dayOfWeek)
							: dateFormatInfo.getWeekdayName(dayOfWeek));
				}

				timeOnlySpecialCase = false;
				break;

			case 'M':
				tokenLength = countRepeat(format, i, ch);

				// Calendar field 2 is MONTH, counted from 0, hence the month + 1 for numbers and
				// non-Hebrew names.
				int month = calendar.get(2);

				if (tokenLength <= 2) {
					if (supportsCycles) {
						appendInt(result, month + 1);
					} else {
						appendPaddedInt(result, month + 1, tokenLength);
					}
				} else if (supportsCycles) {
					String monthName;
					Calendar hebrewCal;
					(hebrewCal = (Calendar) dateFormatInfo.getCalendar().clone())
							.setTime(dateTimeValue.getDate());

					// Field 1 is YEAR. In a leap year the styled name is taken with the raw index;
					// otherwise indexes from 7 up are shifted by one before the name lookup.
					if (dateFormatInfo.isLeapYear(hebrewCal.get(1))) {
						monthName = dateFormatInfo.getMonthNameStyled(month, 2, tokenLength == 3);
					} else {
						if (month >= 7) {
							++month;
						}

						monthName = tokenLength == 3 ? dateFormatInfo.getAbbreviatedMonthName(month)
								: dateFormatInfo.getMonthName(month);
					}

					result.append(monthName);
				} else {
					DateFormatInfo.ensureMonthNames();
					if (tokenLength >= 4) {
						boolean singleDayRun = isSingleDayRun(format, i, tokenLength, 'd');
						int monthNumber = month + 1;
						DateFormatInfo.traceNotImplemented("getInternalGetMonthName", "TODO",
								Integer.valueOf(monthNumber), Boolean.valueOf(singleDayRun));
						result.append(dateFormatInfo.getMonthName(monthNumber));
					} else {
						result.append(tokenLength == 3 ? dateFormatInfo.getAbbreviatedMonthName(month + 1)
								: dateFormatInfo.getMonthName(month + 1));
					}
				}

				timeOnlySpecialCase = false;
				break;

			case 'y':
				int year = calendar.get(1);

				tokenLength = countRepeat(format, i, ch);

				// Forced two-digit years reuse appendPaddedInt, whose padding is capped at 2.
				// Hebrew years are written unpadded, as with days and months.
				if (dateFormatInfo.hasForceTwoDigitYears()) {
					appendPaddedInt(result, year, tokenLength <= 2 ? tokenLength : 2);
				} else if (dateFormatInfo.isHebrew()) {
					appendInt(result, year);
				} else {
					if (tokenLength <= 2) {
						// 2005 with "yy" gives "05" and with "y" gives "5".
						appendPaddedInt(result, year % 100, tokenLength);
					} else {
						// The four-digit format keeps exactly four digits, so 987 gives "0987",
						// and "yyyyy" still writes four.
						result.append(formatPaddedInt(year, 4));
					}
				}
				timeOnlySpecialCase = false;
				break;

			case 'g':
				tokenLength = countRepeat(format, i, ch);
				// Field 0 is ERA.
				result.append(dateFormatInfo.getEraName(calendar.get(0)));
				break;
			default:
				result.append(ch);
				tokenLength = 1;
				break;
			}

			// Each branch sets tokenLength to the characters it consumed, whole runs included, so
			// the loop never re-reads part of a token.
			i += tokenLength;
		}

		return result.toString();
	}

	// Appends "Z" for UTC values, the local offset for local values and nothing for unspecified ones.
	private static void appendRoundtripTimeZone(DateTimeValue dateTimeValue, TimeOffset offset,
			StringBuilder result) {
		Diagnostics.trace();
		// When no offset is given, or either offset component is zero, the value's kind decides:
		// kind 1 writes "Z", kind 2 takes the default zone's offset at that instant, and any other
		// kind writes nothing.
		if (offset == null || offset.getHours() == 0 || offset.getMinutes() == 0) {
			switch ((int) dateTimeValue.getKind()) {
			case 1: // UTC
				result.append("Z");
				return;
			case 2: // local
				offset = new TimeOffset(TimeZoneInfo.getDefault().getOffset(dateTimeValue.getDate().getTime()));
				break;
			default:
				return;
			}
		}

		// A non-positive offset is negated after the '-' so the padded fields print positive, e.g.
		// -05:30 is written as "-05:30".
		if (offset.getHours() <= 0 && offset.getMinutes() <= 0) {
			result.append('-');
			offset = offset.negate();
		} else {
			result.append('+');
		}

		result.append(formatPaddedInt(offset.getHours(), 2)).append(":")
				.append(formatPaddedInt(offset.getMinutes(), 2));
	}

	private static void appendTimeZone(DateTimeValue dateTimeValue, TimeOffset offset, boolean timeOnly,
			int tokenLength, StringBuilder result) {
		Diagnostics.trace();
		// Without an offset, a time-only value under one day uses the default zone's offset at the
		// current moment; otherwise the offset at the value's own instant is used, after a
		// UTC-kind value is re-marked as kind 2.
		if (offset == null) {
			// 8.64E11 ticks make one day
			if (timeOnly && dateTimeValue.getTicks() < 8.64E11) {
				offset = new TimeOffset(TimeZoneInfo.getDefault().getOffset(DateTimeValue.now().getDate().getTime()));
			} else {
				if (dateTimeValue.getKind() == 1L) {
					Diagnostics.trace();
					dateTimeValue = DateTimeValue.specifyKind(dateTimeValue, 2);
				}
				offset = new TimeOffset(TimeZoneInfo.getDefault().getOffset(dateTimeValue.getDate().getTime()));
			}
		}

		if (offset.getHours() < 0 || offset.getMinutes() < 0) {
			result.append('-');
			offset = offset.negate();
		} else {
			result.append('+');
		}

		// 'z' writes unpadded hours ("+5"), "zz" writes "+05", and three or more add minutes
		// ("+05:30").
		if (tokenLength <= 1) {
			result.append(offset.getHours());
			return;
		}

		result.append(formatPaddedInt(offset.getHours(), 2));
		if (tokenLength >= 3) {
			result.append(":" + formatPaddedInt(offset.getMinutes(), 2));
		}
	}

	private static void appendInt(StringBuilder result, int value) {
		result.append(CharParser.toString(value));
	}

	/**
	 * Formats date and time.
	 * 
	 * @param dateTimeValue
	 *            - date time value.
	 * @param format
	 *            - format.
	 * @param dateTimeFormatInfo
	 *            - date time format info.
	 * @return result.
	 */
	public static String format2(DateTimeValue dateTimeValue, String format, DateFormatInfo dateTimeFormatInfo) {
		// Everything, including runtime exceptions, is caught below, so callers get a string and
		// never an exception.
		try {
			TimeOffset timeOffset = defaultOffset;
			DateFormatInfo dateFormatInfo = dateTimeFormatInfo;
			DateTimeValue actualDtVal = dateTimeValue;
			String pattern;

			// A null or empty format falls back to the general 'G' pattern, because timeOffset is
			// null here.
			if (format == null || format.length() == 0) {
				actualDtVal.getTicks();
				if (timeOffset == null) {
					pattern = "G";
				} else {
					pattern = dateFormatInfo.getFullDateTimePattern();
				}
			} else {
				pattern = format;
			}

			final DateTimeValue[] dateTimeParam = new DateTimeValue[] { actualDtVal };

			// Only one-character patterns are standard; longer ones go to formatDateTime
			// unchanged.
			if (pattern.length() == 1) {
				final DateFormatInfo[] dateFormatParam = new DateFormatInfo[] { dateFormatInfo };
				final TimeOffset timeOffsetCopy = timeOffset;
				final String patternCopy = pattern;
				switch (pattern.charAt(0)) {
				case 'O':
				case 'o':
					// These standard patterns switch to the invariant info, and the line after the
					// switch keeps it for formatting as well, so names and separators are
					// culture-independent.
					dateFormatParam[0] = DateFormatInfo.getInvariantInfo();
					break;

				case 'R':
				case 'r':
					if (timeOffsetCopy != null) {
						dateTimeParam[0] = dateTimeParam[0].toOffset(timeOffsetCopy);
					} else if (dateTimeParam[0].getKind() == 2L) { // local
						// For local values this only emits a trace, and formatting goes on.
						reportInvalidLocalFormat();
					}

					dateFormatParam[0] = DateFormatInfo.getInvariantInfo();
					break;

				case 's':
					dateFormatParam[0] = DateFormatInfo.getInvariantInfo();
					break;

				case 'u':
					if (timeOffsetCopy != null) {
						dateTimeParam[0] = dateTimeParam[0].toOffset(timeOffsetCopy);
					} else if (dateTimeParam[0].getKind() == 2L) { // local
						reportInvalidLocalFormat();
					}

					dateFormatParam[0] = DateFormatInfo.getInvariantInfo();
					break;

				case 'U':
					if (timeOffsetCopy != null) {
						throw new Exception("Format_InvalidString");
					}

					// 'U' converts the value to universal time before expanding the full date
					// pattern.
					dateTimeParam[0] = dateTimeParam[0].toUniversal();
					break;

				default:
					break;
				}

				pattern = expandStandardPattern(patternCopy, dateFormatParam[0]);
				dateFormatInfo = dateFormatParam[0];
			}

			return formatDateTime(dateTimeParam[0], pattern, dateFormatInfo, timeOffset);
		} catch (Exception exception) {
			// Bad patterns, unterminated quotes and too many 'f' letters all end here.
			return "DateTime error";
		}
	}

	/**
	 * Records the event through Diagnostics.trace and does nothing else.
	 */
	private static void reportInvalidLocalFormat() {
		Diagnostics.trace();
	}

	/**
	 * precision picks a formatter with exactly that many digits, so it must be 0 to 7 or the array
	 * index fails.
	 */
	private static String formatTicks(long num, int precision) {
		return integerFormats.get()[precision].format(num);
	}

	private static String formatPaddedInt(int value, int length) {
		return integerFormats.get()[length].format(value);
	}

	/**
	 * DecimalFormat is not thread-safe, so each thread gets its own table. Entry i has exactly i
	 * integer digits: it pads with leading zeros and drops higher digits.
	 */
	private static final ThreadLocal<DecimalFormat[]> integerFormats = new ThreadLocal<DecimalFormat[]>() {
		@Override
		protected final DecimalFormat[] initialValue() {
			final int MAX_ITEMS = 8;
			DecimalFormat[] result = new DecimalFormat[MAX_ITEMS];
			for (int i = 0; i < MAX_ITEMS; i++) {
				// Locale.US fixes ASCII digits, and grouping is turned off so no separators
				// appear.
				result[i] = (DecimalFormat) NumberFormat.getIntegerInstance(Locale.US);
				result[i].setMaximumIntegerDigits(i);
				result[i].setMinimumIntegerDigits(i);
				result[i].setDecimalSeparatorAlwaysShown(false);
				result[i].setGroupingUsed(false);
			}
			return result;
		}
	};
}
