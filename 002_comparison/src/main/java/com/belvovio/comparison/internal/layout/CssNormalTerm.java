/*
 * Holds a value that is either the keyword normal or a length, and prints one of the two.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.system.text.StringBuilder;

public final class CssNormalTerm extends CssValue2
{
	private boolean normal;
	private Length parsedValue;

	/**
	 * With no token the term stands for normal.
	 */
	public CssNormalTerm()
	{
		super(CssToken.empty());
		normal = true;
	}

	public CssNormalTerm(CssToken token)
	{
		super(token);
		// A type-103 token marks normal; any other token is parsed as a length, and parse errors
		// pass to the caller.
		if (token.type == 103)
		{
			normal = true;
		}
		else
		{
			parsedValue = Length.of(new ValueParser(true).parse(token));
		}
	}

	@Override protected final String toCss()
	{
		StringBuilder builder = new StringBuilder();
		if (normal)
		{
			builder.append("normal");
		}
		else
		{
			builder.append(parsedValue);
		}

		return builder.toString();
	}
}
