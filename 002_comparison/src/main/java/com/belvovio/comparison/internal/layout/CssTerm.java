package com.belvovio.comparison.internal.layout;

/**
 * Holds either an object value or a keyword number; useObject decides which of the two toCss
 * writes.
 */
public final class CssTerm extends CssValue2
{
	/**
	 * True when the object value is used instead of the keyword.
	 */
	public boolean useObject = true;

	/**
	 * KeywordType value.
	 */
	public int intValue;

	/**
	 * Object value.
	 */
	public CssValueItem value;

	public CssTerm(CssToken token, CssValueItem value)
	{
		super(token);
		this.value = value;
	}

	public CssTerm(CssToken token, int intValue)
	{
		super(token);
		useObject = false;
		this.intValue = intValue;
	}

	@Override protected final String toCss()
	{
		if (useObject)
		{
			// A term built with a null value fails here.
			return value.toString();
		}
		else
		{
			return Registry.lookup(KeywordType.class).resolve(intValue);
		}
	}

	public static CssTerm defaultInstance()
	{
		return new CssTerm(CssToken.empty(), 1);
	}
}
