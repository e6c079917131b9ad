/*
 * Container that creates a PrinterLayoutSet when constructed and keeps it as its private
 * PltPlotBase handler.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.plt.plot.PltPlotBase;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.plot.PltPlotContainer;

public class ContentHolder extends PltPlotContainer {
    private PltPlotBase handler;

    public ContentHolder() {
        handler = new PrinterLayoutSet();
    }
}
