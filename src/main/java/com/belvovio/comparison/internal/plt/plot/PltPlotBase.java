/*
 * Declares an empty abstract class in the plot package with no members.
 */
package com.belvovio.comparison.internal.plt.plot;

public abstract class PltPlotBase {
}
