/*
 * Export target that takes its F values from a new imaging.ai and accepts based on the image
 * checked against gF.a. b returns a fresh fz.a, and blE declares no vu.f values.
 */
package com.belvovio.comparison.internal.c.a.cd.f.eV;

import com.belvovio.comparison.internal.imaging.ag;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ai;

public class k implements com.belvovio.comparison.internal.c.a.cd.f.ec.r {
    @Override
    public final com.belvovio.comparison.internal.imaging.F[] blC() {
        return new ai().blC();
    }

    @Override
    public final boolean a(ag image, com.belvovio.comparison.internal.c.a.cd.e.y exportOptions) {
        // Here exportOptions is ignored and only the image is checked.
        return com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(image,
                com.belvovio.comparison.internal.c.a.cd.f.gF.a.class);
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.ec.q b(ag image,
            com.belvovio.comparison.internal.c.a.cd.e.y exportOptions) {
        return new com.belvovio.comparison.internal.c.a.cd.f.fz.a();
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.vu.f[] blE() {
        // The array is empty rather than null, so loops over it simply do nothing.
        return new com.belvovio.comparison.internal.c.a.cd.f.vu.f[0];
    }
}
