/*
 * Tag holding a double array with 8-byte elements. readData multiplies count by 8 to choose
 * between reading inline at valueOffset and reading from the resolved offset. The two write
 * methods make the same split on getDataSize. In both write paths a null or empty array is written
 * as a single 0.0.
 */
package com.belvovio.comparison.internal.graphics.tiff.tags;

import com.belvovio.comparison.internal.core.lib.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.lib.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;
import com.belvovio.comparison.internal.core.lib.imaging.formats.tiff.streams.TiffWriter;
import com.belvovio.comparison.internal.core.lib.imaging.formats.tiff.streams.BinaryStreamReader;
import com.belvovio.comparison.internal.core.lib.imaging.internal.offsets.OffsetSizeReader;
import com.belvovio.comparison.internal.core.lib.imaging.internal.runtime.ArrayHelper;

public final class DoubleArrayTag extends ArrayTag
{
	private double[] values;

	public double[] getValues()
	{
		return this.values;
	}

	public void setValues(double[] values)
	{
		this.values = values;
	}

	public ArrayHelper getNativeArray()
	{
		return ArrayHelper.wrap(this.values);
	}

	public int getTagType()
	{
		return 12;
	}

	public byte getElementSize()
	{
		return 8;
	}

	public Object getValue()
	{
		return this.values;
	}

	public void setValue(Object value)
	{
		if (value != null && !(value instanceof double[]))
		{
			throw new ArgumentException("Only double array is supported.");
		}
		this.values = (double[]) value;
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
		double[] values = this.getValues();
		if (dataSize > (offsetSize & 0xff))
		{
			// Example: with offset size 4, even a single double exceeds the field and is written
			// here, after the outer size check has passed.
			if (values == null || values.length < 1)
			{
				values = new double[] { 0 };
			}
			dataStream.writeDoubleArray(values);
			writtenBytes = this.getDataSize();
		}
		return writtenBytes;
	}

	public DoubleArrayTag(int id)
	{
		super(id);
	}

	protected void readData(BinaryStreamReader binaryReader, long valueOffset, long count)
	{
		// Count 1 gives 8 bytes, read inline only if the offset size is at least 8. Count 2 gives
		// 16 bytes and goes through resolveOffset unless the offset size is 16 or more.
		long dataSize = count * this.getElementSize();
		if (dataSize <= (new OffsetSizeReader(binaryReader).getOffsetSize() & 0xff))
		{
			this.values = binaryReader.readDoubleArray(valueOffset, count);
		}
		else
		{
			long offset = binaryReader.resolveOffset(valueOffset);
			// If the range ends past the stream length, nothing is read and values keep their
			// previous content.
			if ((offset + dataSize) <= binaryReader.getLength())
			{
				this.values = binaryReader.readDoubleArray(offset, count);
			}
		}
	}

	protected TiffTag createInstance()
	{
		return new DoubleArrayTag(this.getTagId());
	}

	protected void copyInstanceData(TiffTag other)
	{
		DoubleArrayTag otherDoubleArray = (DoubleArrayTag) other;
		double[] valueCopy = null;
		if (this.values != null)
		{
			// The copy is a new array of the same length, so the two tags do not share element
			// storage.
			valueCopy = new double[this.values.length];
			System.arraycopy(this.values, 0, valueCopy, 0, this.values.length);
		}
		otherDoubleArray.values = valueCopy;
		super.copyInstanceData(other);
	}

	protected void writeValues(TiffWriter writer)
	{
		double[] values = this.getValues();
		// ArrayTag calls this only for inline data, and this repeated check means nothing is
		// written when the data is larger.
		if (this.getDataSize() <= (new OffsetSizeReader(writer).getOffsetSize() & 0xff))
		{
			if ((values == null) || (values.length == 0))
			{
				writer.writeDoubleArray(new double[] { 0 });
			}
			else
			{
				writer.writeDoubleArray(values);
			}
		}
	}

}
