/*
 * Describes a pen through a style word, a second short and a color. These are filled from record
 * bytes, from a color alone, or from a Pen, and render turns them into a PenObject added to the
 * renderer.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;
import com.belvovio.comparison.internal.thirdparty.graphics.vector.drawing.formats.metafiles.windows.wmf.engine.objects.PenObject;
import com.belvovio.comparison.internal.thirdparty.graphics.vector.drawing.formats.metafiles.windows.wmf.engine.render.GraphicsRenderer;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Pen;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;

import java.awt.Color;
import java.io.IOException;

public final class PenRecord extends BaseRecord {
    short style;
    /**
     * Holds the pen width when the record is built from a Pen; parse reads it from the second
     * short.
     */
    short y;
    Color color;

    public PenRecord() {
    }

    public PenRecord(Color color) {
        this.color = color;
    }

    public PenRecord(Pen pen) {
        this.color = StrokeFactory.toColor(pen.getColor());
        // Join 1 maps to 4096 and join 0 to 8192; any other join adds no bits.
        int penStyle = 0;
        switch (pen.getLineJoin()) {
            case 1: {
                penStyle = 4096;
                break;
            }
            case 0: {
                penStyle = 8192;
                break;
            }
        }
        // Cap 1 maps to 256 and cap 0 to 512; any other cap adds no bits.
        int capStyle = 0;
        switch (pen.getEndCap()) {
            case 1: {
                capStyle = 256;
                break;
            }
            case 0: {
                capStyle = 512;
                break;
            }
        }
        // The three parts are ORed together, so dash 1, join 0 and cap 1 give 1 | 8192 | 256 =
        // 8449; the result is then narrowed to short.
        this.style = (short)(pen.getDashStyle() | penStyle | capStyle);
        // Widths above 32767 wrap when cast to short.
        this.y = (short)pen.getWidth();
    }

    @Override
    public void parse(byte[] data, int index, final int size) throws WmfException, IOException {
        this.style = BinaryReader.readShort(data, index);
        index += 2;
        this.y = BinaryReader.readShort(data, index);
        // The cursor skips 4 bytes, the y short plus two more, so the color is read at the
        // original index plus 6.
        index += 4;
        this.color = BinaryReader.readColor(data, index);
    }

    @Override
    public int getType() {
        return 762;
    }

    @Override
    public void render(GraphicsRenderer r, Metafile metafile, final int id) throws WmfException {
        r.addObject(new PenObject(PenObject.toStyle(this.style, this.y), this.color));
        super.render(r, metafile, id);
    }
}
