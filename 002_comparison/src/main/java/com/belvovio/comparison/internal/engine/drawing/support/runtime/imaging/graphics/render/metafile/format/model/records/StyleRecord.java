/*
 * BaseRecord subtype collecting style settings: line style, cap, join and fill style as bytes;
 * width, height and flags as shorts; two alignment bytes; a brush AffineMatrix and a Pen. Every
 * setter stores its argument as given with no range checks, and isEnabled reads hasFlag(0).
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.AffineMatrix;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.objects.Pen;

public class StyleRecord extends BaseRecord {
    private byte lineStyle;
    private byte lineCap;
    private byte lineJoin;
    private byte fillStyle;
    /**
     * These are shorts, so an int source must be narrowed first; ShortConverter.toShort, for
     * example, keeps only the low 16 bits.
     */
    private short width;
    private short height;
    private short flags;
    private byte align;
    private byte verticalAlign;
    private AffineMatrix brush;
    /**
     * The matrix and the pen are kept by reference, not copied.
     */
    private Pen pen;

    public StyleRecord(Operation a) {
        super(a);
    }

    public final boolean isEnabled() {
        return hasFlag(0);
    }

    public final void setLineStyle(byte lineStyle) {
        this.lineStyle = lineStyle;
    }

    public final void setLineCap(byte lineCap) {
        this.lineCap = lineCap;
    }

    public final void setLineJoin(byte lineJoin) {
        this.lineJoin = lineJoin;
    }

    public final void setFillStyle(byte fillStyle) {
        this.fillStyle = fillStyle;
    }

    public final void setWidth(short width) {
        this.width = width;
    }

    public final void setHeight(short height) {
        this.height = height;
    }

    public final void setFlags(short flags) {
        this.flags = flags;
    }

    public final void setAlign(byte align) {
        this.align = align;
    }

    public final void setVerticalAlign(byte verticalAlign) {
        this.verticalAlign = verticalAlign;
    }

    public final void setBrush(AffineMatrix brush) {
        this.brush = brush;
    }

    public final void setPen(Pen pen) {
        this.pen = pen;
    }
}
