/*
 * Comment token type; its string goes straight to Token's constructor.
 */
package com.belvovio.comparison.internal.pd.tokens;

/**
 * Represents Comment token.
 */
public final class CommentToken extends Token
{
	public CommentToken(String value)
	{
		super(value);
	}
}
