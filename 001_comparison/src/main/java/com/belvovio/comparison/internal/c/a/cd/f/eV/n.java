/*
 * Export target for F.CGM, tied to Paper_to_CAD and CGM in vu.f. a accepts based only on eb.d.b
 * applied to exportOptions against e.f, and b returns a new eR.d without reading its arguments.
 */
package com.belvovio.comparison.internal.c.a.cd.f.eV;

import com.belvovio.comparison.internal.imaging.ag;

public class n implements com.belvovio.comparison.internal.c.a.cd.f.ec.r {
    /**
     * blC returns this shared array as is, so changes to it persist for this instance.
     */
    private final com.belvovio.comparison.internal.imaging.F[] hgF = {com.belvovio.comparison.internal.imaging.F.CGM};

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.vu.f[] blE() {
        // A fresh two-element array is built on each call.
        return new com.belvovio.comparison.internal.c.a.cd.f.vu.f[]{com.belvovio.comparison.internal.c.a.cd.f.vu.f.Paper_to_CAD,
                com.belvovio.comparison.internal.c.a.cd.f.vu.f.CGM};
    }

    @Override
    public final com.belvovio.comparison.internal.imaging.F[] blC() {
        return hgF;
    }

    @Override
    public final boolean a(ag image, com.belvovio.comparison.internal.c.a.cd.e.y exportOptions) {
        return com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(exportOptions, com.belvovio.comparison.internal.c.a.cd.e.f.class);
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.ec.q b(ag image,
            com.belvovio.comparison.internal.c.a.cd.e.y exportOptions) {
        return new com.belvovio.comparison.internal.c.a.cd.f.eR.d();
    }
}
