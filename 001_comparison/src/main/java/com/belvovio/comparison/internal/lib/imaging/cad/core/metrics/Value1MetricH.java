/*
 * A PlotItem whose constructor always passes the fixed value 1.0 upward.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.metrics;

import com.belvovio.comparison.internal.lib.imaging.cad.core.plot.PlotItem;

public class Value1MetricH extends PlotItem {
    public Value1MetricH() {
        super(1.0D);
    }
}
