/*
 * Extends the shade-aware plot settings reader with two changes. Text is taken from a string table
 * loaded at the start of read. After the shade plot fields, a handle reference for the shade plot
 * is read and stored.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlotSettings;

public class PlotSettingsShadeHandleHandler extends PlotSettingsShadeHandler {
    public PlotSettingsShadeHandleHandler(CadPlotSettings plotSettings, int version, ObjectContext objectContext) {
        super(plotSettings, version, objectContext);
    }

    @Override
    public void read() {
        // The table must be loaded before super.read, because readText draws from it during the
        // read.
        loadStringTable();
        super.read();
    }

    @Override
    protected void readShadePlotSettings() {
        super.readShadePlotSettings();
        plotSettings.setShadePlotHandle(CadHandleUtils.createHandle(resolveHandle(readHandleReference()), "X"));
    }

    @Override
    public String readText() {
        return readStringFromTable();
    }
}
