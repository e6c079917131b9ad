/*
 * Plain class with no members; PlotPlotProperties keeps a stack of these.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

public class PlotPen {
}
