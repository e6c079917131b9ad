package com.belvovio.comparison.internal.c.a.cd.f.eV;

import com.belvovio.comparison.internal.imaging.ag;

public class r implements com.belvovio.comparison.internal.c.a.cd.f.ec.r {
    private final com.belvovio.comparison.internal.imaging.F[] hgG = {com.belvovio.comparison.internal.imaging.F.Draco};

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.vu.f[] blE() {
        return new com.belvovio.comparison.internal.c.a.cd.f.vu.f[]{com.belvovio.comparison.internal.c.a.cd.f.vu.f.Draco};
    }

    @Override
    public final com.belvovio.comparison.internal.imaging.F[] blC() {
        return hgG;
    }

    @Override
    public final boolean a(ag image, com.belvovio.comparison.internal.c.a.cd.e.y exportOptions) {
        return com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(exportOptions, com.belvovio.comparison.internal.c.a.cd.e.h.class);
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.ec.q b(ag image,
            com.belvovio.comparison.internal.c.a.cd.e.y exportOptions) {
        return new com.belvovio.comparison.internal.c.a.cd.f.eZ.d();
    }
}
