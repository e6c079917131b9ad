package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.c.a.pd.Page;
import com.belvovio.comparison.internal.c.a.pd.Point;
import com.belvovio.comparison.internal.c.a.pd.Rectangle;
import com.belvovio.comparison.internal.c.a.pd.RenderingOptions;
import com.belvovio.comparison.internal.c.a.pd.exceptions.IndexOutOfRangeException;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.RenderedImage;
import com.belvovio.comparison.internal.c.a.pd.internal.clipping.ClippedImage;
import com.belvovio.comparison.internal.c.a.pd.internal.rendering.RenderSettings;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentNullException;

/**
 * Abstract base class for all classes targeted to produce image output.
 */
public abstract class ImageDevice extends PageDevice {

    /**
     * Width and height stay 0 unless a constructor sets them. Both are passed to the renderer as
     * given.
     */
    private int width;
    private int height;
    /**
     * Held by reference, so later changes through the Resolution setters also affect this device.
     */
    private Resolution resolution;
    private Point origin = new Point(0.0, 0.0);
    private float scale = 1;

    private RenderSettings renderSettings = new RenderSettings();
    private boolean antiAliasing = false;
    private int formPresentationMode = 0;
    private RenderingOptions renderingOptions = new RenderingOptions();
    private int coordinateType = 1;
    /**
     * Static, so the value is shared by every device. The shown code never changes it from true.
     */
    private static boolean shadingPerformanceHigh = true;
    private Rectangle clipRectangle = null;


    /**
     * Indicates whether shading performance is high.
     *
     * @return boolean
     */
    public static boolean isShadingPerformanceHigh() {
        return shadingPerformanceHigh;

    }


    public void setCoordinateType(int value) {
        this.coordinateType = value;
    }

    public RenderingOptions getRenderingOptions() {
        return renderingOptions;
    }

    public void setRenderingOptions(RenderingOptions value) {
        this.renderingOptions = value;

    }

    public int getFormPresentationMode() {
        return formPresentationMode;
    }

    public void setFormPresentationMode(int value) {
        this.formPresentationMode = value;

    }


    /**
     * Gets the resolution in DPI
     *
     * @return the resolution
     */
    public Resolution getResolution() {
        return resolution;

    }

    /**
     * Gets the width in pixels of the bitmap to create.
     *
     * @return the width
     */
    public int getWidth() {
        return width;

    }

    /**
     * Gets the height in pixels of the bitmap to create.
     *
     * @return the height
     */
    public int getHeight() {
        return height;

    }

    /**
     * Initializes a new instance of the {@link ImageDevice} class.
     */
    public ImageDevice() {
        // Defaults to 150 DPI on both axes when no resolution is given.
        resolution = new Resolution(150);

    }

    /**
     * Initializes a new instance of the {@link ImageDevice} class.
     *
     * @param nResolution The desired resolution.
     */
    public ImageDevice(Resolution nResolution) {
        resolution = nResolution;

    }

    /**
     * Initializes a new instance of the {@link ImageDevice} class.
     *
     * @param width The width (in pixels) of the bitmap to create
     * @param height The height (in pixels) of the bitmap to create
     */
    public ImageDevice(int width, int height) {
        this(width, height, new Resolution(150));
    }

    /**
     * Initializes a new instance of the {@link ImageDevice} class.
     *
     * @param width The width (in pixels) of the bitmap to create
     * @param height The height (in pixels) of the bitmap to create
     * @param nResolution The desired resolution.
     */
    public ImageDevice(int width, int height, Resolution nResolution) {
        this.width = width;
        this.height = height;
        resolution = nResolution;

    }


    /**
     * Renders image from page
     *
     * @param page the page to render
     * @return the rendered image, clipped when a clip rectangle is set
     */
    RenderedImage renderPage(Page page) {
        // Rejects a null page before any renderer is built.
        if (page == null) {
            throw new ArgumentNullException("Page is null");
        }

        ImageRenderer rendered = new ImageRenderer(page, origin, getWidth(), getHeight(), getResolution(),
                getFormPresentationMode(), getRenderingOptions(), coordinateType);
        if (clipRectangle != null) {
            // Only size is checked, not position. Each side must be positive and no larger than
            // the media box. For example, a 612x792 box accepts a clip height of 792 but not 793
            // or 0.
            if (clipRectangle.getHeight() <= 0 || clipRectangle.getHeight() > page.getMediaBox().getHeight()
                    || clipRectangle.getWidth() <= 0 || clipRectangle.getWidth() > page.getMediaBox().getWidth()) {
                throw new IndexOutOfRangeException("Rectangle has falls parametrs");
            }
            // The clip is set on the built image, not passed to the renderer. The cast fails if
            // build returns another kind of image.
            ClippedImage clippedImage = (ClippedImage) rendered.build();
            clippedImage.setClipRectangle(clipRectangle);
            return clippedImage;
        } else {
            return rendered.build();
        }
    }
}
