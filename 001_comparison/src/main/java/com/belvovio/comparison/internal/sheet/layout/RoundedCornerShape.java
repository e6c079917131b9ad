/*
 * Draws a rectangle with rounded corners and computes its inner text bounds. The corner radius is
 * a share of the shorter side: the first geometry adjust value divided by adjustDivisor, or else
 * 0.2. buildPath turns the radius into four quarter arcs, and measure uses the same radius to
 * inset the bounds when resolveBounds reports false. render refreshes the model shape's layout
 * before the base class draws.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.runtime.system.AdjustmentScaler;
import com.belvovio.comparison.internal.sheet.layout.runtime.system.drawing.RectangleF;
import com.belvovio.comparison.internal.sheet.layout.runtime.system.drawing.SizeF;
import com.belvovio.comparison.internal.sheet.layout.runtime.system.drawing.geometry.GraphicsPath;

class RoundedCornerShape extends BaseShape {
    private boolean cornerRoundingEnabled;

    RoundedCornerShape(Canvas2 canvas, float x, float y, ShapeModel shapeModel) throws Exception {
        super(canvas, x, y, shapeModel);
        this.cornerRoundingEnabled = false;
    }

    /**
     * For 100 by 50 bounds with no adjust values, the radius is 10 and the diameter 20; with an
     * adjust value, the divisor scales it instead.
     */
    private float getCornerDiameter(RectangleF bounds) {
        float radius;
        if (this.model.getGeometry() != null) {
            if (this.model.getGeometry().adjustValues.size() > 0) {
                radius = Math.min(bounds.getWidth(), bounds.getHeight()) * AdjustmentScaler.toFloat(this.model.getGeometry().adjustValues.get(0))
                        / this.adjustDivisor;
            }
            else {
                radius = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.2F;
            }
        }
        else {
            radius = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.2F;
        }

        return radius * 2.0F;
    }

    @Override
    GraphicsPath buildPath(RectangleF bounds) {
        GraphicsPath path = new GraphicsPath();
        float diameter = this.getCornerDiameter(bounds);
        // A zero or negative diameter, such as from a zero adjust value or zero-size bounds,
        // yields a plain rectangle.
        if (diameter <= 0) {
            path.addRectangle(bounds);
            path.closeFigure();
            return path;
        }

        // One corner-sized rectangle moves clockwise from top-left to top-right, bottom-right and
        // bottom-left, with each arc sweeping 90 degrees; closeFigure then closes the outline back
        // to the first arc.
        SizeF cornerSize = new SizeF(diameter, diameter);
        RectangleF corner = new RectangleF(bounds.getLocation(), cornerSize);
        path.addArc(corner, 180, 90);
        corner.setX(bounds.getRight() - diameter);
        path.addArc(corner, 270, 90);
        corner.setY(bounds.getBottom() - diameter);
        path.addArc(corner, 0, 90);
        corner.setX(bounds.getLeft());
        path.addArc(corner, 90, 90);
        path.closeFigure();
        return path;
    }

    @Override
    void render(Canvas2 canvas, float x, float y, float width, float height) throws Exception {
        this.model.shape.refreshLayout();
        super.render(canvas, x, y, width, height);
    }

    @Override
    void measure() throws Exception {
        RectangleF bounds = this.model.getBounds();
        RectangleF[] boundsRef = new RectangleF[]{bounds};
        // When resolveBounds returns false, the bounds it left in boundsRef are inset for the
        // rounded corners before applyBounds.
        boolean needsInset = !this.resolveBounds(boundsRef);
        bounds = boundsRef[0];
        if (needsInset) {
            bounds = this.insetBounds(bounds);
        }

        super.applyBounds(bounds);
    }

    @Override
    RectangleF adjustBounds(RectangleF bounds) {
        return bounds;
    }

    /**
     * Repeats the radius rule of getCornerDiameter. The inset is the offset of the normalized
     * corner rectangle's origin from the bounds' origin, and the result shrinks by twice that
     * inset on each axis, keeping it centered.
     */
    private RectangleF insetBounds(RectangleF bounds) {
        float radius;
        if (this.model.getGeometry() != null) {
            if (this.model.getGeometry().adjustValues.size() > 0) {
                radius = Math.min(bounds.getWidth(), bounds.getHeight()) * AdjustmentScaler.toFloat(this.model.getGeometry().adjustValues.get(0))
                        / this.adjustDivisor;
            }
            else {
                radius = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.2F;
            }
        }
        else {
            radius = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.2F;
        }

        if (radius <= 0) {
            return bounds;
        }

        float diameter = radius * 2.0F;
        SizeF cornerSize = new SizeF(diameter, diameter);
        RectangleF corner = GeometryHelper.normalize(new RectangleF(bounds.getLocation(), cornerSize));
        float insetX = corner.getX() - bounds.getX();
        float insetY = corner.getY() - bounds.getY();
        // With no paragraphs and auto-fit on, the horizontal inset grows by one and the vertical
        // inset is dropped, so the text area keeps the full height.
        if (this.model.getParagraphs().size() == 0 && this.model.shape.getTextFrame().getBodyProperties().autoFit) {
            insetX += 1;
            insetY = 0;
        }

        float left = bounds.getX() + insetX;
        float top = bounds.getY() + insetY;
        return new RectangleF(left, top, bounds.getWidth() - 2.0F * insetX, bounds.getHeight() - 2.0F * insetY);
    }
}
