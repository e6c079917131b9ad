/*
 * Builds default export options for F.CadR2018: b creates an e.k, passes it pageLayout, sets
 * Render mode and returns it, which u.a then accepts through its Render branch.
 */
package com.belvovio.comparison.internal.c.a.cd.f.eV;

import com.belvovio.comparison.internal.codec.options.ab;

public class v implements com.belvovio.comparison.internal.c.a.cd.f.ec.v {
    @Override
    public final com.belvovio.comparison.internal.imaging.F[] blC() {
        return new com.belvovio.comparison.internal.imaging.F[]{com.belvovio.comparison.internal.imaging.F.CadR2018};
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.e.y b(ab pageLayout) {
        // A new object is made per call, so callers never share options.
        com.belvovio.comparison.internal.c.a.cd.e.k dxfCadR2018Options = new com.belvovio.comparison.internal.c.a.cd.e.k();
        dxfCadR2018Options.a(pageLayout);
        dxfCadR2018Options.a(com.belvovio.comparison.internal.c.a.cd.e.c.Render);
        return dxfCadR2018Options;
    }
}
