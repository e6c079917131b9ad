/*
 * Writes an image-definition reactor between writeHeader and flushContext, with strings sent
 * through writeString2.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.drawing.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDefReactor;

public class RasterImageDefReactorSubWriter extends RasterImageDefReactorWriter
{
    public RasterImageDefReactorSubWriter(final CadBitStream stream, final CadRasterImageDefReactor object,
            final ObjectContext context)
    {
        super(stream, object, context);
    }

    @Override
    public void write()
    {
        // The header has to precede the inherited body, which itself ends by writing the handle
        // entries, and flushContext must come last.
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    protected void writeString(final String s)
    {
        this.writeString2(s);
    }

    @Override
    protected void beforeWrite()
    {
        // Calls advancePosition before the inherited beforeWrite writes the handle entries from
        // resolveReferences.
        this.advancePosition();
        super.beforeWrite();
    }
}
