/*
 * Exports DGN drawings through the shared CAD loader pipeline. writeTo checks that the drawing is
 * a DgnImage and builds a DgnPageRenderer over it. It then passes that renderer to the inherited
 * exportImage along with the stream, options and region. createContext produces the rendering
 * options that export needs by converting the caller's export options with an
 * ImageOptionsConverter looked up in the service locator.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dgnexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.conversion.imaging.cad.Rectangle2;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.conversion.imaging.cad.impl.imaging.ServiceLocator;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion.ImageOptionsConverter;
import com.belvovio.comparison.internal.conversion.imaging.cad.impl.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageLoaderBase;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnImage;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class DgnImageExporter extends CadImageLoaderBase
{
    @Override
    public Class<?> getTargetType()
    {
        return DgnImage.class;
    }

    @Override
    public void writeTo(Drawing image, InputSource2 stream, ExportOptionsBase options, Rectangle2 sourceRegion)
    {
        if (com.belvovio.comparison.internal.conversion.imaging.cad.impl.typing.TypeUtils.isInstanceOf(image,
                DgnImage.class))
        {
            DgnImage originalImage = (DgnImage) image;
            // The renderer is always created with index 1, whatever region or options are
            // requested.
            DgnPageRenderer imageViewer = new DgnPageRenderer(originalImage, 1);
            // sourceRegion is dereferenced here to get the integer rectangle, so it must not be
            // null.
            exportImage(originalImage, imageViewer, stream, options, sourceRegion.toRectangle());
        }
        else
        {
            // Any drawing that is not a DgnImage is rejected before a renderer is built, so
            // nothing is written to the stream.
            throw new ArgumentException2("Export of this type not supported");
        }
    }

    @Override
    public ImageOptionsBase createContext(ExportOptionsBase options)
    {
        // The converter is resolved from the global ServiceLocator on every call and cast without
        // a check, so one must be registered under the ImageOptionsConverter type.
        return ((ImageOptionsConverter) ServiceLocator.getInstance()
                .resolve(com.belvovio.comparison.internal.conversion.imaging.cad.impl.typing.TypeUtils
                        .typeOf(ImageOptionsConverter.class)))
                .convertOptions(options);
    }
}
