/*
 * Formats a field's numeric text for AFNumber_Format. It parses the text and renders it with nDec
 * decimals. It then applies the inherited separator and currency helpers, followed by a style for
 * negative numbers.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.lib.engine.pdf.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.text.TextBuilder;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.ms.System.DoubleConverter;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.ms.System.StringFormatter;

class NumberFormatter extends NumberFormatBase
{

	final String formatNumber(int nDec, int sepStyle, int negStyle, String currStyle, boolean strCurrLoc, String value)
	{
		// Null or empty input yields the empty string. Commas become dots before an invariant
		// parse, so "12,5" reads as 12.5.
		if (value != null && value.length() != 0)
		{
			double numericValue = DoubleConverter.toDouble(StringFormatter.replace(value, ",", "."), InvariantCulture.getInstance().getNumberFormat());
			boolean isNegative = numericValue < 0.0;
			String formatString = StringFormatter.concat(new String[] { "{0:F", Base64Converter.toString(nDec), "}" });
			String formatted = StringFormatter.format(InvariantCulture.getInstance().getNumberFormat(), formatString, new Object[] { Double.valueOf(numericValue) });
			TextBuilder sb;
			if (isNegative)
			{
				// The text is copied without its leading minus sign, with room left for the
				// currency, two parentheses and separators. For example, "-1234.50" with nDec 2
				// copies "1234.50" with a capacity of 8 + currency length + 2 + 2.
				sb = new TextBuilder(formatted, 1, formatted.length() - 1, formatted.length() + currStyle.length() + 2 + (formatted.length() - nDec) / 3);
			}
			else
			{
				sb = new TextBuilder(formatted);
			}
			applySeparatorStyle(sb, sepStyle);
			if (!StringFormatter.areEqual(currStyle, StringFormatter.EMPTY))
			{
				applyCurrency(sb, currStyle, strCurrLoc);
			}
			if (isNegative)
			{
				// negStyle 0 prefixes a minus sign, and 2 or 3 wrap the number in parentheses; any
				// other value leaves it unsigned.
				switch (negStyle)
				{
				case 0:
				{
					prependMinusSign(sb);
					break;
				}
				case 2:
				{
					wrapParentheses(sb);
					break;
				}
				case 3:
				{
					addParentheses(sb);
					break;
				}
				}
			}
			return sb.toString();
		}
		return StringFormatter.EMPTY;
	}

	private void prependMinusSign(TextBuilder sb)
	{
		sb.insert(0, '-');
	}

	private void wrapParentheses(TextBuilder sb)
	{
		sb.insert(0, '(');
		sb.append(')');
	}

	private void addParentheses(TextBuilder sb)
	{
		sb.insert(0, '(');
		sb.append(')');
	}
}
