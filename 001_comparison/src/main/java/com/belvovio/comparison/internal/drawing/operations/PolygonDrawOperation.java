/*
 * Emits a drawImage command straight to the metafile from draw, instead of adding to a path
 * record. The command combines the target image, converted to an ImageRecord, the converted point
 * array, the converted bounds and the ordinal of mode. When a brush is set, it is converted and
 * passed to a longer drawImage overload; otherwise the shorter overload is used. The ImageRecord
 * is disposed in finally on both branches.
 */
package com.belvovio.comparison.internal.drawing.operations;

import com.belvovio.comparison.internal.imaging.MeasureUnit;
import com.belvovio.comparison.internal.core.graphics.imaging.PointF;
import com.belvovio.comparison.internal.core.graphics.imaging.RectangleF;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.ImageRecord;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.Metafile;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.PageCache;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.converters.BrushConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.converters.ImageConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.converters.PointConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.converters.RectangleConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.imaging3.Brush;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;

public class PolygonDrawOperation extends RenderingSettings {
    private RectangleF bounds = new RectangleF();
    /**
     * Stored by reference and converted as a whole by PointConverter.fromPoints at draw time.
     * Unlike bounds, it is not copied when set.
     */
    private PointF[] points;
    private Image target;
    /**
     * Sent to the metafile only as its ordinal, so reordering the MeasureUnit constants changes
     * the recorded value. If this was never set, draw throws NullPointerException.
     */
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

    public PointF[] getPoints() {
        return this.points;
    }

    public void setPoints(PointF[] value) {
        this.points = value;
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
            if ((this.brush == null)) {
                metafile.drawImage(graphics, PointConverter.fromPoints(points),
                        RectangleConverter.fromRectangleF(bounds), mode.ordinal());
            } else {
                metafile.drawImage(graphics, PointConverter.fromPoints(points),
                        RectangleConverter.fromRectangleF(bounds), mode.ordinal(), BrushConverter.fromBrush(brush));
            }
        } finally {
            graphics.dispose();
        }
    }
}
