/*
 * Warps an ARGB image through the matrix held by warp, using inverse mapping. The constructor
 * sizes an output buffer from the matrix applied to the original width and height. Render then
 * fills that buffer row by row: it maps each output pixel back through the inverse matrix, about
 * the centres of both images, and samples the given source pixels. Each call overwrites the buffer
 * that getOutPixels returns.
 */
package com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert;

import com.belvovio.comparison.internal.imaging.raster.codec.pixel.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderer;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.raster.codec.Size2;
import com.belvovio.comparison.internal.imaging.raster.codec.PointD;

public final class WarpTransform implements Renderer
{
	private int originalWidth;
	private int originalHeight;
	private MarkerB warp = new MarkerB();
	private int[] outPixels;
	private Rect outBounds;

	/**
	 * Initializes a new instance of the {@link WarpTransform} class.
	 * 
	 * @param transform
	 *            The transform matrix.
	 */
	public WarpTransform(double[] transform, int originalWidth, int originalHeight)
	{
		warp.setMatrix(transform);
		this.originalWidth = originalWidth;
		this.originalHeight = originalHeight;
		// The output size comes from mapPoint on the original width and height, so it follows the
		// matrix.
		outBounds = new Rect(new Point2(), mapPoint(this.originalWidth, this.originalHeight));
		outPixels = new int[getOutBounds().getWidth() * getOutBounds().getHeight()];
	}

	private static int interpolate(int start, int end, double ratio)
	{
		// Each channel is mixed linearly and rounded, e.g. start 100 and end 200 at ratio 0.25
		// give 125.
		byte alpha = TypeUtils.toByte(MathUtils.round((start >> 24 & 0xFF) * (1 - ratio) + (end >> 24 & 0xFF) * ratio));
		byte red = TypeUtils.toByte(MathUtils.round((start >> 16 & 0xFF) * (1 - ratio) + (end >> 16 & 0xFF) * ratio));
		byte green = TypeUtils.toByte(MathUtils.round((start >> 8 & 0xFF) * (1 - ratio) + (end >> 8 & 0xFF) * ratio));
		byte blue = TypeUtils.toByte(MathUtils.round((start & 0xFF) * (1 - ratio) + (end & 0xFF) * ratio));
		// Masking with 0xFF undoes the sign extension of the bytes before the channels are
		// repacked.
		return (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
	}

	/**
	 * Gets the transformed pixels.
	 * 
	 * @return The transformed pixels.
	 */
	public final int[] getOutPixels()
	{
		return outPixels;
	}

	/**
	 * Gets the output bounds.
	 * 
	 * @return The bounds.
	 */
	public final Rect getOutBounds()
	{
		return outBounds.copy();
	}

	/**
	 * Renders the pixels.
	 * 
	 * @param bounds
	 *            The bounds.
	 * @param pixels
	 *            The pixels.
	 * @param leftBottomOffset
	 *            The left bottom offset.
	 * @param rightTopOffset
	 *            The right top offset.
	 */
	@Override
	public final void render(Rect bounds, int[] pixels, Point2 leftBottomOffset, Point2 rightTopOffset)
	{	
		int[] outPixels = getOutPixels();
		int plotHeight = getOutBounds().getHeight();
		int plotWidth = getOutBounds().getWidth();

		int left = originalWidth;
		int top = originalHeight;
		double xcenter = plotWidth / 2.0;
		double ycenter = plotHeight / 2.0;
		double left_x = originalWidth / 2.0;
		double left_y = originalHeight / 2.0;		
		int indexInOutPixels = 0;

		if (outPixels != null)
		{
			double[] t = warp.getInverseMatrix();

			// x and y is the coordinate of the destination image 
			// srcX and srcY is the coordinate of the source image

			PointD dim = warp.getScale();
			// The y component is the y scale over itself, so only the x ratio shapes the
			// coordinates below.
			PointD off = new PointD(dim.getX() / dim.getY(), dim.getY() / dim.getY());
			for (int y = 0; y < plotHeight; y++)
			{
				// Coordinates are taken relative to the output centre and scaled by the square
				// root of each axis scale.
				double yCoord = (y - ycenter) * MathUtils.sqrt(dim.getY());
				for (int x = 0; x < plotWidth; x++)
				{
					double xCoord = (x - xcenter) / (off.getX() * off.getX()) * MathUtils.sqrt(dim.getX());
					double xLeft = t[0] * xCoord - t[2] * yCoord;
					double yLeft = -t[1] * xCoord + t[3] * yCoord;

					// Rescaling and adding the source half-size gives a fractional source
					// position.
					double deltaX = xLeft * MathUtils.sqrt(dim.getX()) + left_x;
					double deltaY = yLeft * MathUtils.sqrt(dim.getY()) + left_y;
					double remain_x = deltaX - TypeUtils.toInt(deltaX);
					int srcX = TypeUtils.toInt(deltaX);
					int srcY = TypeUtils.toInt(deltaY);
					
					// Points at least one pixel inside the right and bottom edges blend with their
					// right neighbour, which is then in range; e.g. deltaX 12.3 mixes pixels 12
					// and 13 at weight 0.3.
					if (deltaX >= 0.0 && deltaX < left - 1 && deltaY >= 0.0 && deltaY < top - 1)
					{
						// blend the source pixel with its right neighbour
						int c1 = pixels[srcY * originalWidth + srcX];
						int c2 = pixels[srcY * originalWidth + srcX + 1];
						outPixels[indexInOutPixels++] = interpolate(c1, c2, remain_x);
					}
					else if (deltaX >= 0.0 && deltaX < left && deltaY >= 0.0 && deltaY < top)
					{
						// Points in the last column or row copy the truncated source pixel without
						// blending.
						outPixels[indexInOutPixels++] = pixels[TypeUtils.toInt(deltaY) * originalWidth + TypeUtils.toInt(deltaX)];
					}
					else
					{
						// Points that fall outside the source become 0.
						outPixels[indexInOutPixels++] = 0;
					}
				}
			}
		}
	}

	private Size2 mapPoint(int x, int y)
	{
		double[] t = warp.getMatrix();
		double z = warp.getNormalizer();
		// Absolute values keep extents positive under negative matrix terms; e.g. the identity
		// matrix with normalizer 1 maps 100 by 50 to 100 by 50.
		int fx = TypeUtils.toInt(MathUtils.round(MathUtils.abs(x * t[0] / z) + MathUtils.abs(y * t[2] / z)));
		int fy = TypeUtils.toInt(MathUtils.round(MathUtils.abs(x * t[1] / z) + MathUtils.abs(y * t[3] / z)));
		return new Size2(fx, fy);
	}
}
