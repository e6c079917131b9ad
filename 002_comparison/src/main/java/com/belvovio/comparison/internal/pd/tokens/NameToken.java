/*
 * Name token type, passing its string unchanged to Token's constructor.
 */
package com.belvovio.comparison.internal.pd.tokens;

/**
 * Represents Name token.
 */
public class NameToken extends Token
{
	public NameToken(String value)
	{
		super(value);
	}
}
