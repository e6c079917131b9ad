/*
 * Maps rectangles into screen pixels for one page by routing each request to a
 * ScreenCoordinateTransform method chosen by CoordinateConversion. The constructor's width and
 * height become page bounds at origin 0,0; the height is also kept on its own and feeds only the
 * inch conversion.
 */
package com.belvovio.comparison.common.coordinates;

import com.belvovio.comparison.result.Rectangle;

public class PageCoordinateTransform implements CoordinateTransform {

    private final ScreenCoordinateTransform screenTransform;

    // Size of the page
    private Rectangle pageBounds;

    private float pageHeight;

    public PageCoordinateTransform(float pageWidth, float pageHeight) {
        this.pageHeight = pageHeight;
        this.setPageBounds(new Rectangle(0.0, 0.0, pageWidth, pageHeight));
        this.screenTransform = new DefaultScreenCoordinateTransform(new Rectangle(getPageBounds()));
    }

    public final Rectangle getPageBounds() {
        if (this.pageBounds == null) {
            this.pageBounds = new Rectangle();
        }
        return new Rectangle(pageBounds);
    }

    @Override
    public final void setPageBounds(Rectangle pageBounds) {
        this.pageBounds = new Rectangle(pageBounds);
    }

    public final float getPageHeight() {
        return this.pageHeight;
    }

    @Override
    public final Rectangle transform(Rectangle bounds, CoordinateConversion conversion) {
        Rectangle result;
        // Pushes the current page bounds into the screen transform on every call, so a
        // setPageBounds made after construction takes effect here; the separate pageHeight is not
        // changed by it.
        this.screenTransform.setBounds(new Rectangle(getPageBounds()));
        switch (conversion) {
            case CARTESIAN_TO_SCREEN_COORDINATES: {
                // Each branch hands over a new Rectangle built from the input because the screen
                // methods write into the rectangle they receive.
                result = this.screenTransform.cartesianToScreen(new Rectangle(bounds));
                break;
            }
            case PAGE_TO_SCREEN_COORDINATES: {
                result = this.screenTransform.pageToScreen(new Rectangle(bounds));
                break;
            }
            case POINT_TO_PIXEL_COORDINATES: {
                result = this.screenTransform.pointToPixel(new Rectangle(bounds));
                break;
            }
            case INCHES_TO_PIXEL_COORDINATES: {
                result = this.screenTransform.inchesToPixel(new Rectangle(bounds), this.getPageHeight());
                break;
            }
            default: {
                result = bounds;
                break;
            }
        }
        return result;
    }
}
