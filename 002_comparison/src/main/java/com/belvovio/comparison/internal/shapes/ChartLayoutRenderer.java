/*
 * Lays out and draws a chart. layoutChart starts from the scaled chart bounds less a margin and
 * shrinks one working rectangle in stages: legend, axis titles, value range and scales, depth
 * labels, value labels, category labels, then the data table. After each change it re-runs
 * PlotHelper.layoutPlotArea so that later steps read floor corners that match the new size.
 * drawChart runs that layout, calls endLayout, then picks a bar, area, line or pie renderer by
 * chart type before drawing the axes, titles, data table and legend. getBarVertices, getAxisPoints
 * and getAnchorPoint project the floor from the centre and size given by getYTitle and from the X
 * and Y rotations. When placement is manual and the chart is right-to-left, most adjustments grow
 * the rectangle instead of shrinking it and the geometry refresh is skipped.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.api.shapes.common.runtime.BitOps;
import com.belvovio.comparison.internal.core.api.shapes.common.runtime.ChartLayoutBase;
import com.belvovio.comparison.internal.core.api.shapes.common.system.ArrayHelper;
import com.belvovio.comparison.internal.core.api.shapes.common.system.DoubleUtil;
import com.belvovio.comparison.internal.core.api.shapes.common.system.MathHelper;
import com.belvovio.comparison.internal.core.api.shapes.common.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Outline;
import com.belvovio.comparison.internal.core.api.shapes.common.system.drawing.Size;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;

/**
 * Holds only static layout and drawing routines. Instances carry no fields, so duplicate, clone
 * and equals treat every instance as interchangeable.
 */
class ChartLayoutRenderer extends ChartLayoutBase
{
    /**
     * Margin taken off every side of the scaled chart bounds before anything else is placed. A 500
     * by 300 chart at (0, 0) starts with the working rectangle (11, 11, 478, 278). The field is
     * static and not final, so changing it affects every chart laid out afterwards.
     */
    private static int edgeInset = 11;
    /**
     * Small spacing used in several places: to inset the non-empty plot rectangle once the scales
     * are known, to lift titles off the rectangle bottom, and, multiplied by 4, to lift a non-bar
     * axis title above the plot bottom.
     */
    private static int smallGap = 2;
    
    /**
     * No-argument constructor; there is no instance state to set up, which duplicate relies on.
     */
    public ChartLayoutRenderer()
    {
    }
    
