/*
 * Fills RendererRegistry with one factory per supported drawing class, each under the key
 * TypeUtils.keyOf returns for that class. Each factory is an anonymous
 * RendererRegistry.RendererDescriptor. Its render method casts the drawing d to the class it was
 * registered for and builds a matching renderer from d and the int w. The three CAD classes also
 * pass the string u. Nothing is registered until registerAll runs, and the descriptors keep no
 * state of their own between calls. Bitmaps are the only entry with a branch, choosing between
 * vectorization and page export.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.bitmap.vectorization.BitmapVectorizationLayout;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DwfDrawingRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.ExportLayoutSource;
import com.belvovio.comparison.internal.c.a.cd.f.cf2drawing.Cf2ImageConverter;
import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.c.a.cd.f.dgnexport.DgnPageRenderer;
import com.belvovio.comparison.internal.shaded.lib.cad.core.draco.DracoMeshDrawing;
import com.belvovio.comparison.internal.drawing.pages.DrawingPages;
import com.belvovio.comparison.internal.c.a.cd.f.fbx.FbxImageTarget;
import com.belvovio.comparison.internal.c.a.cd.f.ifc.IfcDrawingPipeline;
import com.belvovio.comparison.internal.c.a.cd.f.igesexport.IgesRenderer;
import com.belvovio.comparison.internal.render.obj.ObjImageRenderer;
import com.belvovio.comparison.internal.shaded.engine.core.framework.pageexport.PageItemsExporter;
import com.belvovio.comparison.internal.c.a.cd.f.pltrender.PltPageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.postscriptexport.PostScriptLayerExporter;
import com.belvovio.comparison.internal.c.a.cd.f.gv.StepModelRenderer;
import com.belvovio.comparison.internal.stl.render.StlSceneBuilder;
import com.belvovio.comparison.internal.svg.export.SvgPageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.threedsrender.ThreeDSImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.u3d.U3dImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.bitmap.BitmapImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.DwgImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.DxfImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cf2.CF2Image;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.CgmImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.ColladaImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.draco.DracoImage;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.DwfImage;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.fbx.FbxImage;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.IgesImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.obj.ObjImage;
import com.belvovio.comparison.internal.external.imaging.cad.fileformats.plt.PltImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.postscript.PostScriptImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stl.StlImage;
import com.belvovio.comparison.internal.thirdparty.imaging.cd.fileformats.stp.StpImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.svg.SvgImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.ThreeDSImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.u3d.U3dImage;

/** Registers the renderer factory for each supported image type. */
@TypeMarker
public class ImageHandlerRegistrar {
    /**
     * Each call makes twenty-two register calls, one per class key, in the order written; what a
     * repeated key or a second call does is left to RendererRegistry.register.
     */
    static void registerAll() {
        // The descriptor builds a new renderer object on every render call rather than sharing one
        // across drawings.
        RendererRegistry.register(TypeUtils.keyOf(IfcImage.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                // The cast throws ClassCastException if render receives a drawing that is not an
                // IfcImage; the string u is ignored here and in every descriptor except the three
                // CAD ones.
                return new IfcDrawingPipeline((IfcImage) d, w);
            }
        });
        RendererRegistry.register(TypeUtils.keyOf(FbxImage.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                // Same pattern as the IFC entry: cast d to FbxImage, pass it with w, ignore u.
                return new FbxImageTarget((FbxImage) d, w);
            }
        });
        RendererRegistry.register(TypeUtils.keyOf(IgesImage.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                return new IgesRenderer((IgesImage) d, w);
            }
        });
        // CadImage, DwgImage and DxfImage are registered under separate keys but have identical
        // bodies, and they are the only descriptors that pass u on to their renderer.
        RendererRegistry.register(TypeUtils.keyOf(CadImage.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                return new CadImageRenderer((CadImage) d, w, u);
            }
        });
        RendererRegistry.register(TypeUtils.keyOf(DwgImage.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                // Casts to CadImage rather than DwgImage, so this succeeds for any drawing that is
                // a CadImage and throws ClassCastException for anything else.
                return new CadImageRenderer((CadImage) d, w, u);
            }
        });
        RendererRegistry.register(TypeUtils.keyOf(DxfImage.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                // Uses the same CadImage cast and the same three arguments as the DWG entry.
                return new CadImageRenderer((CadImage) d, w, u);
            }
        });
        // From here on, each descriptor passes only d, cast to its own registered class, and w to
        // the constructor, and drops u.
        RendererRegistry.register(TypeUtils.keyOf(StlImage.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                return new StlSceneBuilder((StlImage) d, w);
            }
        });
        RendererRegistry.register(TypeUtils.keyOf(DgnImage.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                return new DgnPageRenderer((DgnImage) d, w);
            }
        });
        RendererRegistry.register(TypeUtils.keyOf(DwfImage.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                // DWF drawings use a renderer from the same package as CadImageRenderer but,
                // unlike it, receive no u.
                return new DwfDrawingRenderer((DwfImage) d, w);
            }
        });
        RendererRegistry.register(TypeUtils.keyOf(PltImage.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                return new PltPageRenderer((PltImage) d, w);
            }
        });
        RendererRegistry.register(TypeUtils.keyOf(CF2Image.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                return new Cf2ImageConverter((CF2Image) d, w);
            }
        });
        RendererRegistry.register(TypeUtils.keyOf(ObjImage.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                return new ObjImageRenderer((ObjImage) d, w);
            }
        });
        RendererRegistry.register(TypeUtils.keyOf(SvgImage.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                return new SvgPageRenderer((SvgImage) d, w);
            }
        });
        RendererRegistry.register(TypeUtils.keyOf(ColladaImage.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                // Collada drawings map to an export context object, returned as an
                // ExportLayoutSource like every other result here.
                return new ColladaExportContext((ColladaImage) d, w);
            }
        });
        RendererRegistry.register(TypeUtils.keyOf(StpImage.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                return new StepModelRenderer((StpImage) d, w);
            }
        });
        RendererRegistry.register(TypeUtils.keyOf(ThreeDSImage.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                return new ThreeDSImageRenderer((ThreeDSImage) d, w);
            }
        });
        RendererRegistry.register(TypeUtils.keyOf(U3dImage.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                return new U3dImageRenderer((U3dImage) d, w);
            }
        });
        RendererRegistry.register(TypeUtils.keyOf(DracoImage.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                // Draco drawings map to DracoMeshDrawing, again built fresh from d and w on each
                // call.
                return new DracoMeshDrawing((DracoImage) d, w);
            }
        });
        RendererRegistry.register(TypeUtils.keyOf(CgmImage.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                return new CgmRenderer((CgmImage) d, w);
            }
        });
        RendererRegistry.register(TypeUtils.keyOf(PostScriptImage.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                return new PostScriptLayerExporter((PostScriptImage) d, w);
            }
        });
        // Bitmap images take one of two paths, depending on whether getPages returns null.
        RendererRegistry.register(TypeUtils.keyOf(BitmapImage.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                // A bitmap with no pages is vectorized from the image itself; getPages is read
                // afresh on each use below rather than kept in a local.
                if (((BitmapImage) d).getPages() == null) {
                    return new BitmapVectorizationLayout((BitmapImage) d, w);
                }

                ((BitmapImage) d).getPages().applyIndex(((BitmapImage) d).getIndex());
                // applyIndex runs first with the image's own getIndex value, so the pages already
                // hold that index when PageItemsExporter is built over them; swapping the two
                // steps would build the exporter before the index is applied.
                return new PageItemsExporter(((BitmapImage) d).getPages(), w);
            }
        });
        // DrawingPages goes to the same PageItemsExporter as a paged bitmap, but without any
        // applyIndex call first.
        RendererRegistry.register(TypeUtils.keyOf(DrawingPages.class), new RendererRegistry.RendererDescriptor() {

            @Override
            public ExportLayoutSource render(com.belvovio.comparison.internal.imaging.Drawing d, int w, String u) {
                // The cast throws ClassCastException for any drawing that is not DrawingPages; u
                // is ignored as in the other non-CAD entries.
                return new PageItemsExporter((DrawingPages) d, w);
            }
        });
    }
}
