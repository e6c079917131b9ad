/*
 * Holds the settings that page-to-image devices share: pixel size, resolution, rotation, margins,
 * page box type and origin. It turns a page into a render target built from those settings.
 * Subclasses call renderPage from their save overloads, encode the returned target, then dispose
 * of it. Settings are read at each renderPage call, so setters must run before saving for their
 * values to take effect.
 */
package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.pdf.internal.color.RenderTarget;
import com.belvovio.comparison.internal.pdf.internal.drawing.RectF;
import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentException;
import com.belvovio.comparison.internal.pdf.internal.raster.BitmapCanvas;
import com.belvovio.comparison.internal.pdf.exceptions.InvalidParameterException;
import com.belvovio.comparison.internal.pdf.AnnotationFlags;
import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PageBoxType;
import com.belvovio.comparison.internal.pdf.Point2;

/// <summary>
/// Base class for devices which render a page to an image.
/// </summary>

public abstract class ImageDevice extends StreamDevice {

    /**
     * This is the target size in pixels. It stays 0 when a constructor without width and height is
     * used.
     */
    private int width;
    private int height;
    private Resolution resolution;

    public void setCropBox(PageBoxType cropBox) {
        this.cropBox = cropBox;
    }

    public AnnotationFlags getMargins() {
        return margins;
    }

    public void setMargins(AnnotationFlags margins) {
        this.margins = margins;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /// <summary>
    /// Gets the resolution.
    /// </summary>
    /// <value>
    /// The resolution.
    /// </value>
    public Resolution getResolution() {
        return resolution;
    }
    /// <summary>
    /// Gets the width.
    /// </summary>
    /// <value>
    /// The width.
    /// </value>
    public int getWidth() {
        return width;
    }
    /// <summary>
    /// Gets the height.
    /// </summary>
    /// <value>
    /// The height.
    /// </value>
    public int getHeight() {
        return height;
    }
    private Point2 origin = new Point2(0, 0);
    private float scale = 1f;
    private RectF region = new RectF();
    private boolean enabled = false;
    private int rotation = 0;
    private AnnotationFlags margins = new AnnotationFlags();
    /**
     * This is the page box passed to the renderer. It defaults to PageBoxType.CropBox.
     */
    private PageBoxType cropBox = PageBoxType.CropBox;

    private static boolean strict = true;
    private DoubleRectangle rectangle = null;
    /**
     * Resolution defaults to 150 DPI, and width and height are left at 0.
     */
    public ImageDevice() {
        this.resolution = new Resolution(150);
    }

    public ImageDevice(Resolution documentStyles) {
        this.resolution = documentStyles;
    }

    public ImageDevice(int width, int height) {
        // Delegates to the full constructor with the same 150 DPI default as the no-argument
        // constructor.
        this(width, height, new Resolution(150));
    }

    public ImageDevice(int width, int height, Resolution documentStyles) {
        this.width = width;
        this.height = height;
        this.resolution = documentStyles;
    }

    /// <summary>
    /// Renders the specified page.
    /// </summary>
    /// <param name="page">The page.</param>
    /// <exception cref="ArgumentException">Page is null</exception>
    RenderTarget renderPage(Page2 page) {
        // A null page is rejected before any renderer is built, so no rendering work starts.
        if (page == null)
            throw new ArgumentException("Page is null" );
        // Bundles the page with this device's current settings. The drawing itself happens in
        // render().
        FontFolderOptions renderer = new FontFolderOptions(page, this.origin, this.getWidth(), this.getHeight(), this.getResolution(), this.getRotation(), this.getMargins(), this.cropBox);

        if (this.rectangle != null) {
            // The crop rectangle needs a positive height and width, each no larger than the page's
            // media box. For a media box 612 wide, a width of 0 or 700 throws, while 612 passes.
            if (rectangle.getHeight() <= 0 || rectangle.getHeight() > page.getMediaBoxEntry().getHeight()
                    || rectangle.getWidth() <= 0 || rectangle.getWidth() > page.getMediaBoxEntry().getWidth()) { //throw exception if rectangle has wrong parameters.
                throw new InvalidParameterException(
                        "Rectangle has falls parametrs");
            }
            // The cast assumes render() returns a BitmapCanvas here. Any other RenderTarget type
            // fails with ClassCastException.
            BitmapCanvas pixel = (BitmapCanvas) renderer.render();
            pixel.setCropRectangle(this.rectangle);
            return pixel;
        } else {
            return renderer.render();
        }
    }
}
