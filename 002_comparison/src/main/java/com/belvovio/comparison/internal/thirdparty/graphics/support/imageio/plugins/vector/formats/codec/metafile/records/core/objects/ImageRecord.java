/*
 * Parses a record of type 39 made of a leading int and a FillStyle. On render it registers the
 * FillStyle's paint with the renderer under that int.
 */
package com.belvovio.comparison.internal.thirdparty.graphics.support.imageio.plugins.vector.formats.codec.metafile.records.core.objects;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.font.settings.FillStyle;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.io.IOException;

public final class ImageRecord extends BaseRecord {
    int type;
    FillStyle header;

    @Override
    public void parse(byte[] data, int startPos, int sizeChunk) throws WmfException, IOException {
        this.type = BinaryReader.readInt(data, startPos);
        startPos += 4;
        header = new FillStyle();
        // readFull returns the bytes consumed. The end offset goes no further, so any bytes in the
        // chunk after the FillStyle are ignored.
        int endPos = startPos + header.readFull(data, startPos);
    }

    @Override
    public void renderRecord(MetafileRenderer renderer, Metafile metafile, int iterator) throws WmfException {
        // header is created only in parse, so render must come after it. toPaint is called on
        // every render instead of being cached.
        renderer.setObject(this.type, header.toPaint());
    }

    @Override
    public int getType() {
        return 39;
    }
}
