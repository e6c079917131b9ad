/*
 * Extends eD for CadPlotSettings and fills hook c() by passing the plot view name to a(String),
 * unlike dF, which leaves c() empty.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.c.a.cd.f.ht.s;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlotSettings;

public class dH extends eD {
    public dH(N stream, CadPlotSettings plotSettings, s context) {
        super(stream, plotSettings, context);
    }

    @Override
    protected void c() {
        a(huh.getPlotViewName());
    }
}
