/*
 * Writes a raster image between writeHeader and flushContext, emits the clip flag that
 * RasterImageWriter leaves silent, sends strings through writeString2 and calls advancePosition
 * before the inherited beforeWrite.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.drawing.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImage;

public class RasterImageClipWriter extends RasterImageWriter
{
    public RasterImageClipWriter(final CadBitStream stream, final CadRasterImage object,
            final ObjectContext context)
    {
        super(stream, object, context);
    }

    @Override
    public void write()
    {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    protected void writeClipFlag(final boolean value)
    {
        // RasterImageWriter.writeFields passes false here, so this adds a single false bit after
        // the fade byte.
        this.writeBit(value);
    }

    @Override
    protected void writeString(final String s)
    {
        this.writeString2(s);
    }

    @Override
    protected void beforeWrite()
    {
        this.advancePosition();
        super.beforeWrite();
    }
}
