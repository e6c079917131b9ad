package com.belvovio.comparison.internal.c.a.cd.f.u3d;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Rectangle2;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.impl.estimation.ServiceRegistry;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion.ImageOptionsConverter;
import com.belvovio.comparison.internal.c.a.cd.impl.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageLoaderBase;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.u3d.U3dImage;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * Exports U3D images through the CAD loader pipeline by pairing each image with a
 * U3dImageRenderer.
 */
public class U3dExporter extends CadImageLoaderBase {
    /**
     * Gets the supported class.
     *
     * @return The supported class.
     */
    @Override
    public Class<?> getImageClass() {
        return U3dImage.class;
    }

    /**
     * Prepares image for writing to output stream.
     *
     * @param drawing The drawing.
     * @param stream  The stream.
     * @param options The options.
     * @param rect    The rectangle.
     */
    @Override
    public void writeTo(Drawing drawing, InputSource2 stream, ExportOptionsBase options, Rectangle2 rect) {
        // Only U3dImage drawings are accepted; any other drawing throws ArgumentException2.
        if (TypeUtils.isInstance(drawing, U3dImage.class)) {
            // The renderer is built with depth 1, while U3dBounds uses 0.
            this.exportDrawing(drawing, new U3dImageRenderer((U3dImage) drawing, 1), stream, options, rect.toBounds());
        } else {
            throw new ArgumentException2("Export of this type not supported");
        }
    }

    /**
     * Converts export options to image render options.
     *
     * @param options The export options.
     * @return The image render options.
     */
    @Override
    public ImageOptionsBase toImageOptions(ExportOptionsBase options) {
        // Option conversion is delegated to the ImageOptionsConverter registered in the service
        // registry.
        return ((ImageOptionsConverter) ServiceRegistry.getInstance().resolve(TypeUtils.typeOf(ImageOptionsConverter.class))).convertOptions(options);
    }
}
