/*
 * Draws the target image into the metafile using two rectangles, bounds and clipBounds, plus a
 * mode. Without a brush, both rectangles are converted as floats. With a brush, every coordinate
 * is rounded to int first, and the converted brush is passed as well. ShapeFillOperation and
 * ShapeStrokeOperation extend this class and replace draw while reusing its fields. The
 * ImageRecord made from the target is disposed in finally.
 */
package com.belvovio.comparison.internal.drawing.operations;

import com.belvovio.comparison.internal.imaging.MeasureUnit;
import com.belvovio.comparison.internal.core.graphics.imaging.RectangleF;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.ImageRecord;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.IntRectangle;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.Metafile;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.PageCache;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.converters.BrushConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.converters.ImageConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.converters.RectangleConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.imaging3.Brush;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.math.MathHelper;

public class ShapeDrawOperation extends RenderingSettings {
    private RectangleF bounds = new RectangleF();
    /**
     * Passed here as the first rectangle argument to drawImage. In the fill and stroke subclasses
     * it is the only rectangle that is drawn.
     */
    private RectangleF clipBounds = new RectangleF();
    private Image target;
    private MeasureUnit mode;
    private Brush brush;

    public Brush getBrush() {
        return this.brush;
    }

    public void setBrush(Brush value) {
        this.brush = value;
    }

    public MeasureUnit getMode() {
        return this.mode;
    }

    public void setMode(MeasureUnit value) {
        this.mode = value;
    }

    public RectangleF getBounds() {
        return this.bounds;
    }

    public void setBounds(RectangleF value) {
        value.cloneTo(bounds);
    }

    public RectangleF getClipBounds() {
        return this.clipBounds;
    }

    public void setClipBounds(RectangleF value) {
        value.cloneTo(clipBounds);
    }

    public Image getTarget() {
        return this.target;
    }

    public void setTarget(Image value) {

        this.target = value;
    }

    @Override
    protected void draw(ImageBase page, PageCache pageCache, Metafile metafile) {
        ImageRecord graphics = ImageConverter.fromImage(this.target);
        try {

            // mode.ordinal() is read on both branches, so mode must be set before draw is called.
            if ((this.brush == null)) {
                metafile.drawImage(graphics, RectangleConverter.fromRectangleF(clipBounds),
                        RectangleConverter.fromRectangleF(bounds), mode.ordinal());
            } else {
                // The brush overload takes integer coordinates, so clipBounds becomes an
                // IntRectangle and bounds is passed as four separate ints. Each edge and size has
                // 0.5 added before MathHelper.toInt; for example, a left edge of 2.6 is passed to
                // toInt as 3.1.
                int x = MathHelper.toInt(clipBounds.getLeft() + 0.5);
                int y = MathHelper.toInt(clipBounds.getTop() + 0.5);
                int width = MathHelper.toInt(clipBounds.getWidth() + 0.5);
                int height = MathHelper.toInt(clipBounds.getHeight() + 0.5);
                metafile.drawImage(graphics, new IntRectangle(x, y, width, height),
                        MathHelper.toInt(bounds.getLeft() + 0.5),
                        MathHelper.toInt(bounds.getTop() + 0.5),
                        MathHelper.toInt(bounds.getWidth() + 0.5),
                        MathHelper.toInt(bounds.getHeight() + 0.5),
                        mode.ordinal(), BrushConverter.fromBrush(brush));
            }
        } finally {
            graphics.dispose();
        }
    }
}
