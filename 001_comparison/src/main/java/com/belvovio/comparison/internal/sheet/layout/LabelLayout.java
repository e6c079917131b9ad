/*
 * Computes where a chart's plot area, chart title, legend, axis titles, axis tick labels and data
 * table go, then draws them. layoutLabels starts from the chart bounds less the margins and
 * reserves room step by step, usually by shrinking one working Bounds. When the plot area is
 * placed manually with inner layout, the same steps grow it instead, and the try-adjust helpers
 * undo or clamp growth that leaves the chart. Helpers receive that Bounds in a one-element array
 * so they can replace it, and ElementLayout.applyBounds pushes it into the shared LayoutContext
 * before later steps read plot corners and geometry from that context. renderLabels then draws
 * shapes, axes, titles, data table and legend from the positions and flags layoutLabels stored on
 * the context, such as title frame bounds, the data table area and the legend's perPoint flag.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.chart.layout.drawing.common.geometry.Bounds;
import com.belvovio.comparison.internal.sheet.chart.layout.drawing.common.geometry.PointF;
import com.belvovio.comparison.internal.sheet.chart.layout.drawing.common.geometry.Size;
import com.belvovio.comparison.internal.sheet.chart.layout.drawing.common.geometry.SizeF;
import com.belvovio.comparison.internal.sheet.chart.layout.drawing.common.geometry.graphics.GraphicsState;
import com.belvovio.comparison.internal.sheet.chart.layout.drawing.common.util.ContinuationWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays out and draws the axis labels, axis titles, chart title, legend and
 * data table of a chart, shrinking the plot area where they need room.
 */
final class LabelLayout
{
    /**
     * Fixed y at which the chart title frame is placed, whatever the top margin is.
     */
    private static int LABEL_OFFSET = 10;
    /**
     * Gap kept between the chart title and the area below it; it is added to the title height when
     * the working bounds move down.
     */
    private static int LABEL_SPACING = 8;
    /**
     * Inset taken from each side of the plot area, and the gap kept between axis titles, data
     * table rows and the bounds edge; one title position uses four times this value.
     */
    private static int LABEL_PADDING = 3;

