/*
 * Static predicates that test tokens by their numeric type code and value, plus helpers that read
 * the start token of an InlineState. Type 2 and the shared EOF token both count as terminators.
 */
package com.belvovio.comparison.internal.c.a.h.f.markup;

import com.belvovio.comparison.internal.c.a.h.f.inline.InlineState;
import com.belvovio.comparison.internal.lib.core.html.engine.inline.InlineTokenizer;
import com.belvovio.comparison.internal.lib.core.html.engine.runtime.base.StringUtils;
import com.belvovio.comparison.internal.lib.core.html.engine.tokens.Token;
import com.belvovio.comparison.internal.parsing.tokens.TokenImpl;

public class TokenUtil
{
	public static boolean isTerminator(Token token)
	{
		// EOF is compared by identity before its type is read.
		return token == TokenImpl.EOF || token.getType() == 2;
	}

	public static boolean isLongerThan(Token token, int width)
	{
		// The token must be an InlineTokenizer.WhitespaceToken or the cast throws
		// ClassCastException; with width 3, only widths of 4 or more match.
		return ((InlineTokenizer.WhitespaceToken)token).getWidth() > width;
	}

	public static boolean isText(Token token)
	{
		return token.getType() == 1;
	}

	public static boolean isTextOrTerminator(Token token)
	{
		return token.getType() == 1 || token.getType() == 2 || token == TokenImpl.EOF;
	}

	public static boolean hasValue(Token token, String value)
	{
		return token.getType() == 4 && StringUtils.areEqual(token.getValue(), value);
	}

	public static boolean startsWithChar(Token token, char ch)
	{
		// Only type 4 tokens are read, and their value must be non-empty because charAt(0) is
		// taken.
		return token.getType() == 4 && token.getValue().charAt(0) == ch;
	}

	public static Token skipText(InlineState state)
	{
		Token token = state.getStart();
		if (TokenUtil.isText(token))
			return state.getStart();

		return token;
	}

	// Skip all tokens up through the first terminator.
	public static void skipUntilTerminator(InlineState state)
	{
		while (!TokenUtil.isTerminator(state.getStart()))
			;
	}
}
