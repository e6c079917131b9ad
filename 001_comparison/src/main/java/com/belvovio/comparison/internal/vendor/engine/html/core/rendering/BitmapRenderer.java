/*
 * Renders each vector graphics page to a single raster image. The inherited initialize builds the
 * bitmap and graphics. renderPage corrects the resolution when either page side is in pixels, then
 * writes the bitmap to the document canvas in the configured image format. Finally it disposes the
 * graphics and bitmap. The page options it creates carry mode 1.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.rendering;

import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.c.a.h.imaging.BaseRenderer;
import com.belvovio.comparison.internal.c.a.h.imaging.drawing.VectorGraphics;

/// Represents the bitmap renderer of vector graphics document.
public class BitmapRenderer extends PageRenderer {
    /// Initializes a new instance of the BitmapRenderer class.
    ///
    /// @param document The vector graphics document.
    public BitmapRenderer(VectorGraphics document) {
        super(document);
    }

    /// Create the page options.
    ///
    /// @return The page options.
    @Override
    public BaseRenderer.ModeState createPageOptions() {
        final BaseRenderer.ModeState result = new BaseRenderer.ModeState();
        // Sets mode 1, where TiffRenderer sets 0. This is the only difference between the page
        // options the two renderers create.
        result.setMode(1);
        return result;
    }

    /// Renders the page.
    @Override
    public void renderPage() {
        // When a side is in PX, initialize drew at 96 dpi so that the pixel count matches the CSS
        // pixels. Here the configured resolutions are applied afterwards. For example, an 800px
        // width with 300 dpi keeps 800 pixels but is saved with 300 dpi.
        if (CssLength.isEqual(getDocument().getOptions().getPageSetup().getAnyPage().getSize()
                .getWidth().getUnit(), CssLength.PX)
                || CssLength.isEqual(getDocument().getOptions().getPageSetup()
                .getAnyPage().getSize().getHeight().getUnit(), CssLength.PX))
            getBitmap().setResolution((float)getDocument().getOptions()
                                                             .getHorizontalResolution().getValue(CssLength.DPI), (float)getDocument()
                                                             .getOptions().getVerticalResolution()
                                                             .getValue(CssLength.DPI));
        // getImageFormat maps codes 1 to 5 to JPEG, PNG, BMP, GIF or TIFF. Any other code throws
        // NotSupportedException before save runs, and then the disposals below are skipped.
        getBitmap().save(getDocument().getCanvas(),
                                        getImageFormat(getDocument().getOptions().getFormat()));
        // Ends this page's drawing surfaces, so the next page needs a new initialize call to
        // rebuild the bitmap and graphics.
        getGraphics().dispose();
        getBitmap().dispose();
    }
}
