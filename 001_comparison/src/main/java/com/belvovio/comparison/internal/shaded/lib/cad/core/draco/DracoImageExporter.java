/*
 * Exports a Draco image by wrapping it in a DracoMeshDrawing scene builder and handing that
 * builder to the inherited layout export. Generic export options are turned into image options by
 * a converter resolved from the service locator. getSupportedClass reports DracoImage as the
 * drawing type this loader handles.
 */
package com.belvovio.comparison.internal.shaded.lib.cad.core.draco;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.shaded.lib.cad.PageRenderContext;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageLoaderBase;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.SceneBuilder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion.ImageOptionsConverter;
import com.belvovio.comparison.internal.shaded.lib.cad.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.shaded.lib.cad.core.services.ServiceLocator;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.draco.DracoImage;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * Exports Draco images.
 */
public class DracoImageExporter extends CadImageLoaderBase {

    /**
     * Gets the supported image class.
     *
     * @return {@link DracoImage} class
     */
    @Override
    public Class<?> getSupportedClass() {
        return DracoImage.class;
    }

    /**
     * Write image to inputSource
     *
     * @param drawing instance of {@link DracoImage} class
     * @param outputSource instance of {@link InputSource2} class
     * @param exportOptions instance of {@link ExportOptionsBase} class
     * @param context instance of {@link PageRenderContext} class
     */
    @Override
    public void writeTo(Drawing drawing, InputSource2 outputSource, ExportOptionsBase exportOptions, PageRenderContext context) {
        // Only DracoImage drawings are exported. Any other drawing type raises ArgumentException2
        // and produces no output.
        if (TypeUtils.isInstanceOf(drawing, DracoImage.class)) {
            DracoImage cgmImage = (DracoImage) drawing;
            // The scene builder starts at page 1. The context rectangle is passed along with it,
            // so the context must not be null.
            SceneBuilder info = new DracoMeshDrawing(cgmImage, 1);
            exportLayout(drawing, info, outputSource, exportOptions, context.getRect());
        } else {
            throw new ArgumentException2("Export of this type not supported");
        }
    }

    @Override
    public ImageOptionsBase convertOptions(ExportOptionsBase options) {
        // The converter is resolved by its type key on every call and cast to
        // ImageOptionsConverter. The conversion itself is left entirely to it.
        ImageOptionsConverter converter = (ImageOptionsConverter) ServiceLocator.getInstance().resolve(TypeUtils.getTypeKey(ImageOptionsConverter.class));
        return converter.convertOptions(options);
    }
}
