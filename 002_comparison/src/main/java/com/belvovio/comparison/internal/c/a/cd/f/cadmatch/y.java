/*
 * Does the same job as w for the DXFCadR11 target, using k options and avM() in place of j and
 * avK(). a() accepts k options in Render mode for any image, or whatever c() accepts. c() requires
 * a CadImage together with k options in Convert mode and, unlike w, makes no l() or version test.
 * b() returns a new fv.d and d() a new fv.c on each call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmatch;

import com.belvovio.comparison.internal.imaging.cad.ad;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;

public class y implements com.belvovio.comparison.internal.c.a.cd.f.ec.r, com.belvovio.comparison.internal.c.a.cd.f.ec.s {

    /**
     * One array is created per instance, and bjH returns that same array, so a caller that writes
     * into it changes what later calls see.
     */
    private final com.belvovio.comparison.internal.imaging.cad.D[] hbc = {com.belvovio.comparison.internal.imaging.cad.D.DXFCadR11};

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.ux.f[] bjJ() {
        return new com.belvovio.comparison.internal.c.a.cd.f.ux.f[]{
                com.belvovio.comparison.internal.c.a.cd.f.ux.f.Paper_to_CAD,
                com.belvovio.comparison.internal.c.a.cd.f.ux.f.Core_DXF_DWG_DWT
        };
    }

    @Override
    public final com.belvovio.comparison.internal.imaging.cad.D[] bjH() {
        return hbc;
    }

    @Override
    public final boolean a(ad image, com.belvovio.comparison.internal.c.a.cd.e.v exportOptions) {
        return ((com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(exportOptions, com.belvovio.comparison.internal.c.a.cd.e.k.class)) && (((com.belvovio.comparison.internal.c.a.cd.e.k) exportOptions).avM() == com.belvovio.comparison.internal.c.a.cd.e.c.Render)) || c(image, exportOptions);
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.ec.q b(ad image, com.belvovio.comparison.internal.c.a.cd.e.v exportOptions) {
        return new com.belvovio.comparison.internal.c.a.cd.f.fv.d();
    }

    @Override
    public final boolean c(ad image, com.belvovio.comparison.internal.c.a.cd.e.v exportOptions) {
        // The three tests short-circuit in order, so the cast to k runs only after d.b has checked
        // exportOptions against k.
        return ((com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(image, CadImage.class)) && (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(exportOptions, com.belvovio.comparison.internal.c.a.cd.e.k.class)) && (((com.belvovio.comparison.internal.c.a.cd.e.k) exportOptions).avM() == com.belvovio.comparison.internal.c.a.cd.e.c.Convert));
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.ec.q d(ad image, com.belvovio.comparison.internal.c.a.cd.e.v exportOptions) {
        return new com.belvovio.comparison.internal.c.a.cd.f.fv.c();
    }
}
