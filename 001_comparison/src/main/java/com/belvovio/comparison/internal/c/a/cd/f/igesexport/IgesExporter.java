/*
 * Exports IgesImage drawings by rendering them. writeTo checks the type, wraps the image in an
 * IgesRenderer and passes it, with the InputSource2, options and bounds, to the inherited
 * exportRendered. createExportOptions converts the generic export options with ByteConverter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.igesexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageLoaderBase;
import com.belvovio.comparison.internal.c.a.cd.f.conversion.ByteConverter;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.IgesImage;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class IgesExporter extends CadImageLoaderBase {
    @Override
    public Class<?> getTargetType() {
        return IgesImage.class;
    }

    @Override
    public void writeTo(Drawing image, InputSource2 stream, ExportOptionsBase options, Rect bounds) {
        // Any drawing that is not an IgesImage is rejected before rendering, so the cast below
        // cannot fail.
        if (!TypeUtils.isOfType(image, IgesImage.class)) {
            throw new ArgumentException2("Export of this type not supported");
        }

        IgesImage iges = (IgesImage) image;
        // The renderer gets a page count of 1, and exportRendered receives bounds.getBounds()
        // rather than the Rect itself.
        exportRendered(image, new IgesRenderer(iges, 1), stream, options, bounds.getBounds());
    }

    @Override
    public ImageOptionsBase createExportOptions(ExportOptionsBase baseOptions) {
        return ByteConverter.toImageOptions(baseOptions);
    }
}
