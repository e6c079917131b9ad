/*
 * Lays out chart legends: it measures label text, sizes the legend box, places it against the
 * chart area while shrinking the plot area, and then positions each entry's symbol and text in
 * rows. The state shared by the methods is the wall layout's labelWriter.defaultFill outline. The
 * placement methods (measureLegendPlacement, placeLegend, updateLegendBounds, layoutLegend) write
 * that box, and the drawing methods (layoutSeriesLabels, layoutCategoryLabels) read it as the area
 * to fill, so placement has to run first. There are two paths. The per-point path sizes with
 * computeAreaSize and draws with layoutSeriesLabels, one entry per point of a group. The entry
 * path sizes with computeLegendSize and draws with layoutCategoryLabels over the wall layout's
 * entries. computeLegendSize and updateLegendBounds also set the wall layout's reversed flag,
 * which layoutCategoryLabels passes to orderSeriesGroups to decide entry order.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.shapes.export.rendering.drawables.DrawableList;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.interop.BitOps;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.interop.ChartLayoutBase;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.system.BinaryUtil;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.system.BoundsChecker;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.system.HexFormatter;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.system.MathHelper;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.system.NumberConverter;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.system.layout.BaseRenderer;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.IntPoint;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.system.layout.IntSize;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Outline;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.drawing.geometry.Path2;

/**
 * All layout work is done by static methods, and the class declares no instance fields, so the
 * copy, clone and equality members below operate on an object with nothing of its own to carry.
 */
class ChartLayoutHelper extends ChartLayoutBase
{
    /**
     * Inner margin of the per-point legend box: it is subtracted once from the usable width and
     * twice from the height, and it is added before the first entry's x position.
     */
    static int padding = 4;
    /**
     * Fraction of a row's height given to a marker, so (1 - sizeFactor), which is 0.6 here, is how
     * far a symbol may overhang a row. Some lines read ChartDefaults.sizeFactor instead; that is a
     * separate field, so check which one a line uses before changing either.
     */
    static float sizeFactor = 0.4f;

    public ChartLayoutHelper()
    {
    }

    /**
     * Returns the widest and the tallest series name measured in the scaled label font, tracking
     * each axis separately, so the two maxima can come from different names: names measuring 30x12
     * and 20x14 give 30x14. With no series the result stays 0x0.
     */
    private static SizeF measureDataLabels(ChartLayout chLayout)
    {
        ItemList<ChartGroup> chGroups = chLayout.getAllSeries();
        SizeF maxLabelSize = new SizeF(0, 0);
        SizeF labelSize = new SizeF();
        // One renderer built from an Anchor(1, 1) format does every measurement in the loop.
        BaseRenderer treg =
            BaseRenderer.fromFormat(new Anchor(1, 1));
        for (int i = 0; i < chGroups.size(); i++)
        {
            // Each measurement is copied into the single reused labelSize before it is compared
            // with the running maxima.
            treg.measureString(chGroups.get_Item(i).getName(), chLayout.getWallLayout().getLabelFontScaled()).copyTo(labelSize);
            if (maxLabelSize.getWidth() < labelSize.getWidth())
                maxLabelSize.setWidth(labelSize.getWidth());
            if (maxLabelSize.getHeight() < labelSize.getHeight())
                maxLabelSize.setHeight(labelSize.getHeight());
        }
        return maxLabelSize;
    }

    /**
     * Stops at the first group that is a line type and whose series marker fill has a fill type
     * other than 0; an empty list gives false.
     */
    private static boolean hasFilledSeries(ItemList<ChartGroup> chGroups)
    {
        boolean found = false;
        for (int i = 0; i < chGroups.size(); i++)
        {
            ChartGroup cg = chGroups.get_Item(i);
            // Both conditions must hold, so a filled series of a non-line type does not count.
            if (cg.getSeries().getSeriesFormat().getMarkerFill().getFillFormat().getFillType() != 0 && AxisTypes.isLineType(cg.getSeries().getType()))
            {
                found = true;
                break;
            }

        }
        return found;
    }

    /**
     * Builds a symbol cell from the tallest series name: the height is that label height and the
     * width is the height times ChartDefaults.sizeFactor. If any filled line series exists, the
     * width is replaced by ChartDefaults.defaultLabelSize.
     */
    static SizeF getAxisLabelSize(ChartLayout chLayout)
    {
        // The measurement is copied so later changes to lm cannot affect anything
        // measureDataLabels returned.
        SizeF lm = measureDataLabels(chLayout).copy();
        float ltx = lm.getHeight() * ChartDefaults.sizeFactor;
        float lty = lm.getHeight();
        if (hasFilledSeries(chLayout.getAllSeries()))
        {
            ltx = ChartDefaults.defaultLabelSize;
        }

        return new SizeF(ltx, lty);
    }

    /**
     * Re-centres an auto-placed legend box along the wall's edge while keeping its size. Top and
     * bottom centre the box horizontally, left and right centre it vertically, and other positions
     * leave it where it is. For example, a wall at x=10 and 400 wide with a 100-wide legend gives
     * x = 10 + 150 = 160.
     */
    static void layoutLegend(Outline wallBounds, ChartLayout chLayout)
    {
        if (!chLayout.getChart().hasLegend())
            return;
        ColorResolver labelWriter = chLayout.getWallLayout().labelWriter;

        // ls holds the same width and height as labelW and labelH, read before defaultFill is
        // replaced at the end.
        IntSize ls = labelWriter.defaultFill.getBounds().copy();
        ChartLegend legend = chLayout.getChart().getLegend();
        int wallW = wallBounds.getWidth();
        int wallH = wallBounds.getHeight();

        // When both X and Y are valid, the legend has an explicit position and is left untouched;
        // it is centred only if at least one coordinate is invalid.
        if (!BoundsChecker.isInvalid(legend.getX()) && !BoundsChecker.isInvalid(legend.getY()))
        {
            return;
        }

        int labelX = labelWriter.defaultFill.getX();
        int labelY = labelWriter.defaultFill.getY();
        int labelW = labelWriter.defaultFill.getWidth();
        int labelH = labelWriter.defaultFill.getHeight();

        // Only one coordinate changes in each case, and the other keeps the box's current value.
        switch (legend.getPosition())
        {
            case 0: // bottom
                // Integer division: a wall 401 wide and a box 100 wide give an offset of 150.
                labelX = wallBounds.getX() + (wallW - ls.getWidth()) / 2;
                break;
            case 3: // top
                labelX = wallBounds.getX() + (wallW - ls.getWidth()) / 2;
                break;
            case 1: // left
                // The vertical counterpart: a wall at y=0 and 300 high with a 60-high box gives y
                // = 120.
                labelY = wallBounds.getY() + (wallH - ls.getHeight()) / 2;
                break;
            case 2: // right
                labelY = wallBounds.getY() + (wallH - ls.getHeight()) / 2;
                break;
            default:
                break;
        }
        // A new Outline is assigned rather than the old one being edited, so anything holding the
        // previous outline still sees the old bounds.
        labelWriter.defaultFill = new Outline(labelX, labelY, labelW, labelH);
    }


    /**
     * Places a legend symbol inside bounds by series type. A bubble series gets a square of side
     * bounds.width as its clip and applied path. Any other non-line series gets the same square as
     * its bounds and label bounds. A line series gets a mid-height line when its fill type is
     * neither 0 nor -1, and a centred marker whose size is capped.
     */
    static void layoutBubbleLabel(Rect bounds, ChartGroup cgroup, SeriesPointFormat point)
    {
        if (AxisTypes.isChartTypeBubble(cgroup.getSeries().getType()))
        {
            float wd = bounds.getWidth();
            // The square is vertically centred on bounds, so if bounds is 20 wide and 10 high the
            // offset is (10 - 20) / 2 = -5 and the square sticks out 5 above and below.
            Rect tmpSize = new Rect(bounds.getX(), bounds.getY() + ((bounds.getHeight() - wd) / 2), wd, wd);
            Path2 path = new Path2();
            path.addRect(tmpSize.toRectangle());
            cgroup.setClipPath(path);
            cgroup.applyPath(path);
        }
        else if (!AxisTypes.isLineType(cgroup.getSeries().getType()))
        {
            float wd = bounds.getWidth();

            Rect tmpSize = new Rect(bounds.getX(), bounds.getY() + ((bounds.getHeight() - wd) / 2), wd, wd);
            // With exactly one series in the layout the square goes onto the point argument;
            // otherwise it goes onto the whole group. Point is read only in this branch.
            if (cgroup.getLayout().getAllSeries().size() == 1)
            {
                point.setBounds(tmpSize.toRectangle());
                point.setLabelBounds(tmpSize.toRectangle());
            }
            else
            {
                cgroup.setLabelBounds(tmpSize.toRectangle());
                cgroup.setBounds(tmpSize.toRectangle());
            }
        }
        else
        {

            // Fill types 0 and -1 both suppress the horizontal line; the marker below is handled
            // independently of this test.
            if (cgroup.getSeries().getSeriesFormat().getMarkerFill().getFillFormat().getFillType() != 0 && cgroup.getSeries().getSeriesFormat().getMarkerFill().getFillFormat().getFillType() != -1)
            {
                //draw line
                cgroup.drawLine(new FloatPoint(bounds.getX(), bounds.getY() + bounds.getHeight() / 2), new FloatPoint(bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight() / 2));
            }
            if (cgroup.getSeries().getMarker() != null)
            {

                float x = bounds.getX() + (bounds.getWidth() / 2);
                float y = bounds.getY() + (bounds.getHeight() / 2);
                // The cap is the row height times ChartDefaults.sizeFactor. A marker above the cap
                // is clamped down to it, and a smaller marker keeps its own size.
                float size = bounds.getHeight() * ChartDefaults.sizeFactor;
                float markerSize = cgroup.getSeries().getMarker().getSize();
                if (markerSize > size)
                    markerSize = size;

                // The marker is centred in bounds; unlike layoutPointLabel, an oversized marker is
                // clamped rather than scaled up.
                cgroup.getPointMarker().setPosition(x, y, markerSize);
            }
        }
    }