    /**
     * Computes the plot rectangle, axis scales, label sizes, title positions and data-table
     * geometry for chartLayout. The order matters: the legend and titles are reserved first, the
     * value range and scales are computed on that reduced rectangle, label room is carved out
     * next, and the value axis may finally be rescaled for the final size. Returns without
     * changing anything when there are no series or no points.
     */
    static void layoutChart(ChartLayout chartLayout)
    {
        // Both checks are needed. A non-empty series list can still hold zero points, and later
        // steps divide by the point count and read item 0 of the list.
        if (chartLayout.getAllSeries().size() == 0 || ChartLayout.maxPointCount(chartLayout.getAllSeries()) == 0)
            return;
        
        // groups is the same list object that getAllSeries() returns, not a copy, so item-0
        // lookups through either name reach the same group.
        ItemList groups = chartLayout.getAllSeries();
        
        // Get axes from layout model
        AxisModel primaryXAxis = chartLayout.getLeftAxis();
        // From here on the left axis model plays the X (category) role and the right one the Y
        // (value) role. computeRange and the final rescale apply only to the right one.
        AxisModel primaryYAxis = chartLayout.getRightAxis();
        
        // Align the X and Y axes
        ChartUtils.alignAxes(chartLayout.getAllSeries(), (ChartGroup)chartLayout.getAllSeries().get_Item(0), primaryXAxis, primaryYAxis);
        
        // isBar switches the geometry. In bar mode value labels are checked against the floor
        // front corner and category labels against the anchor corner, the reverse of the other
        // chart kinds.
        boolean isBar = AxisTypes.isChartTypeBar(chartLayout.getChart().getType());
        // is3D decides whether depth-axis values are filled in; the depth title check below also
        // requires it.
        boolean is3D = PlotHelper.is3D(chartLayout.getChart().getType());
        
        // Representative chart group for layout calculations
        ChartGroup primaryGroup = (ChartGroup)chartLayout.getAllSeries().get_Item(0);
        
        // Apply edge insets to initial chart area
        Outline chartArea = new Outline(
            chartLayout.getScaledX() + edgeInset,
            chartLayout.getScaledY() + edgeInset,
            chartLayout.getScaledWidth() - edgeInset * 2,
            chartLayout.getScaledHeight() - edgeInset * 2);
        
        // Single-element array used as an in/out parameter, so a helper can either edit the
        // rectangle or put a new one in the slot. Each call is followed by copyTo into chartArea,
        // so the result always lands in the one rectangle this method keeps changing.
        Outline[] area = { chartArea };
        
        // fitToArea adjusts the inset rectangle before the legend takes its share.
        SeriesScaler.fitToArea(chartLayout, area);
        
        // If fitToArea replaced area[0], this copies the new bounds into chartArea. If it edited
        // chartArea in place, this is a self-copy.
        area[0].copyTo(chartArea);
        
        // Calculate space required for legend
        if (chartLayout.getChart().hasLegend())
        {
            // The same test (type 30 or 27, or an enabled wall layout) chooses between series and
            // category legend entries in drawChart. Changing one place without the other would lay
            // out a legend that is then drawn by the other routine.
            if (chartLayout.getChart().getType() == 30 || chartLayout.getChart().getType() == 27
                || chartLayout.getWallLayout().isEnabled())
            {
                // Item 0 represents all groups when the relative legend is placed.
                ChartGroup tempGroup = (ChartGroup)chartLayout.getAllSeries().get_Item(0);
                // The slot is pointed back at chartArea because an earlier helper may have left a
                // different object in area[0].
                area[0] = chartArea;
                ChartLayoutHelper.placeLegendRelative(tempGroup, area, chartLayout);
                area[0].copyTo(chartArea);
            }
            else
            {
                area[0] = chartArea;
                // placeLegend takes the remaining space straight from the rectangle, with no
                // representative group.
                ChartLayoutHelper.placeLegend(area, chartLayout);
                area[0].copyTo(chartArea);
            }
        }
        
        // Calculate initial plot area
        PlotHelper.layoutPlotArea(chartArea.toOutline(), isBar, chartLayout);
        
        // Snapshot taken before the axis titles claim space. positionTitleOnSeries measures
        // anchor-to-edge distances against this copy while it shrinks area[0].
        Outline plotArea = new Outline(chartArea.getLeft(), chartArea.getTop(), chartArea.getWidth(), chartArea.getHeight());
        
        // Account for any title on primary X axis
        if (primaryXAxis.getAxis() != null && primaryXAxis.getAxis().hasTitle() && primaryXAxis.getAxis().isVisible())
        {
            area[0] = chartArea;
            // The X title is handled first, so the Y title below sees the rectangle already
            // reduced by it.
            positionTitleOnSeries(primaryXAxis, plotArea.toOutline(), area, isBar, chartLayout);
            area[0].copyTo(chartArea);
        }
        
        // Account for any title on primary Y axis
        if (primaryYAxis.getAxis() != null && primaryYAxis.getAxis().hasTitle() && primaryYAxis.getAxis().isVisible())
        {
            area[0] = chartArea;
            // For the Y axis, positionTitleOnSeries uses the axis position and isBar to decide
            // whether the title goes beside the value axis or under the floor.
            positionTitleOnSeries(primaryYAxis, plotArea.toOutline(), area, isBar, chartLayout);
            area[0].copyTo(chartArea);
        }
        
        // Calculate area size
        area[0] = chartArea;
        // computeAreaSize receives the group at item 0 together with the rectangle slot and may
        // change the rectangle for that group.
        PieLabelBuilder.computeAreaSize(area, primaryGroup);
        area[0].copyTo(chartArea);
        
        // Remember the plot area
        chartLayout.plotContext.area = new Outline(chartArea.getLeft(), chartArea.getTop(), chartArea.getWidth(), chartArea.getHeight());
        
        // Get placement mode from chart properties
        boolean locationAutocalculated = BitOps.getAs(chartLayout.getChart().getProperties(), Placement.class).isLocationAutocalculated();
        
        // Apply the manually set plot area location
        if (!BitOps.getAs(chartLayout.getChart().getProperties(), Placement.class).isLocationAutocalculated())
        {
            // Runs only with manual placement. The plotContext.area written after this block
            // overwrites the copy stored just above, so both branches leave the same field up to
            // date.
            area[0] = chartArea;
            // positionAutoLayout may replace the rectangle, which copyTo then brings back into
            // chartArea.
            SeriesScaler.positionAutoLayout(chartLayout, area);
            area[0].copyTo(chartArea);
        }
        
        // Remember the plot area
        chartLayout.plotContext.area = new Outline(chartArea.getLeft(), chartArea.getTop(), chartArea.getWidth(), chartArea.getHeight());
        
        // Initialize ranges in the first pass
        double primaryYMax = 0.0;
        // Both ends start at 0.0, and that value remains if computeRange leaves a cell untouched.
        double primaryYMin = 0.0;
        
        // One-cell arrays act as out-parameters, and their contents are read back into the locals
        // right after the call.
        double[] maxRef = { primaryYMax };
        double[] minRef = { primaryYMin };
        // The range covers all groups and is computed against the Y axis model, so the first pass
        // and the final rescale use the same min and max.
        SeriesScaler.computeRange(groups, maxRef, minRef, primaryYAxis);
        primaryYMax = maxRef[0];
        primaryYMin = minRef[0];
        
        // A missing Y axis counts as automatic on both ends. The flags are captured before scaling
        // so that the final rescale can restore the same auto settings.
        boolean isMinAuto = primaryYAxis.getAxis() == null ? true : primaryYAxis.isLowerBound();
        // Paired with isMinAuto. Only isMinAuto gates the rescale below, but both flags are
        // written back there.
        boolean isMaxAuto = primaryYAxis.getAxis() == null ? true : primaryYAxis.isUpperBound();
        
        // Calculate scales and values of primary Y axis
        SeriesScaler.scaleSeries(primaryYMin, primaryYMax, primaryYAxis.values, chartLayout.getChart().getType(),
            chartArea.toOutline(), isBar, (ChartGroup)groups.get_Item(0), chartLayout.getRightAxis());
        
        // Calculate X axis scale and categories
        SeriesScaler.scaleSeries(primaryXAxis.values, chartArea.toOutline(), chartLayout.getChart().getType(), groups, isBar, primaryXAxis);
        
        // Fill depth axis values for 3D charts
        if (is3D)
        {
            // Appends one value per group to the depth axis and sets its range. It runs after the
            // X and Y scales, so all three axes are set up on the same rectangle.
            initDepthAxisValues(chartLayout);
        }
        
        // Shrink a non-empty plot area slightly
        if (!ChartUtils.isEmptyRect(chartArea.toOutline()))
        {
            // Example: (20, 20, 400, 300) becomes (22, 22, 396, 296). The rectangle loses smallGap
            // on each side, so width and height each drop by 4, and the plot geometry is refreshed
            // for the new size.
            chartArea.setLeft(chartArea.getLeft() + smallGap);
            chartArea.setTop(chartArea.getTop() + smallGap);
            chartArea.setWidth(chartArea.getWidth() - 2 * smallGap);
            chartArea.setHeight(chartArea.getHeight() - 2 * smallGap);
            // Update geometry after rescaling rectangle
            PlotHelper.layoutPlotArea(chartArea.toOutline(), isBar, chartLayout);
        }
        
        // Account for depth axis title in 3D charts
        if (chartLayout.getDepthAxis().getAxis() != null && is3D && chartLayout.getDepthAxis().getAxis().hasTitle() && chartLayout.getDepthAxis().getAxis().isVisible())
        {
            area[0] = chartArea;
            // positionTitleOnAxis sizes the depth title and trims the rectangle below or beside
            // the projected depth axis. It shares the manual right-to-left sign flip.
            positionTitleOnAxis(chartLayout.getDepthAxis(), area, chartLayout);
            area[0].copyTo(chartArea);
        }
        
        // Integer division turns the Y rotation into an eighth-turn index: 0 to 44 give 0, 45 to
        // 89 give 1, and 360 gives 8. The switches below group cases 0, 4 and 8 together and cases
        // 3 and 7 together.
        int quadrant = chartLayout.getRotationY() / 45;
        
        // Calculate data table layout
        area[0] = chartArea;
        // The data table strip is reserved before any label room is measured, so the label checks
        // below work on the reduced rectangle.
        layoutDataTable(chartLayout, area, quadrant);
        area[0].copyTo(chartArea);
        
        // Same model object that getDepthAxis() returns.
        AxisModel depthModel = chartLayout.getDepthAxis();
        
        // Count number of point groups
        int numGroups = ChartLayout.maxPointCount(chartLayout.getAllSeries());
        
        // Depth labels and offsets
        Size depthLabelExtent = AxisRenderer.measureDepthLabels(depthModel.values, chartArea.toOutline(), depthModel).copy();
        // Offset proportional to both the depth scale and the chart height, computed in integer
        // arithmetic. Depth scale 100 on height 400 gives 100 * 400 / 4000 = 10. Because the
        // product is formed before dividing, very small products truncate to 0.
        int depthOffsetY = depthModel.getDepthScale() * chartLayout.getScaledHeight() / 4000;
        
        // Depth label room is reserved only when the rectangle is non-empty, the depth axis exists
        // and is visible, and its tick label position is not 3.
        if (!ChartUtils.isEmptyRect(chartArea.toOutline()) && depthModel.getAxis() != null && depthModel.getAxis().getTickLabelPosition() != 3 && depthModel.getAxis().isVisible())
        {
            // Calculate depth axis title size
            Size depthTitleSize = new Size(0, 0);
            
            // The title size stays 0 by 0 without a title layout, so the room checks below then
            // count only the labels.
            if (depthModel.getTitleLayout() != null)
                depthModel.getTitleLayout().plotContext.area.getSize().copyTo(depthTitleSize);
            
            // Non-bar charts measure from the projected depth axis ends. Bar charts use the anchor
            // corner instead, in the else branch.
            if (!isBar)
            {
                // bottomLine selects whichever end of the depth axis has the larger Y value.
                FloatPoint[] axisCorners = getAxisPoints(chartLayout);
                int bottomLine = 0;
                if (axisCorners[0].getY() < axisCorners[1].getY())
                    bottomLine = 1;
                // Vertical extent of the depth axis per point group. numGroups is non-zero thanks
                // to the early return. Example: ends at Y 90 and 110 with 4 groups give 5.
                float ySide = MathHelper.abs((axisCorners[1].getY() - axisCorners[0].getY()) / numGroups);
                // Height the depth labels need below the axis: label height plus the depth offset.
                int deltaY = depthLabelExtent.getHeight() + depthOffsetY;
                
                // Raise the plot area so that the depth labels fit
                if (chartLayout.getRotationX() > 0)
                {
                    // A horizontal depth axis needs only vertical room. A slanted one is checked
                    // for room both at the side and below.
                    if (axisCorners[0].getY() == axisCorners[1].getY())
                    {
                        // Free height is the rectangle bottom minus the title height minus the
                        // axis Y. Example: bottom 300, title 20 and axis at 250 leave 30. With
                        // deltaY 40 the height changes by the 10 short.
                        if (chartArea.getBottom() - depthTitleSize.getHeight() - BitOps.roundTo(axisCorners[0].getY(), 13) < deltaY)
                        {
                            // Manual placement on a right-to-left chart applies each correction
                            // with the opposite sign, so the rectangle grows. The refresh at the
                            // end of this block is skipped in that mode, and near the end of
                            // layoutChart the computed and stored rectangles are swapped.
                            if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                                chartArea.setHeight(chartArea.getHeight() + (deltaY - (chartArea.getBottom() - depthTitleSize.getHeight() - BitOps.roundTo(axisCorners[0].getY(), 13))));
                            else
                                chartArea.setHeight(chartArea.getHeight() - (deltaY - (chartArea.getBottom() - depthTitleSize.getHeight() - BitOps.roundTo(axisCorners[0].getY(), 13))));
                        }
                    }
                    else
                    {
                        Size depthLabelSize = depthLabelExtent.copy();
                        // Add the label offset unless the primary X axis has no tick labels
                        if (chartLayout.getLeftAxis().getAxis().getTickLabelPosition() != 3)
                        {
                            // This test reads the left axis model's tick label position, not the
                            // depth axis's. The copy keeps depthLabelExtent unchanged for the
                            // bottom check and for the depth title later.
                            depthLabelSize.setWidth(depthLabelSize.getWidth() + depthOffsetY);
                        }
                        // Horizontal room needed beside the axis: the title width plus
                        // computeLabelOffset, which widens the label box by its slant for the
                        // current Y rotation.
                        int farSpaceX = depthTitleSize.getWidth() + computeLabelOffset(chartLayout, depthLabelSize.copy());
                        // Quadrants 0, 4 and 8 check room to the right of the axis midpoint, and 3
                        // and 7 to the left. Other quadrants skip the side check and go straight
                        // to the bottom check.
                        switch (quadrant)
                        {
                            case 0:
                            case 4:
                            case 8:
                                // Does the base of depth axis leave too little space at the right of the chart?
                                if (chartArea.getRight() - BitOps.roundTo(MathHelper.abs(axisCorners[0].getX() + axisCorners[1].getX()), 13) / 2 < farSpaceX)
                                {
                                    // Reduce plot area width
                                    int delta = farSpaceX - (chartArea.getRight() - BitOps.roundTo(MathHelper.abs(axisCorners[0].getX() + axisCorners[1].getX()), 13) / 2);
                                    // delta is the shortfall. A right edge of 480 with the axis
                                    // midpoint at X 440 leaves 40 against a need of 60, so delta
                                    // is 20 and the width changes by 20.
                                    if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                                    {
                                        // Growing the width moves only the right edge, since the
                                        // left stays put.
                                        chartArea.setWidth(chartArea.getWidth() + delta);
                                        break;
                                    }
                                    chartArea.setWidth(chartArea.getWidth() - delta);
                                }
                                break;
                            case 3:
                            case 7:
                                // Does the base of depth axis leave too little space at the left of the chart?
                                if (BitOps.roundTo(MathHelper.abs(axisCorners[0].getX() + axisCorners[1].getX()), 13) / 2 - chartArea.getLeft() < farSpaceX)
                                {
                                    // Reduce plot area width
                                    int delta = farSpaceX - (BitOps.roundTo(MathHelper.abs(axisCorners[0].getX() + axisCorners[1].getX()), 13) / 2 - chartArea.getLeft());
                                    // Left-side shortfall: delta measures how far the midpoint is
                                    // from the left edge short of farSpaceX.
                                    if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                                    {
                                        chartArea.setLeft(chartArea.getLeft() - delta);
                                        chartArea.setWidth(chartArea.getWidth() + delta);
                                        break;
                                    }
                                    // Moving the left edge by delta and reducing the width by the
                                    // same delta keeps the right edge fixed.
                                    chartArea.setLeft(chartArea.getLeft() + delta);
                                    chartArea.setWidth(chartArea.getWidth() - delta);
                                }
                                break;
                            default:
                                break;
                        }
                        // Extra drop of the lower axis end for the X rotation, which is ySide
                        // times sin(rotationX). Example: ySide 5 at rotationX 30 gives about 2.5.
                        float xSide = ySide * (float)MathHelper.sin(chartLayout.getRotationX() * 3.141592653589793 / 180.0);
                        if (BitOps.roundTo(chartArea.getBottom() - axisCorners[bottomLine].getY() + xSide, 13) < depthLabelExtent.getHeight())
                        {
                            // Only the shortfall between the depth label height and the space
                            // under the lower axis end, slant included, changes the height.
                            if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                                chartArea.setHeight(chartArea.getHeight() + (depthLabelExtent.getHeight() - BitOps.roundTo(chartArea.getBottom() - axisCorners[bottomLine].getY() + xSide, 13)));
                            else
                                chartArea.setHeight(chartArea.getHeight() - (depthLabelExtent.getHeight() - BitOps.roundTo(chartArea.getBottom() - axisCorners[bottomLine].getY() + xSide, 13)));
                        }
                    }
                }
            }
            else
            {
                // In bar charts depth labels need their width plus the depth offset to the left of
                // the anchor corner.
                FloatPoint chartAxis = getAnchorPoint(chartLayout).copy();
                int deltaX = depthLabelExtent.getWidth() + depthOffsetY;
                // Example: anchor at X 60 with the left edge at 40 leaves 20. With deltaX 30 the
                // left edge moves by the full 30, not just the 10 short.
                if (BitOps.roundTo(chartAxis.getX() - chartArea.getLeft(), 13) < deltaX)
                {
                    // Reduce plot area width
                    if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                    {
                        // The mirrored move: the left edge goes out by deltaX and the width grows
                        // by the same amount, so the right edge stays.
                        chartArea.setLeft(chartArea.getLeft() - deltaX);
                        chartArea.setWidth(chartArea.getWidth() + deltaX);
                    }
                    else
                    {
                        chartArea.setLeft(chartArea.getLeft() + deltaX);
                        chartArea.setWidth(chartArea.getWidth() - deltaX);
                    }
                }
            }
            // Refreshes the floor geometry so the value-label checks below read corners of the
            // resized rectangle. This call always passes false for the bar flag.
            if (locationAutocalculated || !chartLayout.getChart().isRightToLeft())
                PlotHelper.layoutPlotArea(chartArea.toOutline(), false, chartLayout);
        }
        
        // Measure labels of the primary Y axis
        Size secondarySize = AxisLabelSizer.measureLabels(primaryYAxis, (ChartGroup)groups.get_Item(0), isBar).copy();
        // The copy stored on the axis keeps secondarySize separate; secondarySize is passed again
        // to positionAxisTitle.
        primaryYAxis.setLabelSize(secondarySize.copy());
        
        // If these axis labels are shown, check whether the graphic should be resized to allow for them
        if (primaryYAxis.getAxis() != null && !ChartUtils.isEmptyRect(chartArea.toOutline()) && primaryYAxis.getAxis().getTickLabelPosition() != 3 && primaryYAxis.getAxis().isVisible())
        {
            // Non-bar charts put value labels beside the anchor corner, either left or right of
            // the floor centre.
            if (!isBar)
            {
                FloatPoint chartAxis = getAnchorPoint(chartLayout).copy();
                // getYTitle().getX() is the centre X used by the projection helpers, so this asks
                // whether the anchor lies left of centre.
                if (chartAxis.getX() < chartLayout.getYTitle().getX())
                {
                    // Free width left of the anchor, less this axis's title width. Example: anchor
                    // at 100, left edge at 40 and a title 20 wide leave 40. Labels 50 wide without
                    // a data table then move the left edge by the full 50.
                    int spaceLeft = BitOps.roundTo(chartAxis.getX() - chartArea.getLeft(), 13);
                    if (primaryYAxis.getTitleLayout() != null)
                        spaceLeft -= primaryYAxis.getTitleLayout().plotContext.area.getSize().getWidth();
                    int sideDelta = secondarySize.getWidth();
                    // Data table width offset
                    if (chartLayout.getChart().hasDataTable())
                    {
                        // With a data table, its data width is taken off the label width before
                        // the comparison, so only the rest is reserved.
                        sideDelta -= chartLayout.getFloorLayout().getDataSize().getWidth();
                    }
                    if (spaceLeft < sideDelta)
                    {
                        if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                        {
                            chartArea.setLeft(chartArea.getLeft() - sideDelta);
                            chartArea.setWidth(chartArea.getWidth() + sideDelta);
                        }
                        else
                        {
                            chartArea.setLeft(chartArea.getLeft() + sideDelta);
                            chartArea.setWidth(chartArea.getWidth() - sideDelta);
                        }
                    }
                }
                else
                {
                    // Right-side case: only the width changes, so the right edge moves in by the
                    // whole label width.
                    if (BitOps.roundTo(chartArea.getRight() - chartAxis.getX(), 13) < secondarySize.getWidth())
                    {
                        if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                            chartArea.setWidth(chartArea.getWidth() + secondarySize.getWidth());
                        else
                            chartArea.setWidth(chartArea.getWidth() - secondarySize.getWidth());
                    }
                }
                
                // With X rotation not negative, only quadrants 1, 2, 5 and 6 check for half the
                // label height below the anchor. Example: labels 14 high need 7.
                if (chartLayout.getRotationX() >= 0)
                {
                    switch (quadrant)
                    {
                        case 1:
                        case 2:
                        case 5:
                        case 6:
                            if (chartArea.getBottom() - chartAxis.getY() < secondarySize.getHeight() / 2)
                            {
                                if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                                {
                                    // break here skips the shrink that follows, so only one of the
                                    // two height changes is applied.
                                    chartArea.setHeight(chartArea.getHeight() + secondarySize.getHeight() / 2);
                                    break;
                                }
                                chartArea.setHeight(chartArea.getHeight() - secondarySize.getHeight() / 2);
                            }
                            break;
                        default:
                            break;
                    }
                }
                else
                {
                    // With negative X rotation the check is above the anchor: its Y, less
                    // getYTitle().getThickness(), less the rectangle top, must be at least half
                    // the label height.
                    if (chartAxis.getY() - chartLayout.getYTitle().getThickness() - chartArea.getTop() < secondarySize.getHeight() / 2)
                    {
                        if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                        {
                            // Moving only the top shifts the upper edge. The height change that
                            // follows is applied separately.
                            chartArea.setTop(chartArea.getTop() - secondarySize.getHeight() / 2);
                        }
                        else
                        {
                            chartArea.setTop(chartArea.getTop() + secondarySize.getHeight() / 2);
                        }
                    }
                    // In this branch the height changes by half the label height whether or not
                    // the check above triggered.
                    if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                    {
                        chartArea.setHeight(chartArea.getHeight() + secondarySize.getHeight() / 2);
                    }
                    else
                    {
                        chartArea.setHeight(chartArea.getHeight() - secondarySize.getHeight() / 2);
                    }
                }
            }
            else
            {
                // Bar charts put value labels under the floor front corner bars[0], and only the
                // shortfall below it changes the height.
                FloatPoint[] bars = getBarVertices(chartLayout);
                int deltaY = secondarySize.getHeight();
                if (chartArea.getBottom() - BitOps.roundTo(bars[0].getY(), 13) < deltaY)
                {
                    if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                    {
                        // Grows the height by the same shortfall that the other branches take
                        // away.
                        chartArea.setHeight(chartArea.getHeight() + (deltaY - (chartArea.getBottom() - BitOps.roundTo(bars[0].getY(), 13))));
                    }
                    else if (AxisTypes.isBar3DChart(chartLayout.getChart().getType()) && primaryXAxis.getAxis().isPlotOrderReversed())
                    {
                        // For the listed 3D bar types with reversed plot order, the top also moves
                        // down by the full label height, on top of the height reduction.
                        chartArea.setHeight(chartArea.getHeight() - (deltaY - (chartArea.getBottom() - BitOps.roundTo(bars[0].getY(), 13))));
                        chartArea.setTop(chartArea.getTop() + deltaY);
                    }
                    else
                    {
                        chartArea.setHeight(chartArea.getHeight() - (deltaY - (chartArea.getBottom() - BitOps.roundTo(bars[0].getY(), 13))));
                    }
                }
            }
            // Same conditional refresh as after the depth labels, so the category checks read
            // up-to-date corners.
            if (locationAutocalculated || !chartLayout.getChart().isRightToLeft())
                PlotHelper.layoutPlotArea(chartArea.toOutline(), isBar, chartLayout);
        }
        
        // Measure labels of the primary X axis
        Size primarySize = AxisLabelSizer.measureLabels(primaryXAxis, chartArea.toOutline(), numGroups, isBar, (ChartGroup)groups.get_Item(0)).copy();
        // Category labels are measured on the rectangle already reduced for the value labels, with
        // the point count, and the result is stored on the X axis.
        primaryXAxis.setLabelSize(primarySize.copy());
        
        // The label bounds' left value serves as the slope passed to both extent helpers. Without
        // an axis it is 0.
        float primaryLabelSlope = primaryXAxis.getAxis() != null ? primaryXAxis.getLabelBounds().getLeft() : 0.0F;
        // Offset added beside category labels: label extent plus both slope extents plus 0.5,
        // turned into an int by BitOps.roundTo with 14. When getLabelDistance() is non-null the
        // result is multiplied by one plus its length, so 12 with a length of 2 becomes 36.
        int primaryLabelHeight = BitOps.roundTo(primaryXAxis.getLabelExtent() +
            AxisLabelSizer.horizontalExtent(primaryLabelSlope) +
            AxisLabelSizer.verticalExtent(primaryLabelSlope) + 0.5, 14);
        // Account for label offset
        if (chartLayout.getLabelDistance() != null)
            primaryLabelHeight += primaryLabelHeight * chartLayout.getLabelDistance().length;
        
        // Category label room is reserved only for an existing, visible X axis whose tick label
        // position is not 3, on a non-empty rectangle.
        if (primaryXAxis.getAxis() != null && !ChartUtils.isEmptyRect(chartArea.toOutline()) && primaryXAxis.getAxis().getTickLabelPosition() != 3 && primaryXAxis.getAxis().isVisible())
        {
            // The title size stays 0 by 0 without a title, and getTitleLayout() is only read when
            // hasTitle() is true.
            Size primaryTitleSize = new Size(0, 0);
            if (primaryXAxis.getAxis() != null && primaryXAxis.getAxis().hasTitle())
                primaryXAxis.getTitleLayout().plotContext.area.getSize().copyTo(primaryTitleSize);
            
            // Non-bar charts hang category labels under the floor edge bars[0] to bars[1].
            if (!isBar)
            {
                FloatPoint[] bars = getBarVertices(chartLayout);
                int bottomLine = 0;
                if (bars[0].getY() < bars[1].getY())
                    bottomLine = 1;
                
                // Per-group vertical extent of that edge, computed the same way as for the depth
                // axis.
                float ySide = MathHelper.abs((bars[1].getY() - bars[0].getY()) / numGroups);
                
                // Example: labels 14 high plus an offset of 12 need 26 under the edge.
                int deltaY = primarySize.getHeight() + primaryLabelHeight;
                // Unlike the depth-label check, X rotation 0 is included here.
                if (chartLayout.getRotationX() >= 0)
                {
                    if (bars[0].getY() == bars[1].getY())
                    {
                        // Same free-height formula as for the depth axis, using the X title height
                        // and the edge Y.
                        if (chartArea.getBottom() - primaryTitleSize.getHeight() - BitOps.roundTo(bars[0].getY(), 13) < deltaY)
                        {
                            if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                                chartArea.setHeight(chartArea.getHeight() + (deltaY - (chartArea.getBottom() - primaryTitleSize.getHeight() - BitOps.roundTo(bars[0].getY(), 13))));
                            else
                                chartArea.setHeight(chartArea.getHeight() - (deltaY - (chartArea.getBottom() - primaryTitleSize.getHeight() - BitOps.roundTo(bars[0].getY(), 13))));
                        }
                    }
                    else
                    {
                        Size sideSize = primarySize.copy();
                        if (primaryXAxis.getAxis().getTickLabelPosition() != 3)
                        {
                            // The label box is widened by the offset only when the X axis shows
                            // tick labels, before the slant is added.
                            sideSize.setWidth(sideSize.getWidth() + primaryLabelHeight);
                        }
                        int farSpaceX = primaryTitleSize.getWidth() + computeLabelOffset(chartLayout, sideSize.copy());
                        // Quadrants 1 and 5 check the left and 2 and 6 the right. These are
                        // disjoint from the depth-axis quadrants 0, 3, 4, 7 and 8, so each
                        // quadrant reserves side room for at most one of the two axes.
                        switch (quadrant)
                        {
                            case 1:
                            case 5:
                                // The edge midpoint X less the left edge must be at least
                                // farSpaceX; otherwise the left edge moves in by the difference.
                                if (BitOps.roundTo(MathHelper.abs(bars[0].getX() + bars[1].getX()), 13) / 2 - chartArea.getLeft() < farSpaceX)
                                {
                                    int delta = farSpaceX - (BitOps.roundTo(MathHelper.abs(bars[0].getX() + bars[1].getX()), 13) / 2 - chartArea.getLeft());
                                    if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                                    {
                                        chartArea.setLeft(chartArea.getLeft() - delta);
                                        chartArea.setWidth(chartArea.getWidth() + delta);
                                        break;
                                    }
                                    chartArea.setLeft(chartArea.getLeft() + delta);
                                    chartArea.setWidth(chartArea.getWidth() - delta);
                                }
                                break;
                            case 2:
                            case 6:
                                // The right edge less the edge midpoint X must be at least
                                // farSpaceX; otherwise only the width shrinks.
                                if (chartArea.getRight() - BitOps.roundTo(MathHelper.abs(bars[0].getX() + bars[1].getX()), 13) / 2 < farSpaceX)
                                {
                                    int delta = farSpaceX - (chartArea.getRight() - BitOps.roundTo(MathHelper.abs(bars[0].getX() + bars[1].getX()), 13) / 2);
                                    if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                                    {
                                        chartArea.setWidth(chartArea.getWidth() + delta);
                                        break;
                                    }
                                    chartArea.setWidth(chartArea.getWidth() - delta);
                                }
                                break;
                            default:
                                break;
                        }
                        float xSide = ySide * (float)MathHelper.sin(chartLayout.getRotationX() * 3.141592653589793 / 180.0);
                        if (BitOps.roundTo(chartArea.getBottom() - bars[bottomLine].getY() + xSide, 13) < primarySize.getHeight())
                        {
                            // Only the shortfall between the label height and the space under the
                            // lower edge end, slant included, changes the height.
                            if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                                chartArea.setHeight(chartArea.getHeight() + (primarySize.getHeight() - BitOps.roundTo(chartArea.getBottom() - bars[bottomLine].getY() + xSide, 13)));
                            else
                                chartArea.setHeight(chartArea.getHeight() - (primarySize.getHeight() - BitOps.roundTo(chartArea.getBottom() - bars[bottomLine].getY() + xSide, 13)));
                        }
                    }
                }
            }
            else
            {
                // Bar charts put category labels left of the anchor corner, needing their width
                // plus the label offset.
                FloatPoint chartAxis = getAnchorPoint(chartLayout).copy();
                int deltaX = primarySize.getWidth() + primaryLabelHeight;
                if (BitOps.roundTo(chartAxis.getX() - chartArea.getLeft(), 13) < deltaX)
                {
                    if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                    {
                        // The mirrored move for manual right-to-left placement, which widens the
                        // rectangle leftwards by the full deltaX.
                        chartArea.setLeft(chartArea.getLeft() - deltaX);
                        chartArea.setWidth(chartArea.getWidth() + deltaX);
                    }
                    else
                    {
                        chartArea.setLeft(chartArea.getLeft() + deltaX);
                        chartArea.setWidth(chartArea.getWidth() - deltaX);
                    }
                }
            }
            // Last conditional refresh before the data table is finalised.
            if (locationAutocalculated || !chartLayout.getChart().isRightToLeft())
                PlotHelper.layoutPlotArea(chartArea.toOutline(), isBar, chartLayout);
        }
        
        // Last pass to place other elements around the graphic
        area[0] = chartArea;
        // adjustDataTable recomputes the table height for the final rectangle and takes any growth
        // from it.
        adjustDataTable(chartLayout, area, quadrant);
        area[0].copyTo(chartArea);
        
        // Rescale the value axis if its labels take more room than the walls offer
        if (primaryYAxis.getAxis() != null && primaryYAxis.getAxis().isVisible())
        {
            // Scale the value axis would have on the final rectangle. It is compared with a wall
            // inset from getYTitle: the width for bar charts, the thickness otherwise.
            float primaryYScale = SeriesScaler.computeScale(isBar, (ChartGroup)chartLayout.getAllSeries().get_Item(0), chartArea.toOutline(), chartLayout.getRightAxis());
            
            int maxWallInset;
            if (isBar)
            {
                // ChartUtils.toIntSize converts the float dimension to the int inset.
                maxWallInset = ChartUtils.toIntSize(chartLayout.getYTitle().getWidth());
            }
            else
            {
                maxWallInset = ChartUtils.toIntSize(chartLayout.getYTitle().getThickness());
            }
            // Rescale only when the minimum was automatic, there are more than 3 values, and the
            // scale exceeds a non-zero inset. Example: 6 values, scale 40 and inset 30 trigger it;
            // an inset of 0 never does.
            if (isMinAuto && primaryYAxis.values.size() > 3 && primaryYScale > maxWallInset && maxWallInset != 0)
            {
                // The value list is cleared so scaleSeries builds a fresh one instead of appending
                // to the first pass's values.
                primaryYAxis.values.clear();
                // The auto flags captured before the first scaling are written back.
                primaryYAxis.setAutoMin(isMinAuto);
                primaryYAxis.setAutoMax(isMaxAuto);
                // Automatic ends are reset to 0.0; manual bounds keep their values.
                if (isMinAuto)
                    primaryYAxis.setMinimum(0.0);
                // scaleSeries then gets the first pass's min and max, the final rectangle, and the
                // type from item 0's series definition rather than the chart type.
                if (isMaxAuto)
                    primaryYAxis.setMaximum(0.0);
                // Calculate scales and values
                SeriesScaler.scaleSeries(primaryYMin, primaryYMax, primaryYAxis.values, ((ChartGroup)chartLayout.getAllSeries().get_Item(0)).getSeriesDefinition().getType(), chartArea.toOutline(), isBar, (ChartGroup)chartLayout.getAllSeries().get_Item(0), primaryYAxis);
            }
        }
        
        // For right-to-left charts swap the computed and the stored plot area
        if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
        {
            // Swap: chartArea takes the rectangle stored in plotContext.area before the label
            // passes, and plotContext.area takes the computed one. The titles below are positioned
            // against chartArea.
            Outline plotBounds = new Outline(chartArea.getLeft(), chartArea.getTop(), chartArea.getWidth(), chartArea.getHeight());
            chartArea = new Outline(chartLayout.plotContext.area.getLeft(), chartLayout.plotContext.area.getTop(), chartLayout.plotContext.area.getWidth(), chartLayout.plotContext.area.getHeight());
            chartLayout.plotContext.area = new Outline(plotBounds.getLeft(), plotBounds.getTop(), plotBounds.getWidth(), plotBounds.getHeight());
        }
        
        // Position primary X axis title
        if (primaryXAxis.getAxis() != null && primaryXAxis.getAxis().hasTitle() && primaryXAxis.getAxis().isVisible())
        {
            // Both title calls receive the measured Y and X label sizes. positionAxisTitle picks
            // one of them by axis position and only moves a title sized earlier.
            positionAxisTitle(primaryXAxis, chartArea.toOutline(), isBar, secondarySize.copy(), primarySize.copy(), primaryLabelHeight);
        }
        
        // Position primary Y axis title
        if (primaryYAxis.getAxis() != null && primaryYAxis.getAxis().hasTitle() && primaryYAxis.getAxis().isVisible())
        {
            positionAxisTitle(primaryYAxis, chartArea.toOutline(), isBar, secondarySize.copy(), primarySize.copy(), primaryLabelHeight);
        }
        
        // Position depth axis title
        if (chartLayout.getDepthAxis().getAxis() != null && chartLayout.getDepthAxis().getAxis().hasTitle() && chartLayout.getDepthAxis().getAxis().isVisible())
        {
            // The depth title offset is the label box, widened by the depth offset unless the
            // depth axis tick label position is 3.
            Size depthOffset = depthLabelExtent.copy();
            if (chartLayout.getDepthAxis().getAxis().getTickLabelPosition() != 3)
                depthOffset.setWidth(depthOffset.getWidth() + depthOffsetY);
            
            // Depth axis ends are recomputed from the final geometry.
            FloatPoint[] axisCorners = getAxisPoints(chartLayout);
            TitleLayout titleLayout = chartLayout.getDepthAxis().getTitleLayout();
            // Horizontal depth axis: the title is centred under the axis midpoint when the X
            // rotation is not negative, and the top is left unchanged.
            if (axisCorners[0].getY() == axisCorners[1].getY())
            {
                if (chartLayout.getRotationX() >= 0)
                    titleLayout.plotContext.area.setLeft(BitOps.roundTo((axisCorners[0].getX() + axisCorners[1].getX()) / 2.0F - titleLayout.plotContext.area.getWidth() / 2, 13));
            }
            else
            {
                switch (quadrant)
                {
                    case 0:
                    case 4:
                    case 8:
                        // Quadrants 0, 4 and 8 place the title to the right of the midpoint,
                        // beyond the label offset.
                        titleLayout.plotContext.area.setLeft(BitOps.roundTo(MathHelper.abs(axisCorners[0].getX() + axisCorners[1].getX()) / 2.0F + computeLabelOffset(chartLayout, depthOffset.copy()), 13));
                        break;
                    case 3:
                    case 7:
                        // Quadrants 3 and 7 place the title to the left, so it ends one label
                        // offset before the midpoint.
                        titleLayout.plotContext.area.setLeft(BitOps.roundTo(MathHelper.abs(axisCorners[0].getX() + axisCorners[1].getX()) / 2.0F - titleLayout.plotContext.area.getWidth() - computeLabelOffset(chartLayout, depthOffset.copy()), 13));
                        break;
                    default:
                        break;
                }
                // The top goes to the midpoint Y of the axis. Ends at Y 90 and 110 give 100.
                titleLayout.plotContext.area.setTop(BitOps.roundTo(MathHelper.abs(axisCorners[0].getY() + axisCorners[1].getY()) / 2.0F, 13));
            }
        }
        
        // Place data table based on chart geometry
        if (chartLayout.getChart().hasDataTable() && !isBar)
        {
            // For non-bar charts tilted forward in quadrants 0, 3, 4, 7 or 8, the floor layout
            // starts at the front corner with the smaller X and spans the X distance between the
            // two front corners.
            FloatPoint[] bars = getBarVertices(chartLayout);
            if (chartLayout.getRotationX() > 0)
            {
                switch (quadrant)
                {
                    case 0:
                    case 3:
                    case 4:
                    case 7:
                    case 8:
                    {
                        // i picks the corner with the smaller X, so the table starts at the left
                        // end of the edge whatever order the corners come in.
                        int i = bars[0].getX() < bars[1].getX() ? 0 : 1;
                        
                        chartLayout.getFloorLayout().area.setLeft(BitOps.roundTo(bars[i].getX(), 13));
                        chartLayout.getFloorLayout().area.setTop(BitOps.roundTo(bars[i].getY(), 13));
                        // Example: corners at X 140 and 60 give left 60 and width 80, since the
                        // absolute difference is used.
                        chartLayout.getFloorLayout().area.setWidth(BitOps.roundTo(MathHelper.abs(bars[1].getX() - bars[0].getX()), 13));
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }
    
    /**
     * Second data-table pass on the final rectangle. It recomputes the table height for area[0]
     * and, only when that exceeds the stored data height, stores it and moves the difference
     * between the plot rectangle and the floor area. It uses the same quadrant grouping and
     * right-to-left handling as layoutDataTable. An empty rectangle or a chart without a data
     * table leaves everything unchanged.
     */
    private static void adjustDataTable(ChartLayout chartLayout, Outline[] area, int quadrant)
    {
        boolean isBar = AxisTypes.isChartTypeBar(chartLayout.getChart().getType());
        boolean locationAutocalculated = BitOps.getAs(chartLayout.getChart().getProperties(), Placement.class).isLocationAutocalculated();
        
        ChartModel floor = chartLayout.getFloorLayout();
        // Grow the data table if its content needs more height
        if (!ChartUtils.isEmptyRect(area[0].toOutline()) && chartLayout.getChart().hasDataTable())
        {
            // Height is measured against the current rectangle, which by now has lost its label
            // room.
            int dataHeight = DataTableLayout.getDataTableHeight(area[0].toOutline(), chartLayout);
            
            // Only growth is handled; a smaller or equal height leaves the layout as it was.
            if (dataHeight > floor.getDataHeight())
            {
                floor.setDataHeight(dataHeight);
                
                int innerHeight = dataHeight - floor.getDataHeight();
                // The floor area height changes by innerHeight, and the plot rectangle changes by
                // the same amount in the branches below.
                floor.area.setHeight(floor.area.getHeight() + innerHeight);
                if (chartLayout.getRotationX() > 0 && !isBar)
                {
                    switch (quadrant)
                    {
                        case 0:
                        case 3:
                        case 4:
                        case 7:
                        case 8:
                            // Quadrants 0, 3, 4, 7 and 8 with forward tilt take innerHeight plus
                            // smallGap from the rectangle and leave the floor top alone;
                            // layoutChart positions the floor from the corners afterwards.
                            if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                            {
                                area[0].setHeight(area[0].getHeight() + (innerHeight + smallGap));
                                break;
                            }
                            area[0].setHeight(area[0].getHeight() - (innerHeight + smallGap));
                            break;
                        case 1:
                        case 2:
                        case 5:
                        case 6:
                            if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                            {
                                floor.area.setTop(floor.area.getTop() + innerHeight);
                                area[0].setHeight(area[0].getHeight() + innerHeight);
                                break;
                            }
                            // Other quadrants move the floor top by the same amount as the
                            // rectangle height, keeping the two in step.
                            area[0].setHeight(area[0].getHeight() - innerHeight);
                            floor.area.setTop(floor.area.getTop() - innerHeight);
                            break;
                        default:
                            break;
                    }
                }
                else
                {
                    // Untilted or bar charts follow the same rule as quadrants 1, 2, 5 and 6.
                    if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                    {
                        floor.area.setTop(floor.area.getTop() + innerHeight);
                        area[0].setHeight(area[0].getHeight() + innerHeight);
                    }
                    else
                    {
                        area[0].setHeight(area[0].getHeight() - innerHeight);
                        floor.area.setTop(floor.area.getTop() - innerHeight);
                    }
                }
                
                // Geometry is refreshed only when the rectangle actually changed and the placement
                // is not manual right-to-left.
                if (locationAutocalculated || !chartLayout.getChart().isRightToLeft())
                    PlotHelper.layoutPlotArea(area[0].toOutline(), isBar, chartLayout);
            }
        }
    }
    
    // Lays out the data table below the plot area and shrinks the render rectangle accordingly
    private static void layoutDataTable(ChartLayout chartLayout, Outline[] area, int quadrant)
    {
        // Reads the same bar and placement flags as layoutChart, so both agree on when to flip
        // signs.
        boolean isBar = AxisTypes.isChartTypeBar(chartLayout.getChart().getType());
        boolean locationAutocalculated = BitOps.getAs(chartLayout.getChart().getProperties(), Placement.class).isLocationAutocalculated();
        
        // The floor layout model receives the table area and data height.
        ChartModel floor = chartLayout.getFloorLayout();
        if (!ChartUtils.isEmptyRect(area[0].toOutline()) && chartLayout.getChart().hasDataTable())
        {
            // The floorSize width is kept out of the table area at the left, and its height is
            // added to the data height.
            Size floorSize = DataTableLayout.getDataTableSize(chartLayout).copy();
            floor.copyTo(floorSize.copy());
            
            // Data height depends on the rectangle, so it is measured after the value range is
            // known and before any label room is taken.
            int dataHeight = DataTableLayout.getDataTableHeight(area[0].toOutline(), chartLayout);
            floor.setDataHeight(dataHeight);
            
            // Example: floorSize 120 by 30 and data height 40 give height 70. In the default case
            // a 400 by 300 rectangle becomes 400 by 230, and the floor area starts 120 right of
            // its left edge, with width 280, at its new bottom.
            int height = floorSize.getHeight() + dataHeight;
            floor.area.setHeight(height);
            
            // With forward tilt on a non-bar chart, quadrants 0, 3, 4, 7 and 8 shift the
            // rectangle's left edge by the floorSize width and take height plus smallGap. They do
            // not set the floor's left, top or width here; layoutChart sets those later from the
            // floor corners.
            if (chartLayout.getRotationX() > 0 && !isBar)
            {
                switch (quadrant)
                {
                    case 0:
                    case 3:
                    case 4:
                    case 7:
                    case 8:
                        if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                        {
                            // The mirrored form: the rectangle grows down and left by the same
                            // amounts.
                            area[0].setHeight(area[0].getHeight() + (height + smallGap));
                            area[0].setLeft(area[0].getLeft() - floorSize.getWidth());
                            area[0].setWidth(area[0].getWidth() + floorSize.getWidth());
                            break;
                        }
                        area[0].setHeight(area[0].getHeight() - (height + smallGap));
                        area[0].setLeft(area[0].getLeft() + floorSize.getWidth());
                        area[0].setWidth(area[0].getWidth() - floorSize.getWidth());
                        break;
                    // Quadrants 1, 2, 5 and 6 use the same placement as the untilted case.
                    case 1:
                    case 2:
                    case 5:
                    case 6:
                        if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                        {
                            // The floor is placed before the height grows, so its top is the
                            // rectangle bottom as it was before growing.
                            floor.area.setLeft(area[0].getLeft() + floorSize.getWidth());
                            floor.area.setTop(area[0].getBottom());
                            floor.area.setWidth(area[0].getWidth() - floorSize.getWidth());
                            area[0].setHeight(area[0].getHeight() + height);
                            break;
                        }
                        // The height shrinks first, so the floor top lands at the reduced
                        // rectangle's bottom.
                        area[0].setHeight(area[0].getHeight() - height);
                        floor.area.setLeft(area[0].getLeft() + floorSize.getWidth());
                        floor.area.setTop(area[0].getBottom());
                        floor.area.setWidth(area[0].getWidth() - floorSize.getWidth());
                        break;
                    default:
                        break;
                }
            }
            else
            {
                // Untilted charts, bar charts and quadrants 1, 2, 5 and 6 all use this placement.
                if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                {
                    floor.area.setLeft(area[0].getLeft() + floorSize.getWidth());
                    floor.area.setTop(area[0].getBottom());
                    floor.area.setWidth(area[0].getWidth() - floorSize.getWidth());
                    area[0].setHeight(area[0].getHeight() + height);
                }
                else
                {
                    area[0].setHeight(area[0].getHeight() - height);
                    floor.area.setLeft(area[0].getLeft() + floorSize.getWidth());
                    floor.area.setTop(area[0].getBottom());
                    floor.area.setWidth(area[0].getWidth() - floorSize.getWidth());
                }
            }
            // Refresh so that later checks in layoutChart read the corners of the reduced
            // rectangle.
            if (locationAutocalculated || !chartLayout.getChart().isRightToLeft())
                PlotHelper.layoutPlotArea(area[0].toOutline(), isBar, chartLayout);
        }
    }
    
    // Lays out the chart and renders its series, axes, titles, data table and legend
    static void drawChart(ChartLayout chartLayout)
    {
        // Layout must finish before endLayout and before any scale or origin is read from
        // chartLayout.
        layoutChart(chartLayout);
        
        chartLayout.endLayout();
        
        // Same emptiness test as in layoutChart. layoutChart and endLayout still run first for an
        // empty chart.
        if (chartLayout.getAllSeries().size() == 0 || ChartLayout.maxPointCount(chartLayout.getAllSeries()) == 0)
            return;
        
        // Picks the axis drawing overloads below.
        boolean isBar = AxisTypes.isChartTypeBar(chartLayout.getChart().getType());
        
        // Point count passed to every series renderer and to the category axis.
        int groupCount = ChartLayout.maxPointCount(chartLayout.getAllSeries());
        
        // Calculate scales of the value axis
        float primaryYScale = SeriesScaler.computeScale(BitOps.roundTo(Float.valueOf(chartLayout.getYTitle().getLeft()), 13), BitOps.roundTo(Float.valueOf(chartLayout.getYTitle().getWidth()), 13), isBar, chartLayout.getRightAxis());
        // The value axis crossing value, passed to every series renderer as its origin.
        double primaryYOrigin = chartLayout.getRightAxis().getCrossValue();
        
        // Second scale, over the span from getYTitle Y less thickness with length thickness. It
        // goes to the renderer overloads that take a float scale first.
        float secondaryXScale = SeriesScaler.computeScale(BitOps.roundTo(Float.valueOf(chartLayout.getYTitle().getY() - chartLayout.getYTitle().getThickness()), 13), BitOps.roundTo(Float.valueOf(chartLayout.getYTitle().getThickness()), 13), isBar, chartLayout.getRightAxis());
        
        // The plot context is applied before the plot rectangle is read and the series are drawn.
        chartLayout.plotContext.apply();
        
        // Get plot area
        Outline plotRect = chartLayout.plotContext.area.toOutline();
        
        // This overload takes no rectangle and refreshes from the state already held by
        // chartLayout.
        PlotHelper.layoutPlotArea(isBar, chartLayout);
        
        // Representative chart group for legend
        ChartGroup model = (ChartGroup)chartLayout.getAllSeries().get_Item(0);
        
        // Type codes are grouped by the renderer overload they need. A type not listed draws no
        // series but still gets its axes, titles, data table and legend.
        switch (chartLayout.getChart().getType())
        {
            case 3:
            case 7:
            case 11:
            case 15:
                BarRenderer.renderClusteredBars(secondaryXScale, primaryYOrigin, groupCount, chartLayout);
                break;
            
            case 4:
            case 8:
            case 12:
            case 16:
                BarRenderer.renderBars(primaryYOrigin, groupCount, chartLayout);
                break;
            
            case 5:
            case 9:
            case 13:
            case 17:
                BarRenderer.renderStackedBars(primaryYOrigin, groupCount, chartLayout);
                break;
            
            case 6:
            case 10:
            case 14:
            case 18:
                BarRenderer.renderStackedBars(secondaryXScale, primaryYOrigin, groupCount, chartLayout);
                break;
            
            case 25:
                BarRenderer.renderPercentStackedBars(secondaryXScale, primaryYOrigin, groupCount, chartLayout);
                break;

            // Types 27 and 30 only build pie labels here; the same two types switch the legend to
            // series entries below.
            case 27:
            case 30:
                PieLabelBuilder.buildPieLabels(chartLayout);
                break;
            
            // This group uses primaryYScale, while the next area group uses only the origin.
            case 33:
            case 38:
            case 41:
            case 44:
                AreaRenderer.renderAreas(primaryYScale, primaryYOrigin, groupCount, chartLayout);
                break;
            
            case 36:
            case 39:
            case 42:
            case 45:
                AreaRenderer.renderAreas(primaryYOrigin, groupCount, chartLayout);
                break;
            
            case 37:
            case 40:
            case 43:
            case 46:
                AreaRenderer.renderStackedAreas(primaryYOrigin, groupCount, chartLayout);
                break;

            case 50:
                LineRenderer2.renderLines(secondaryXScale, primaryYOrigin, groupCount, chartLayout);
                break;

            // Lines: type 51 passes false and type 52 passes true to the boolean overload, and
            // type 50 uses the overload without it.
            case 51:
                LineRenderer2.renderLines(secondaryXScale, primaryYOrigin, groupCount, false, chartLayout);
                break;

            case 52:
                LineRenderer2.renderLines(secondaryXScale, primaryYOrigin, groupCount, true, chartLayout);
                break;

            default:
                break;
        }
        
        // Draw axes
        if (chartLayout.getRightAxis().getAxis() != null && chartLayout.getRightAxis().getAxis().isVisible())
        {
            // The value axis is drawn after the series, and its overload depends on isBar.
            if (isBar)
            {
                AxisRenderer.drawAxis(chartLayout.getRightAxis());
            }
            else
            {
                AxisRenderer.drawAxis(chartLayout.getRightAxis(), chartLayout);
            }
        }
        
        // The category axis also gets the plot rectangle captured after apply, as a copy.
        if (chartLayout.getLeftAxis().getAxis() != null && chartLayout.getLeftAxis().getAxis().isVisible())
        {
            if (isBar)
                AxisRenderer.drawAxis(groupCount, plotRect.toOutline(), chartLayout.getLeftAxis(), chartLayout);
            else
                AxisRenderer.drawAxis(groupCount, plotRect.toOutline(), isBar, chartLayout.getLeftAxis(), chartLayout);
        }
        
        // The depth axis is drawn whenever it exists and is visible, with no 3D check here.
        if (chartLayout.getDepthAxis().getAxis() != null && chartLayout.getDepthAxis().getAxis().isVisible())
            AxisRenderer.drawDepthAxis(chartLayout.getDepthAxis(), chartLayout);
        
        // Titles are drawn after all axes, in the order right, left, depth, using the layouts
        // placed in layoutChart.
        if (chartLayout.getRightAxis().getAxis() != null && chartLayout.getRightAxis().getAxis().hasTitle() && chartLayout.getRightAxis().getAxis().isVisible())
            renderTitle(chartLayout, chartLayout.getRightAxis());
        
        if (chartLayout.getLeftAxis().getAxis() != null && chartLayout.getLeftAxis().getAxis().hasTitle() && chartLayout.getLeftAxis().getAxis().isVisible())
            renderTitle(chartLayout, chartLayout.getLeftAxis());
        
        if (chartLayout.getDepthAxis().getAxis() != null && chartLayout.getDepthAxis().getAxis().hasTitle() && chartLayout.getDepthAxis().getAxis().isVisible())
            renderTitle(chartLayout, chartLayout.getDepthAxis());
        
        // Draw chart title
        if (chartLayout.getChart().hasTitle())
            chartLayout.getLegendLayout().applyLayout(chartLayout);
        
        if (chartLayout.getChart().hasDataTable())
        {
            ChartModel floor = chartLayout.getFloorLayout();
            // The data table is drawn at the floor area's left, top and width set during layout.
            DataTableLayout.positionDataTable(floor.area.getLeft(), floor.area.getTop(), floor.area.getWidth(), isBar, chartLayout);
        }
        
        // Draw legend entries
        if (chartLayout.getChart().hasLegend())
        {
            if (chartLayout.getChart().getType() == 30 || chartLayout.getChart().getType() == 27
                || chartLayout.getWallLayout().isEnabled())
            {
                // Series legend entries take item 0 twice, once as the model and once as the
                // group.
                ChartLayoutHelper.layoutSeriesLabels(model, chartLayout, (LegendOptions)chartLayout.getChart().getLegendOptions(), (ChartGroup)chartLayout.getAllSeries().get_Item(0));
            }
            else
            {
                // Category legend entries need isBar, unlike series entries.
                ChartLayoutHelper.layoutCategoryLabels(isBar, model, chartLayout, (LegendOptions)chartLayout.getChart().getLegendOptions());
            }
        }
    }
    
    // Corners of the projected floor, reordered for the current rotation
    static FloatPoint[] getBarVertices(ChartLayout chartLayout)
    {
        // Projection inputs come from getYTitle: X and Y give the centre, and width and height
        // give the floor sides.
        FloatPoint centre = new FloatPoint(chartLayout.getYTitle().getX(), chartLayout.getYTitle().getY());
        // Folds the Y rotation into 0 to 45 within each quarter turn: 30 stays 30, 60 becomes 30,
        // 100 becomes 10.
        int angle = chartLayout.getRotationY() % 90;
        
        if (angle >= 45)
            angle = 90 - angle;
        
        // Quadrants 0, 3, 4, 7 and 8 lay the width along the edge through vertices 0 and 1 and use
        // the height as the depth side; the others swap the two.
        int quadrant = chartLayout.getRotationY() / 45;
        float xSide, ySide;
        switch (quadrant)
        {
            case 0:
            case 3:
            case 8:
            case 7:
            case 4:
                ySide = chartLayout.getYTitle().getWidth();
                xSide = chartLayout.getYTitle().getHeight();
                break;
            default:
                xSide = chartLayout.getYTitle().getWidth();
                ySide = chartLayout.getYTitle().getHeight();
                break;
        }
        
        // bWall is the horizontal shift of the back edge from the folded Y rotation. lWall is the
        // vertical shift from the X rotation. Both are scaled by the depth side xSide.
        float bWall = xSide * (float)MathHelper.sin(angle * 3.141592653589793 / 180.0);
        float lWall = xSide * (float)MathHelper.sin(chartLayout.getRotationX() * 3.141592653589793 / 180.0);
        // vertices is filled in floor order and bars returns the same points reordered per
        // quadrant.
        FloatPoint[] vertices = (FloatPoint[])ArrayHelper.fillWithInstances(ArrayHelper.createInstance(BitOps.typeOf(FloatPoint.class), 4));
        FloatPoint[] bars = (FloatPoint[])ArrayHelper.fillWithInstances(ArrayHelper.createInstance(BitOps.typeOf(FloatPoint.class), 4));
        switch (quadrant)
        {
            // Example, quadrant 0: centre (100, 100), width 80, height 40, rotationY 0 and
            // rotationX 30 give bWall 0 and lWall about 20. That yields vertices (60, 110), (140,
            // 110), (140, 90) and (60, 90), and bars (60, 110), (140, 110), (60, 90), (140, 90).
            // bars[0] and bars[1] share their Y, which is the horizontal edge layoutChart tests
            // for.
            case 0:
            case 8:
                vertices[0].setX(centre.getX() - (ySide + bWall) / 2.0F);
                vertices[1].setX(vertices[0].getX() + ySide);
                vertices[2].setX(vertices[1].getX() + bWall);
                vertices[3].setX(vertices[0].getX() + bWall);
                
                vertices[0].setY(centre.getY() + lWall / 2.0F);
                vertices[1].setY(vertices[0].getY());
                vertices[2].setY(vertices[1].getY() - lWall);
                vertices[3].setY(vertices[2].getY());
                
                vertices[0].copyTo(bars[0]);
                vertices[1].copyTo(bars[1]);
                vertices[3].copyTo(bars[2]);
                vertices[2].copyTo(bars[3]);
                break;
            case 1:
                // Quadrant 1 puts the bWall step between vertices 0 and 1, so that edge slants
                // unless lWall is 0.
                vertices[0].setX(centre.getX() - (ySide + bWall) / 2.0F);
                vertices[1].setX(vertices[0].getX() + bWall);
                vertices[2].setX(vertices[1].getX() + ySide);
                vertices[3].setX(vertices[0].getX() + ySide);
                
                vertices[0].setY(centre.getY() - lWall / 2.0F);
                vertices[1].setY(vertices[0].getY() + lWall);
                vertices[2].setY(vertices[1].getY());
                vertices[3].setY(vertices[0].getY());
                
                vertices[0].copyTo(bars[0]);
                vertices[1].copyTo(bars[1]);
                vertices[3].copyTo(bars[2]);
                vertices[2].copyTo(bars[3]);
                break;
            case 2:
                vertices[1].setX(centre.getX() - (ySide + bWall) / 2.0F);
                vertices[0].setX(vertices[1].getX() + bWall);
                vertices[2].setX(vertices[1].getX() + ySide);
                vertices[3].setX(vertices[0].getX() + ySide);
                
                vertices[0].setY(centre.getY() - lWall / 2.0F);
                vertices[1].setY(vertices[0].getY() + lWall);
                vertices[2].setY(vertices[1].getY());
                vertices[3].setY(vertices[0].getY());
                
                // Quadrants 2 through 5 return the points in the order 3, 2, 0, 1 instead of 0, 1,
                // 3, 2. In both orders bars[0] and bars[1] form one edge and bars[2] and bars[3]
                // the opposite one.
                vertices[3].copyTo(bars[0]);
                vertices[2].copyTo(bars[1]);
                vertices[0].copyTo(bars[2]);
                vertices[1].copyTo(bars[3]);
                break;
            case 3:
                vertices[1].setX(centre.getX() - (ySide + bWall) / 2.0F);
                vertices[0].setX(vertices[1].getX() + ySide);
                vertices[2].setX(vertices[1].getX() + bWall);
                vertices[3].setX(vertices[2].getX() + ySide);
                
                vertices[0].setY(centre.getY() - lWall / 2.0F);
                vertices[1].setY(vertices[0].getY());
                vertices[2].setY(vertices[1].getY() + lWall);
                vertices[3].setY(vertices[2].getY());
                
                vertices[3].copyTo(bars[0]);
                vertices[2].copyTo(bars[1]);
                vertices[0].copyTo(bars[2]);
                vertices[1].copyTo(bars[3]);
                break;
            case 4:
                // Quadrants 4 to 7 mirror the layout, building X leftwards from centre plus half
                // the span.
                vertices[0].setX(centre.getX() + (ySide + bWall) / 2.0F);
                vertices[1].setX(vertices[0].getX() - ySide);
                vertices[2].setX(vertices[1].getX() - bWall);
                vertices[3].setX(vertices[2].getX() + ySide);
                
                vertices[0].setY(centre.getY() - lWall / 2.0F);
                vertices[1].setY(vertices[0].getY());
                vertices[2].setY(vertices[1].getY() + lWall);
                vertices[3].setY(vertices[2].getY());
                
                vertices[3].copyTo(bars[0]);
                vertices[2].copyTo(bars[1]);
                vertices[0].copyTo(bars[2]);
                vertices[1].copyTo(bars[3]);
                break;
            case 5:
                vertices[0].setX(centre.getX() + (ySide + bWall) / 2.0F);
                vertices[1].setX(vertices[0].getX() - bWall);
                vertices[2].setX(vertices[1].getX() - ySide);
                vertices[3].setX(vertices[0].getX() - ySide);
                
                vertices[0].setY(centre.getY() + lWall / 2.0F);
                vertices[1].setY(vertices[0].getY() - lWall);
                vertices[2].setY(vertices[1].getY());
                vertices[3].setY(vertices[0].getY());
                
                vertices[3].copyTo(bars[0]);
                vertices[2].copyTo(bars[1]);
                vertices[0].copyTo(bars[2]);
                vertices[1].copyTo(bars[3]);
                break;
            case 6:
                vertices[1].setX(centre.getX() + (ySide + bWall) / 2.0F);
                vertices[0].setX(vertices[1].getX() - bWall);
                vertices[2].setX(vertices[1].getX() - ySide);
                vertices[3].setX(vertices[0].getX() - ySide);
                
                vertices[0].setY(centre.getY() + lWall / 2.0F);
                vertices[1].setY(vertices[0].getY() - lWall);
                vertices[2].setY(vertices[1].getY());
                vertices[3].setY(vertices[0].getY());
                
                vertices[0].copyTo(bars[0]);
                vertices[1].copyTo(bars[1]);
                vertices[3].copyTo(bars[2]);
                vertices[2].copyTo(bars[3]);
                break;
            case 7:
                vertices[1].setX(centre.getX() + (ySide + bWall) / 2.0F);
                vertices[0].setX(vertices[1].getX() - ySide);
                vertices[2].setX(vertices[1].getX() - bWall);
                vertices[3].setX(vertices[2].getX() - ySide);
                
                vertices[0].setY(centre.getY() + lWall / 2.0F);
                vertices[1].setY(vertices[0].getY());
                vertices[2].setY(vertices[1].getY() - lWall);
                vertices[3].setY(vertices[2].getY());
                
                vertices[0].copyTo(bars[0]);
                vertices[1].copyTo(bars[1]);
                vertices[3].copyTo(bars[2]);
                vertices[2].copyTo(bars[3]);
                break;
            default:
                break;
        }
        // For a quadrant outside 0 to 8 the points are returned exactly as fillWithInstances
        // created them.
        return bars;
    }
    
    // End points of the projected depth axis for the current rotation
    static FloatPoint[] getAxisPoints(ChartLayout chartLayout)
    {
        FloatPoint centre = new FloatPoint(chartLayout.getYTitle().getX(), chartLayout.getYTitle().getY());
        // Same folding and side choice as getBarVertices, so both helpers agree on the floor
        // corners.
        int angle = chartLayout.getRotationY() % 90;
        
        if (angle >= 45)
            angle = 90 - angle;
        
        int quadrant = chartLayout.getRotationY() / 45;
        float xSide, ySide;
        switch (quadrant)
        {
            case 0:
            case 3:
            case 8:
            case 7:
            case 4:
                ySide = chartLayout.getYTitle().getWidth();
                xSide = chartLayout.getYTitle().getHeight();
                break;
            default:
                xSide = chartLayout.getYTitle().getWidth();
                ySide = chartLayout.getYTitle().getHeight();
                break;
        }

        float bWall = xSide * (float)MathHelper.sin(angle * 3.141592653589793 / 180.0);
        float lWall = xSide * (float)MathHelper.sin(chartLayout.getRotationX() * 3.141592653589793 / 180.0);
        FloatPoint[] vertices = (FloatPoint[])ArrayHelper.fillWithInstances(ArrayHelper.createInstance(BitOps.typeOf(FloatPoint.class), 4));
        // Only two points are returned: the ends of the depth edge chosen for the quadrant.
        FloatPoint[] xBar = (FloatPoint[])ArrayHelper.fillWithInstances(ArrayHelper.createInstance(BitOps.typeOf(FloatPoint.class), 2));
        switch (quadrant)
        {
            case 0:
            case 8:
                vertices[0].setX(centre.getX() - (ySide + bWall) / 2.0F);
                vertices[1].setX(vertices[0].getX() + ySide);
                vertices[2].setX(vertices[1].getX() + bWall);
                vertices[3].setX(vertices[0].getX() + bWall);
                
                vertices[0].setY(centre.getY() + lWall / 2.0F);
                vertices[1].setY(vertices[0].getY());
                vertices[2].setY(vertices[1].getY() - lWall);
                vertices[3].setY(vertices[2].getY());
                
                // Continuing the quadrant-0 example, the depth axis runs from (140, 110) to (140,
                // 90), the right edge of the floor.
                vertices[1].copyTo(xBar[0]);
                vertices[2].copyTo(xBar[1]);
                break;
            case 1:
                vertices[0].setX(centre.getX() - (ySide + bWall) / 2.0F);
                vertices[1].setX(vertices[0].getX() + bWall);
                vertices[2].setX(vertices[1].getX() + ySide);
                vertices[3].setX(vertices[0].getX() + ySide);
                
                vertices[0].setY(centre.getY() - lWall / 2.0F);
                vertices[1].setY(vertices[0].getY() + lWall);
                vertices[2].setY(vertices[1].getY());
                vertices[3].setY(vertices[0].getY());
                
                vertices[1].copyTo(xBar[0]);
                vertices[2].copyTo(xBar[1]);
                break;
            case 2:
                vertices[1].setX(centre.getX() - (ySide + bWall) / 2.0F);
                vertices[0].setX(vertices[1].getX() + bWall);
                vertices[2].setX(vertices[1].getX() + ySide);
                vertices[3].setX(vertices[0].getX() + ySide);
                
                vertices[0].setY(centre.getY() - lWall / 2.0F);
                vertices[1].setY(vertices[0].getY() + lWall);
                vertices[2].setY(vertices[1].getY());
                vertices[3].setY(vertices[0].getY());
                
                vertices[1].copyTo(xBar[0]);
                vertices[2].copyTo(xBar[1]);
                break;
            case 3:
                vertices[1].setX(centre.getX() - (ySide + bWall) / 2.0F);
                vertices[0].setX(vertices[1].getX() + ySide);
                vertices[2].setX(vertices[1].getX() + bWall);
                vertices[3].setX(vertices[2].getX() + ySide);
                
                vertices[0].setY(centre.getY() - lWall / 2.0F);
                vertices[1].setY(vertices[0].getY());
                vertices[2].setY(vertices[1].getY() + lWall);
                vertices[3].setY(vertices[2].getY());
                
                vertices[1].copyTo(xBar[0]);
                vertices[2].copyTo(xBar[1]);
                break;
            case 4:
                vertices[0].setX(centre.getX() + (ySide + bWall) / 2.0F);
                vertices[1].setX(vertices[0].getX() - ySide);
                vertices[2].setX(vertices[1].getX() - bWall);
                vertices[3].setX(vertices[2].getX() + ySide);
                
                vertices[0].setY(centre.getY() - lWall / 2.0F);
                vertices[1].setY(vertices[0].getY());
                vertices[2].setY(vertices[1].getY() + lWall);
                vertices[3].setY(vertices[2].getY());
                
                // Quadrants 4 to 7 take vertices 0 and 3 instead of 1 and 2.
                vertices[0].copyTo(xBar[0]);
                vertices[3].copyTo(xBar[1]);
                break;
            case 5:
                vertices[0].setX(centre.getX() + (ySide + bWall) / 2.0F);
                vertices[1].setX(vertices[0].getX() - bWall);
                vertices[2].setX(vertices[1].getX() - ySide);
                vertices[3].setX(vertices[0].getX() - ySide);
                
                vertices[0].setY(centre.getY() + lWall / 2.0F);
                vertices[1].setY(vertices[0].getY() - lWall);
                vertices[2].setY(vertices[1].getY());
                vertices[3].setY(vertices[0].getY());
                
                vertices[0].copyTo(xBar[0]);
                vertices[3].copyTo(xBar[1]);
                break;
            case 6:
                vertices[1].setX(centre.getX() + (ySide + bWall) / 2.0F);
                vertices[0].setX(vertices[1].getX() - bWall);
                vertices[2].setX(vertices[1].getX() - ySide);
                vertices[3].setX(vertices[0].getX() - ySide);
                
                vertices[0].setY(centre.getY() + lWall / 2.0F);
                vertices[1].setY(vertices[0].getY() - lWall);
                vertices[2].setY(vertices[1].getY());
                vertices[3].setY(vertices[0].getY());
                
                vertices[0].copyTo(xBar[0]);
                vertices[3].copyTo(xBar[1]);
                break;
            case 7:
                vertices[1].setX(centre.getX() + (ySide + bWall) / 2.0F);
                vertices[0].setX(vertices[1].getX() - ySide);
                vertices[2].setX(vertices[1].getX() - bWall);
                vertices[3].setX(vertices[2].getX() - ySide);
                
                vertices[0].setY(centre.getY() + lWall / 2.0F);
                vertices[1].setY(vertices[0].getY());
                vertices[2].setY(vertices[1].getY() - lWall);
                vertices[3].setY(vertices[2].getY());
                
                vertices[0].copyTo(xBar[0]);
                vertices[3].copyTo(xBar[1]);
                break;
            default:
                break;
        }
        return xBar;
    }
    
    // Corner of the projected floor where the value axis is anchored
    static FloatPoint getAnchorPoint(ChartLayout chartLayout)
    {
        FloatPoint centre = new FloatPoint(chartLayout.getYTitle().getX(), chartLayout.getYTitle().getY());
        int angle = chartLayout.getRotationY() % 90;
        
        if (angle >= 45)
            angle = 90 - angle;
        
        int quadrant = chartLayout.getRotationY() / 45;
        float xSide, ySide;
        switch (quadrant)
        {
            case 0:
            case 3:
            case 8:
            case 7:
            case 4:
                ySide = chartLayout.getYTitle().getWidth();
                xSide = chartLayout.getYTitle().getHeight();
                break;
            default:
                xSide = chartLayout.getYTitle().getWidth();
                ySide = chartLayout.getYTitle().getHeight();
                break;
        }
        
        float bWall = xSide * (float)MathHelper.sin(angle * 3.141592653589793 / 180.0);
        float lWall = xSide * (float)MathHelper.sin(chartLayout.getRotationX() * 3.141592653589793 / 180.0);
        FloatPoint[] vertices = (FloatPoint[])ArrayHelper.fillWithInstances(ArrayHelper.createInstance(BitOps.typeOf(FloatPoint.class), 4));
        // Starts as a copy of FloatPoint.origin, which is returned unchanged for a quadrant
        // outside 0 to 8.
        FloatPoint xAnchor = FloatPoint.origin.copy();
        
        switch (quadrant)
        {
            case 0:
            case 8:
                vertices[0].setX(centre.getX() - (ySide + bWall) / 2.0F);
                vertices[1].setX(vertices[0].getX() + ySide);
                vertices[2].setX(vertices[1].getX() + bWall);
                vertices[3].setX(vertices[0].getX() + bWall);
                
                vertices[0].setY(centre.getY() + lWall / 2.0F);
                vertices[1].setY(vertices[0].getY());
                vertices[2].setY(vertices[1].getY() - lWall);
                vertices[3].setY(vertices[2].getY());
                
                // In the quadrant-0 example the anchor is (60, 110). That lies left of the centre
                // X 100, so layoutChart reserves value-label room on the left.
                vertices[0].copyTo(xAnchor);
                break;
            case 1:
                vertices[0].setX(centre.getX() - (ySide + bWall) / 2.0F);
                vertices[1].setX(vertices[0].getX() + bWall);
                vertices[2].setX(vertices[1].getX() + ySide);
                vertices[3].setX(vertices[0].getX() + ySide);
                
                vertices[0].setY(centre.getY() - lWall / 2.0F);
                vertices[1].setY(vertices[0].getY() + lWall);
                vertices[2].setY(vertices[1].getY());
                vertices[3].setY(vertices[0].getY());
                
                // The vertex used as anchor changes per quadrant, so the value axis moves between
                // floor corners as the chart turns.
                vertices[2].copyTo(xAnchor);
                break;
            case 2:
                vertices[1].setX(centre.getX() - (ySide + bWall) / 2.0F);
                vertices[0].setX(vertices[1].getX() + bWall);
                vertices[2].setX(vertices[1].getX() + ySide);
                vertices[3].setX(vertices[0].getX() + ySide);
                
                vertices[0].setY(centre.getY() - lWall / 2.0F);
                vertices[1].setY(vertices[0].getY() + lWall);
                vertices[2].setY(vertices[1].getY());
                vertices[3].setY(vertices[0].getY());
                
                vertices[1].copyTo(xAnchor);
                break;
            case 3:
                vertices[1].setX(centre.getX() - (ySide + bWall) / 2.0F);
                vertices[0].setX(vertices[1].getX() + ySide);
                vertices[2].setX(vertices[1].getX() + bWall);
                vertices[3].setX(vertices[2].getX() + ySide);
                
                vertices[0].setY(centre.getY() - lWall / 2.0F);
                vertices[1].setY(vertices[0].getY());
                vertices[2].setY(vertices[1].getY() + lWall);
                vertices[3].setY(vertices[2].getY());
                
                vertices[3].copyTo(xAnchor);
                break;
            case 4:
                vertices[0].setX(centre.getX() + (ySide + bWall) / 2.0F);
                vertices[1].setX(vertices[0].getX() - ySide);
                vertices[2].setX(vertices[1].getX() - bWall);
                vertices[3].setX(vertices[2].getX() + ySide);
                
                vertices[0].setY(centre.getY() - lWall / 2.0F);
                vertices[1].setY(vertices[0].getY());
                vertices[2].setY(vertices[1].getY() + lWall);
                vertices[3].setY(vertices[2].getY());
                
                vertices[2].copyTo(xAnchor);
                break;
            case 5:
                vertices[0].setX(centre.getX() + (ySide + bWall) / 2.0F);
                vertices[1].setX(vertices[0].getX() - bWall);
                vertices[2].setX(vertices[1].getX() - ySide);
                vertices[3].setX(vertices[0].getX() - ySide);
                
                vertices[0].setY(centre.getY() + lWall / 2.0F);
                vertices[1].setY(vertices[0].getY() - lWall);
                vertices[2].setY(vertices[1].getY());
                vertices[3].setY(vertices[0].getY());
                
                vertices[0].copyTo(xAnchor);
                break;
            case 6:
                vertices[1].setX(centre.getX() + (ySide + bWall) / 2.0F);
                vertices[0].setX(vertices[1].getX() - bWall);
                vertices[2].setX(vertices[1].getX() - ySide);
                vertices[3].setX(vertices[0].getX() - ySide);
                
                vertices[0].setY(centre.getY() + lWall / 2.0F);
                vertices[1].setY(vertices[0].getY() - lWall);
                vertices[2].setY(vertices[1].getY());
                vertices[3].setY(vertices[0].getY());
                
                vertices[3].copyTo(xAnchor);
                break;
            case 7:
                vertices[1].setX(centre.getX() + (ySide + bWall) / 2.0F);
                vertices[0].setX(vertices[1].getX() - ySide);
                vertices[2].setX(vertices[1].getX() - bWall);
                vertices[3].setX(vertices[2].getX() - ySide);
                
                vertices[0].setY(centre.getY() + lWall / 2.0F);
                vertices[1].setY(vertices[0].getY());
                vertices[2].setY(vertices[1].getY() - lWall);
                vertices[3].setY(vertices[2].getY());
                
                vertices[1].copyTo(xAnchor);
                break;
            default:
                break;
        }
        return xAnchor;
    }
    
    private static void renderTitle(ChartLayout chartLayout, AxisModel axis)
    {
        // Applies the title layout built during layoutChart. getTitleLayout() is dereferenced
        // directly, so the axis must have one.
        axis.getTitleLayout().applyLayout(chartLayout);
    }
    
    /**
     * Horizontal room a label box needs beside a slanted axis: the side facing the axis plus the
     * other side times the sine of the folded Y rotation, converted by BitOps.roundTo with 14.
     */
    private static int computeLabelOffset(ChartLayout chartLayout, Size titleSize)
    {
        int angle = chartLayout.getRotationY() % 90;
        
        if (angle >= 45)
            angle = 90 - angle;
        
        int xSide, ySide;
        
        // Quadrants 0, 3, 4, 7 and 8 use the width as the facing side and the others the height.
        // The grouping mirrors the projection helpers, so 0, 4 and 8 and 3 and 7 behave alike.
        switch (chartLayout.getRotationY() / 45)
        {
            case 0:
            case 8:
            case 3:
            case 7:
            case 4:
                xSide = titleSize.getWidth();
                ySide = titleSize.getHeight();
                break;

            default:
                xSide = titleSize.getHeight();
                ySide = titleSize.getWidth();
                break;
        }
        
        // Example: a 50 by 10 box at rotationY 30 gives 50 plus about 5, roughly 55. At rotation 0
        // the result is exactly 50.
        return xSide + BitOps.roundTo(ySide * MathHelper.sin(angle * 3.141592653589793 / 180.0), 14);
    }
    
    /**
     * Sizes an axis title and reserves room for it in renderRect[0] before the scales are
     * computed. plotArea is the rectangle before any title shrank it. Both branches end with
     * layoutPlotArea so the next title sees fresh corners.
     */
    private static void positionTitleOnSeries(AxisModel axis, Outline plotArea,
        Outline[] renderRect, boolean isBar, ChartLayout chartLayout)
    {
        boolean swap_x_y = isBar;
        
        Size largest = Size.empty.copy();
        // Axis position 2 inverts the choice. A non-bar chart gets true and goes beside the value
        // axis; a bar chart gets false and goes under the floor.
        if (axis.getPosition() == 2)
            swap_x_y = !isBar;
        
        TitleLayout titleLayout = axis.getTitleLayout();
        if (swap_x_y)
        {
            // The title may use 80% of the rectangle each way, so 400 by 300 asks for 320 by 240.
            // The returned size becomes the title cell size.
            titleLayout.buildLayout(new SizeF(renderRect[0].getWidth() * 0.8F, renderRect[0].getHeight() * 0.8F).copy()).copyTo(largest);
            titleLayout.plotContext.area.setSize(largest.copy());
            FloatPoint point = getAnchorPoint(chartLayout).copy();
            // Anchor left of centre: if the anchor is closer to plotArea's left edge than the
            // title is wide, the rectangle's left edge moves in by the title width. The title
            // itself is positioned later by positionAxisTitle.
            if (point.getX() < chartLayout.getYTitle().getX())
            {
                if (BitOps.roundTo(point.getX() - plotArea.getLeft(), 13) < largest.getWidth())
                {
                    renderRect[0].setLeft(renderRect[0].getLeft() + largest.getWidth());
                    renderRect[0].setWidth(renderRect[0].getWidth() - largest.getWidth());
                }
            }
            else
            {
                // Anchor right of centre with too little room: the title goes to the right edge,
                // centred vertically, and the width drops by the title width. Example: top 20,
                // height 300 and a title 100 high give top 120.
                if (BitOps.roundTo(renderRect[0].getRight() - point.getX(), 13) < largest.getWidth())
                {
                    titleLayout.plotContext.area.setLeft(renderRect[0].getRight() - largest.getWidth());
                    titleLayout.plotContext.area.setTop(renderRect[0].getTop() + (renderRect[0].getHeight() - largest.getHeight()) / 2);
                    renderRect[0].setWidth(renderRect[0].getWidth() - largest.getWidth());
                }
            }
            
            // Refreshes with swap_x_y as the bar flag, which can differ from the chart's own isBar
            // for axis position 2.
            PlotHelper.layoutPlotArea(renderRect[0].toOutline(), swap_x_y, chartLayout);
        }
        else
        {
            // Align the title underneath the floor
            FloatPoint[] corners = getBarVertices(chartLayout);
            
            // X rotation 0: the request is 80% of the width and 70% of the height.
            if (chartLayout.getRotationX() == 0)
            {
                SizeF request = new SizeF(renderRect[0].getWidth() * 0.8F, renderRect[0].getHeight() * 0.7F);
                axis.getTitleLayout().buildLayout(request.copy()).copyTo(largest);
                
                // When both the chart height and width properties are NaN the rectangle is used as
                // is. Otherwise it is extended down by the title height less smallGap before the
                // title top is derived from it.
                Outline textRect = DoubleUtil.isNaN(chartLayout.getChart().getProperties().getHeight()) && DoubleUtil.isNaN(chartLayout.getChart().getProperties().getWidth())
                    ? renderRect[0].toOutline()
                    : new Outline(renderRect[0].getLeft(), renderRect[0].getTop(),
                    renderRect[0].getWidth(), renderRect[0].getHeight() + largest.getHeight() - smallGap);
                
                // Align the title cell inside the text rectangle
                titleLayout.plotContext.area.setSize(largest.copy());
                titleLayout.plotContext.area.setTop(textRect.getBottom() - largest.getHeight() - smallGap);
                
                // Does the floor leave too little space under the plot area?
                int spareSpaceY = renderRect[0].getBottom() - BitOps.roundTo(corners[0].getY(), 13);
                // Example: rectangle bottom 320 with the front corner at Y 300 leaves 20. A title
                // 30 high needs 32, so the height drops by 12.
                if (spareSpaceY < largest.getHeight() + smallGap)
                    renderRect[0].setHeight(renderRect[0].getHeight() - (largest.getHeight() + smallGap - spareSpaceY));
            }
            else if (chartLayout.getRotationX() > 0)
            {
                // Forward tilt with a horizontal front edge. Bar titles sit above the rectangle
                // bottom; other titles sit 4 smallGaps above plotArea's bottom.
                if (corners[0].getY() == corners[1].getY())
                {
                    // If the floor edge is horizontal, place the title under the labels
                    SizeF request = new SizeF(renderRect[0].getWidth() * 0.8F, renderRect[0].getHeight() * 0.7F);
                    axis.getTitleLayout().buildLayout(request.copy()).copyTo(largest);
                    // Align the title cell inside the text rectangle
                    titleLayout.plotContext.area.setSize(largest.copy());
                    if (isBar)
                        titleLayout.plotContext.area.setTop(renderRect[0].getBottom() - largest.getHeight() - smallGap);
                    else
                        titleLayout.plotContext.area.setTop(plotArea.getBottom() - largest.getHeight() - smallGap * 4);

                    int spareSpaceY = renderRect[0].getBottom() - BitOps.roundTo(corners[0].getY(), 13);
                    if (spareSpaceY < largest.getHeight() + smallGap)
                        renderRect[0].setHeight(renderRect[0].getHeight() - (largest.getHeight() + smallGap - spareSpaceY));
                }
                else
                {
                    // If the floor edge is slanted, place the title in any spare space
                    SizeF request = new SizeF(renderRect[0].getWidth() * 0.3F, renderRect[0].getHeight() * 0.3F);
                    // A slanted edge limits the title to 30% of the rectangle each way.
                    axis.getTitleLayout().buildLayout(request.copy()).copyTo(largest);
                    
                    titleLayout.plotContext.area.setSize(largest.copy());
                    
                    // Quadrants 1 and 5 check the left of the edge midpoint and 2 and 6 the right,
                    // the same grouping as the category-label check in layoutChart.
                    switch (chartLayout.getRotationY() / 45)
                    {
                        case 1:
                        case 5:
                            // Does the floor leave too little space at the left of the chart?
                            if (BitOps.roundTo(MathHelper.abs(corners[0].getX() + corners[1].getX()), 13) / 2 - renderRect[0].getLeft() < largest.getWidth())
                            {
                                // Reduce plot area width
                                int delta = largest.getWidth() - (BitOps.roundTo(MathHelper.abs(corners[0].getX() + corners[1].getX()), 13) / 2 - renderRect[0].getLeft());
                                renderRect[0].setLeft(renderRect[0].getLeft() + delta);
                                renderRect[0].setWidth(renderRect[0].getWidth() - delta);
                            }
                            break;
                        case 2:
                        case 6:
                            // Does the floor leave too little space at the right of the chart?
                            if (renderRect[0].getRight() - BitOps.roundTo(MathHelper.abs(corners[0].getX() + corners[1].getX()), 13) / 2 < largest.getWidth())
                            {
                                // Reduce plot area width
                                int delta = largest.getWidth() - (renderRect[0].getRight() - BitOps.roundTo(MathHelper.abs(corners[0].getX() + corners[1].getX()), 13) / 2);
                                renderRect[0].setWidth(renderRect[0].getWidth() - delta);
                            }
                            break;
                        default:
                            break;
                    }
                    
                    // The bottom check uses the edge midpoint Y, and the height drops by the
                    // shortfall plus smallGap.
                    if (renderRect[0].getBottom() - BitOps.roundTo(MathHelper.abs(corners[0].getY() + corners[1].getY()), 13) / 2 < largest.getHeight())
                    {
                        renderRect[0].setHeight(renderRect[0].getHeight() - (largest.getHeight() + smallGap - (renderRect[0].getBottom()
                            - BitOps.roundTo(MathHelper.abs(corners[0].getY() + corners[1].getY()), 13) / 2)));
                    }
                }
            }
            // Also reached with negative X rotation; in that case the title is neither sized nor
            // given room.
            PlotHelper.layoutPlotArea(renderRect[0].toOutline(), swap_x_y, chartLayout);
        }
    }
    
    /**
     * Sizes the depth-axis title and trims renderRect[0] using the depth axis ends. It follows the
     * manual right-to-left sign flip. An empty rectangle returns at once. A negative X rotation
     * leaves the rectangle and title untouched, and the geometry refresh runs only for a positive
     * X rotation.
     */
    private static void positionTitleOnAxis(AxisModel axis, Outline[] renderRect, ChartLayout chartLayout)
    {
        if (ChartUtils.isEmptyRect(renderRect[0].toOutline()))
            return;
        
        Size largest = Size.empty.copy();
        // Trace the depth axis end points and place the title around there
        FloatPoint[] corners = getAxisPoints(chartLayout);
        
        TitleLayout titleLayout = axis.getTitleLayout();
        boolean locationAutocalculated = BitOps.getAs(chartLayout.getChart().getProperties(), Placement.class).isLocationAutocalculated();
        
        // The title top is the rectangle bottom less its height and smallGap: bottom 320 with a
        // title 30 high gives top 288.
        if (chartLayout.getRotationX() == 0)
        {
            SizeF request = new SizeF(renderRect[0].getWidth() * 0.8F, renderRect[0].getHeight() * 0.7F);
            axis.getTitleLayout().buildLayout(request.copy()).copyTo(largest);
            // Align the title cell inside the text rectangle
            titleLayout.plotContext.area.setSize(largest.copy());
            titleLayout.plotContext.area.setTop(renderRect[0].getBottom() - largest.getHeight() - smallGap);
            
            if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
            {
                // spareSpaceY is measured from the first depth axis end. The two branches differ
                // only in the sign of the correction.
                int spareSpaceY = renderRect[0].getBottom() - BitOps.roundTo(corners[0].getY(), 13);
                if (spareSpaceY < largest.getHeight() + smallGap)
                    renderRect[0].setHeight(renderRect[0].getHeight() + (largest.getHeight() + smallGap - spareSpaceY));
            }
            else
            {
                int spareSpaceY = renderRect[0].getBottom() - BitOps.roundTo(corners[0].getY(), 13);
                if (spareSpaceY < largest.getHeight() + smallGap)
                    renderRect[0].setHeight(renderRect[0].getHeight() - (largest.getHeight() + smallGap - spareSpaceY));
            }
        }
        
        if (chartLayout.getRotationX() > 0)
        {
            // Equal end Y values mean a horizontal depth axis, handled like the untilted case.
            if (corners[0].getY() == corners[1].getY())
            {
                SizeF request = new SizeF(renderRect[0].getWidth() * 0.8F, renderRect[0].getHeight() * 0.7F);
                axis.getTitleLayout().buildLayout(request.copy()).copyTo(largest);
                titleLayout.plotContext.area.setSize(largest.copy());
                titleLayout.plotContext.area.setTop(renderRect[0].getBottom() - largest.getHeight() - smallGap);
                if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                {
                    int spareSpaceY = renderRect[0].getBottom() - BitOps.roundTo(corners[0].getY(), 13);
                    if (spareSpaceY < largest.getHeight() + smallGap)
                        renderRect[0].setHeight(renderRect[0].getHeight() + (largest.getHeight() + smallGap - spareSpaceY));
                }
                else
                {
                    int spareSpaceY = renderRect[0].getBottom() - BitOps.roundTo(corners[0].getY(), 13);
                    if (spareSpaceY < largest.getHeight() + smallGap)
                        renderRect[0].setHeight(renderRect[0].getHeight() - (largest.getHeight() + smallGap - spareSpaceY));
                }
            }
            else
            {
                // A slanted depth axis limits the title to 30% each way.
                SizeF request = new SizeF(renderRect[0].getWidth() * 0.3F, renderRect[0].getHeight() * 0.3F);
                axis.getTitleLayout().buildLayout(request.copy()).copyTo(largest);
                titleLayout.plotContext.area.setSize(largest.copy());
                // Quadrants 0, 4 and 8 check the right and 3 and 7 the left, matching the
                // depth-label switch in layoutChart.
                switch (chartLayout.getRotationY() / 45)
                {
                    case 0:
                    case 4:
                    case 8:
                        if (renderRect[0].getRight() - BitOps.roundTo(MathHelper.abs(corners[0].getX() + corners[1].getX()), 13) / 2 < largest.getWidth())
                        {
                            int delta = largest.getWidth() - (renderRect[0].getRight()
                                - BitOps.roundTo(MathHelper.abs(corners[0].getX() + corners[1].getX()), 13) / 2);
                            if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                            {
                                renderRect[0].setWidth(renderRect[0].getWidth() + delta);
                                break;
                            }
                            renderRect[0].setWidth(renderRect[0].getWidth() - delta);
                        }
                        break;
                    case 3:
                    case 7:
                        if (BitOps.roundTo(MathHelper.abs(corners[0].getX() + corners[1].getX()), 13) / 2 - renderRect[0].getLeft() < largest.getWidth())
                        {
                            int delta = largest.getWidth() - (BitOps.roundTo(MathHelper.abs(corners[0].getX() + corners[1].getX()), 13) / 2 - renderRect[0].getLeft());
                            if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                            {
                                renderRect[0].setLeft(renderRect[0].getLeft() - delta);
                                renderRect[0].setWidth(renderRect[0].getWidth() + delta);
                                break;
                            }
                            renderRect[0].setLeft(renderRect[0].getLeft() + delta);
                            renderRect[0].setWidth(renderRect[0].getWidth() - delta);
                        }
                        break;
                    default:
                        break;
                }
                // The bottom check uses the axis midpoint Y and adds smallGap to the correction.
                if (renderRect[0].getBottom() - BitOps.roundTo(MathHelper.abs(corners[0].getY() + corners[1].getY()), 13) / 2 < largest.getHeight())
                {
                    if (!locationAutocalculated && chartLayout.getChart().isRightToLeft())
                    {
                        renderRect[0].setHeight(renderRect[0].getHeight() + (largest.getHeight() + smallGap - (renderRect[0].getBottom()
                            - BitOps.roundTo(MathHelper.abs(corners[0].getY() + corners[1].getY()), 13) / 2)));
                    }
                    else
                    {
                        renderRect[0].setHeight(renderRect[0].getHeight() - (largest.getHeight() + smallGap - (renderRect[0].getBottom()
                            - BitOps.roundTo(MathHelper.abs(corners[0].getY() + corners[1].getY()), 13) / 2)));
                    }
                }
            }
            if (locationAutocalculated || !chartLayout.getChart().isRightToLeft())
                PlotHelper.layoutPlotArea(renderRect[0].toOutline(), false, chartLayout);
        }
    }
    
    /**
     * Sets the final left and top of a title cell that was sized earlier. It uses size1, the
     * measured Y label size from layoutChart, for axis position 2, and otherwise size2 widened by
     * label_dim unless the tick label position is 3. The plot rectangle itself is never changed
     * here.
     */
    private static void positionAxisTitle(AxisModel axis, Outline plotArea,
        boolean isBar, Size size1, Size size2, int label_dim)
    {
        boolean swap_x_y = isBar;
        
        Size largest = Size.empty.copy();
        ChartLayout chartLayout = axis.getChartLayout();
        if (axis.getPosition() == 2)
        {
            size1.copyTo(largest);
            swap_x_y = !isBar;
        }
        else
        {
            size2.copyTo(largest);
            if (axis.getAxis().getTickLabelPosition() != 3)
                largest.setWidth(largest.getWidth() + label_dim);
        }
        // ColorResolver is the type of the title layout's plotContext; its area field holds the
        // title cell.
        ColorResolver titleLayout = axis.getTitleLayout().plotContext;
        if (swap_x_y)
        {
            // Place the title beside the value axis
            Size titleSize = titleLayout.area.getSize().copy();
            
            FloatPoint point = getAnchorPoint(chartLayout).copy();
            if (point.getX() < chartLayout.getYTitle().getX())
            {
                // Left of centre: the title ends at the anchor, or further left by the label width
                // when tick labels show. Example: anchor X 60, labels 30 and title 20 give left
                // 10; with tick label position 3 the left is 40.
                titleLayout.area.setLeft(axis.getAxis().getTickLabelPosition() == 3
                    ? BitOps.roundTo(Float.valueOf(point.getX() - titleSize.getWidth()), 13)
                    : BitOps.roundTo(Float.valueOf(point.getX() - largest.getWidth() - titleSize.getWidth()), 13));
                // The top centres the title on a point half the getYTitle thickness above the
                // anchor. Anchor Y 110, thickness 80 and a title 20 high give 110 - 40 - 10 = 60.
                titleLayout.area.setTop(BitOps.roundTo(point.getY() - chartLayout.getYTitle().getThickness() / 2.0F - titleSize.getHeight() / 2, 13));
            }
            else
            {
                // If the title does not fit between the anchor and plotArea's right edge, the
                // method returns without moving it.
                if (BitOps.roundTo(plotArea.getRight() - point.getX(), 13) < titleSize.getWidth())
                {
                    return;
                }
                // Right of centre: the title starts at the anchor, or after the label width when
                // tick labels show.
                titleLayout.area.setLeft(axis.getAxis().getTickLabelPosition() == 3
                    ? BitOps.roundTo(Float.valueOf(point.getX()), 13)
                    : BitOps.roundTo(Float.valueOf(point.getX() + largest.getWidth()), 13));
                titleLayout.area.setTop(BitOps.roundTo(point.getY() - chartLayout.getYTitle().getThickness() / 2.0F - titleSize.getHeight() / 2, 13));
            }
        }
        else
        {
            // Align the title underneath the floor
            FloatPoint[] corners = getBarVertices(chartLayout);
            if (corners[0].getY() == corners[1].getY())
            {
                if (chartLayout.getRotationX() >= 0)
                {
                    // Horizontal front edge with X rotation not negative: the title is centred on
                    // the edge. Corners at X 60 and 140 with a title 50 wide give left 75, and the
                    // top stays as set earlier.
                    titleLayout.area.setLeft(BitOps.roundTo((corners[0].getX() + corners[1].getX()) / 2.0F - titleLayout.area.getWidth() / 2, 13));
                }
            }
            else
            {
                // Y rotation in [45, 90) or [225, 270) puts the title left of the edge midpoint;
                // other rotations put it to the right. Both are offset by computeLabelOffset of
                // the label box.
                if (chartLayout.getRotationY() >= 45 && chartLayout.getRotationY() < 90 || chartLayout.getRotationY() >= 225 && chartLayout.getRotationY() < 270)
                {
                    titleLayout.area.setLeft(BitOps.roundTo(MathHelper.abs(corners[0].getX() + corners[1].getX()) / 2.0F
                        - titleLayout.area.getWidth() - computeLabelOffset(chartLayout, largest.copy()), 13));
                }
                else
                {
                    titleLayout.area.setLeft(BitOps.roundTo(MathHelper.abs(corners[0].getX() + corners[1].getX()) / 2.0F
                        + computeLabelOffset(chartLayout, largest.copy()), 13));
                }
                // The top goes to the edge midpoint Y for slanted edges only.
                titleLayout.area.setTop(BitOps.roundTo(MathHelper.abs(corners[0].getY() + corners[1].getY()) / 2.0F, 13));
            }
        }
    }
    
    /**
     * Appends one value per group to the depth axis list without clearing it first. It then sets
     * origin 0, the series count, the minimum from getOverlap() and the maximum as half of
     * getSpan(). Example: 3 groups and span 10 add 3 values and give maximum 5.0.
     */
    private static void initDepthAxisValues(ChartLayout chartLayout)
    {
        AxisModel axis = chartLayout.getDepthAxis();
        ItemList values = axis.values;
        
        ItemList groups = chartLayout.getAllSeries();
        
        for (int i = 0; i < groups.size(); i++)
        {
            values.addItem(((ChartGroup)groups.get_Item(i)).getValue());
        }
        
        axis.setOrigin(0.0);
        axis.setSeriesCount(groups.size());
        axis.setMinimum(axis.getOverlap());
        axis.setMaximum(axis.getSpan() / 2.0);
    }
    
    /**
     * Empty because the class has no instance state to copy.
     */
    public void copyFrom(ChartLayoutRenderer target)
    {
    }
    /**
     * Returns a new instance; copyFrom has nothing to transfer.
     */
    public ChartLayoutRenderer duplicate()
    {
        ChartLayoutRenderer target = new ChartLayoutRenderer();
        copyFrom(target);
        return target;
    }
    @Override
    public Object clone()
    {
        // Returns duplicate(), not super.clone().
        return duplicate();
    }
    /**
     * Returns true for every argument, since there is no state to compare. As a result equals
     * holds for any two ChartLayoutRenderer instances.
     */
    private boolean sameAs(ChartLayoutRenderer another)
    {
        return true;
    }
    @Override
    public boolean equals(Object o)
    {
        // Null gives false, the same reference gives true, any other ChartLayoutRenderer gives
        // true through sameAs, and anything else gives false.
        if (ObjectUtils.referenceEquals(null, o))
        {
            return false;
        }
        if (ObjectUtils.referenceEquals(this, o))
        {
            return true;
        }
        if (!(o instanceof ChartLayoutRenderer))
        {
            return false;
        }
        return sameAs((ChartLayoutRenderer)o);
    }
    /**
     * Overrides the capitalised Clone from a supertype with the same result as clone().
     */
    @Override
    public Object Clone()
    {
        return duplicate();
    }
}
