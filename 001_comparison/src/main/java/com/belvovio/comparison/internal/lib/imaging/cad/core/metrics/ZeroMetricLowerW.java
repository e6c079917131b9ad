/*
 * A PlotItem subclass whose constructor always passes the fixed value 0.0 upward.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.metrics;

import com.belvovio.comparison.internal.lib.imaging.cad.core.plot.PlotItem;

public class ZeroMetricLowerW extends PlotItem {
    public ZeroMetricLowerW() {
        super(0.0D);
    }
}
