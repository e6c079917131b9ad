/*
 * Holds a composite moniker as a count followed by that many moniker references, each a 16-byte
 * class ID plus its own moniker body. read fills both fields from a RecordReader, getSize and
 * write walk the same item array, and getDisplayName joins the items' display names in order.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.formats.ppt.runtime.bits.BitOps;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.ClassId;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.io.RecordReader;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.io.RecordWriter;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.text.TextBuilder;

public final class CompositeMoniker extends Moniker 
{
	/**
	 * Count as read from the stream. write emits it unchanged, and read reads exactly this many
	 * items back, so it has to agree with the length of items.
	 */
	private long itemCount;
	private MonikerReference[] items;

	public long getItemCount() 
	{
        return this.itemCount; 
	}

	public MonikerReference[] getItems() 
	{ 
		return this.items; 
	}

	/** Gets moniker class ID. */
	@Override
	public ClassId getClsid() 
	{
		return MonikerFactory.COMPOSITE_MONIKER_CLSID;
	}

	/**
	 * Gets packet size in bytes.
	 */
	@Override
	public long getSize() 
	{
		// A zero count gives just the 4-byte count field, even when items is null.
		if (BitOps.toUnsigned(Long.valueOf(itemCount), 10) == 0)
		{
			return 4;
		}

		long size = 4;
		for(MonikerReference item : items)
		{
			// Each item adds 16 plus its moniker size. For example, two ParentDirMoniker items of
			// 4 bytes each give 4 + 20 + 20 = 44.
			size = BitOps.toUnsigned(BitOps.toUnsigned(size, 10) + BitOps.toUnsigned(item.getSize(), 10), 10);
		}
		return size;
	}

	/**
	 * Reads packet from stream.
	 */
	@Override
	public void read(RecordReader reader) 
	{
		itemCount = reader.readUnsignedInt();

		// Each item starts with a 16-byte class ID, so the count cannot exceed the bytes left.
		long remaining = reader.getStream().getLength() - reader.getStream().getPosition();
		// For example, with 100 bytes left at most 6 items pass. A larger count throws before the
		// array is allocated.
		if (BitOps.toUnsigned(itemCount, 10) > remaining / 16L)
			throw new OleStreamException("Wrong item count in CompositeMoniker.");

		items = new MonikerReference[(int)BitOps.toUnsigned(itemCount, 10)];

		for (int i = 0; i < BitOps.toUnsigned(itemCount, 10); i++) 
		{
			items[i] = new MonikerReference(reader);
		}
	}

	/**
	 * Writes packet to stream.
	 */
	@Override
	public void write(RecordWriter writer) 
	{
		writer.writeUnsignedInt(this.getItemCount());
		if (this.getItems() != null)
		{
			for (MonikerReference item: this.getItems())
			{
				item.write(writer);
			}
		}
	}

	@Override
	public String getDisplayName()
	{
		if (this.items == null || this.items.length == 0)
		{
			return "";
		}
		else
		{
		    TextBuilder sb = new TextBuilder();

		    for (MonikerReference item: this.items)
			{
				// Item names are appended with no separator between them.
				sb.append(item.getMoniker().getDisplayName());
			}

			return sb.toString();
		}
	}

}
