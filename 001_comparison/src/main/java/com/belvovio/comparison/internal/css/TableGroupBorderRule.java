/*
 * Style rule for a table group element. apply adds display block, adds collapsed visibility when a
 * hidden attribute is present, and adds thin solid left and right borders when the parent table's
 * rules attribute is groups.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.StringUtils2;
import com.belvovio.comparison.internal.css.MatchFlags;

final class TableGroupBorderRule extends StyleRule {


	@Override
	protected final boolean isApplicable() {

		return false;
	}

	@Override
	protected final void apply(StyledElement element, CssValueBuilder builder) {

		builder.add(new CssDeclaration("display", CssValueType.BLOCK));

		if (element.getAttribute("hidden") != null)
			builder.add(new CssDeclaration("visibility", CssValueType.COLLAPSE));

		Element2 table;

		// The tag name match is case-sensitive, while the rules value is compared ignoring case. A
		// missing rules attribute reads as an empty string and adds no borders.
		if ((table = element.getParent()) != null && "table".equals(table.getTagName())
				&& (StringUtils2.matches(table.getAttributeValue("rules", ""), "groups", MatchFlags.ORDINAL_IGNORE_CASE))) {
			builder.add(new CssDeclaration("border-right-width", CssValueType.THIN_WIDTH));
			builder.add(new CssDeclaration("border-left-width", CssValueType.THIN_WIDTH));

			builder.add(new CssDeclaration("border-right-style", CssValueType.SOLID_STYLE));
			builder.add(new CssDeclaration("border-left-style", CssValueType.SOLID_STYLE));
		}
	}
}
