/*
 * Splits a border-bottom shorthand value into three candidate lists, for color, style and width,
 * and writes each list to the sink as the matching longhand. Tokens are sorted by their reader
 * type. Identifiers are looked up in the keyword maps of the three longhand parsers fetched from
 * the parse context, so an identifier known to several maps goes into each matching list. Any list
 * left empty gets defaultValue() before the three setSubProperty calls, so all three longhands are
 * always written.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.core.markup.html.dom.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.core.markup.html.css.mediaquery.DeclarationBlock;
import com.belvovio.comparison.internal.core.markup.html.css.mediaquery.LexicalUnits;
import com.belvovio.comparison.internal.core.markup.html.css.platform.lang.Disposable;
import com.belvovio.comparison.internal.core.markup.html.css.platform.lang.StringUtils;
import com.belvovio.comparison.internal.core.markup.html.css.platform.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.markup.html.css.platform.util.TypeUtils;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.ShorthandPropertyBase;
import com.belvovio.comparison.internal.core.markup.html.css.kind.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import java.util.Iterator;

/**
 * A Parser for the style `border-bottom`.
 */
public class BorderBottomProperty extends ShorthandPropertyBase
{
	public String getPropertyName()
	{
		return "border-bottom";
	}

	public PropertyKind getValueType()
	{
		return PropertyKind.BORDER_BOTTOM;
	}

	public boolean isInherited()
	{
		return false;
	}

	public void expandShorthand(ParseContext context, DeclarationBlock sink, CssReader reader, boolean important)
	{
		// The keyword maps come from the longhand parsers registered in the context. The casts
		// throw ClassCastException if those parsers are not AbstractProperty or
		// NamedReferenceParser instances.
		KeywordMap<CssValue> colorKeywords = ((AbstractProperty)context.getProperty(PropertyKind.BORDER_BOTTOM_COLOR)).getKeywordMap();
		KeywordMap<CssValue> styleKeywords = ((AbstractProperty)context.getProperty(PropertyKind.BORDER_BOTTOM_STYLE)).getKeywordMap();
		KeywordMap widthKeywords = ((NamedReferenceParser)context.getProperty(PropertyKind.BORDER_BOTTOM_WIDTH)).getKeywordMap();

		ElementList colors = new ElementList();
		ElementList styles = new ElementList();
		ElementList widths = new ElementList();

		// LexicalUnits.toList turns the reader chain into a list whose items are each a CssReader,
		// which the loop then iterates.
		Iterator values = LexicalUnits.toList(reader).iterator();
		try
		{
			while (values.hasNext())
			{
				CssReader item = (CssReader)values.next();
				// A token whose type matches no case falls to default and is dropped, so it
				// reaches none of the three lists.
				switch (item.getType())
				{
					// may belong to any of the three sub-properties
					case 12:
					case 51:
					{
						colors.addItem(item);
						styles.addItem(item);
						widths.addItem(item);
						break;
					}
					// width only
					case 13:
					case 14:
					case 15:
					case 16:
					case 17:
					case 18:
					case 19:
					case 20:
					case 21:
					case 22:
					case 23:
					{
						widths.addItem(item);
						break;
					}
					// color only
					case 27:
					case 50:
					{
						colors.addItem(item);
						break;
					}
					// keyword, sorted by the sub-property that accepts it
					case 35:
					{
						// The identifier is normalized before the three lookups. The lookups are
						// independent, so one identifier can be added to several lists, and an
						// identifier found in no map is dropped.
						String ident = StringUtils.normalize(item.getStringValue());
						if (colorKeywords.get(ident) != null)
						{
							colors.addItem(item);
						}

						if (styleKeywords.get(ident) != null)
						{
							styles.addItem(item);
						}

						if (widthKeywords.get(ident) != null)
						{
							widths.addItem(item);
						}

						break;
					}
					default:
					{
						break;
					}
				}
			}
		}
		finally
		{
			// Because this runs in finally, the iterator is disposed even if sorting throws.
			// Disposal happens only when the iterator implements Disposable.
			if (TypeUtils.isInstance(values, Disposable.class))
			{
				((Disposable)values).dispose();
			}
		}

		// For example, "border-bottom: solid" leaves styles holding the token if solid is a style
		// keyword; colors and widths are empty, so each receives defaultValue().
		if (colors.size() == 0)
		{
			colors.addItem(defaultValue());
		}

		if (styles.size() == 0)
		{
			styles.addItem(defaultValue());
		}

		if (widths.size() == 0)
		{
			widths.addItem(defaultValue());
		}

		// The writes go in the order color, style, width, and each carries the same important flag
		// as the shorthand.
		setSubProperty(sink, "border-bottom-color", colors, important);
		setSubProperty(sink, "border-bottom-style", styles, important);
		setSubProperty(sink, "border-bottom-width", widths, important);
	}
}
