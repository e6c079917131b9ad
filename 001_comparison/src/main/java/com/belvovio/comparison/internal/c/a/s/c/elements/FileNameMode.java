/*
 * Maps the file-name display keywords to integer codes and back. parse returns the table's index
 * for a listed keyword and 0 for any other string. toName looks a code up in the same table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * File name display mode values.
 */
public class FileNameMode {
	
	private static final EnumValues FILE_NAME_VALUES = new EnumValues(1, new String[] {
			"full",
			"path",
			"name",
			"name-and-extension" });

	public static int parse(String value) {
		if (FILE_NAME_VALUES.contains(value)) {
			return FILE_NAME_VALUES.indexOf(value);
		} else {
			return 0;
		}
	}

	public static String toName(int value) {
		return FILE_NAME_VALUES.getName(value);
	}
}
