/*
 * Keeps two static lookup tables, built once when the class loads, that map integer codes to
 * copies of string-typed keys. The primary table holds six PropertyNames entries and the secondary
 * table holds three TypeTags entries.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.core.collections.IntegerMap;

class TokenMapping extends PropertyMapper<String> {
	/**
	 * Static initialisers run in declaration order, so primaryTable is built before
	 * secondaryTable; neither builder reads the other table.
	 */
	private static final IntegerMap<Integer, TypedKey<String, Byte>> primaryTable = buildPrimaryTable();
	private static final IntegerMap<Integer, TypedKey<String, Byte>> secondaryTable = buildSecondaryTable();

	private static IntegerMap<Integer, TypedKey<String, Byte>> buildPrimaryTable() {
		IntegerMap<Integer, TypedKey<String, Byte>> map = new CacheMap<Integer, TypedKey<String, Byte>>();
		map.addItem(205521034, PropertyNames.tag8A.copy());
		map.addItem(205521035, PropertyNames.tag8B.copy());
		map.addItem(205520906, PropertyNames.tag0A.copy());
		map.addItem(205520899, PropertyNames.tag03.copy());
		map.addItem(205520931, PropertyNames.tag23.copy());
		map.addItem(205521207, PropertyNames.tag137.copy());
		return map;
	}

	private static IntegerMap<Integer, TypedKey<String, Byte>> buildSecondaryTable() {
		IntegerMap<Integer, TypedKey<String, Byte>> map = new CacheMap<Integer, TypedKey<String, Byte>>();
		map.addItem(188743792, TypeTags.stringTag6.copy());
		map.addItem(188743897, TypeTags.stringTag80.copy());
		map.addItem(188743898, TypeTags.stringTag81.copy());
		return map;
	}
}
