/*
 * Fills CadExporterProvider's descriptor list: registerAll passes a new instance of each exporter,
 * one call per class, to the static CadExporterProvider.registerDescriptor. LoaderRegistrar
 * separately registers a CadExporterProvider instance with ExporterRegistry, so the two registrars
 * meet in that class. The class is public, but registerAll is package-private, so only code in
 * this package can trigger the registration.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.bitmap.vectorization.BitmapExporter;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.cadrender.CadImageHandler;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.cadrender.CadRasterRenderer;
import com.belvovio.comparison.internal.components.imaging.cad.core.cf2export.Cf2ImageExporter;
import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmImageExporter;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaImageExporter;
import com.belvovio.comparison.internal.c.a.cd.f.dgnexport.DgnImageExporter;
import com.belvovio.comparison.internal.shaded.lib.cad.core.draco.DracoImageExporter;
import com.belvovio.comparison.internal.shaded.engine.core.framework.pageexport.ExportHandler;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.fbxexport.FbxImageExporter;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.ifc.IfcImageExporter;
import com.belvovio.comparison.internal.c.a.cd.f.igesexport.IgesExporter;
import com.belvovio.comparison.internal.render.obj.ObjImageExporter;
import com.belvovio.comparison.internal.c.a.cd.f.postscriptexport.PostScriptExporter;
import com.belvovio.comparison.internal.stl.render.StlExporter;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.stp.StpImageExporter;
import com.belvovio.comparison.internal.svg.export.SvgImageExporter;
import com.belvovio.comparison.internal.c.a.cd.f.u3d.U3dExporter;

@TypeMarker
public class ConverterRegistrar {
    /**
     * Makes 20 registerDescriptor calls in the written order. An exception from any constructor
     * ends the method and leaves the later exporters out. Calling it again would register a second
     * set of new instances.
     */
    static void registerAll() {
        CadExporterProvider.registerDescriptor(new DgnImageExporter());
        CadExporterProvider.registerDescriptor(new StlExporter());
        CadExporterProvider.registerDescriptor(new BitmapExporter());
        CadExporterProvider.registerDescriptor(new CadImageHandler());
        CadExporterProvider.registerDescriptor(new Cf2ImageExporter());
        CadExporterProvider.registerDescriptor(new CgmImageExporter());
        CadExporterProvider.registerDescriptor(new ColladaImageExporter());
        CadExporterProvider.registerDescriptor(new CadRasterRenderer());
        CadExporterProvider.registerDescriptor(new FbxImageExporter());
        CadExporterProvider.registerDescriptor(new IfcImageExporter());
        CadExporterProvider.registerDescriptor(new IgesExporter());
        CadExporterProvider.registerDescriptor(new ObjImageExporter());
        // PltImageExporter, and ThreeDSImageExporter three lines below, are written with full
        // package names because they are not imported.
        CadExporterProvider.registerDescriptor(new com.belvovio.comparison.internal.vendor.graphics.cad.core.plt.PltImageExporter());
        CadExporterProvider.registerDescriptor(new StpImageExporter());
        CadExporterProvider.registerDescriptor(new SvgImageExporter());
        CadExporterProvider.registerDescriptor(new com.belvovio.comparison.internal.vendor.graphics.cad.core.threeds.ThreeDSImageExporter());
        CadExporterProvider.registerDescriptor(new U3dExporter());
        CadExporterProvider.registerDescriptor(new DracoImageExporter());
        CadExporterProvider.registerDescriptor(new PostScriptExporter());
        CadExporterProvider.registerDescriptor(new ExportHandler());
    }
}
