package com.belvovio.comparison.internal.datetime;

import java.util.Iterator;
import java.util.Map;

/**
 * Writes a font file from its tables, compressing each table where that makes it smaller.
 */
final class TrueTypeFontWriter implements FontTableWriter
{
	/**
	 * Written to the header and passed to the table builder used for the checksum.
	 */
	private int bufferSize = 65536;
	private OrderedMap tables = new OrderedMap(true);
	
	public TrueTypeFontWriter(int bufferSize)
	{
		this();
		this.bufferSize = bufferSize;
	}
		
	public TrueTypeFontWriter()
	{		
	}
	
	/**
	 * Sets the value written to the header after the signature.
	 * The default value is 65536.
	 * @param value The new value.
	 */
	@Override
	public final void setBufferSize(int value)
	{
		this.bufferSize = value;
	}

	/**
	 * Adds a font table under the specified tag.
	 * @param path The table tag.
	 * @param data The table data.
	 */
	@Override
	public final void addTable(String path, byte[] data)
	{
		this.tables.put(path, data);
	}

	/**
	 * Writes the font.
	 * @param stream The stream to write to.
	 */
	@Override
	public final void write(SectionHolder stream) throws Exception
	{
		FontDataWriter writer = new FontDataWriter(stream);
		// Leave space for the header.
		long start = stream.getPosition();
		long position;
		long offset;

		// The header takes 44 bytes and is filled in last.
		stream.seek(start + 44L);
		// Leave space for the directory.
		position = stream.getPosition();
		// Each directory entry takes 20 bytes (tag, offset, stored length, original length,
		// checksum). For example, 3 tables need 60 bytes, so table data starts 104 bytes after the
		// start.
		stream.seek(position + 4 * 5 * this.tables.getCount());
		offset = stream.getPosition();
		// Write tables.
		Iterator iterator = this.tables.iterator();

		while (iterator.hasNext())
		{
			Map.Entry entry = (Map.Entry)iterator.next();
			String tag = (String)entry.getKey();
			byte[] data = (byte[])entry.getValue();

			if ("head".equals(tag))
			{
				// Clear checkSumAdjustment.
				data[8] = 0;
				data[9] = 0;
				data[10] = 0;
				data[11] = 0;
			}

			// The checksum is computed over the table padded to a multiple of four bytes.
			byte[] temp = new byte[(int)(data.length + 3 & 0xFFFFFFFCL)];
			System.arraycopy(data, 0, temp, 0, data.length);

			int checkSum = FontChecksum.compute(temp);

			if ("head".equals(tag))
			{
				// Fixup checkSumAdjustment.
				byte[] headData = data;
				FontTableBuilder builder = new FontTableBuilder(this.bufferSize);
				Iterator items = this.tables.iterator();

				while (items.hasNext())
				{
					Map.Entry item = (Map.Entry)items.next();
					String itemTag = (String)item.getKey();
					byte[] itemData = (byte[])item.getValue();

					if ("head".equals(itemTag))
					{
						itemData = headData;
					}

					builder.addTable(itemTag, itemData);
				}

				// The adjustment is stored big-endian, reversing the bytes from getBytes.
				int fontCheckSum = (int)(2981146554L - FontChecksum.compute(builder.toBytes()));

				temp = CharUtil.getBytes(fontCheckSum);
				data[8] = temp[3];
				data[9] = temp[2];
				data[10] = temp[1];
				data[11] = temp[0];
			}

			// Try compression.
			byte[] zipped = CharUtil.compress(data, 1);
			// Compressed data is kept only if it is smaller. Readers tell the cases apart by
			// comparing the stored and original lengths.
			byte[] stored = zipped.length < data.length ? zipped : data;

			// Write table header.
			stream.seek(position);

			for (int i = 0; i < tag.length(); i++)
			{
				writer.writeByte((byte)tag.charAt(i));
			}

			writer.writeInt((int)offset);
			writer.writeInt(stored.length);
			writer.writeInt(data.length);
			writer.writeInt(checkSum);

			position += 4 * 5;

			// Write table data.
			stream.seek(offset);
			writer.writeBytes(stored, 0, stored.length);
			// Pad next table.
			CharUtil.align(writer.getSection(), 4);

			offset = stream.getPosition();
		}

		// Write the header.
		stream.seek(start);
		writer.writeInt(2001684038);
		writer.writeInt(this.bufferSize);
		// The total length is read from the section, so the header must be written after all
		// tables.
		writer.writeInt((int)writer.getSection().getLength());
		writer.writeShort(this.tables.getCount());
		writer.writeShort(0);
		
		// Size of the uncompressed font: a 12-byte header, 16 bytes per table record, and each
		// table padded to four bytes.
		long size = 12 + 16 * this.tables.getCount();
		Iterator items = this.tables.iterator();

		while (items.hasNext())
		{
			Map.Entry item = (Map.Entry)items.next();
			byte[] data = (byte[])item.getValue();
			size += (int)(data.length + 3 & 0xFFFFFFFCL);
		}

		writer.writeInt((int)size);
		writer.writeShort(1);
		writer.writeShort(0);
		writer.writeInt(0);
		writer.writeInt(0);
		writer.writeInt(0);
		writer.writeInt(0);
		writer.writeInt(0);
	}
}
