/*
 * Adds nothing to PlotItem; its constructor runs PlotItem's no-argument constructor.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.metrics;

import com.belvovio.comparison.internal.lib.imaging.cad.core.plot.PlotItem;

public class DefaultMetricLowerE extends PlotItem {
    public DefaultMetricLowerE() {
    }
}
