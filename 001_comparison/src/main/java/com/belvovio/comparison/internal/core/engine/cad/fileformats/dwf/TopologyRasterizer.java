/*
 * Document reader that sends each input through its own StyleNode, passing the shared visitor and
 * always returning true; HeaderOnlyRecordData reuses it unchanged.
 */
package com.belvovio.comparison.internal.core.engine.cad.fileformats.dwf;

import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.LayoutHandler;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.NodeVisitor;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.WriterContext;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

class TopologyRasterizer extends AbstractDocumentReader
{
    /**
     * A fresh StyleNode per reader, so its collections are not shared with other readers.
     */
    private LayoutHandler handler = new StyleNode();

    TopologyRasterizer(WriterContext context)
    {
        super(context);
    }

    @Override
    protected boolean readInto(NodeVisitor visitor, InputSource2 island)
    {
        this.handler.handle(visitor, island);
        return true;
    }
}
