/*
 * Exports IFC images by wrapping them in an IfcDrawingPipeline and passing it to the shared
 * exportImage routine. It also turns generic export options into render options through an
 * ImageOptionsConverter resolved from the service registry.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ifc;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.impl.core.ServiceRegistry;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion.ImageOptionsConverter;
import com.belvovio.comparison.internal.c.a.cd.impl.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageLoaderBase;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.impl.reflection.TypeUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcImage;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class IfcExporter extends CadImageLoaderBase {
    @Override
    public Class<?> getTargetType() {
        return IfcImage.class;
    }

    @Override
    public void writeTo(Drawing root, InputSource2 stream, ExportOptionsBase run, Rect layout) {
        // Drawings that are not IfcImage raise ArgumentException rather than being exported.
        if (TypeUtils.isInstance(root, IfcImage.class)) {
            IfcImage image = (IfcImage) root;
            // The pipeline gets background value 1, and the layout rectangle is converted to
            // bounds for the export.
            exportImage(root, new IfcDrawingPipeline(image,
                    1),
                    stream,
                    run, layout.toBounds());
        } else {
            throw new ArgumentException("Export of this type not supported");
        }
    }

    @Override
    public ImageOptionsBase createRenderer(ExportOptionsBase options) {
        // The resolved service is cast directly, so an ImageOptionsConverter must be registered.
        return ((ImageOptionsConverter) ServiceRegistry.getInstance().resolve(TypeUtils.typeOf(ImageOptionsConverter.class)))
                .convertOptions(options);
    }
}
