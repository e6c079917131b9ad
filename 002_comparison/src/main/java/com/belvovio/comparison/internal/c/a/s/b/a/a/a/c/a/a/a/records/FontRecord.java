/*
 * Holds a font description that is either read compactly from the record bytes or passed in. On
 * render it adds a TextFont built from that description and the renderer.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;
import com.belvovio.comparison.internal.font.settings.FontDescriptor;
import com.belvovio.comparison.internal.font.settings.TextFont;
import com.belvovio.comparison.internal.thirdparty.graphics.vector.drawing.formats.metafiles.windows.wmf.engine.render.GraphicsRenderer;

import java.io.IOException;

public final class FontRecord extends BaseRecord {
    FontDescriptor font;

    public FontRecord() {
    }

    public FontRecord(FontDescriptor font) {
        this.font = font;
    }

    @Override
    public void parse(byte[] data, int index, int size) throws WmfException, IOException {
        this.font = new FontDescriptor();
        // readCompact starts at index and size is never consulted, so the descriptor alone decides
        // how many bytes are read.
        this.font.readCompact(data, index);
    }

    @Override
    public int getType() {
        return 763;
    }

    @Override
    public void render(GraphicsRenderer r, Metafile metafile, int id) throws WmfException {
        // A new TextFont is created on every render call and is tied to the renderer passed in.
        r.addObject(new TextFont(r, this.font));
        super.render(r, metafile, id);
    }
}
