/*
 * Document reader that hands each input to its own WhipReader, passing the shared visitor along
 * and always returning true.
 */
package com.belvovio.comparison.internal.core.engine.cad.fileformats.dwf;

import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.NodeVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElementReader;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.WriterContext;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

class AccessorAnnotation extends AbstractDocumentReader
{
    /**
     * Each reader instance gets its own WhipReader, so child collections are never shared between
     * readers.
     */
    private WhipElementReader reader = new WhipReader();

    AccessorAnnotation(WriterContext context)
    {
        super(context);
    }

    @Override
    protected boolean readInto(NodeVisitor visitor, InputSource2 island)
    {
        this.reader.read(visitor, island);
        return true;
    }
}
