/*
 * Reads and writes an item moniker made of two parts with the same layout, a delimiter and then an
 * item. Each part is a 4-byte size, ANSI text with a null terminator, and an optional Unicode copy
 * after it. getSize, the size getters and getDisplayName all use the ANSI strings, so those fields
 * must be set first, as read does.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.formats.ppt.runtime.bits.BitOps;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.ClassId;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.StringUtil;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.io.RecordReader;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.io.RecordWriter;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.text.Encoding;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

public final class ItemMoniker extends Moniker 
{
	/**
	 * Size as read. read treats any amount above the ANSI length plus its terminator as Unicode
	 * bytes that follow, and write does not use this field.
	 */
	private long totalSize; // Unsigned 32-bit

	private String delimiter; // Ansi string
	private String unicodeDelimiter;
	private long itemTotalSize; // Unsigned 32-bit
	private String item; // Ansi string
	private String unicodeItem;

	/**
	 * Gets moniker class ID.
	 */
	@Override
	public ClassId getClsid()
	{ 
		return MonikerFactory.ITEM_MONIKER_CLSID; 
	}

	/**
	 * Size of the delimiter including the null-terminator.
	 */
	public long getDelimiterSize() 
	{ 
		// For example, a delimiter of "!" gives 2.
		return BitOps.toUnsigned(BitOps.toUnsigned(BitOps.toUnsigned(this.getDelimiter().length(), 9), 10) + 1L, 10); 
	}

	/**
	 * Represents delimiter in Unicode symbols.
	 */
	public String getUnicodeDelimiter() 
	{ 
		return this.unicodeDelimiter; 
	}

	/**
	 * Represents delimiter in ANSI symbols.
	 */
	public String getDelimiter() 
	{ 
		return this.delimiter; 
	}

	/**
	 * Item in ANSI symbols.
	 */
	public String getItem() 
	{ 
		return this.item; 
	}

	/**
	 * Item in Unicode symbols.
	 */
	public String getUnicodeItem() 
	{ 
		return this.unicodeItem; 
	}

	/**
	 * Size of the item including the null-terminator.
	 */
	public long getItemSize() 
	{ 
		return BitOps.toUnsigned(BitOps.toUnsigned( BitOps.toUnsigned(this.getItem().length(), 9), 10) + 1L, 10); 
	}

	/**
	 * Get binary size of moniker.
	 */
	@Override
	public long getSize()
	{
		// For example, a delimiter of "!" and an item of "Sheet1" without Unicode copies give 4 +
		// 1 + 1 + 4 + 6 + 1 = 17 bytes. Each Unicode copy adds 2 bytes per character.
		return BitOps.toUnsigned(
				(4) + delimiter.length() + 1
				+ (unicodeDelimiter == null ? 0 : unicodeDelimiter.length() * 2)
				+ (4) + item.length() + 1
				+ (unicodeItem == null ? 0 : unicodeItem.length() * 2), 9);
	}

	@Override
	public void read(RecordReader reader) 
	{
		totalSize = reader.readUnsignedInt();
		delimiter = ChecksumFormat.readString(reader);

		// The Unicode delimiter is read only when the size exceeds the ANSI text and its
		// terminator. Otherwise unicodeDelimiter keeps its earlier value.
		if (BitOps.toUnsigned(totalSize, 10) > delimiter.length() + 1)
		{
			byte[] buffer = reader.readBytes(BitOps.toUnsignedByteCount(BitOps.toUnsigned(BitOps.toUnsigned(BitOps.asByteCount(totalSize, 10) - delimiter.length(), 11) / 2L, 11), 10));
			this.unicodeDelimiter = Encoding.getUnicode().decode(buffer);
		}

		itemTotalSize = reader.readUnsignedInt();
		// The item is read with the same steps as the delimiter, so the two blocks have to stay in
		// this order.
		item = ChecksumFormat.readString(reader);

		if (BitOps.toUnsigned(itemTotalSize, 10) > item.length() + 1)
		{
			byte[] buffer = reader.readBytes(BitOps.toUnsignedByteCount(BitOps.toUnsigned(BitOps.toUnsigned(BitOps.asByteCount(itemTotalSize, 10) - item.length(), 11) / 2L, 11), 10));
			this.unicodeItem = Encoding.getUnicode().decode(buffer);
		}
	}

	@Override
	public void write(RecordWriter writer) 
	{
		writer.writeUnsignedInt(getDelimiterSize());

		// A size of 1 means an empty delimiter, so only the terminator is written.
		if (BitOps.toUnsigned(getDelimiterSize(), 10) > 1) // With null-terminator
		{
			writer.writeBytes(Encoding.getAnsi().encode(getDelimiter()));
		}

		writer.writeByte(BitOps.wrap(0, 9)); // null-terminator

		// The Unicode copy is written only when it is non-empty, and it goes after the terminator,
		// where read looks for it.
		if (!StringUtil.isNullOrEmpty(this.getUnicodeDelimiter()))
		{
			writer.writeBytes(Encoding.getUnicode().encode(this.getUnicodeDelimiter()));
		}

		writer.writeUnsignedInt(getItemSize());

		if (BitOps.toUnsigned(this.getItemSize(), 10) > 1) // With null-terminator
		{
			writer.writeBytes(Encoding.getAnsi().encode(getItem()));
		}

		writer.writeByte(BitOps.wrap(0, 9)); // null-terminator

		if (!StringUtil.isNullOrEmpty(this.getUnicodeItem()))
		{
			writer.writeBytes(Encoding.getUnicode().encode(this.getUnicodeItem()));
		}

	}

	/**
	 * Get displayed in user interface string, that represent the moniker.
	 */
	@Override
	public String getDisplayName()
	{
		// For example, "!" and "Sheet1" give "!Sheet1".
		return StringUtil.format("{0}{1}", this.getDelimiter(), this.getItem());
	}
}
