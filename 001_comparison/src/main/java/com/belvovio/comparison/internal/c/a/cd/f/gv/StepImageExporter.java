/*
 * Exports STEP drawings as images. writeTo accepts a drawing only when it is an StpImage; it wraps
 * it in a new StepModelRenderer with colour depth 1 and passes it, the destination and the page
 * size to the inherited exportImage. Any other drawing type raises ArgumentException2.
 * createImageOptions turns export options into image options through a converter looked up in the
 * global service locator.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gv;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.external.lib.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.external.lib.cad.core.services.ServiceLocator;
import com.belvovio.comparison.internal.external.lib.cad.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageLoaderBase;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion.ImageOptionsConverter;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.thirdparty.imaging.cd.fileformats.stp.StpImage;

public class StepImageExporter extends CadImageLoaderBase {
    /**
     * Gets the type of the target object.
     */
    @Override
    public Class<?> getTargetType() {
        return StpImage.class;
    }


    /**
     * Writes as the specified options.
     *
     * @param obj     The object.
     * @param inputSource     The destination.
     * @param options   The options.
     * @param pageSize  Size of the page.
     */
    @Override
    public void writeTo(Drawing obj, InputSource2 inputSource, ExportOptionsBase options, Rect pageSize) {
        // pageSize must not be null, because its getSize result is passed on; the type test runs
        // first, so a non-STEP drawing fails with ArgumentException2 before pageSize is touched.
        if (TypeUtils.isInstanceOf(obj, StpImage.class)) {
            StpImage stpImage = (StpImage) obj;
            this.exportImage(obj, new StepModelRenderer(stpImage, 1), inputSource, options, pageSize.getSize());
            return;
        }
        throw new ArgumentException2("Export of this type not supported");
    }

    @Override
    public ImageOptionsBase createImageOptions(ExportOptionsBase exportOptions) {
        // get converter factory and convert options
        final ImageOptionsConverter converter = (ImageOptionsConverter) ServiceLocator.getInstance().resolve(TypeUtils.typeOf(ImageOptionsConverter.class));
        return converter.convertOptions(exportOptions);
    }

}
