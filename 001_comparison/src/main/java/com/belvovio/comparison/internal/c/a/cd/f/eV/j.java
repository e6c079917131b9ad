/*
 * Export target whose only F value is Wmf. blE lists the seventeen vu.f values tied to it, and blC
 * hands back the shared hgE array. a decides acceptance from exportOptions alone, using eb.d.b
 * against ae.class. b builds a new fx.x on every call, so hgE is the only state kept between
 * calls.
 */
package com.belvovio.comparison.internal.c.a.cd.f.eV;

import com.belvovio.comparison.internal.imaging.ag;
import com.belvovio.comparison.internal.codec.options.ae;

public class j implements com.belvovio.comparison.internal.c.a.cd.f.ec.r {
    /**
     * Created once per instance and returned by reference from blC, so writing into the returned
     * array changes what later blC calls see.
     */
    private final com.belvovio.comparison.internal.imaging.F[] hgE = {com.belvovio.comparison.internal.imaging.F.Wmf};

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.vu.f[] blE() {
        // Built anew on each call, unlike blC, so a caller may alter it freely.
        return new com.belvovio.comparison.internal.c.a.cd.f.vu.f[]{com.belvovio.comparison.internal.c.a.cd.f.vu.f.Core_DXF_DWG_DWT,
                com.belvovio.comparison.internal.c.a.cd.f.vu.f.DGN,
                com.belvovio.comparison.internal.c.a.cd.f.vu.f.IFC,
                com.belvovio.comparison.internal.c.a.cd.f.vu.f.STL,
                com.belvovio.comparison.internal.c.a.cd.f.vu.f.DWF_DWFx,
                com.belvovio.comparison.internal.c.a.cd.f.vu.f.IGES,
                com.belvovio.comparison.internal.c.a.cd.f.vu.f.PLT,
                com.belvovio.comparison.internal.c.a.cd.f.vu.f.CF2,
                com.belvovio.comparison.internal.c.a.cd.f.vu.f.OBJ,
                com.belvovio.comparison.internal.c.a.cd.f.vu.f.FBX,
                com.belvovio.comparison.internal.c.a.cd.f.vu.f.DXB,
                com.belvovio.comparison.internal.c.a.cd.f.vu.f.Collada_DAE,
                com.belvovio.comparison.internal.c.a.cd.f.vu.f.STP,
                com.belvovio.comparison.internal.c.a.cd.f.vu.f.CGM,
                com.belvovio.comparison.internal.c.a.cd.f.vu.f.GLB_GLTF,
                com.belvovio.comparison.internal.c.a.cd.f.vu.f.U3D_PDF3D,
                com.belvovio.comparison.internal.c.a.cd.f.vu.f.ThreeDS};
    }

    @Override
    public final com.belvovio.comparison.internal.imaging.F[] blC() {
        return hgE;
    }

    @Override
    public final boolean a(ag image, com.belvovio.comparison.internal.c.a.cd.e.y exportOptions) {
        // The image argument is never read; only the options decide.
        return com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(exportOptions, ae.class);
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.ec.q b(ag image,
            com.belvovio.comparison.internal.c.a.cd.e.y exportOptions) {
        // Neither argument is used.
        return new com.belvovio.comparison.internal.c.a.cd.f.fx.x();
    }
}
