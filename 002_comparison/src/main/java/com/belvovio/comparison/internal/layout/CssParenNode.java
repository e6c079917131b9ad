/*
 * Node of kind 263 whose parse reads one token and turns it into a ColorOrAuto. It can also wrap a
 * ColorOrAuto that was already built.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.system.collections.List2;

public final class CssParenNode extends OperationNode<ColorOrAuto>
{
	public CssParenNode(CssToken name, List2<CssToken> tokens)
	{
		super(263, name, tokens);
	}

	public CssParenNode(ColorOrAuto color)
	{
		super(263, color);
	}

	@SuppressWarnings("unused")
	private CssParenNode()
	{
	}

	@Override protected final OperationNode<ColorOrAuto> newEmpty()
	{
		return new CssParenNode();
	}

	@Override public final CssValue2 parse(List2<CssToken> tokens)
	{
		// After skip, closed records whether any tokens remain; only the first remaining token is
		// read, and the rest are left unread here.
		TokenReader reader = new TokenReader(context, tokens);
		reader.skip();
		closed = reader.isDone();

		final CssToken token1 = reader.next();

		// A type-97 token becomes a ColorOrAuto from the token alone; any other token must parse
		// as a value, otherwise InvalidValueException is thrown.
		switch (token1.type)
		{
			case 97:
			{
				return new ColorOrAuto(token1);
			}

			default:
			{
				CssValueItem[] parsedValue =
				{
					null
				};
				if (!new ValueParser().tryParse(token1, parsedValue))
				{
					throw new InvalidValueException(token1);
				}

				return new ColorOrAuto(token1, parsedValue[0]);
			}

		}
	}
}
