/*
 * Numbering scheme for dotted decimal list labels. The sequence starts at "1", and nextValue
 * increments a plain integer. parseNumber reads leading digit groups such as "1.2." from the start
 * of a paragraph's text. formatPrefix builds the full label for a nesting level, such as "1.2.3."
 * for level 2.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.css.RegexPattern;
import com.belvovio.comparison.internal.css.RegexMatch;

import java.util.ArrayList;

final class ListNumbering extends NumberingBase
{
	@Override
	final boolean isFirstValue(String value)
	{
		return "1".equals(value);
	}

	@Override
	final String nextValue(String value)
	{
		int number;
		// Text that is not an integer gives an empty string; "9" gives "10".
		if ((number = NumberFormatter2.tryParseInt(value)) == Integer.MIN_VALUE)
			return "";

		return Integer.toString(number + 1);
	}

	/**
	 * A digit run counts as a group only when a dot, a whitespace character or the end of the text
	 * follows it.
	 */
	private RegexPattern numberPattern = new RegexPattern("^\\d+(\\.|\\s|(?!.))", 0);

	@Override
	final NumberInfo parseNumber(String text)
	{
		if (NumberFormatter2.isNullOrEmpty(text))
			return null;

		// A leading zero rejects the text, so "01. Item" is not a number.
		if (text.length() > 0 && text.charAt(0) == '0')
			return null;

		ArrayList<String> result = new ArrayList<String>();
		RegexMatch match;
		int length = 0;
		String value = text;
		char lastLetter = '\0';
		// Consume the leading number groups one by one; a group followed by a space ends the number.
		while ((match = numberPattern.match(value)).isSuccess())
		{
			lastLetter = match.getValue().charAt(match.getValue().length() - 1);
			String readValue;

			// A match that ends in a digit reached the end of the text and is kept whole.
			// Otherwise its terminator is cut off, so "2." reads as "2".
			if (StringChecks.isDigit(lastLetter))
				readValue = match.getValue();
			else
				readValue = match.getValue().substring(0, 0 + (match.getValue().length() - 1));

			ListUtil.add(result, readValue);
			length += match.getValue().length();
			value = StringFormatter.remove(value, 0, match.getLength());

			if (StringChecks.endsWith(match.getValue(), " ", true))
				break;
		}

		if (result.size() == 0)
			return null;

		// When isTrailingDotAllowed is false, the last group must end in a dot. "3. Item" is
		// accepted, but "3 Item" is rejected.
		if (!isTrailingDotAllowed() && lastLetter != '.')
			return null;

		String[] texts = new String[result.size()];
		for (int i = 0; i < result.size(); i++)
			texts[i] = result.get(i);

		// For "1.2. Item" the groups are "1" and "2", length is 4, and the number text is "1.2.".
		return new NumberInfo(texts, StringFormatter.trim(text.substring(0, length + 0)));
	}

	@Override
	final String formatPrefix(int level)
	{
		String prefix = "";

		// Level 0 gives "1.", and a negative level gives "".
		for (int i = 0; i <= level; i++)
			prefix = StringFormatter.concat(prefix, TypeCast.intToString(i + 1) + ".");

		return prefix;
	}

	ListNumbering()
	{
		super(false, true, 0);
	}
}