    /**
     * Returns true only when the chart has exactly one series, that series has no trend lines, its
     * type appears in the supported list, and either its vary-colours flag is set or its points
     * differ in style.
     */
    static boolean supportsVaryColors(Chart chart)
    {
        // Two or more series, or none, rule out varied colours before anything else is inspected.
        if (chart.getSeriesGroup().getSeriesList().size() != 1)
            return false;
        // Skip chart which has trendline series
        if (chart.getSeriesGroup().getSeriesList().getItem(0).getTrendLines() != null &&
            chart.getSeriesGroup().getSeriesList().getItem(0).getTrendLines().getCount() > 0)
            return false;

        ChartSeries2 series = (ChartSeries2) chart.getSeriesGroup().getSeriesList().getItem(0);

        // Membership is found by a linear scan, so the order of the type codes does not matter.
        int[] supportedChartTypes = new int[]{0, 2, 6, 5, 3, 4, 1, 34, 32, 37, 33, 35, 19, 21, 24, 25, 20, 23, 22, 53, 54,
            55, 56, 57, 70, 72, 71, 68, 69, 7, 9, 38, 40, 39, 10, 8, 11, 13, 12, 41, 43, 42, 14, 15, 17, 44, 46, 45, 18, 16};
        int ind;
        for (ind = 0; ind < supportedChartTypes.length; ind++)
        {
            if (series.getType() == supportedChartTypes[ind])
                break;
        }
        // The loop leaves ind equal to the array length only when no code matched.
        if (ind == supportedChartTypes.length)
            return false;

        PointList points = series.getPointList();
        // The flag wins without looking at the points; with the flag off and no points the result
        // is false.
        if (series.isColorVaried())
        {
            return true;
        }
        else if (points.size() > 0 && !allPointsSameStyle(points))
        {
            return true;
        }
        return false;
    }

    /**
     * Compares every point from index 1 onward with point 0 and returns false at the first
     * difference. Zero or one point gives true.
     */
    private static boolean allPointsSameStyle(PointList points)
    {
        boolean result;
        for (int i = 1; i < points.size(); i++)
        {
            // Four properties must all match: series format, marker format (both via equals),
            // marker size within tolerance, and marker symbol.
            result = points.getItem(0).getSeriesFormat().equals(points.getItem(i).getSeriesFormat());
            result &= points.getItem(0).getMarker().getSeriesFormat().equals(points.getItem(i).getMarker().getSeriesFormat());
            // Sizes are compared with HexFormatter.withinTolerance rather than exact equality, so
            // nearly equal float sizes still count as the same.
            result &= HexFormatter.withinTolerance(points.getItem(0).getMarker().getSize(), points.getItem(i).getMarker().getSize());
            result &= (points.getItem(0).getMarker().getSymbol() == points.getItem(i).getMarker().getSymbol());

            if (!result)
                return result;
        }

        return true;
    }

    /**
     * Lays out the per-point legend: each point gets a symbol through layoutPointLabel and then
     * its category text to the right, flowing left to right inside defaultFill and wrapping into
     * rows. One-line mode is used when all symbols plus all category labels fit the box width;
     * otherwise a grid of fixed-width cells is used. Layout stops entirely once the next entry
     * would overhang the bottom.
     */
    static void layoutSeriesLabels(ChartGroup chGroup, ChartLayout chlayout, LegendOptions legendOpt, ChartGroup chBgGroup)
    {
        LabelLayoutInfo layInfo = chlayout.getWallLayout();
        ColorResolver labelWriter = layInfo.labelWriter;

        // An explicit legend position is stored as fractions of the chart size: a chart at x=50
        // and 400 wide with legend X 0.25 moves the box to about 50 + 100 = 150, after
        // BitOps.roundTo.
        if (!BoundsChecker.isInvalid(legendOpt.getX()) && !BoundsChecker.isInvalid(legendOpt.getY()))
        {
            // Only the origin moves here; the box keeps the width and height already stored in
            // defaultFill.
            labelWriter.defaultFill.setX(BitOps.roundTo(chlayout.getX() + legendOpt.getX() * chlayout.getWidth(), 13));
            labelWriter.defaultFill.setY(BitOps.roundTo(chlayout.getY() + legendOpt.getY() * chlayout.getHeight(), 13));

            if (labelWriter.defaultFill.getX() < 0)
                labelWriter.defaultFill.setX(0);
            if (labelWriter.defaultFill.getY() < 0)
                labelWriter.defaultFill.setY(0);
        }


        ItemList<SeriesPointFormat> chPoints = chGroup.getPoints();
        labelWriter.apply();
        SizeF symbolSize = getAxisLabelSize(chlayout).copy();
        SizeF lm = measureSeriesLabels(chGroup, chlayout).copy();

        // Cell width for grid mode: the symbol width plus the widest category label.
        int markerSize = BitOps.roundTo(symbolSize.getWidth() + lm.getWidth(), 13);
        int clW = labelWriter.defaultFill.getWidth();
        int clH = labelWriter.defaultFill.getHeight();

        //определяем число точек на xаксисе
        int points = (clW - padding) / markerSize;
        // When a cell is wider than the box, one entry per row is forced so the later divisions by
        // points stay defined. For example, clW 200, padding 4 and a 49-wide cell give 196 / 49 =
        // 4 cells per row.
        if (points <= 0)
            points = 1;
        //определяем число точек на высоту
        int heiPoints = MathHelper.ceilToInt((float) layInfo.getBreakValue() / points);
        // The right side is computed in integers and truncated before it becomes a float. With clW
        // 200 and four 49-wide cells, 4 / 4 = 1 unit of gap per cell.
        float spX = (clW - (markerSize * points)) / points;
        if (spX < 0)
            spX = 0;

        // The row gap may go negative so that rows overlap, but only down to 60 percent of the
        // symbol height: a 15-high symbol limits spY to -9.
        float spY = BitOps.roundTo((clH - (2 * padding) - (lm.getHeight() * heiPoints)) / heiPoints, 13);
        if (spY < 0 && (-spY) > symbolSize.getHeight() * (1 - sizeFactor))
            spY = -symbolSize.getHeight() * (1 - sizeFactor);

        //определяем необходимую ширину для вывода информации в одну строку(максимальную)
        SizeF size = measureCategoryLabels(chGroup, chlayout).copy();
        // Width needed for one line: one symbol per point plus the summed widths of all category
        // labels, which measureCategoryLabels adds up.
        int wd = BitOps.roundTo(symbolSize.getWidth() * chPoints.size() + size.getWidth(), 13);
        //если возможно вывести в одну строку
        if (wd <= clW - padding)
        {
            // In one-line mode points becomes 1, so the text cell width wdt below covers the whole
            // usable width. The leftover width is shared per point: clW 300, padding 4, wd 196 and
            // 5 points give (296 - 196) / 5 = 20.
            points = 1;
            heiPoints = 1;
            // This division is integer-only, so any remainder of the leftover width is dropped.
            spX = (clW - padding - wd) / chPoints.size();
            spY = BitOps.roundTo((clH - (lm.getHeight() * heiPoints)) / heiPoints, 13);
        }
        // The first entry starts at the box origin plus padding, shifted by half a gap on each
        // axis.
        float x = labelWriter.defaultFill.getX();
        x += padding;
        float y = labelWriter.defaultFill.getY();
        x += spX / 2;
        y += spY / 2;

        ItemList<CategoryItem> catItems;
        // Category labels come from the axis the series plots on, so a secondary-axis series uses
        // the secondary categories.
        if (!chGroup.getSeries().getPlotOnSecondAxis())
            catItems = chlayout.getPrimaryCategories();
        else
            catItems = chlayout.getSecondaryCategories();


        // i is 1-based: i - 1 indexes points, entries and categories, and i itself feeds the index
        // text and the row-wrap test.
        for (int i = 1; i <= chPoints.size(); i++)
        {
            // A hidden entry takes no horizontal space, because x is not advanced, but it still
            // counts toward i % points when rows are wrapped. Hidden flags are checked only for
            // indices within the entry list.
            if (i <= layInfo.getEntries().size() && layInfo.getEntries().get_Item(i - 1).getPointItem().getHide())
                continue;


            //отрисовка метки
            if (y + symbolSize.getHeight() * (1 - sizeFactor) > labelWriter.defaultFill.getY() + labelWriter.defaultFill.getHeight())
                return;

            // The symbol goes into a symbol-sized rectangle at the current cursor.
            layoutPointLabel(new Rect(x, y, symbolSize.getWidth(), symbolSize.getHeight()).toRectangle(), chGroup, i - 1, chlayout);

            //отрисовка текста
            String t_text = HexFormatter.indexToString(i);
            // Text priority: the category's full text when one exists for this point, a single
            // space when categories exist but run short, and the index text only when there are no
            // categories at all.
            if (i - 1 < catItems.size())
                t_text = getCategoryText(catItems.get_Item(i - 1));
            else if (catItems.size() != 0)
                t_text = " ";

            // Per-cell text width, divided in integers; with points forced to 1 it becomes the
            // whole usable width.
            float wdt = (clW - padding) / points;
            float hgt;
            if (labelWriter.defaultFill.getHeight() < lm.getHeight())
                hgt = lm.getHeight();
            else
                hgt = labelWriter.defaultFill.getHeight();

            //check for excess of Chart bounds
            if (y + symbolSize.getHeight() > labelWriter.defaultFill.getY() + labelWriter.defaultFill.getHeight())
            {
                // If the symbol would pass the box bottom, the text height is cut by the overhang:
                // y 90, symbol 15 and bottom 100 trim 5.
                float heightDelta = y + symbolSize.getHeight() - (labelWriter.defaultFill.getY() + labelWriter.defaultFill.getHeight());
                hgt = hgt - heightDelta;
            }

            // The text rectangle begins where the symbol ends and takes the rest of the cell.
            Rect tmpSize = new Rect(x + symbolSize.getWidth(), y, wdt - symbolSize.getWidth(), hgt);

            BaseRenderer treg = BaseRenderer.fromFormat(new Anchor(1, 1));
            // The measurement uses the scaled font and decides only the one-line advance; drawing
            // uses the unscaled label font and the label bounds colour.
            SizeF ltSize = treg.measureString(t_text, layInfo.getLabelFontScaled()).copy();
            TextMeasure.drawLabel(tmpSize.toRectangle(), t_text, 0, layInfo.getLabelFont(), layInfo.getLabelBounds().getColor(), 0, 2, chlayout);

            //отметка следующей точки по X
            if (wd <= clW - padding)
            {
                // One-line mode advances by the symbol plus this entry's real text width, so cells
                // are as wide as their content.
                x = x + (symbolSize.getWidth() + ltSize.getWidth()) + spX;
            }
            else
            {
                // Grid mode advances by the fixed cell width. After every points-th entry (i = 4,
                // 8, ... when points is 4) x returns to the row start and y drops by one label
                // height plus the row gap.
                x = x + markerSize + spX;
                if (i % points == 0)
                {
                    x = labelWriter.defaultFill.getX() + padding + spX / 2;
                    y = y + lm.getHeight() + spY;
                }
            }
        }

    }


