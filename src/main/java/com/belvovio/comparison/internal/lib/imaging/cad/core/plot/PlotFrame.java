/*
 * PltPlotBase subclass that declares no fields or methods of its own.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

import com.belvovio.comparison.internal.plt.plot.PltPlotBase;

class PlotFrame extends PltPlotBase {
}
