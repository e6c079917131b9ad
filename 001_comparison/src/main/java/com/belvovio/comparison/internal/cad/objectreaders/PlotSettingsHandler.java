/*
 * Variant of the plot settings reader whose handle references come from a separate handle stream.
 * It reads the owner handles as the plot body and so leaves the trailer empty.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlotSettings;

public class PlotSettingsHandler extends PlotSettingsBaseHandler {
    public PlotSettingsHandler(CadPlotSettings plotSettings, int version, ObjectContext objectContext) {
        super(plotSettings, version, objectContext);
    }

    @Override
    public void read() {
        // The handle stream must be set up before super.read, because readHandleReference reads
        // from it.
        initHandleStream();
        super.read();
    }

    @Override
    public CadHandleInfo readHandleReference() {
        return getHandleStream().readHandle();
    }

    @Override
    protected void readPlotBody() {
        readOwnerHandles();
    }

    @Override
    protected void readTrailer() {

    }
}