    /**
     * Places one point's legend symbol in newsize, creating the point if the group has none at
     * pId. The branches mirror layoutBubbleLabel but act on the point: bubble series use a square
     * of the wall layout's case value, other non-line series a strip, and line series a midline
     * plus a marker whose size can grow past the cap.
     */
    static void layoutPointLabel(Rect newsize, ChartGroup cgroup, int pId, ChartLayout layout)
    {
        SeriesPointFormat point;

        // A missing point is replaced by cgroup.createPoint() so the remaining steps always have a
        // target.
        if ((point = cgroup.getPoints().get_Item(pId)) == null)
            point = cgroup.createPoint();
        if (AxisTypes.isChartTypeBubble(cgroup.getSeries().getType()))
        {
            float wd = layout.getWallLayout().getCaseValue();

            Rect trnsFrm = new Rect(newsize.getX(), newsize.getY() + ((newsize.getHeight() - wd) / 2), wd, wd);
            Path2 path = new Path2();
            path.addRect(trnsFrm.toRectangle());
            point.setClipPath(path);
            point.applyPath(path);

        }
        else if (!AxisTypes.isLineType(cgroup.getSeries().getType()))
        {
            // The strip spans the full width and half the height, vertically centred: a height of
            // 20 gives a 10-high strip starting at y + 5.
            float text_width = newsize.getHeight() / 2;

            Rect tmpSize = new Rect(newsize.getX(), newsize.getY() + newsize.getHeight() / 2 - text_width / 2, newsize.getWidth(), text_width);

            point.setLabelBounds(tmpSize.toRectangle());
            point.setBounds(tmpSize.toRectangle());
        }
        else
        {

            if (cgroup.getSeries().getSeriesFormat().getMarkerFill().getFillFormat().getFillType() != 0 && cgroup.getSeries().getSeriesFormat().getMarkerFill().getFillFormat().getFillType() != -1)
            {
                //draw line
                point.drawLine(new FloatPoint(newsize.getX(), newsize.getY() + newsize.getHeight() / 2), new FloatPoint(newsize.getX() + newsize.getWidth(), newsize.getY() + newsize.getHeight() / 2));
            }
            // The marker test reads the point's series data, not the group's series as
            // layoutBubbleLabel does.
            if (point.getSeriesData().getMarker() != null)
            {

                float x = newsize.getX() + (newsize.getWidth() / 2);
                float y = newsize.getY() + (newsize.getHeight() / 2);
                float size;
                // Size rules: a size of 0 takes the cap (height times sizeFactor), a size up to
                // the cap is kept, and a larger size is scaled as below.
                if (point.getSeriesData().getMarker().getSize() == 0)
                    size = (newsize.getHeight() * sizeFactor);
                else if (point.getSeriesData().getMarker().getSize() <= (newsize.getHeight() * sizeFactor))
                    size = (point.getSeriesData().getMarker().getSize());
                else
                {
                    // s is the marker size as a share of the chart height, limited to 1, so the
                    // marker never exceeds twice the cap. For example, height 20 gives a cap of 8,
                    // and a 12 marker in a 300-high chart gives s = 0.04 and a size of 8.32.
                    float s = point.getSeriesData().getMarker().getSize() / layout.getHeight();
                    if (s > 1)
                        s = 1;
                    size = (newsize.getHeight() * sizeFactor * (1 + s));
                }
                point.getPointMarker().setPosition(x, y, size);
            }

        }
    }

    /**
     * Returns the widest and the tallest legend label among the group's points, both measured in
     * the scaled label font. Hidden entries are skipped when categories exist; otherwise 1-based
     * index strings are measured. With no points the result is 0x0.
     */
    static SizeF measureSeriesLabels(ChartGroup chGroup, ChartLayout chlayout)
    {
        ItemList<SeriesPointFormat> labels = chGroup.getPoints();
        SizeF maxLabelSize = new SizeF(0, 0);
        SizeF labelSize = new SizeF();
        BaseRenderer treg = BaseRenderer.fromFormat(new Anchor(1, 1));
        ItemList<CategoryItem> catItems;
        if (!chGroup.getSeries().getPlotOnSecondAxis())
            catItems = chlayout.getPrimaryCategories();
        else
            catItems = chlayout.getSecondaryCategories();

        // Whether categories exist decides between category text and numbering for every point.
        if (catItems.size() > 0)
        {
            for (int i = 0; i < labels.size(); i++)
            {
                // Only indices inside the entry list can be skipped; points beyond it are always
                // measured.
                if (i <= chlayout.getWallLayout().getEntries().size() - 1 && (chlayout.getWallLayout().getEntries().get_Item(i).getPointItem().getHide()))
                    continue;

                // The test compares list sizes rather than i, so when categories are fewer than
                // points every label is measured as a single space.
                if (catItems.size() >= labels.size())
                    treg.measureString(getCategoryText(catItems.get_Item(i)), chlayout.getWallLayout().getLabelFontScaled()).copyTo(labelSize);
                else
                    treg.measureString(" ", chlayout.getWallLayout().getLabelFontScaled()).copyTo(labelSize);
                if (maxLabelSize.getWidth() < labelSize.getWidth())
                    maxLabelSize.setWidth(labelSize.getWidth());
                if (maxLabelSize.getHeight() < labelSize.getHeight())
                    maxLabelSize.setHeight(labelSize.getHeight());
            }
        }

        else
        {
            //не текстовые, то пронумеровываем
            for (int i = 1; i <= labels.size(); i++)
            {
                // Numbering starts at 1 so the widths match the index texts that
                // layoutSeriesLabels draws.
                treg.measureString(HexFormatter.indexToString(i), chlayout.getWallLayout().getLabelFontScaled()).copyTo(labelSize);
                if (maxLabelSize.getWidth() < labelSize.getWidth())
                    maxLabelSize.setWidth(labelSize.getWidth());
                if (maxLabelSize.getHeight() < labelSize.getHeight())
                    maxLabelSize.setHeight(labelSize.getHeight());
            }
        }
        return maxLabelSize;
    }

