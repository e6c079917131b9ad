package com.belvovio.comparison.internal.datetime;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Formats numbers with predetermined formats.
 */
public class NumberFormatter
{
	private DecimalFormat fullPrecisionFormat;
        /**
         * Formats number with scientific format without any grouping.
         * Does not take culture into account.
         */
	private DecimalFormat scientificFormat;
        /**
         * Formats number with scientific format without any grouping, and decimal separator as ".".
	 * Does not take culture into account.
         */
	private DecimalFormat shortScientificFormat;
        /**
         * Formats number with at most 0 to 9 decimals.
         * Does not take culture into account.
         */
	private DecimalFormat[] digitFormats;
	private DecimalFormat twoDecimalFormat;
	private DecimalFormat nineDecimalFormat;
	private DecimalFormat exponentFormat;
        /**
         * Formats number using scientific format. Does not take culture
         * into account.
         */
	private DecimalFormat paddedExponentFormat;
	private DecimalFormat eightDecimalFormat;
	private DecimalFormat nineDecimalAltFormat;
	private DecimalFormat twoDigitFormat;
	private DecimalFormat threeDigitFormat;
	private DecimalFormat fourDigitFormat;
	private DecimalFormat tenDigitFormat;
	/**
	 * Buffer of characters, used to build hex strings.
	 */
	private char[] hexBuffer = new char[8];
	/**
	 * Per-thread cache of the locale number format.
	 */
	private static ThreadLocal<FormatCache> cachedFormat = new ThreadLocal<FormatCache>();
	/**
	 * Uppercase hexadecimal digits.
	 */
	private static final char[] upperHexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	/**
	 * Lowercase hexadecimal digits.
	 */
	private static final char[] lowerHexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	/**
	 * We check, if we need the workarounds.
	 */
	private static final boolean needsUkrainianFix = JavaVersion.isAtLeast("1.6.0_25");

	/**
	 * Every format uses Locale.US symbols, so output keeps '.' as the decimal separator whatever
	 * the current culture.
	 */
	NumberFormatter()
	{
		fullPrecisionFormat = (DecimalFormat)NumberFormat.getInstance(Locale.US);
		
		fullPrecisionFormat.applyPattern("0.##################");
		
		scientificFormat = (DecimalFormat)NumberFormat.getInstance(Locale.US);		
		scientificFormat.applyPattern("0.##############E00");
			
		shortScientificFormat = (DecimalFormat)NumberFormat.getInstance(Locale.US);		
		shortScientificFormat.applyPattern("0.#E0");
		
		digitFormats = new DecimalFormat[10];
		String pattern = "0";
		// digitFormats[n] allows at most n decimals: index 0 is "0", 1 is "0.#", 3 is "0.###".
		for (int i = 0; i < 10; i++)
		{
			digitFormats[i] = (DecimalFormat)NumberFormat.getInstance(Locale.US);		
			digitFormats[i].applyPattern(pattern);
			if (i == 0)
			{
				pattern += ".#";
			}
			else
			{
				pattern += "#";
			}
		}
		twoDecimalFormat = (DecimalFormat)NumberFormat.getInstance(Locale.US);		
		twoDecimalFormat.applyPattern("0.##");
		
		
		nineDecimalFormat = (DecimalFormat)NumberFormat.getInstance(Locale.US);		
		nineDecimalFormat.applyPattern("0.#########");
		
		exponentFormat = (DecimalFormat)NumberFormat.getInstance(Locale.US);		
		exponentFormat.applyPattern("0E0");
		exponentFormat.setMinimumIntegerDigits(2);
		
		paddedExponentFormat = (DecimalFormat)NumberFormat.getInstance(Locale.US);		
		paddedExponentFormat.applyPattern("0E0");
		paddedExponentFormat.setMinimumIntegerDigits(11);
		
		eightDecimalFormat = (DecimalFormat)NumberFormat.getInstance(Locale.US);		
		eightDecimalFormat.applyPattern("0.########");		
		
		nineDecimalAltFormat = (DecimalFormat)NumberFormat.getInstance(Locale.US);		
		nineDecimalAltFormat.applyPattern("0.#########");			
		
		twoDigitFormat = (DecimalFormat)NumberFormat.getInstance(Locale.US);		
		twoDigitFormat.applyPattern("00");		
		
		threeDigitFormat = (DecimalFormat)NumberFormat.getInstance(Locale.US);		
		threeDigitFormat.applyPattern("000");			
		
		fourDigitFormat = (DecimalFormat)NumberFormat.getInstance(Locale.US);		
		fourDigitFormat.applyPattern("0000");				
		
		tenDigitFormat = (DecimalFormat)NumberFormat.getInstance(Locale.US);		
		tenDigitFormat.applyPattern("0000000000");		
	}

