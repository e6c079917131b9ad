/*
 * Writes an SvgImage drawing to a stream by wrapping it in an SvgPageRenderer for page 1 and
 * handing it to the base writeWith. Any other drawing type is refused. The export context comes
 * from converting the export options.
 */
package com.belvovio.comparison.internal.svg.export;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.adapters.ByteConverter;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.errors.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageLoaderBase;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.svg.SvgImage;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 *  Exports an SvgImage drawing to a stream.
 */
public class SvgImageExporter extends CadImageLoaderBase {

    /**
     Returns the type of object supported by this exporter.
     */
    @Override
    public Class<?> getTargetType() {
        return SvgImage.class;
    }

    @Override
    public void writeTo(Drawing drawing, InputSource2 stream, ExportOptionsBase exportOptionsBase, Rect renderingBounds) {
        // Only an SvgImage is accepted; any other drawing throws ArgumentException2 before
        // anything is written.
        if (TypeUtils.isInstance(drawing, SvgImage.class)) {
            SvgImage image = (SvgImage) ((drawing instanceof SvgImage ? drawing : null));

            // renderingBounds must be non-null because it is converted to a rectangle here.
            writeWith(drawing, new SvgPageRenderer(image, 1), stream, exportOptionsBase, renderingBounds.toRectangle());
        } else {
            throw new ArgumentException2("Export of this type not supported");
        }

    }

    @Override
    public ImageOptionsBase createContext(ExportOptionsBase exportOptionsBase) {
        // The options conversion is left entirely to ByteConverter.
        return ByteConverter.fromOptions(exportOptionsBase);
    }

}
