/*
 * Merges the source document's style sheet into the destination's during a comparison. Each source
 * style is matched in the destination by identifier or by name and kind; matched styles are
 * compared and reconciled, and unmatched ones are copied in. The context records a mapping from
 * source ids to destination ids, which skips repeated work and lets recursive merges of base and
 * next styles end. The constructor prepares font and color value sets that fill in missing values
 * on imported root styles.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ObjectSet;
import com.belvovio.comparison.internal.formatting.StringFormatter;

final class StyleSheetMerger
{
	private ComparisonContext context;
	private ChangeEvent fontSet;
	private StyleSink colorSet;
	private ObjectSet<ParentLink> visited = new ObjectSet<ParentLink>();
	
	StyleSheetMerger(ComparisonContext context)
	{
		this.context = context;
		StyleSource destSheet = this.context.getDestination().getStyleSheet();
		StyleSource srcSheet = this.context.getSource().getStyleSheet();
		fontSet = srcSheet.getChangeEvent();
		// The copy is taken first, so copyFrom with the destination's values acts on the copy
		// rather than on the source sheet's own object.
		fontSet = (ChangeEvent) fontSet.copy();
		fontSet.copyFrom(destSheet.getChangeEvent());

		colorSet = srcSheet.getStyleSink();
		colorSet = (StyleSink) colorSet.copy();
		colorSet.copyFrom(destSheet.getStyleSink());
	}

	final void mergeStyleSheet() throws Exception
	{
		Logger2.log("{Style sheet}");
		Logger2.beginGroup();

		for (ParentLink style : context.getSource().getStyleSheet())
		{
			mergeStyle(style);
		}

		Logger2.endGroup();
	}

	final int importStyle(ParentLink style) throws Exception
	{
		// A style that is already mapped is not imported twice; the existing destination id is
		// returned.
		if (context.hasMapping(style.getId()))
		{
			return context.getMapping(style.getId());
		}

		Logger2.log(StringFormatter.format("Import {0}.", describeStyle(style)));

		ParentLink newStyle = style.copyStyle();
		newStyle.setParentSheet(context.getDestination().getStyleSheet().getDefaultStyles());

		copyStyleParts(newStyle);

		context.getDestination().getStyleSheet().addStyle(newStyle, (String[]) null);
		// The mapping is recorded before base and next styles are merged, so a chain that leads
		// back to this style finds the mapping instead of importing the style again.
		context.addMapping(style.getId(), newStyle.getId());

		// A base or next id of 12287 is left as is; other ids are merged and replaced by the
		// destination id.
		if (style.getBaseId() != 12287)
		{
			newStyle.setBaseId(mergeStyle(style.getBasedOn()));
		}

		if (style.getNextId() != 12287)
		{
			newStyle.setNextId(mergeStyle(style.getNextStyle()));
		}

		if (style.getExtraProps().getSize() != 0)
		{
			newStyle.getExtraProps().setListId(ListMatcher.matchListItem(
					0,
					style.getExtraProps().getSize(),
					context));

			// Type 4 styles with list properties also register their id with the document's lists.
			if (newStyle.getType() == 4)
			{
				newStyle.getDocument().getLists().registerId(newStyle.getId());
			}
		}

		return newStyle.getId();
	}

	private int mergeStyle(ParentLink style) throws Exception
	{
		// Id 10 maps to itself without any lookup.
		if (style.getId() == 10)
		{
			return 10;
		}

		ParentLink oldStyle;
		if ((oldStyle = findMatchingStyle(style)) == null)
		{
			return importStyle(style);
		}

		// The destination style is marked overridden only when the options mode is 0 and the
		// source style is overridden; in every other case the flag is cleared.
		oldStyle.setOverridden(context.options.getMode() == 0 && style.isOverridden());

		if (oldStyle.getBaseId() != style.getBaseId() && style.getBasedOn() != null)
		{
			oldStyle.setBaseId(mergeStyle(style.getBasedOn()));
		}

		return compareStyle(oldStyle, style);
	}

	private void copyStyleParts(ParentLink style)
	{
		// Only styles with a base id of 12287 or 10 receive the prepared values; derived styles
		// are returned unchanged.
		if (style.getBaseId() != 12287 && style.getBaseId() != 10)
		{
			return;
		}

		copyTable(fontSet, style.getStyleValues());

		if (style.getType() != 2)
		{
			// Type 2 styles get only the font values, not the color values.
			copyTable(colorSet, style.getExtraProps());
		}
	}

	private static void copyTable(ValueList src, ValueList dst)
	{
		for (int i = 0; i < src.getCount(); i++)
		{
			copyEntry(src, dst, src.keyAt(i));
		}
	}

	private static void copyEntry(ValueList src, ValueList dst, int key)
	{
		// Existing values are kept; only missing keys are filled from the source.
		if (dst.hasValue(key))
		{
			return;
		}

		dst.setValue(key, src.get(key));
	}

	private int compareStyle(ParentLink oldStyle, ParentLink newStyle) throws Exception
	{
		if (oldStyle == null || newStyle == null)
		{
			return 0;
		}

		// The visited set stops the same destination style from being compared again while
		// recursing through base styles.
		if (visited.contains(oldStyle))
		{
			return context.getMapping(newStyle.getId());
		}
		
		visited.add(oldStyle);

		if (context.hasMapping(newStyle.getId()))
		{
			return context.getMapping(newStyle.getId());
		}

		// Base styles are compared first, unless the base id is 12287 or 10.
		if (newStyle.getBaseId() != 12287 && newStyle.getBaseId() != 10)
		{
			compareStyle(oldStyle.getBasedOn(), newStyle.getBasedOn());
		}

		// Styles of type 3, and styles with identifier 65, are not reconciled but are still mapped
		// below.
		if (oldStyle.getType() != 3 && oldStyle.getStyleIdentifier() != 65)
		{
			Logger2.log(StringFormatter.format("Compare {0}.", describeStyle(newStyle)));
			BorderResolver.reconcileEntry(oldStyle, newStyle, context);
		}

		context.addMapping(newStyle.getId(), oldStyle.getId());

		return oldStyle.getId();
	}

	private ParentLink findMatchingStyle(ParentLink style)
	{
		ParentLink match = style.isIdentified() ? context.getDestination().getStyleSheet().findById(style.getStyleIdentifier(), false) : context.getDestination().getStyleSheet().findByName(style.getName(), false);

		if (match == null || !sameStyleKind(match, style))
		{
			return null;
		}

		return match;
	}

	private static boolean sameStyleKind(ParentLink a, ParentLink b)
	{
		if (a == null && b == null)
		{
			return true;
		}

		if (a != null && b == null)
		{
			return false;
		}

		if (a == null)
		{
			return false;
		}

		if (a.getType() != b.getType())
		{
			return false;
		}

		// Two styles are the same kind when their types match and both keys are 12287 or neither
		// is. For type 2, a base id of 10 counts as 12287, so type 2 styles based on 10 and on
		// 12287 match.
		int aId = styleKindKey(a);
		int bId = styleKindKey(b);
		if (aId == 12287 && bId != 12287)
		{
			return false;
		}

		if (aId != 12287 && bId == 12287)
		{
			return false;
		}

		return true;
	}

	private static int styleKindKey(ParentLink s)
	{
		switch (s.getType())
		{
			case 2:
				return s.getBaseId() == 10 ? 12287 : s.getBaseId();

			default:
				return s.getBaseId();
		}
	}

	private static String describeStyle(ParentLink style)
	{
		// Identified styles are described by their identifier, others by their quoted name.
		return style.isIdentified() ? StringFormatter.format("StyleIdentifier.{0}", style.getStyleIdentifier()) : StringFormatter.format("'{0}'", style.getName());
	}
}
