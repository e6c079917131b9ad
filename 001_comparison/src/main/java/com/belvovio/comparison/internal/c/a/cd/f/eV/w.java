/*
 * Export target for F.DXFCadR11 that chooses between two paths over e.l options. a accepts Render
 * mode directly and otherwise defers to c, which needs a CadImage and Convert mode. b yields a new
 * fx.k and d a new fx.j, both ignoring their arguments.
 */
package com.belvovio.comparison.internal.c.a.cd.f.eV;

import com.belvovio.comparison.internal.imaging.ag;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;

public class w implements com.belvovio.comparison.internal.c.a.cd.f.ec.r,
        com.belvovio.comparison.internal.c.a.cd.f.ec.s {
    /**
     * blC shares this array by reference, so changes to the returned array stay with this
     * instance.
     */
    private final com.belvovio.comparison.internal.imaging.F[] hgI = {com.belvovio.comparison.internal.imaging.F.DXFCadR11};

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.vu.f[] blE() {
        return new com.belvovio.comparison.internal.c.a.cd.f.vu.f[]{com.belvovio.comparison.internal.c.a.cd.f.vu.f.Paper_to_CAD,
                com.belvovio.comparison.internal.c.a.cd.f.vu.f.Core_DXF_DWG_DWT};
    }

    @Override
    public final com.belvovio.comparison.internal.imaging.F[] blC() {
        return hgI;
    }

    @Override
    public final boolean a(ag image, com.belvovio.comparison.internal.c.a.cd.e.y exportOptions) {
        // Precedence makes this (e.l and axu() is Render) or c(...). For example, e.l options in
        // Convert mode pass through c with a CadImage and fail with any other image.
        return com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(exportOptions, com.belvovio.comparison.internal.c.a.cd.e.l.class)
                && ((com.belvovio.comparison.internal.c.a.cd.e.l) exportOptions).axu()
                == com.belvovio.comparison.internal.c.a.cd.e.c.Render || c(image, exportOptions);
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.ec.q b(ag image,
            com.belvovio.comparison.internal.c.a.cd.e.y exportOptions) {
        return new com.belvovio.comparison.internal.c.a.cd.f.fx.k();
    }

    @Override
    public final boolean c(ag image, com.belvovio.comparison.internal.c.a.cd.e.y exportOptions) {
        // Unlike the CadR2018 target in u, no further test is made on the image's content here.
        return com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(image, CadImage.class)
                && com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(exportOptions,
                com.belvovio.comparison.internal.c.a.cd.e.l.class)
                && ((com.belvovio.comparison.internal.c.a.cd.e.l) exportOptions).axu()
                == com.belvovio.comparison.internal.c.a.cd.e.c.Convert;
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.ec.q d(ag image,
            com.belvovio.comparison.internal.c.a.cd.e.y exportOptions) {
        return new com.belvovio.comparison.internal.c.a.cd.f.fx.j();
    }
}
