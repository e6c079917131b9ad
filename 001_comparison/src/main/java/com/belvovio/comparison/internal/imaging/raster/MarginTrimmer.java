/*
 * Finds all four content edges of an image by pairing a ContentBoundsScanner for top and left with
 * a LayoutRenderer whose getBottom and getRight supply bottom and right; hasBounds needs both.
 */
package com.belvovio.comparison.internal.imaging.raster;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderDispatch;

public class MarginTrimmer extends BoundedFilter {
    private final LayoutRenderer bottomRightScanner;
    private final ContentBoundsScanner topLeftScanner;

    public MarginTrimmer(ImageBase source, int background) {
        super(source, background);
        this.bottomRightScanner = new LayoutRenderer(source, background);
        this.topLeftScanner = new ContentBoundsScanner(source, background);
    }

    @Override
    public boolean hasBounds() {
        return this.topLeftScanner.hasBounds() && this.bottomRightScanner.hasBounds();
    }

    public int getTop() {
        return this.topLeftScanner.getTop();
    }

    public int getLeft() {
        return this.topLeftScanner.getLeft();
    }

    public int getBottom() {
        return this.bottomRightScanner.getBottom();
    }

    public int getRight() {
        return this.bottomRightScanner.getRight();
    }

    @Override
    public void render(Rect rect) {
        RenderDispatch.dispatch(rect.toRectangle2(), this.topLeftScanner, this.source);
        // The second scan runs only after a top-left hit that is not already on the last row and
        // last column of the rect: for a 100 by 100 rect at 0,0, top 99 with left 99 skips it.
        if (topLeftScanner.hasBounds() && (this.getTop() < rect.getY() + rect.getHeight() - 1 || getLeft() < rect.getX() + rect.getWidth() - 1)) {
            RenderDispatch.dispatch(rect.toRectangle2(), this.bottomRightScanner, this.source);
        }
    }
}
