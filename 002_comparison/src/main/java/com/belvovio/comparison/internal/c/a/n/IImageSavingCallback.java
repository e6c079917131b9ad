package com.belvovio.comparison.internal.c.a.n;

/**
 * Provides a notification that an image file is about to be created.
 */
public interface IImageSavingCallback {
	/**
	 * Reaches the HTML writer through HtmlSaveOptions, whose callback starts as null.
	 */
	void imageSaving(ImageSavingArgs args);
}
