/*
 * Plain class with no members; PlotPlotProperties keeps its labels as these.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

public class PlotSettings {
}
