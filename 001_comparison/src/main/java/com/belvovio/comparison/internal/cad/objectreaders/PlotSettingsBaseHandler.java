/*
 * Reads plot settings objects. The plot view name is read as text, and the trailer is the owner
 * handle list; both are overrides of steps in the inherited read sequence.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlotSettings;

/// <summary>
/// Handles reading <see cref="CadPlotSettings" />.
/// </summary>
public class PlotSettingsBaseHandler extends PlotSettingsObject {
    public PlotSettingsBaseHandler(CadPlotSettings plotSettings, int version, ObjectContext objectContext) {
        super(plotSettings, version, objectContext);
    }

    @Override
    protected void readPlotViewName() {
        // The text comes through readText, which subclasses may redirect to a string table.
        plotSettings.setPlotViewName(readText());
    }

    @Override
    protected void readTrailer() {
        readOwnerHandles();
    }
}
