/*
 * Exports COLLADA drawings by pairing each ColladaImage with a new ColladaExportContext and
 * handing both to the base class's exportDrawing. Other drawing types are rejected with an
 * exception. Export options are turned into image options through ByteConverter.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.converters.ByteConverter;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageLoaderBase;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.collada.ColladaImage;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class ColladaImageExporter extends CadImageLoaderBase {

    public ColladaImageExporter() {
    }

    @Override
    public Class<?> getSourceType() {
        return ColladaImage.class;
    }

    @Override
    public void export(Drawing cad, InputSource2 path, ExportOptionsBase exportOptions, Rect bounds) {
        // The type check comes before the cast, so any other drawing reaches the exception below
        // rather than a cast failure.
        if (TypeUtils.isInstanceOf(cad, ColladaImage.class)) {
            ColladaImage colladaimage = (ColladaImage) cad;
            // A fresh context is built for each export, and the bounds are converted to a
            // rectangle before delegating.
            exportDrawing(colladaimage, (new ColladaExportContext(colladaimage, 1)), path, exportOptions, bounds.toRectangle());
            return;
        }

        throw new ArgumentException2("Export of this type not supported");
    }


    @Override
    public ImageOptionsBase createOptions(ExportOptionsBase exportOptions) {
        return ByteConverter.toImageOptions(exportOptions);
    }
}
