/*
 * Draws an arrow-shaped line cap, either as an open V or as a filled triangle with an optional
 * notch, sized by the pen width. The width and height setters keep baseInset equal to height over
 * width. linecapDraw rejects null arguments and passes the rest to drawArrow. drawArrow saves the
 * canvas state, moves and rotates the origin to the cap point, draws, then restores the state.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Drawing.Graphics;
import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Drawing.Pen;
import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Drawing.PointF;
import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.ICloneable;
import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.IDisposable;

public class AdjustableArrowCap extends CustomLineCap implements ICloneable, IDisposable {

    /**
     * drawArrow multiplies width and height by the scaled pen width, so both are in pen-width
     * units, and width is split in half on either side of the tip.
     */
    private float width;
    private float height;
    private float middleInset;
    private boolean filled;

    /**
     * Base fields come from cloneTo. Arrow fields are copied only when the source is an
     * AdjustableArrowCap; otherwise they keep the Java defaults of 0 and false.
     */
    AdjustableArrowCap(CustomLineCap linecap) {
        super();
        CustomLineCap.cloneTo(linecap, this);

        if (linecap instanceof AdjustableArrowCap) {
            AdjustableArrowCap src = (AdjustableArrowCap) linecap;

            this.setWidth(src.getWidth());
            this.setHeight(src.getHeight());
            this.setFilled(src.isFilled());
            this.setMiddleInset(src.getMiddleInset());
        }
    }

    public AdjustableArrowCap(float width, float height, boolean fill) {
        // initDefaults sets baseInset to 1, but updateBaseInset overwrites it below. For example,
        // width 4 and height 2 give 0.5.
        initDefaults();
        this.width = width;
        this.height = height;
        this.filled = fill;
        updateBaseInset();
    }

    private void updateBaseInset() {
        // With float division, a width of 0 gives Infinity, or NaN when height is also 0, instead
        // of throwing.
        baseInset = height / (width);
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        if (height != this.height) {
            this.height = height;
            updateBaseInset();
        }
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public float getMiddleInset() {
        return middleInset;
    }

    public void setMiddleInset(float middleInset) {
        this.middleInset = middleInset;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        if (width != this.width) {
            this.width = width;
            updateBaseInset();
        }
    }

    void initDefaults() {
        gdip_custom_linecap_init();
        baseCap = 3;
        baseInset = 1;
        widthScale = 1;
        filled = true;

        middleInset = 0;
        width = 0;
        height = 0;
    }

    @Override
    public boolean linecapDraw(Graphics canvas, Pen current, float x1, float y1, float x2, float y2) {
        // Returns false without drawing if either argument is null; otherwise returns drawArrow's
        // result, which is true once the arrow is drawn.
        if(canvas == null || current == null)
            return false;
        else
            return drawArrow(canvas, current, x1, y1, x2, y2);
    }

    private boolean drawArrow(Graphics canvas, Pen curPen, float x1, float y1, float x2, float y2) {
        if(canvas == null) return false;

        float strokeWidth = curPen.getWidth();
        AdjustableArrowCap arrowCap = this;
        float xOffset = (arrowCap.getWidth() / 2);
        float yOffset = arrowCap.getHeight();
        double angle = angle(x1,y1,x2,y2);
        // Saving before the translate and rotate, and restoring at the end, keeps both transforms
        // out of later drawing on this canvas.
        GraphicsState gs = canvas.save();
        canvas.translateTransform(x1, y1);
        canvas.rotateTransform((float)Math.toDegrees(angle));

        if (!arrowCap.filled) {
            // For width 4, height 4, pen 2 and widthScale 1, the scale is 2, so the two lines run
            // from the tip to (-4,-8) and to (4,-8).
            float width = strokeWidth * getWidthScale();
            Pen tmpPen = new Pen(curPen.getBrush(), width);
            canvas.drawLine(tmpPen, 0, 0, -xOffset * width, -yOffset * width);
            canvas.drawLine(tmpPen, xOffset * width, -yOffset * width, 0, 0);

            // For strokes wider than 1, a small shape is filled at the tip. In the example above,
            // h_yOffset ≈ 4.47, drawCapWidth1 ≈ 1.12 and drawCapWidth2 ≈ 2.24.
            if (tmpPen.getWidth() > 1)
            {
                Pen brush = new Pen(curPen.getBrush());
                float h_yOffset = (float)Math.sqrt(((xOffset * xOffset) + (yOffset * yOffset)));
                float h_xOffset = 0;
                float drawCapWidth1 = (h_yOffset * tmpPen.getWidth()) / (2 * yOffset);
                float drawCapWidth2 = (h_yOffset * tmpPen.getWidth()) / (2 * xOffset);

                canvas.fillPolygon( curPen.getBrush(), new PointF[] {
                        new PointF(0, 0),
                        new PointF(drawCapWidth1, h_xOffset),
                        new PointF(h_xOffset, drawCapWidth2),
                        new PointF(-drawCapWidth1, h_xOffset),
                        new PointF(0, 0)
                    });
            }
        }
        else
        {
            // The scale is at least 2. With width 3, height 3 and pen 1, the triangle is (0,0),
            // (-3,-6), (3,-6); a middleInset of 1 moves the back midpoint to (0,-4).
            float width = (float)Math.max(strokeWidth * getWidthScale(), 2);
            if (getMiddleInset() == 0) {
                canvas.fillPolygon(curPen.getBrush(), new PointF[] {
                    new PointF(0, 0),
                    new PointF(-xOffset * width, -yOffset * width),
                    new PointF(xOffset * width, -yOffset * width),
                    new PointF(0, 0)
                });
            } else {
                canvas.fillPolygon(curPen.getBrush(), new PointF[] {
                        new PointF(0, 0),
                        new PointF(-xOffset *width, -yOffset*width),
                        new PointF(0, -yOffset*width+ width*getMiddleInset()),
                        new PointF(xOffset*width, -yOffset*width),
                        new PointF(0, 0)
                    });
            }
        }
        canvas.restore(gs);
        return true;
    }

    @Override
    public Object deepClone() {
        // The constructor recomputes baseInset, and cloneTo then copies the base fields.
        // middleInset is copied by hand because no constructor takes it.
        AdjustableArrowCap output = new AdjustableArrowCap(this.width, this.height, this.filled);
        CustomLineCap.cloneTo(this, output);
        output.middleInset = this.middleInset;
        return output;
    }

}
