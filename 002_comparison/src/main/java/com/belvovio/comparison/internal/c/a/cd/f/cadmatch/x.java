/*
 * Supplies the export options for the CadR2018 target: b() puts the given page setup into a new j
 * instance set to Render, which is the combination w.a() accepts without inspecting the image.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmatch;

import com.belvovio.comparison.internal.c.a.cd.e.X;

public class x implements com.belvovio.comparison.internal.c.a.cd.f.ec.v {
    @Override
    public final com.belvovio.comparison.internal.imaging.cad.D[] bjH() {
        return new com.belvovio.comparison.internal.imaging.cad.D[]{com.belvovio.comparison.internal.imaging.cad.D.CadR2018};
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.e.v b(X pageSetup) {
        com.belvovio.comparison.internal.c.a.cd.e.j options = new com.belvovio.comparison.internal.c.a.cd.e.j();
        options.a(pageSetup);
        options.a(com.belvovio.comparison.internal.c.a.cd.e.c.Render);
        return options;
    }
}
