/*
 * Abstract package-private base over PlotModelBase, extended by this package's state classes.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModelBase;

abstract class PlotStateBase extends PlotModelBase {
}