    /**
     * Builds a category's display text by walking up its parents and prepending each parent's
     * label with a space, so the result reads root first: parent label A and child label B give "A
     * B".
     */
    private static String getCategoryText(CategoryItem catItem)
    {
        String t_text = getCategoryLabel(catItem);

        // The loop ends at the first item whose parent is null, so a top-level item returns just
        // its own label.
        while (catItem.getParent() != null)
        {
            catItem = catItem.getParent();
            t_text = StringUtil.join(getCategoryLabel(catItem), " ", t_text);
        }

        return t_text;
    }

    /**
     * Formats the item's text through TextFormatter.format. Multi-level items pass a value derived
     * from their index (converted to bytes, read as a row, and its value count passed through
     * BitOps.format); single-level items pass the index directly.
     */
    private static String getCategoryLabel(CategoryItem catItem)
    {
        String t_text = catItem.getText();

        // Only this flag decides which derivation of the format value is used.
        if (catItem.isMultiLevel())
        {
            return TextFormatter.format(
                BitOps.format(MathHelper.getRow(BinaryUtil.toBytes(catItem.getIndex()), false).getValueCount()),
                t_text, false);
        }
        else
        {
            return TextFormatter.format(catItem.getIndex(), t_text, false);
        }
    }

    /**
     * Measures the width of all category labels on one line: widths are summed and the height is
     * the tallest label, so widths 30, 40 and 25 give 95. Unlike measureSeriesLabels, it iterates
     * over categories rather than points and does not skip hidden entries.
     */
    static SizeF measureCategoryLabels(ChartGroup chGroup, ChartLayout chlayout)
    {
        ItemList<SeriesPointFormat> labels = chGroup.getPoints();
        SizeF maxLabelSize = new SizeF(0, 0);
        SizeF labelSize = new SizeF();
        BaseRenderer treg = BaseRenderer.fromFormat(new Anchor(1, 1));
        ItemList<CategoryItem> catItems;
        if (!chGroup.getSeries().getPlotOnSecondAxis())
            catItems = chlayout.getPrimaryCategories();
        else
            catItems = chlayout.getSecondaryCategories();

        if (catItems.size() > 0)
        {
            // The loop covers every category, even when there are more categories than points.
            for (int i = 0; i < catItems.size(); i++)
            {

                // When there are fewer categories than points, each category counts as the width
                // of a single space.
                if (catItems.size() >= labels.size())
                    treg.measureString(getCategoryText(catItems.get_Item(i)), chlayout.getWallLayout().getLabelFontScaled()).copyTo(labelSize);
                else
                    treg.measureString(" ", chlayout.getWallLayout().getLabelFontScaled()).copyTo(labelSize);

                // Widths accumulate here instead of taking the maximum, and that sum is what the
                // one-line fit tests compare with the box width.
                maxLabelSize.setWidth(maxLabelSize.getWidth() + labelSize.getWidth());
                if (maxLabelSize.getHeight() < labelSize.getHeight())
                    maxLabelSize.setHeight(labelSize.getHeight());
            }
        }
        else
        {
            for (int i = 1; i <= labels.size(); i++)
            {
                treg.measureString(HexFormatter.indexToString(i), chlayout.getWallLayout().getLabelFontScaled()).copyTo(labelSize);
                maxLabelSize.setWidth(maxLabelSize.getWidth() + labelSize.getWidth());
                if (maxLabelSize.getHeight() < labelSize.getHeight())
                    maxLabelSize.setHeight(labelSize.getHeight());
            }
        }
        return maxLabelSize;
    }

    /**
     * Builds a symbol cell from this class's sizeFactor: a tallest label of 15 gives a 6x15 cell.
     */
    static SizeF measureSeriesSize(ChartGroup chGroup, ChartLayout chlayout)
    {
        SizeF lm = measureSeriesLabels(chGroup, chlayout).copy();
        float baseW = lm.getHeight() * sizeFactor;
        float baseH = lm.getHeight();
        return new SizeF(baseW, baseH);
    }

    /**
     * Computes the per-point legend box size, with separate rules for side and top/bottom legends.
     * Both results are limited to the chart height minus two margins.
     */
    static IntSize computeAreaSize(ChartGroup chGroup, LegendOptions legendOpt, ChartLayout chlayout)
    {
        ItemList<SeriesPointFormat> chPoints = chGroup.getPoints();
        SizeF delta = new SizeF();
        int comW;
        int comH;
        // Any position other than top (3) or bottom (0), including top right, is treated as a
        // single column.
        if (legendOpt.getPosition() != 3 && legendOpt.getPosition() != 0)
        {
            SizeF size = getAxisLabelSize(chlayout).copy();
            measureSeriesLabels(chGroup, chlayout).copyTo(delta);

            // Column width is padding plus the symbol cell plus the widest label, plus 1. Height
            // is two paddings plus one label height per point: padding 4, labels 15 high and 5
            // points give 8 + 75 = 83 before rounding. The width is limited to the chart width.
            comW = BitOps.roundTo(padding + size.getWidth() + delta.getWidth(), 13) + 1;
            comH = BitOps.roundTo((2 * padding) + delta.getHeight() + (chPoints.size() - 1) * delta.getHeight(), 13);
            if (comW > chlayout.getWidth())
                comW = chlayout.getWidth();
            if (comH > chlayout.getHeight() - 2 * SeriesScaler.margin)
                comH = chlayout.getHeight() - 2 * SeriesScaler.margin;

        }
        else
        {

            SizeF size = getAxisLabelSize(chlayout).copy();
            SizeF labelSize = measureSeriesLabels(chGroup, chlayout).copy();

            // Cell width for top/bottom legends: symbol plus widest label, plus 1.
            int markerSize = BitOps.roundTo(size.getWidth() + labelSize.getWidth(), 13) + 1;
            int clW = chlayout.getWidth();
            clW = clW - 2 * SeriesScaler.margin;

            // Cells per row across the chart width minus both margins and the padding.
            int points = (clW - padding) / markerSize;
            if (points == 0)
                points = 1;

            //определяем оптимальную ширину для вывода info в 1 линию (max)
            measureCategoryLabels(chGroup, chlayout).copyTo(delta);
            int wd = BitOps.roundTo(size.getWidth() * chGroup.getPoints().size() + delta.getWidth(), 13) + 1;
            //если возможно вывести в одну строку
            if (wd <= clW - padding)
            {
                // In one-line mode the box is exactly the line width plus padding and one label
                // row tall.
                comW = padding + wd;
                comH = BitOps.roundTo(delta.getHeight(), 13) + 2 * padding;
            }
            else
            {
                // Rows are computed first and cells per row are then rebalanced so rows fill
                // evenly. With 9 points and 4 cells fitting, 3 rows give 3 per row and the width
                // shrinks to 3 cells; with 7 points, 2 rows keep 4 per row.
                int heiPoints = MathHelper.ceilToInt((double) chGroup.getPoints().size() / points);
                points = MathHelper.ceilToInt((double) chGroup.getPoints().size() / heiPoints);
                comW = padding + points * markerSize;
                comH = heiPoints * BitOps.roundTo(delta.getHeight(), 13) + 2 * padding;
            }
            // Only the height is limited in this branch; the width is taken as computed.
            if (comH > chlayout.getHeight() - 2 * SeriesScaler.margin)
                comH = chlayout.getHeight() - 2 * SeriesScaler.margin;
        }
        return new IntSize(comW, comH);
    }


