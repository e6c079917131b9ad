package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.formats.pdf.rendering.Location;

import java.util.logging.Logger;

/**
 * The layout information for a rendered page element.
 */
public final class PdfPageElementLayout {
    /**
     * Records are not passed to parent handlers.
     */
    private static final Logger logger = Logger.getLogger(PdfPageElementLayout.class.getName());
    private Rectangle2 bounds;
    private PdfImage owner;
    private Location dimensions;
    private RenderSettings context;
    private PdfPage page;
    private int index;

    static {
        logger.setUseParentHandlers(false);
    }

    /**
     * Creates an instance of the {@link PdfPageElementLayout} class.
     */
    PdfPageElementLayout(PdfPage page, PdfImage owner, double x, double y, double width, double height, int rows, int columns, RenderSettings context, int index) {
        // Width and height become corner coordinates. For example, x 10, y 20, width 100 and
        // height 50 give (10, 20, 110, 70).
        this.bounds = new Rectangle2(x, y, x + width, y + height);
        this.owner = owner;
        // Rows and columns are stored together as one Location.
        this.dimensions = new Location(rows, columns);
        this.context = context;
        this.page = page;
        this.index = index;
    }

    /**
     * Gets the bounds of the element to draw.
     */
    public Rectangle2 getBounds() {
        return this.bounds;
    }

    /**
     * Gets the owner of this layout.
     */
    public PdfImage getOwner() {
        return this.owner;
    }
}
