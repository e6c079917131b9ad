/*
 * Export target for F.CadR2018 with two paths over e.k options. a accepts Render mode outright and
 * otherwise defers to c. c needs a CadImage in Convert mode, plus a test on its l() value and
 * header version. b returns a new fx.i and d a new fx.h, and neither reads its arguments.
 */
package com.belvovio.comparison.internal.c.a.cd.f.eV;

import com.belvovio.comparison.internal.imaging.ag;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadAcadVersion;

public class u implements com.belvovio.comparison.internal.c.a.cd.f.ec.r,
        com.belvovio.comparison.internal.c.a.cd.f.ec.s {
    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.vu.f[] blE() {
        return new com.belvovio.comparison.internal.c.a.cd.f.vu.f[]{com.belvovio.comparison.internal.c.a.cd.f.vu.f.Paper_to_CAD,
                com.belvovio.comparison.internal.c.a.cd.f.vu.f.Core_DXF_DWG_DWT};
    }

    @Override
    public final com.belvovio.comparison.internal.imaging.F[] blC() {
        return new com.belvovio.comparison.internal.imaging.F[]{com.belvovio.comparison.internal.imaging.F.CadR2018};
    }

    @Override
    public final boolean a(ag image, com.belvovio.comparison.internal.c.a.cd.e.y exportOptions) {
        // Java binds == before && and && before ||, so this reads (is e.k and axu() is Render) or
        // c(...); a Convert request can only pass through the right-hand side.
        return com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(exportOptions, com.belvovio.comparison.internal.c.a.cd.e.k.class)
                && ((com.belvovio.comparison.internal.c.a.cd.e.k) exportOptions).axu()
                == com.belvovio.comparison.internal.c.a.cd.e.c.Render || c(image, exportOptions);
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.ec.q b(ag image,
            com.belvovio.comparison.internal.c.a.cd.e.y exportOptions) {
        return new com.belvovio.comparison.internal.c.a.cd.f.fx.i();
    }

    @Override
    public final boolean c(ag image, com.belvovio.comparison.internal.c.a.cd.e.y exportOptions) {
        // Stays false whenever the image is not a CadImage, the options are not e.k, or the mode
        // is not Convert.
        boolean result = false;
        if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(image, CadImage.class)
                && com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(exportOptions,
                com.belvovio.comparison.internal.c.a.cd.e.k.class)
                && ((com.belvovio.comparison.internal.c.a.cd.e.k) exportOptions).axu()
                == com.belvovio.comparison.internal.c.a.cd.e.c.Convert) {
            CadImage cadImage = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(image, CadImage.class);
            // Worked cases: l() 0 gives false; l() 1 gives true only with AcadVersion AC1032; any
            // value other than 0 or 1 gives true without consulting the header.
            result = cadImage.l() != 0
                    && (cadImage.l() != 1 || cadImage.getHeader().getAcadVersion() == CadAcadVersion.AC1032);
        }
        return result;
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.ec.q d(ag image,
            com.belvovio.comparison.internal.c.a.cd.e.y exportOptions) {
        return new com.belvovio.comparison.internal.c.a.cd.f.fx.h();
    }
}
