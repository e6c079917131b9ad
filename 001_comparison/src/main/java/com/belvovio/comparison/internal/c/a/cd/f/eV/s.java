/*
 * Export target for Dwf and Dwfx with two paths: a with b, and a narrower c with d that needs both
 * e.i options and a DwfImage. a first requires exportOptions to pass eb.d.b against e.i. It then
 * accepts when eb.d.a gives null for DwfImage, or when the image's m() value passes the ib.c check
 * and a("ePlot"). Otherwise it defers to c. b picks its result from awV() on e.j options and falls
 * back to cadrender Y.
 */
package com.belvovio.comparison.internal.c.a.cd.f.eV;

import com.belvovio.comparison.internal.imaging.ag;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.Y;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.DwfImage;

public class s implements com.belvovio.comparison.internal.c.a.cd.f.ec.r,
        com.belvovio.comparison.internal.c.a.cd.f.ec.s {
    private final com.belvovio.comparison.internal.imaging.F[] hgH = {com.belvovio.comparison.internal.imaging.F.Dwf,
            com.belvovio.comparison.internal.imaging.F.Dwfx};

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.vu.f[] blE() {
        return new com.belvovio.comparison.internal.c.a.cd.f.vu.f[]{com.belvovio.comparison.internal.c.a.cd.f.vu.f.Paper_to_CAD,
                com.belvovio.comparison.internal.c.a.cd.f.vu.f.DWF_DWFx};
    }

    @Override
    public final com.belvovio.comparison.internal.imaging.F[] blC() {
        return hgH;
    }

    @Override
    public final boolean a(ag image, com.belvovio.comparison.internal.c.a.cd.e.y exportOptions) {
        if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(exportOptions, com.belvovio.comparison.internal.c.a.cd.e.i.class)) {
            // A null here still yields true, because the options check above has already passed.
            DwfImage dwfImage = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(image, DwfImage.class);
            if (dwfImage == null) {
                return true;
            }
            // a package containing an "ePlot" entry is always accepted
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(dwfImage.m(),
                    com.belvovio.comparison.internal.c.a.cd.f.ib.c.class)
                    && ((com.belvovio.comparison.internal.c.a.cd.f.ib.c) dwfImage.m()).a("ePlot")) {
                return true;
            }
            // Reached only with a non-null dwfImage; c repeats the e.i test and adds the DwfImage
            // test on the image.
            return c(image, exportOptions);
        }
        return false;
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.ec.q b(ag image,
            com.belvovio.comparison.internal.c.a.cd.e.y exportOptions) {
        if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(exportOptions, com.belvovio.comparison.internal.c.a.cd.e.j.class)) {
            // For example, awV() 0 gives fx.f, 1 gives fx.g, and any other value such as 5 also
            // gives fx.g.
            switch (((com.belvovio.comparison.internal.c.a.cd.e.j) exportOptions).awV()) {
                case 0:
                    return new com.belvovio.comparison.internal.c.a.cd.f.fx.f();
                case 1:
                    return new com.belvovio.comparison.internal.c.a.cd.f.fx.g();
                default:
                    return new com.belvovio.comparison.internal.c.a.cd.f.fx.g();
            }
        }
        // Used whenever exportOptions fails the e.j check, regardless of the image.
        return new Y();
    }

    @Override
    public final boolean c(ag image, com.belvovio.comparison.internal.c.a.cd.e.y exportOptions) {
        // The && stops early, so the image is examined only when the options pass.
        return com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(exportOptions, com.belvovio.comparison.internal.c.a.cd.e.i.class)
                && com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(image, DwfImage.class);
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.ec.q d(ag image,
            com.belvovio.comparison.internal.c.a.cd.e.y exportOptions) {
        return new com.belvovio.comparison.internal.c.a.cd.f.fx.b();
    }
}
