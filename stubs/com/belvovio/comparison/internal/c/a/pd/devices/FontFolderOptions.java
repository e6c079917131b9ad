package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.pdf.AnnotationFlags;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PageBoxType;
import com.belvovio.comparison.internal.pdf.PageRenderer;
import com.belvovio.comparison.internal.pdf.Point2;
import com.belvovio.comparison.internal.pdf.internal.color.RenderTarget;
import com.belvovio.comparison.internal.pdf.internal.raster.BitmapCanvas;

/**
 * Stand-in for the PDF engine's page renderer, in place of the tree's file of this path, which
 * needs the engine's rendering core (render parameters, content renderers, font programs: about 45
 * classes that stand nowhere). It renders the page with PDFBox (see pdf.PageRenderer) into a
 * bitmap of the given width and height, else at the resolution, else at the size of the page's
 * box; the origin, rotation, flags and box type are not applied.
 */
class FontFolderOptions {
    private final Page2 page;
    private final int width;
    private final int height;
    private final Resolution resolution;

    public FontFolderOptions(Page2 page, Point2 offset, int width, int height, Resolution dpi, int mode,
                             AnnotationFlags flags, PageBoxType type) {
        this.page = page;
        this.width = width;
        this.height = height;
        this.resolution = dpi;
    }

    public RenderTarget render() {
        return new BitmapCanvas(PageRenderer.render(page, resolution, width, height));
    }
}
