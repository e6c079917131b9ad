package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.ported.lib.pd.runtime.system.lang.ArrayHelper;
import com.belvovio.comparison.internal.ported.lib.pd.runtime.system.lang.StringUtils;
import com.belvovio.comparison.internal.ported.lib.pd.runtime.text.TextBuilder;

/**
 * String helpers.
 */
final class PdfStringHelper
{	
	/**
	 * Splits input text into non-empty tokens separated by spaces or tabs.
	 * Leading and trailing whitespace is ignored.
	 */
	static String[] splitTokens(String text)
	{
		// The split can return empty entries, for example where a space and a tab sit next to each
		// other, so empties are counted and removed below.
		String[] parts = StringUtils.split(
				StringUtils.trim(text),
				' ',
				'\t');

		int emptyCount = 0;
		for (int i = 0; i < ArrayHelper.wrap(parts).length(); i++)
		{
			if (parts[i].length() == 0)
			{
				emptyCount++;
			}
		}

		// When no entry is empty, the split array itself is returned.
		if (emptyCount > 0)
		{
			String[] filtered = new String[ArrayHelper.wrap(parts).length() - emptyCount];
			int targetIndex = 0;
			for (int i = 0; i < ArrayHelper.wrap(parts).length(); i++)
			{
				if (parts[i].length() > 0)
				{
					filtered[targetIndex] = parts[i];
					targetIndex++;
				}
			}
			parts = filtered;
		}

		return parts;
	}

	/**
	 * Removes backslash-based escape sequences from a string.
	 * Recognized sequences: \n → newline, \r → carriage return; other escaped characters are dropped.
	 */
	static String unescape(String text)
	{
		// Null and one-character strings are returned unchanged, so a lone backslash is kept.
		if (text != null && text.length() >= 2)
		{
			char[] chars = StringUtils.toCharArray(text);
			boolean isEscaped = false;
			TextBuilder sb = new TextBuilder();
			for (int i = 0; i < ArrayHelper.wrap(chars).length(); i++)
			{
				char c = chars[i];
				if (isEscaped)
				{
					if (c == 'n')
					{
						sb.appendChar('\n');
					}
					else if (c == 'r')
					{
						sb.appendChar('\r');
					}

					// Any other escaped character is dropped along with its backslash, and so is a
					// trailing backslash; for example "a\tb" becomes "ab".
					isEscaped = false;
				}
				else if (c == '\\')
				{
					isEscaped = true;
				}
				else
				{
					sb.appendChar(c);
				}
			}

			return sb.toString();
		}

		return text;
	}
}
