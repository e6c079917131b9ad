package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.vendor.engine.pd.system.runtime.core.StringUtils;
import com.belvovio.comparison.internal.vendor.engine.pd.system.generic.ArrayList2;
import com.belvovio.comparison.internal.vendor.engine.pd.system.generic.Iterator2;
import com.belvovio.comparison.internal.vendor.engine.pd.system.generic.List2;
import com.belvovio.comparison.internal.vendor.engine.pd.system.regex.Regex;

/**
 Helper class for token processing and manipulation
 */
public final class TokenTypes
{
	static
	{
		new Regex("^:*", 0);
	}

	/**
	 Checks if token is operand or operand starter
	 */
	public static boolean isOperandStart(CssToken token)
	{
		return 24 == token.type || 7 == token.type || 13 == token.type || 14 == token.type;
	}

	/**
	 Throws error if token0 type differs from type
	 */
	public static void expectToken(CssToken token0, int type)
	{
		if (token0.type != type)
		{
			// The exception carries the token that did not match.
			throw new InvalidValueException(token0);
		}
	}

	/**
	 Checks if token is function
	 */
	public static boolean isFunctionToken(CssToken token)
	{
		// The sixteen codes are the contiguous range 475 to 490.
		return 475 == token.type || 476 == token.type || 477 == token.type || 478 == token.type || 479 == token.type || 480 == token.type || 481 == token.type || 482 == token.type || 483 == token.type || 484 == token.type || 485 == token.type || 486 == token.type || 487 == token.type || 488 == token.type || 489 == token.type || 490 == token.type;
	}

	/**
	 Returns token value with quotes, if it was presented, cut.
	 */
	public static String quotedText(CssToken token)
	{
		//CssToken string token value can be started and ended with \' or \"
		final char[] quotes = new char[] {'\'', '"'};
		return StringUtils.trim(token.getValue(), quotes);
	}

	/**
	 Splits specified list in two dimensional array by comma delimiters
	 */
	public static List2<List2<CssToken>> groupByComma(List2<CssToken> tokens)
	{
		Iterator2<CssToken> iterator = tokens.getEnumerator();
		List2<List2<CssToken>> result = new ArrayList2<List2<CssToken>>();

		int group = 0;
		boolean startGroup = true;

		while (iterator.hasNext())
		{
			CssToken token = (CssToken)iterator.next();
			if (76 == token.type)
			{
				startGroup = true;
			}
			else
			{
				if (startGroup)
				{
					result.addItem(new ArrayList2<CssToken>());
					group++;
					startGroup = false;
				}
				result.get_Item(group - 1).addItem(token);
			}
		}

		return result;
	}
}
