/*
 * Describes a bitmap by its width, height, stride, pixel format and a type code, and wraps another
 * ImageData that supplies its content. For type 1, getImageInfo returns the wrapped image's
 * bitmap. For any other type, it builds a new Bitmap from the stored size and pixel format, then
 * copies palette entries and raw pixel rows out of the wrapped RawBitmapRecord. getBounds wraps
 * that result, so each call rebuilds the bitmap. Equality, hashing and toString cover all six
 * fields, including the wrapped image.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.core.engine.shapes.drawing.enums.BitmapDataType;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.enums.PixelFormat;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.geometry.Bitmap;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.geometry.Rectangle2;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.images.BitmapImage;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.images.Image;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.imaging.BitmapLock;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.imaging.ColorPalette;
import com.belvovio.comparison.internal.core.api.shapes.common.memory.NativeMemoryAccess;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ArrayView;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public final class BitmapData extends ImageData
{
	private ImageData image;
	private int height;
	private long pixelFormat;
	private int stride;
	private long type;
	private int width;

	public final ImageData getImage()
	{
		return image;
	}

	public final void setImage(ImageData value)
	{
		image = value;
	}

	public final int getHeight()
	{
		return height;
	}

	public final void setHeight(int value)
	{
		height = value;
	}

	public final long getPixelFormat()
	{
		return pixelFormat;
	}

	public final void setPixelFormat(long value)
	{
		pixelFormat = value;
	}

	public final int getStride()
	{
		return stride;
	}

	public final void setStride(int value)
	{
		stride = value;
	}

	public final long getType()
	{
		return type;
	}

	public final void setType(long value)
	{
		type = value;
	}

	public final int getWidth()
	{
		return width;
	}

	public final void setWidth(int value)
	{
		width = value;
	}

	@Override
	public Bitmap getImageInfo()
	{
		// type 1: the wrapped image is used as is
		if (getType() == 1L)
		{
			return getImage().getImageInfo();
		}

		// Every other type reads its palette and pixel rows from the wrapped image viewed as a
		// RawBitmapRecord.
		RawBitmapRecord paletteRecord = TypeChecks.as(getImage(), RawBitmapRecord.class);

		int pixelFormat = (int)getPixelFormat();

		Bitmap bitmap = new Bitmap(getWidth(), getHeight(), pixelFormat);

		// formats with this flag carry a palette
		if ((pixelFormat & 0x10000) == 0x10000)
		{
			ColorPalette palete = bitmap.getPalette();

			// Copies no more entries than the declared count, masked to its low 32 bits, or than
			// either array holds; e.g. count 256, 16 source entries and 256 target slots copies
			// 16.
			long paletteCount = Math.min(paletteRecord.getPalette().getCount() & 0xFFFFFFFFl,
					Math.min(paletteRecord.getPalette().getEntries().length, palete.getEntries().length));

			for (int i = 0; i < paletteCount; i++)
			{
				paletteRecord.getPalette().getEntries()[i].toColor().copyTo(palete.getEntries()[i]);
			}

			bitmap.setPalette(palete);
		}

		// Locks the whole bitmap area so its pixel buffer can be written through Scan0; the lock
		// is released only after every row has been copied.
		BitmapLock bitmapLock = bitmap.lockBits(new Rectangle2(0, 0, getWidth(), getHeight()), 2, pixelFormat);

		ArrayView bitmapPixelData = bitmapLock.getScan0();

		// bits per pixel are held in bits 8-15 of the pixel format
		long rowBytes = (((long)getWidth() * ((pixelFormat >> 8) & 0xFF) + 31) / 32) * 4;
		long remaining = rowBytes * getHeight();

		// Rows are copied back to back until the source rows run out or the buffer size is
		// reached; the last copy is clipped to the bytes that remain.
		for (int i = 0; i < paletteRecord.getPixelRows().length && remaining > 0; i++)
		{
			int count = (int)Math.min(paletteRecord.getPixelRows()[i].length, remaining);
			NativeMemoryAccess.writeBytes(paletteRecord.getPixelRows()[i], 0, bitmapPixelData, count);
			// Moves the write position forward by the bytes just written, so the next row lands
			// directly after this one.
			bitmapPixelData = new ArrayView(bitmapPixelData.toInt64() + count);
			remaining -= count;
		}

		bitmap.unlockBits(bitmapLock);

		return bitmap;
	}

	@Override
	public Image getBounds()
	{
		return new BitmapImage(getImageInfo());
	}

	@Override
	public byte[] getImageBytes()
	{
		// Bytes come from the wrapped image unchanged, whatever the type or pixel format.
		return getImage().getImageBytes();
	}

	private boolean fieldsEqual(BitmapData other)
	{
		return ShapeTypeUtils.areEqual(image, other.image)
				&& height == other.height
				&& pixelFormat == other.pixelFormat
				&& stride == other.stride
				&& type == other.type
				&& width == other.width;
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

		// Accepts any object that TypeChecks.is matches as BitmapData, then compares field by
		// field.
		return TypeChecks.is(obj, BitmapData.class) && fieldsEqual((BitmapData)obj);
	}

	@Override
	public int hashCode()
	{
		int hashCode = (image != null) ? image.hashCode() : 0;
		hashCode = ((hashCode * 397 ^ height) * 397);
		// Only the low 32 bits of pixelFormat and type enter the hash.
		hashCode = ((hashCode ^ (int)pixelFormat) * 397);
		hashCode = ((hashCode ^ stride) * 397);
		hashCode = ((hashCode ^ (int)type) * 397);
		return hashCode ^ width;
	}

	@Override
	public int byteSize()
	{
		// Counts 20 bytes for this record's own fields plus the wrapped image's size.
		return 20 + image.byteSize();
	}

	@Override
	public String toString()
	{
		// Pixel format and type are shown by their enum names rather than as numbers.
		return StringUtil.format("[BitmapData: {0}, Height: {1}, PixelFormat: {2}, Stride: {3}, Type: {4}, Width: {5}]",
				image,
				height,
				EnumNameUtils.getName(PixelFormat.class, pixelFormat),
				stride,
				EnumNameUtils.getName(BitmapDataType.class, type),
				width);

	}
}
