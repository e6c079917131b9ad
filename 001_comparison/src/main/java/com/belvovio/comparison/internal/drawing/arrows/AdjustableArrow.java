/*
 * Describes an arrowhead line end and draws it at a segment's start point. Width, height, notch
 * depth and the filled flag are kept here, and each width or height change recomputes the
 * inherited baseInset as height divided by width. drawSegmentEnd checks its arguments and hands
 * off to drawCap. drawCap saves the canvas state, moves and rotates the canvas so the tip sits at
 * the origin, draws a filled polygon or two stroked sides, then restores the state. deepClone and
 * the package-private copy constructor both use LineEnd.copyFields for the base-class state.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.runtime.ICloneable;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.b.a.geometry.Canvas2;
import com.belvovio.comparison.internal.c.a.b.a.geometry.FloatPoint;
import com.belvovio.comparison.internal.c.a.b.a.geometry.Graphics2;

public class AdjustableArrow extends LineEnd implements ICloneable, IDisposable {
    
    private float height;
    private boolean filled;
    private float notchDepth;
    private float width;

    /**
     * Copies the LineEnd state from base, and copies the arrow fields only when base is itself an
     * AdjustableArrow. Otherwise the arrow fields keep Java defaults (0 and false), because
     * initialize is not called here. The setters recompute baseInset only when a value differs
     * from the field, so when both copied width and height are 0, baseInset stays as copyFields
     * set it.
     */
    AdjustableArrow(LineEnd base) {
        LineEnd.copyFields(base, this);
        if (base instanceof AdjustableArrow) {
            AdjustableArrow arrow = (AdjustableArrow) base;
            setWidth(arrow.getWidth());
            setHeight(arrow.getHeight());
            setFilled(arrow.isFilled());
            setNotchDepth(arrow.getNotchDepth());
        }
    }

    /**
     * initialize runs first so that the arguments then overwrite its defaults, and updateRatio
     * must come after both width and height are set; for example, width 4 and height 6 give
     * baseInset 1.5.
     */
    public AdjustableArrow(float width, float height, boolean isFilled) {
        initialize();
        this.width = width;
        this.height = height;
        this.filled = isFilled;
        updateRatio();
    }

    /**
     * This is float division, so a width of 0 gives Infinity, or NaN when height is also 0, and no
     * exception is thrown.
     */
    private void updateRatio() {
        this.baseInset = this.height / this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public void setHeight(float value) {
        if (value != this.height) {
            this.height = value;
            updateRatio();
        }
    }

    public boolean isFilled() {
        return this.filled;
    }

    public void setFilled(boolean value) {
        this.filled = value;
    }

    public float getNotchDepth() {
        return this.notchDepth;
    }

    public void setNotchDepth(float notchDepth) {
        this.notchDepth = notchDepth;
    }

    public float getWidth() {
        return this.width;
    }

    public void setWidth(float value) {
        if (value != this.width) {
            this.width = value;
            updateRatio();
        }
    }

    void initialize() {
        reset();
        this.flags = 3;
        this.baseInset = 1.0f;
        this.widthScale = 1.0f;
        this.filled = true;
        this.notchDepth = 0.0f;
        this.width = 0.0f;
        this.height = 0.0f;
    }

    /**
     * Returns false without drawing when canvas or graphics is null; otherwise returns drawCap's
     * result.
     */
    @Override
    public boolean drawSegmentEnd(Canvas2 canvas, Graphics2 graphics, float startX, float startY, float endX, float endY) {
        if (canvas == null || graphics == null) {
            return false;
        }
        return drawCap(canvas, graphics, startX, startY, endX, endY);
    }

    private boolean drawCap(Canvas2 canvas, Graphics2 graphics, float startX, float startY, float endX, float endY) {
        if (canvas == null)
            return false;
        float strokeWidth = graphics.getWidth();
        float halfWidth = this.getWidth() / 2.0f;
        float height = this.getHeight();
        // LineEnd.computeEndAngle returns the angle in radians from the segment's coordinates, and
        // it is converted to degrees for rotateTransform.
        double theta = LineEnd.computeEndAngle(startX, startY, endX, endY);

        // The state must be saved first because the translate and rotate below change the canvas
        // transform; the restore at the end puts it back so later drawing is not shifted or
        // rotated.
        DocumentStyles origin = canvas.save();
        // rotate and shift
        canvas.translateTransform(startX, startY);
        canvas.rotateTransform((float)Math.toDegrees(theta));

        if (this.filled) {
            // The multiplier is stroke width times widthScale, but never below 2, so a hairline
            // pen still gets a visible head. Example: width 4, height 6, stroke 1 and widthScale 1
            // give a multiplier of 2, so the back corners are (-4,-12) and (4,-12).
            float scaledHeight = Math.max(strokeWidth * this.getWidthScale(), 2.0f);
            if (this.getNotchDepth() == 0.0f) {
                canvas.fillPolygon(graphics.getColor(), new FloatPoint[]{
                        new FloatPoint(0, 0),
                        new FloatPoint(-halfWidth * scaledHeight, -height * scaledHeight),
                        new FloatPoint(halfWidth * scaledHeight, -height * scaledHeight),
                        new FloatPoint(0, 0)});
            } else {
                // The notched shape adds a middle back point, pulled toward the tip by notchDepth
                // times the multiplier; with the numbers above and notchDepth 1, it lies at
                // (0,-10). Each polygon repeats (0,0) to close itself.
                canvas.fillPolygon(graphics.getColor(), new FloatPoint[]{
                        new FloatPoint(0, 0),
                        new FloatPoint(-halfWidth * scaledHeight, -height * scaledHeight),
                        new FloatPoint(0, -height * scaledHeight + scaledHeight * this.getNotchDepth()),
                        new FloatPoint(halfWidth * scaledHeight, -height * scaledHeight),
                        new FloatPoint(0, 0)});
            }
        } else {
            // Unlike the filled case, this multiplier has no lower bound, and it also serves as
            // the pen width for the two sides.
            float scaledWidth = strokeWidth * this.getWidthScale();
            Graphics2 pen = new Graphics2(graphics.getColor(), scaledWidth);
            canvas.drawLine(pen,
                    0, 0,
                    -halfWidth * scaledWidth, -height * scaledWidth);
            canvas.drawLine(pen,
                    halfWidth * scaledWidth, -height * scaledWidth,
                    0, 0);
            // For pens wider than 1, this fills a small polygon on the tip's positive-y side whose
            // extents grow with pen width. Example: halfWidth 3 and height 4 give l = 5, and pen
            // width 2 then gives halfWidthY = 5*2/6 ≈ 1.67 and halfHeightX = 5*2/8 = 1.25.
            if (pen.getWidth() > 1.0) {
                new Graphics2(graphics.getColor());
                float l = (float)Math.sqrt(halfWidth * halfWidth + height * height);
                float halfWidthY = l * pen.getWidth() / (2.0f * halfWidth);
                float halfHeightX = l * pen.getWidth() / (2.0f * height);
                canvas.fillPolygon(graphics.getColor(), new FloatPoint[]{
                        new FloatPoint(0, 0),
                        new FloatPoint(halfHeightX, 0),
                        new FloatPoint(0, halfWidthY),
                        new FloatPoint(-halfHeightX, 0),
                        new FloatPoint(0, 0)
                });
            }
        }
        canvas.restore(origin);
        return true;
    }

    @Override
    public Object deepClone() {
        // The public constructor sets width, height and filled and recomputes baseInset, and
        // copyFields then copies the LineEnd state. notchDepth is copied by hand because the
        // constructor leaves it at 0.
        AdjustableArrow res = new AdjustableArrow(this.width, this.height, this.filled);
        LineEnd.copyFields(this, res);

        res.notchDepth = this.notchDepth;
        return res;
    }
}
