/*
 * Package-private PltPlotBase subclass that adds no fields or methods.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.plt.plot.PltPlotBase;

class PrinterCommandSet extends PltPlotBase {
}