    /**
     * Sizes the per-point legend with computeAreaSize, stores it in defaultFill, positions it by
     * legend position, and returns the rounded origin. Unless the legend overlays the chart,
     * plotArea[0] loses the legend's extent plus the offset on the matching side.
     */
    static IntPoint measureLegendPlacement(ChartGroup chGroup, Outline[] plotArea, ChartLayout chlayout)
    {
        float newleX = 0;
        float newleY = 0;
        ChartLegend legend = chlayout.getChart().getLegend();
        // The computed size ls drives the placement arithmetic below, even when explicit width and
        // height set the box size.
        IntSize ls = computeAreaSize(chGroup, (LegendOptions) legend, chlayout).copy();
        int margin = SeriesScaler.margin;
        int space = SeriesScaler.offset;
        ColorResolver w = chlayout.getWallLayout().labelWriter;
        w.defaultFill = new Outline(0, 0, ls.getWidth(), ls.getHeight());

        // The computed size is kept only when both width and height are invalid; if either is
        // valid, both fractions of the chart size are used.
        if (BoundsChecker.isInvalid(legend.getWidth()) && BoundsChecker.isInvalid(legend.getHeight()))
        {
            w.defaultFill = new Outline(0, 0, ls.getWidth(), ls.getHeight());
        }
        else
        {
            w.defaultFill = new Outline(0,
                                        0,
                                        BitOps.roundTo(Float.valueOf(legend.getWidth() * chlayout.getWidth()), 13),
                                        BitOps.roundTo(Float.valueOf(legend.getHeight() * chlayout.getHeight()), 13));
        }

        int hei = chlayout.getHeight();
        int wid = chlayout.getWidth();
        int posx = chlayout.getX();
        int posy = chlayout.getY();

        int mx = margin;
        // Legend position codes follow the comments on each case; any other code leaves the origin
        // at 0,0 and the plot area unchanged.
        switch (legend.getPosition())
        {
            // A bottom legend is centred horizontally and sits one margin above the chart bottom:
            // y 0, height 300, margin 5 and a 40-high box give 255.
            case 0: // bottom
                newleX = posx + ((wid - ls.getWidth()) / 2);
                newleY = (posy + hei - mx - ls.getHeight());

                // Shrinking only the height keeps the plot's top edge fixed and frees space at the
                // bottom.
                if (!legend.getOverlay())
                    plotArea[0].setHeight(plotArea[0].getHeight() - (ls.getHeight() + space));
                break;
            case 1: // left
                newleX = posx + mx;
                newleY = posy + ((hei - ls.getHeight()) / 2);
                if (!legend.getOverlay())
                {
                    plotArea[0].setX(plotArea[0].getX() + (ls.getWidth() + space));
                    plotArea[0].setWidth(plotArea[0].getWidth() - (ls.getWidth() + space));
                }
                break;
            case 2: // right
                newleX = posx + wid - mx - ls.getWidth();
                newleY = posy + ((hei - ls.getHeight()) / 2);

                if (!legend.getOverlay())
                    plotArea[0].setWidth(plotArea[0].getWidth() - (ls.getWidth() + space));
                break;
            case 3: // top
                newleX = posx + ((wid - ls.getWidth()) / 2);
                // A top legend is pushed down by one margin, the box's own height and the offset.
                newleY = posy + mx + w.defaultFill.getHeight() + space;
                if (!legend.getOverlay())
                {
                    plotArea[0].setY(plotArea[0].getY() + (ls.getHeight() + space));

                    plotArea[0].setHeight(plotArea[0].getHeight() - (ls.getHeight() + space));
                }
                break;
            // Top right clears the title row only when the chart has a title; otherwise it sits
            // one margin from the top.
            case 4: // top right
                newleX = posx + wid - mx - ls.getWidth();
                if (chlayout.getChart().hasTitle())
                    newleY = posy + mx + w.defaultFill.getHeight() + space;
                else
                    newleY = posy + mx;

                // Top right takes space from the plot width only, not its height.
                if (!legend.getOverlay())
                    plotArea[0].setWidth(plotArea[0].getWidth() - (ls.getWidth() + space));
                break;
            default:
                break;
        }
        // Coordinates are rounded to integers with BitOps.roundTo, and the size is kept from the
        // box chosen above.
        w.defaultFill = new Outline(
            BitOps.roundTo(Float.valueOf(newleX), 13),
            BitOps.roundTo(Float.valueOf(newleY), 13),
            w.defaultFill.getWidth(),
            w.defaultFill.getHeight());

        return new IntPoint(w.defaultFill.getX(), w.defaultFill.getY());
    }

    /**
     * Places the entry-path legend using the size from computeLegendSize, shrinking plotArea[0]
     * for non-overlay legends, and writes the final box into the wall layout's labelWriter. Top
     * and top right positions are offset by the height of the legend layout's own labelWriter box,
     * which is a different layout from the wall one.
     */
    static IntPoint placeLegend(Outline[] plotArea, ChartLayout chlayout)
    {
        float newleX = 0;
        float newleY = 0;
        IntSize gsize = new IntSize();

        ChartLegend legend = chlayout.getChart().getLegend();
        // The size is copied into gsize so later edits to the box cannot change the computed size.
        computeLegendSize(chlayout, (LegendOptions) legend).copyTo(gsize);

        int hei = chlayout.getHeight();
        int wid = chlayout.getWidth();
        int posx = chlayout.getX();
        int posy = chlayout.getY();

        int mx = SeriesScaler.margin;
        int space = SeriesScaler.offset; //space between object and it's caption
        // Case order differs from measureLegendPlacement, but each position code gets the same
        // kind of placement.
        switch (legend.getPosition())
        {
            case 1: // left
                newleX = posx + mx;
                newleY = posy + ((hei - gsize.getHeight()) / 2);

                if (!legend.getOverlay())
                {
                    plotArea[0].setX(plotArea[0].getX() + (gsize.getWidth() + space));
                    plotArea[0].setWidth(plotArea[0].getWidth() - (gsize.getWidth() + space));
                }
                break;
            case 2: // right
                newleX = (posx + wid - mx - gsize.getWidth());
                newleY = (posy + ((hei - gsize.getHeight()) / 2));

                if (!legend.getOverlay())
                    plotArea[0].setWidth(plotArea[0].getWidth() - (gsize.getWidth() + space));
                break;
            case 3: // top
                newleX = posx + ((wid - gsize.getWidth()) / 2);
                // The extra offset comes from getLegendLayout rather than the wall layout written
                // at the end.
                newleY = posy + mx + chlayout.getLegendLayout().labelWriter.defaultFill.getHeight() + space;

                if (!legend.getOverlay())
                {
                    plotArea[0].setY(plotArea[0].getY() + (gsize.getHeight() + space));
                    plotArea[0].setHeight(plotArea[0].getHeight() - (gsize.getHeight() + space));
                }
                break;
            case 0: // bottom
                newleX = posx + ((wid - gsize.getWidth()) / 2);
                newleY = posy + hei - mx - gsize.getHeight();

                if (!legend.getOverlay())
                    plotArea[0].setHeight(plotArea[0].getHeight() - (gsize.getHeight() + space));
                break;
            // Top right moves the plot down as well as narrowing it, unlike
            // measureLegendPlacement, which only narrows it.
            case 4: // top right
                newleX = posx + wid - mx - gsize.getWidth();
                if (chlayout.getChart().hasTitle())
                    newleY = posy + mx + chlayout.getLegendLayout().labelWriter.defaultFill.getHeight() + space;
                else
                    newleY = posy + mx;
                if (!legend.getOverlay())
                {
                    plotArea[0].setWidth(plotArea[0].getWidth() - (gsize.getWidth() + space));
                    plotArea[0].setY(plotArea[0].getY() + (gsize.getHeight() + space));
                }
                break;
            default:
                break;
        }
        // The box size is the computed size, with no explicit width or height override here.
        chlayout.getWallLayout().labelWriter.defaultFill = new Outline(
            BitOps.roundTo(Float.valueOf(newleX), 13),
            BitOps.roundTo(Float.valueOf(newleY), 13),
            gsize.getWidth(),
            gsize.getHeight());
        return new IntPoint(chlayout.getWallLayout().labelWriter.defaultFill.getX(), chlayout.getWallLayout().labelWriter.defaultFill.getY());
    }

    /**
     * Computes the entry legend box size and sets the reversed flag that later orders the entries.
     * Side legends become one column no wider than a third of the chart. Top and bottom legends
     * use one line when it fits, otherwise a grid whose height is capped at half the chart.
     */
    static IntSize computeLegendSize(ChartLayout layout, LegendOptions legend)
    {
        SizeF newsize = getLabelsSize(layout).copy();
        int padd = layout.getWallLayout().getPadding();
        int minlpad = layout.getWallLayout().getMinLabelPadding();
        int itemsCount = layout.getWallLayout().getEntries().size();
        new SizeF();
        SizeF writsize = new SizeF();
        int comW;
        int comH;

        // Positions other than top (3) and bottom (0) take the column branch.
        if (legend.getPosition() != 3 && legend.getPosition() != 0)
        {
            // Column legends set reversed to true; both top/bottom outcomes set it to false.
            layout.getWallLayout().setReversed(true);
            int maxH = layout.getHeight() - 2 * SeriesScaler.margin;
            int maxW = layout.getWidth() / 3;
            // The widest entry text and the tallest entry are measured within the column limits.
            measureRotatedLabels(new SizeF(maxW, maxH).copy(), layout).copyTo(writsize);
            comW = MathHelper.ceilToInt(padd + newsize.getWidth() + writsize.getWidth());
            comH = MathHelper.ceilToInt(2 * padd + itemsCount * (writsize.getHeight() + minlpad));
            if (comW > maxW)
                comW = maxW;
            if (comH > maxH)
                comH = maxH;
        }
        else
        {
            // Top/bottom legends may use the full width minus margins but only half the height
            // minus one margin.
            SizeF availSize = new SizeF(layout.getWidth() - 2 * SeriesScaler.margin, layout.getHeight() / 2 - SeriesScaler.margin);
            measureRotatedLabels(availSize.copy(), layout).copyTo(writsize);
            int itemW = MathHelper.ceilToInt(newsize.getWidth() + writsize.getWidth());
            int availW = MathHelper.floatToInt(availSize.getWidth()) - padd;
            // Integer division gives the whole cells per row, with at least one.
            int points = availW / itemW;
            if (points == 0)
                points = 1;

            // The summed text widths decide whether all entries fit on a single line.
            SizeF totalSize = measureLabelsTotal(availSize.copy(), layout).copy();
            int lineW = MathHelper.ceilToInt(newsize.getWidth() * itemsCount + totalSize.getWidth());
            //если возможно вывести в одну строку
            if (lineW <= availW)
            {
                // One line: width is the line plus padding and the minimum label padding; height
                // is the tallest text plus two paddings.
                layout.getWallLayout().setReversed(false);
                comW = padd + lineW + minlpad;
                comH = MathHelper.ceilToInt(totalSize.getHeight() + 2 * padd);
            }
            else
            {
                // Grid: width is padding plus the cells per row plus the minimum label padding.
                layout.getWallLayout().setReversed(false);
                comW = padd + points * itemW + minlpad;
                comH = MathHelper.ceilToInt((float) itemsCount / points) * (MathHelper.ceilToInt(writsize.getHeight()) + minlpad) + 2 * padd;
                int maxH = layout.getHeight() / 2 - SeriesScaler.margin;
                // When the grid is too tall, the loop finds how many rows fit.
                if (comH > maxH)
                {
                    // The loop computes curH from shown before adding points to shown. With 3 per
                    // row, 16 per row, padding 5, maxH 40 and 10 entries, curH goes 10, 26, 42 and
                    // exits with shown 9.
                    int curH = 0;
                    int shown = 0;
                    // grow the height row by row while it still fits
                    for (; curH <= maxH && shown <= itemsCount;
                         curH = MathHelper.ceilToInt((float) shown / points) * (MathHelper.ceilToInt(writsize.getHeight()) + minlpad) + 2 * padd, shown += points)
                    {
                    }
                    // In that example 9 < 10 and 42 > 40, so one row is taken back and comH
                    // becomes 26. If the loop ran past all entries, or landed exactly on maxH,
                    // curH is used as it stands.
                    if (shown < itemsCount && curH != maxH)
                    {
                        if (curH > maxH)
                            comH = curH - (MathHelper.ceilToInt(writsize.getHeight()) + minlpad);
                    }
                    else
                    {
                        comH = curH;
                    }
                }
            }
            // A final limit keeps the grid within the chart height minus two margins.
            if (comH > layout.getHeight() - 2 * SeriesScaler.margin)
                comH = layout.getHeight() - 2 * SeriesScaler.margin;
        }
        return new IntSize(comW, comH);
    }

