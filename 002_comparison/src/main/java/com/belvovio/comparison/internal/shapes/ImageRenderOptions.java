package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.system.layout.LayoutContext;

/**
 * Provides a set of options available for rendering of the slide to image. 
 */
public class ImageRenderOptions extends RenderingOptionsBase implements IImageRenderOptions{
	/**
	 * Each options object owns its own context, and the constructor attaches it.
	 */
	private LayoutContext context = new LayoutContext();

	/**
	 * Specifies that a slide should be rendered even if it is hidden. 
	 */
	private boolean showHiddenSlides ;

	public final boolean getShowHiddenSlides() 
	{ return showHiddenSlides; }

	LayoutContext getContext() { return context; }

	/**
	 * Every construction attaches a new context to the shared LayoutContext.instance.
	 */
	public ImageRenderOptions() {
		LayoutContext.instance.attach(this.context);
	}

	/**
	 * Horizontal resolution in dpi
	 */
	private long dpiX = 96;
	/**
	 * Both resolutions default to 96. No setter is declared in this class.
	 */
	public long getDpiX() { return  this.dpiX; }

	/**
	 * Vertical resolution in dpi
	 */
	private long dpiY = 96;
	public long getDpiY() { return this.dpiY; }

	/**
	 * Compression defaults to 0 and the pixel format to 32. Neither has a setter here.
	 */
	private int compressionType = 0;
	/**
	 * PNG file compression level.
	 */
	public int getCompressionType() { return this.compressionType; }

	private int pixelFormat = 32;
	/**
	 * Gets the pixel format used to render the slide.
	 */
	public int getPixelFormat() { return pixelFormat; }
}
