/*
 * A PlotItem subclass whose constructor always passes the fixed value 0.0 upward.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.metrics;

import com.belvovio.comparison.internal.lib.imaging.cad.core.plot.PlotItem;

public class ZeroMetricLowerB extends PlotItem {
    public ZeroMetricLowerB() {
        super(0.0D);
    }
}
