/*
 * Tag holding a long array with 8-byte elements. The values can be set at construction or later
 * through setLongValues or setValue. Reads and writes split on whether count times 8 fits in the
 * offset field. Larger data is read from the resolved offset and written by writeAdditionalData,
 * while inline data is written by writeValues. copyInstanceData passes a clone to the other tag's
 * setValue.
 */
package com.belvovio.comparison.internal.graphics.tiff.tags;

import com.belvovio.comparison.internal.core.lib.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.lib.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;
import com.belvovio.comparison.internal.core.lib.imaging.formats.tiff.streams.TiffWriter;
import com.belvovio.comparison.internal.core.lib.imaging.formats.tiff.streams.BinaryStreamReader;
import com.belvovio.comparison.internal.core.lib.imaging.internal.offsets.OffsetSizeReader;
import com.belvovio.comparison.internal.core.lib.imaging.internal.runtime.ArrayHelper;

public class Long8ArrayTag extends ArrayTag
{
	private long[] values;

	public Long8ArrayTag(int id, long[] values)
	{
		super(id);
		this.values = values;
	}

	public final long[] getLongValues()
	{
		return this.values;
	}

	public final void setLongValues(long[] values)
	{
		this.values = values;
	}

	public ArrayHelper getNativeArray()
	{
		return ArrayHelper.wrap(this.getLongValues());
	}

	public int getTagType()
	{
		return 16;
	}

	public Object getValue()
	{
		return this.getLongValues();
	}

	public void setValue(Object value)
	{
		// A value that is not a long[] first becomes null. The exception then fires only if the
		// input itself was non-null, so passing null clears the values without error.
		this.values = (long[]) ((value instanceof long[]) ? value : null);
		if (this.values == null && value != null)
			throw new ArgumentException("Expected value of long[] type.");
	}

	public byte getElementSize()
	{
		return 8;
	}

	public long writeAdditionalData(TiffWriter dataStream)
	{
		if (dataStream == null)
			throw new ArgumentNullException("dataStream");
		long writtenBytes = 0;
		byte offsetSize = new OffsetSizeReader(dataStream).getOffsetSize();
		long dataSize = this.getDataSize();
		long[] values = this.getLongValues();
		// Unlike the float, double and uint tags, there is no zero substitution here; the array is
		// written as stored.
		if (dataSize > (offsetSize & 0xff))
		{
			dataStream.writeLongArray(values);
			writtenBytes = this.getDataSize();
		}
		return writtenBytes;
	}

	public Long8ArrayTag(int id)
	{
		super(id);
	}

	protected TiffTag createInstance()
	{
		return new Long8ArrayTag(this.getId());
	}

	protected void readData(BinaryStreamReader binaryReader, long valueOffset, long count)
	{
		// Example: count 1 gives 8 bytes, inline only when the offset size is at least 8. Count 3
		// gives 24 bytes and goes through resolveOffset unless the offset size is 24 or more.
		long dataSize = count * this.getElementSize();
		if (dataSize <= (new OffsetSizeReader(binaryReader).getOffsetSize() & 0xff))
		{
			this.values = binaryReader.readLongArray(valueOffset, count);
		}
		else
		{
			long offset = binaryReader.resolveOffset(valueOffset);
			// If the range ends past the stream length, nothing is read and values keep their
			// previous content.
			if ((offset + dataSize) <= binaryReader.getLength())
			{
				this.values = binaryReader.readLongArray(offset, count);
			}
		}
	}

	protected void writeValues(TiffWriter writer)
	{
		// Larger data is left to writeAdditionalData, so this writes only when the values fit in
		// the offset field.
		if (this.getDataSize() <= (new OffsetSizeReader(writer).getOffsetSize() & 0xff))
		{
			writer.writeLongArray(this.values);
		}
	}

	@Override
	protected void copyInstanceData(TiffTag other)
	{
		// clone gives the other tag its own array, and a null array stays null.
		other.setValue(this.values == null ? null : this.values.clone());
	}
}
