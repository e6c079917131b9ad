/*
 * PltPlotBase subclass with no members; ContentHolder creates one as its handler.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.plt.plot.PltPlotBase;

class PrinterLayoutSet extends PltPlotBase {
}
