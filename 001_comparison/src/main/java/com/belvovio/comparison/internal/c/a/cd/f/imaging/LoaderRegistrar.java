/*
 * Registers the export providers with ExporterRegistry, passing a new instance of each in the
 * written order. The first is a CadExporterProvider, the same class whose static descriptor list
 * ConverterRegistrar fills through registerDescriptor. The rest are format-specific providers and
 * handlers from this module's cadexport package and from the vendor cadexport and cadrender
 * packages. registerAll is package-private although the class is public.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.c.a.cd.f.cadexport.CadFormatHandlerProvider;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.cadexport.CadFormatProvider;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.CgmFormatProvider;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.DefaultFormatProvider;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.cadexport.FormatExportProvider;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.Html5CanvasHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.Ifc2x3Handler;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.cadexport.ImageFormatProvider;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.ObjHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.StlHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.ThreeDSHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.U3DHandler;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.cadrender.CadRenderExporter;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.cadrender.CadRenderFormatProvider;

@TypeMarker
public class LoaderRegistrar {
    static void registerAll() {
        // Makes 19 registerExporter calls. A constructor that throws ends the method early and
        // leaves the providers after it unregistered, and a second call would register a second
        // set of instances.
        ExporterRegistry.registerExporter(new CadExporterProvider());
        ExporterRegistry.registerExporter(new DefaultFormatProvider());
        ExporterRegistry.registerExporter(new CadRenderFormatProvider());
        ExporterRegistry.registerExporter(new CadRenderExporter());
        ExporterRegistry.registerExporter(new ImageFormatProvider());
        ExporterRegistry.registerExporter(new com.belvovio.comparison.internal.vendor.graphics.cad.core.cadexport.DxfFormatProvider());
        ExporterRegistry.registerExporter(new CadFormatProvider());
        ExporterRegistry.registerExporter(new ObjHandler());
        ExporterRegistry.registerExporter(new FormatExportProvider());
        ExporterRegistry.registerExporter(new CgmFormatProvider());
        ExporterRegistry.registerExporter(new CadFormatHandlerProvider());
        ExporterRegistry.registerExporter(new U3DHandler());
        ExporterRegistry.registerExporter(new ThreeDSHandler());
        // DracoFormatProvider is written with its full package name because it is not imported,
        // and so are StlFormatProvider and SvgFormatProvider two and three lines below.
        ExporterRegistry.registerExporter(new com.belvovio.comparison.internal.c.a.cd.f.cadexport.DracoFormatProvider());
        ExporterRegistry.registerExporter(new StlHandler());
        ExporterRegistry.registerExporter(new com.belvovio.comparison.internal.vendor.graphics.cad.core.cadexport.StlFormatProvider());
        ExporterRegistry.registerExporter(new com.belvovio.comparison.internal.vendor.graphics.cad.core.cadexport.SvgFormatProvider());
        ExporterRegistry.registerExporter(new Html5CanvasHandler());
        ExporterRegistry.registerExporter(new Ifc2x3Handler());
    }
}
