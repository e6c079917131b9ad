/*
 * Parses a record of type 38 into two ints and a color. On render it builds a Stroke from x and y
 * through Border3.createStroke, pairs it with the color in a Border3, and registers that under the
 * leading int.
 */
package com.belvovio.comparison.internal.thirdparty.graphics.support.imageio.plugins.vector.formats.codec.metafile.records.core.objects;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.thirdparty.graphics.support.imageio.plugins.vector.formats.codec.metafile.paint.Border3;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.awt.Color;
import java.awt.Stroke;
import java.io.IOException;

/**
 * Record creating a stroke object
 */
public final class StrokeRecord extends BaseRecord {
    int type;
    int x;
    int y;
    Color color;

    @Override
    public void parse(byte[] bufferData, int startPos, int sizeChunk) throws WmfException, IOException {
        this.type = BinaryReader.readInt(bufferData, startPos);
        startPos += 4;
        this.x = BinaryReader.readInt(bufferData, startPos);
        startPos += 4;
        this.y = BinaryReader.readInt(bufferData, startPos);
        // Advances 8 bytes rather than 4, skipping a 4-byte field after y that is never read.
        // Relative to the record start, type is at +0, x at +4, y at +8 and the color at +16.
        startPos += 8;
        this.color = BinaryReader.readColor(bufferData, startPos);
        startPos += 4;
    }

    @Override
    public int getType() {
        return 38;
    }

    @Override
    public void renderRecord(MetafileRenderer renderer, Metafile metafile, int iterator) throws WmfException {
        // x and y pass straight to createStroke, and their meaning is decided there. Both are 0 if
        // parse has not run.
        Stroke stroke = Border3.createStroke(this.x, this.y);
        Border3 strokeBrush = new Border3(stroke, this.color);
        renderer.setObject(this.type, strokeBrush);
    }
}
