/*
 * Converts rectangles from page, cartesian, point or inch units into screen pixel space, using a
 * stored page size. Each method overwrites the rectangle it receives and returns that same object.
 */
package com.belvovio.comparison.common.coordinates;

import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.result.Rectangle;

/**
 * Default implementation of {@code ScreenCoordinateTransform}.
 *
 */
public class DefaultScreenCoordinateTransform implements ScreenCoordinateTransform {
    // Size of the page
    private Rectangle bounds;

    public DefaultScreenCoordinateTransform(Rectangle bounds) {
        setBounds(new Rectangle(bounds));
    }

    public final Rectangle getBounds() {
        if (this.bounds == null) {
            this.bounds = new Rectangle();
        }
        return new Rectangle(bounds);
    }

    @Override
    public final void setBounds(Rectangle bounds) {
        this.bounds = new Rectangle(bounds);
    }

    @Override
    public final Rectangle pageToScreen(Rectangle bounds) {
        // Y is measured from the top: height 792 and y 100 give 692, which pointToPixel then
        // scales to about 922.6.
        bounds.setY(this.getBounds().getHeight() - bounds.getY());
        return this.pointToPixel(bounds);
    }

    @Override
    public final Rectangle cartesianToScreen(Rectangle bounds) {
        // Shifts the origin from the page centre: width 600, height 800, x 10, y 20 give y 380 and
        // x 310, while width and height stay as given.
        bounds.setY(this.getBounds().getHeight() - (this.getBounds().getHeight() / 2 + bounds.getY()));
        bounds.setX(this.getBounds().getWidth() / 2 + bounds.getX());
        return bounds;
    }

    @Override
    public final Rectangle inchesToPixel(Rectangle bounds, float pageHeight) {
        // 0.010416667 inches per pixel (96 DPI)
        bounds.setX(this.getBounds().getX() / 0.010416667f);
        bounds.setY(this.getBounds().getY() / 0.010416667f);
        bounds.setWidth(this.getBounds().getWidth() / 0.010416667f);
        bounds.setHeight(this.getBounds().getHeight() / 0.010416667f);
        bounds.setX(MathUtils.toCoordinate(bounds.getWidth() / 2 - bounds.getX()));
        bounds.setY(pageHeight / 0.010416667f - bounds.getY() - bounds.getHeight() / 2);
        return bounds;
    }

    @Override
    public final Rectangle pointToPixel(Rectangle bounds) {
        // At 1.3333 pixels per point, 72 points become about 96 pixels.
        float pixelPointRate = 1.3333f;
        bounds.setX(bounds.getX() * pixelPointRate);
        bounds.setY(bounds.getY() * pixelPointRate);
        bounds.setWidth(bounds.getWidth() * pixelPointRate);
        bounds.setHeight(bounds.getHeight() * pixelPointRate);
        return bounds;
    }

}
