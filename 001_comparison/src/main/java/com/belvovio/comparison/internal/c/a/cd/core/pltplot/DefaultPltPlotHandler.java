/*
 * Package-private subclass that adds nothing, so it keeps PltPlotHandler's empty plot-object
 * handling unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.core.pltplot;

class DefaultPltPlotHandler extends PltPlotHandler {
}
