/*
 * Reads plot settings that carry shade plot fields and identify the plot view by handle rather
 * than by text. readPlotViewName stores the handle. resolveReferences is given the collection of
 * read objects, looks that handle up there, and copies the matching view table's name into the
 * plot view name.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadShadePlotMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadShadePlotResolutionLevel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlotSettings;

public class PlotSettingsShadeHandler extends PlotSettingsHandler {
    public PlotSettingsShadeHandler(CadPlotSettings plotSettings, int version, ObjectContext objectContext) {
        super(plotSettings, version, objectContext);
    }

    @Override
    public void resolveReferences(CadObjectCollection objects) {
        // A null or empty handle leaves the plot view name as it is.
        String handleValue = plotSettings.getPlotViewHandle();
        if (handleValue == null || handleValue.isEmpty()) {
            return;
        }

        long objectValue;
        try {
            // The handle text is parsed as hexadecimal, so "1A" becomes 26. Text that is not valid
            // hex ends the resolution without a change.
            objectValue = Long.parseLong(handleValue, 16);
        } catch (NumberFormatException ex) {
            return;
        }

        ObjectReaderBase readerBase = objects.findByHandle(objectValue);
        // If the handle resolves to anything other than a view table reader, the name is left
        // unchanged.
        if (TypeUtils.isInstance(readerBase, CadViewTableBase.class)) {
            CadViewTableBase viewTable = (CadViewTableBase) readerBase;
            plotSettings.setPlotViewName(viewTable.getViewTable().getName());
        }
    }

    @Override
    protected void readPlotViewName() {
        plotSettings.setPlotViewHandle(CadHandleUtils.createHandle(resolveHandle(readHandleReference()), "X"));
    }

    @Override
    protected void readShadePlotSettings() {
        // Each short is used as an index into the enum's values. A negative or too-large value
        // throws ArrayIndexOutOfBoundsException.
        plotSettings.setShadePlotMode(CadShadePlotMode.values()[readBitShort()]);
        plotSettings.setShadePlotResolutionLevel(CadShadePlotResolutionLevel.values()[readBitShort()]);
        plotSettings.setShadePlotCustomDpi(readBitShort());
    }
}
