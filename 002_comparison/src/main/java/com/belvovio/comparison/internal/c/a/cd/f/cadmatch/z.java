/*
 * Builds options for the DXFCadR11 target: b() copies the page setup into a new k instance, passes
 * Render to k.b() and returns a new object on every call, and bjH also builds a fresh one-element
 * array each time.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmatch;

import com.belvovio.comparison.internal.c.a.cd.e.X;

public class z implements com.belvovio.comparison.internal.c.a.cd.f.ec.v {

    @Override
    public final com.belvovio.comparison.internal.imaging.cad.D[] bjH() {
        return new com.belvovio.comparison.internal.imaging.cad.D[]{com.belvovio.comparison.internal.imaging.cad.D.DXFCadR11};
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.e.v b(X pageSetup) {
        com.belvovio.comparison.internal.c.a.cd.e.k options = new com.belvovio.comparison.internal.c.a.cd.e.k();
        options.a(pageSetup);
        options.b(com.belvovio.comparison.internal.c.a.cd.e.c.Render);
        return options;
    }
}