    /**
     * Sums the widths of all entry texts, each measured within newsize and widened by twice the
     * minimum label padding, and keeps the tallest: widths 40 and 50 with padding 2 give 98.
     */
    static SizeF measureLabelsTotal(SizeF newsize, ChartLayout layout)
    {
        ItemList<LabelBuilder> list = layout.getWallLayout().getEntries();
        SizeF newsize2 = new SizeF(0, 0);
        SizeF writsize = new SizeF();

        int minlpad = layout.getWallLayout().getMinLabelPadding();
        for (int i = 0; i < list.size(); i++)
        {
            // Each measurement is bounded by a copy of newsize, so text can wrap inside that area.
            TextMeasure.measureText(list.get_Item(i).getText(), layout.getWallLayout().getLabelFontScaled(), newsize.copy()).copyTo(writsize);
            writsize.setWidth(writsize.getWidth() + 2 * minlpad);
            newsize2.setWidth(newsize2.getWidth() + writsize.getWidth());
            if (newsize2.getHeight() < writsize.getHeight())
                newsize2.setHeight(writsize.getHeight());
        }
        return newsize2;
    }

    /**
     * Symbol cell size for entries: one scaled line high, and either the label width when rotation
     * is set or the case value as its width.
     */
    static SizeF getLabelsSize(ChartLayout layout)
    {
        // Only the width depends on the rotation flag.
        if (layout.getWallLayout().hasLabelRotation())
            return new SizeF(layout.getWallLayout().getLabelWidth(), TextMeasure.lineHeight(layout.getWallLayout().getLabelFontScaled()));
        return new SizeF(layout.getWallLayout().getCaseValue(), TextMeasure.lineHeight(layout.getWallLayout().getLabelFontScaled()));
    }

    /**
     * Returns the widest and the tallest entry text, each measured within lsize and widened by
     * twice the minimum label padding. It gives the grid cell size where measureLabelsTotal gives
     * the one-line total.
     */
    static SizeF measureRotatedLabels(SizeF lsize, ChartLayout layout)
    {
        SizeF newsize = new SizeF(lsize.getWidth(), lsize.getHeight());
        SizeF newsize2 = new SizeF(0, 0);

        SizeF writsize = new SizeF();

        int minlpad = layout.getWallLayout().getMinLabelPadding();
        ItemList<LabelBuilder> list = layout.getWallLayout().getEntries();
        for (int i = 0; i < list.size(); i++)
        {
            TextMeasure.measureText(list.get_Item(i).getText(), layout.getWallLayout().getLabelFontScaled(), newsize.copy()).copyTo(writsize);
            writsize.setWidth(writsize.getWidth() + 2 * minlpad);
            // Widths take the maximum here, where measureLabelsTotal adds them.
            if (newsize2.getWidth() < writsize.getWidth())
                newsize2.setWidth(writsize.getWidth());
            if (newsize2.getHeight() < writsize.getHeight())
                newsize2.setHeight(writsize.getHeight());
        }
        return newsize2;
    }

