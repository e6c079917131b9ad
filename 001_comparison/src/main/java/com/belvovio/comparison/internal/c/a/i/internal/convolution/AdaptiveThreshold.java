package com.belvovio.comparison.internal.c.a.i.internal.convolution;

import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.imaging2.TiffPalettes;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.i.internal.buffers.ScratchBuffer;
import com.belvovio.comparison.internal.c.a.i.internal.delegates.actions.Action;
import com.belvovio.comparison.internal.c.a.i.internal.delegates.functions.ResultProvider;
import com.belvovio.comparison.internal.c.a.i.internal.effects.PixelBlock;
import com.belvovio.comparison.internal.c.a.i.internal.raster3.ImageFilters;
import com.belvovio.comparison.internal.c.a.i.internal.math.MathUtils;
import com.belvovio.comparison.internal.c.a.i.internal.memory.BufferManager;
import com.belvovio.comparison.internal.c.a.i.internal.operations.ImageOperation;
import com.belvovio.comparison.internal.c.a.i.internal.types.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.system.Disposable;
import com.belvovio.comparison.internal.c.a.i.system.collections.generic.PixelBlockCollection;

import java.util.Iterator;

/**
 * Adaptive threshold algorithm
 * 
 */
public class AdaptiveThreshold extends ImageOperation
{

	// 
	// Defines the required threshold. Values range from 0 to 1
	// 
	private final double threshold;
	// 
	// Defines the size of the window to apply in the image analysis. Defaults to -1 to calculate it automatically
	// 
	private final int windowSize;

	/**
	 * Initializes a new instance of the {@link AdaptiveThreshold} class.
	 * 
	 * @param image
	 *            The image.
	 * @param area
	 *            The area to process.
	 * @param threshold
	 *            The threshold.
	 */
	public AdaptiveThreshold(RasterImage image, Rectangle2 area, double threshold)
	{
		this(image, area, threshold, -1);
	}

	/**
	 * Initializes a new instance of the {@link AdaptiveThreshold} class.
	 * 
	 * @param image
	 *            The image.
	 * @param area
	 *            The area to process.
	 * @param threshold
	 *            Threshold.
	 * @param windowSize
	 *            Size of the window, or -1 to calculate it automatically.
	 */
	public AdaptiveThreshold(RasterImage image, Rectangle2 area, double threshold, int windowSize)
	{
		super(image, area);
		this.threshold = threshold;
		this.windowSize = windowSize;
	}

	private Action callback;

	// 
	// This is an optional callback method for cases where you want to run a method 
	// after the algorithm has been used.
	// 
	public final Action getCallback()
	{
		return callback;
	}

	// 
	// This is an optional callback method for cases where you want to run a method 
	// after the algorithm has been used.
	// 
	public final void setCallback(Action value)
	{
		callback = value;
	}

	/**
	 * The whole area is needed at once because the integral image spans every block, and each
	 * pixel's window can reach into neighbouring blocks.
	 */
	@Override
	protected boolean requiresWholeArea()
	{
		return true;
	}

	@Override
	protected void processPixels(ResultProvider<PixelBlockCollection<PixelBlock>> colors)
	{
		applyAdaptiveThreshold(getImage().getBufferSize(), colors, getArea().getSize(), threshold, windowSize);
	}

	@Override
	protected void afterProcessing()
	{
		// 
		// A palette-based image is dithered back to a palette
		// 
		if (getImage().getPaletteIfPresent() != null)
		{
			// Thresholding writes gray ARGB values, so a palette image is dithered back to the
			// default TIFF palette at the image's own bit depth.
			Palette palette = TiffPalettes.getDefaultPalette();
			getImage().dither(0, getImage().getBitsPerPixel(), palette);
		}

		// 
		// Call the callback once the algorithm has executed.
		// 
		if (callback != null)
			callback.invoke();
	}

