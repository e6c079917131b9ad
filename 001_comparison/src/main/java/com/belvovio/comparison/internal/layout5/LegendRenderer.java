/*
 * Extends the line-series painter with an AxisLabels item placed in a narrow strip at the right of
 * the plot area. prepareLayout gives the labels the legend rectangle when they have no source yet,
 * and layoutFooter then has them draw onto this painter.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.geometry.Point;
import com.belvovio.comparison.internal.layout5.core.geometry.Rect;

class LegendRenderer extends LineSeriesPainter
{

    @Override
    protected void layoutFooter() {
        super.layoutFooter();

        this.getAxisLabels().dispatch(this);
    }

    public final Rect getLegendBounds() {
        // Example: a plot at x 0, width 300, height 200 gives a strip 20 wide and 150 high with a
        // margin of 6, so it starts at x 274, level with the plot's top.
        float legendWidth = 0.06666667F * this.getPlotBounds().getWidth();
        float legendHeight = 0.75F * this.getPlotBounds().getHeight();
        float offsetY = 0.02F * this.getPlotBounds().getWidth();
        Rect legendBounds = new Rect(this.getPlotBounds().getX() + this.getPlotBounds().getWidth() - offsetY - legendWidth, this.getPlotBounds().getY(), legendWidth, legendHeight);
        return legendBounds;
    }

    @Override
    public Point resolvePoint(StyleState2 point, boolean ignoreLegend) {
        // When ignoreLegend is false the one-argument overload places the point; when it is true
        // the position is computed against the axis labels.
        if (!ignoreLegend) {
            return this.resolvePoint(point);
        }
        return super.computePosition(point, this.getAxisLabels());
    }

    private AxisLabels axisLabels;

    public final AxisLabels getAxisLabels() {
        return axisLabels;
    }

    @Override
    protected void prepareLayout() {
        super.prepareLayout();

        // A source that is already set is kept; only one equal to Rect.EMPTY is replaced.
        if (this.getAxisLabels() != null && Rect.isEqual(getAxisLabels().getSource(), Rect.EMPTY)) {
            this.getAxisLabels().setSource(this.getLegendBounds().copy());
        }
    }
}