	final double parseDouble(String text)
	{
		return parseNumber(text, this.fullPrecisionFormat);
	}

        /**
         * Parses the with locale.
         * @param text The text.
         */
	static double parseWithLocale(String text)
	{
		return parseNumber(text, getLocaleFormat());
	}

        /**
         * Parses the number.
         * @param text The text.
         * @param format The format.
         */
	private static double parseNumber(String text, DecimalFormat format)
	{
		// Null or empty text gives NaN, and every later failure also gives NaN instead of an
		// exception.
		if (!StringChecks.isNotEmpty(text)) return Double.NaN;
		char[] chs = text.toCharArray();
		int start = 0;
		int end = chs.length - 1;

		// Skip trailing and leading whitespace.
		while ((start < end) && CharUtil.isWhiteSpace(chs[start]))
		{
			start++;
		}
		while ((start < end) && CharUtil.isWhiteSpace(chs[end]))
		{
			end--;
		}

		// Skip plus sign - java is not supporting it.
		if (chs[start] == '+')
		{
			start++;
		}

		if (start > end)
		{
			return Double.NaN;
		}

		// If we have exponent sign, remove it, needed for java to parse correctly.
		int expSignIndex = 0;
		// DecimalFormat recognises only "E" as the exponent symbol, and a '+' right after it is
		// cut out below. The loop stops before end, so an 'e' in the last position stays.
		for (int i = start; i < end; i++)
		{
			if (chs[i] == 'e' || chs[i] == 'E')
			{
				chs[i] = 'E';
				if (++i < end)
				{
					if (chs[i] == '+')
					{
						expSignIndex = i;						
					}		
				}
			}
		}
		
		try
		{
			String toParse;
			int size = end - start + 1;
			if (expSignIndex > 0)
			{
				final char[] rest = new char[--size];
				// For example, " 1.5e+3 " trims to start 1, drops the '+', and parses "1.5E3" as
				// 1500.
				System.arraycopy(chs, start, rest, 0, expSignIndex - start);
				System.arraycopy(chs, expSignIndex + 1, rest, expSignIndex - start, end - expSignIndex);
				toParse = new String(rest);
			}
			else
			{
				toParse = new String(chs, start, size);
			}

			ParsePosition pp = new ParsePosition(0);
			Number result = format.parse(toParse, pp);
			// Partial parses are rejected: "12abc" stops at index 2 and yields NaN, not 12.
			if ((pp.getErrorIndex() != -1) || pp.getIndex() != size)
			{
				return Double.NaN;
			}
			return result.doubleValue();
		}
		catch (Exception ex)
		{
			return Double.NaN;
		}
	}

