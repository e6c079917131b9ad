/*
 * Decides whether a CAD image and its export options can be handled, and supplies the fv object
 * for each route. a() accepts j options whose avK() is Render, or anything c() accepts. c()
 * accepts only a CadImage with j options in Convert mode and an l() value that passes the version
 * test. b() returns a new fv.b and d() a new fv.a on every call, whatever the arguments. bjJ and
 * bjH list the two ux.f kinds and the single CadR2018 target tied to this matcher.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmatch;

import com.belvovio.comparison.internal.imaging.cad.ad;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadAcadVersion;

public class w implements com.belvovio.comparison.internal.c.a.cd.f.ec.r, com.belvovio.comparison.internal.c.a.cd.f.ec.s {
    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.ux.f[] bjJ() {
        return new com.belvovio.comparison.internal.c.a.cd.f.ux.f[]{com.belvovio.comparison.internal.c.a.cd.f.ux.f.Paper_to_CAD, com.belvovio.comparison.internal.c.a.cd.f.ux.f.Core_DXF_DWG_DWT};
    }

    @Override
    public final com.belvovio.comparison.internal.imaging.cad.D[] bjH() {
        return new com.belvovio.comparison.internal.imaging.cad.D[]{com.belvovio.comparison.internal.imaging.cad.D.CadR2018};
    }

    @Override
    public final boolean a(ad image, com.belvovio.comparison.internal.c.a.cd.e.v exportOptions) {
        // The Render branch makes no image check, so any image passes when the options are j in
        // Render mode; otherwise the stricter c() decides.
        return (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(exportOptions, com.belvovio.comparison.internal.c.a.cd.e.j.class)
                && ((com.belvovio.comparison.internal.c.a.cd.e.j) exportOptions).avK() == com.belvovio.comparison.internal.c.a.cd.e.c.Render)
                || c(image, exportOptions);
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.ec.q b(ad image, com.belvovio.comparison.internal.c.a.cd.e.v exportOptions) {
        return new com.belvovio.comparison.internal.c.a.cd.f.fv.b();
    }

    @Override
    public final boolean c(ad image, com.belvovio.comparison.internal.c.a.cd.e.v exportOptions) {
        boolean result = false;

        if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(image, CadImage.class)) {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(exportOptions, com.belvovio.comparison.internal.c.a.cd.e.j.class)) {
                if (((com.belvovio.comparison.internal.c.a.cd.e.j) exportOptions).avK() == com.belvovio.comparison.internal.c.a.cd.e.c.Convert) {
                    CadImage cadImage = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(image, CadImage.class);
                    // An l() of 0 always fails; 1 passes only with an AC1032 header; any other
                    // value, such as 2, passes whatever the version.
                    result = cadImage.l() != 0 && (cadImage.l() != 1 || (cadImage.getHeader().getAcadVersion() == CadAcadVersion.AC1032));
                }
            }
        }
        return result;
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.ec.q d(ad image, com.belvovio.comparison.internal.c.a.cd.e.v exportOptions) {
        return new com.belvovio.comparison.internal.c.a.cd.f.fv.a();
    }
}
