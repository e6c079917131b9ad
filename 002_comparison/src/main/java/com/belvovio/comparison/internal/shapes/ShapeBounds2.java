/*
 * Holds a shape's bounds rectangle, its centre, and X/Y scale factors that compare the inherited
 * extent with the bounds size. Every path that changes either side, setBounds, applyFrom and
 * setCoordinates, recomputes the scale. The scale therefore always matches the latest bounds and
 * extent. Reset clears both sides and brings the scale back to 1.0.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.runtime.system.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;

final class ShapeBounds2 extends ShapeCollection
{
    private double left;
    private double top;
    private double width;
    private double height;
    private double scaleX;
    private double scaleY;
    private double centerX;
    private double centerY;
    
    /**
     * Scale starts at 1.0, matching the value updateScale gives for zero-size bounds.
     */
    public ShapeBounds2() {
        this.scaleX = 1.0;
        this.scaleY = 1.0;
    }
    
    public double getLeft() {
        return this.left;
    }
    
    public double getTop() {
        return this.top;
    }
    
    public double getWidth() {
        return this.width;
    }
    
    public double getHeight() {
        return this.height;
    }
    
    public void applyFrom(final Rect rect) {
        this.setBounds(rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
    }
    
    public double getScaleX() {
        return this.scaleX;
    }
    
    public double getScaleY() {
        return this.scaleY;
    }
    
    public double getCenterX() {
        return this.centerX;
    }
    
    public double getCenterY() {
        return this.centerY;
    }
    
    /**
     * Overridden so that changing the extent through the base class also refreshes the scale.
     */
    @Override
    public void setCoordinates(final double offsetX, final double offsetY, final double extentX, final double extentY) {
        super.setCoordinates(offsetX, offsetY, extentX, extentY);
        this.updateScale();
    }
    
    public void setBounds(final double left, final double top, final double width, final double height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        // The centre is derived here and nowhere else; for example, left 10 and width 40 give
        // centerX 30.
        this.centerX = this.left + this.width / 2.0;
        this.centerY = this.top + this.height / 2.0;
        this.updateScale();
    }
    
    // Scale is the ratio of the extent to the bounds; 1.0 when they (nearly) match or either is zero.
    public void updateScale() {
        // Example: an extent of 200 against a width of 100 gives scaleX 2.0, while an extent of
        // 100.0005 against 100 gives 1.0 because of the 0.001 tolerance.
        if (MathHelper.abs(this.getExtentX() - this.width) < 0.001 || this.width == 0.0 || this.getExtentX() == 0.0) {
            this.scaleX = 1.0;
        }
        else {
            this.scaleX = this.getExtentX() / this.width;
        }
        if (MathHelper.abs(this.getExtentY() - this.height) < 0.001 || this.height == 0.0 || this.getExtentY() == 0.0) {
            this.scaleY = 1.0;
        }
        else {
            this.scaleY = this.getExtentY() / this.height;
        }
    }
    
    @Override
    public void reset() {
        // The base reset runs first, so the scale is recomputed from the cleared extent as well as
        // zero bounds.
        super.reset();
        this.setBounds(0.0, 0.0, 0.0, 0.0);
    }
}
