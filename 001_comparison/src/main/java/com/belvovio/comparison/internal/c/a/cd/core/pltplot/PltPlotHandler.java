/*
 * Plot-object handler whose only method has an empty body, so any call, even with null, has no
 * effect.
 */
package com.belvovio.comparison.internal.c.a.cd.core.pltplot;

import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems.PltPlotObject;

public class PltPlotHandler {
    public void handlePlotObject(PltPlotObject pltPlotObject) {
    }
}
