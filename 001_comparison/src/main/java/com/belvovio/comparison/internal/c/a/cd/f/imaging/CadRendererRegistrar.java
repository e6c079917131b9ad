/*
 * Builds the reader lists in one pass: registerAll hands a fresh instance of each CAD format
 * reader to LoaderRegistry, then a fresh instance of each detector to ImageLoaderRegistry. Nothing
 * is kept in this class, and the two registries hold the instances after the call. The calls run
 * in the written order, so if any constructor throws, the rest of the sequence is skipped and
 * every later reader and detector stays unregistered. registerAll is package-private, so only code
 * in this package can run it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.c.a.cd.f.cadreaders.ApsGroupFormat;
import com.belvovio.comparison.internal.c.a.cd.f.cadreaders.CadDwgHandler;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.cadreaders.CgmFormat;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.cadreaders.ColladaFormat;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.cadreaders.DgnFormat;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.cadreaders.DrwFormat;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.cadreaders.DwfFormat;
import com.belvovio.comparison.internal.c.a.cd.f.cadreaders.DxbHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadreaders.DxfHandler;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.cadreaders.FbxFormat;
import com.belvovio.comparison.internal.c.a.cd.f.cadreaders.IfcFormat;
import com.belvovio.comparison.internal.c.a.cd.f.cadreaders.IgesFormat;
import com.belvovio.comparison.internal.c.a.cd.f.cadreaders.ObjFormat;
import com.belvovio.comparison.internal.c.a.cd.f.cadreaders.PaperToCadHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadreaders.PltFormat;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.cadreaders.StepFormat;
import com.belvovio.comparison.internal.c.a.cd.f.cadreaders.StlFormat;
import com.belvovio.comparison.internal.c.a.cd.f.cadreaders.StpFormat;
import com.belvovio.comparison.internal.c.a.cd.f.cadreaders.SvgFormat;
import com.belvovio.comparison.internal.c.a.cd.f.cadreaders.ThreeDSFormat;
import com.belvovio.comparison.internal.c.a.cd.f.cadreaders.U3dFormat;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageLoaderRegistry;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.loaders.BinaryDetector;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.loaders.ContentDetector;
import com.belvovio.comparison.internal.c.a.cd.f.loaders.ExtensionDetector;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.loaders.HeaderDetector;
import com.belvovio.comparison.internal.c.a.cd.f.loaders.PaletteDetector;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.loaders.StreamDetector;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadFileFormat;

class CadRendererRegistrar {
    /**
     * Makes 24 LoaderRegistry calls followed by 7 ImageLoaderRegistry calls. Running it twice
     * would pass a second set of new instances to both registries, and how they treat repeats is
     * decided there.
     */
    static void registerAll() {
        // The DXF reader is registered twice, as two separate instances that differ only in the
        // CadFileFormat given to the constructor: Ascii here and Binary on the next line.
        LoaderRegistry.registerLoader(new DxfHandler(CadFileFormat.Ascii));
        LoaderRegistry.registerLoader(new DxfHandler(CadFileFormat.Binary));
        LoaderRegistry.registerLoader(new IfcFormat());
        LoaderRegistry.registerLoader(new DrwFormat());
        LoaderRegistry.registerLoader(new StlFormat());
        LoaderRegistry.registerLoader(new StpFormat());
        LoaderRegistry.registerLoader(new CgmFormat());
        LoaderRegistry.registerLoader(new IgesFormat());
        LoaderRegistry.registerLoader(new DwfFormat());
        LoaderRegistry.registerLoader(new PltFormat());
        LoaderRegistry.registerLoader(new ObjFormat());
        LoaderRegistry.registerLoader(new SvgFormat());
        LoaderRegistry.registerLoader(new DxbHandler());
        LoaderRegistry.registerLoader(new DgnFormat());
        LoaderRegistry.registerLoader(new CadDwgHandler());
        LoaderRegistry.registerLoader(new U3dFormat());
        LoaderRegistry.registerLoader(new ThreeDSFormat());
        LoaderRegistry.registerLoader(new StepFormat());
        LoaderRegistry.registerLoader(new ApsGroupFormat());
        // FBX also gets two instances, one per FbxFileFormat value, but unlike DXF the Binary
        // variant is registered before the Ascii one. The enum is written with its full package
        // name because it is not imported.
        LoaderRegistry.registerLoader(new FbxFormat(com.belvovio.comparison.internal.vendor.graphics.cad.core.fbx.FbxFileFormat.Binary));
        LoaderRegistry.registerLoader(new FbxFormat(com.belvovio.comparison.internal.vendor.graphics.cad.core.fbx.FbxFileFormat.Ascii));
        LoaderRegistry.registerLoader(new ColladaFormat());
        LoaderRegistry.registerLoader(new com.belvovio.comparison.internal.c.a.cd.f.cadreaders.PostScriptFormat());
        LoaderRegistry.registerLoader(new PaperToCadHandler());
        // From here on each instance goes to ImageLoaderRegistry instead of LoaderRegistry.
        // SignatureDetector is named in full because it is not imported, while the other detectors
        // come from the imports.
        ImageLoaderRegistry.registerLoader(new ContentDetector());
        ImageLoaderRegistry.registerLoader(new com.belvovio.comparison.internal.c.a.cd.f.loaders.SignatureDetector());
        ImageLoaderRegistry.registerLoader(new HeaderDetector());
        ImageLoaderRegistry.registerLoader(new ExtensionDetector());
        ImageLoaderRegistry.registerLoader(new BinaryDetector());
        ImageLoaderRegistry.registerLoader(new StreamDetector());
        ImageLoaderRegistry.registerLoader(new PaletteDetector());
    }
}
