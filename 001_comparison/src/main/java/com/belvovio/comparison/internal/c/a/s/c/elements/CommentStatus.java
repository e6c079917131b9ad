/*
 * Converts comment status names to integer codes and back through one static name table. Name
 * lookups are checked for membership first, and codes go straight to the table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class CommentStatus
{
	private static final EnumValues STATUS_VALUES = new EnumValues(1, new String[] { "active", "resolved", "closed" });

	// Unknown names map to 0
	public static int indexOfName(String name)
	{
		return STATUS_VALUES.containsName(name) ? STATUS_VALUES.indexOfName(name) : 0;
	}

	public static String nameAt(int index)
	{
		return STATUS_VALUES.nameAt(index);
	}
}
