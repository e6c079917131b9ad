/*
 * PltDataIndex subclass that declares no fields or methods of its own.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

import com.belvovio.comparison.internal.plt.datatype.PltDataIndex;

class PlotDataIndex extends PltDataIndex {
}
