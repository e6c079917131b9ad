/*
 * A PlotItem whose constructor always hands the fixed value 252.0 to PlotItem.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.metrics;

import com.belvovio.comparison.internal.lib.imaging.cad.core.plot.PlotItem;

public class Value252MetricB extends PlotItem {
    public Value252MetricB() {
        super(252.0D);
    }
}