    /**
     * Draws the entry legend inside defaultFill. It applies any explicit legend bounds, orders the
     * entries, picks one-line or grid spacing, and draws each entry's symbol then text. Drawing is
     * clipped to the legend box; afterwards the clip or the original renderer is restored.
     */
    static void layoutCategoryLabels(boolean slidW, ChartGroup chGroup, ChartLayout chlayout, LegendOptions legendOpt)
    {
        LabelLayoutInfo layInfo = chlayout.getWallLayout();
        // This must run before the ordering, because it can change the reversed flag that the next
        // line reads.
        updateLegendBounds(chlayout);

        // The ordered list can be shorter than the entry list, since orderSeriesGroups keeps only
        // entries whose index is 1 or 2.
        ItemList<LabelBuilder> source = orderSeriesGroups(layInfo.isReversed(), slidW, layInfo.getEntries(), chlayout);
        int itemsCount = source.size();

        SizeF mpn;
        ColorResolver labelWriter = layInfo.labelWriter;

        labelWriter.apply();
        mpn = getLabelsSize(chlayout).copy();
        int padd = layInfo.getPadding();
        int lpad = layInfo.getMinLabelPadding();
        float charValue = layInfo.getCharValue();
        float gotoValue = layInfo.getGotoValue();
        int densityFactor = 1;

        int nwidth = labelWriter.defaultFill.getWidth();
        int nheight = labelWriter.defaultFill.getHeight();
        float spW, spH;
        spW = spH = 0;
        SizeF locpn = SizeF.empty.copy();

        int markerSize = 0;

        // The total is measured against the whole chart size, not the legend box.
        SizeF maxSize = measureLabelsTotal(new SizeF(chlayout.getWidth(), chlayout.getHeight()), chlayout).copy();
        float hgt = labelWriter.defaultFill.getHeight() < maxSize.getHeight() ? maxSize.getHeight() : labelWriter.defaultFill.getHeight();

        // One-line width: a symbol cell per entry plus the summed text widths.
        int wd = BitOps.roundTo(mpn.getWidth() * itemsCount + maxSize.getWidth(), 13);
        int tmpW = labelWriter.defaultFill.getWidth() - padd;
        // Text area width for grid cells: box width minus padding minus one symbol cell.
        int asize = tmpW - BitOps.roundTo(mpn.getWidth(), 13);//размер для сдвига из-за размера символа
        SizeF availSize = new SizeF(asize, hgt);

        // locpn is the widest and tallest entry measured within that text area, and it gives the
        // grid cell and row height.
        measureRotatedLabels(availSize.copy(), chlayout).copyTo(locpn);

        boolean singleLine = false;
        int points;
        int heiPoints;

        // When everything fits on one line, the leftover width is split into points + 1 gaps:
        // width 300, padding 5, wd 235 and 4 items give 60 / 5 = 12.
        if (wd <= nwidth - padd)
        {
            points = itemsCount;
            // The integers are cast before dividing, so the gap keeps its fraction.
            spW = (float) (nwidth - padd - wd) / (points + 1);

            heiPoints = 1;
            spH = (float) (nheight - layInfo.getRowHeight() * heiPoints) / heiPoints;
            singleLine = true;
        }

        else
        {    //max info wd in 1 line
            // Grid cell width is the symbol cell plus the widest entry.
            markerSize = BitOps.roundTo(mpn.getWidth() + locpn.getWidth(), 13);
            points = MathHelper.floorToInt((float) tmpW / markerSize);
            if (points < 1)
                points = 1;

            // Rows are counted first and cells per row rebalanced: 7 entries with 4 fitting give 2
            // rows of 4, and 9 entries give 3 rows of 3.
            int rowCount = MathHelper.ceilToInt((float) itemsCount / points);
            points = MathHelper.ceilToInt((float) itemsCount / rowCount);
            spW = (float) (tmpW - markerSize * points) / points;

            // Visible rows are the box height divided by the entry height, forced to at least 1
            // and at most the needed row count.
            heiPoints = BitOps.roundTo(NumberConverter.clampToInt(nheight / locpn.getHeight()), 14);
            if (heiPoints == 0)
                heiPoints = 1;

            if (heiPoints > rowCount)
                heiPoints = rowCount;

            spH = (nheight - locpn.getHeight() * heiPoints) / heiPoints;
            // densityFactor is how many text lines the tallest entry spans; in one-line mode it
            // stays 1.
            densityFactor = MathHelper.ceilToInt(locpn.getHeight() / TextMeasure.lineHeight(layInfo.getLabelFontScaled()));
        }

        if (spW < 0)
            spW = 0;

        // The minimum row gap is gotoValue for multi-line entries and charValue otherwise, so gaps
        // never fall below these values.
        if (densityFactor > 1)
        {
            if (spH < gotoValue)
                spH = gotoValue;
        }
        else if (spH < charValue)
            spH = charValue;

        float positionX = labelWriter.defaultFill.getX();
        float positionY = labelWriter.defaultFill.getY();
        positionX += padd;
        // One-line mode starts one full gap in, matching the points + 1 gap split; grid mode
        // starts half a gap in.
        positionX += spW / (singleLine ? 1 : 2);
        positionY += spH / 2;
        TextShapeRenderer copyDrawable = null;

        // When the layout options are a TextShapeRenderer, drawing goes to a copy, and the copy's
        // drawables are appended to the original afterwards.
        if (BitOps.isInstance(chlayout.getLayoutOptions(), TextShapeRenderer.class))
        {
            copyDrawable = (TextShapeRenderer) chlayout.getLayoutOptions();
            chlayout.setLayoutOptions(copyDrawable.copy());
        }

        // The current clip is saved so it can be restored when no renderer copy was made.
        Rect rect = chlayout.getLayoutOptions().getClipBounds().toRectangle();
        chlayout.getLayoutOptions().setClipRect(Rect.fromOutline(labelWriter.defaultFill).toRectangle());

        for (int i = 0; i < source.size(); i++)
        {
            LabelBuilder lbl = source.get_Item(i);
            // With several visible rows, drawing stops at the first entry that would cross the box
            // bottom; a single row draws every entry.
            if (heiPoints > 1 && NumberConverter.clampToInt(positionY + locpn.getHeight()) > labelWriter.defaultFill.getBottom())
                break;


            // chart type 73 takes the type of its first series
            int drawableType = chlayout.getChart().getType() != 73 ? chlayout.getChart().getType()
                                                                     : chlayout.getChart().getSeriesGroup().getSeriesList().getItem(0).getType();

            Rect tmpSize = new Rect(positionX, positionY, mpn.getWidth(), mpn.getHeight());
            // Chart types 58 to 61 get text only, with no symbol.
            if (drawableType != 58 && drawableType != 59 && drawableType != 60 &&
                drawableType != 61)
                renderSeriesSymbol(tmpSize.toRectangle(), lbl, chlayout);

            String text = lbl.getText();
            FloatPoint newsize2 = new FloatPoint(positionX + mpn.getWidth() + lpad, positionY);

            if (!singleLine)
            {
                // Grid text is drawn in the full text-area rectangle, rounded up to whole units.
                float width = MathHelper.ceilToInt(availSize.getWidth());
                float height = MathHelper.ceilToInt(availSize.getHeight());
                TextMeasure.drawLabel(new Rect(newsize2.getX(), newsize2.getY(), width, height).toRectangle(), text, 0, layInfo.getLabelFont(), layInfo.getLabelBounds().getColor(), 0, 2, chlayout);
                // The cursor advances by a fixed cell and wraps after every points-th entry,
                // tested with i + 1 because i is 0-based.
                positionX += markerSize + spW;
                // With points 3, entries 0 to 2 fill the first row and entry 3 starts the next.
                if ((i + 1) % points == 0)
                {
                    positionX = labelWriter.defaultFill.getX() + padd + spW / 2;
                    positionY += locpn.getHeight() + spH;
                }
            }
            else
            {
                // One-line text is drawn in a rectangle the size of the widest entry, placed after
                // the symbol and the label padding.
                TextMeasure.drawLabel(new Rect(newsize2.copy(), new SizeF(locpn.getWidth(), locpn.getHeight())), text, 0, layInfo.getLabelFont(), layInfo.getLabelBounds().getColor(), 0, 2, chlayout);
                // The box height is raised to at least one line plus 1 so that a short box still
                // lets one line be measured.
                IntSize _boundSize = labelWriter.defaultFill.getBounds().copy();
                if (_boundSize.getHeight() < TextMeasure.lineHeight(layInfo.getLabelFontScaled()))
                    _boundSize.setHeight(MathHelper.floatToInt(TextMeasure.lineHeight(layInfo.getLabelFontScaled()) + 1));

                SizeF labelSize = TextMeasure.measureTextInSize(text, layInfo.getLabelFontScaled(), _boundSize.copy()).copy();
                // The advance uses this entry's measured width plus the symbol and twice the
                // padding, so entries sit at their natural widths.
                float deltaX = mpn.getWidth() + labelSize.getWidth() + 2 * lpad;
                positionX = positionX + deltaX + spW;
            }
        }
        // Restoring the renderer puts the original back after adding what the copy drew; otherwise
        // only the clip rectangle is reset.
        if (copyDrawable != null)
        {
            DrawableList listToRedraw = BitOps.cast(chlayout.getLayoutOptions(), TextShapeRenderer.class).getDrawables();
            copyDrawable.getDrawables().add(listToRedraw);
            chlayout.setLayoutOptions(copyDrawable);
        }
        else
        {
            chlayout.getLayoutOptions().setClipRect(rect.toRectangle());
        }
    }

    /**
     * Applies an explicit legend position and size, both given as fractions of the chart, to
     * defaultFill, and sets the reversed flag from the legend position.
     */
    private static void updateLegendBounds(ChartLayout chlayout)
    {
        ColorResolver labelWriter = chlayout.getWallLayout().labelWriter;
        ChartLegend legend = chlayout.getChart().getLegend();

        // If either coordinate is invalid, nothing changes, which leaves the box from the earlier
        // placement in place.
        if (BoundsChecker.isInvalid(legend.getX()) || BoundsChecker.isInvalid(legend.getY()))
        {
            return;
        }
        else
        {
            // Top and bottom mean not reversed; left, right and top right mean reversed; other
            // codes keep the flag.
            switch (legend.getPosition())
            {
                case 0: // bottom
                case 3: // top
                    chlayout.getWallLayout().setReversed(false);
                    break;
                case 1: // left
                case 2: // right
                case 4: // top right
                    chlayout.getWallLayout().setReversed(true);
                    break;
                default:
                    break;
            }

            // Chart at (0,0) and 400 wide with legend X 0.7 gives about 280 after rounding; Y
            // works the same way against the height.
            int tmpX = BitOps.roundTo(chlayout.getX() + legend.getX() * chlayout.getWidth(), 13);
            int tmpY = BitOps.roundTo(chlayout.getY() + legend.getY() * chlayout.getHeight(), 13);
            IntSize tmpSize = new IntSize(BitOps.roundTo(Float.valueOf(legend.getWidth() * chlayout.getWidth()), 13),
                                          BitOps.roundTo(Float.valueOf(legend.getHeight() * chlayout.getHeight()), 13));
            // Negative origins are clamped to 0; the size is not limited.
            if (tmpX < 0)
                tmpX = 0;
            if (tmpY < 0)
                tmpY = 0;
            labelWriter.defaultFill = new Outline(new IntPoint(tmpX, tmpY), tmpSize.copy());
        }
    }

