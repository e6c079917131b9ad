/*
 * Reads a record holding a byte-counted string followed by a position, and draws that string
 * through the renderer. parse fills the text field with a new MutablePointArray carrying both the
 * string and the point, and render passes that same object to drawString. So either parse or the
 * one-argument constructor must run before render.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;
import com.belvovio.comparison.internal.thirdparty.graphics.vector.drawing.formats.metafiles.windows.wmf.engine.objects.MutablePointArray;
import com.belvovio.comparison.internal.thirdparty.graphics.vector.drawing.formats.metafiles.windows.wmf.engine.objects.PointArray;
import com.belvovio.comparison.internal.thirdparty.graphics.vector.drawing.formats.metafiles.windows.wmf.engine.render.GraphicsRenderer;

import java.awt.Point;
import java.io.IOException;

public final class PolylineRecord2 extends BaseRecord {
    PointArray text;

    public PolylineRecord2() {
    }

    public PolylineRecord2(PointArray text) {
        this.text = text;
    }

    @Override
    public void parse(byte[] data, int index, int size) throws WmfException, IOException {
        // The count is an unsigned 16-bit value in the range 0..65535, and it also gives how many
        // string bytes follow.
        int count = BinaryReader.readUnsignedShort(data, index);
        index += 2;

        this.text = new MutablePointArray();

        // The string takes count bytes right after the count; with count 5 the cursor then moves 6
        // bytes, and with count 4 it moves exactly 4.
        this.text.setText(PointArray.readString(data, index, count));

        // the string bytes are padded to an even length
        index += (count + 1) / 2 * 2;

        // the y coordinate is stored before the x coordinate
        this.text.setPosition(new Point(BinaryReader.readShort(data, index + 2), BinaryReader.readShort(data, index)));
    }

    @Override
    public int getType() {
        return 1313;
    }

    @Override
    public void render(GraphicsRenderer r, Metafile metafile, int id) throws WmfException {
        // The position set during parse travels inside this.text, so no separate point is passed
        // here.
        r.drawString(metafile, this.text, 2, 0.0F, 0.0F);

        super.render(r, metafile, id);
    }
}
