/*
 * Draws a rectangle with rounded corners and positions its text inside the curves. The corner size
 * comes from the first geometry adjust value scaled by adjustmentScale, or 20% of the shorter side
 * when there is no geometry or no adjust values. buildCornerPath traces four quarter arcs, and
 * applyShape shrinks the text area by the rounding inset unless resolveTextBounds already supplied
 * bounds.
 */
package com.belvovio.comparison.internal.formula.functions;

class RoundedCornerShape extends AutoShape {
    private boolean flagSet = false;

    RoundedCornerShape(ShapeContext ceContext, float x, float y, ShapeStyle ceObject) throws Exception {
        super(ceContext, x, y, ceObject);
    }

    /**
     * Returns the arc box side, twice the radius: for 100 by 50 bounds with no geometry, radius is
     * 50 × 0.2 = 10 and the result is 20.
     */
    private float computeCornerRadius(com.belvovio.comparison.internal.formula.functions.graphics.core.geometry.Rect bounds) {
        float radius;
        if (this.shapeData.getGeometry() == null) {
            radius = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.2f;
        } else if (this.shapeData.getGeometry().adjustValues.size() > 0) {
            radius = (Math.min(bounds.getWidth(), bounds.getHeight()) * com.belvovio.comparison.internal.formula.functions.graphics.core.ValueConverter.toFloat(this.shapeData.getGeometry().adjustValues.get(0))) / this.adjustmentScale;
        } else {
            radius = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.2f;
        }
        return 2f * radius;
    }

    @Override
    com.belvovio.comparison.internal.formula.functions.graphics.core.geometry.paths.ShapePath buildCornerPath(com.belvovio.comparison.internal.formula.functions.graphics.core.geometry.Rect bounds) {
        com.belvovio.comparison.internal.formula.functions.graphics.core.geometry.paths.ShapePath path = new com.belvovio.comparison.internal.formula.functions.graphics.core.geometry.paths.ShapePath();
        float radius = computeCornerRadius(bounds);
        // A zero or negative size, such as from a zero adjust value, degrades to a plain closed
        // rectangle.
        if (radius <= 0f) {
            path.addRectangle(bounds);
            path.closeFigure();
            return path;
        }
        com.belvovio.comparison.internal.formula.functions.graphics.core.geometry.Rect corner = new com.belvovio.comparison.internal.formula.functions.graphics.core.geometry.Rect(bounds.getLocation(), new com.belvovio.comparison.internal.formula.functions.graphics.core.geometry.FloatSize(radius, radius));
        // The square box moves clockwise through the corners: top-left arc from 180°, top-right
        // from 270°, bottom-right from 0°, bottom-left from 90°, each sweeping 90°, and
        // closeFigure joins them with straight edges.
        path.addArc(corner, 180f, 90f);
        corner.setX(bounds.getRight() - radius);
        path.addArc(corner, 270f, 90f);
        corner.setY(bounds.getBottom() - radius);
        path.addArc(corner, 0f, 90f);
        corner.setX(bounds.getLeft());
        path.addArc(corner, 90f, 90f);
        path.closeFigure();
        return path;
    }

    @Override
    void drawShape(ShapeContext ceContext, float x, float y, float width, float height) throws Exception {
        // Render state is reset before the base drawing so earlier settings do not carry into this
        // shape.
        this.shapeData.renderContext.resetState();
        super.drawShape(ceContext, x, y, width, height);
    }

    @Override
    void applyShape() throws Exception {
        com.belvovio.comparison.internal.formula.functions.graphics.core.geometry.Rect bounds = this.shapeData.getBounds();
        com.belvovio.comparison.internal.formula.functions.graphics.core.geometry.Rect[] boundsHolder = new com.belvovio.comparison.internal.formula.functions.graphics.core.geometry.Rect[]{bounds};
        // When resolveTextBounds reports false, the bounds it leaves are shrunk by the corner
        // inset before being applied.
        int needsInset = !resolveTextBounds(boundsHolder) ? 1 : 0;
        com.belvovio.comparison.internal.formula.functions.graphics.core.geometry.Rect textBounds = boundsHolder[0];
        if (needsInset != 0) {
            textBounds = computeInsetBounds(textBounds);
        }
        super.applyTextBounds(textBounds);
        int lastStep = 2;
    }

    @Override
    com.belvovio.comparison.internal.formula.functions.graphics.core.geometry.Rect adjustBounds(com.belvovio.comparison.internal.formula.functions.graphics.core.geometry.Rect bounds) {
        // The base bounds pass through unchanged.
        return bounds;
    }

    // Shrinks the bounds by the inset of the rounded corners.
    private com.belvovio.comparison.internal.formula.functions.graphics.core.geometry.Rect computeInsetBounds(com.belvovio.comparison.internal.formula.functions.graphics.core.geometry.Rect bounds) {
        float radius;
        float offset = 0.0f;
        // Uses the same radius rule as computeCornerRadius, doubling it below into the box that
        // innerRect measures.
        if (this.shapeData.getGeometry() == null) {
            radius = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.2f;
        } else if (this.shapeData.getGeometry().adjustValues.size() > 0) {
            radius = (Math.min(bounds.getWidth(), bounds.getHeight()) * com.belvovio.comparison.internal.formula.functions.graphics.core.ValueConverter.toFloat(this.shapeData.getGeometry().adjustValues.get(0))) / this.adjustmentScale;
        } else {
            radius = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.2f;
        }
        if (radius <= 0f) {
            return bounds;
        }
        float diameter = 2f * radius;
        com.belvovio.comparison.internal.formula.functions.graphics.core.geometry.Rect inner = ShapeGeometry.innerRect(new com.belvovio.comparison.internal.formula.functions.graphics.core.geometry.Rect(bounds.getLocation(), new com.belvovio.comparison.internal.formula.functions.graphics.core.geometry.FloatSize(diameter, diameter)));
        // The inset is how far the inner rectangle of the corner box sits from the box's top-left
        // corner.
        float insetX = inner.getX() - bounds.getX();
        float insetY = inner.getY() - bounds.getY();
        // With no child items and legacyInsets on, the horizontal inset grows by 1 and the
        // vertical inset is dropped, so text keeps the full height.
        if (this.shapeData.getChildItems().size() == 0 && this.shapeData.renderContext.getSettings().getOptions().legacyInsets) {
            insetX += 1.0f;
            insetY = 0.0f;
        }
        float x = bounds.getX() + insetX;
        float y = bounds.getY() + insetY;
        // Both sides are trimmed equally: 100 by 50 bounds with insets 3 and 2 give a 94 by 46
        // rectangle offset by (3, 2).
        return new com.belvovio.comparison.internal.formula.functions.graphics.core.geometry.Rect(x, y, bounds.getWidth() - (2.0f * insetX), bounds.getHeight() - (2.0f * insetY));
    }
}
