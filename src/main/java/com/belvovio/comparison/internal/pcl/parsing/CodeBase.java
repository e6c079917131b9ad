/*
 * Abstract PlotModelBase subclass with no members; six package classes extend it.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.PlotModelBase;

abstract class CodeBase extends PlotModelBase {
}
