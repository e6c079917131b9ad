/*
 * Draws an arrow head where a line starts, either as two open strokes or as a filled triangle,
 * sized from its width, its length and the pen width. Instances are set up by the public
 * constructor, which resets inherited fields through initialize, or copied by the package
 * constructor and deepClone through ArrowHead2.copyTo. drawLine checks its arguments and hands off
 * to drawArrow, which saves the renderer state, moves and rotates the frame, draws, and then
 * restores the state.
 */
package com.belvovio.comparison.internal.drawing.geometry;

import com.belvovio.comparison.internal.render.engine.shapes.platform.system.DeepCloneable;
import com.belvovio.comparison.internal.render.engine.shapes.platform.system.Disposable;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.BaseRenderer;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Pen;

public class ArrowHead extends ArrowHead2 implements DeepCloneable, Disposable {
    private float width2;
    private float length2;
    private boolean filled;
    private float offset;

    /**
     * The extra fields are copied only when the source is an ArrowHead; otherwise they keep their
     * Java defaults of zero and false.
     */
    ArrowHead(ArrowHead2 arrowHeadBase) {
        ArrowHead2.copyTo(arrowHeadBase, this);
        if (arrowHeadBase instanceof ArrowHead) {
            ArrowHead arrowHead = (ArrowHead) arrowHeadBase;
            setWidth2(arrowHead.getWidth4());
            setLength2(arrowHead.disposePaths());
            setFilled(arrowHead.releasePaths());
            setOffset(arrowHead.getOffset());
        }
    }

    public ArrowHead(float w2, float h2, boolean filled) {
        initialize();
        width2 = w2;
        length2 = h2;
        this.filled = filled;
        updateRatio();
    }

    /**
     * Stores length over width in the inherited width field: width2 4 and length2 6 give 1.5. A
     * zero width2 gives infinity or NaN rather than an exception.
     */
    private void updateRatio() {
        width = length2 / width2;
    }

    public float disposePaths() {
        return length2;
    }

    public void setLength2(float value) {
        if (value != length2) {
            length2 = value;
            updateRatio();
        }
    }

    public boolean releasePaths() {
        return filled;
    }

    public void setFilled(boolean value) {
        filled = value;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float value) {
        offset = value;
    }

    public float getWidth4() {
        return width2;
    }

    public void setWidth2(float value) {
        if (value != width2) {
            width2 = value;
            updateRatio();
        }
    }

    /**
     * Zeroes width2 and length2, so the public constructor assigns them afterwards and then calls
     * updateRatio.
     */
    void initialize() {
        reset();
        style = 3;
        width = 1.0f;
        length = 1.0f;
        filled = true;
        offset = 0.0f;
        width2 = 0.0f;
        length2 = 0.0f;
    }

    @Override
    public boolean drawLine(final BaseRenderer renderer, final Pen pen, float startX, float startY, float endX, float endY) {
        if ((renderer != null) && (pen != null)) {
            return this.drawArrow(renderer, pen, startX, startY, endX, endY);
        }
        return false;
    }

    private boolean drawArrow(final BaseRenderer renderer, final Pen pen, float startX, float startY, float endX, float endY) {
        if (renderer == null) {
            return false;
        }
        final float penWidth = pen.getWidth();
        final ArrowHead arrow = this;
        // Calculate the arrow parameters
        float width3;
        float length3;
        width3 = arrow.getWidth4() / 2.0f;
        length3 = arrow.disposePaths();
        // Save the graphics state
        final double angle = ArrowHead2.angleBetween(startX, startY, endX, endY);
        // The state saved here is restored just before returning true, so the translate and rotate
        // do not affect later drawing.
        final GraphicsState gstate = renderer.saveState();

        // Draw the arrow
        renderer.translate(startX, startY);
        // The angle is treated as radians. After translating and rotating, the tip sits at the
        // local origin and the arms extend toward negative y.
        renderer.rotate((float) Math.toDegrees(angle));
        if (!arrow.filled) {
            // Thickness of the line determines size of the arrow.
            float scale;
            // The scale is the pen width times the inherited length. A pen of 2 with length 1
            // gives 2, so width2 4 and length2 6 put the arm ends at (-4, -12) and (4, -12).
            scale = penWidth * this.getLength();

            // Draw two lines for an open arrow
            Pen arrowPen = new Pen(pen.getBrush(), scale);
            renderer.drawLine(arrowPen, 0.0f, 0.0f, -width3 * scale, -length3 * scale);
            renderer.drawLine(arrowPen, width3 * scale, -length3 * scale, 0.0f, 0.0f);

            // For pens wider than 1, also fill a polygon at the tip.
            if (arrowPen.getWidth() > 1) {
                new Pen(pen.getBrush());
                // In that example offs is sqrt(40), about 6.32, so off1x is about 3.16 and off1y
                // about 1.05. The result is a small triangle reaching 3.16 ahead of the tip and
                // 1.05 to each side.
                float offs = (float) Math.sqrt(width3 * width3 + length3 * length3);
                float off1x = offs * arrowPen.getWidth() / (2f * width3);
                float off1y = offs * arrowPen.getWidth() / (2f * length3);
                float[] xpoints = new float[5];
                xpoints[0] = 0;
                xpoints[1] = off1y;
                xpoints[2] = 0;
                xpoints[3] = -off1y;
                xpoints[4] = 0;
                float[] ypoints = new float[5];
                ypoints[0] = 0;
                ypoints[1] = 0;
                ypoints[2] = off1x;
                ypoints[3] = 0;
                ypoints[4] = 0;
                renderer.fillPolygon(pen.getBrush(), new FloatPoint[]
                        {
                                new FloatPoint(xpoints[0], ypoints[0]),
                                new FloatPoint(xpoints[1], ypoints[1]),
                                new FloatPoint(xpoints[2], ypoints[2]),
                                new FloatPoint(xpoints[3], ypoints[3]),
                                new FloatPoint(xpoints[4], ypoints[4])
                        });
            }
        } else {
            float scale;
            // Filled heads never use a scale below 2, whatever the pen width.
            scale = (float) Math.max(penWidth * this.getLength(), 2D);
            // Construct the polygon
            if (this.getOffset() == 0) {
                renderer.fillPolygon(pen.getBrush(), new FloatPoint[]{
                        new FloatPoint(0, 0), new FloatPoint(-width3 * scale, -length3 * scale), new FloatPoint(width3 * scale, -length3 * scale), new FloatPoint(0, 0)
                });
            } else {
                // The axis point notches the back edge: with length3 6, scale 2 and offset 3 it
                // lies at y -6, halfway to the tip.
                renderer.fillPolygon(pen.getBrush(), new FloatPoint[]{
                        new FloatPoint(0, 0), new FloatPoint(-width3 * scale, -length3 * scale),
                        new FloatPoint(0, -length3 * scale + scale * this.getOffset()),
                        new FloatPoint(width3 * scale, -length3 * scale),
                        new FloatPoint(0, 0)
                });
            }
        }

        // Restore the graphics state
        renderer.restoreState(gstate);
        return true;
    }

    @Override
    public Object deepClone() {
        final ArrowHead arrow = new ArrowHead(width2, length2, this.filled);
        ArrowHead2.copyTo(this, arrow);
        arrow.offset = this.offset;
        return arrow;
    }
}
