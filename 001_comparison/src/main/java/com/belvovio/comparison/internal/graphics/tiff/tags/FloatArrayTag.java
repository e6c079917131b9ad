/*
 * Tag holding a float array with 4-byte elements. readData multiplies count by 4 to choose between
 * reading inline at valueOffset and reading from the resolved offset. The write methods split the
 * same way on getDataSize. writeAdditionalData substitutes a single 0.0 for a null or empty array,
 * and copyInstanceData gives the copy its own array.
 */
package com.belvovio.comparison.internal.graphics.tiff.tags;

import com.belvovio.comparison.internal.core.lib.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.lib.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;
import com.belvovio.comparison.internal.core.lib.imaging.formats.tiff.streams.TiffWriter;
import com.belvovio.comparison.internal.core.lib.imaging.formats.tiff.streams.BinaryStreamReader;
import com.belvovio.comparison.internal.core.lib.imaging.internal.offsets.OffsetSizeReader;
import com.belvovio.comparison.internal.core.lib.imaging.internal.runtime.ArrayHelper;

public final class FloatArrayTag extends ArrayTag
{
	private float[] values;

	public float[] getValues()
	{
		return this.values;
	}

	public void setValues(float[] values)
	{
		this.values = values;
	}

	public byte getElementSize()
	{
		return 4;
	}

	public ArrayHelper getNativeArray()
	{
		return ArrayHelper.wrap(this.values);
	}

	public int getTagType()
	{
		return 11;
	}

	public Object getValue()
	{
		return this.values;
	}

	public void setValue(Object value)
	{
		if (value != null && !(value instanceof float[]))
		{
			throw new ArgumentException("Only float array is supported.");
		}
		this.values = (float[]) value;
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
		float[] values = this.getValues();
		// Example: with offset size 4, one float (4 bytes) stays inline and skips this block,
		// while two floats (8 bytes) are written here.
		if (dataSize > (offsetSize & 0xff))
		{
			if (values == null || values.length < 1)
			{
				values = new float[] { 0 };
			}
			dataStream.writeFloatArray(values);
			writtenBytes = this.getDataSize();
		}
		return writtenBytes;
	}

	public FloatArrayTag(int id)
	{
		super(id);
	}

	protected void readData(BinaryStreamReader binaryReader, long valueOffset, long count)
	{
		// Count 2 gives 8 bytes, read inline only when the offset size is 8 or more. Otherwise the
		// resolved offset is used.
		long dataSize = count * this.getElementSize();
		if (dataSize <= (new OffsetSizeReader(binaryReader).getOffsetSize() & 0xff))
		{
			this.values = binaryReader.readFloatArray(valueOffset, count);
		}
		else
		{
			long offset = binaryReader.resolveOffset(valueOffset);
			// If the range ends past the stream length, nothing is read and values keep their
			// previous content.
			if ((offset + dataSize) <= binaryReader.getLength())
			{
				this.values = binaryReader.readFloatArray(offset, count);
			}
		}
	}

	protected TiffTag createInstance()
	{
		return new FloatArrayTag(this.getTagId());
	}

	protected void copyInstanceData(TiffTag other)
	{
		FloatArrayTag otherFloatArray = (FloatArrayTag) other;
		float[] valueCopy = null;
		if (this.values != null)
		{
			// The copy is a new array of the same length, so edits to one tag's values do not
			// reach the other.
			valueCopy = new float[this.values.length];
			System.arraycopy(this.values, 0, valueCopy, 0, this.values.length);
		}
		otherFloatArray.values = valueCopy;
		super.copyInstanceData(other);
	}

	protected void writeValues(TiffWriter writer)
	{
		// Reached through ArrayTag only for inline data with non-null values. The array is written
		// as stored, with no zero substitution, and writeOffset then receives the data size.
		writer.writeFloatArray(this.values);
		this.writeOffset(writer, this.getDataSize());
	}

}
