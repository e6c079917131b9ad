/*
 * Passes a new instance of each CAD entity handler to CadHandlerRegistry.register, one call per
 * handler, in the written order. The handlers come from three packages: cadentities in this
 * module, a vendor cadentities package, and a surfaces package for the extruded, plane, revolved
 * and swept surface handlers. Classes that are not imported are written with full package names.
 * This class keeps no state, and registerAll is package-private, so only code in this package can
 * run it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadHandlerRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.AcadTableConverter;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.cadentities.BoundaryEntityHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.CadViewportHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.CadWipeoutHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.HatchConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.LwPolylineConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.ShapeConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.SolidConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.SplineConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.TextEntityHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.ToleranceEntityHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.XLineShape;

class ExporterRegistrar {

    /**
     * Makes 44 register calls, and each constructor runs as its line is reached. An exception from
     * one therefore stops the method, and every handler listed after it stays unregistered.
     * Calling the method a second time would hand CadHandlerRegistry a second set of new
     * instances, and what it does with repeats is decided there.
     */
    static void registerAll() {
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.DgnUnderlayGeometry());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.DwfUnderlayHandler());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.ProxyEntityHelper());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.Face3DEntity());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.Solid3DBoundaryFinder());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.ArcGeometry());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.CircleGeometry());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.AttDefConverter());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionHandler());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.ArcDimensionShape());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.EllipseHandler());
        // ExtrudedSurfaceHandler is the first of four handlers from the surfaces package. The
        // plane, revolved and swept handlers are spread through the list rather than grouped.
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.surfaces.ExtrudedSurfaceHandler());
        CadHandlerRegistry.register(new HatchConverter());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.HelixExporter());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.InsertBlockHandler());
        // TraceConverter comes from the vendor cadentities package, as do SectionConverter,
        // DrawingFrameConverter, Ole2FrameConverter and the imported BoundaryEntityHandler further
        // down.
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.vendor.graphics.cad.core.cadentities.TraceConverter());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.LineEntityConverter());
        CadHandlerRegistry.register(new LwPolylineConverter());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.MeshConverter());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.vendor.graphics.cad.core.cadentities.SectionConverter());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.vendor.graphics.cad.core.cadentities.DrawingFrameConverter());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.CadMultiLineConverter());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.surfaces.PlaneSurfaceHandler());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.PointRenderer());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.PolylineConverter());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.ImageEntityConverter());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.RayEntityConverter());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.surfaces.RevolvedSurfaceHandler());
        CadHandlerRegistry.register(new SolidConverter());
        CadHandlerRegistry.register(new ShapeConverter());
        CadHandlerRegistry.register(new SplineConverter());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.surfaces.SweptSurfaceHandler());
        CadHandlerRegistry.register(new AcadTableConverter());
        CadHandlerRegistry.register(new TextEntityHandler());
        CadHandlerRegistry.register(new BoundaryEntityHandler());
        CadHandlerRegistry.register(new CadViewportHandler());
        CadHandlerRegistry.register(new XLineShape());
        CadHandlerRegistry.register(new CadWipeoutHandler());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.RegionEntityConverter());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.BodyBoundaryFinder());
        CadHandlerRegistry.register(new ToleranceEntityHandler());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.vendor.graphics.cad.core.cadentities.Ole2FrameConverter());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.AttribShape());
        CadHandlerRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadentities.EmbeddedImageExporter());
    }
}
