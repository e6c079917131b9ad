/*
 * String token type; adds nothing beyond Token's string-taking constructor.
 */
package com.belvovio.comparison.internal.pd.tokens;

/**
 * Represents String token.
 */
public class StringToken extends Token
{
	public StringToken(String value)
	{
		super(value);				
	}
}
