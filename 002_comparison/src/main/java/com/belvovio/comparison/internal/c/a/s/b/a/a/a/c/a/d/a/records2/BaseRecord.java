/*
 * Base for metafile records: subclasses decode their payload in parse, and render adapts the
 * shared renderer to the metafile renderer before delegating to renderRecord.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.metafile.MetafileRecord;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.GraphicsRenderer;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.io.IOException;

public abstract class BaseRecord implements MetafileRecord {
    public abstract void parse(byte[] binaryData, int startIndex, int length) throws WmfException, IOException;

    @Override
    public void render(GraphicsRenderer renderer, Metafile metafile, int playCount) throws WmfException {
        // The cast throws ClassCastException for any other GraphicsRenderer; setEmfMode runs
        // before each record's own drawing.
        MetafileRenderer emf_renderer = (MetafileRenderer) renderer;
        emf_renderer.setEmfMode();
        renderRecord(emf_renderer, metafile, playCount);
    }

    /**
     * The default draws nothing.
     */
    protected void renderRecord(MetafileRenderer emf_renderer, Metafile metafile, int playCount) throws WmfException {
    }
}
