/*
 * Offers FBX as its one output format under the Paper_to_CAD and FBX products, and accepts a
 * request only when its options are FbxOptions. A request it accepts gets a new
 * FbxPageSizeAdjuster writer each time.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.FbxOptions;

public class CadFormatHandlerProvider implements com.belvovio.comparison.internal.c.a.cd.f.imaging.WriterResolver
{
    @Override
    public final CadProduct[] getChildren()
    {
        return new CadProduct[] {CadProduct.Paper_to_CAD, CadProduct.FBX};
    }

    private final ImageFormat2[] formats = new ImageFormat2[] {ImageFormat2.FBX};

    @Override
    public final ImageFormat2[] getFields()
    {
        return formats;
    }

    @Override
    public final boolean canHandle(Drawing image, ExportOptionsBase options)
    {
        // The decision rests on the options type alone; the drawing passed in is not inspected, so
        // any drawing paired with FbxOptions is accepted.
        if (!com.belvovio.comparison.internal.conversion.imaging.cad.impl.typing.TypeUtils.isInstanceOf(options, FbxOptions.class))
        {
            return false;
        }

        return true;
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectWriter createWriter(Drawing image, ExportOptionsBase options)
    {
        // Neither argument is used: the writer is built the same way for every request, and a
        // fresh instance is returned on each call.
        return new com.belvovio.comparison.internal.c.a.cd.f.fbx.FbxPageSizeAdjuster();
    }
}
