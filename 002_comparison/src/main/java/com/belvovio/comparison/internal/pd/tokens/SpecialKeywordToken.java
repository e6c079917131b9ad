package com.belvovio.comparison.internal.pd.tokens;

/**
 * Represents a special kind of KeywordToken.
 */
public final class SpecialKeywordToken extends KeywordToken
{
    /**
     * A subclass of KeywordToken, so it passes any instanceof KeywordToken test.
     */
    public SpecialKeywordToken(String value)
	{
		super(value);
	}
}
