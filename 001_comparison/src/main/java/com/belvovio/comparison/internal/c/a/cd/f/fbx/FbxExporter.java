/*
 * Exports FBX drawings by wrapping them in an FbxImageTarget scene builder and handing that to the
 * shared exportImage routine. It also converts generic export options into render options through
 * a converter looked up in the service registry.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fbx;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.impl.core.ServiceRegistry;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion.ImageOptionsConverter;
import com.belvovio.comparison.internal.c.a.cd.impl.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageLoaderBase;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.impl.reflection.TypeUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.fbx.FbxImage;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class FbxExporter extends CadImageLoaderBase {
    @Override
    public Class<?> getTargetType() {
        return FbxImage.class;
    }

    @Override
    public void writeTo(Drawing drawing, InputSource2 stream, ExportOptionsBase format, Rect region) {
        // Only FbxImage drawings are accepted; any other drawing raises ArgumentException instead
        // of being exported.
        if (TypeUtils.isInstance(drawing, FbxImage.class)) {
            FbxImage image = (FbxImage) drawing;
            // The target is built with background value 1, and the region is converted to bounds
            // before export.
            exportImage(drawing, new FbxImageTarget(image, 1), stream,
                    format, region.toBounds());
        } else {
            throw new ArgumentException("Export of this type not supported");
        }
    }

    @Override
    public ImageOptionsBase createRenderer(ExportOptionsBase options) {
        // An ImageOptionsConverter must be registered, since the resolved object is cast to it
        // directly.
        return ((ImageOptionsConverter) ServiceRegistry.getInstance().resolve(TypeUtils.typeOf(ImageOptionsConverter.class)))
                .convertOptions(options);
    }
}
