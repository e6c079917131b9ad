/*
 * Package-private PltPlotProperties subclass that declares no members of its own.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.PltPlotProperties;

class PltPlotSettings extends PltPlotProperties {
}
