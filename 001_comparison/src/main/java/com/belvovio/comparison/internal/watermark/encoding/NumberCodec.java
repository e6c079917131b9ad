package com.belvovio.comparison.internal.watermark.encoding;

import com.belvovio.comparison.internal.imaging.core.cad.system.globalization.CultureInfo2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.shared.platform.system.diagnostics.TraceLog;

/**
 * Global functions for numbers coding
 */
public class NumberCodec {
	/**
	 * Формирование представления вещественного числа
	 * Строка: [целая часть в обычном представлении][0|34|...]
	 * <p>
	 * Где [34|...] - остаток от дробной части в 16-ой подсистеме счисления.
	 *
	 * @param value  - исходное число
	 * @param check  - ASCII код первого символа дробной части в 16-ой подсистеме счисления
	 * @return number
	 */
	public static double formatNumber(double value, char check) {
		// convert number to string representation
		String text = NumberUtils.formatDouble(value, "0.000000#########", CultureInfo2.getInvariantCulture());
		// Defaults used when no split position is found.
		String pattern = "0.00000";
		String fraction = "0";

		// position right after the fifth fraction digit
		int pointIndex = StringUtils.comments(text, ".") + 5 + 1;
		if (pointIndex >= 0) {
			// integer part with the first five fraction digits
			pattern = StringUtils.getTypeName(text, 0, pointIndex);
			// up to four following fraction digits
			fraction = StringUtils.getTypeName(text, pointIndex, MathUtils.min(4, text.length() - pointIndex));
		}

		// Check char '0' inserts a literal 0 as the sixth fraction digit. For 1.23456789 this
		// gives "1.23456" + "0" + "789" = 1.234560789.
		if (check == '0') {
			text = StringUtils.concat(new Object[]{pattern, Character.valueOf('0'), fraction});
		} else {
			// Read the check char followed by the HEX form of the fraction digits as one HEX number
			long remainder = CadHandleUtils.parseHandle(StringUtils.concat(new Object[]{Character.valueOf(check), NumberParser.format(NumberParser.parseDecimal(fraction), "X")}), 515);
			text = StringUtils.concatStrings(new String[]{pattern, StringUtils.trimEnd(CadHandleUtils.toHandleString(remainder), new char[0])});
		}

		// A final '0' is replaced by '1' so the digit survives the "#" part of the format, which
		// drops trailing zeros.
		if (text.charAt(text.length() - 1) == '0') {
			text = StringUtils.concat(new Object[]{StringUtils.removeFrom(text, text.length() - 1), Character.valueOf('1')});
		}

		double result = NumberUtils.parseDouble(text, CultureInfo2.getInvariantCulture());
		String restore = NumberUtils.formatDouble(result, "0.000000#########", CultureInfo2.getInvariantCulture());
		// Checks that formatting the parsed result gives back the same text that was built.
		TraceLog.checkWithDetail(StringUtils.author(text, restore), "Number corrupted", StringUtils.concatStrings(new String[]{text, " # ", restore}));
		return result;
	}

	/**
	 * Returns the first HEX digit of the fraction digits that follow the fifth decimal place,
	 * or '0' when these digits start with zero
	 *
	 * @param value the number to inspect
	 * @return check char
	 */
	public static char computeCheckChar(double value) {
		// Uses the same format and split position as formatNumber, so both look at the same
		// digits.
		String currentValue = NumberUtils.formatDouble(value, "0.000000#########", CultureInfo2.getInvariantCulture());
		String toConvert = "0";
		// position right after the fifth fraction digit
		int pointIndex = StringUtils.comments(currentValue, ".") + 5 + 1;
		if (pointIndex >= 0) {
			int fractIndex = pointIndex;

			// extract up to 6 following digits
			toConvert = StringUtils.getTypeName(currentValue, fractIndex, MathUtils.min(6, currentValue.length() - fractIndex));
		}

		// convert to HEX string
		long handle = CadHandleUtils.parseHandle(toConvert, 7);
		String hexString = CadHandleUtils.formatHandle(handle, "X");
		char tmp;
		// A leading zero digit gives '0', which selects the literal-zero branch of formatNumber.
		if (toConvert.charAt(0) == '0') {
			tmp = '0';
		} else {
			tmp = hexString.charAt(0);
		}
		return tmp;
	}
}
