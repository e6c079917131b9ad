/*
 * Base class for tags whose value is a primitive array. Each subclass exposes its array through
 * getNativeArray, so a single count calculation serves every element type.
 */
package com.belvovio.comparison.internal.graphics.tiff.tags;

import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;
import com.belvovio.comparison.internal.core.lib.imaging.formats.tiff.streams.TiffWriter;
import com.belvovio.comparison.internal.core.lib.imaging.internal.offsets.OffsetSizeReader;
import com.belvovio.comparison.internal.core.lib.imaging.internal.runtime.ArrayHelper;

public abstract class ArrayTag extends TiffTag
{
	public abstract ArrayHelper getNativeArray();

	public final long getCount()
	{
		long arrayLength = 0;
		ArrayHelper array = this.getNativeArray();
		if (array != null)
		{
			// The length is read as an unsigned 32-bit value, and a null array gives a count of 0.
			arrayLength = array.getLength() & 0xffffffffL;
		}
		return arrayLength;
	}

	protected ArrayTag(int id)
	{
		super(id);
	}

	protected final void writeTagValueOrOffset(TiffWriter writer, long offset)
	{
		// Data larger than the offset field is stored elsewhere, so only its offset is written
		// here. Otherwise a null value writes a zero offset and any other value is written inline
		// by the subclass.
		if (this.getDataSize() > (new OffsetSizeReader(writer).getOffsetSize() & 0xff))
		{
			writer.writeOffset(offset);
		}
		else
		{
			if (this.getValue() == null)
			{
				writer.writeOffset(0);
			}
			else
			{
				this.writeValues(writer);
			}
		}
	}

	protected abstract void writeValues(TiffWriter writer);
}
