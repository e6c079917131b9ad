/*
 * Holds the settings shared by renderers that draw a page into an image: resolution, origin, width
 * and height, form presentation mode, render state, page clipping and coordinate type. createImage
 * bundles these into a PageRenderer2 and returns the RenderSession it produces. Subclasses then
 * encode that session and dispose it.
 */
package com.belvovio.comparison.internal.core.formats.pdf.rendering;

import com.belvovio.comparison.internal.pdf.annotation2.PdfPage;
import com.belvovio.comparison.internal.pdf.annotation2.Point2;
import com.belvovio.comparison.internal.core.formats.pdf.RenderState;
import com.belvovio.comparison.internal.core.formats.pdf.engine.drawing.Rectangle2;
import com.belvovio.comparison.internal.core.formats.pdf.engine.imaging.RenderSession;

public abstract class ConfiguredPageRenderer extends PageRenderer {
    private int width;
    private int height;

    private Location resolution;
    private Point2 origin = new Point2(0.0, 0.0);
    private float scale = (float) 1.0;
    private Rectangle2 drawingState = new Rectangle2();
    private boolean smoothing = false;
    private int formPresentationMode = 0;
    private boolean clipToPage = false;
    private RenderState renderContext = new RenderState();

    public RenderState getRenderContext() {
        return renderContext;
    }


    public int getFormPresentationMode() {
        return formPresentationMode;
    }

    public Location getResolution() {
        return resolution;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    boolean isClipToPage() {
        return clipToPage;
    }

    /**
     * With no argument the resolution is 150 on both axes, through Location's single-value
     * constructor.
     */
    public ConfiguredPageRenderer() {
        resolution = new Location(150);
    }

    public ConfiguredPageRenderer(Location resolution) {
        this.resolution = resolution;
    }

    /**
     * Called by subclasses' renderPage, and the caller must dispose the returned session. A null
     * page throws before any renderer is built.
     */
    RenderSession createImage(PdfPage page) {
        if (page == null) {
            throw new com.belvovio.comparison.internal.core.formats.pdf.engine.system.lang.NullArgumentException("Page is null");
        }
        // Origin is (0,0) and coordinateType is 1, as initialised, and every setting is read at
        // call time.
        PageRenderer2 renderer = new PageRenderer2(page, origin, getWidth(), getHeight(), getResolution(),
                getFormPresentationMode(), getRenderContext(), isClipToPage(), coordinateType);
        return renderer.renderPage();
    }

    private int coordinateType = 1;
    /**
     * A static flag shared by all instances and read through isShadingPerformanceHigh, true as
     * initialised.
     */
    private static boolean shadingPerformance = true;

    public static boolean isShadingPerformanceHigh() {
        return shadingPerformance;
    }
}
