/*
 * Adds IFC export to the writer lookup, with one handler serving both the IFC2X3 and IFC4 formats.
 * A request matches when its options are IfcOptions, whatever the drawing, and each call to
 * createWriter returns a new IfcDrawingAdapter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.ifc.IfcDrawingAdapter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectWriter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.WriterResolver;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.IfcOptions;

public class Ifc2x3Handler implements WriterResolver {
    /**
     * Both IFC versions map to this one handler and to the same writer type. Nothing in this class
     * tells them apart.
     */
    private final ImageFormat2[] sourceFormats = new ImageFormat2[]{ImageFormat2.IFC2X3, ImageFormat2.IFC4};
    
    @Override
    public final CadProduct[] getChildren() {
        // A fresh two-entry array on each call: the paper-to-CAD product followed by the IFC
        // product.
        return new CadProduct[]
                {
                        CadProduct.Paper_to_CAD,
                        CadProduct.IFC};
    }

    @Override
    public final ImageFormat2[] getFields() {
        return sourceFormats;
    }
    

    @Override
    public final boolean canHandle(Drawing drawing, ExportOptionsBase options) {
        // The drawing argument is ignored, and only the type of the options decides the match.
        return (TypeUtils.isInstanceOf(options, IfcOptions.class));
    }

    @Override
    public final ObjectWriter createWriter(Drawing drawing, ExportOptionsBase options) {
        return new IfcDrawingAdapter();
    }
}
