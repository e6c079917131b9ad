/*
 * PlotModel subclass that declares no fields or methods of its own.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;

class PlotModelA extends PlotModel {
}
