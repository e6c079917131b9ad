/*
 * Maps audit option names to integer codes and back through one shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AuditOptionMap
{
	private static final EnumValues auditOptions = new EnumValues(1, new String[]{"trace-dependents", "remove-dependents",
			"trace-precedents", "remove-precedents", "trace-errors"});

	public static int indexOfOption(String option)
	{
		// Names missing from the table yield 0 without reaching indexOf.
		return auditOptions.contains(option) ? auditOptions.indexOf(option) : 0;
	}

	public static String nameOf(int index)
	{
		return auditOptions.getName(index);
	}
}
