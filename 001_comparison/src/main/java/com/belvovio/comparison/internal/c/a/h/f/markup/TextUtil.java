/*
 * Static text helpers: a punctuation test, plus two string transforms. The punctuation test uses
 * fixed ASCII ranges for characters up to 255 and Unicode general categories above that. Each
 * transform borrows a pooled CssStringBuilder, fills it, copies out the result and returns the
 * builder to the pool in a finally block.
 */
package com.belvovio.comparison.internal.c.a.h.f.markup;

import com.belvovio.comparison.internal.lib.core.html.engine.runtime.base.CharCodec;
import com.belvovio.comparison.internal.lib.core.html.engine.runtime.base.StringUtils;
import com.belvovio.comparison.internal.lib.core.html.engine.runtime.base.text.CssStringBuilder;
import com.belvovio.comparison.internal.c.a.h.f.xml.ObjectPool;

public class TextUtil
{
	public static boolean isPunctuationCodePoint(int codePoint)
	{
		// The code point is narrowed to char, so values above 0xFFFF are tested on their low 16
		// bits only.
		return isPunctuation((char)codePoint);
	}

	public static boolean isPunctuation(char ch)
	{
		// Up to 255 only the four ASCII punctuation ranges count, so characters 128 to 255 always
		// return false; e.g. '#' (35) lies in '!'..'/' and returns true.
		if (ch <= 255)
			return
					ch >= '!' && ch <= '/' ||
							ch >= ':' && ch <= '@' ||
							ch >= '[' && ch <= '`' ||
							ch >= '{' && ch <= '~';
		else
			return Character.getType(ch) == Character.CONNECTOR_PUNCTUATION ||
					Character.getType(ch) == Character.DASH_PUNCTUATION ||
					Character.getType(ch) == Character.END_PUNCTUATION ||
					Character.getType(ch) == Character.FINAL_QUOTE_PUNCTUATION ||
					Character.getType(ch) == Character.OTHER_PUNCTUATION ||
					Character.getType(ch) == Character.START_PUNCTUATION ||
					Character.getType(ch) == Character.INITIAL_QUOTE_PUNCTUATION;
	}

	/**
	 * Only &, <, > and the double quote are escaped; single quotes and all other characters are
	 * copied unchanged, so "a<b" becomes "a&lt;b".
	 */
	public static String escapeHtml(String str)
	{
		ObjectPool.Lease lease = ObjectPool.getBuilderPool().lease();
		try {
			CssStringBuilder result = (CssStringBuilder)lease.getValue();
			for (int i = 0; i < str.length(); i++)
			{
				char ch = str.charAt(i);
				switch (ch)
				{
					case '&':
						result.appendString("&amp;");
						break;
					case '<':
						result.appendString("&lt;");
						break;
					case '>':
						result.appendString("&gt;");
						break;
					case '"':
						result.appendString("&quot;");
						break;
					default:
						result.appendChar(ch);
						break;
				}
			}

			return result.toString();
		} finally {
			// Disposing in finally returns the builder to the pool even when the loop throws, e.g.
			// on a null str.
			if (lease != null)
				lease.dispose();
		}
	}

	/**
	 * Removes space, tab, LF, CR and form feed in two passes: each is first turned into U+0000,
	 * then every U+0000 is deleted, so a U+0000 already in the input is removed as well.
	 */
	public static String stripWhitespace(String str)
	{
		ObjectPool.Lease lease = ObjectPool.getBuilderPool().lease();
		try {
			CssStringBuilder sb = (CssStringBuilder)lease.getValue();
			sb.appendString(str);
			sb.replaceChar(' ', Character.MIN_VALUE);
			sb.replaceChar('\t', Character.MIN_VALUE);
			sb.replaceChar('\n', Character.MIN_VALUE);
			sb.replaceChar('\r', Character.MIN_VALUE);
			sb.replaceChar('\f', Character.MIN_VALUE);
			sb.replaceString(CharCodec.charToString(Character.MIN_VALUE), StringUtils.EMPTY);

			return sb.toString();
		} finally {
			if (lease != null)
				lease.dispose();
		}
	}
}
