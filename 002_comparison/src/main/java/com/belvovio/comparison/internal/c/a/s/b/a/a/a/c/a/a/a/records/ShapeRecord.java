/*
 * Base for records that store two shorts followed by a bitmap, with subclasses supplying only the
 * type code. parse reads the shorts and decodes the bitmap, and render wraps the decoded image in
 * a BitmapObject added to the renderer.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;
import com.belvovio.comparison.internal.thirdparty.graphics.vector.drawing.formats.metafiles.windows.wmf.engine.objects.BitmapObject;
import com.belvovio.comparison.internal.bmp.BmpImage;
import com.belvovio.comparison.internal.thirdparty.graphics.vector.drawing.formats.metafiles.windows.wmf.engine.render.GraphicsRenderer;

import java.io.IOException;

public abstract class ShapeRecord extends BaseRecord {
    short style;
    short y;
    BmpImage bitmap;

    /**
     * The constructor is package-private, so only classes in this package can extend it.
     */
    ShapeRecord() {
    }

    @Override
    public void parse(byte[] data, int index, final int size) throws WmfException, IOException {
        this.style = BinaryReader.readShort(data, index);
        index += 2;
        this.y = BinaryReader.readShort(data, index);
        // The bitmap starts 4 bytes past the original index, and the length passed is size minus
        // this advanced cursor.
        index += 2;
        (this.bitmap = new BmpImage()).readFromBytes(data, index, size - index, false);
    }

    @Override
    public void render(GraphicsRenderer r, Metafile metafile, int id) throws WmfException {
        // Requires parse first; otherwise bitmap is null and this throws a NullPointerException.
        r.addObject(new BitmapObject(this.bitmap.getImage()));
        super.render(r, metafile, id);
    }
}
