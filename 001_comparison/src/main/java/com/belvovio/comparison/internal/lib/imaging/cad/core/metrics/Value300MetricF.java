/*
 * A PlotItem whose constructor always hands the fixed value 300.0 to PlotItem.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.metrics;

import com.belvovio.comparison.internal.lib.imaging.cad.core.plot.PlotItem;

public class Value300MetricF extends PlotItem {
    public Value300MetricF() {
        super(300.0D);
    }
}
