/*
 * PltPlotBase subclass with no members; PlotContext creates one as its pen state.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

import com.belvovio.comparison.internal.plt.plot.PltPlotBase;

class PenState extends PltPlotBase {
}
