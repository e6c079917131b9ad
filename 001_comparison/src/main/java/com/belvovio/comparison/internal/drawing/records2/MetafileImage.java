/*
 * Holds a metafile as a type code, a declared data size and raw bytes. getBounds decodes the bytes
 * with ImageLoader through a ByteStream, and getImageInfo converts that result to a Bitmap, so
 * each call decodes again. getImageBytes returns the stored array itself. Equality covers the
 * type, the size and the byte contents, while toString leaves the bytes out.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.core.engine.shapes.drawing.enums.MetafileDataType;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.geometry.Bitmap;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.images.Image;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.streams.ByteStream;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.support.ArrayComparer;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.support.ImageLoader;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class MetafileImage extends ImageData
{
	private long type;
	private long dataSize;
	private byte[] data;

	public final long getType()
	{
		return type;
	}

	public final void setType(long value)
	{
		type = value;
	}

	public final long getDataSize()
	{
		return dataSize;
	}

	public final void setDataSize(long value)
	{
		dataSize = value;
	}

	public final byte[] getData()
	{
		return data;
	}

	public final void setData(byte[] value)
	{
		data = value;
	}

	@Override
	public Bitmap getImageInfo()
	{
		return getBounds().toBitmap();
	}

	@Override
	public Image getBounds()
	{
		ByteStream byteStream = null;

		try
		{
			// The stream is disposed in finally, so it is released whether loading succeeds or
			// throws.
			byteStream = new ByteStream(getData());

			return ImageLoader.load(byteStream);
		}
		finally
		{
			if (byteStream != null)
			{
				byteStream.dispose();
			}
		}
	}

	@Override
	public byte[] getImageBytes()
	{
		return getData();
	}

	protected final boolean fieldsEqual(MetafileImage other)
	{
		// Data arrays are compared through ArrayComparer rather than by reference.
		return type == other.type && dataSize == other.dataSize && ArrayComparer.areEqual(getData(), other.getData());
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ShapeTypeUtils.referenceEquals(null, obj))
		{
			return false;
		}

		if (ShapeTypeUtils.referenceEquals(this, obj))
		{
			return true;
		}

		if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this))
		{
			return false;
		}

		return fieldsEqual((MetafileImage)obj);
	}

	@Override
	public int hashCode()
	{
		// Only the low 32 bits of type and dataSize enter the hash.
		int hashCode = (int)type * 397 ^ (int)dataSize;
		// Null data adds 0 to the hash.
		hashCode = (hashCode * 397) ^ ((getData() != null) ? ArrayBase.wrap(getData()).hashCode() : 0);

		return hashCode;
	}

	@Override
	public String toString()
	{
		return StringUtil.format("[Type: {0}, MetafileDataSize: {1}]",
				EnumNameUtils.getName(MetafileDataType.class, type),
				dataSize);
	}

	@Override
	public int byteSize()
	{
		// Counts 8 bytes for type and dataSize, then the actual array length rather than the
		// dataSize field; e.g. 100 bytes of data gives 108.
		int size = 8;

		if (getData() != null)
		{
			size += getData().length;
		}

		return size;
	}
}
