/*
 * Produces default options for F.DXFCadR11: b makes an e.l, passes it pageLayout, sets Render and
 * returns it, a combination w.a accepts through its first branch.
 */
package com.belvovio.comparison.internal.c.a.cd.f.eV;

import com.belvovio.comparison.internal.codec.options.ab;

public class x implements com.belvovio.comparison.internal.c.a.cd.f.ec.v {
    @Override
    public final com.belvovio.comparison.internal.imaging.F[] blC() {
        return new com.belvovio.comparison.internal.imaging.F[]{com.belvovio.comparison.internal.imaging.F.DXFCadR11};
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.e.y b(ab pageLayout) {
        // A fresh instance is made per call; nothing is cached between calls.
        com.belvovio.comparison.internal.c.a.cd.e.l dxfCadOptions = new com.belvovio.comparison.internal.c.a.cd.e.l();
        dxfCadOptions.a(pageLayout);
        dxfCadOptions.a(com.belvovio.comparison.internal.c.a.cd.e.c.Render);
        return dxfCadOptions;
    }
}
