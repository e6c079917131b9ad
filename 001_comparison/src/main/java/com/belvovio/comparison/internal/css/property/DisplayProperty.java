/*
 * Describes the display property and computes its final value. resolveDisplay takes the base-class
 * result and rewrites it based on flex-direction, position, float, whether the parent node is the
 * document element, and the parent's or originating element's display. tableDisplayNames gives
 * each rewritable keyword an index that the two switch statements use. The keyword map lists the
 * eighteen accepted display values.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.dom.XmlElement2;

public class DisplayProperty extends com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty
{
	/**
	 * Declared here but created and filled only in the static block at the end of the class.
	 */
	private static final com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue> keywords;

	@Override
	public String getPropertyName()
	{
		return "display";
	}

	@Override
	public com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind getKind()
	{
		return com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind.Display;
	}

	@Override
	public boolean isInheritable()
	{
		return false;
	}

	@Override
	public com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue getInitialValue()
	{
		// inline sits at index 10 in tableDisplayNames, so when inline reaches resolveDisplay for
		// a floated element it becomes block.
		return com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.inline;
	}

	/**
	 * Adjusts the resolved display value depending on flex direction, position, float,
	 * the root element and whether the parent is a flex container.
	 */
	@Override
	public com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue resolveDisplay(XmlElement2 element, com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext context, String pseudo, com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle style, com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue specifiedValue, int type)
	{
		// Every rewrite below starts from the value the base class resolves.
		com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue retval = super.resolveDisplay(element, context, pseudo, style, specifiedValue, type);
		// none returns at once, and no flex, position, float or parent rule changes it.
		if (retval.equals(com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.none))
		{
			return retval;
		}

		// A flex or inline-flex box whose FlexDirection value is 'column' computes to 'block'
		if (retval == com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.flex || retval == com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.inlineFlex)
		{
			// Reads the computed flex-direction for the same element and pseudo. Only exactly
			// column triggers the rewrite; any other value falls through to the checks below.
			com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue direction = context.computeValue(element, pseudo, com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind.FlexDirection);
			if (direction == com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.column)
			{
				// This returns before the position and float rules run. For example, inline-flex
				// with flex-direction column yields block.
				return com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.block;
			}
		}

		// Position is resolved before the parent lookup and is tested only in the first branch
		// below.
		com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue position = context.resolveValue(element, pseudo, context.toKey(com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind.Position));

		// For a pseudo-element the originating element supplies the parent display
		com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue parentDisplay = null;
		// With no parent element, parentDisplay stays null and the flex comparisons below are made
		// against null.
		XmlElement2 parentElement = (pseudo == null) ? element.getParentElement() : element;
		if (parentElement != null)
		{
			// Read with a null pseudo, so the parent's own display is used, never a
			// pseudo-element's.
			parentDisplay = context.resolveValue(parentElement, null, context.toKey(com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind.Display));
		}

		// Branches on the parent's display. A parent that is neither flex nor inline-flex leads to
		// the block rules; a flex or inline-flex parent leads to the inline rules in the else.
		if (!com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue.isEqual(parentDisplay, com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.flex) &&
				!com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue.isEqual(parentDisplay, com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.inlineFlex))
		{
			// Any of these triggers the block rewrite: absolute or fixed position, a float other
			// than none, or an element whose parent node is the document element.
			if (com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.absolute.equals(position) ||
					com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.fixed.equals(position) ||
					!com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.none.equals(context.resolveValue(element, pseudo, context.toKey(com.belvovio.comparison.internal.thirdparty.engine.html.css.metadata.PropertyKind.Float))) ||
					(element != null && element.getParentNode() == context.getDocumentElement()) ||
					com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue.isEqual(parentDisplay, com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.flex) ||
					com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue.isEqual(parentDisplay, com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.inlineFlex))
			{
				// Indexes into tableDisplayNames. A floated inline-block has index 11 and becomes
				// block, while block (1), table (0) and flex (12) have no case and stay as they
				// are.
				switch (tableDisplayNames.indexOf(retval.getCSSText()))
				{
					case 13:
						// display == inline-table
						// Computed as 'table'
						retval = com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.table;
						break;

					case 14:
						// display == inline-flex
						// Computed as 'flex'
						retval = com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.flex;
						break;

					// Indices 2 to 11 cover the table-internal keywords plus inline and
					// inline-block, and all of them become block.
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
						retval = com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.block;
						break;
				}
			}
		}
		else
		{
			// Same lookup, but mapped toward inline forms. For a child of a flex parent, table (0)
			// becomes inline-table.
			switch (tableDisplayNames.indexOf(retval.getCSSText()))
			{
				case 0:
					// display == table
					// Computed as 'inline-table'
					retval = com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.inlineTable;
					break;

				case 12:
					// display == flex
					// Computed as 'inline-flex'
					retval = com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.inlineFlex;
					break;

				// Indices 1 to 11 (block, the table-internal keywords, inline and inline-block)
				// become inline-block. inline-table (13) and inline-flex (14) have no case and are
				// kept.
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
					retval = com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.inlineBlock;
					break;
			}
		}

		// The result is either the base value or a single rewrite from one switch; the two
		// switches never chain.
		return retval;
	}

	@Override
	public com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue> getKeywordMap()
	{
		return keywords;
	}

	/**
	 * The order fixes the case numbers above: table 0, block 1, table-row-group 2 through
	 * table-caption 9, inline 10, inline-block 11, flex 12, inline-table 13, inline-flex 14.
	 * Inserting or reordering entries shifts every case.
	 */
	private static final com.belvovio.comparison.internal.thirdparty.engine.html.css.support.text.KeywordList tableDisplayNames = new com.belvovio.comparison.internal.thirdparty.engine.html.css.support.text.KeywordList("table", "block", "table-row-group", "table-column", "table-column-group", "table-header-group", "table-footer-group", "table-row", "table-cell", "table-caption", "inline", "inline-block", "flex", "inline-table", "inline-flex");

	/**
	 * Because the field is final, it is created and filled exactly once, here.
	 */
	static
	{
		keywords = new com.belvovio.comparison.internal.registry3.KeywordMap<com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue>(com.belvovio.comparison.internal.thirdparty.engine.html.dom.events.CssValue.class);
		keywords.put("inline", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.inline);
		keywords.put("block", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.block);
		keywords.put("list-item", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.listItem);
		keywords.put("run-in", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.runIn);
		keywords.put("inline-block", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.inlineBlock);
		keywords.put("table", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.table);
		keywords.put("inline-table", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.inlineTable);
		keywords.put("table-row-group", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.tableRowGroup);
		keywords.put("table-header-group", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.tableHeaderGroup);
		keywords.put("table-footer-group", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.tableFooterGroup);
		keywords.put("table-row", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.tableRow);
		keywords.put("table-column-group", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.tableColumnGroup);
		keywords.put("table-column", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.tableColumn);
		keywords.put("table-cell", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.tableCell);
		keywords.put("table-caption", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.tableCaption);
		keywords.put("flex", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.flex);
		keywords.put("inline-flex", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.inlineFlex);
		// none is accepted as a keyword, and resolveDisplay returns it untouched.
		keywords.put("none", com.belvovio.comparison.internal.c.a.h.c.events.CssValues.Keywords.none);
	}
}
