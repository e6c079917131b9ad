package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.c.a.pd.Rectangle;
import com.belvovio.comparison.internal.c.a.pd.RenderingOptions;

import java.util.logging.Logger;

/**
 * A {@link DocumentDevice} implementation for TIFF output.
 */
public final class TiffDevice extends DocumentDevice {
    private static final Logger logger = Logger.getLogger(TiffDevice.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }

    /**
     * Initializes a new instance of the {@link TiffDevice} class.
     */
    public TiffDevice() {

        // These run after the field initializers, so the TiffSettings created at the declaration
        // is replaced by this one.
        resolution = new Resolution(150);
        settings = new TiffSettings();
    }

    private Resolution resolution;

    /**
     * TIFF specified settings.
     */
    private TiffSettings settings = new TiffSettings();

    /**
     * The start page, end page and page count all default to 0.
     */
    private int startPage = 0;

    private int endPage = 0;

    private int pageCount = 0;

    private boolean cropToContent = false;

    private RenderingOptions renderingOptions = new RenderingOptions();

    /**
     * Rectangular area to clip.
     */
    private Rectangle clipRectangle = null;
}
