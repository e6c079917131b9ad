/*
 * Decodes binary cell records into CellData objects, one run at a time. processRuns and
 * processRowRuns split a byte form into runs using a table of 2-byte start offsets, and hand each
 * run to createRunCell. Each apply method reads a 4-byte key or an 8-byte value at an offset,
 * changes the cell through the shared WorkbookContext, and returns the offset just past what it
 * read. Format changes are gathered in pendingFormat, which the run loops clear before each run
 * and attach to the created cell afterwards. A duration read by applyValue tag 7 is kept in
 * elapsedSeconds until applyFormatRecord turns it into text.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.cells.platform.lang.NumberBytes;
import com.belvovio.comparison.internal.sheet.layout.cells.platform.lang.StringBuilderUtils;
import com.belvovio.comparison.internal.sheet.layout.cells.platform.lang.StringComparer;
import com.belvovio.comparison.internal.sheet.layout.cells.text.format.NumberText;
import java.util.HashMap;

class RecordBase
{
	/**
	 * Styles, shared strings, resources, named ranges and images that the apply methods look their
	 * keys up in.
	 */
	WorkbookContext storage;
	CellsHolder session;
	/**
	 * Whole seconds of a pending duration. It is -1 until applyValue tag 7 stores one, and is
	 * reset to 0 once applyFormatRecord has written it as text.
	 */
	double elapsedSeconds = -1d;
	/**
	 * Format of the run being decoded. The first style or number format that needs it creates it
	 * from the cell, and the run loops attach it to the cell once createRunCell returns.
	 */
	CellFormat pendingFormat;
	/**
	 * Key of the last format record seen, or -1 for none yet. It persists across cells, so a
	 * record whose key equals the previous call's is skipped without touching the cell.
	 */
	int lastRecordKey;
	boolean initialized;
	/**
	 * Maps each image key to the first cell that received the image, so later cells with the same
	 * key can link to that cell instead of loading the bytes again.
	 */
	HashMap recordCache;

	RecordBase(WorkbookContext storage)
	{
		this.storage = storage;
		this.session = storage.host.getSession();
		this.lastRecordKey = -1;
		this.initialized = false;
		this.recordCache = new HashMap();
	}

	/**
	 * For big-endian input the four bytes are copied and reversed first, so NumberBytes, which is
	 * used directly for little-endian input, can read them; the caller's array is not changed.
	 */
	int readInt(byte[] form, int offset, boolean little)
	{
		int value;

		if (little)
		{
			value = NumberBytes.readInt(form, offset);
		}
		else
		{
			byte[] copy = new byte[4];
			System.arraycopy(form, offset, copy, 0, 4);
			CellUtils.reverseBytes(copy);
			value = NumberBytes.readInt(copy, 0);
		}

		offset += 4;
		return value;
	}

	/**
	 * Splits form into runCount runs. flags holds one 2-byte start offset per item, and 0xFFFF
	 * marks an item with no data. Each run starts at its entry and ends one byte before the next
	 * non-empty entry; the final run ends at the last byte of form. For example, entries 12,
	 * 0xFFFF, 32 with runCount 2 give createRunCell(form, 12, 31, slot, 0) and then (form, 32,
	 * form.length - 1, slot, 2). Throws FormatException2 unless the first byte of form is 5.
	 */
	void processRuns(int sheetIndex, int runCount, byte[] form, byte[] flags) throws Exception
	{
		byte[] data = form;

		if (data[0] != 5)
		{
			throw new FormatException2(6, "Cell storage version {version} is unsupported.");
		}

		int offset = 12;
		readInt(form, 8, true);
		int next = 0;
		int item = -1;
		int cursor = 0;

		// 0xFFFF entries mark slots without data
		while (cursor < flags.length)
		{
			// item counts every entry visited, empty ones included, so it ends as the index of the
			// first non-empty entry.
			item++;

			if ((flags[cursor] & 255) == 255 && (flags[cursor + 1] & 255) == 255)
			{
				cursor += 2;
				continue;
			}

			next = NumberBytes.readUnsignedShort(flags, cursor) & 0xFFFF;
			break;
		}

		// With an empty flags table, item stays -1 and nothing is emitted.
		if (item == -1)
		{
			return;
		}

		int emitted = 0;
		RowData slot = session.getRecords().getRowData(sheetIndex);
		// nextItem runs ahead to the index of the entry that ends the current run, and that index
		// becomes the next run's item.
		int nextItem = item;

		while (emitted < runCount && cursor < flags.length)
		{
			emitted++;
			int len = data.length;

			// Only a run before the last one looks ahead for its end; the last run keeps
			// form.length as its bound.
			if (emitted < runCount)
			{
				for (cursor += 2; cursor < flags.length; cursor += 2)
				{
					nextItem++;

					if ((flags[cursor] & 255) == 255 && (flags[cursor + 1] & 255) == 255)
					{
						continue;
					}

					len = NumberBytes.readUnsignedShort(flags, cursor) & 0xFFFF;
					break;
				}
			}

			// Cleared for each run so that the style and format records of one cell do not carry
			// over into the next.
			pendingFormat = null;
			// The end passed is inclusive, hence len - 1.
			CellData cell = createRunCell(form, next, len - 1, slot, item);

			// A format is attached only when a cell was made and some record built a format for
			// it.
			if (cell != null && pendingFormat != null)
			{
				cell.setFormat(pendingFormat);
			}

			next = len;
			item = nextItem;
		}
	}

	/**
	 * Splits runs the same way as processRuns, with rowIndex as the run count. Returns without
	 * work for a null form or a count of zero or less, and does no version check.
	 */
	void processRowRuns(int sheetIndex, int rowIndex, byte[] form, byte[] flags) throws Exception
	{
		byte[] data = form;

		if (data == null)
		{
			return;
		}

		if (rowIndex <= 0)
		{
			return;
		}

		int next = 0;
		int item = -1;
		int cursor = 0;

		while (cursor < flags.length)
		{
			item++;

			if ((flags[cursor] & 255) == 255 && (flags[cursor + 1] & 255) == 255)
			{
				cursor += 2;
				continue;
			}

			next = NumberBytes.readUnsignedShort(flags, cursor) & 0xFFFF;
			break;
		}

		if (item == -1)
		{
			return;
		}

		int emitted = 0;
		RowData slot = session.getRecords().getRowData(sheetIndex);
		int nextItem = item;

		while (emitted < rowIndex && cursor < flags.length)
		{
			emitted++;
			int len = data.length;

			if (emitted < rowIndex)
			{
				for (cursor += 2; cursor < flags.length; cursor += 2)
				{
					nextItem++;

					if ((flags[cursor] & 255) == 255 && (flags[cursor + 1] & 255) == 255)
					{
						continue;
					}

					len = NumberBytes.readUnsignedShort(flags, cursor) & 0xFFFF;
					break;
				}
			}

			pendingFormat = null;
			CellData cell = createRunCell(form, next, len - 1, slot, item);

			if (cell != null && pendingFormat != null)
			{
				cell.setFormat(pendingFormat);
			}

			next = len;
			item = nextItem;
		}
	}

	/**
	 * Returns null here, so as written the run loops attach no format.
	 */
	CellData createRunCell(byte[] form, int row, int col, RowData slot, int offset) throws Exception
	{
		return null;
	}

	/**
	 * Reads a 4-byte style index at offset. When storage has that style, it is merged into
	 * pendingFormat according to styleMode, and pendingFormat is created from the cell on first
	 * use. Returns offset + 4 whether or not the style exists.
	 */
	int applyCellStyle(byte[] empty, int offset, CellData cell, int styleMode) throws Exception
	{
		int index = NumberBytes.readInt(empty, offset);
		CellFormat format = storage.getStyle(index, storage.styleTable);

		if (format != null)
		{
			if (pendingFormat == null)
			{
				pendingFormat = cell.getOrCreateFormat(false);
			}

			CellUtils.applyStyle(format, pendingFormat, styleMode);
		}

		offset += 4;
		return offset;
	}

	/**
	 * Compares as unsigned 32-bit values and is true when low <= value <= high.
	 */
	private boolean isInRange(long low, long high, int value)
	{
		return (low & 0xFFFFFFFFL) <= (value & 0xFFFFFFFFL) && (high & 0xFFFFFFFFL) >= (value & 0xFFFFFFFFL);
	}

	private boolean isExactMatch(double remainder, long high, long low, int value)
	{
		return low == value && high == value || remainder >= 10d;
	}

	/**
	 * Chooses which units to show for remainder seconds, using the unit bits 1 week, 2 day, 4
	 * hour, 8 minute, 16 second and 32 fractional. low becomes the largest unit the value reaches,
	 * and high the smallest unit needed to show it exactly. For example, 3700 gives low 4 and high
	 * 16 (hours through seconds), 7200 gives 4 and 4 (hours only), and 0 gives days only.
	 */
	private void computeDisplayUnits(double remainder, ElapsedRecord src, long[] high, long[] low)
	{
		double minute = 60d;
		double hour = 3600d;
		double day = hour * 24d;
		double week = day * 7d;
		low[0] = src.low;
		high[0] = src.high;

		if (remainder == 0d)
		{
			low[0] = 2;
			high[0] = 2;
		}
		else if (remainder >= week)
		{
			low[0] = 1;
		}
		else if (remainder >= day)
		{
			low[0] = 2;
		}
		else if (remainder >= hour)
		{
			low[0] = 4;
		}
		else if (remainder >= minute)
		{
			low[0] = 8;
		}
		else if (remainder >= 1d)
		{
			low[0] = 16;
		}
		else
		{
			low[0] = 32;
		}

		// A non-integer value needs the finest unit, 32. Otherwise the first unit that does not
		// divide the value evenly sets high, and an exact multiple of a week keeps the record's
		// own high.
		double floored = Math.floor(remainder);

		if (floored != remainder)
		{
			high[0] = 32;
		}
		else if (remainder % minute != 0d)
		{
			high[0] = 16;
		}
		else if (remainder % hour != 0d)
		{
			high[0] = 8;
		}
		else if (remainder % day != 0d)
		{
			high[0] = 4;
		}
		else if (remainder % week != 0d)
		{
			high[0] = 2;
		}

		// Keeps the range non-empty when high would otherwise name a larger unit than low.
		if ((high[0] & 0xFFFFFFFFL) < (low[0] & 0xFFFFFFFFL))
		{
			high[0] = low[0];
		}
	}

	/**
	 * Builds the text for elapsedSeconds from the largest selected unit down to the smallest. Each
	 * unit is written as a formatted count followed by unitLabel, and units are joined by ':'. A
	 * unit's count comes from what the larger units left over, and it is subtracted only when a
	 * smaller unit is still in range. Weeks appear only when low is exactly 1, and other units
	 * appear when their bit lies between low and high; null is returned when no unit is selected.
	 * For example, 3700 seconds with a relative token gives counts of 1 hour, 1 minute and 40
	 * seconds.
	 */
	String formatElapsed(ElapsedRecord token)
	{
		String out = null;
		double minute = 60d;
		double hour = 3600d;
		double day = hour * 24d;
		double week = day * 7d;
		long style = token.style;
		long low = token.low;
		long high = token.high;

		// Relative tokens take their range from the value itself, replacing the record's stored
		// low and high.
		if (token.relative)
		{
			long[] hh = new long[]{high};
			long[] ll = new long[]{low};
			computeDisplayUnits(elapsedSeconds, token, hh, ll);
			high = hh[0];
			low = ll[0];
		}

		double remaining = elapsedSeconds;
		int whole = (int) elapsedSeconds;
		boolean weeksShown = false;
		boolean daysShown = false;
		boolean hoursShown = false;
		boolean minutesShown = false;
		boolean secondsShown = false;

		if (low == 1)
		{
			int value = (int) (remaining / week);

			if (high != 1)
			{
				remaining -= week * value;
			}

			out = (out == null ? "" : out) + NumberText.format(value) + unitLabel("week", value, style, null);
			weeksShown = true;
		}

		if (isInRange(low, high, 2))
		{
			int value = (int) (remaining / day);

			if ((high & 0xFFFFFFFFL) > 2)
			{
				remaining -= day * value;
			}

			out = (out == null ? "" : out) + (weeksShown ? ":" : "") + NumberText.format(value) + unitLabel("day", value, style, null);
			daysShown = true;
		}

		if (isInRange(low, high, 4))
		{
			int value = (int) (remaining / hour);

			if ((high & 0xFFFFFFFFL) > 4)
			{
				remaining -= hour * value;
			}

			out = (out == null ? "" : out) + (daysShown ? ":" : "") + NumberText.format(value) + unitLabel("hour", value, style, null);
			hoursShown = true;
		}

		if (isInRange(low, high, 8))
		{
			int value = (int) (remaining / minute);

			if ((high & 0xFFFFFFFFL) > 8)
			{
				remaining -= (double) (60 * value);
			}

			if (style == 0)
			{
				isExactMatch((double) value, high, low, 8);
				out = (out == null ? "" : out) + (hoursShown ? ":" : "") + NumberText.format(value) + unitLabel("minute", value, style, null);
			}
			else
			{
				out = (out == null ? "" : out) + (hoursShown ? ":" : "") + NumberText.format(value) + unitLabel("minute", value, style, null);
			}

			minutesShown = true;
		}

		if (isInRange(low, high, 16))
		{
			int value = (int) remaining;

			if ((high & 0xFFFFFFFFL) > 16)
			{
				double fraction = remaining - value;
			}

			if (style == 0)
			{
				isExactMatch((double) value, high, low, 16);
				out = (out == null ? "" : out) + (hoursShown ? ":" : "") + NumberText.format(value) + unitLabel("second", value, style, null);
			}
			else
			{
				out = (out == null ? "" : out) + (minutesShown ? ":" : "") + NumberText.format(value) + unitLabel("second", value, style, null);
			}

			secondsShown = true;
		}

		return out;
	}

	/**
	 * Styles 0 and 1 give the abbreviation, which is the name's first letter unless one is passed,
	 * with no plural. Any other style gives a space, the full name and an 's' for counts other
	 * than 1, so ("day", 3, 2) gives " days".
	 */
	private String unitLabel(String name, int count, long style, String abbreviation)
	{
		String plural = (count == 1) ? "" : "s";

		if (abbreviation == null)
		{
			abbreviation = name.substring(0, 1);
		}

		if (style == 0)
		{
			return abbreviation + "";
		}
		else if (style == 1)
		{
			return abbreviation;
		}
		else
		{
			return " " + name + plural;
		}
	}

	/**
	 * Reads a 4-byte format key and applies the matching record to the cell, always returning
	 * offset + 4. A duration record (kind 268) read by a DecimalRecordParser replaces the cell's
	 * value with the formatted elapsedSeconds. Any other record with a non-empty label sets that
	 * label as pendingFormat's number format.
	 */
	int applyFormatRecord(byte[] form, int offset, CellData cell)
	{
		int key = NumberBytes.readInt(form, offset);

		if (lastRecordKey == key)
		{
			offset += 4;
			return offset;
		}

		lastRecordKey = key;
		ElapsedRecord token = storage.getElapsedRecord(key);

		if (token == null)
		{
			offset += 4;
			return offset;
		}

		String pattern = token.label;
		boolean z = token.kind == 268 && this instanceof DecimalRecordParser;

		if (z)
		{
			String str = formatElapsed(token);

			if (str != null)
			{
				cell.setValue(4, str);
				// Resets the duration once it is written, so the next duration record starts from
				// 0 rather than from this value.
				elapsedSeconds = 0d;
			}

			// Only makes sure a format exists for the run loop to attach; no number format is set
			// on it for duration text.
			if (!StringComparer.isEmpty(str))
			{
				if (pendingFormat == null)
				{
					pendingFormat = cell.getOrCreateFormat(false);
				}
			}
		}
		else if (!StringComparer.isEmpty(pattern))
		{
			if (pendingFormat == null)
			{
				pendingFormat = cell.getOrCreateFormat(false);
			}

			pendingFormat.setNumberFormat(pattern, true);
		}

		offset += 4;
		return offset;
	}

	/**
	 * Keeps the first cell stored for a key; later cells with the same key do not replace it.
	 */
	void cacheIfAbsent(HashMap key, int value, CellData cell)
	{
		if (!key.containsKey(value))
		{
			key.put(value, cell);
		}
	}

	/**
	 * Hands the 4-byte key read at offset to storage to bind the cell, then steps past it.
	 */
	int applyBinding(byte[] form, int offset, CellData cell) throws Exception
	{
		int key = NumberBytes.readInt(form, offset);
		storage.bindCell(cell, key);
		offset += 4;
		return offset;
	}

	/**
	 * Reads an image key. The first cell with a key loads the image bytes for its row and column
	 * and is cached. A later cell with the same key links to the cached cell when that cell is
	 * bound, then puts back its own value type and value, with shared text unwrapped to its
	 * string.
	 */
	int applyImage(byte[] form, int offset, CellData cell)
	{
		int key = NumberBytes.readInt(form, offset);

		if (recordCache.containsKey(key))
		{
			// Saved before applyLink, which leaves a CellValueHolder in the slot's value.
			int type = cell.slot.valueType;
			Object val = cell.slot.valueObject;
			CellData src = (CellData) recordCache.get(key);

			if (src != null && src.isBound())
			{
				cell.applyLink(src, 8, null);
				CellValueHolder holder = (CellValueHolder) cell.slot.valueObject;
				holder.valueType = type;
				holder.valueObject = (type == 4) ? ((SharedText) val).text : val;
			}

			offset += 4;
			return offset;
		}

		// The bytes are set while the cell's current value is kept.
		byte[] bytes = storage.getImageBytes(key, cell.getRow(), cell.getColumn());

		if (bytes != null)
		{
			cell.setBytes(bytes, cell.getValue(), false);
		}

		cacheIfAbsent(recordCache, key, cell);
		offset += 4;
		return offset;
	}

	/**
	 * Reads a resource key. When the resource has formula text, it is compiled for the cell's row
	 * and column in the session locale, and the compiled bytes are stored on the cell. Any
	 * exception from the lookup or the compile is swallowed, and offset + 4 is returned in every
	 * case.
	 */
	int applyStringResource(byte[] form, int offset, CellData cell)
	{
		int key = NumberBytes.readInt(form, offset);

		try
		{
			ResourceInfo meta = storage.getResource(key);

			if (meta != null && !StringComparer.isEmpty(meta.formula))
			{
				String text = meta.formula;
				FormulaParser parser = storage.formulas.createParser();
				parser.flushNumber(session.localeId);
				parser.resetPlain();
				parser.row = cell.getRow();
				parser.col = (short) cell.getColumn();
				byte[] compiled = parser.compile(text);

				if (compiled != null)
				{
					cell.setBytes(compiled, cell.getValue(), parser.pendingSpace);
				}
			}
		}
		catch (Exception e)
		{
		}

		offset += 4;
		return offset;
	}

	/**
	 * Applies the object part stored under the 4-byte key, if there is one, to the cell.
	 */
	int applyFilterRecord(byte[] form, int offset, CellData cell) throws Exception
	{
		int key = NumberBytes.readInt(form, offset);
		ObjectPart part = storage.objectParts.find(key);

		if (part != null)
		{
			part.apply(cell);
		}

		offset += 4;
		return offset;
	}

	/**
	 * Registers the cell's row and column with the named range stored under the key, if one
	 * exists.
	 */
	int applyRangeRecord(byte[] form, int offset, CellData cell) throws Exception
	{
		int key = NumberBytes.readInt(form, offset);
		NamedRange range = storage.getNamedRange(key);

		if (range != null)
		{
			range.register(cell.getRow(), cell.getColumn());
		}

		offset += 4;
		return offset;
	}

	/**
	 * Reads the value selected by tag at offset and returns the offset past it. Tags 2, 5, 6 and 7
	 * read 8-byte doubles, tags 3 and 9 read a 4-byte key, and any other tag skips 4 bytes. As
	 * passed to setValue, value type 1 holds a number, 2 a boolean and 4 text.
	 */
	int applyValue(byte[] form, int offset, CellData cell, byte tag, boolean skipText) throws Exception
	{
		switch (tag)
		{
			case 2:
				cell.setValue(1, NumberBytes.readDouble(form, offset));
				offset += 8;
				break;

			case 3:
			{
				int key = NumberBytes.readInt(form, offset);
				// A shared string is referenced, with its count raised, only for an unbound cell
				// when skipText is false; otherwise the cell gets a plain copy of the text.
				// Nothing is set when the shared table does not hold the entry.
				SharedText slot = (SharedText) storage.sharedStrings.get(key);

				if (cell.getSheet().getWorkbook().getStyles().sharedTable.lookup(slot) != null)
				{
					SharedText shared = slot;

					if (!cell.isBound() && !skipText)
					{
						cell.setSharedValue(4, shared, false);
						shared.refCount++;
					}
					else
					{
						cell.setValue(4, shared.text);
					}
				}

				offset += 4;
				break;
			}

			case 5:
			{
				double serial = NumberBytes.readDouble(form, offset);
				DateValue dt = CellUtils.toDateValue(serial);
				double convertedVal = NumberConverter.convert(dt, cell.getSheet().getWorkbook().getSettings().getFormatLocale());

				if (convertedVal < 0d)
				{
					String text = formatValue(dt);
					cell.setValue(4, text);
				}
				else
				{
					cell.setValue(1, convertedVal);
				}

				offset += 8;
				break;
			}

			case 6:
				double boolVal = NumberBytes.readDouble(form, offset);
				// Booleans arrive as doubles, and any nonzero value is true.
				cell.setValue(2, boolVal != 0d);
				offset += 8;
				break;

			case 7:
				// Only stored here, rounded up to whole seconds; applyFormatRecord later turns it
				// into the cell's text.
				elapsedSeconds = Math.ceil(NumberBytes.readDouble(form, offset));
				offset += 8;
				break;

			case 9:
				// The offset returned by applyFilterRecord is not used; the 4 bytes are skipped
				// here instead.
				applyFilterRecord(form, offset, cell);
				offset += 4;
				break;

			default:
				offset += 4;
				break;
		}

		return offset;
	}

	/**
	 * The pending format is used only when its rule is of kind 3. With no pending format, or with
	 * any other rule kind, the date gets the default text from StringBuilderUtils.
	 */
	String formatValue(DateValue value)
	{
		String s;

		if (pendingFormat == null)
		{
			s = StringBuilderUtils.toText(value);
		}
		else
		{
			StyleContext sc = storage.formulas.styles.getSettings().getStyleContext();
			FormatRule rule = sc.getRule(pendingFormat);

			if (rule.getKind() == 3)
			{
				s = rule.format(sc.getFormatContext(), 16, value).getText();
			}
			else
			{
				s = StringBuilderUtils.toText(value);
			}
		}

		return s;
	}

}
