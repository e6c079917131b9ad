/*
 * Extends ContextBase with plot state: each context creates a PenState, while the path and brush
 * states start as null.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

import com.belvovio.comparison.internal.lib.imaging.cad.core.context.ContextBase;
import com.belvovio.comparison.internal.plt.plot.PltPlotBase;

public class PlotContext extends ContextBase {
    private PltPlotBase penState = new PenState();
    private PathState pathState = null;
    private BrushState brushState = null;
}
