/*
 * Tag holding unsigned 32-bit values in a long[] with a declared element size of 4. Reads choose
 * between inline and the resolved offset by count times 4, and writes split the same way on
 * getDataSize. writeAdditionalData substitutes a single 0 for a null or empty array.
 * copyInstanceData fills the new instance through ByteConverter.copy before the base copy.
 */
package com.belvovio.comparison.internal.graphics.tiff.tags;

import com.belvovio.comparison.internal.core.lib.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.lib.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;
import com.belvovio.comparison.internal.core.lib.imaging.formats.tiff.streams.TiffWriter;
import com.belvovio.comparison.internal.core.lib.imaging.formats.tiff.streams.BinaryStreamReader;
import com.belvovio.comparison.internal.core.lib.imaging.internal.offsets.OffsetSizeReader;
import com.belvovio.comparison.internal.core.lib.imaging.internal.arrays.ByteConverter;
import com.belvovio.comparison.internal.core.lib.imaging.internal.runtime.ArrayHelper;

public final class UIntArrayTag extends ArrayTag
{
	private long[] values;

	public long[] getValues()
	{
		return this.values;
	}

	public void setValues(long[] values)
	{
		this.values = values;
	}

	public ArrayHelper getNativeArray()
	{
		return ArrayHelper.wrap(this.values);
	}

	public byte getElementSize()
	{
		// Each value is held in a long but sized as 4 bytes, and readData uses that size to
		// compute count times 4.
		return 4;
	}

	public int getTagType()
	{
		return 13;
	}

	public Object getValue()
	{
		return this.values;
	}

	public void setValue(Object value)
	{
		// Null is accepted and clears the values.
		if (value != null && !(value instanceof long[]))
		{
			throw new ArgumentException("Only uint array is supported.");
		}
		this.values = (long[]) value;
	}

	public long writeAdditionalData(TiffWriter dataStream)
	{
		if (dataStream == null)
		{
			throw new ArgumentNullException("dataStream");
		}
		long writtenBytes = 0;
		byte offsetSize = new OffsetSizeReader(dataStream).getOffsetSize();
		long dataSize = this.getDataSize();
		long[] values = this.getValues();
		// Example: with offset size 4, one value (4 bytes) stays inline and skips this block,
		// while two values (8 bytes) are written here.
		if (dataSize > (offsetSize & 0xff))
		{
			if (values == null || values.length < 1)
			{
				values = new long[] { 0 };
			}
			dataStream.writeUIntArray(values);
			writtenBytes = this.getDataSize();
		}
		return writtenBytes;
	}

	public UIntArrayTag(int id)
	{
		super(id);
	}

	protected void readData(BinaryStreamReader binaryReader, long valueOffset, long count)
	{
		// Count 1 gives 4 bytes, and count 2 gives 8 bytes, which is read inline only when the
		// offset size is 8 or more.
		long dataSize = count * this.getElementSize();
		if (dataSize <= (new OffsetSizeReader(binaryReader).getOffsetSize() & 0xff))
		{
			this.values = binaryReader.readUIntArray(valueOffset, count);
		}
		else
		{
			long offset = binaryReader.resolveOffset(valueOffset);
			// If the range ends past the stream length, nothing is read and values keep their
			// previous content.
			if ((offset + dataSize) <= binaryReader.getLength())
			{
				this.values = binaryReader.readUIntArray(offset, count);
			}
		}
	}

	protected TiffTag createInstance()
	{
		return new UIntArrayTag(this.getTagId());
	}

	protected void copyInstanceData(TiffTag other)
	{
		UIntArrayTag otherUIntArray = (UIntArrayTag) other;
		otherUIntArray.values = ByteConverter.copy(this.values);
		super.copyInstanceData(other);
	}

	protected void writeValues(TiffWriter writer)
	{
		// ArrayTag calls this only for inline data. The repeated check keeps larger arrays out of
		// the entry, and writeOffset then receives the data size.
		if (this.getDataSize() <= (new OffsetSizeReader(writer).getOffsetSize() & 0xff))
		{
			writer.writeUIntArray(this.getValues());
			this.writeOffset(writer, this.getDataSize());
		}
	}

}
