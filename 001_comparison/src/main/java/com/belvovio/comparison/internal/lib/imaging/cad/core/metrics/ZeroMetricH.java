/*
 * PlotItem subclass that always constructs its parent with the value 0.0.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.metrics;

import com.belvovio.comparison.internal.lib.imaging.cad.core.plot.PlotItem;

public class ZeroMetricH extends PlotItem {
    public ZeroMetricH() {
        super(0.0D);
    }
}
