/*
 * Computes image rectangles in one coordinate space. An animation frame's bounds are shifted by
 * its frame offset, and a container's bounds are the union of its own bounds and those of its
 * pages. offsetBy clips a rectangle to an origin rectangle and makes it relative to the origin's
 * top-left corner; relativeBounds feeds getFrameBounds into offsetBy.
 */
package com.belvovio.comparison.internal.shapegeom;

import com.belvovio.comparison.internal.imaging2.AnimationFrame;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageContainer;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.casting.TypeCaster;

public final class ShapeBounds {
    private ShapeBounds() {
    }

    /**
     * Starts from the image's own frame bounds and unions in the frame bounds of each page. A
     * non-container image, or a container whose page array is null, yields the frame bounds alone.
     */
    public static Rectangle2 unionBounds(Image image) {
        Rectangle2 bounds = getFrameBounds(image);
        if (TypeCaster.isInstance(image, ImageContainer.class)) {
            Image[] pages = ((ImageContainer) image).getPages();
            if (pages != null) {
                for (Image page : pages) {
                    bounds = Rectangle2.union(bounds, getFrameBounds(page));
                }
            }
        }

        return bounds;
    }

    /**
     * Works on a copy of rectangle, so the caller's rectangle is left as it was. The copy is
     * clipped to origin, then shifted by the negated origin corner: with origin at (10,20), a
     * point at (15,25) ends at (5,5).
     */
    public static Rectangle2 offsetBy(Rectangle2 origin, Rectangle2 rectangle) {
        Rectangle2 result = rectangle.copy();
        result.intersect(origin);
        result.offset(-origin.getX(), -origin.getY());
        return result;
    }

    public static Rectangle2 relativeBounds(Image image, Rectangle2 rectangle) {
        return offsetBy(getFrameBounds(image), rectangle);
    }

    public static Rectangle2 getFrameBounds(Image image) {
        // The translation is applied to a copy, not to the rectangle that getBounds returned. A
        // frame with left 5 and top 3 moves bounds at (0,0) to (5,3).
        Rectangle2 bounds = image.getBounds().copy();
        if (TypeCaster.isInstance(image, AnimationFrame.class)) {
            AnimationFrame frame = (AnimationFrame) image;
            bounds.translate(new Point2(frame.getFrameLeft(), frame.getFrameTop()));
        }

        return bounds;
    }
}