    /**
     * Computes the plot area bounds and the positions of the labels and titles
     * placed around it.
     */
    static void layoutLabels(LayoutContext ctx) throws Exception
    {
        // Each section below follows one pattern. It tests whether labels or titles fit between a
        // plot corner and the working bounds, then shrinks the bounds by the shortfall, or grows
        // them when the plot area is manual with inner layout. In the shrinking modes it then
        // calls ElementLayout.applyBounds. Corners are read from the context, so the order of
        // sections matters: each one reads corners after the earlier sections have applied their
        // bounds.
        Canvas2 canvas = ctx.getCanvas();
        PointCollection points = ctx.getPoints();

        // Nothing is laid out when there are no points or the series values count to zero. When
        // this test fails layoutDone is left unchanged, and renderLabels applies the same test and
        // draws nothing.
        if ((ctx.getPoints().getCount() != 0) && (LayoutUtils.count(ctx.getPoints().getSeriesValues()) != 0))
        {
            // These group flags are only ever set to true here; an empty group leaves its flag as
            // it was.
            if (ctx.getAxisGroups().getPrimary().size() > 0)
                ctx.getPoints().usesPrimaryGroup = true;
            if (ctx.getAxisGroups().getSecondary().size() > 0)
                ctx.getPoints().usesSecondaryGroup = true;

            // Both data sets are normalized first and then converted. Category data is replaced by
            // its converted form, while the value data keeps its normalized form and its converted
            // copy goes to a separate field.
            ctx.getPoints().setCategoryData(LayoutUtils.normalizeData(ctx.getPoints().getCategoryData()));
            ctx.getPoints().setValueData(LayoutUtils.normalizeData(ctx.getPoints().getValueData()));

            ctx.getPoints().setCategoryData(LayoutUtils.convertData(ctx.getPoints().getCategoryData()));
            ctx.getPoints().setConvertedValueData(LayoutUtils.convertData(ctx.getPoints().getValueData()));

            // Validate the layout input.
            String error = LayoutUtils.validate(ctx);
            // validate reports problems as a message. Any non-empty message stops the layout with
            // FormatException2 before any axis or bounds is changed.
            if (!"".equals(error))
                throw new FormatException2(0, error);

            // For chart types 45 and 48 this hides the category and value axes and clamps the
            // elevation. It runs before the visibility tests below, so the hidden axes reserve no
            // room.
            resetRotatedLabels(ctx);

            LayoutUtils.prepareSeries(ctx);

            // Chart types 4 and 5 get a gap depth of 20 here; all other types keep theirs.
            applyDefaultSpacing(ctx);

            // Axis assignment uses the series at index 0 as the reference series.
            SeriesLayout.assignAxes(ctx.getCategoryAxis(), ctx.getValueAxis(), ctx.getPoints(), ctx.getPoints().getSeriesAt(0));

            // isInverse selects a separate branch in almost every section below and in
            // renderLabels; for inverted charts the view angles are clamped just below.
            boolean isInverse = LayoutUtils.isInverted(ctx.getChartType());
            // When the series axis is not shown, its title text is cleared, the axis is hidden and
            // its labels are never filled from the points.
            boolean showLabels = ElementLayout.isSeriesAxisShown(ctx);

            // firstPoint feeds fitPlotArea and the value axis margin measure further down.
            DataPoint firstPoint = (DataPoint)ctx.getPoints().getPointList().get(0);

            // Clamp the view angles for inverted charts.
            if (isInverse)
            {
                // Inverted charts keep both angles in 0..44, so a rotation of 60 becomes 44. As a
                // result rotation / 45 is quadrant 0 for them in every quadrant switch below.
                if (ctx.getElevation() < 0)
                    ctx.setElevation(0);
                if (ctx.getElevation() > 44)
                    ctx.setElevation(44);
                if (ctx.getRotation() < 0)
                    ctx.setRotation(0);
                if (ctx.getRotation() > 44)
                    ctx.setRotation(44);
            }

            // Hide the series axis and its title when it is not shown.
            if (!showLabels)
            {
                ctx.getSeriesAxis().getTitle().setText("");
                ctx.getSeriesAxis().setVisible(false);
            }

            // Start from the chart bounds less the margins.
            ctx.layout.margins.include(ctx.getValueAxis());
            // Example: chart bounds (0, 0, 400, 300) with margins left 10, right 10, top 5 and
            // bottom 15 give working bounds (10, 5, 380, 280). The margins are updated by include
            // for the value axis just before this.
            Bounds bounds = new Bounds(
                (ctx.layout.margins.left + ctx.getChartBounds().getX()),
                (ctx.layout.margins.top + ctx.getChartBounds().getY()),
                (ctx.getChartBounds().getWidth() - ctx.layout.margins.left - ctx.layout.margins.right),
                (ctx.getChartBounds().getHeight() - ctx.layout.margins.top - ctx.layout.margins.bottom)
            );

            // Reserve room for the chart title at the top.
            if (ctx.getChartTitle().isVisible())
            {
                // The title may take up to 80% of the working bounds in each direction; for 380 x
                // 280 that limit is 304 x 224.
                SizeF sz = new SizeF((bounds.getWidth() * 0.8f), (bounds.getHeight() * 0.8f));
                Size mz = ctx.getChartTitle().measure(sz);

                // The title is centered on the full chart width, not on the working bounds: a
                // chart width of 400 and a measured title width of 120 put it at x = 140.
                ctx.getChartTitle().getFrame().bounds.setX((ctx.getChartBounds().getWidth() - mz.getWidth()) / 2);
                ctx.getChartTitle().getFrame().bounds.setY(LABEL_OFFSET);
                ctx.getChartTitle().getFrame().bounds.setSize(mz);

                // The top edge moves down by the title height plus LABEL_SPACING and the height
                // shrinks by the same amount, so the bottom edge stays put. With a 20-pixel title,
                // y 5 becomes 33 and height 280 becomes 252.
                bounds.setY(bounds.getY() + mz.getHeight() + LABEL_SPACING);
                bounds.setHeight(bounds.getHeight() - (mz.getHeight() + LABEL_SPACING));
            }

            // Reserve room for the legend.
            boolean secondaryVisible = SecondaryLayout.isPerPoint(ctx);

            // perPoint is stored on the legend so renderLabels later draws it through the same
            // branch chosen here.
            ctx.getLegend().perPoint = secondaryVisible;
            LayoutUtils.prepareLegend(ctx);
            if (ctx.hasLegend())
            {
                // Chart types 48 and 45, and any per-point legend, build their entries from the
                // first data point and arrange with arrangeForPoint. All other charts use
                // fillLegendEntries and arrange. In both cases the arranger may replace the
                // working bounds through the one-element array.
                if ((ctx.getChartType() != 48) && (ctx.getChartType() != 45) && (!secondaryVisible))
                {
                    LayoutUtils.fillLegendEntries(ctx, isInverse, false);
                    Bounds[] bb2 = { bounds };
                    SecondaryLayout.arrange(canvas, ctx.getLegend(), bb2);
                    bounds = bb2[0];
                }
                else
                {
                    DataPoint point = (DataPoint)ctx.getPoints().getPointList().get(0);

                    LayoutUtils.fillPointEntries(ctx, point);
                    Bounds[] bb2 = { bounds };
                    SecondaryLayout.arrangeForPoint(canvas, ctx.getLegend(), point, bb2);
                    bounds = bb2[0];
                }
            }

            // labelSpace is the area left after the title and legend. Later it is the outer limit
            // that axis start and end margins must fit inside when the bounds shrink; a manual
            // plot area replaces it.
            Bounds labelSpace = new Bounds(
                bounds.getX(),
                bounds.getY(),
                bounds.getWidth(),
                bounds.getHeight()
            );

            // Applies the area left after the title and legend, so the axis title steps below read
            // corners of that area.
            ElementLayout.applyBounds(ctx, bounds, isInverse);

            // labelBounds is a fixed copy passed to both axis title steps. The value axis title is
            // therefore tested against the same original edges even after the category title has
            // already shrunk the bounds.
            Bounds labelBounds = new Bounds(
                bounds.getX(),
                bounds.getY(),
                bounds.getWidth(),
                bounds.getHeight()
                );

            // Reserve room for the axis titles.
            if (ctx.getCategoryAxis().getTitle().isVisible() && ctx.getCategoryAxis().isVisible())
            {
                // The category axis title is fitted before the value axis title; each may shrink
                // the bounds and apply them.
                Bounds[] bb2 = { bounds };
                adjustLabelPosition(canvas, ctx.getCategoryAxis(), labelBounds, bb2, isInverse);
                bounds = bb2[0];
            }

            if (ctx.getValueAxis().getTitle().isVisible() && ctx.getValueAxis().isVisible())
            {
                Bounds[] bb2 = { bounds };
                adjustLabelPosition(canvas, ctx.getValueAxis(), labelBounds, bb2, isInverse);
                bounds = bb2[0];
            }

            // rectBounds keeps the area after the axis titles and before fitPlotArea; the category
            // label measures use it later as their reference rectangle.
            Bounds rectBounds = new Bounds(
                bounds.getX(),
                bounds.getY(),
                bounds.getWidth(),
                bounds.getHeight()
            );
            Bounds[] bb1 = { bounds };
            // fitPlotArea may reshape the bounds for the chart type and the first point; its
            // result becomes the plot area bounds just below.
            PlotLayout.fitPlotArea(ctx, bb1, firstPoint);
            bounds = bb1[0];

            ctx.getPlotArea().bounds = new Bounds(
                bounds.getX(),
                bounds.getY(),
                bounds.getWidth(),
                bounds.getHeight()
            );

            // Manually positioned plot area.
            if (!ctx.getPlotArea().isAutoLayout())
            {
                // Keep the manual layout inside the chart.
                if ((ctx.getPlotArea().getWidthRatio() + ctx.getPlotArea().getXRatio()) > 1.0)
                    ctx.getPlotArea().setWidthRatio(1.0 - ctx.getPlotArea().getXRatio());
                // Example: a y ratio of 0.3 with a height ratio of 0.8 would pass the bottom, so
                // the height ratio becomes 0.7. The width ratio is capped the same way just above.
                if ((ctx.getPlotArea().getHeightRatio() + ctx.getPlotArea().getYRatio()) > 1.0)
                    ctx.getPlotArea().setHeightRatio(1.0 - ctx.getPlotArea().getYRatio());

                // The manual layout values replace the automatically fitted bounds entirely.
                bounds.setX(ctx.getPlotArea().getLayoutX());
                bounds.setY(ctx.getPlotArea().getLayoutY());
                bounds.setWidth(ctx.getPlotArea().getLayoutWidth());
                bounds.setHeight(ctx.getPlotArea().getLayoutHeight());

                // After the ratio caps, the right and bottom edges are still clamped to the chart
                // size: x 50 with width 400 in a 420-wide chart gives width 370.
                if (bounds.getRight() > ctx.getWidth())
                    bounds.setWidth(ctx.getWidth() - bounds.getX());

                if (bounds.getBottom() > ctx.getHeight())
                    bounds.setHeight(ctx.getHeight() - bounds.getY());

                // For a manual plot area the margin checks later measure against this manual
                // rectangle rather than against the area left after the title and legend.
                labelSpace = UnitConverter.copy(bounds);
            }

            // The plot area bounds are stored again so they include any manual layout; the
            // inner-layout swap near the end reads them back.
            ctx.getPlotArea().bounds = new Bounds(
                bounds.getX(),
                bounds.getY(),
                bounds.getWidth(),
                bounds.getHeight());

            double maxAngleRad = 0.0, maxAngleDeg = 0.0;

            double[] maxAngleRadOut = { 0.0 };
            double[] maxAngleDegOut = { 0.0 };
            // computeLabelAngles returns whether the value labels are too dense and writes the
            // label angle in radians and degrees through the one-element arrays. All three are
            // reused if the value labels are rebuilt at the end.
            boolean tooDense = LayoutUtils.computeLabelAngles(
                        points.getSeriesValues(), maxAngleRadOut, maxAngleDegOut, ctx.getValueAxis());
            maxAngleRad = maxAngleRadOut[0];
            maxAngleDeg = maxAngleDegOut[0];

            // Remember the automatic scale flags so the labels can be rebuilt later.
            boolean autoMinorUnit = ctx.getValueAxis().isAutoMinorUnit();
            boolean autoMajorUnit = ctx.getValueAxis().isAutoMajorUnit();
            boolean autoMin = ctx.getValueAxis().isAutoMin();
            boolean autoMax = ctx.getValueAxis().isAutoMax();

            // The value labels are built once here against the fitted bounds. Their measured size
            // drives the value axis section, and it may trigger a rebuild at the end.
            LayoutUtils.createValueLabels(
                    canvas, ctx.getValueAxis(), maxAngleDeg, maxAngleRad, tooDense,
                    ctx.getValueAxis().labels, ctx.getChartType(), bounds, isInverse, points);

            // The category labels are created against the same bounds; they are measured later as
            // categorySize.
            LayoutUtils.createCategoryLabels(canvas, ctx.getCategoryAxis(), ctx.getCategoryAxis().labels, bounds,
                    ctx.getChartType(), points, isInverse);

            // Only a shown series axis gets its labels and scale from the points.
            if (showLabels)
                fillLabelPoints(ctx);

            // Apply padding around the plot area.
            if (!UnitConverter.isEmpty(bounds))
            {
                // Padding shrinks each side by LABEL_PADDING, so width and height each lose 6:
                // (10, 33, 380, 252) becomes (13, 36, 374, 246).
                bounds.setX(bounds.getX() + LABEL_PADDING);
                bounds.setY(bounds.getY() + LABEL_PADDING);
                bounds.setWidth(bounds.getWidth() - 2 * LABEL_PADDING);
                bounds.setHeight(bounds.getHeight() - 2 * LABEL_PADDING);

                ElementLayout.applyBounds(ctx, bounds, isInverse);
            }

            MarkerLayout.prepareSeriesLabels(ctx);

            // The series title is fitted only when the series axis is shown and both the axis and
            // its title are visible; clampLabelBounds may replace the bounds.
            if ((showLabels) && (ctx.getSeriesAxis().getTitle().isVisible()) && (ctx.getSeriesAxis().isVisible()))
            {
                Bounds[] bb2 = { bounds };
                clampLabelBounds(canvas, ctx.getSeriesAxis(), bb2);
                bounds = bb2[0];
            }

            // Find out what quadrant the angle belongs to.
            // 0 - (between 0 & 44 degrees),
            // 1 - (between 45 & 89 degrees),
            // 2 - (between 90 & 134 degrees),
            // 3 - (between 135 & 179 degrees),
            // 4 - (between 180 & 224 degrees),
            // 5 - (between 225 & 269 degrees),
            // 6 - (between 270 & 314 degrees),
            // 7 - (between 315 & 359 degrees),
            // 8 - 360 degrees.

            boolean hasOverlap = false;
            // Integer division maps the rotation to the quadrant index listed above: 100 gives 2,
            // 200 gives 4 and 360 gives 8. hasOverlap stays false through the whole method, so the
            // value axis check below and tryAdjustLabel both subtract the value title width.
            int quadrant = ctx.getRotation() / 45;

            // Reserve room for the data table below the plot area.
            if (!UnitConverter.isEmpty(bounds) && ctx.hasDataTable())
            {
                // The data table is prepared and measured only when the bounds are not empty. The
                // header size is measured first, then the row height that fits the current bounds.
                LayoutUtils.prepareDataTable(ctx);
                Size mz = TextMeasure.measureHeader(canvas, ctx.getDataTable());

                ctx.getDataTable().setHeaderSize(mz);
                int limit = TextMeasure.measureRows(canvas, ctx.getDataTable(), bounds);

                ctx.getDataTable().setRowsHeight(limit);

                // offset is the full table height: a header 18 high and rows 60 high give 78,
                // which also becomes the table area height.
                int offset = mz.getHeight() + limit;

                ctx.getDataTable().area.setHeight(offset);

                getRotatedCorners(ctx);

                // With a positive elevation on a non-inverted chart, the placement depends on the
                // quadrant. Flat, negative-elevation and inverted charts always put the table
                // directly below the bounds, as in the else branch.
                if ((ctx.getElevation() > 0) && (!isInverse))
                {
                    switch (quadrant)
                    {
                        // In quadrants 0, 3, 4, 7 and 8 room is reserved but the table area
                        // position is left unset here; it is placed along the rotated bottom edge
                        // at the end of the method. The left side also gives up the header width.
                        case 0:
                        case 3:
                        case 4:
                        case 7:
                        case 8:
                        {
                            if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                            {
                                bounds.setHeight(bounds.getHeight() + offset + LABEL_PADDING);
                                bounds.setX(bounds.getX() - mz.getWidth());
                                bounds.setWidth(bounds.getWidth() + mz.getWidth());
                            }
                            else
                            {
                                // Example: bounds (13, 36, 374, 246), offset 78 and header width
                                // 40 give (53, 36, 334, 165); the height loses the offset plus
                                // LABEL_PADDING.
                                bounds.setHeight(bounds.getHeight() - (offset + LABEL_PADDING));
                                bounds.setX(bounds.getX() + mz.getWidth());
                                bounds.setWidth(bounds.getWidth() - mz.getWidth());
                            }

                            break;
                        }
                        // In quadrants 1, 2, 5 and 6 the table is placed under the bounds right
                        // away. It starts after the header width and spans the rest of the width.
                        case 1:
                        case 2:
                        case 5:
                        case 6:
                        {
                            if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                            {
                                // In the inner manual case the table takes the current bottom
                                // before the bounds grow, so it ends up inside the grown area. The
                                // other branch shrinks first and then takes the new bottom.
                                ctx.getDataTable().area.setX(bounds.getX() + mz.getWidth());
                                ctx.getDataTable().area.setY(bounds.getBottom());
                                ctx.getDataTable().area.setWidth(bounds.getWidth() - mz.getWidth());

                                bounds.setHeight(bounds.getHeight() + offset);
                            }
                            else
                            {
                                // Example: y 36 and height 246 give bottom 282. Shrinking by 78
                                // leaves bottom 204, so the table fills 204 to 282.
                                bounds.setHeight(bounds.getHeight() - offset);

                                ctx.getDataTable().area.setX(bounds.getX() + mz.getWidth());
                                ctx.getDataTable().area.setY(bounds.getBottom());
                                ctx.getDataTable().area.setWidth(bounds.getWidth() - mz.getWidth());
                            }
                            break;
                        }
                    }
                }
                else
                {
                    if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                    {
                        ctx.getDataTable().area.setX(bounds.getX() + mz.getWidth());
                        ctx.getDataTable().area.setY(bounds.getBottom());
                        ctx.getDataTable().area.setWidth(bounds.getWidth() - mz.getWidth());

                        bounds.setHeight(bounds.getHeight() + offset);
                    }
                    else
                    {
                        bounds.setHeight(bounds.getHeight() - offset);

                        ctx.getDataTable().area.setX(bounds.getX() + mz.getWidth());
                        ctx.getDataTable().area.setY(bounds.getBottom());
                        ctx.getDataTable().area.setWidth(bounds.getWidth() - mz.getWidth());
                    }
                }

                // As elsewhere, the changed bounds are applied only when the plot area is
                // automatic or the layout is not inner. The manual inner case applies them only
                // after the fit attempts below report a clamp.
                if (ctx.getPlotArea().isAutoLayout() || !ctx.isInnerLayout())
                {
                    ElementLayout.applyBounds(ctx, bounds, isInverse);
                }
            }

            // Series axis labels.
            int seriesCount = ctx.getPoints().getSeriesCount();
            Size seriesSize = null;

            // The series label size is measured once here and reused for the fit below and for
            // placing the series title at the end.
            seriesSize = MarkerLayout.measureSeriesLabels(canvas, ctx.getSeriesAxis(), bounds);

            // Series gap.
            int GAP = ((ctx.getSeriesAxis().getTickLabels().getOffset() * ctx.getChartBounds().getHeight()) / 4000);

            // GAP, declared just above, scales the series tick label offset by the chart height
            // over 4000 in integer arithmetic: offset 100 with height 300 gives 30000 / 4000 = 7.
            // Room for series labels is reserved only for a non-empty, visible, non-inverted
            // series axis whose labels are not at position 3.
            if (!UnitConverter.isEmpty(bounds) && (ctx.getSeriesAxis().getTickLabelPosition() != 3)
                    && ctx.getSeriesAxis().isVisible() && (!isInverse))
            {
                Size edgeExtent = new Size(0, 0);

                if (ctx.getSeriesAxis().isVisible())
                {
                    // edgeExtent is the series title size already fitted by clampLabelBounds, so
                    // the labels are placed beyond that title.
                    edgeExtent = ctx.getSeriesAxis().getTitle().getFrame().bounds
                        .getSize();
                }

                if (!isInverse)
                {
                    // oneAnchor picks whichever of the two edge points has the larger y.
                    PointF[] manyPoints = getEdgePoints(ctx);
                    int oneAnchor = 0;

                    if (manyPoints[0].getY() <
                        manyPoints[1].getY())
                        oneAnchor = 1;

                    // oneMarker is the vertical span of the edge per series label: ys of 200 and
                    // 260 with 6 labels give 10. With no labels, the float division yields
                    // infinity or NaN instead of throwing.
                    float oneMarker = Math.abs((manyPoints[1].getY() -
                        manyPoints[0].getY()) / ctx.getSeriesAxis().labels.size());
                    // oneSize is the room a horizontal edge needs below it: the label height plus
                    // GAP.
                    int oneSize = seriesSize.getHeight() + GAP;

                    if (ctx.getElevation() > 0)
                    {
                        // Example for a horizontal edge: bottom 282, series title height 15 and
                        // edge y 250 leave 17. With oneSize 25 the bounds shrink by 8, or grow by
                        // 8 for a manual inner area.
                        if (manyPoints[0].getY() ==
                            manyPoints[1].getY())
                        {
                            if ((bounds.getBottom() - edgeExtent.getHeight() -
                                (int)manyPoints[0].getY()) <
                                oneSize)
                            {
                                if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                                {
                                    bounds.setHeight(bounds.getHeight() + (oneSize - (bounds.getBottom() -
                                            edgeExtent.getHeight() - (int)manyPoints[0].getY())));
                                }
                                else
                                {
                                    bounds.setHeight(bounds.getHeight() - (oneSize - (bounds.getBottom() -
                                            edgeExtent.getHeight() - (int)manyPoints[0].getY())));
                                }
                            }
                        }
                        else
                        {
                            // calcSize is the same Size object as seriesSize, so the GAP added to
                            // its width stays on seriesSize and is added once more when the series
                            // title is placed at the end. The gap is added only when the category
                            // axis labels are not at position 3.
                            Size calcSize = seriesSize;

                            if (ctx.getCategoryAxis().getTickLabelPosition() != 3)
                            {
                                calcSize.setWidth(calcSize.getWidth() + GAP);
                            }

                            // totalSize is the horizontal room needed next to the edge: the series
                            // title width plus the rotated label extent from computeLabelExtent.
                            int totalSize = edgeExtent.getWidth() + computeLabelExtent(ctx, calcSize);

                            // Quadrants 0, 4 and 8 need room to the right of the edge midpoint,
                            // and 3 and 7 need it to the left. The other quadrants only get the
                            // vertical check below.
                            switch (quadrant)
                            {
                                case 0:
                                case 4:
                                case 8:
                                {
                                    // The int cast applies to Math.abs before the division, so the
                                    // midpoint uses integer division: x values 300 and 340 give
                                    // 320. With a right edge at 387 that leaves 67, and a
                                    // totalSize of 90 gives tmp 23.
                                    if (bounds.getRight() -
                                        (int)Math.abs(manyPoints[0].getX() +
                                        manyPoints[1].getX()) / 2 < totalSize)
                                    {
                                        int tmp =
                                            totalSize - (bounds.getRight() -
                                            (int)Math.abs(manyPoints[0].getX() +
                                            manyPoints[1].getX()) / 2);

                                        if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                                        {
                                            bounds.setWidth(bounds.getWidth() + tmp);
                                        }
                                        else
                                        {
                                            bounds.setWidth(bounds.getWidth() - tmp);
                                        }
                                    }

                                    break;
                                }
                                case 3:
                                case 7:
                                {
                                    // Mirror case on the left. When the midpoint minus the left
                                    // edge is less than totalSize, the left edge moves right by
                                    // the shortfall; for a manual inner area it moves left and the
                                    // width grows instead.
                                    if (((int)Math.abs(manyPoints[0].getX() + manyPoints[1].getX())/2) - bounds.getX() <
                                        totalSize)
                                    {
                                        int tmp =
                                            totalSize - (((int)Math.abs(manyPoints[0].getX() +
                                            manyPoints[1].getX()) / 2) - bounds.getX());

                                        if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                                        {
                                            bounds.setX(bounds.getX() - tmp);
                                            bounds.setWidth(bounds.getWidth() + tmp);
                                        }
                                        else
                                        {
                                            bounds.setX(bounds.getX() + tmp);
                                            bounds.setWidth(bounds.getWidth() - tmp);
                                        }
                                    }

                                    break;
                                }
                            }

                            // tmpY adds the edge's per-label drop scaled by the sine of the
                            // elevation: oneMarker 10 at elevation 30 gives 5. The bounds must
                            // then keep a full series label height below the lower edge point.
                            float tmpY = oneMarker * (float)Math.sin(
                                (double)ctx.getElevation() * Math.PI / 180);

                            if ((int)(bounds.getBottom() - manyPoints[oneAnchor].getY() + tmpY) < seriesSize.getHeight())
                            {
                                if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                                {
                                    bounds.setHeight(bounds.getHeight() + seriesSize.getHeight() -
                                                          (int)(bounds.getBottom() - manyPoints[oneAnchor].getY() + tmpY));
                                }
                                else
                                {
                                    bounds.setHeight(bounds.getHeight() - (seriesSize.getHeight() -
                                                          (int)(bounds.getBottom() - manyPoints[oneAnchor].getY() + tmpY)));
                                }
                            }
                        }
                    }
                }

                // The bounds are applied with isInverse false, which matches this section because
                // it only runs for non-inverted charts.
                if (ctx.getPlotArea().isAutoLayout() || !ctx.isInnerLayout())
                {
                    ElementLayout.applyBounds(ctx, bounds, false);
                }
            }

            // For a manually placed inner plot area, try to fit the labels by
            // growing the plot area instead of shrinking it.
            if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
            {
                // originalBounds is a separate copy of the bounds taken before the fit attempts;
                // growth that stays inside the chart is undone back to it.
                Bounds originalBounds = new Bounds(
                   bounds.getX(),
                   bounds.getY(),
                   bounds.getWidth(),
                   bounds.getHeight()
                );

                boolean areValid = false;

                Bounds[] bb2 = { bounds };
                // With force false, tryAdjustLabel keeps growth only when it had to be clamped to
                // the chart edges, and returns true in that case; any growth that fits is
                // reverted.
                areValid = tryAdjustLabel(
                    ctx,
                    bb2,
                    originalBounds, points, isInverse,
                    hasOverlap, quadrant, false);
                bounds = bb2[0];

                // The category labels are tried only when the value labels needed no clamp. Their
                // size is measured against the pre-fit rectBounds.
                if (!areValid)
                {
                    Size title2 = MarkerLayout.measureCategoryLabels(
                        ctx.getCanvas(), ctx.getCategoryAxis(), bounds,
                        rectBounds, seriesCount, isInverse, points.getSeriesAt(0));

                    // margin2 rounds the sum half up by adding 0.5 and truncating: font size 10,
                    // tick length 5 and label gap 2.6 give 18.1, so 18.
                    int margin2 = (int)(ctx.getCategoryAxis().getTickLabels().getFontSize() +
                        ctx.getCategoryAxis().getTickLength() +
                        ctx.getCategoryAxis().getLabelGap() + 0.5);

                    // When groups are present, the margin is multiplied by one plus the group
                    // count: 18 with 2 groups becomes 54.
                    if (ctx.getPoints().getGroups() != null)
                    {
                        // Need an extra series gap since we are measuring between
                        // different series.
                        margin2 += margin2 *
                            (ctx.getPoints().getGroups().length);
                    }

                    Bounds[] bb3 = { bounds };
                    // areValid is always false when this runs, so tryAdjustLabelWithMargin also
                    // reverts any in-range growth and returns true only after clamping.
                    areValid = tryAdjustLabelWithMargin(
                    ctx,
                    bb3,
                    originalBounds, points, isInverse,
                    hasOverlap, quadrant, seriesCount,
                    areValid, title2, margin2
                    );
                    bounds = bb3[0];
                }

                // The labels did not fit: mark the plot area as overflowing.
                if (areValid)
                {
                    // Only a clamped fit applies the bounds in the manual inner case; otherwise
                    // the bounds end with their pre-fit values and are not applied here.
                    ctx.getPlotArea().setLabelsOverflow(true);

                    ElementLayout.applyBounds(ctx, bounds, isInverse);
                }
            }

            Size title = null;
            // title holds the value label size. It is reused in the section below and passed to
            // placeLabelBox as the label size for axes at position 1.
            title = MarkerLayout.measureValueLabels(
                canvas, ctx.getValueAxis(), points.getSeriesAt(0), isInverse);

            // Value axis labels.
            if (!UnitConverter.isEmpty(bounds) &&
                (ctx.getValueAxis().getTickLabelPosition() != 3) &&
                (ctx.getValueAxis().isVisible()))
            {
                // alignAxes is called here with the value axis first; the category section below
                // calls it with the two axes swapped.
                LayoutUtils.alignAxes(
                    ctx.getValueAxis(), ctx.getCategoryAxis(), points, ctx);

                if (!isInverse)
                {
                    // getSideAnchor picks the corner where the value labels sit. Which half of the
                    // plot that corner lies in decides whether room is taken on the left or on the
                    // right.
                    PointF anchor = getSideAnchor(ctx);

                    if (anchor.getX() <
                        ctx.getPlotGeometry().getCenterX())
                    {
                        // axisOffset is the room between the left bounds edge and the anchor, less
                        // the value title width; a data table also takes its header width off the
                        // needed width. Example: anchor x 80, left edge 13 and title width 30 give
                        // 37. Labels 45 wide with no data table need 45, so the left edge moves
                        // right by 45.
                        int axisOffset = (int)
                            (anchor.getX() - bounds.getX());

                        if (!hasOverlap)
                        {
                            axisOffset -= ctx.getValueAxis().getTitle().getFrame()
                                .bounds.getSize().getWidth();
                        }

                        // Enough room for the labels?
                        int separation = title.getWidth();

                        if (ctx.hasDataTable())
                        {
                            separation -= (ctx.getDataTable().getHeaderSize()).getWidth();
                        }

                        if (axisOffset < separation)
                        {
                            if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                            {
                                bounds.setX(bounds.getX() - separation);
                                bounds.setWidth(bounds.getWidth() + separation);
                            }
                            else
                            {
                                bounds.setX(bounds.getX() + separation);
                                bounds.setWidth(bounds.getWidth() - separation);
                            }
                        }
                    }
                    else
                    {
                        // On the right the labels need their full width between the anchor and the
                        // right edge. When they lack room, the whole label width is taken rather
                        // than the shortfall.
                        if ((int)(bounds.getRight() - anchor.getX()) < title.getWidth())
                        {
                            if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                            {
                                bounds.setWidth(bounds.getWidth() + title.getWidth());
                            }
                            else
                            {
                                bounds.setWidth(bounds.getWidth() - title.getWidth());
                            }
                        }
                    }

                    // For non-negative elevation, only quadrants 1, 2, 5 and 6 need half a label
                    // height below the anchor.
                    if (ctx.getElevation() >= 0)
                    {
                        switch (quadrant)
                        {
                            case 1:
                            case 2:
                            case 5:
                            case 6:
                            {
                                if ((bounds.getBottom() - anchor.getY()) < title.getHeight() / 2)
                                {
                                    if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                                    {
                                        bounds.setHeight(bounds.getHeight() + title.getHeight() / 2);
                                    }
                                    else
                                    {
                                        bounds.setHeight(bounds.getHeight() - title.getHeight() / 2);
                                    }
                                }
                                break;
                            }
                        }
                    }
                    else
                    {
                        // For negative elevation, the top is checked against the anchor raised by
                        // the plot height. Half a label height is then always taken off the
                        // height, whether or not the top moved.
                        if (anchor.getY() - ctx.getPlotGeometry().getHeight() -
                            bounds.getY() < title.getHeight() / 2)
                        {
                            if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                            {
                                bounds.setY(bounds.getY() - title.getHeight() / 2);
                            }
                            else
                            {
                                bounds.setY(bounds.getY() + title.getHeight() / 2);
                            }
                        }

                        if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                        {
                            bounds.setHeight(bounds.getHeight() + title.getHeight() / 2);
                        }
                        else
                        {
                            bounds.setHeight(bounds.getHeight() - title.getHeight() / 2);
                        }
                    }
                }
                else
                {
                    // Inverted charts check by crossPosition: 1 checks the room below corner 0,
                    // and 2 checks the room above corner 2 raised by the plot height.
                    PointF[] manyPoints = getRotatedCorners(ctx);
                    int oneSize = title.getHeight();

                    if (ctx.getValueAxis().crossPosition == 1)
                    {
                        // Example: bottom 282, corner y 260 and label height 30 leave 22, so the
                        // height changes by 8.
                        if ((bounds.getBottom() - (int)manyPoints[0].getY()) < oneSize)
                        {
                            if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                            {
                                bounds.getHeight();
                                bounds.setHeight(bounds.getHeight() + (oneSize - (bounds.getBottom() - (int)manyPoints[0].getY())));
                            }
                            else
                            {
                                bounds.setHeight(bounds.getHeight() - (oneSize - (bounds.getBottom() - (int)manyPoints[0].getY())));
                            }
                        }
                    }
                    else if (ctx.getValueAxis().crossPosition == 2)
                    {
                        float xAxisY = ctx.getPlotGeometry().getHeight();

                        if ((int)(manyPoints[2].getY() -
                            xAxisY) - bounds.getTop() < oneSize)
                        {
                            // tmp is the shortfall above. The top edge moves down and the height
                            // shrinks by it, so the bottom stays fixed; the manual inner case
                            // moves the top up and grows instead.
                            int tmp = oneSize -
                                ((int)(manyPoints[2].getY() - xAxisY) - bounds.getTop());

                            if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                            {
                                bounds.getHeight();
                                bounds.setY(bounds.getY() - tmp);
                                bounds.setHeight(bounds.getHeight() + tmp);
                            }
                            else
                            {
                                bounds.setY(bounds.getY() + tmp);
                                bounds.setHeight(bounds.getHeight() - tmp);
                            }
                        }
                    }
                }

                if (ctx.getPlotArea().isAutoLayout() || !ctx.isInnerLayout())
                {
                    ElementLayout.applyBounds(ctx, bounds, isInverse);
                }
            }

            // Category axis labels.
            PointF[] edgePoints = getRotatedCorners(ctx);
            // newBounds keeps the position of the bounds but takes as its width the horizontal
            // span of the first two rotated corners: xs 60 and 340 give 280. The category labels
            // are measured against this span.
            Bounds newBounds = UnitConverter.copy(bounds);

            newBounds.setWidth(
                    (int)Math.abs(edgePoints[0].getX()
                    - edgePoints[1].getX()));

            Size categorySize = MarkerLayout.measureCategoryLabels(canvas, ctx.getCategoryAxis(), newBounds, rectBounds,
                    seriesCount, isInverse, points.getSeriesAt(0));

            // Need a series gap since we are measuring between different series
            int margin = (int)(ctx.getCategoryAxis().getTickLabels().getFontSize() +
                ctx.getCategoryAxis().getTickLength() +
                ctx.getCategoryAxis().getLabelGap() + 0.5);

            // margin is computed like margin2: font size, tick length and label gap rounded half
            // up, multiplied by one plus the group count when groups exist.
            if (ctx.getPoints().getGroups() != null)
            {
                // Need an extra series gap since we are measuring between different
                // series.
                margin += margin * (ctx.getPoints().getGroups().length);
            }

            // Room for category labels is reserved only when the bounds are not empty and the
            // category axis is visible with labels not at position 3. categorySize and margin are
            // still computed for the titles either way.
            if (!UnitConverter.isEmpty(bounds) &&
               (ctx.getCategoryAxis().getTickLabelPosition() != 3) &&
               (ctx.getCategoryAxis().isVisible()))
            {
                LayoutUtils.alignAxes(
                    ctx.getCategoryAxis(), ctx.getValueAxis(), points, ctx);

                // title3 is the category title size when that title is visible and zero otherwise,
                // so the labels are fitted between the edge and the title.
                Size title3 = new Size(0, 0);

                if (ctx.getCategoryAxis().getTitle().isVisible())
                {
                    title3 = ctx.getCategoryAxis().getTitle().getFrame()
                        .bounds.getSize();
                }

                if (!isInverse)
                {
                    PointF[] manyPoints = edgePoints;
                    int oneAnchor = 0;

                    if (manyPoints[0].getY() <
                        manyPoints[1].getY())
                        oneAnchor = 1;

                    // Here oneMarker is the edge drop per series, not per label as in the series
                    // section: a 60-pixel drop with 3 series gives 20.
                    float oneMarker = Math.abs((manyPoints[1].getY() -
                        manyPoints[0].getY()) / seriesCount);

                    // oneSize is the category label height plus margin.
                    int oneSize = categorySize.getHeight() + margin;

                    // Unlike the series section, this also runs at elevation 0.
                    if (ctx.getElevation() >= 0)
                    {
                        // Horizontal...
                        if (manyPoints[0].getY() ==
                            manyPoints[1].getY())
                        {
                            // Do we need to expand the bounds?
                            if ((bounds.getBottom() - title3.getHeight() -
                                (int)manyPoints[0].getY() -
                                ctx.getDataTable().area.getHeight()) <
                                (oneSize + LABEL_PADDING))
                            {
                                // The room below a horizontal edge also excludes the title height
                                // and the data table area height, and it must hold oneSize plus
                                // LABEL_PADDING. Example: bottom 246, title 15, edge y 180 and
                                // table 40 leave 11; needing 33, the height changes by 22.
                                if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                                {
                                    bounds.setHeight(bounds.getHeight() +
                                            ((oneSize + LABEL_PADDING) - (bounds.getBottom() -
                                            title3.getHeight() -
                                            (int)manyPoints[0].getY() -
                                            ctx.getDataTable().area.getHeight())));
                                }
                                else
                                {
                                    bounds.setHeight(bounds.getHeight() -
                                            ((oneSize + LABEL_PADDING) - (bounds.getBottom() -
                                            title3.getHeight() -
                                            (int)manyPoints[0].getY() -
                                            ctx.getDataTable().area.getHeight())));
                                }
                            }
                        }
                        else
                        {
                            // calcSize is categorySize itself, so the margin added to its width is
                            // kept, and placeLabelBox later receives the widened size.
                            Size calcSize = categorySize;

                            if (ctx.getCategoryAxis().getTickLabelPosition() != 3)
                            {
                                calcSize.setWidth(calcSize.getWidth() + margin);
                            }

                            int totalSize = title3.getWidth() +
                                            computeLabelExtent(ctx, calcSize);

                            // Category labels use the quadrant pairs the series labels do not: 1
                            // and 5 need room left of the edge midpoint, and 2 and 6 need room to
                            // its right.
                            switch (quadrant)
                            {
                                case 1:
                                case 5:
                                {
                                    if (((int)Math.abs(manyPoints[0].getX() + manyPoints[1].getX()) / 2) - bounds.getX() <
                                                      totalSize)
                                    {
                                        int tmp = totalSize -
                                            (((int)Math.abs(manyPoints[0].getX() +
                                            manyPoints[1].getX()) / 2) - bounds.getX());

                                        if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                                        {
                                            bounds.setX(bounds.getX() - tmp);
                                            bounds.setWidth(bounds.getWidth() + tmp);
                                        }
                                        else
                                        {
                                            bounds.setX(bounds.getX() + tmp);
                                            bounds.setWidth(bounds.getWidth() - tmp);
                                        }
                                    }

                                    break;
                                }
                                case 2:
                                case 6:
                                {
                                    if (bounds.getRight() - (int)
                                        Math.abs(manyPoints[0].getX() +
                                        manyPoints[1].getX()) / 2 < totalSize)
                                    {
                                        int tmp = totalSize -
                                            (bounds.getRight() - (int)
                                            Math.abs(manyPoints[0].getX() +
                                            manyPoints[1].getX()) / 2);

                                        if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                                        {
                                            bounds.setWidth(bounds.getWidth() + tmp);
                                        }
                                        else
                                        {
                                            bounds.setWidth(bounds.getWidth() - tmp);
                                        }
                                    }

                                    break;
                                }
                            }

                            // Same vertical check as for the series labels, using the per-series
                            // drop and the category label height.
                            float tmpY = oneMarker *
                                (float)Math.sin((double)ctx.getElevation() * Math.PI / 180);

                            if ((int)(bounds.getBottom() - manyPoints[oneAnchor].getY() +
                                tmpY) < categorySize.getHeight())
                            {
                                if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                                {
                                    bounds.setHeight(bounds.getHeight() + (categorySize.getHeight() -
                                        (int)(bounds.getBottom() -
                                        manyPoints[oneAnchor].getY() + tmpY)));
                                }
                                else
                                {
                                    bounds.setHeight(bounds.getHeight() - (categorySize.getHeight() -
                                        (int)(bounds.getBottom() -
                                        manyPoints[oneAnchor].getY() + tmpY)));
                                }
                            }
                        }
                    }
                }
                else
                {
                    // Inverted charts need room to the left of the anchor corner for the label
                    // width plus margin.
                    PointF anchor = getAnchorPoint(ctx);
                    int oneSize = categorySize.getWidth() + margin;

                    if ((int)(anchor.getX() - bounds.getX()) < oneSize)
                    {
                        if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                        {
                            bounds.setX(bounds.getX() - oneSize);
                            bounds.setWidth(bounds.getWidth() + oneSize);

                            // If growing pushes the bounds past either chart edge, the growth is
                            // undone and the overflow flag is set. The bounds are then shrunk by
                            // oneSize, as in the automatic case.
                            if ((bounds.getX() < 0) || (bounds.getRight() > ctx.getWidth()))
                            {
                                bounds.setX(bounds.getX() + oneSize);
                                bounds.setWidth(bounds.getWidth() - oneSize);

                                ctx.getPlotArea().setLabelsOverflow(true);

                                bounds.setX(bounds.getX() + oneSize);
                                bounds.setWidth(bounds.getWidth() - oneSize);
                            }
                        }
                        else
                        {
                            bounds.setX(bounds.getX() + oneSize);
                            bounds.setWidth(bounds.getWidth() - oneSize);
                        }
                    }
                }

                if (ctx.getPlotArea().isAutoLayout() || !ctx.isInnerLayout())
                {
                    ElementLayout.applyBounds(ctx, bounds, isInverse);
                }
            }

            // restore is true for automatic or non-inner layouts. In that case the margins shrink
            // the bounds inside labelSpace; otherwise they extend the context's plotX and
            // plotWidth and leave the bounds alone.
            boolean restore = ctx.getPlotArea().isAutoLayout() || !ctx.isInnerLayout();

            // Value axis label margins.
            if (!UnitConverter.isEmpty(bounds) &&
               (ctx.getValueAxis().isVisible()) && (ctx.getValueAxis().getTickLabelPosition() != 3))
            {
                // measureValueMargins sets the value axis startMargin and endMargin read next.
                // Only inverted charts use them, and they act along x.
                MarkerLayout.measureValueMargins(canvas, ctx.getValueAxis(), firstPoint, isInverse);

                float left = ctx.getValueAxis().startMargin;
                float right = ctx.getValueAxis().endMargin;

                if (isInverse)
                {
                    if (restore)
                    {
                        // Example: bounds x 60, labelSpace x 50 and a left margin of 14 leave 10,
                        // so the left edge moves right by 4. A right-side shortfall only shrinks
                        // the width.
                        if ((bounds.getX() - labelSpace.getX()) < left)
                        {
                            int diff = (int)(left - (bounds.getX() - labelSpace.getX()));

                            bounds.setX(bounds.getX() + diff);
                            bounds.setWidth(bounds.getWidth() - diff);
                        }
                        if ((labelSpace.getRight() - bounds.getRight()) < right)
                        {
                            int diff = (int)(right - (labelSpace.getRight() - bounds.getRight()));

                            bounds.setWidth(bounds.getWidth() - diff);
                        }
                    }
                    else
                    {
                        // Here plotX moves left and plotWidth grows by the same left shortfall; a
                        // right shortfall only grows plotWidth.
                        if ((bounds.getX() - ctx.plotX) < left)
                        {
                            int diff = (int)(left - (bounds.getX() - ctx.plotX));

                            ctx.plotX -= diff;
                            ctx.plotWidth += diff;
                        }

                        if (((ctx.plotX + ctx.plotWidth) - bounds.getRight()) < right)
                        {
                            int diff = (int)(right - ((ctx.plotX + ctx.plotWidth) - bounds.getRight()));

                            ctx.plotWidth += diff;
                        }
                    }
                }

                if (ctx.getPlotArea().isAutoLayout() || !ctx.isInnerLayout())
                {
                    ElementLayout.applyBounds(ctx, bounds, isInverse);
                }
            }

            // Category axis label margins.
            if (!UnitConverter.isEmpty(bounds) &&
               (ctx.getCategoryAxis().isVisible()) && (ctx.getCategoryAxis().getTickLabelPosition() != 3) &&
               (ctx.getCategoryAxis().startMargin > 0 || ctx.getCategoryAxis().endMargin > 0))
            {
                // Category margins apply only to non-inverted charts, the opposite of the value
                // margins, and only when one of them is positive. The steps match the value case
                // above.
                float left = ctx.getCategoryAxis().startMargin;
                float right = ctx.getCategoryAxis().endMargin;

                if (!isInverse)
                {
                    if (restore)
                    {
                        if ((bounds.getX() - labelSpace.getX()) < left)
                        {
                            int diff = (int)(left - (bounds.getX() - labelSpace.getX()));

                            bounds.setX(bounds.getX() + diff);
                            bounds.setWidth(bounds.getWidth() - diff);
                        }
                        if ((labelSpace.getRight() - bounds.getRight()) < right)
                        {
                            int diff = (int)(right - (labelSpace.getRight() - bounds.getRight()));

                            bounds.setWidth(bounds.getWidth() - diff);
                        }
                    }
                    else
                    {
                        if ((bounds.getX() - ctx.plotX) < left)
                        {
                            int diff = (int)(left - (bounds.getX() - ctx.plotX));

                            ctx.plotX -= diff;
                            ctx.plotWidth += diff;
                        }

                        if (((ctx.plotX + ctx.plotWidth) - bounds.getRight()) < right)
                        {
                            int diff = (int)(right - ((ctx.plotX + ctx.plotWidth) - bounds.getRight()));

                            ctx.plotWidth += diff;
                        }
                    }
                }

                if (ctx.getPlotArea().isAutoLayout() || !ctx.isInnerLayout())
                {
                    ElementLayout.applyBounds(ctx, bounds, isInverse);
                }
            }

            // Remeasure the series axis labels when the edge is horizontal.
            PointF[] edge = getEdgePoints(ctx);

            if (edge[0].getY() == edge[1].getY())
                MarkerLayout.measureSeriesLabels(canvas, ctx.getSeriesAxis(), bounds);

            // Remeasure the data table rows and grow its area if needed.
            if ((!UnitConverter.isEmpty(bounds)) && (ctx.hasDataTable()))
            {
                // The rows are measured again against the final bounds. The table only grows here;
                // a smaller result changes nothing.
                int limit = TextMeasure.measureRows(canvas, ctx.getDataTable(), bounds);

                if (limit > ctx.getDataTable().getRowsHeight())
                {
                    // finalLimit is the extra row height: 60 before and 72 now give 12. It is
                    // added to both the stored row height and the area height.
                    int finalLimit = limit -
                        ctx.getDataTable().getRowsHeight();

                    ctx.getDataTable().setRowsHeight(limit);

                    ctx.getDataTable().area.setHeight(ctx.getDataTable().area.getHeight() +
                                    finalLimit);

                    getRotatedCorners(ctx);

                    if ((ctx.getElevation() > 0) && (!isInverse))
                    {
                        switch (quadrant)
                        {
                            // In quadrants 0, 3, 4, 7 and 8 the bounds lose the extra height plus
                            // LABEL_PADDING, or grow by it for a manual inner area. The category
                            // tick labels are then set to position 3, the value every label check
                            // in this class skips, and both tick marks are set to 2.
                            case 0:
                            case 3:
                            case 4:
                            case 7:
                            case 8:
                            {
                                if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                                {
                                    bounds.setHeight(bounds.getHeight() + (finalLimit +
                                        LABEL_PADDING));
                                }
                                else
                                {
                                    bounds.setHeight(bounds.getHeight() - (finalLimit +
                                        LABEL_PADDING));
                                }

                                ctx.getCategoryAxis().setTickLabelPosition(3);
                                ctx.getCategoryAxis().setMajorTickMark(2);
                                ctx.getCategoryAxis().setMinorTickMark(2);
                                break;
                            }
                            // In quadrants 1, 2, 5 and 6 the table top moves with the bounds
                            // bottom: up by the extra height when the bounds shrink, and down when
                            // a manual inner area grows.
                            case 1:
                            case 2:
                            case 5:
                            case 6:
                            {
                                if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                                {
                                    ctx.getDataTable().area.setY(ctx.getDataTable().area
                                        .getY() + finalLimit);
                                    bounds.setHeight(bounds.getHeight() + finalLimit);
                                }
                                else
                                {
                                    bounds.setHeight(bounds.getHeight() - finalLimit);
                                    ctx.getDataTable().area.setY(ctx.getDataTable().area
                                        .getY() - finalLimit);
                                }

                                break;
                            }
                        }
                    }
                    else
                    {
                        // Flat, negative-elevation and inverted charts move the table in the same
                        // way as quadrants 1, 2, 5 and 6.
                        if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                        {
                            ctx.getDataTable().area.setY(ctx.getDataTable().area.getY() +
                                finalLimit);
                            bounds.setHeight(bounds.getHeight() + finalLimit);
                        }
                        else
                        {
                            bounds.setHeight(bounds.getHeight() - finalLimit);
                            ctx.getDataTable().area.setY(ctx.getDataTable().area.getY() -
                                finalLimit);
                        }
                    }

                    if (ctx.getPlotArea().isAutoLayout() || !(ctx.isInnerLayout()))
                    {
                        ElementLayout.applyBounds(ctx, bounds, isInverse);
                    }
                }
            }

            // Rebuild the value axis labels when they take more room than the plot.
            if (ctx.getValueAxis().isVisible())
            {
                // measureAxisLabels gives the space the value labels need along the axis. It is
                // compared with the plot height, or with the plot width for inverted charts.
                int axisSize = LayoutUtils.measureAxisLabels(
                    canvas, ctx.getValueAxis(), isInverse, ctx.getPoints().getSeriesAt(0), bounds);

                int max = 0;

                if (isInverse)
                    max = UnitConverter.round((double)ctx.getPlotGeometry().getWidth());
                else
                    max = UnitConverter.round((double)ctx.getPlotGeometry().getHeight());

                // The labels are rebuilt only when the minor unit is automatic, there are more
                // than 3 labels, the plot size is non-zero and the labels need more than that
                // size: 130 against a plot height of 100 triggers it.
                if (autoMinorUnit &&
                   (ctx.getValueAxis().labels.size() > 3) &&
                   (axisSize > max) &&
                   (max != 0))
                {
                    // The label list is cleared, and the four automatic flags saved before
                    // createValueLabels are restored. recreateValueLabels therefore starts from
                    // the same scale settings, now with the final bounds.
                    ctx.getValueAxis().labels.clear();

                    ctx.getValueAxis().setAutoMinorUnit(autoMinorUnit);
                    ctx.getValueAxis().setAutoMajorUnit(autoMajorUnit);

                    ctx.getValueAxis().setAutoMin(autoMin);
                    ctx.getValueAxis().setAutoMax(autoMax);

                    LayoutUtils.recreateValueLabels(
                        canvas, ctx.getValueAxis(), maxAngleDeg, maxAngleRad,
                        tooDense, ctx.getValueAxis().labels, ctx.getPoints(), bounds,
                        isInverse);
                }
            }

            // Swap the computed bounds with the stored plot area bounds for a
            // manually placed inner plot area.
            if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()) && ctx.getChartType() !=
                45 && ctx.getChartType() != 48)
            {
                // For a manual inner plot area, except types 45 and 48, the bounds and the stored
                // plot area bounds trade places. The plot area keeps the grown bounds, and the
                // titles below are placed relative to the bounds stored earlier.
                Bounds origBounds = new Bounds(
                    bounds.getX(),
                    bounds.getY(),
                    bounds.getWidth(),
                    bounds.getHeight()
                );

                bounds = new Bounds(
                    ctx.getPlotArea().bounds.getX(),
                    ctx.getPlotArea().bounds.getY(),
                    ctx.getPlotArea().bounds.getWidth(),
                    ctx.getPlotArea().bounds.getHeight()
                );

                ctx.getPlotArea().bounds = new Bounds(
                    origBounds.getX(),
                    origBounds.getY(),
                    origBounds.getWidth(),
                    origBounds.getHeight()
                );
            }

