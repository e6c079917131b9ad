/*
 * Tag whose value is a raw byte array with 1-byte elements. Values that fit in the offset field
 * are read and written inline. Larger ones are read from a resolved offset, and
 * writeAdditionalData writes them in full while the entry holds only their offset.
 * copyInstanceData fills the new instance through ByteConverter.copy before the base class copies
 * its own data.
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

public final class ByteArrayTag extends ArrayTag
{
	private byte[] values;

	public byte[] getValues()
	{
		return this.values;
	}

	public void setValues(byte[] values)
	{
		this.values = values;
	}

	public ArrayHelper getNativeArray()
	{
		return ArrayHelper.wrap(this.values);
	}

	public byte getElementSize()
	{
		return 1;
	}

	public int getTagType()
	{
		return 1;
	}

	public Object getValue()
	{
		return this.values;
	}

	public void setValue(Object value)
	{
		// Null is accepted and clears the values.
		if (value != null && !(value instanceof byte[]))
		{
			throw new ArgumentException("Only byte array is supported.");
		}
		this.values = (byte[]) value;
	}

	public long writeAdditionalData(TiffWriter dataStream)
	{
		if (dataStream == null)
		{
			throw new ArgumentNullException("dataStream");
		}
		long writtenBytes = 0;
		long dataSize = this.getDataSize();
		// Returns 0 when the data fits, because writeTagValueOrOffset then puts it into the entry
		// itself. Otherwise it writes every byte and reports the data size.
		if (dataSize > (new OffsetSizeReader(dataStream).getOffsetSize() & 0xff))
		{
			dataStream.write(this.values);
			writtenBytes = dataSize;
		}
		return writtenBytes;
	}

	public ByteArrayTag(int id)
	{
		super(id);
	}

	protected void readData(BinaryStreamReader binaryReader, long valueOffset, long count)
	{
		// Values that fit into the offset field are stored inline.
		if (count <= (new OffsetSizeReader(binaryReader).getOffsetSize() & 0xff))
		{
			this.values = binaryReader.readBytes(valueOffset, count);
		}
		else
		{
			long offset = binaryReader.resolveOffset(valueOffset);
			// If the range runs past the stream length, the read is skipped and values keep their
			// previous content.
			if ((offset + count) <= binaryReader.getLength())
			{
				this.values = binaryReader.readBytes(offset, count);
			}
		}
	}

	protected TiffTag createInstance()
	{
		return new ByteArrayTag(this.getTagId());
	}

	protected void copyInstanceData(TiffTag other)
	{
		ByteArrayTag otherByteArray = (ByteArrayTag) other;
		otherByteArray.values = ByteConverter.copy(this.values);
		super.copyInstanceData(other);
	}

	protected void writeValues(TiffWriter writer)
	{
		writer.write(this.values);
		// ArrayTag reaches this only when the data fits the offset field and the value is not
		// null.
		this.writeOffset(writer, this.getDataSize());
	}

}
