/*
 * Parses a record of type 82 that holds a leading int, a FontInfo structure and a trailing byte
 * block. On render it wraps the FontInfo in a TextFont and registers that with the renderer under
 * the leading int.
 */
package com.belvovio.comparison.internal.thirdparty.graphics.support.imageio.plugins.vector.formats.codec.metafile.records.core.objects;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.font.settings.FontInfo;
import com.belvovio.comparison.internal.font.settings.TextFont;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.io.IOException;

public final class ClipRecord extends BaseRecord {
    int type;
    FontInfo transform;
    byte[] payload;

    @Override
    public void parse(byte[] data, int startPos, int sizeChunk) throws WmfException, IOException {
        this.type = BinaryReader.readInt(data, startPos);
        startPos += 4;

        this.transform = new FontInfo();
        // read returns the number of bytes it consumed, so endPos is the index where the trailing
        // block begins.
        int endPos = startPos + transform.read(data, startPos);

        // The payload is whatever the chunk holds after the leading int and the FontInfo. For
        // example, sizeChunk 100 and a 60-byte FontInfo leave 100 - (60 + 4) = 36 payload bytes. A
        // FontInfo longer than the chunk makes the length negative and throws
        // NegativeArraySizeException.
        payload = new byte[sizeChunk - (endPos - startPos + 4)];
        System.arraycopy(data, endPos, payload, 0, payload.length);
    }

    @Override
    public int getType() {
        return 82;
    }

    @Override
    public void renderRecord(MetafileRenderer renderer, Metafile metafile, int iterator) throws WmfException {
        // transform is only set by parse, so parse must run before render.
        TextFont font = new TextFont(renderer, transform);
        renderer.setObject(this.type, font);
    }
}