            if (ctx.getCategoryAxis().getTitle().isVisible() && ctx.getCategoryAxis().isVisible())
            {
                // Both axis titles receive title, the value label size, and categorySize;
                // placeLabelBox picks one of the two by axis position.
                placeLabelBox(
                        ctx.getCategoryAxis(), bounds, isInverse,
                        title, categorySize, margin);
            }

            if (ctx.getValueAxis().getTitle().isVisible() && ctx.getValueAxis().isVisible())
            {
                placeLabelBox(
                        ctx.getValueAxis(), bounds, isInverse,
                        title, categorySize, margin);
            }

            if (ctx.getSeriesAxis().getTitle().isVisible() && ctx.getSeriesAxis().isVisible())
            {
                // calcSize is seriesSize itself, so this adds GAP to its width a second time when
                // the series label fit already widened it.
                Size calcSize = seriesSize;

                if (ctx.getSeriesAxis().getTickLabelPosition() != 3)
                    calcSize.setWidth(calcSize.getWidth() + GAP);

                PointF[] manyPoints = getEdgePoints(ctx);

                // On a horizontal edge the series title is centered only for non-negative
                // elevation, and its y keeps the value set by clampLabelBounds.
                if (manyPoints[0].getY() == manyPoints[1].getY())
                {
                    // Center the title on the edge.
                    if (ctx.getElevation() >= 0)
                    {
                        ctx.getSeriesAxis().getTitle().getFrame().bounds.setX(
                            (int)((manyPoints[0].getX() + manyPoints[1].getX())/2 -
                            ctx.getSeriesAxis().getTitle().getFrame().bounds.getWidth() / 2));
                    }
                }
                else
                {
                    float minRad = (manyPoints[0].getX() >= manyPoints[1].getX()) ?
                            manyPoints[1].getX() : manyPoints[0].getX();
                    float maxRad = (manyPoints[0].getX() >= manyPoints[1].getX()) ?
                            manyPoints[0].getX() : manyPoints[1].getX();

                    // On a sloped edge the title goes right of the midpoint by the label extent in
                    // quadrants 0, 4 and 8, and left of it in quadrants 3 and 7; other quadrants
                    // keep its x. Example: xs 300 and 340 with an extent of 40 give x 360.
                    switch (quadrant)
                    {
                        case 0:
                        case 4:
                        case 8:
                        {
                            ctx.getSeriesAxis().getTitle().getFrame().bounds.setX((int)
                                (Math.abs(manyPoints[0].getX() + manyPoints[1].getX()) / 2.0f +
                                computeLabelExtent(ctx, calcSize)));

                            break;
                        }
                        case 3:
                        case 7:
                        {
                            ctx.getSeriesAxis().getTitle().getFrame().bounds.setX((int)
                                (Math.abs(manyPoints[0].getX() + manyPoints[1].getX()) / 2.0f -
                                ctx.getSeriesAxis().getTitle().getFrame().bounds.getWidth()
                                - computeLabelExtent(ctx, calcSize)));

                            break;
                        }
                    }

                    // y is the midpoint of the edge ys, computed in float and then truncated.
                    ctx.getSeriesAxis().getTitle().getFrame().bounds.setY((int)
                        (Math.abs(manyPoints[0].getY() + manyPoints[1].getY()) / 2.0f));
                }
            }

