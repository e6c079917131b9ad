/*
 * Exports STL images through the CAD image loader base. getTargetType reports StlImage as the
 * handled type, and writeTo checks the incoming range and hands it to exportImage together with a
 * StlSceneBuilder. createImageOptions turns generic export options into image options using a
 * converter looked up in the service registry.
 */
package com.belvovio.comparison.internal.stl.render;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.lib.graphics.cad.CellRange;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.lib.graphics.cad.core.services.ServiceRegistry;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion.ImageOptionsConverter;
import com.belvovio.comparison.internal.lib.graphics.cad.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageLoaderBase;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.lib.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.lib.graphics.cad.fileformats.stl.StlImage;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class StlExporter extends CadImageLoaderBase {
    @Override
    public Class<?> getTargetType() {
        return StlImage.class;
    }

    @Override
    public void writeTo(CellRange range, InputSource2 output, ExportOptionsBase options, Rect bounds) {
        // Any range that is not an StlImage reaches the ArgumentException2 below. An StlImage is
        // exported through a builder created for page 1, and only the size of the bounds is passed
        // on, not their position.
        if (TypeUtils.is(range, StlImage.class)) {
            StlImage image = (StlImage) range;
            exportImage(range, new StlSceneBuilder(image, 1), output, options, bounds.getSize());
            return;
        }
        throw new ArgumentException2("Export of this type not supported");
    }

    @Override
    public ImageOptionsBase createImageOptions(ExportOptionsBase options) {
        // The converter is resolved from the registry on every call instead of being kept in a
        // field.
        return ((ImageOptionsConverter) ServiceRegistry.getInstance().resolve(TypeUtils.typeOf(ImageOptionsConverter.class))).convertOptions(options);
    }
}
