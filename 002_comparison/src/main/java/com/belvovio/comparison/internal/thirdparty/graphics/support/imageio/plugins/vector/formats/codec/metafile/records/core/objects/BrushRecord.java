/*
 * Parses a record of type 49: a leading int stored as type, followed by color data that a
 * ColorPalette reads.
 */
package com.belvovio.comparison.internal.thirdparty.graphics.support.imageio.plugins.vector.formats.codec.metafile.records.core.objects;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.font.settings.ColorPalette;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;

import java.io.IOException;

public final class BrushRecord extends BaseRecord {
    int type;
    ColorPalette brush;

    @Override
    public void parse(byte[] data, int startPos, int sizeChunk) throws WmfException, IOException {
        // The first 4 bytes are the int kept as type, and the color data starts right after them.
        this.type = BinaryReader.readInt(data, startPos);
        startPos += 4;
        this.brush = new ColorPalette();
        // readColors returns the number of bytes it consumed, and parsing stops here. This class
        // does not override renderRecord, so brush is only filled in.
        int endPos = startPos + brush.readColors(data, startPos);
    }

    @Override
    public int getType() {
        return 49;
    }

}
