/*
 * Claims a drawing for export only when it is an FbxImage, and wraps that drawing with its index
 * in a new FbxBoundsTracker. The cast in createExporter depends on accepts having returned true
 * for the same drawing first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ExporterFactory;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.fbx.FbxImage;

public class FbxImageHandlerFactory implements ExporterFactory
{
    @Override
    public final boolean accepts(Drawing image)
    {
        return com.belvovio.comparison.internal.conversion.imaging.cad.impl.typing.TypeUtils.isInstanceOf(image,
                FbxImage.class);
    }

    @Override
    public final ScalarSource createExporter(Drawing image, int index)
    {
        return new com.belvovio.comparison.internal.c.a.cd.f.fbx.FbxBoundsTracker((FbxImage) image, index);
    }
}
