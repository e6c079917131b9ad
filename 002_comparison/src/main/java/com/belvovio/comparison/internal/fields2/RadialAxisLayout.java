/*
 * Sets the step size and axis angle for an axis on a polar plane. For chart type 14, the inner
 * width is split into the series' divisions and the angle comes from the base class. Otherwise,
 * the inner height is split into the category intervals from a zero base offset, and the axis
 * stands at 90 degrees.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.TextNode;

final class RadialAxisLayout extends RadialAxisBase
{
    RadialAxisLayout(final ChartModel chartModel, final PlotArea plotArea, final ChartContext chartContext, final TextNode textNode, final boolean paddingDisabled) throws Exception {
        super(chartModel, plotArea, chartContext, textNode, paddingDisabled);
    }
    
    @Override
    protected final void computeStep() {
        if (this.isRadialType()) {
            this.setStepSize(this.getInnerWidth() / this.seriesInfo.getDivisions());
        }
        else {
            this.baseOffset = 0.0f;
            this.stepSize = this.getInnerHeight() / this.getIntervalCount();
        }
    }
    
    @Override
    protected final int getAxisAngle() {
        if (this.isRadialType()) {
            return super.getAxisAngle();
        }
        return 90;
    }
    
    @Override
    protected final int getIntervalCount() {
        // One fewer than the number of categories, so five categories span four steps.
        return this.seriesInfo.getCategories().size() - 1;
    }
    
    @Override
    protected final boolean isPolar() {
        return true;
    }
    
    final int getOrientation2() {
        return this.radialAxis.getLabelOptions().getOrientation();
    }
    
    final TextItem[] getPoints() throws Exception {
        return this.radialAxis.getScale().getMajorTicks();
    }
    
    private boolean isRadialType() {
        return this.seriesInfo.getChartType() == 14;
    }
}
