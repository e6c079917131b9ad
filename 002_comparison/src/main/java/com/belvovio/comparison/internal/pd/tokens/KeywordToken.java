/*
 * Keyword token type; it is left non-final so SpecialKeywordToken can extend it.
 */
package com.belvovio.comparison.internal.pd.tokens;

/**
 * Represents keyword token.
 */
public class KeywordToken extends Token
{
	public KeywordToken(String value)
	{
		super(value);
	}
}