            // Place the data table along the rotated bottom edge.
            if (ctx.hasDataTable() && (!isInverse))
            {
                // Completes the data table placement left open earlier for quadrants 0, 3, 4, 7
                // and 8 at positive elevation.
                PointF[] manyPoints = getRotatedCorners(ctx);

                if (ctx.getElevation() > 0)
                {
                    switch (quadrant)
                    {
                        case 0:
                        case 3:
                        case 4:
                        case 7:
                        case 8:
                        {
                            int oneAnchor = 0;

                            // oneAnchor is the corner with the smaller x, so the table starts at
                            // the left end of the edge.
                            if (manyPoints[0].getX() <
                                manyPoints[1].getX())
                                oneAnchor = 0;
                            else
                                oneAnchor = 1;

                            ctx.getDataTable().area.setX((int)manyPoints[oneAnchor].getX());
                            ctx.getDataTable().area.setY((int)manyPoints[oneAnchor].getY());
                            // The table is pushed below the category labels and the bottom margin,
                            // and half a label height further down when the points have groups.
                            ctx.getDataTable().area.setY(ctx.getDataTable().area.getY() +
                                (int)ctx.getCategoryAxis().labelHeight +
                                ctx.layout.margins.bottom);

                            if ((ctx.getPoints().getGroups() != null) &&
                                (ctx.getPoints().getGroups().length > 0))
                                ctx.getDataTable().area.setY(ctx.getDataTable().area.getY()
                                    + ((int)ctx.getCategoryAxis().labelHeight) / 2);

                            // The table width spans the horizontal distance between the two
                            // corners.
                            ctx.getDataTable().area.setWidth((int)Math.abs(manyPoints[1].getX() -
                                                          manyPoints[0].getX()));

                            break;
                        }
                    }
                }
            }

