/*
 * Base for font tables that remember an absolute file offset and load themselves from a
 * BinaryFontReader. Subclasses implement load, and callers go through loadTable, which refuses a
 * table whose offset is zero before delegating. Static helpers read two common layouts: a
 * count-prefixed list of 16-bit integers, and a map of 4-character names to 16-bit offsets.
 */
package com.belvovio.comparison.internal.c.a.pd.e.truetype;

import com.belvovio.comparison.internal.c.a.pd.e.generic.ArrayList2;
import com.belvovio.comparison.internal.c.a.pd.e.generic.FieldMap;
import com.belvovio.comparison.internal.c.a.pd.e.interop.CssUtils;

/// <summary>
/// Base class for all font tables.
/// </summary>
public abstract class TableBase {
	/**
	 * Absolute position of the table; with the two-argument constructor it is the base plus the
	 * relative offset.
	 */
	protected long offset;

	/// <summary>
	/// Initializes the table with its offset.
	/// </summary>
	protected TableBase(long offset) {
		this.offset = CssUtils.convertLong(offset, 11);
	}

	/// <summary>
	/// Initializes the table with a base offset and the table offset relative to it.
	/// </summary>
	protected TableBase(long baseOffset, long tableOffset) {
		// A zero relative offset throws TableLoadException even when the base is non-zero; for
		// example, base 100 with offset 0 throws instead of loading at 100.
		if (tableOffset == 0L) {
			throw new TableLoadException("Trying to load table with zero offset");
		}

		this.offset = CssUtils.convertLong(baseOffset + tableOffset, 11);
	}

	/// <summary>
	/// Gets offset of the table inside file.
	/// </summary>
	public long getOffset() {
		return this.offset;
	}

	/// <summary>
	/// Load table from the font file.
	/// </summary>
	/// <param name="reader">BinaryReader to read several bytes.</param>
	/// <param name="config">Object which provides parser configuration details.</param>
	abstract void load(BinaryFontReader reader, Class<? extends Object> config);

	/// <summary>
	/// Reads offset map. This map contains table names as keys, and its offsets as values.
	/// </summary>
	/// <param name="count">Number of table offsets to load.</param>
	/// <param name="reader">Binary reader to read file.</param>
	/// <return> Offset map.</return>
	static FieldMap<String, Long> readOffsetMap(int count, BinaryFontReader reader) {

		// The caller supplies count; each entry is a 4-character name followed by an unsigned
		// 16-bit offset.
		FieldMap map = new FieldMap<String, Long>();

		for (int i = 0; i < count; i++) {
			String name = reader.readChars(4);
			long offset = CssUtils.unboxToLong(Integer.valueOf(reader.readUInt16()), 8);
			map.addItem(name, Long.valueOf(offset));
		}

		return map;
	}

	/// <summary>
	/// Reads integer list from the font file.
	/// </summary>
	/// <param name="reader">Binary reader to read file.</param>
	/// <return> List of integers.</return>
	static ArrayList2<Integer> readIntList(BinaryFontReader reader) {

		// The list is prefixed by its own unsigned 16-bit count; a count of 0 reads only the
		// prefix and yields an empty list.
		int count = reader.readUInt16();

		ArrayList2<Integer> list = new ArrayList2<Integer>(CssUtils.convertToInt(Integer.valueOf(count), 8));

		for (int i = 0; i < CssUtils.unboxToInt(Integer.valueOf(count), 8); i++) {
			list.addItem(reader.readUInt16());
		}

		return list;
	}

	/// <summary>
	/// Loads specific table at specific offset.
	/// </summary>
	/// <typeparam name="T">Table type.</typeparam>
	/// <param name="table">Table object to load from the font file.</param>
	/// <param name="reader">BinaryReader to read several bytes.</param>
	/// <param name="config">Object which provides parser configuration details.</param>
	/// <return> Object table to provide future chain invocations.</return>
	static <T extends TableBase> T loadTable(T table, BinaryFontReader reader, Class<? extends Object> config) {
		// Checked here as well because the single-offset constructor accepts zero.
		if (CssUtils.convertObjectToLong(Long.valueOf(table.getOffset()), 10) == 0L) {
			throw new TableLoadException("Trying to load table with zero offset");
		}

		table.load(reader, config);
		return table;
	}
}