        /**
         * Parses the amount.
         * @param text The text.
         */
	final double parseAmount(String text)
	{
		// Tries the currency format first, then the plain locale format, and finally the locale
		// format with the first occurrence of the currency symbol removed.
		double result = parseNumber(text, getCurrencyFormat());
		if (Double.isNaN(result))
		{
			result = parseWithLocale(text);
		}
		if (Double.isNaN(result))
		{
			String cur = UnitConverter.getCurrencySymbol();
			int idx;
			if ((idx = text.indexOf(cur))==0) {
				text = text.substring(cur.length());
			} else if (idx>0) {
				text = StringCompare.remove(text, idx, cur.length());
			}
			result = parseWithLocale(text);
		}
		return result;
	}

	final String formatTwoDigits(int value)
	{
		return this.twoDigitFormat.format(value);
	}

	final String formatThreeDigits(int value)
	{
		return this.threeDigitFormat.format(value);
	}

	final String formatFourDigits(int value)
	{
		return this.fourDigitFormat.format(value);
	}

	final String formatTenDigits(int value)
	{
		return this.tenDigitFormat.format(value);
	}

        /**
         * Returns Hexadecimal string representation of a number.
         *
         * @param value Number to format.
         * @param minDigits Minimal number of digits.
         * @param upperCase Flag to use upper case.
         */
	final String toHex(int value, int minDigits, boolean upperCase)
	{
		// All eight nibbles go into the shared hexBuffer, so one instance must not format from two
		// threads at once. decZeroes ends at the index of the highest non-zero digit. For example,
		// 0x1A with minDigits 4 fills "0000001A", giving range min(4, 6) = 4 and the result
		// "001A". With minDigits 0 the result is "1A", and 0 gives "0". Negative values show all
		// eight two's-complement digits. minDigits above 8 makes the offset negative and the
		// String constructor throws.
		int shiftVal = value;
		char[] hexDigits = upperCase ? upperHexDigits : lowerHexDigits;
		int decZeroes = 7;
		for (int i = 7; i >= 0; i--)
		{
			int idx = shiftVal & 0xf;
			if (idx != 0)
			{
				decZeroes = i;
			}
			hexBuffer[i] = hexDigits[idx];
			shiftVal >>= 4;
		}
		if (minDigits <= 0)
		{
			return new String(hexBuffer, decZeroes, hexBuffer.length - decZeroes);
		}
		int range = Math.min(8 - minDigits, decZeroes);
		return new String(hexBuffer, range, hexBuffer.length - range);
	}

        /**
         * The invariant formatting of the number.
         */
	final String formatDouble(double value)
	{
		double abs = Math.abs(value);
		// Magnitudes strictly between 0 and 0.0001 use scientific notation; 0.00005 gives "5E-05".
		final boolean longFormat = (abs > 0.0D) && (abs < 0.0001D);
		return longFormat ?  scientificFormat.format(value) : fullPrecisionFormat.format(roundSignificant15(value));
	}
	
	final String formatExponentLower(double value)
	{
		return this.paddedExponentFormat.format(value).replace('E', 'e');
	}

	final String formatShortExponent(double value)
	{
		return shortScientificFormat.format(value);
	}

	final String formatFixed(double value, int digits)
	{
		assert digits >= 0 && digits <= 9;
		return digitFormats[digits].format(value);
	}

	final String formatTwoDecimals(double value)
	{
		final double round = roundHalfUp(value, 2);
		return this.twoDecimalFormat.format(roundSignificant15(round));
	}

	final String formatNineDecimals(double value)
	{
		final double round = roundHalfUp(value, 9);
		return this.nineDecimalFormat.format(roundSignificant15(round));
	}

	final String formatFloat8(float value)
	{
		double val = roundHalfUp(value, 8);
		return eightDecimalFormat.format(roundSignificant15(val));
	}

	final String formatFloat9(float value)
	{
		double val = roundHalfUp(value, 9);
		return nineDecimalAltFormat.format(roundSignificant15(val));
	}

