/*
 * Exports a drawing as PostScript and accepts only drawings that are PostScriptImage instances.
 * writeTo wraps such an image in a layer exporter for page 1 and passes it to exportPage, with the
 * target region converted to a rectangle. Any other drawing type raises ArgumentException2.
 */
package com.belvovio.comparison.internal.c.a.cd.f.postscriptexport;

import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageLoaderBase;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.conversion.ByteConverter;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.postscript.PostScriptImage;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Rect;

public class PostScriptExporter extends CadImageLoaderBase {
    @Override
    public Class<?> getImageClass() {
        return PostScriptImage.class;
    }

    @Override
    public void writeTo(Drawing drawing, InputSource2 output, ExportOptionsBase options, Rect rect) {
        // Yields null when the drawing is not a PostScriptImage, which sends control to the
        // exception below.
        PostScriptImage psImage = TypeUtils.tryCast(drawing, PostScriptImage.class);
        if (psImage != null) {
            // The layer exporter is built on each call, so no state carries over between exports.
            PostScriptLayerExporter exporter = new PostScriptLayerExporter(psImage, 1);
            exportPage(psImage, exporter, output, options, rect.toRectangle());
            return;
        }
        throw new ArgumentException2("Export of this type not supported");
    }

    @Override
    public ImageOptionsBase createOptions(ExportOptionsBase options) {
        // Options conversion is delegated entirely to ByteConverter.
        return ByteConverter.create(options);
    }
}
