/*
 * Builds the CSS for a table cell element from its own attributes and its enclosing table. It sets
 * cell display, inherited border colours and vertical alignment, and hidden visibility. It also
 * adds alignment, width, height and background, plus row borders taken from the table's rules
 * attribute.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.system.TextUtil;

final class TableCellStyler extends CssElementRule
{
	@Override
	protected final boolean usesDefaultStyles()
	{
		return false;
	}

	@Override
	protected final void applyStyles(HtmlElement target, CssStyleList props)
	{
		props.add(new CssProperty("display", CssValue.TABLE_CELL));

		props.add(new CssProperty("border-top-color", CssValue.INHERIT));
		props.add(new CssProperty("border-right-color", CssValue.INHERIT));
		props.add(new CssProperty("border-bottom-color", CssValue.INHERIT));
		props.add(new CssProperty("border-left-color", CssValue.INHERIT));

		props.add(new CssProperty("vertical-align", CssValue.INHERIT));

		// Only the presence of a hidden attribute counts; its value is not read.
		if (target.findAttribute("hidden") != null)
			props.add(new CssProperty("visibility", CssValue.HIDDEN));

		applyAlignment(target, props, true);
		applyWidth(target, props);

		String height;

		if (TextUtil.hasText(height = target.findAttribute("height")))
		{
			CssValue val;
			// The height is tried as a length first and then as a general CSS value; text that
			// neither parser accepts adds no height.
			if ((val = CssValueParser.parseLength(height)) == null)
				val = CssValueParser.parseValue(height);
			if (val != null)
				props.add(new CssProperty("height", val));
		}

		applyBackground(target, props);

		// Look past a row group element to find the enclosing table
		HtmlElement cell;
		if ((cell = target.getParent()) != null && ("thead".equals(cell.getElementName()) || "tbody".equals(cell.getElementName()) || "tfoot".equals(cell.getElementName())))
			cell = cell.getParent();
		// A cell directly inside a table, or inside a thead, tbody or tfoot of one, picks up the
		// table's rules; deeper nesting is not searched.
		if (cell != null && "table".equals(cell.getElementName()))
		{
			CssLength px = new CssLength(1.0, 6);

			// The rules value is compared in lower case, so ROWS works too; a missing attribute
			// reads as empty and adds no borders.
			String rules = StringCompare.toLower(cell.getAttributeValue("rules", ""));

			// rules="rows" draws horizontal borders between the rows
			if ("rows".equals(rules))
			{
				props.add(new CssProperty("border-top-width", px));
				props.add(new CssProperty("border-bottom-width", px));

				props.add(new CssProperty("border-top-style", CssValue.SOLID));
				props.add(new CssProperty("border-bottom-style", CssValue.SOLID));
			}
		}
	}
}
