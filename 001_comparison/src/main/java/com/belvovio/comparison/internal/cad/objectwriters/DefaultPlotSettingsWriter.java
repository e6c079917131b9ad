/*
 * Adds no behaviour of its own to CadPlotSettingsView; every write comes from that class, built
 * from the same stream, plot settings and context.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlotSettings;

/**
 * Default plot settings object writer
 */
public class DefaultPlotSettingsWriter extends CadPlotSettingsView {
    public DefaultPlotSettingsWriter(CadBitStream stream, CadPlotSettings plotSettings, ObjectContext context) {
        super(stream, plotSettings, context);
    }
}
