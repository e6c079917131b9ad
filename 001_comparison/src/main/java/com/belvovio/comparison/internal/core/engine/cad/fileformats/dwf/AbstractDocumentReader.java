/*
 * Base for the document readers. The constructor builds one DwfPage2 from the writer context and
 * keeps it under both its NodeVisitor and PageWriter views. read passes that shared visitor and
 * the input to the subclass's readInto, and ignores a null source.
 */
package com.belvovio.comparison.internal.core.engine.cad.fileformats.dwf;

import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.DocumentReader;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.NodeVisitor;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.PageWriter;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.WriterContext;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwriter.DwfPage2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

abstract class AbstractDocumentReader implements DocumentReader
{
    private NodeVisitor visitor;
    private PageWriter writer;

    protected AbstractDocumentReader(WriterContext context)
    {
        // one page object serves as both visitor and writer
        DwfPage2 page = new DwfPage2(context);
        this.visitor = page;
        this.writer = page;
    }

    @Override
    public final void read(InputSource2 source)
    {
        // A null source returns silently, so readInto is never called with null through this path.
        if (source == null) return;
        readInto(visitor, source);
    }

    /**
     * Subclasses walk the input with the shared visitor; read ignores the boolean result.
     */
    protected abstract boolean readInto(NodeVisitor visitor, InputSource2 island);
}
