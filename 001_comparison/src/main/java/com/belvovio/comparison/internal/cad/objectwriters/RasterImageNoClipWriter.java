/*
 * Same output as RasterImageClipWriter, including header, flushContext and writeString2, except
 * that the clip flag is dropped: the empty writeClipFlag means no bit follows the fade byte.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.drawing.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImage;

public class RasterImageNoClipWriter extends RasterImageClipWriter
{
    public RasterImageNoClipWriter(final CadBitStream stream, final CadRasterImage object,
            final ObjectContext context)
    {
        super(stream, object, context);
    }

    @Override
    protected void writeClipFlag(final boolean flag)
    {
    }
}
