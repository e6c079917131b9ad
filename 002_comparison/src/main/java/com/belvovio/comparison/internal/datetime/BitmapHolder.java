/*
 * Wraps a BufferedImage together with its image type and resolution for subclasses, which fill it
 * through init or setImage. updateResolution only decides whether the resolution getters report a
 * fixed 96 dpi, and applyDefaultResolution later swaps in a real 96x96 resolution and clears that
 * flag. close flushes and drops the image, and dispose just calls it.
 */
package com.belvovio.comparison.internal.datetime;

import java.awt.image.BufferedImage;

public class BitmapHolder
{
	private BufferedImage image;
	private int imageType;
	private ImageResolution resolution;
	private boolean useDefaultResolution;

	protected BitmapHolder()
	{
	}

	public final void dispose()
	{
		this.close();
	}

	public final void close()
	{
		// The null check lets close run more than once without error.
		if (image != null)
		{
			image.flush();
			image = null;
		}
	}

	protected final void setImage(BufferedImage image)
	{
		this.image = image;
	}

	protected final void init(BufferedImage image, int imageType, ImageResolution resolution)
	{
		this.image = image;
		this.imageType = imageType;
		this.resolution = resolution;
	}

	final BufferedImage getImage()
	{
		return image;
	}

	public final int getImageType()
	{
		return imageType;
	}

	/**
	 * Both size getters need an image that is set and not yet closed, since they read it directly.
	 */
	public final int getWidth()
	{
		return image.getWidth();
	}

	public final int getHeight()
	{
		return image.getHeight();
	}

	public final float getHorizontalResolution()
	{
		if (useDefaultResolution)
		{
			return (float)96;
		}
		else
		{
			return (float)resolution.getHorizontalResolution();
		}
	}

	public final float getVerticalResolution()
	{
		if (useDefaultResolution)
		{
			return (float)96;
		}
		else
		{
			return (float)resolution.getVerticalResolution();
		}
	}

	protected final void updateResolution(ImageResolution resolution, int compression) throws Exception
	{
		// When hasNoResolution is true, resolution is not dereferenced, so it may then be null.
		this.useDefaultResolution = ImageTypeUtil.hasNoResolution(compression) || resolution.isEmpty();
	}

	//Replaces the resolution with 96x96 dpi, computed from the image size,
	//when the image is flagged to use the default resolution.
	protected final void applyDefaultResolution()
	{
		if (useDefaultResolution)
		{
			// Uses the current image size, so an image must be set first. Clearing the flag makes
			// the getters read this new resolution.
			resolution = ImageResolution.create(this.getWidth(), this.getHeight(), 96.0, 96);
			useDefaultResolution = false;
		}
	}

}
