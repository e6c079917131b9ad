/*
 * Number token type; the value is passed on as a string, not parsed here.
 */
package com.belvovio.comparison.internal.pd.tokens;

/**
 * Represents Number token.
 */
public class NumberToken extends Token
{
	public NumberToken(String value)
	{
		super(value);
	}
}
