/*
 * Maps the six chart element names held in one static EnumLookup to byte codes and maps a byte
 * code back to its name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ChartElementCodes {
	private static final EnumLookup codeTable
			= new EnumLookup(new String[]{"gridLegend", "series", "category", "ptInSeries", "ptInCategory", "allPts"});

	public static byte toCode(String value) {
		return (byte) codeTable.indexOf(value);
	}

	public static String fromCode(byte code) {
		return codeTable.nameOf(code);
	}
}