    /**
     * Draws one entry symbol at pos according to lbl.getIndex(). Index 2 draws a horizontal line
     * in the entry's colour and line format. Index 1 draws a series symbol by series type. Any
     * other index draws nothing.
     */
    static void renderSeriesSymbol(Rect pos, LabelBuilder lbl, ChartLayout chlayout)
    {
        // The line runs from the left edge to the right edge at mid-height.
        if (lbl.getIndex() == 2)
        {
            FloatPoint pointStart = new FloatPoint(pos.getX(), pos.getY() + pos.getHeight() / 2);
            FloatPoint pointEnd = new FloatPoint(pos.getRight(), pos.getY() + pos.getHeight() / 2);
            LineRenderer.drawLine(pointStart.copy(),
                           pointEnd.copy(),
                           lbl.getValue().getColor().getColor(),
                           (LineFormat) lbl.getValue().getLine().getSeriesFormat().getMarkerFill(),
                           chlayout);

        }
        else if (lbl.getIndex() == 1)
        {
            ChartGroup cgroup = lbl.getSeries();
            // cgluser is the same reference as cgroup.
            ChartGroup cgluser = lbl.getSeries();
            if (AxisTypes.isChartTypeBubble(cgroup.getSeries().getType()))
            {
                float wd = chlayout.getWallLayout().getCaseValue();

                Rect tmpSize = new Rect(pos.getX(), pos.getY() + ((pos.getHeight() - wd) / 2), wd, wd);
                Path2 path = new Path2();
                path.addRect(tmpSize.toRectangle());
                cgroup.setClipPath(path);
                cgroup.applyPath(path);
            }
            else if (AxisTypes.isLineType(cgroup.getSeries().getType()))
            {
                if (cgroup.getSeries().getSeriesFormat().getMarkerFill().getFillFormat().getFillType() != 0 && cgroup.getSeries().getSeriesFormat().getMarkerFill().getFillFormat().getFillType() != -1)
                {
                    //draw line
                    cgroup.drawLine(new FloatPoint(pos.getX(), pos.getY() + pos.getHeight() / 2), new FloatPoint(pos.getX() + pos.getWidth(), pos.getY() + pos.getHeight() / 2));
                }
                // Marker symbol 4 gets no marker; the marker size is capped at height times
                // ChartDefaults.sizeFactor, and a size of 0 takes the cap.
                if (cgluser.getSeries().getMarker() != null && cgluser.getSeries().getMarker().getSymbol() != 4)
                {
                    float x = pos.getX() + (pos.getWidth() / 2);
                    float y = pos.getY() + (pos.getHeight() / 2);
                    float size;
                    if (cgluser.getSeries().getMarker().getSize() == 0)
                        size = pos.getHeight() * ChartDefaults.sizeFactor;
                    else if (cgluser.getSeries().getMarker().getSize() <= (pos.getHeight() * ChartDefaults.sizeFactor))
                        size = cgluser.getSeries().getMarker().getSize();
                    else
                    {
                        size = pos.getHeight() * ChartDefaults.sizeFactor;
                    }
                    cgluser.getPointMarker().setPosition(x, y, size);
                }
            }
            else if (!AxisTypes.isChartTypeStock(cgroup.getSeries().getType()))
            {
                // Non-line series other than stock types get a full-width strip as high as the
                // case value, centred vertically; stock types get nothing.
                float sid = pos.getWidth();

                // The strip height comes from the wall layout's case value, not from pos.
                float text_width = chlayout.getWallLayout().getCaseValue();

                Rect newSize = new Rect(pos.getX(), pos.getY() + pos.getHeight() / 2 - text_width / 2, sid, text_width);
                cgroup.setLabelBounds(newSize.toRectangle());
                cgroup.setBounds(newSize.toRectangle());
            }
        }
    }

    /**
     * Orders legend entries: entries with index 1 and index 2 are each split into primary-axis and
     * secondary-axis lists, some lists are reversed depending on the axis setup, and the lists are
     * joined. Entries with any other index are left out of the result.
     */
    static ItemList<LabelBuilder> orderSeriesGroups(boolean drawX, boolean slidY, ItemList<LabelBuilder> source, ChartLayout layout)
    {
        // Filtering makes new lists, so the reversals below never touch source.
        ItemList<LabelBuilder> line1 = filterSeriesByAxis(1, false, source);
        ItemList<LabelBuilder> line2 = filterSeriesByAxis(1, true, source);
        ItemList<LabelBuilder> column1 = filterSeriesByAxis(2, false, source);
        ItemList<LabelBuilder> column2 = filterSeriesByAxis(2, true, source);
        // Whether each axis plots in reverse order takes part in the reversal decision.
        boolean leftAxisRevertY = layout.getLeftAxis().getScaling().isPlotOrderReversed();
        boolean rightAxisRevertY = layout.getRightAxis().getScaling().isPlotOrderReversed();
        boolean baseLineAxis = true;
        ItemList<ChartGroup> allSeries = layout.getAllSeries();
        // With no series, the primary lists stay first.
        if (allSeries.size() > 0 && allSeries.get_Item(0).getSeries().getPlotOnSecondAxis())
            baseLineAxis = false;

        boolean baseAxisVertical = false;

        // The base axis counts as vertical when the first entry of either index-1 list belongs to
        // a series type with a vertical base axis, 2D or 3D.
        if (line1.size() > 0)
        {
            ChartGroup sgroup = line1.get_Item(0).getSeries();
            if (AxisTypes.isVerticalBaseAxisType(sgroup.getSeries().getType()) || AxisTypes.isVerticalBaseAxis3DType(sgroup.getSeries().getType()))
                baseAxisVertical = true;
        }

        if (line2.size() > 0)
        {
            ChartGroup sgroup = line2.get_Item(0).getSeries();
            if (AxisTypes.isVerticalBaseAxisType(sgroup.getSeries().getType()) || AxisTypes.isVerticalBaseAxis3DType(sgroup.getSeries().getType()))
                baseAxisVertical = true;
        }


        // With slidY set, a horizontal base axis reverses when the left axis is not reversed, and
        // a vertical one when the right axis is reversed; drawX must also be true in both cases.
        if (slidY)
        {
            if (!baseAxisVertical)
            {
                if (!leftAxisRevertY && drawX)
                {
                    line1 = groupSeriesByType(line1);
                    line2 = groupSeriesByType(line2);
                    column1.reverse();
                    column2.reverse();
                }
            }
            else if (rightAxisRevertY && drawX)
            {
                line1 = groupSeriesByType(line1);
                line2 = groupSeriesByType(line2);
                column1.reverse();
                column2.reverse();
            }
        }
        else
        {
            // Without slidY, reversal happens only for a vertical base axis with drawX set.
            if (baseAxisVertical && drawX)
            {
                line1 = groupSeriesByType(line1);
                line2 = groupSeriesByType(line2);
                column1.reverse();
                column2.reverse();
            }
        }

        ItemList<LabelBuilder> newSource = new ItemList<LabelBuilder>();
        // The axis of the first series decides which axis's lists come first, for both indices.
        if (baseLineAxis)
        {
            newSource.addRange(line1);
            newSource.addRange(line2);
            newSource.addRange(column1);
            newSource.addRange(column2);
        }
        else
        {
            newSource.addRange(line2);
            newSource.addRange(line1);
            newSource.addRange(column2);
            newSource.addRange(column1);
        }
        return newSource;
    }

    /**
     * Splits entries into runs of consecutive entries with the same series type, reverses each
     * run, and keeps the runs in order. Types A, A, B, A give a2, a1, b1, a3, because the last A
     * starts a new run.
     */
    private static ItemList<LabelBuilder> groupSeriesByType(ItemList<LabelBuilder> source)
    {
        ItemList<ItemList<LabelBuilder>> groups = new ItemList<>();
        ChartGroup group = null;
        // An empty list is returned as the same object.
        if (source.size() > 0)
        {
            group = source.get_Item(0).getSeries();
            ItemList<LabelBuilder> newitem = new ItemList<>();
            newitem.addItem(source.get_Item(0));
            groups.addItem(newitem);

            for (int i = 1; i < source.size(); i++)
            {
                LabelBuilder lb = source.get_Item(i);
                // Each entry is compared with the type of the series that started the current run.
                if (lb.getSeries().getSeries().getType() == group.getSeries().getType())
                {
                    groups.get_Item(groups.size() - 1).addItem(source.get_Item(i));
                }
                else
                {
                    group = lb.getSeries();
                    newitem = new ItemList<>();
                    newitem.addItem(source.get_Item(i));
                    groups.addItem(newitem);
                }
            }
            ItemList<LabelBuilder> resList = new ItemList<LabelBuilder>();
            for (int i = 0; i < groups.size(); i++)
            {
                ItemList<LabelBuilder> tlist = groups.get_Item(i);
                // reverse works in place on the run lists built here.
                tlist.reverse();
                resList.addRange(tlist);
            }

            return resList;
        }

        // Only reached when source is empty.
        return source;
    }

    /**
     * Returns the entries with the given index and axis, in their original order, in a new list.
     */
    private static ItemList<LabelBuilder> filterSeriesByAxis(int serKey, boolean secAxis, ItemList<LabelBuilder> source)
    {
        ItemList<LabelBuilder> newlist = new ItemList<LabelBuilder>();
        for (int i = 0; i < source.size(); i++)
        {
            LabelBuilder lb = source.get_Item(i);
            // Both the index and the axis must match.
            if (lb.getIndex() == serKey && lb.getSeries().getSeries().getPlotOnSecondAxis() == secAxis)
            {
                newlist.addItem(lb);
            }
        }
        return newlist;
    }

    /**
     * Has nothing to copy, because the class declares no instance fields.
     */
    public void copyFrom(ChartLayoutHelper src)
    {
    }

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return A new object that is a copy of this instance.
     */
    public ChartLayoutHelper copy()
    {
        // A fresh instance holds everything an instance of this class can hold.
        ChartLayoutHelper dest = new ChartLayoutHelper();
        copyFrom(dest);
        return dest;
    }

    @Override
    public Object clone()
    {
        // clone and Clone both go through copy, so they return the same kind of object.
        return copy();
    }

    private boolean isEqualTo(final ChartLayoutHelper o)
    {
        // With no instance fields to compare, any two instances count as equal.
        return true;
    }

    @Override
    public boolean equals(final Object o)
    {
        // Null gives false, the same reference gives true, other types give false, and the rest
        // goes to isEqualTo.
        if (ObjectUtils.referenceEquals(null, o))
            return false;
        if (ObjectUtils.referenceEquals(this, o))
            return true;
        if (!(o instanceof ChartLayoutHelper))
            return false;
        return isEqualTo((ChartLayoutHelper) o);
    }

    @Override
    public Object Clone()
    {
        // Same result as clone, reached through the capitalised method name.
        return this.copy();
    }
}
