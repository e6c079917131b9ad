/*
 * Declares a PlotModel subtype with no fields or methods of its own.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModel;

class PclEmptyCharSet extends PlotModel {
}
