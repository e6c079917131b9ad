/*
 * Adds to dF one record with value 4 for the shade plot settings, placed after dF's view record.
 * It also calls x() and bVs() around a() and w() before e().
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.f.imaging.aE;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.c.a.cd.core.objects.f;
import com.belvovio.comparison.internal.c.a.cd.f.ht.s;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlotSettings;

public class dG extends dF {

    public dG(N stream, CadPlotSettings plotSettings, s context) {
        super(stream, plotSettings, context);
    }

    @Override
    public void a() {
        x();
        super.a();
        bVs();
    }

    @Override
    public void a(hj entities) {
        super.a(entities);
        f handleInfo = new f();
        handleInfo.a(4);
        // The record is added before the handle is checked, so it is present even with no usable
        // handle.
        bGD().addItem(handleInfo);
        String shadePlotHandle = huh.getShadePlotHandle();
        // The handle string is parsed as hex; a non-hex string is ignored, and so is a handle that
        // aU cannot find. Example: "1A" parses to 26 and is used only if entities.aU(26) is
        // non-null.
        if (!aE.a(shadePlotHandle))
            try {
                long shadePlotSettingsHandle = Long.parseLong(shadePlotHandle, 16);
                if (entities.aU(shadePlotSettingsHandle) != null) {
                    handleInfo.b(aT(shadePlotSettingsHandle));
                    handleInfo.a(shadePlotSettingsHandle);
                }
            } catch (NumberFormatException ignored) {
            }
    }

    @Override
    public void a(String value) {
        pP(value);
    }

    @Override
    protected void e() {
        w();
        super.e();
    }
}
