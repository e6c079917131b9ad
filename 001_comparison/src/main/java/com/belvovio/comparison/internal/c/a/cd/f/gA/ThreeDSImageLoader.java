/*
 * Loader that exports ThreeDSImage drawings. writeTo wraps the image in a ThreeDSLayoutSource and
 * hands it, with the stream, options and bounds, to the base class's writeWithRenderer.
 * convertOptions delegates to the ImageOptionsConverter registered with the ServiceLocator.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gA;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ServiceLocator;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion.ImageOptionsConverter;
import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageLoaderBase;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.ThreeDSImage;

public class ThreeDSImageLoader extends CadImageLoaderBase {

    @Override
    public Class<?> getTargetType() {
        return ThreeDSImage.class;
    }

    @Override
    public void writeTo(Drawing draw, InputSource2 stream, ExportOptionsBase exportOptions, Rect desiredRect) {
        // Only drawings assignable to ThreeDSImage are exported. Any other type throws
        // ArgumentException2.
        if (TypeUtils.isAssignable(draw, ThreeDSImage.class)) {
            final ThreeDSImage image = (ThreeDSImage) draw;
            // This value becomes the layout source's deviceDpi.
            final int dpi = 1;
            final ThreeDSLayoutSource source = new ThreeDSLayoutSource(image, dpi);
            // desiredRect is dereferenced here, so it must not be null.
            writeWithRenderer(draw, source, stream, exportOptions, desiredRect.getBounds());
        } else {
            throw new ArgumentException2("Export of this type not supported");
        }
    }

    @Override
    public ImageOptionsBase convertOptions(ExportOptionsBase options) {
        // The converter is looked up on each call rather than cached.
        return ((ImageOptionsConverter) ServiceLocator.getInstance().resolve(TypeUtils.<ImageOptionsConverter>typeOf(ImageOptionsConverter.class))).convertOptions(options);
    }
}
