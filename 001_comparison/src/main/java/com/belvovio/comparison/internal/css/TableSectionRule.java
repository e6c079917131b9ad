/*
 * Builds default CSS for thead, tbody and tfoot: middle vertical alignment, inherited border
 * colors, a display value chosen by tag, hidden visibility for the hidden attribute, and the
 * shared alignment, dimension and color helpers. Sections whose parent table has rules set to
 * groups get thin solid top and bottom borders. None of these styles are inherited.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.StringCompareMode;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;

final class TableSectionRule extends StyleRule {

	@Override
	protected final boolean isInherited() {
		return false;
	}

	@Override
	protected final void applyStyles(HtmlElement element, CssValueBuilder style) {
		style.add(new CssDeclaration("vertical-align",
			CssValueType.MIDDLE));

		style.add(new CssDeclaration("border-top-color",
				CssValueType.INHERIT));
		style.add(new CssDeclaration("border-right-color",
				CssValueType.INHERIT));
		style.add(new CssDeclaration("border-bottom-color",
				CssValueType.INHERIT));
		style.add(new CssDeclaration("border-left-color",
				CssValueType.INHERIT));

		// The switch has no default, so a tag outside the three keywords adds no display
		// declaration.
		switch (SECTION_TAGS.indexOf(element.getTagName())) {
		case 0: // thead
			style.add(new CssDeclaration("display",
					CssValueType.TABLE_HEADER_GROUP));
			break;
		case 1: // tbody
			style.add(new CssDeclaration("display",
					CssValueType.TABLE_ROW_GROUP));
			break;
		case 2: // tfoot
			style.add(new CssDeclaration("display",
					CssValueType.TABLE_FOOTER_GROUP));
			break;
		}

		// Any non-null value of hidden counts, whatever its content.
		if (element.getAttribute("hidden") != null)
			style.add(new CssDeclaration("visibility",
					CssValueType.HIDDEN));

		applyAlignment(element, style, true);
		applyDimensions(element, style);
		applyColors(element, style);

		Element2 parent = element.getParent();
		// Compared with case ignored, so "GROUPS" also adds the borders.
		if (parent != null
				&& "table".equals(parent.getTagName())
				&& StringFormatter.equals(parent.getAttributeValue("rules", ""), "groups", StringCompareMode.ORDINAL_IGNORE_CASE)) {
			style.add(new CssDeclaration("border-top-width",
				CssValueType.BORDER_THIN));
			style.add(new CssDeclaration("border-bottom-width",
				CssValueType.BORDER_THIN));
			style.add(new CssDeclaration("border-top-style",
				CssValueType.SOLID));
			style.add(new CssDeclaration("border-bottom-style",
				CssValueType.SOLID));
		}
	}

	/**
	 * The keyword order fixes the case indexes in applyStyles.
	 */
	private static final KeywordTable SECTION_TAGS = new KeywordTable(
			"thead", "tbody", "tfoot");
}