        /**
         * Formats the pattern.
         * @param number The number.
         * @param pattern The pattern.
         * @param includeDecimal Whether to round to two more decimals.
         * @param useParens Whether to show negative numbers in parentheses.
         */
	static String formatPattern(double number, String pattern, boolean includeDecimal, boolean useParens)
	{		
		DecimalFormat format = getLocaleFormat();
		String p2 = RunProperties.convertPattern(pattern, number);
		try
		{
			format.applyPattern(p2);
			// A grouping size of 1 from the converted pattern is widened to 3.
			if (format.getGroupingSize() == 1) {
				format.setGroupingSize(3);
			}
		}
		catch (Exception e)
		{
			// An invalid pattern yields the exception message as the returned text.
			return e.getMessage();			
		}

		int precision = 0;
		if (includeDecimal) precision = 2;
		// Rounds to the pattern's fraction digits, plus two more when includeDecimal is set.
		number = roundSignificant15(roundHalfUp(number, precision + format.getMaximumFractionDigits()));

		if ((useParens) && (number < 0.0D))
		{
			// Parentheses apply only when the number is still negative after rounding; the format
			// is a clone, so the change stays local.
			format.setNegativePrefix("(");
			format.setNegativeSuffix(")");
		}

		return format.format(number);
	}

	private static double roundHalfUp(double d, int i)
	{
		// Halves round away from zero: -1.25 at one decimal gives -12.5, then 13, then -1.3.
		if (d == 0 || d == -0) return 0;
		if (Double.isNaN(d)) return d;

		double r = Math.pow(10, i);
		double tmp = d * r;
		tmp = Math.signum(tmp) * (Math.floor(Math.abs(tmp) + 0.5d)) / r;
		return tmp;
	}

        /**
         * Rounds the value to 15 significant digits.
         * @param val The value.
         */
	private static double roundSignificant15(double val)
	{
		final int signLimit = 15;
		if (val == 0 || val == -0) return 0;
		if (Double.isNaN(val)) return val;

		// Scales so 15 significant digits sit left of the point. For 123.456, log10 is about 2.09,
		// its ceiling is 3, and r is 1e12.
		double l10 = Math.log10(val < 0 ? -val : val);
		double r = Math.pow(10, signLimit - (int)Math.ceil(l10));
		long row = Math.round(r * val);
		double result = row / r;
		return result;
	}

	/**
	 * Gets the locale format.
	 */
	static DecimalFormat getLocaleFormat()
	{
		DecimalFormat result;
		FormatCache cache = cachedFormat.get();
		Locale locale = CultureHolder.getDefault();

		// The cache is per thread and keyed by locale. Callers get a clone, so applyPattern in
		// formatPattern never alters the cached instance.
		if (cache != null && (cache.getLocale().equals(locale)))
		{
			result = (DecimalFormat)cache.getNumberFormat().clone();
			return result;
		}

		result = (DecimalFormat)NumberFormat.getInstance(locale);
		fixUkrainianFormat(result);
		cachedFormat.set(new FormatCache(locale, result));
		return (DecimalFormat)result.clone();
	}

	/**
	 * Gets the currency format.
	 */
	static DecimalFormat getCurrencyFormat()
	{
		// Unlike the locale format, this one is built anew on every call.
		DecimalFormat result = (DecimalFormat)NumberFormat.getCurrencyInstance(CultureHolder.getDefault());
		fixUkrainianFormat(result);
		return result;
	}

	/**
	 * Fixes the ukrainian format.
	 * @param format The format.
	 */
	private static void fixUkrainianFormat(DecimalFormat format)
	{	
		// Applies only when the runtime passes the version check and the resource locale name is
		// "uk-UA"; 160 is the no-break space.
		if (needsUkrainianFix && "uk-UA".equals(ResourceUtils.getLocaleName()))
		{
			// This no-break-space is used for thousands separator in ukrainian culture.
			DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
			symbols.setGroupingSeparator((char)160);
			symbols.setCurrencySymbol("\u0433\u0440\u043d.");
			format.setDecimalFormatSymbols(symbols);
		}
	}

}
