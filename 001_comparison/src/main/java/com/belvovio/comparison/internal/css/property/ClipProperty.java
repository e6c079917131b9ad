/*
 * Parses the non-inherited "clip" property, whose value is either the auto keyword or a rect
 * function with four components. parse branches on the reader's current token type and walks the
 * function's arguments as a linked chain with getNext, requiring a type-0 token between
 * components. It hands each component to parseRectComponent, which falls back to
 * NumericValueParser for anything that is not a keyword. The four components are collected in the
 * order top, right, bottom, left into a RectValue.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NumericValueParser;
import com.belvovio.comparison.internal.external.vendor.html.engine.common.text.StringUtils;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.external.vendor.html.engine.metadata.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.value.RectValue;

public class ClipProperty extends NumericValueParser
{
	@Override
	public String getPropertyName()
	{
		return "clip";
	}

	@Override
	public PropertyKind getKind()
	{
		return PropertyKind.CLIP;
	}

	@Override
	public boolean isInheritable()
	{
		return false;
	}

	@Override
	public CssValue getInitialValue()
	{
		return CssValues.auto;
	}

	@Override
	public CssValue parse(CssReader reader, ParseContext context)
	{
		switch (reader.getTokenType())
		{
			// For token type 35, only a case-insensitive match against auto's own string is
			// accepted. Any other text raises invalidKeyword with the text as read.
			case 35:
				if (StringUtils.equalsIgnoreCase(reader.getStringValue(), CssValues.auto.getStringValue(), (short) 5))
				{
					return CssValues.auto;
				}
				throw invalidKeyword(reader.getStringValue());

			// Token type 38 is treated as the rect function, and its arguments are read from
			// getFirstArgument onward.
			case 38:
				// rect() takes exactly four components separated by tokens of type 0
				String currentFunction = "rect";
				// A function with no arguments at all fails here, before any component is parsed.
				CssReader first = reader.getFirstArgument();
				if (first == null)
				{
					throw malformedFunction(currentFunction);
				}
				else
				{
					CssUnitValue top = parseRectComponent(first, context);
					CssReader separator1 = first.getNext();
					if (separator1 == null || separator1.getTokenType() != 0)
					{
						throw malformedFunction(currentFunction);
					}
					else
					{
						CssReader second = separator1.getNext();
						if (second == null)
						{
							throw malformedFunction(currentFunction);
						}
						else
						{
							CssUnitValue right = parseRectComponent(second, context);
							CssReader separator2 = second.getNext();
							if (separator2 == null || separator2.getTokenType() != 0)
							{
								throw malformedFunction(currentFunction);
							}
							else
							{
								CssReader third = separator2.getNext();
								if (third == null)
								{
									throw malformedFunction(currentFunction);
								}
								else
								{
									CssUnitValue bottom = parseRectComponent(third, context);
									CssReader separator3 = third.getNext();
									if (separator3 == null || separator3.getTokenType() != 0)
									{
										throw malformedFunction(currentFunction);
									}
									else
									{
										CssReader fourth = separator3.getNext();
										if (fourth == null)
										{
											throw malformedFunction(currentFunction);
										}
										else
										{
											CssUnitValue left = parseRectComponent(fourth, context);
											// Anything left after the fourth component, even one
											// more separator, makes the function malformed. So
											// five components are rejected and exactly four pass.
											CssReader next = fourth.getNext();
											if (next != null)
											{
												throw malformedFunction(currentFunction);
											}

											// Components map to the constructor in reading order:
											// first is top, then right, bottom and left.
											return new RectValue(top, right, bottom, left);
										}
									}
								}
							}
						}
					}
				}

			// Every other token type is reported through unexpectedToken.
			default:
				throw unexpectedToken(reader);
		}
	}

	/**
	 * Reads one rect component. An auto keyword gives CssValues.auto and any other keyword fails;
	 * every other token goes to the inherited numeric parser, and its result is cast to
	 * CssUnitValue.
	 */
	private CssUnitValue parseRectComponent(CssReader reader, ParseContext context)
	{
		if (reader.getTokenType() == 35)
		{
			if (StringUtils.equalsIgnoreCase(reader.getStringValue(), CssValues.auto.getStringValue(), (short) 5))
			{
				return CssValues.auto;
			}
			throw invalidKeyword(reader.getStringValue());
		}

		return (CssUnitValue)super.parse(reader, context);
	}
}