	/**
	 * Adjust the provided pixels.
	 *
	 * @param buffers
	 *            The buffers.
	 * @param imageAreaSize
	 *            Size of the image area.
	 * @param threshold
	 *            Threshold.
	 * @param windowSize
	 *            Size of the window.
	 */
	private static void applyAdaptiveThreshold(BufferManager buffers, ResultProvider<PixelBlockCollection<PixelBlock>> colors, Size2 imageAreaSize, double threshold, int windowSize)
	{
		Rectangle2 area = Rectangle2.empty();
		{
			Iterator iterator = colors.invoke().iterator();
			try
			{
				while (iterator.hasNext())
				{
					PixelBlock block = (PixelBlock) iterator.next();
					// Blocks must arrive band by band. A block at column 0 must start where the
					// collected area ends, and any other block must end on the same bottom edge as
					// the band so far.
					if (block.getBounds().getLeft() == 0 && block.getBounds().getTop() != area.getBottom() || 
						block.getBounds().getLeft() > 0 && block.getBounds().getBottom() != area.getBottom())
					{
						throw new ArgumentOutOfRangeException("colors", "Next rectangle is not adjacent to previous one.");
					}

					area = Rectangle2.union(area, block.getBounds());
				}
			}
			finally
			{
				if (TypeCaster.isInstanceOf(iterator, Disposable.class))
					((Disposable) iterator).dispose();
			}
		}

		// The union of the blocks must cover the whole non-empty image area; otherwise the else
		// branch throws.
		if (imageAreaSize.getWidth() <= area.getWidth() && imageAreaSize.getHeight() <= area.getHeight() && imageAreaSize.getWidth() > 0 && imageAreaSize.getHeight() > 0)
		{
			// Only -1 or a value from 2 up to the area's width and height is accepted, so 0, 1 and
			// other negatives throw.
			if (windowSize <= 1 && windowSize != -1 || windowSize > area.getWidth() || windowSize > area.getHeight())
				throw new ArgumentOutOfRangeException("windowSize", "Parameter is incorrect due to too big value or is negative.");

			// An out-of-range threshold falls back to 0.15 instead of throwing.
			if (threshold < 0 || threshold > 1)
				threshold = 0.15;

			int width = imageAreaSize.getWidth();
			int height = imageAreaSize.getHeight();

			// An explicit windowSize is used as the radius as given.
			int windowRadius = windowSize;

			// Width/8 is forced odd, raised to at least 3, then halved. For example, width 100
			// gives 12|1 = 13 and a radius of 6, while width 10 gives 3 and a radius of 1.
			if (windowSize == -1)
			{
				// derive the radius from the image width
				windowRadius = MathUtils.max(3, (imageAreaSize.getWidth() / 8) | 1) / 2;
			}

			ScratchBuffer buffer;
			ScratchBuffer integral;

			// convert every block to grayscale and count the pixels
			int length = 0;
			{
				// Each pass calls colors.invoke() again and expects the same blocks in the same
				// order, since later passes read these converted pixels.
				Iterator iterator = colors.invoke().iterator();
				try
				{
					while (iterator.hasNext())
					{
						PixelBlock block = (PixelBlock) iterator.next();
						// convert to grayscale
						ImageFilters.toGrayscale(block.getPixels());
						length += block.getPixels().length;
					}
				}
				finally
				{
					if (TypeCaster.isInstanceOf(iterator, Disposable.class))
						((Disposable) iterator).dispose();
				}
			}

			buffer = buffers.allocate(length, true);
			try
			{
				{
					// copy the gray level of every pixel into the buffer
					int index = 0;
					Iterator iterator = colors.invoke().iterator();
					try
					{
						while (iterator.hasNext())
						{
							PixelBlock block = (PixelBlock) iterator.next();
							int[] blockPixels = block.getPixels();
							Rectangle2 bounds = block.getBounds();
							for (int y = MathUtils.max(bounds.getTop(), 0); y < MathUtils.min(bounds.getBottom(), height); y++)
							{
								for (int x = MathUtils.max(bounds.getLeft(), 0); x < MathUtils.min(bounds.getRight(), width); x++)
								{
									index = (y - bounds.getTop()) * bounds.getWidth() + (x - bounds.getLeft());
									buffer.set(y * width + x, blockPixels[index] & 0xFF);
								}
							}
						}
					}
					finally
					{
						if (TypeCaster.isInstanceOf(iterator, Disposable.class))
							((Disposable) iterator).dispose();
					}
				}

				integral = buffers.allocate(length, true);
				try
				{
					// intSum[x] sums column x over rows 0..y, and adding along the row makes
					// integral[y*width+x] the total of rectangle (0,0)-(x,y). A 2x2 image of 10s
					// gives 10, 20 / 20, 40. Sums are ints and stay exact only while
					// 255*width*height fits in an int, about 8.4 million pixels.
					int[] intSum = new int[width];

					// build the cumulative sums (integral image)
					for (int y = 0; y < height; y++)
					{
						int sum = 0;
						int offset = y * width;
						for (int x = 0; x < width; x++)
						{
							offset = y * width + x;
							intSum[x] += buffer.get(offset);
							sum += intSum[x];

							integral.set(offset, sum);
						}
					}

					{
						Iterator iterator = colors.invoke().iterator();
						try
						{
							while (iterator.hasNext())
							{
								PixelBlock block = (PixelBlock) iterator.next();
								// Block bounds are clipped to the image area. Index restarts at 0,
								// so the block's pixels are read row by row within these bounds.
								int xMin = MathUtils.max(block.getBounds().getLeft(), 0);
								int xMax = MathUtils.min(block.getBounds().getRight(), width);
								int yMin = MathUtils.max(block.getBounds().getTop(), 0);
								int yMax = MathUtils.min(block.getBounds().getBottom(), height);
								int index = 0;

								// the block's pixels are overwritten with the threshold result
								int[] pixelData = block.getPixels();

								for (int y = yMin; y < yMax; y++)
								{
									for (int x = xMin; x < xMax; x++)
									{
										// bounds of the window around (x, y)
										int xPrev = Math.max(x - windowRadius, 0);
										int xNext = (x + windowRadius >= width) ? width - 1 : x + windowRadius;
										int xPrev2 = Math.max(xPrev - 1, 0);
										int pos = y * width + x;
										int yPrev = Math.max(y - windowRadius, 0);
										int yNext = (y + windowRadius >= height) ? height - 1 : y + windowRadius;
										int yPrev2 = Math.max(yPrev - 1, 0);
										int c = integral.get(yNext * width + xNext) - integral.get(yPrev2 * width + xNext) - integral.get(yNext * width + xPrev2) + integral.get(yPrev2 * width + xPrev2);

										// area of the rectangle
										int d = (xNext - xPrev) * (yNext - yPrev);
										// A pixel becomes black when it is at or below (1 -
										// threshold) times its window mean. With threshold 0.15
										// and a mean of 200, values up to 170 turn black. The long
										// product keeps pixel*d from overflowing.
										int value = ((long) buffer.get(pos) * d <= TypeCaster.roundToInt(c * (1.0 - threshold)))
											? 0
											: 255;
										// keep the alpha channel, set the gray level
										pixelData[index] = ((pixelData[index] >> 24) & 0xFF) << 24 | (value << 16) | (value << 8) | value;

										index++;
									}
								}
							}
						}
						finally
						{
							if (TypeCaster.isInstanceOf(iterator, Disposable.class))
								((Disposable) iterator).dispose();
						}
					}
				}
				finally
				{
					// Both scratch buffers are released even when a pass throws.
					if (integral != null) 
						integral.dispose();
				}
			}
			finally
			{
				if (buffer != null) 
					buffer.dispose();
			}
		}
		else
		{
			throw new ArgumentOutOfRangeException("imageAreaSize", "Parameter is incorrect due to too big or too small area size.");
		}
	}
}
