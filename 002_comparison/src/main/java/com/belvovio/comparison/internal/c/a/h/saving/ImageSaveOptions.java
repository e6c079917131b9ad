package com.belvovio.comparison.internal.c.a.h.saving;

import com.belvovio.comparison.internal.vendor.engine.html.rendering.image.ImageRenderingOptions;

/// <summary>
/// Represents the options for saving a document to images.
/// </summary>
public class ImageSaveOptions extends ImageRenderingOptions
{
	/// <summary>
	/// Creates an instance of <see cref="ImageSaveOptions" /> class.
	/// </summary>
	public ImageSaveOptions()
	{
		// Extends the image rendering options rather than SaveOptions, so it does not get the
		// ResourceHandlingOptions that SaveOptions creates.
		super();
	}

	/// <summary>
	/// Creates an instance of <see cref="ImageSaveOptions" /> class with the specified image format.
	/// </summary>
	/// <param name="imageFormat">The image format.</param>
	public ImageSaveOptions(int imageFormat)
	{
		// The format value is passed to the rendering options unchanged.
		super(imageFormat);
	}
}
