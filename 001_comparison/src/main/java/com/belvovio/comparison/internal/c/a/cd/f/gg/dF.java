/*
 * Extends eE for CadPlotSettings. After the base records, a(hj) adds one record with value 5 for
 * the first fN entry whose bHc() is a CadViewTableObject named like the plot view name under Y.d
 * with 5. That record is added even when the name is empty or no view matches, so it always takes
 * this place. c() is empty, and d() passes the shade plot mode and resolution ordinals, then the
 * custom DPI.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.f.imaging.aE;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.c.a.cd.core.objects.f;
import com.belvovio.comparison.internal.c.a.cd.f.ht.s;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ar;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlotSettings;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadViewTableObject;

import java.util.Iterator;

public class dF extends eE {
    public dF(N stream, CadPlotSettings plotSettings, s context) {
        super(stream, plotSettings, context);
    }

    @Override
    public void a(hj entities) {
        super.a(entities);
        f handleInfo = new f();
        handleInfo.a(5);
        bGD().addItem(handleInfo);
        // aE.a on the name decides whether to search; when the search is skipped, the record keeps
        // no handle.
        if (!aE.a(huh.getPlotViewName())) {
            Iterator iterator = entities.s(fN.class).iterator();
            try {
                while (iterator.hasNext()) {
                    fN tableEntry = (fN) iterator.next();
                    if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(tableEntry.bHc(), CadViewTableObject.class)
                            && Y.d(((CadViewTableObject) tableEntry.bHc()).getName(), huh.getPlotViewName(), (short) 5)) {
                        handleInfo.b(aT(tableEntry.r()));
                        handleInfo.a(tableEntry.r());
                        // The first match wins; later views with the same name are ignored.
                        break;
                    }
                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator, ar.class)) {
                    ((ar) iterator).dispose();
                }
            }
        }
    }

    @Override
    protected void c() {
    }

    @Override
    protected void d() {
        // Ordinals tie these values to the enums' declaration order, so reordering those enums
        // changes what is passed.
        bs((short) huh.getShadePlotMode().ordinal());
        bs((short) huh.getShadePlotResolutionLevel().ordinal());
        bs(huh.getShadePlotCustomDpi());
    }
}
