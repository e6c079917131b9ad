/*
 * Moves an image's pixels into an in-memory raster cache and provides writers that place a region
 * of pixels into a target buffer while rotating, flipping or transposing it. writePixels builds a
 * MemoryRasterCache at the image's size, fills it from the current data when only part of it is
 * being written, and then hands it to setCachedBitmap, which stores it, updates the dimensions and
 * fires onCached, in that order. Each writer fills one of three destinations, in priority order:
 * an int array, a byte array with 4 bytes per pixel, or a seekable stream. RegionCopier reads a
 * rectangle back out of such a destination into a memory cache, subject to the shared static pixel
 * limit.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

import com.belvovio.comparison.internal.conversion.ColorConverter;
import com.belvovio.comparison.internal.imaging.pixels.transform.cache.memory.MemoryRasterCache;
import com.belvovio.comparison.internal.imaging.pixels.transform.contracts.ColorTable;
import com.belvovio.comparison.internal.imaging.pixels.transform.contracts.PixelSink;
import com.belvovio.comparison.internal.imaging.pixels.transform.contracts.PixelSource;
import com.belvovio.comparison.internal.imaging.pixels.transform.contracts.RasterCache;
import com.belvovio.comparison.internal.imaging.pixels.transform.contracts.RegionWriter;
import com.belvovio.comparison.internal.imaging.pixels.transform.exceptions.ImageException;
import com.belvovio.comparison.internal.io.SeekableStream;
import com.belvovio.comparison.internal.runtime.ArrayCopier;
import com.belvovio.comparison.internal.runtime.ArrayUtil;
import com.belvovio.comparison.internal.runtime.BitConverter;
import com.belvovio.comparison.internal.runtime.EnumBase;
import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.runtime.SmoothingMode;

public abstract class CachedImage extends ImageBase
{
	/**
	 * Pixel-count limit shared by all instances and checked by RegionCopier; at the default of 0,
	 * or any value of 0 or below, no limit applies.
	 */
	private static int maxCachePixels;

	protected CachedImage()
	{
	}

	protected CachedImage(ColorTable colorTable)
	{
		super(colorTable);
	}

	public static int getMaxCachePixels()
	{
		return maxCachePixels;
	}

	@Override
	public final boolean isCached()
	{
		// True only when the current raster cache is a MemoryRasterCache; any other cache type, or
		// none, counts as not cached.
		return ColorConverter.isInstanceOf(getRasterCache(), MemoryRasterCache.class);
	}

	@Override
	public final void cacheData()
	{
		// With an empty region and null pixels, writePixels only moves the data into a memory
		// cache and saves nothing, so this does nothing when the image is already cached.
		writePixels(PixelRegion.getEmpty().copy(), (int[]) null);
	}

	/**
	 * Called by setCachedBitmap with the new cache's width and height.
	 */
	protected abstract void updateDimensions(int x0, int y0);

	protected void onCached()
	{
	}

	@Override
	protected final void writePixels(PixelRegion region, int[] pixels)
	{
		// The first write to an image without a memory cache converts it; later writes go to the
		// existing cache directly.
		if (!ColorConverter.isInstanceOf(getRasterCache(), MemoryRasterCache.class))
		{
			MemoryRasterCache bitmap = null;
			try
			{
				bitmap = new MemoryRasterCache(getWidth(), getHeight());
				bitmap.setPalette(getPalette());
				// A write that covers the whole bounds replaces every pixel, so the current data
				// is not loaded first.
				if (PixelRegion.areEqual(region, getBounds()) && pixels != null)
				{
					bitmap.savePixels(region.copy(), pixels);
				}
				else
				{
					// Fill the new cache with the current image data before applying the new pixels.
					ScanlineBuffer buffer = new ScanlineBuffer(bitmap);
					// The full image is loaded even for a small region, so the new cache holds
					// valid pixels everywhere before the region is laid over them.
					loadPixels(getBounds().copy(), buffer);
					if (pixels != null)
					{
						bitmap.savePixels(region.copy(), pixels);
					}
				}
			}
			catch (RuntimeException e)
			{
				// A half-built cache is disposed and the error rethrown; setCachedBitmap is
				// reached only after success, so the old cache stays in place on failure.
				if (bitmap != null)
				{
					bitmap.dispose();
				}
				throw e;
			}
			setCachedBitmap(bitmap);
		}
		else if (pixels != null)
		{
			// Null pixels leave an existing memory cache unchanged.
			ColorConverter.castTo(getRasterCache(), MemoryRasterCache.class).savePixels(region.copy(), pixels);
		}
	}

	@Override
	protected void applyOverlay(ColorTable srcPalette, ColorTable backPalette)
	{
		// The memory cache's palette is switched to the back palette before the base overlay runs,
		// so both work with the same palette.
		if (ColorConverter.isInstanceOf(getRasterCache(), MemoryRasterCache.class))
		{
			ColorConverter.castTo(getRasterCache(), MemoryRasterCache.class).setPalette(backPalette);
		}
		super.applyOverlay(srcPalette, backPalette);
	}

	protected void setCachedBitmap(MemoryRasterCache bitmap)
	{
		// A null bitmap is accepted: it clears the cache and skips updateDimensions, but onCached
		// still runs.
		setRasterCache((RasterCache) bitmap);
		if (bitmap != null)
		{
			updateDimensions(bitmap.getWidth(), bitmap.getHeight());
		}
		onCached();
	}

	/**
	 * Fills the whole target by inverse mapping: for each target pixel it computes the source
	 * pixel that lands there and uses the fill colour outside the source.
	 */
	private static class RotatedWriter extends PixelWriterBase
	{
		private float angle;
		private int fillColor;

		@Override
		public void transform(PixelRegion region, int[] pixels, PixelCallback x1, PixelCallback x2)
		{
			int targetWidth = getTargetWidth();
			int targetHeight = getTargetHeight();
			int imageWidth = region.getWidth();
			int imageHeight = region.getHeight();
			int[] colors = getColors();
			byte[] bytes = getBytes();
			// Start offset of each source row in the packed pixels array; region left and top are
			// not used, so pixels must hold just the region, row by row.
			int[] srcColumns = computeRowOffsets(region.getWidth(), region.getHeight());
			int targetHalfWidth = targetWidth / 2;
			int targetHalfHeight = targetHeight / 2;
			int srcHalfWidth = imageWidth / 2;
			int srcHalfHeight = imageHeight / 2;
			// The negated angle turns target coordinates back into source coordinates.
			double sin = MathUtils.sin(-angle);
			double cos = MathUtils.cos(-angle);
			// Each target pixel is mapped back into the source around the centres of both images.
			if (colors != null)
			{
				int colorOfs = 0;
				for (int y = 0; y < targetHeight; y++)
				{
					int tempY = y - targetHalfHeight;
					for (int x = 0; x < targetWidth; x++)
					{
						int tempX = x - targetHalfWidth;
						// Worked case at angle 0 with equal sizes, 10 wide: sin is 0 and cos is 1,
						// so x = 7 gives tempX = 2 and imgX = 2 + 5 = 7, an identity mapping.
						int imgX = ColorConverter.castToInt32(MathUtils.round(cos * tempX - sin * tempY + srcHalfWidth), 14);
						int imgY = ColorConverter.castToInt32(MathUtils.round(sin * tempX + cos * tempY + srcHalfHeight), 14);
						// Positions that round outside the source get fillColor, which fills the
						// corners left empty by the rotation.
						if (imgX < 0 || imgX >= imageWidth || imgY < 0 || imgY >= imageHeight)
						{
							colors[colorOfs++] = fillColor;
						}
						else
						{
							colors[colorOfs++] = pixels[srcColumns[imgY] + imgX];
						}
					}
				}
			}
			else if (bytes != null)
			{
				int colorOfs = 0;
				byte[] fillColorBytes = ByteUtils.toBytes(fillColor);
				for (int y = 0; y < targetHeight; y++)
				{
					int tempY = y - targetHalfHeight;
					for (int x = 0; x < targetWidth; x++)
					{
						int tempX = x - targetHalfWidth;
						int imgX = ColorConverter.castToInt32(MathUtils.round(cos * tempX - sin * tempY + srcHalfWidth), 14);
						int imgY = ColorConverter.castToInt32(MathUtils.round(sin * tempX + cos * tempY + srcHalfHeight), 14);
						if (imgX < 0 || imgX >= imageWidth || imgY < 0 || imgY >= imageHeight)
						{
							// Byte destination: 4 bytes per pixel, so pixel n starts at byte n *
							// 4.
							ArrayCopier.copy(ArrayUtil.wrap(fillColorBytes), 0, ArrayUtil.wrap(bytes), colorOfs * 4, 4);
						}
						else
						{
							int pos = colorOfs * 4;
							ByteUtils.writeInt(pixels[srcColumns[imgY] + imgX], bytes, pos);
						}
						++colorOfs;
					}
				}
			}
			else
			{
				int colorOfs = 0;
				byte[] fillColorBytes = BitConverter.getBytes(fillColor);
				for (int y = 0; y < targetHeight; y++)
				{
					int tempY = y - targetHalfHeight;
					for (int x = 0; x < targetWidth; x++)
					{
						int tempX = x - targetHalfWidth;
						int imgX = ColorConverter.castToInt32(MathUtils.round(cos * tempX - sin * tempY + srcHalfWidth), 14);
						int imgY = ColorConverter.castToInt32(MathUtils.round(sin * tempX + cos * tempY + srcHalfHeight), 14);
						byte[] currentBytes;
						if (imgX < 0 || imgX >= imageWidth || imgY < 0 || imgY >= imageHeight)
						{
							currentBytes = fillColorBytes;
						}
						else
						{
							currentBytes = BitConverter.getBytes(pixels[srcColumns[imgY] + imgX]);
						}

						// Stream destination: it seeks before every 4-byte write, so the writes do
						// not depend on where the stream was left.
						getStream().seek(colorOfs * 4, 0);
						getStream().write(currentBytes, 0, 4);
						++colorOfs;
					}
				}
			}
		}

		private static int[] computeRowOffsets(int width, int height)
		{
			// Example: width 5, height 3 gives offsets [0, 5, 10].
			int[] srcColumns = new int[height];
			int currentColPos = 0;
			for (int i = 0; i < srcColumns.length; i++)
			{
				srcColumns[i] = currentColPos;
				currentColPos += width;
			}
			return srcColumns;
		}
	}

	/**
	 * Source pixel (x, y), shifted by the region's left and top, goes to column targetWidth - 1 -
	 * x and row targetHeight - 1 - y. Example: in a 4x3 target, (0, 0) lands at column 3, row 2,
	 * index 11.
	 */
	private static class Rotate180Writer extends PixelWriterBase
	{
		@Override
		public void transform(PixelRegion region, int[] pixels, PixelCallback x1, PixelCallback x2)
		{
			int targetHeight = getTargetHeight();
			int targetWidth = getTargetWidth();
			int imageWidth = region.getWidth();
			int imageHeight = region.getHeight();
			int frameX = 0;
			int top = region.getTop();
			int left = region.getLeft();
			int[] colors = getColors();
			byte[] bytes = getBytes();
			if (colors != null)
			{
				// frameX walks the packed source in row order, while the destination index jumps
				// around to follow the transform.
				for (int y = 0; y < imageHeight; y++)
				{
					for (int x = 0; x < imageWidth; x++)
					{
						colors[targetWidth - (x + left) - 1 + (targetHeight - (y + top) - 1) * targetWidth] = pixels[frameX++];
					}
				}
			}
			else if (bytes != null)
			{
				for (int y = 0; y < imageHeight; y++)
				{
					for (int x = 0; x < imageWidth; x++)
					{
						ByteUtils.writeInt(pixels[frameX++], bytes, (targetWidth - (x + left) - 1 + (targetHeight - (y + top) - 1) * targetWidth) * 4);
					}
				}
			}
			else
			{
				for (int y = 0; y < imageHeight; y++)
				{
					for (int x = 0; x < imageWidth; x++)
					{
						getStream().seek((targetWidth - (x + left) - 1 + (targetHeight - (y + top) - 1) * targetWidth) * 4, 0);
						getStream().write(BitConverter.getBytes(pixels[frameX++]), 0, 4);
					}
				}
			}
		}
	}

	/**
	 * Keeps the column and mirrors the row: (x, y) goes to row targetHeight - 1 - y. Example: with
	 * target height 4, source row 0 lands in row 3.
	 */
	private static class FlipVerticalWriter extends PixelWriterBase
	{
		@Override
		public void transform(PixelRegion region, int[] pixels, PixelCallback x1, PixelCallback x2)
		{
			int targetHeight = getTargetHeight();
			int targetWidth = getTargetWidth();
			int imageWidth = region.getWidth();
			int imageHeight = region.getHeight();
			int frameX = 0;
			int top = region.getTop();
			int left = region.getLeft();
			int[] colors = getColors();
			byte[] bytes = getBytes();
			if (colors != null)
			{
				for (int y = 0; y < imageHeight; y++)
				{
					for (int x = 0; x < imageWidth; x++)
					{
						colors[x + left + (targetHeight - (y + top) - 1) * targetWidth] = pixels[frameX++];
					}
				}
			}
			else if (bytes != null)
			{
				for (int y = 0; y < imageHeight; y++)
				{
					for (int x = 0; x < imageWidth; x++)
					{
						ByteUtils.writeInt(pixels[frameX++], bytes, (x + left + (targetHeight - (y + top) - 1) * targetWidth) * 4);
					}
				}
			}
			else
			{
				for (int y = 0; y < imageHeight; y++)
				{
					for (int x = 0; x < imageWidth; x++)
					{
						getStream().seek((x + left + (targetHeight - (y + top) - 1) * targetWidth) * 4, 0);
						getStream().write(BitConverter.getBytes(pixels[frameX++]), 0, 4);
					}
				}
			}
		}
	}

	/**
	 * Keeps the row and mirrors the column: (x, y) goes to column targetWidth - 1 - x. Example:
	 * with target width 6, x = 1 lands at column 4.
	 */
	private static class FlipHorizontalWriter extends PixelWriterBase
	{
		@Override
		public void transform(PixelRegion region, int[] pixels, PixelCallback x1, PixelCallback x2)
		{
			int targetHeight = getTargetHeight();
			int targetWidth = getTargetWidth();
			int imageWidth = region.getWidth();
			int imageHeight = region.getHeight();
			int frameX = 0;
			int top = region.getTop();
			int left = region.getLeft();
			int[] colors = getColors();
			byte[] bytes = getBytes();
			if (colors != null)
			{
				for (int y = 0; y < imageHeight; y++)
				{
					for (int x = 0; x < imageWidth; x++)
					{
						colors[targetWidth - (x + left) - 1 + (y + top) * targetWidth] = pixels[frameX++];
					}
				}
			}
			else if (bytes != null)
			{
				for (int y = 0; y < imageHeight; y++)
				{
					for (int x = 0; x < imageWidth; x++)
					{
						ByteUtils.writeInt(pixels[frameX++], bytes, (targetWidth - (x + left) - 1 + (y + top) * targetWidth) * 4);
					}
				}
			}
			else
			{
				for (int y = 0; y < imageHeight; y++)
				{
					for (int x = 0; x < imageWidth; x++)
					{
						getStream().seek((targetWidth - (x + left) - 1 + (y + top) * targetWidth) * 4, 0);
						getStream().write(BitConverter.getBytes(pixels[frameX++]), 0, 4);
					}
				}
			}
		}
	}

	/**
	 * (x, y) goes to column y and row targetHeight - 1 - x. Example: a 3-wide, 2-high source into
	 * a 2x3 target sends (0, 0) to column 0, row 2, index 4.
	 */
	private static class Rotate270Writer extends PixelWriterBase
	{
		@Override
		public void transform(PixelRegion region, int[] pixels, PixelCallback x1, PixelCallback x2)
		{
			int targetHeight = getTargetHeight();
			int targetWidth = getTargetWidth();
			int imageWidth = region.getWidth();
			int imageHeight = region.getHeight();
			int frameX = 0;
			int top = region.getTop();
			int left = region.getLeft();
			int[] colors = getColors();
			byte[] bytes = getBytes();
			if (colors != null)
			{
				for (int y = 0; y < imageHeight; y++)
				{
					for (int x = 0; x < imageWidth; x++)
					{
						colors[y + top + (targetHeight - (x + left) - 1) * targetWidth] = pixels[frameX++];
					}
				}
			}
			else if (bytes != null)
			{
				for (int y = 0; y < imageHeight; y++)
				{
					for (int x = 0; x < imageWidth; x++)
					{
						ByteUtils.writeInt(pixels[frameX++], bytes, (y + top + (targetHeight - (x + left) - 1) * targetWidth) * 4);
					}
				}
			}
			else
			{
				for (int y = 0; y < imageHeight; y++)
				{
					for (int x = 0; x < imageWidth; x++)
					{
						getStream().seek((y + top + (targetHeight - (x + left) - 1) * targetWidth) * 4, 0);
						getStream().write(BitConverter.getBytes(pixels[frameX++]), 0, 4);
					}
				}
			}
		}
	}

	/**
	 * (x, y) goes to column targetWidth - 1 - y and row targetHeight - 1 - x, a transpose mirrored
	 * on both axes. Example: in a 2x3 target, (0, 0) lands at index 1 + 2 * 2 = 5.
	 */
	private static class TransverseWriter extends PixelWriterBase
	{
		@Override
		public void transform(PixelRegion region, int[] pixels, PixelCallback x1, PixelCallback x2)
		{
			int targetHeight = getTargetHeight();
			int targetWidth = getTargetWidth();
			int imageWidth = region.getWidth();
			int imageHeight = region.getHeight();
			int frameX = 0;
			int top = region.getTop();
			int left = region.getLeft();
			int[] colors = getColors();
			byte[] bytes = getBytes();
			if (colors != null)
			{
				for (int y = 0; y < imageHeight; y++)
				{
					for (int x = 0; x < imageWidth; x++)
					{
						colors[targetWidth - (y + top) - 1 + (targetHeight - (x + left) - 1) * targetWidth] = pixels[frameX++];
					}
				}
			}
			else if (bytes != null)
			{
				for (int y = 0; y < imageHeight; y++)
				{
					for (int x = 0; x < imageWidth; x++)
					{
						ByteUtils.writeInt(pixels[frameX++], bytes, (targetWidth - (y + top) - 1 + (targetHeight - (x + left) - 1) * targetWidth) * 4);
					}
				}
			}
			else
			{
				for (int y = 0; y < imageHeight; y++)
				{
					for (int x = 0; x < imageWidth; x++)
					{
						getStream().seek((targetWidth - (y + top) - 1 + (targetHeight - (x + left) - 1) * targetWidth) * 4, 0);
						getStream().write(BitConverter.getBytes(pixels[frameX++]), 0, 4);
					}
				}
			}
		}
	}

	/**
	 * (x, y) goes to column targetWidth - 1 - y and row x. Example: a 3-wide, 2-high source into a
	 * target 2 wide sends (0, 0) to index 1 and (2, 1) to index 0 + 2 * 2 = 4. Target height is
	 * never needed.
	 */
	private static class Rotate90Writer extends PixelWriterBase
	{
		@Override
		public void transform(PixelRegion region, int[] pixels, PixelCallback x1, PixelCallback x2)
		{
			int targetWidth = getTargetWidth();
			int imageWidth = region.getWidth();
			int imageHeight = region.getHeight();
			int frameX = 0;
			int top = region.getTop();
			int left = region.getLeft();
			int[] colors = getColors();
			byte[] bytes = getBytes();
			if (colors != null)
			{
				for (int y = 0; y < imageHeight; y++)
				{
					for (int x = 0; x < imageWidth; x++)
					{
						colors[targetWidth - (y + top) - 1 + (x + left) * targetWidth] = pixels[frameX++];
					}
				}
			}
			else if (bytes != null)
			{
				for (int y = 0; y < imageHeight; y++)
				{
					for (int x = 0; x < imageWidth; x++)
					{
						ByteUtils.writeInt(pixels[frameX++], bytes, (targetWidth - (y + top) - 1 + (x + left) * targetWidth) * 4);
					}
				}
			}
			else
			{
				for (int y = 0; y < imageHeight; y++)
				{
					for (int x = 0; x < imageWidth; x++)
					{
						getStream().seek((targetWidth - (y + top) - 1 + (x + left) * targetWidth) * 4, 0);
						getStream().write(BitConverter.getBytes(pixels[frameX++]), 0, 4);
					}
				}
			}
		}
	}

	/**
	 * (x, y) goes to column y and row x, swapping the axes. Example: with target width 2, (2, 1)
	 * lands at index 1 + 2 * 2 = 5.
	 */
	private static class TransposeWriter extends PixelWriterBase
	{
		@Override
		public void transform(PixelRegion region, int[] pixels, PixelCallback x1, PixelCallback x2)
		{
			int targetWidth = getTargetWidth();
			int imageWidth = region.getWidth();
			int imageHeight = region.getHeight();
			int frameX = 0;
			int top = region.getTop();
			int left = region.getLeft();

			int[] colors = getColors();
			byte[] bytes = getBytes();

			if (colors != null)
			{
				for (int y = 0; y < imageHeight; y++)
				{
					int pixelY = y + top;
					for (int x = 0; x < imageWidth; x++)
					{
						int pixelX = x + left;
						colors[pixelY + pixelX * targetWidth] = pixels[frameX++];
					}
				}
			}
			else if (bytes != null)
			{
				for (int y = 0; y < imageHeight; y++)
				{
					int pixelY = y + top;
					for (int x = 0; x < imageWidth; x++)
					{
						int pixelX = x + left;
						ByteUtils.writeInt(pixels[frameX++], bytes, (pixelY + pixelX * targetWidth) * 4);
					}
				}
			}
			else
			{
				for (int y = 0; y < imageHeight; y++)
				{
					int pixelY = y + top;
					for (int x = 0; x < imageWidth; x++)
					{
						int pixelX = x + left;
						getStream().seek((pixelY + pixelX * targetWidth) * 4, 0);
						getStream().write(BitConverter.getBytes(pixels[frameX++]), 0, 4);
					}
				}
			}
		}
	}

	/**
	 * Holds the target buffer that the writers fill and RegionCopier reads. Code reading it must
	 * test colors, then bytes, then the stream, in the same order as the writers.
	 */
	private abstract static class PixelWriterBase extends BitmapBase implements PixelSource
	{
		private SubStream stream;
		private int[] colors;
		private byte[] bytes;
		private int targetWidth;
		private int targetHeight;

		public int[] getColors()
		{
			return colors;
		}

		public byte[] getBytes()
		{
			return bytes;
		}

		public SubStream getStream()
		{
			return stream;
		}

		public int getTargetWidth()
		{
			return targetWidth;
		}

		public int getTargetHeight()
		{
			return targetHeight;
		}

		@Override
		protected void releaseManagedResources()
		{
			// The stream is owned by this writer and is disposed before the base resources.
			if (stream != null)
			{
				stream.dispose();
			}
			super.releaseManagedResources();
		}

	}

	private static class DirectBitmapWriter extends BitmapBase implements PixelSink
	{
		private MemoryRasterCache bitmap;

		@Override
		public void processPixels(int[] pixels, PixelRegion sourceRegion, PixelCallback x1, PixelCallback x2)
		{
			// Each batch of pixels is saved straight into the cache at the batch's region, with no
			// transform.
			bitmap.savePixels(sourceRegion.copy(), pixels);
		}

		@Override
		protected void releaseManagedResources()
		{
			// The cache is owned by this writer and is disposed with it.
			if (bitmap != null)
			{
				bitmap.dispose();
			}
			super.releaseManagedResources();
		}

	}

	private static class RegionCopier implements RegionWriter
	{
		private PixelWriterBase source;
		private MemoryRasterCache target;

		@Override
		public void copyRegion(PixelRegion region)
		{
			// Only a positive limit is enforced. A region over the limit, for example 300x300 =
			// 90000 pixels against a limit of 50000, throws before any pixel is read.
			if (getMaxCachePixels() > 0)
			{
				if (region.getWidth() * region.getHeight() > getMaxCachePixels())
				{
					throw new SmoothingMode();
				}
			}
			int width = region.getWidth();
			int height = region.getHeight();
			int left = region.getLeft();
			int top = region.getTop();

			int targetWidth = target.getWidth();
			int targetHeight = target.getHeight();

			if (source.getColors() != null)
			{
				// A region covering the whole target needs no gathering, so the source array is
				// saved as it is.
				if (left == 0 && top == 0 && width == targetWidth && height == targetHeight)
				{
					target.savePixels(region.copy(), source.getColors());
				}
				else
				{
					int[] pixels = new int[width * height];
					int[] srcColors = source.getColors();
					for (int y = 0; y < height; y++)
					{
						int pixelsRow = y * width;
						// The source buffer is laid out with the target width as its row stride.
						// Example: left 2, top 1, target width 10 makes output row 0 start at
						// source index 12.
						int srcColorsRow = (y + top) * targetWidth;
						for (int x = 0; x < width; x++)
						{
							pixels[x + pixelsRow] = srcColors[x + left + srcColorsRow];
						}
					}
					target.savePixels(region.copy(), pixels);
				}
			}
			else if (source.getBytes() != null)
			{
				int[] pixels = new int[width * height];
				byte[] srcColors = source.getBytes();

				for (int y = 0; y < height; y++)
				{
					int pixelsRow = y * width;
					int srcColorsRow = (y + top) * targetWidth;
					for (int x = 0; x < width; x++)
					{
						// The same stride as the int case, times 4 bytes per pixel.
						int pixelStart = (x + left + srcColorsRow) * 4;
						pixels[x + pixelsRow] = ByteUtils.readInt(srcColors, pixelStart);
					}
				}
				target.savePixels(region.copy(), pixels);
			}
			else
			{
				byte[] color = new byte[4];
				int[] pixels = new int[width * height];
				// Reads through a separate SubStream built from the stream's bytes, so the seeks
				// here move its own position and not the writer's stream.
				SubStream sourceStream = new SubStream(new SeekableStream(source.getStream().toBytes()));
				try
				{
					for (int y = 0; y < height; y++)
					{
						int pixelsRow = y * width;
						int srcColorsRow = (y + top) * targetWidth;
						for (int x = 0; x < width; x++)
						{
							int pixelStart = (x + left + srcColorsRow) * 4;
							int index = x + pixelsRow;
							sourceStream.seek(pixelStart, 0);
							// A short read, such as a region that runs past the end of the data,
							// stops the copy with an ImageException instead of saving partial
							// pixels.
							if (sourceStream.read(color) != color.length)
							{
								throw new ImageException("Cannot read color data. Unable to continue execution.");
							}
							pixels[index] = BitConverter.toInt32(color, 0);
						}
					}
				}
				finally
				{
					// The temporary stream is disposed even when a read fails.
					if (sourceStream != null)
					{
						sourceStream.dispose();
					}
				}
				target.savePixels(region.copy(), pixels);
			}
		}
	}

	public static final class CacheMode extends EnumBase
	{
		private CacheMode()
		{
		}

		static
		{
			// Registers three constants with values 0, 1 and 2; the private constructor leaves the
			// registered constants as the only values.
			EnumBase.register(new EnumBase.SimpleEnum(CacheMode.class, Integer.class)
			{
				{
					addConstant("RegularMode", 0L);
					addConstant("ByteArrayMode", 1L);
					addConstant("StreamMode", 2L);
				}
			});
		}
	}
}
