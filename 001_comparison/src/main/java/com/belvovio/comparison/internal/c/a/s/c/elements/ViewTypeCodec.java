/*
 * Converts between the eight view-type names and their positions in an EnumValues table;
 * formatting reads the name at a given position.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Converts view type constants between their text and integer representations.
 */
public class ViewTypeCodec {
	private static final EnumValues viewTypeNames = new EnumValues(1, new String[]{"sldView", "sldMasterView", "notesView", "handoutView", "notesMasterView", "outlineView", "sldSorterView", "sldThumbnailView"});
	
	public static int parseViewType(String text) {
		// Text not in the table parses as 0 instead of being passed to indexOf.
		return viewTypeNames.contains(text) ? viewTypeNames.indexOf(text) : 0;
	}
	
	public static String formatViewType(int value) {
		return viewTypeNames.nameAt(value);
	}
}
