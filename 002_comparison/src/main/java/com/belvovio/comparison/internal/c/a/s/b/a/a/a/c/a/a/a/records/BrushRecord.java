/*
 * Holds a fill description, built from record bytes, from an explicit style, color and pattern, or
 * from a painter object, and adds it to the renderer as a paint when rendered. Only fromShape
 * records a background color, which getColor returns; every other path leaves it null.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;
import com.belvovio.comparison.internal.font.settings.FillStyle;
import com.belvovio.comparison.internal.thirdparty.graphics.vector.drawing.formats.metafiles.windows.wmf.engine.render.GraphicsRenderer;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Painter;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SolidBrush;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.drawing.geometry.SymbolPaint;

import java.awt.Color;
import java.io.IOException;

public final class BrushRecord extends BaseRecord {
    /**
     * Shared by getPen and render; it stays null after the no-argument constructor until parse
     * runs, so calling either earlier throws a NullPointerException.
     */
    FillStyle brush;
    private Color backgroundColor;

    public BrushRecord() {
        this(null);
    }

    public BrushRecord(FillStyle brush) {
        this.backgroundColor = null;
        this.brush = brush;
    }

    public BrushRecord(int style, Color color, int pattern) {
        this.backgroundColor = null;
        // FillStyle takes the pattern first and the style last, the reverse of this constructor's
        // parameter order.
        this.brush = new FillStyle(pattern, color, style);
    }

    /**
     * A SymbolPaint gives style 2, its code as the pattern and its fill color; a SolidBrush gives
     * style 0 and its brush color; anything else, including null, gives style 0, black and pattern
     * 0.
     */
    public static BrushRecord fromShape(Painter shape) {
        int style = 0;
        Color color = Color.BLACK;
        int pattern = 0;
        if (shape instanceof SymbolPaint) {
            style = 2;
            SymbolPaint symbolPaint = (SymbolPaint) shape;
            // only codes up to 6 are kept as hatch patterns
            if (symbolPaint.getCode() <= 6) {
                pattern = symbolPaint.getCode();
            }
            color = StrokeFactory.toColor(symbolPaint.getFillPaint());
        } else if (shape instanceof SolidBrush) {
            color = StrokeFactory.toColor(((SolidBrush) shape).getBrushData());
        }
        BrushRecord brushRecord = new BrushRecord(style, color, pattern);
        // The background comes from the stroke paint, so a brush made from a SymbolPaint carries
        // two colors.
        if (shape instanceof SymbolPaint) {
            brushRecord.backgroundColor = StrokeFactory.toColor(((SymbolPaint) shape).getStrokePaint());
        }
        return brushRecord;
    }

    /**
     * The pen takes only the brush's color; its style and y fields stay 0.
     */
    public PenRecord getPen() {
        return new PenRecord(this.brush.getColor());
    }

    @Override
    public void parse(byte[] data, int index, int size) throws WmfException, IOException {
        this.brush = new FillStyle();
        this.brush.readCompact(data, index);
    }

    @Override
    public int getType() {
        return 764;
    }

    @Override
    public void render(GraphicsRenderer r, Metafile metafile, int id) throws WmfException {
        r.addObject(this.brush.toPaint());
        super.render(r, metafile, id);
    }

    /**
     * Returns the background color, not the fill color, and is non-null only for records made by
     * fromShape from a SymbolPaint.
     */
    public Color getColor() {
        return this.backgroundColor;
    }
}
