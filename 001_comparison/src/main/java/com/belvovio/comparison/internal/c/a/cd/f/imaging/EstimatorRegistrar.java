/*
 * Fills EstimatorRegistry with one new ExporterFactory instance per format. The first register
 * call also initializes EstimatorRegistry, so its static block runs CodecRegistry.initialize
 * before any factory is stored. findEstimator scans the list from the last entry back to the
 * first, which makes registration order the reverse of lookup order. PostScriptImageFactory, added
 * last, is asked first whether it accepts a drawing, and CadImageFactory, added first, is asked
 * only after every other factory has declined.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.c.a.cd.f.cadexport.CF2ImageHandler;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.cadexport.CadImageFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.CgmImageHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.ColladaImageHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.DgnImageHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.DwfImageHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.FbxImageHandlerFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.IfcImageFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.IgesImageFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.ObjImageFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.PltImageFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.PostScriptImageFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.StlImageFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.StpImageFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.SvgImageFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.ThreeDSImageFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadexport.U3dImageHandler;
import com.belvovio.comparison.internal.codec.draco.DracoFrameFactory;

class EstimatorRegistrar {
    /**
     * Makes 18 register calls. The null check inside register cannot fire here because each
     * argument is a new instance, but a constructor that throws stops the method and leaves the
     * remaining factories unregistered.
     */
    static void registerAll() {
        EstimatorRegistry.register(new CadImageFactory());
        EstimatorRegistry.register(new StlImageFactory());
        EstimatorRegistry.register(new DwfImageHandler());
        EstimatorRegistry.register(new DgnImageHandler());
        EstimatorRegistry.register(new CF2ImageHandler());
        EstimatorRegistry.register(new CgmImageHandler());
        EstimatorRegistry.register(new ColladaImageHandler());
        EstimatorRegistry.register(new FbxImageHandlerFactory());
        EstimatorRegistry.register(new IfcImageFactory());
        EstimatorRegistry.register(new IgesImageFactory());
        EstimatorRegistry.register(new ObjImageFactory());
        EstimatorRegistry.register(new PltImageFactory());
        EstimatorRegistry.register(new StpImageFactory());
        EstimatorRegistry.register(new SvgImageFactory());
        EstimatorRegistry.register(new ThreeDSImageFactory());
        EstimatorRegistry.register(new U3dImageHandler());
        // DracoFrameFactory is the second-to-last entry, so it is consulted right after
        // PostScriptImageFactory.
        EstimatorRegistry.register(new DracoFrameFactory());
        EstimatorRegistry.register(new PostScriptImageFactory());
    }
}
