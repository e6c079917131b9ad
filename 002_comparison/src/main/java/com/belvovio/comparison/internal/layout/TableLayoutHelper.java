/*
 * Holds a computed style, a style box, a node and a style sheet, and turns raw CSS values into
 * lengths, indexes, display modes and style boxes. Several results depend on whether the node's
 * tag equals "table", ignoring case. Lookups use fixed switch tables or a font-size map built
 * lazily and shared by all instances.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.vendor.engine.pd.system.generic.FieldMap;
import com.belvovio.comparison.internal.vendor.engine.pd.system.display.DisplayMode;

final class TableLayoutHelper {
	ComputedStyle context;
	BoxNode styleProvider;
	ChildNode node;
	StyleSheet cellOwner;
	private static FieldMap<Integer, Float> fontSizeTable;
	public static float defaultFontSize = 16;
	public TableLayoutHelper(ComputedStyle context, BoxNode styleProvider, ChildNode node, StyleSheet cellOwner) {
		this.context = context;
		this.styleProvider = styleProvider;
		this.node = node;
		this.cellOwner = cellOwner;
	}

	/**
	 * The map is built on the first call and reused after that. Its keys run from 0 to 7, so
	 * fontSizeFor(3) returns 14 and both 0 and 1 return 7.5.
	 */
	static float fontSizeFor(int i) {
		if (fontSizeTable == null) {
			FieldMap<Integer, Float> fontSizes = new FieldMap<Integer, Float>();
			fontSizes.addItem(0, 7.5f);
			fontSizes.addItem(1, 7.5f);
			fontSizes.addItem(2, 10f);
			fontSizes.addItem(3, 14f);
			fontSizes.addItem(4, 16f);
			fontSizes.addItem(5, 18f);
			fontSizes.addItem(6, 24f);
			fontSizes.addItem(7, 36f);
			fontSizeTable = fontSizes;
		}
		return fontSizeTable.get_Item(i);
	}

	public static CssLength wrapName(CssValueItem name_) {
		return LengthParser.parseCssLength(name_.toString());
	}

	public static CssLength wrapToken(CssText name) {
		return LengthParser.parseCssLength(name.toString());
	}

	/**
	 * A term with useObject false maps intValue 0 to 1 and 2 to 4; any other intValue maps to 2.
	 * An object term is parsed from its value's string.
	 */
	public final CssLength cellWidth(CssTerm term) {
		if (!term.useObject) {
			switch (term.intValue) {
			case 0:
				return new CssLength(1f);
			case 2:
				return new CssLength(4f);
			default:
				return new CssLength(2f);
			}
		}
		return LengthParser.parseCssLength(term.value.toString());
	}

	/**
	 * Nodes that are not tables get new CssLength(true) in place of a parsed width.
	 */
	public final CssLength rowWidth(CssTerm term) {
		if (!node.getTagName().equalsIgnoreCase("table")) {
			return new CssLength(true);
		}

		return cellWidth(term);
	}

	/**
	 * Shifts 1 to 9 down by one, so 5 gives 4. Any other input, including 0 and 10, gives 0.
	 */
	public static int columnIndexOf(int i) {
		switch (i) {
		case 1:
			return 0;
		case 2:
			return 1;
		case 3:
			return 2;
		case 4:
			return 3;
		case 5:
			return 4;
		case 6:
			return 5;
		case 7:
			return 6;
		case 8:
			return 7;
		case 9:
			return 8;
		default:
			return 0;
		}
	}

	public final int columnSpanOf(int i) {
		if (!node.getTagName().equalsIgnoreCase("table")) {
			return 0;
		}

		return columnIndexOf(i);
	}

	public static Object wrapValue(DisplayMode i) {
		return i;
	}

	public final Object tableValue(DisplayMode i) {
		if (!node.getTagName().equalsIgnoreCase("table")) {
			return DisplayMode.ListItem;
		}

		return i;
	}

	public static Object alignmentOf(int i) {
		switch (i) {
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 3;
		case 4:
			return 4;
		default:
			return 0;
		}
	}

	/**
	 * A null style yields a new TableCellStyle with zero-width borders. Otherwise a StyleApplier
	 * is bound to the style's element, this node and the style sheet.
	 */
	public final BoxNode createBorderStyle(ComputedStyle style) {
		if (style == null)
			return new TableCellStyle();
		return new StyleApplier(style.getElement(), node, cellOwner);
	}
}