            // layoutDone is set only here, after a full pass.
            ctx.layoutDone = true;
            return;
        }
    }

    /**
     * Draws the labels, titles, legend and data table.
     */
    static void renderLabels(LayoutContext ctx) throws Exception
    {
        // Drawing order is plot area, chart shapes, axes, axis titles, chart title, data table,
        // then legend. All positions come from layoutLabels; only the value offsets and the inner
        // bounds are recomputed here from the current plot geometry.
        Canvas2 canvas = ctx.getCanvas();
        Object node = null;
        ctx.getPoints();

        if ((ctx.getPoints().getCount() != 0) && (LayoutUtils.count(ctx.getPoints().getSeriesValues()) != 0))
        {
            boolean isInverse = LayoutUtils.isInverted(ctx.getChartType());
            // A hidden plot area skips building the chart shapes and drawing the axis titles, but
            // the axes, chart title, data table and legend are still drawn.
            boolean empty = ctx.getPlotArea().isHidden();
            int seriesCount = ctx.getPoints().getSeriesCount();
            // maxXOffset is the value offset across the plot width. maxYOffset, below, is the
            // offset across the plot height, with the top computed as the bottom minus the height.
            // Each builder in the switch takes one of them.
            float maxXOffset = LayoutUtils.computeValueOffset(
                ctx.getValueAxis(), ctx.getPlotGeometry().getX(),
                ctx.getPlotGeometry().getWidth(), isInverse, ctx.getPoints());
            double xAngle = ctx.getValueAxis().getLabelAngle();

            float maxYOffset = LayoutUtils.computeValueOffset(
                ctx.getValueAxis(), (ctx.getPlotGeometry().getBottom() -
                ctx.getPlotGeometry().getHeight()), ctx.getPlotGeometry().getHeight(), isInverse, ctx.getPoints());

            LayoutUtils.computeCategoryOffset(
                ctx.getCategoryAxis(), (ctx.getPlotGeometry().getBottom() -
                ctx.getPlotGeometry().getHeight()), ctx.getPlotGeometry().getHeight(), isInverse, ctx.getPoints());

            LayoutUtils.computeCategoryOffset(
                ctx.getCategoryAxis(), ctx.getPlotGeometry().getX(),
                ctx.getPlotGeometry().getWidth(), isInverse, ctx.getPoints());

            // The inner bounds are updated before they are read, so the category axis is drawn
            // against the current plot area.
            ctx.getPlotArea().updateInnerBounds();

            Bounds innerBounds = ctx.getPlotArea().innerBounds;
            ElementLayout.drawPlotArea(canvas, ctx, isInverse);

            // Each chart type group fills one of these six lists. All six draw calls below run,
            // and any list the switch did not fill stays empty.
            ArrayList bounds = new ArrayList<>();
            ArrayList vertical = new ArrayList<>();
            ArrayList topTicks = new ArrayList<>();
            ArrayList horizontal = new ArrayList<>();
            ArrayList hLine = new ArrayList<>();
            ArrayList vLine = new ArrayList<>();

            DataPoint firstPoint =
                (DataPoint)ctx.getPoints().getPointList().get(0);

            // Build the shapes for the chart type.
            if (!empty)
            {
                // Types 3, 4 and 5 build segments with maxYOffset, and 4 and 5 differ only in the
                // flag they pass. Types 45 and 48 are drawn at once by drawPie and fill no list;
                // unlisted types build no shapes.
                switch (ctx.getChartType())
                {
                    case 3:
                    {
                        ContinuationWriter.addAll(vLine, PieGeometry.createSegments(canvas, ctx, maxYOffset, xAngle, seriesCount));

                        break;
                    }
                    case 4:
                    {
                        ContinuationWriter.addAll(vLine, PieGeometry.createSegments(canvas, ctx, maxYOffset, xAngle, seriesCount, false));

                        break;
                    }
                    case 5:
                    {
                        ContinuationWriter.addAll(vLine, PieGeometry.createSegments(canvas, ctx, maxYOffset, xAngle, seriesCount, true));

                        break;
                    }
                    case 9:
                    case 24:
                    case 31:
                    case 53:
                    {
                        // This line group is the only one that uses maxXOffset.
                        ContinuationWriter.addAll(topTicks, LineGeometry.createOffsetShapes(canvas, ctx, maxXOffset, xAngle, seriesCount));

                        break;
                    }
                    case 10:
                    case 25:
                    case 32:
                    case 54:
                    {
                        ContinuationWriter.addAll(horizontal, LineGeometry.createShapes(canvas, ctx, xAngle, seriesCount));

                        break;
                    }
                    case 11:
                    case 26:
                    case 33:
                    case 55:
                    {
                        ContinuationWriter.addAll(horizontal, LineGeometry.createAlternateShapes(canvas, ctx, xAngle, seriesCount));

                        break;
                    }
                    case 17:
                    case 27:
                    case 34:
                    case 56:
                    {
                        ContinuationWriter.addAll(bounds, BarGeometry.createAlternateOffsetBars(canvas, ctx, maxYOffset, xAngle, seriesCount));

                        break;
                    }
                    case 18:
                    case 21:
                    case 28:
                    case 50:
                    {
                        ContinuationWriter.addAll(bounds, BarGeometry.createOffsetBars(canvas, ctx, maxYOffset, xAngle, seriesCount));

                        break;
                    }
                    case 19:
                    case 22:
                    case 29:
                    case 51:
                    {
                        ContinuationWriter.addAll(vertical, BarGeometry.createBars(canvas, ctx, xAngle, seriesCount));

                        break;
                    }
                    case 20:
                    case 23:
                    case 30:
                    case 52:
                    {
                        ContinuationWriter.addAll(vertical, BarGeometry.createAlternateBars(canvas, ctx, xAngle, seriesCount));

                        break;
                    }
                    case 43:
                    {
                        ContinuationWriter.addAll(hLine, BarGeometry.createSingleBars(canvas, ctx, maxYOffset, xAngle, seriesCount));

                        break;
                    }
                    case 45:
                    case 48:
                    {
                        PlotLayout.drawPie(canvas, ctx);

                        break;
                    }
                    default:
                        break;
                }
            }

            // Draw the shapes.
            BarGeometry.drawOffsetBars(canvas, ctx, bounds);
            BarGeometry.drawBars(canvas, ctx, vertical);
            LineGeometry.drawOffsetShapes(canvas, ctx, topTicks);
            LineGeometry.drawShapes(canvas, ctx, horizontal);
            BarGeometry.drawSingleBars(canvas, ctx, hLine);
            BarGeometry.drawSegments(canvas, ctx, vLine);

            GraphicsState oldGs = null;
            boolean restore = false;

            // When both the chart area fill and the plot area fill are visible, render mode 4 is
            // switched on for drawing the axes. The current state is saved first, unless the mode
            // is already 4.
            if (ctx.getChartArea().getFill().isVisible() && ctx.getPlotArea().getFill()
                    .isVisible())
            {
                if (ctx.getCanvas().getRenderMode() != 4)
                {
                    oldGs = ctx.getCanvas().saveState();
                    restore = true;
                    ctx.getCanvas().setRenderMode(4, false);
                }
            }

            if (ctx.getValueAxis().isVisible())
            {
                if (isInverse)
                    MarkerLayout.drawInvertedAxis(canvas, ctx.getValueAxis());
                else
                    MarkerLayout.drawAxis(canvas, ctx.getValueAxis());
            }

            if (ctx.getCategoryAxis().isVisible())
            {
                if (isInverse)
                {
                    MarkerLayout.drawInvertedCategoryAxis(
                            canvas, ctx.getCategoryAxis(), seriesCount, innerBounds);
                }
                else
                {
                    MarkerLayout.drawCategoryAxis(
                            canvas, ctx.getCategoryAxis(), seriesCount, innerBounds, isInverse);
                }
            }

            if (ctx.getSeriesAxis().isVisible())
                MarkerLayout.drawSeriesAxis(canvas, ctx.getSeriesAxis());

            // Restore the previous graphics state.
            if (ctx.getChartArea().getFill().isVisible() && ctx.getPlotArea().getFill().isVisible() && restore)
            {
                // restore is true only when oldGs was taken above, so the state is restored only
                // after a save.
                ctx.getCanvas().restoreState(oldGs);
            }

            // Draw the axis titles.
            if (ctx.getValueAxis().getTitle().isVisible() &&
               (ctx.getValueAxis().isVisible()))
            {
                // finishLabel draws nothing when the plot area is hidden.
                finishLabel(ctx, canvas, ctx.getValueAxis());
            }

            if (ctx.getCategoryAxis().getTitle().isVisible() &&
                (ctx.getCategoryAxis().isVisible()))
            {
                finishLabel(ctx, canvas, ctx.getCategoryAxis());
            }

            if (ctx.getSeriesAxis().getTitle().isVisible() &&
                (ctx.getSeriesAxis().isVisible()))
            {
                finishLabel(ctx, canvas, ctx.getSeriesAxis());
            }

            if (ctx.getChartTitle().isVisible())
            {
                ctx.getChartTitle().draw();
            }

            if (ctx.hasDataTable())
            {
                // The table is drawn at the area's x, y and width set by layoutLabels; its height
                // is not passed.
                TextMeasure.draw(
                    canvas, ctx.getDataTable(), ctx.getDataTable().area.getX(),
                    ctx.getDataTable().area.getY(), ctx.getDataTable().area.getWidth(),
                    isInverse, false);
            }

            if (ctx.hasLegend())
            {
                GraphicsState legendGs = null;
                boolean legendRestore = false;

                // The legend uses the same render mode pattern as the axes, keyed on the legend
                // fill instead of the plot area fill.
                if (ctx.getChartArea().getFill().isVisible() &&
                    ctx.getLegend().getArea().getFill().isVisible())
                {
                    if (ctx.getCanvas().getRenderMode() != 4)
                    {
                        legendGs = ctx.getCanvas().saveState();
                        legendRestore = true;

                        ctx.getCanvas().setRenderMode(4, false);
                    }
                }

                // The branch mirrors the layout: types 48 and 45, and any per-point legend as
                // recorded in the flag stored during layout, draw for the first point.
                if ((ctx.getChartType() != 48) &&
                    (ctx.getChartType() != 45) && (!ctx.getLegend().perPoint))
                    SecondaryLayout.draw(canvas, ctx.getLegend(), isInverse, firstPoint, false);
                else
                    SecondaryLayout.drawForPoint(canvas, ctx.getLegend(), firstPoint);

                if (ctx.getChartArea().getFill().isVisible() && ctx.getLegend().getArea().getFill().isVisible() && legendRestore)
                {
                    ctx.getCanvas().restoreState(legendGs);
                }
            }
            return;
        }
    }

    /**
     * Hides the axes and clamps the elevation for pie and doughnut charts.
     */
    private static void resetRotatedLabels(LayoutContext ctx)
    {
        // Only chart types 45 and 48 change anything. The axis changes sit inside the loop over
        // the points, so with no points only the elevation clamp applies.
        switch (ctx.getChartType())
        {
            case 45:
            case 48:
            {
                for (DataPoint up : (Iterable<DataPoint>)ctx.getPoints())
                {
                    if (up.isHighlighted())
                    {
                        up.setHighlighted(true);
                    }

                    ctx.setAxesVisible(false);

                    ctx.getCategoryAxis().setVisible(false);
                    ctx.getCategoryAxis().getTitle().setText("");

                    ctx.getValueAxis().setVisible(false);
                    ctx.getValueAxis().getTitle().setText("");

                    ctx.getCategoryAxis().getMajorGridlines()
                        .setType(0);
                    ctx.getCategoryAxis().getMinorGridlines()
                        .setType(0);
                    ctx.getValueAxis().getMajorGridlines()
                        .setType(0);
                    ctx.getValueAxis().getMinorGridlines()
                        .setType(0);
                }

                // The elevation is kept in 1..90: 0 becomes 1 and 120 becomes 90.
                if (ctx.getElevation() < 1)
                {
                    ctx.setElevation(1);
                }

                if (ctx.getElevation() > 90)
                {
                    ctx.setElevation(90);
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns the four corners of the plot area with the last two swapped.
     */
    static PointF[] getRotatedCorners(LayoutContext ctx)
    {
        // The corners are returned in the order 0, 1, 3, 2, so index 2 holds corner 3 and index 3
        // holds corner 2. Callers compare indexes 0 and 1 to tell a horizontal edge from a sloped
        // one.
        PointF[] point = ShapeCorners.getCorners(ctx);
        PointF[] manyPoints = new PointF[4];

        UnitConverter.initPoints(manyPoints);

        manyPoints[0] = point[0];
        manyPoints[1] = point[1];
        manyPoints[2] = point[3];
        manyPoints[3] = point[2];

        return manyPoints;
    }

    /**
     * Returns the two plot area corners of the edge used for the series axis,
     * chosen by the rotation.
     */
    static PointF[] getEdgePoints(LayoutContext ctx)
    {
        PointF[] corners = ShapeCorners.getCorners(ctx);
        PointF[] manyPoints = new PointF[2];

        UnitConverter.initPoints(manyPoints);

        // Rotations below 180 use corners 1 and 2; rotations of 180 or more use corners 0 and 3,
        // so a rotation of 200 gives corners 0 and 3.
        if (ctx.getRotation() < 180)
        {
            manyPoints[0] = corners[1];
            manyPoints[1] = corners[2];
        }
        else
        {
            manyPoints[0] = corners[0];
            manyPoints[1] = corners[3];
        }

        return manyPoints;
    }

    /**
     * Returns the plot area corner used as anchor, chosen by the rotation.
     */
    static PointF getAnchorPoint(LayoutContext ctx)
    {
        PointF[] corners = ShapeCorners.getCorners(ctx);
        PointF node;

        // Corner 0 is used for rotations below 180 and corner 3 otherwise. It is used by the
        // inverted title and category label steps and by tryAdjustLabel.
        if (ctx.getRotation() < 180)
        {
            node = corners[0];
        }
        else
        {
            node = corners[3];
        }

        return node;
    }

    /**
     * Returns the plot area corner at which the labels of the given axis are
     * anchored, with its x position adjusted to the category axis.
     */
    static PointF pickAnchor(Series series, boolean avoid)
    {
        // The corner depends on the rotation half, on whether the alignment is 1, and on whether
        // the axis is reversed. The anchor's x is then moved by computeCategoryOffset over the
        // plot width.
        LayoutContext ctx = series.getContext();
        LayoutUtils.isInverted(ctx.getChartType());
        PointCollection points = ctx.getPoints();

        PointF[] corners = ShapeCorners.getCorners(ctx);
        PointF anchor;

        if (ctx.getRotation() < 180)
        {
            if (series.getAlignment() != 1)
            {
                if (!series.isReversed())
                {
                    anchor = corners[0];
                }
                else
                {
                    anchor = corners[3];

                    // A reversed axis with alignment 3 returns corner 2 directly unless avoid is
                    // set, which skips the category offset below. getSideAnchor passes avoid as
                    // true, so it always gets the offset corner.
                    if (!(avoid) && (series.getAlignment() == 3))
                    {
                        return corners[2];
                    }
                }
            }
            else
            {
                if (!series.isReversed())
                {
                    anchor = corners[3];
                }
                else
                {
                    anchor = corners[0];
                    if (!(avoid) && (series.getAlignment() == 3))
                    {
                        return corners[2];
                    }
                }
            }
        }
        else
        {
            if (series.getAlignment() != 1)
            {
                if (!series.isReversed())
                {
                    anchor = corners[3];
                }
                else
                {
                    anchor = corners[0];

                    if (series.getAlignment() == 3)
                    {
                        anchor = corners[0];
                    }

                    // Same early return for rotations of 180 and above, this time with corner 1.
                    if (!(avoid) && (series.getAlignment() == 3))
                    {
                        return corners[1];
                    }
                }
            }
            else
            {
                if (!series.isReversed())
                {
                    anchor = corners[0];
                }
                else
                {
                    anchor = corners[3];

                    if (series.getAlignment() == 3)
                    {
                        anchor = corners[0];
                    }

                    if (!(avoid) && (series.getAlignment() == 3))
                    {
                        return corners[1];
                    }
                }
            }
        }

        // setX changes the corner point object itself, replacing its x with the category offset
        // computed from that x over the plot width.
        anchor.setX(
            LayoutUtils.computeCategoryOffset(
            ctx.getCategoryAxis(), anchor.getX(),
            ctx.getPlotGeometry().getWidth(), false, points));

        return anchor;
    }

    /**
     * Returns the plot area corner at which the value axis labels are placed.
     */
    static PointF getSideAnchor(LayoutContext ctx)
    {
        Series catAxis = ctx.getCategoryAxis();
        Series valAxis = ctx.getValueAxis();

        // Value labels at tick label position 2 follow the category axis anchor through pickAnchor
        // with avoid set. Otherwise the corner depends on the rotation half and on crossPosition.
        if (valAxis.getTickLabelPosition() == 2)
        {
            return pickAnchor(catAxis, true);
        }

        PointF[] corners = ShapeCorners.getCorners(ctx);
        PointF anchor;

        // Below 180, crossPosition 1 picks corner 0 and any other value picks corner 2. From 180
        // up, crossPosition 2 picks corner 1 and any other value picks corner 3.
        if (ctx.getRotation() < 180)
        {
            if (valAxis.crossPosition == 1)
            {
                anchor = corners[0];
            }
            else
            {
                anchor = corners[2];
            }
        }
        else
        {
            if (valAxis.crossPosition == 2)
            {
                anchor = corners[1];
            }
            else
            {
                anchor = corners[3];
            }
        }

        return anchor;
    }

    /**
     * Draws an axis title unless the plot area is hidden; renderLabels calls it once for each axis
     * whose axis and title are both visible.
     */
    private static void finishLabel(LayoutContext ctx, Canvas2 canvas,
                                    Series series) throws Exception
    {
        if (ctx.getPlotArea().isHidden())
            return;

        series.getTitle().draw();
    }

    /**
     * Calculates the extra size of the label at a current rotation that must be
     * taken into account for positioning the label properly.
     */
    private static int computeLabelExtent(LayoutContext ctx, Size mz)
    {
        // degree folds the rotation within its 90-degree span into 0..45: 60 and 120 both give 30,
        // and 30 stays 30.
        int degree = ctx.getRotation() % 90;

        if (degree >= 45)
            degree = 90 - degree;

        int orig = 0;
        int ess = 0;

        // Quadrants 0, 3, 4, 7 and 8 take the width as the base and add the height times the sine;
        // the other quadrants swap the two. For an 80 x 20 label, rotation 30 gives 80 + 20 * 0.5
        // = 90 and rotation 120 gives 20 + 80 * 0.5 = 60.
        switch (ctx.getRotation() / 45)
        {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
            {
                orig = mz.getWidth();
                ess = mz.getHeight();

                break;
            }
            default:
            {
                orig = mz.getHeight();
                ess = mz.getWidth();

                break;
            }
        }

        // The sine term is truncated to int before it is added.
        return orig + (int)(ess *
            Math.sin((double)degree * Math.PI / 180));
    }

    /**
     * Measures the title of an axis and shrinks the bounds so that it fits.
     */
    private static void adjustLabelPosition(
            Canvas2 canvas, Series series, Bounds originalBounds,
                                    Bounds[] bb, boolean isInverse) throws Exception
    {
        // ao keeps the chart's own inversion, while isInverse is flipped for axes at position 1.
        // Such an axis title is fitted the other way round, and applyBounds receives the flipped
        // flag.
        boolean ao = isInverse;
        Size.empty();
        LayoutContext ctx = series.getContext();

        if (series.getAxisPosition() == 1)
        {
            isInverse = !isInverse;
        }

        // When the possibly flipped flag is set, the title may take up to 80% of the bounds and is
        // fitted beside the anchor corner.
        if (isInverse)
        {
            SizeF sx = new SizeF(bb[0].getWidth() * 0.8f,
                                bb[0].getHeight() * 0.8f);
            Size mz = series.getTitle().measure(sx);

            series.getTitle().getFrame().bounds.setSize(mz);

            PointF anchor = getAnchorPoint(ctx);

            if (anchor.getX() <
                ctx.getPlotGeometry().getCenterX())
            {
                // On the left, the test uses the original left edge but the shift applies to the
                // current bounds. Example: anchor x 40, original x 13 and title width 30 leave 27,
                // so the left edge moves right by 30.
                if (((int)(anchor.getX() - originalBounds.getX()) < mz.getWidth()))
                {
                    bb[0].setX(bb[0].getX() + mz.getWidth());
                    bb[0].setWidth(bb[0].getWidth() - mz.getWidth());
                }
            }
            else
            {
                // When room on the right is short, the title is placed flush with the right edge
                // and centered vertically, and the width loses the title width.
                if (((int)(bb[0].getRight() - anchor.getX()) < mz.getWidth()))
                {
                    series.getTitle().getFrame().bounds.setX(bb[0].getRight() -
                                                        mz.getWidth());
                    series.getTitle().getFrame().bounds.setY(bb[0].getY() + (bb[0].getHeight() - mz.getHeight()) / 2);

                    bb[0].setWidth(bb[0].getWidth() - mz.getWidth());
                }
            }

            ElementLayout.applyBounds(ctx, bb[0], isInverse);
        }
        else
        {
            PointF[] manyPoints = getRotatedCorners(ctx);

            // At elevation 0 the title sits LABEL_PADDING above the bottom, and the height shrinks
            // by whatever the room under corner 0 lacks. Example: bottom 282, corner y 250 and a
            // title 25 high need 28 against 32 available, so nothing changes.
            if (ctx.getElevation() == 0)
            {
                SizeF sx = new SizeF(bb[0].getWidth() * 0.8f,
                                    bb[0].getHeight() * 0.7f);
                Size mz = series.getTitle().measure(sx);

                series.getTitle().getFrame().bounds.setSize(mz);
                series.getTitle().getFrame().bounds.setY(bb[0].getBottom()
                                        - mz.getHeight() - LABEL_PADDING);

                int oneSize = bb[0].getBottom() -
                              (int)manyPoints[0].getY();

                if (oneSize < (mz.getHeight() + LABEL_PADDING))
                {
                    bb[0].setHeight(bb[0].getHeight() - ((mz.getHeight() + LABEL_PADDING) - oneSize));
                }
            }
            else if (ctx.getElevation() > 0)
            {
                if (manyPoints[0].getY() ==
                    manyPoints[1].getY())
                {
                    SizeF sx = new SizeF(bb[0].getWidth() * 0.8f,
                                        bb[0].getHeight() * 0.7f);
                    Size mz = series.getTitle().measure(sx);

                    series.getTitle().getFrame().bounds.setSize(mz);

                    // ao, the chart's own inversion, picks the base: either the current bottom, or
                    // the original bottom less 4 * LABEL_PADDING, which is 12.
                    if (ao)
                    {
                        series.getTitle().getFrame().bounds.setY(bb[0].getBottom()
                                            - mz.getHeight() - LABEL_PADDING);
                    }
                    else
                    {
                        series.getTitle().getFrame().bounds.setY(originalBounds.getBottom()
                                            - mz.getHeight() - LABEL_PADDING * 4);
                    }

                    int oneSize = bb[0].getBottom() -
                                  (int)manyPoints[0].getY();

                    if (oneSize < (mz.getHeight() + LABEL_PADDING))
                    {
                        bb[0].setHeight(bb[0].getHeight() - ((mz.getHeight() + LABEL_PADDING) - oneSize));
                    }
                }
                else
                {
                    // On a sloped edge the title is limited to 30% of the bounds, and room is
                    // taken beside the edge midpoint: on the left in quadrants 1 and 5, and on the
                    // right in quadrants 2 and 6.
                    SizeF sx = new SizeF(bb[0].getWidth() * 0.3f,
                                        bb[0].getHeight() * 0.3f);
                    Size mz = series.getTitle().measure(sx);

                    series.getTitle().getFrame().bounds.setSize(mz);

                    switch (ctx.getRotation() / 45)
                    {
                        case 1:
                        case 5:
                        {
                            if ((int)Math.abs(manyPoints[0].getX() + manyPoints[1].getX()) / 2 - bb[0].getX() <
                                            mz.getWidth())
                            {
                                int xExcess = mz.getWidth() -
                                                   (((int)Math.abs(manyPoints[0].getX() +
                                                   manyPoints[1].getX()) / 2) - bb[0].getX());

                                bb[0].setX(bb[0].getX() + xExcess);
                                bb[0].setWidth(bb[0].getWidth() - xExcess);
                            }

                            break;
                        }
                        case 2:
                        case 6:
                        {
                            if (bb[0].getRight() -
                                ((int)Math.abs(manyPoints[0].getX() + manyPoints[1].getX()) / 2) < mz.getWidth())
                            {
                                int xExcess = mz.getWidth() -
                                                   (bb[0].getRight() -
                                                   ((int)Math.abs(manyPoints[0].getX() + manyPoints[1].getX()) / 2));

                                bb[0].setWidth(bb[0].getWidth() - xExcess);
                            }

                            break;
                        }
                    }

                    // The test uses the title height alone, but the shrink is computed against the
                    // title height plus LABEL_PADDING, so it is LABEL_PADDING larger than the
                    // shortfall tested.
                    if (bb[0].getBottom() - ((int)Math.abs(manyPoints[0].getY() + manyPoints[1].getY()) / 2) < mz.getHeight())
                    {
                        bb[0].setHeight(bb[0].getHeight() - ((mz.getHeight() + LABEL_PADDING) - (bb[0].getBottom() -
                            ((int)Math.abs(manyPoints[0].getY() + manyPoints[1].getY()) / 2))));
                    }
                }
            }

            ElementLayout.applyBounds(ctx, bb[0], isInverse);
        }
    }

    /**
     * Measures the series axis title and keeps it inside the bounds.
     */
    private static void clampLabelBounds(Canvas2 canvas,
                                    Series series, Bounds[] bb) throws Exception
    {
        // An empty rectangle is left alone, and the title is left untouched.
        if (UnitConverter.isEmpty(bb[0]))
        {
            return;
        }

        Size.empty();
        LayoutContext ctx = series.getContext();
        PointF[] manyPoints = getEdgePoints(ctx);

        // At elevation 0 the title goes LABEL_PADDING above the bottom. A manual inner area grows
        // by the room missing under the edge; other areas shrink by it.
        if (ctx.getElevation() == 0)
        {
            SizeF sx = new SizeF((bb[0].getWidth() * 0.8f),
                                (bb[0].getHeight() * 0.7f));

            Size mz = series.getTitle().measure(sx);

            series.getTitle().getFrame().bounds.setSize(mz);
            series.getTitle().getFrame().bounds.setY(bb[0].getBottom() -
                                                mz.getHeight() - LABEL_PADDING);

            if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
            {
                int oneSize = bb[0].getBottom() -
                              (int)manyPoints[0].getY();

                if (oneSize < (mz.getHeight() + LABEL_PADDING))
                {
                    bb[0].setHeight(bb[0].getHeight() + (mz.getHeight() + LABEL_PADDING) - oneSize);
                }
            }
            else
            {
                int oneSize = bb[0].getBottom() -
                              (int)manyPoints[0].getY();

                if (oneSize < mz.getHeight() + LABEL_PADDING)
                {
                    bb[0].setHeight(bb[0].getHeight() - ((mz.getHeight() + LABEL_PADDING) - oneSize));
                }
            }
        }

        if (ctx.getElevation() > 0)
        {
            // A horizontal edge at positive elevation goes through the same steps as elevation 0.
            if (manyPoints[0].getY() ==
                manyPoints[1].getY())
            {
                SizeF sx = new SizeF(
                    (bb[0].getWidth() * 0.8f),
                    (bb[0].getHeight() * 0.7f));

                Size mz = series.getTitle().measure(sx);
                int oneSize = 0;
                series.getTitle().getFrame().bounds.setSize(mz);

                series.getTitle().getFrame().bounds.setY(bb[0].getBottom() -
                                                    mz.getHeight() - LABEL_PADDING);

                if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                {
                    oneSize = bb[0].getBottom() -
                              (int)manyPoints[0].getY();

                    if (oneSize < mz.getHeight() + LABEL_PADDING)
                    {
                        bb[0].setHeight(bb[0].getHeight() + (mz.getHeight() + LABEL_PADDING) -
                                oneSize);
                    }
                }
                else
                {
                    oneSize = bb[0].getBottom() -
                              (int)manyPoints[0].getY();

                    if (oneSize < mz.getHeight() + LABEL_PADDING)
                    {
                        bb[0].setHeight(bb[0].getHeight() - ((mz.getHeight() + LABEL_PADDING) - oneSize));
                    }
                }
            }
            else
            {
                // A sloped edge limits the title to 30% of the bounds and takes room right of the
                // edge midpoint in quadrants 0, 4 and 8 and left of it in 3 and 7, the same pairs
                // layoutLabels uses for series labels.
                SizeF sx = new SizeF(
                    (bb[0].getWidth() * 0.3f),
                    (bb[0].getHeight() * 0.3f));

                Size mz = series.getTitle().measure(sx);

                series.getTitle().getFrame().bounds.setSize(mz);

                switch (ctx.getRotation() / 45)
                {
                    case 0:
                    case 4:
                    case 8:
                    {
                        if (bb[0].getRight() -
                            ((int)Math.abs(manyPoints[0].getX() +
                             manyPoints[1].getX()) / 2) < mz.getWidth())
                        {
                            int xExcess = mz.getWidth() - (bb[0].getRight() -
                                                             ((int)Math.abs(manyPoints[0].getX() +
                                                              manyPoints[1].getX()) / 2));

                            if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                            {
                                bb[0].setWidth(bb[0].getWidth() + xExcess);
                            }
                            else
                            {
                                bb[0].setWidth(bb[0].getWidth() - xExcess);
                            }
                        }
                        break;
                    }
                    case 3:
                    case 7:
                    {
                        if ((int)Math.abs(manyPoints[0].getX() + manyPoints[1].getX()) / 2 - bb[0].getX() <
                                        mz.getWidth())
                        {
                            int xExcess = mz.getWidth() -
                                                   (((int)Math.abs(manyPoints[0].getX() +
                                                   manyPoints[1].getX()) / 2) - bb[0].getX());

                            if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                            {
                                bb[0].setX(bb[0].getX() - xExcess);
                                bb[0].setWidth(bb[0].getWidth() + xExcess);
                            }
                            else
                            {
                                bb[0].setX(bb[0].getX() + xExcess);
                                bb[0].setWidth(bb[0].getWidth() - xExcess);
                            }
                        }

                        break;
                    }
                }

                if (bb[0].getBottom() - ((int)Math.abs(manyPoints[0].getY() + manyPoints[1].getY()) / 2) < mz.getHeight())
                {
                    if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                    {
                        bb[0].setHeight(bb[0].getHeight() + ((mz.getHeight() + LABEL_PADDING) -
                                            (bb[0].getBottom() -
                                                 ((int)Math.abs(manyPoints[0].getY() + manyPoints[1].getY()) / 2))));
                    }
                    else
                    {
                        bb[0].setHeight(bb[0].getHeight() - ((mz.getHeight() + LABEL_PADDING) -
                                        (bb[0].getBottom() - ((int)Math.abs(manyPoints[0].getY() + manyPoints[1].getY()) / 2))));
                    }
                }
            }

            // The bounds are applied only on the positive-elevation path.
            if (ctx.getPlotArea().isAutoLayout() || (!ctx.isInnerLayout()))
            {
                ElementLayout.applyBounds(ctx, bb[0], false);
            }
        }
        else
        {
            series.getTitle().setText("");
        }
    }

    /**
     * Places the title box of an axis next to its labels.
     */
    private static void placeLabelBox(Series series, Bounds bounds,
                                        boolean isInverse, Size title, Size categorySize, int margin)
    {
        // An axis at position 1 uses the value label size and is placed the other way round. Any
        // other axis uses categorySize, widened by margin when its labels are not at position 3.
        // That widening changes categorySize itself, so each call that takes this branch adds the
        // margin again.
        boolean inverted = isInverse;
        Size.empty();
        LayoutContext ctx = series.getContext();
        Size labelSize = null;

        if (series.getAxisPosition() == 1)
        {
            labelSize = title;
            inverted = !isInverse;
        }
        else
        {
            labelSize = categorySize;

            if (series.getTickLabelPosition() != 3)
            {
                labelSize.setWidth(labelSize.getWidth() + margin);
            }
        }

        if (inverted)
        {
            Size axisW = series.getTitle().getFrame().bounds.getSize();
            PointF anchor = getAnchorPoint(ctx);

            // Left of the plot center, the title goes left of the anchor, beyond the labels unless
            // they are at position 3.
            if (anchor.getX() <
                ctx.getPlotGeometry().getCenterX())
            {
                series.getTitle().getFrame().bounds.setX(series.getTickLabelPosition() == 3 ?
                                        (int)(anchor.getX() - axisW.getWidth()) : (int)(anchor.getX() - labelSize.getWidth() -
                                        axisW.getWidth()));

                // y centers the title on the plot height above the anchor: anchor y 300, plot
                // height 200 and a title 20 high give 300 - 100 - 10 = 190.
                series.getTitle().getFrame().bounds.setY((int)
                                (anchor.getY() - (ctx.getPlotGeometry().getHeight() /
                                2.0f) - (axisW.getHeight()) / 2));
            }
            else
            {
                // When the title does not fit between the anchor and the right edge, the method
                // returns and the title keeps whatever frame position it had.
                if ((int)(bounds.getRight() - anchor.getX()) < axisW.getWidth())
                    return;

                series.getTitle().getFrame().bounds.setX(series.getTickLabelPosition() == 3 ?
                                            (int)anchor.getX() : (int)(anchor.getX() + labelSize.getWidth()));

                series.getTitle().getFrame().bounds.setY((int)
                                  (anchor.getY() - (ctx.getPlotGeometry().getHeight() / 2.0f) - (axisW.getHeight()) / 2));
            }
        }
        else
        {
            PointF[] manyPoints = getRotatedCorners(ctx);

            // Non-inverted titles are centered on a horizontal edge at non-negative elevation; a
            // sloped edge puts them beside its midpoint.
            if (manyPoints[0].getY() == manyPoints[1].getY())
            {
                // Center the title on the edge.
                if (ctx.getElevation() >= 0)
                {
                    series.getTitle().getFrame().bounds.setX(
                            (int)((manyPoints[0].getX() +
                             manyPoints[1].getX()) / 2 - series.getTitle().getFrame().bounds.getWidth() / 2));
                }
            }
            else
            {
                float rad1 = (manyPoints[0].getX() >=
                       manyPoints[1].getX()) ? manyPoints[1].getX() :
                                manyPoints[0].getX();

                float rad2 = (manyPoints[0].getX() >=
                       manyPoints[1].getX()) ? manyPoints[0].getX() :
                                manyPoints[1].getX();

                // Rotations in 45..89 and 225..269 put the title left of the midpoint by its width
                // plus the label extent; all other rotations put it right of the midpoint by the
                // extent.
                if (ctx.getRotation() >= 45 && ctx.getRotation() < 90
                        || ctx.getRotation() >= 225 && ctx.getRotation() < 270)
                {
                    series.getTitle().getFrame().bounds.setX((int)
                                (Math.abs(manyPoints[0].getX() + manyPoints[1].getX()) / 2.0f -
                                series.getTitle().getFrame().bounds.getWidth() - computeLabelExtent(ctx, labelSize)));
                }
                else
                {
                    series.getTitle().getFrame().bounds.setX((int)
                                    (Math.abs(manyPoints[0].getX() + manyPoints[1].getX()) / 2.0f +
                                    computeLabelExtent(ctx, labelSize)));
                }

                series.getTitle().getFrame().bounds.setY((int)
                                    (Math.abs(manyPoints[0].getY() + manyPoints[1].getY()) / 2.0f));
            }
        }
    }

    /**
     * Fills the series axis labels from the points and sets its scale.
     */
    private static void fillLabelPoints(LayoutContext ctx)
    {
        // Appends every point's labels to the series axis labels without clearing them first, so
        // each call adds to the list.
        Series catAxis = ctx.getSeriesAxis();
        ArrayList points = ctx.getSeriesAxis().labels;

        List dij;
        PointCollection points1 =
            ctx.getPoints();

        dij = points1.getPointList();

        for (int i1 = 0; i1 < dij.size(); ++i1)
        {
            ContinuationWriter.addAll(points, ((DataPoint)dij.get(i1)).getLabels());
        }

        // The scale runs from 0 to the point count, with the default major unit and a minor unit
        // of half that: 5 points give a maximum of 5.
        catAxis.setMin(0.0);
        catAxis.setMax((double)dij.size());
        catAxis.setMajorUnit((double)catAxis.getDefaultMajorUnit());
        catAxis.setMinorUnit(catAxis.getMajorUnit() / 2.0);
    }

    /**
     * Sets the gap depth to 20 for chart types 4 and 5, the two types whose segments get an
     * explicit flag in renderLabels; all other types keep their gap depth.
     */
    private static void applyDefaultSpacing(LayoutContext ctx)
    {
        if (ctx.getChartType() == 4 || ctx.getChartType() == 5)
        {
            ctx.setGapDepth(20);
        }
    }

    /**
     * Tries to make room for the value axis labels by growing the bounds.
     *
     * @return true if the bounds had to be clamped to the chart, false otherwise.
     */
    private static boolean tryAdjustLabel(LayoutContext ctx, Bounds[] bb,
                                        Bounds originalBounds,
                                        PointCollection points, boolean isInverse, boolean hasOverlap,
                                        int quadrant, boolean force) throws Exception
    {
        // Follows the value axis section of layoutLabels, but anchors at getAnchorPoint and
        // changes the bounds only for a manual inner area. Each grow step either clamps to the
        // chart and returns true at once or, when force is false, is reverted to originalBounds
        // before the next step.
        Size title = MarkerLayout.measureValueLabels(
            ctx.getCanvas(), ctx.getValueAxis(),
            points.getSeriesAt(0), isInverse);

        if (!UnitConverter.isEmpty(bb[0]) &&
            (ctx.getValueAxis().getTickLabelPosition() != 3) &&
            (ctx.getValueAxis().isVisible()))
        {
            LayoutUtils.alignAxes(
                ctx.getValueAxis(), ctx.getCategoryAxis(), points, ctx);

            if (!isInverse)
            {
                PointF anchor = getAnchorPoint(ctx);

                if (anchor.getX() <
                    ctx.getPlotGeometry().getCenterX())
                {
                    int axisOffset = 0;
                    axisOffset = (int)(anchor.getX() - bb[0].getX());

                    if (!hasOverlap)
                    {
                        axisOffset -= (ctx.getValueAxis().getTitle().getFrame()
                            .bounds.getSize()).getWidth();
                    }

                    // Enough room for the labels?
                    int separation = (title).getWidth();

                    if (ctx.hasDataTable())
                    {
                        separation -= (ctx.getDataTable().getHeaderSize()).getWidth();
                    }

                    if (axisOffset < separation)
                    {
                        if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                        {
                            bb[0].setX(bb[0].getX() - separation);
                            bb[0].setWidth(bb[0].getWidth() + separation);

                            // Example: a left edge of 20 and a separation of 45 give -25, so the
                            // left edge becomes 0 and the width becomes the original width plus
                            // the original x.
                            if (bb[0].getX() < 0)
                            {
                                bb[0].setX(0);
                                bb[0].setWidth(originalBounds.getWidth() +
                                        originalBounds.getX());

                                return true;
                            }
                            else
                            {
                                if (!force)
                                {
                                    bb[0] = originalBounds;
                                }
                            }
                        }
                    }
                }
                else
                {
                    if ((int)(bb[0].getRight() - anchor.getX()) < title.getWidth())
                    {
                        if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                        {
                            bb[0].setWidth(bb[0].getWidth() + title.getWidth());

                            // Growth past the chart width is cut back so the bounds end at the
                            // chart's right edge.
                            if (bb[0].getRight() > ctx.getWidth())
                            {
                                bb[0].setWidth(ctx.getWidth() -
                                            bb[0].getX());

                                return true;
                            }
                            else
                            {
                                if (!force)
                                {
                                    bb[0] = originalBounds;
                                }
                            }
                        }
                    }
                }

                // The vertical steps match those in layoutLabels; each one clamps to the chart
                // height or to the top of the chart.
                if (ctx.getElevation() >= 0)
                {
                    switch (quadrant)
                    {
                        case 1:
                        case 2:
                        case 5:
                        case 6:
                        {
                            if (bb[0].getBottom() - anchor.getY() <
                                            (title.getHeight()) / 2)
                            {
                                if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                                {
                                    bb[0].setHeight(bb[0].getHeight() + (title.getHeight()) / 2);

                                    if (bb[0].getBottom() > ctx.getHeight())
                                    {
                                        bb[0].setHeight(ctx.getHeight() -
                                                    bb[0].getY());

                                        return true;
                                    }
                                    else
                                    {
                                        if (!force)
                                        {
                                            bb[0] = originalBounds;
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                else
                {
                    if (anchor.getY() - ctx.getPlotGeometry().getHeight() -
                        bb[0].getY() < (title.getHeight()) / 2)
                    {
                        if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                        {
                            bb[0].setY(bb[0].getY() - (title.getHeight()) / 2);

                            if (bb[0].getY() < 0)
                            {
                                bb[0].setY(0);
                                bb[0].setHeight(
                                    originalBounds.getHeight() +
                                    originalBounds.getY());

                                return true;
                            }
                            else
                            {
                                if (!force)
                                {
                                    bb[0] = originalBounds;
                                }
                            }
                        }
                    }

                    // For negative elevation the height grows by half a label height, whatever the
                    // result of the top test.
                    if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                    {
                        bb[0].setHeight(bb[0].getHeight() + (title.getHeight()) / 2);

                        if (bb[0].getBottom() > ctx.getHeight())
                        {
                            bb[0].setHeight(ctx.getHeight() -
                                        bb[0].getY());
                            return true;
                        }
                        else
                        {
                            if (!force)
                            {
                                bb[0] = originalBounds;
                            }
                        }
                    }
                }
            }
            else
            {
                // Inverted charts follow the crossPosition checks of layoutLabels under the same
                // clamp-or-revert rule.
                PointF[] manyPoints = getRotatedCorners(ctx);
                int oneSize = title.getHeight();

                if (ctx.getValueAxis().crossPosition == 1)
                {
                    if ((bb[0].getBottom() - (int)manyPoints[0].getY()) < oneSize)
                    {
                        if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                        {
                            bb[0].setHeight(bb[0].getHeight() + (oneSize - (bb[0].getBottom() - (int)manyPoints[0].getY())));

                            if (bb[0].getBottom() > ctx.getHeight())
                            {
                                bb[0].setHeight(ctx.getHeight() - bb[0].getY());

                                return true;
                            }
                            else
                            {
                                if (!force)
                                {
                                    bb[0] = originalBounds;
                                }
                            }
                        }
                    }
                }
                else if (ctx.getValueAxis().crossPosition == 2)
                {
                    float xAxisY = ctx.getPlotGeometry().getHeight();

                    if ((int)(manyPoints[2].getY() - xAxisY) - bb[0].getTop() < oneSize)
                    {
                        int tmp = oneSize -
                                  ((int)(manyPoints[2].getY() - xAxisY) - bb[0].getTop());

                        if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                        {
                            bb[0].setY(bb[0].getY() - tmp);
                            bb[0].setHeight(bb[0].getHeight() + tmp);

                            if (bb[0].getY() < 0)
                            {
                                bb[0].setY(0);
                                bb[0].setHeight(
                                    originalBounds.getHeight() + originalBounds
                                        .getY());

                                return true;
                            }
                            else
                            {
                                if (!force)
                                {
                                    bb[0] = originalBounds;
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Tries to make room for the category axis labels by growing the bounds.
     *
     * @return true if the bounds had to be clamped to the chart, false otherwise.
     */
    private static boolean tryAdjustLabelWithMargin(
                                        LayoutContext ctx, Bounds[] bb, Bounds originalBounds,
                                        PointCollection points, boolean isInverse, boolean hasOverlap,
                                        int quadrant, int seriesCount, boolean valid, Size title2, int margin2)
                                        throws Exception
    {
        // valid plays the part of force: when it is false, in-range growth is reverted. The
        // quadrant pairs and checks follow the category section of layoutLabels.
        if (ctx.getCategoryAxis().getTickLabelPosition() != 3 &&
            (ctx.getCategoryAxis().isVisible()))
        {
            Size edgeExtent = new Size(0, 0);

            if (ctx.getCategoryAxis().getTitle().isVisible())
            {
                edgeExtent = ctx.getCategoryAxis().getTitle().getFrame()
                    .bounds.getSize();
            }

            if (!isInverse)
            {
                PointF[] manyPoints = getRotatedCorners(ctx);
                int oneAnchor = 0;

                if (manyPoints[0].getY() <
                    manyPoints[1].getY())
                    oneAnchor = 1;

                float oneMarker = Math.abs((manyPoints[1].getY() -
                    manyPoints[0].getY()) / seriesCount);

                int oneSize = title2.getHeight() + margin2;

                if (ctx.getElevation() >= 0)
                {
                    // Horizontal...
                    if (manyPoints[0].getY() ==
                        manyPoints[1].getY())
                    {
                        // Do we need to expand the bounds?
                        if ((bb[0].getBottom() -
                            edgeExtent.getHeight() -
                            (int)manyPoints[0].getY()) <
                            oneSize)
                        {
                            if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                            {
                                bb[0].setHeight(bb[0].getHeight() + (oneSize - (bb[0].getBottom() -
                                        edgeExtent.getHeight() - (int)manyPoints[0].getY())));

                                if (bb[0].getBottom() > ctx.getHeight())
                                {
                                    bb[0].setHeight(ctx.getHeight() - bb[0].getY());
                                    return true;
                                }
                                else
                                {
                                    if (!valid)
                                    {
                                        bb[0] = originalBounds;
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        // calcSize is title2 itself, so the margin is added to the caller's size
                        // object.
                        Size calcSize = title2;

                        if (ctx.getCategoryAxis().getTickLabelPosition() != 3)
                        {
                            calcSize.setWidth(calcSize.getWidth() + margin2);
                        }

                        int totalSize = edgeExtent.getWidth() + computeLabelExtent(ctx, calcSize);

                        switch (quadrant)
                        {
                            case 1:
                            case 5:
                            {
                                if ((int)Math.abs(manyPoints[0].getX() + manyPoints[1].getX()) / 2 - bb[0].getX() < totalSize)
                                {
                                    int tmp = totalSize -
                                              (((int)Math.abs(manyPoints[0].getX() +
                                              manyPoints[1].getX()) / 2) - bb[0].getX());

                                    if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                                    {
                                        bb[0].setX(bb[0].getX() - tmp);
                                        bb[0].setWidth(bb[0].getWidth() + tmp);

                                        if (bb[0].getX() < 0)
                                        {
                                            bb[0].setX(0);
                                            bb[0].setWidth(originalBounds.getWidth() +
                                                    originalBounds.getX());

                                            return true;
                                        }
                                        else
                                        {
                                            if (!valid)
                                            {
                                                bb[0] = originalBounds;
                                            }
                                        }
                                    }
                                }

                                break;
                            }
                            case 2:
                            case 6:
                            {
                                if (bb[0].getRight() -
                                    (int)Math.abs(manyPoints[0].getX() +
                                                  manyPoints[1].getX()) / 2 < totalSize)
                                {
                                    int tmp = totalSize -
                                              (bb[0].getRight() -
                                              (int)Math.abs(manyPoints[0].getX() +
                                              manyPoints[1].getX()) / 2);

                                    if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                                    {
                                        bb[0].setWidth(bb[0].getWidth() + tmp);

                                        if (bb[0].getRight() > ctx.getWidth())
                                        {
                                            bb[0].setWidth(ctx.getWidth() -
                                                        bb[0].getX());
                                            return true;
                                        }
                                        else
                                        {
                                            if (!valid)
                                            {
                                                bb[0] = originalBounds;
                                            }
                                        }
                                    }
                                }

                                break;
                            }
                        }

                        float tmpY = oneMarker *
                            (float)Math.sin((double)ctx.getElevation() * Math.PI / 180);

                        if ((int)(bb[0].getBottom() - manyPoints[oneAnchor].getY() + tmpY) < title2.getHeight())
                        {
                            if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                            {
                                bb[0].setHeight(bb[0].getHeight() + (title2.getHeight() -
                                    (int)(bb[0].getBottom() - manyPoints[oneAnchor].getY() + tmpY)));

                                if (bb[0].getBottom() > ctx.getHeight())
                                {
                                    bb[0].setHeight(ctx.getHeight() - bb[0].getY());
                                    return true;
                                }
                                else
                                {
                                    if (!valid)
                                    {
                                        bb[0] = originalBounds;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                PointF anchor = getAnchorPoint(ctx);
                int oneSize = title2.getWidth() + margin2;

                if ((int)(anchor.getX() - bb[0].getX()) < oneSize)
                {
                    if (!ctx.getPlotArea().isAutoLayout() && (ctx.isInnerLayout()))
                    {
                        bb[0].setX(bb[0].getX() - oneSize);
                        bb[0].setWidth(bb[0].getWidth() + oneSize);

                        // When growth passes the left chart edge, the bounds are clamped to x 0
                        // and tryAdjustLabel runs again with force set on the clamped bounds, so
                        // its growth is kept. true is returned whatever that call returns.
                        if (bb[0].getX() < 0)
                        {
                            bb[0].setX(0);
                            bb[0].setWidth(originalBounds.getWidth() +
                                        originalBounds.getX());

                            tryAdjustLabel(ctx, bb, originalBounds, points,
                                isInverse, hasOverlap, quadrant, true);
                            return true;
                        }

                        if (!valid)
                        {
                            bb[0] = originalBounds;
                        }
                    }
                }
            }
        }

        // false means no step clamped; with valid false the bounds then end as originalBounds or
        // unchanged.
        return false;
    }
}
