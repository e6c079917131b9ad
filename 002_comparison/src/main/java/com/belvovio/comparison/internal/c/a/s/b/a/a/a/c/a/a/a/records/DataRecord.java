/*
 * Copies a raw byte block out of the record data and adds that array to the renderer as an object
 * when rendered.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;
import com.belvovio.comparison.internal.thirdparty.graphics.vector.drawing.formats.metafiles.windows.wmf.engine.render.GraphicsRenderer;

import java.io.IOException;

public final class DataRecord extends BaseRecord {
    byte[] bytes;

    @Override
    public int getType() {
        return 247;
    }

    @Override
    public void parse(byte[] data, int index, final int size) throws WmfException, IOException {
        // Copies size bytes starting at index. A size of 0 gives an empty array, a negative size
        // throws NegativeArraySizeException, and index plus size past the end of the data throws
        // ArrayIndexOutOfBoundsException.
        this.bytes = new byte[size];
        for (int i = 0; i < size; ++i) {
            this.bytes[i] = data[index + i];
        }
    }

    @Override
    public void render(GraphicsRenderer r, Metafile metafile, int id) throws WmfException {
        // bytes is set only in parse, so rendering before parse passes null.
        r.addObject(this.bytes);
        super.render(r, metafile, id);
    }
}
