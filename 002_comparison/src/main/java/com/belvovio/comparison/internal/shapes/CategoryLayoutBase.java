/*
 * Category-axis layout that fills the inherited points list from the chart's primary or secondary
 * category labels. Without labels it numbers the points from 1 up to the series' maximum point
 * count, and it keeps the list reversed when plot order is reversed. Methods that sample every
 * categoryStep-th point reverse the list temporarily so that grouping starts at the first
 * category, then reverse it back. clampScroll bounds the model's scroll offset and writes it back,
 * and getSize derives the axis size from that offset.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.collections.ItemList;
import com.belvovio.comparison.internal.shapes.system.core.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;

abstract class CategoryLayoutBase extends AxisLayoutBase
{
    /**
     * Nested lists of category values, returned as they are by getCategoryGroups.
     */
    private ItemList<ItemList<CategoryValue>> categoryGroups = new ItemList<ItemList<CategoryValue>>();

    protected CategoryLayoutBase(AxisModel model)
    {
        super(model);
    }

    protected final SizeF measureMaxSize(ChartContext context)
    {
        float maxWidth = 0;
        float maxHeight = 0;

        // Undoes the stored reversal so that sampling starts at the first category; for example, 5
        // points with step 2 measure indices 0, 2 and 4.
        if (getModel().getScaling().isPlotOrderReversed())
        {
            points.reverse();
        }

        for (int i = 0; i < points.size(); i += getModel().getCategoryStep())
        {
            SizeF size = points.get_Item(i).measureCategory(context).copy();
            if (size.getWidth() > maxWidth)
            {
                maxWidth = size.getWidth();
            }

            if (size.getHeight() > maxHeight)
            {
                maxHeight = size.getHeight();
            }
        }

        if (getModel().getScaling().isPlotOrderReversed())
        {
            points.reverse();
        }
        return new SizeF(maxWidth, maxHeight);
    }

    protected abstract ChartContext prepareContext(ChartContext context);

    public void populatePoints(ChartContext context)
    {
        points.clear();

        int maxCount = ChartLayout.maxPointCount(categories);
        // Kind 0 takes the primary category labels and any other kind the secondary ones; labels
        // beyond maxCount are ignored.
        ItemList labels = (getModel().getKind() == 0) ?
            getModel().getChartLayout().getPrimaryCategories() : getModel().getChartLayout().getSecondaryCategories();
        if (labels.size() > 0)
        {
            for (int i = 0; i < labels.size() && i < maxCount; i++)
            {
                addPoint((((CategoryNode) labels.get_Item(i))).getValue());
            }
        }
        else
        {
            // Without labels, the points are numbered 1 to maxCount.
            for (int i = 1; i <= maxCount; i++)
            {
                addPoint(i);
            }
        }

        if (getModel().getScaling().isPlotOrderReversed())
        {
            points.reverse();
        }
    }

    protected final int countGroups()
    {
        int[] remainder = new int[] {0};
        // Ceiling division: 7 points with step 3 give 2 remainder 1, so 3 groups.
        int groups = MathHelper.divRem((points.size()), getModel().getCategoryStep(), remainder);
        if (remainder[0] > 0)
        {
            ++groups;
        }

        return groups;
    }

    protected final void hideNonLeadingPoints()
    {
        if (getModel().getCategoryStep() == 1)
        {
            return;
        }

        if (getModel().getScaling().isPlotOrderReversed())
        {
            points.reverse();
        }

        // Keeps the first point of each step-sized group visible and hides the rest, so 7 points
        // with step 3 hide indices 1, 2, 4 and 5. end is capped so that a short last group stays
        // in range.
        for (int i = 0; i < points.size(); i += getModel().getCategoryStep())
        {
            int first = i + 1;
            int end = i + getModel().getCategoryStep();
            if (end > points.size())
            {
                end = points.size();
            }

            for (int j = first; j < end; j++)
            {
                points.get_Item(j).setVisible(false);
            }
        }

        if (getModel().getScaling().isPlotOrderReversed())
        {
            points.reverse();
        }
    }

    protected final ItemList<ItemList<CategoryValue>> getCategoryGroups()
    {
        return categoryGroups;
    }

    protected final double getMaxPointCount()
    {
        int maxCount = ChartLayout.maxPointCount(getModel().getChartLayout().getPrimarySeries());
        // One extra slot is added for a cross-between axis or when a data table is shown, and the
        // result is never less than 2.
        if (getModel().isCrossBetween() || getModel().getChartLayout().getDataTableModel().hasDataTable())
        {
            ++maxCount;
        }

        if (maxCount <= 1)
        {
            maxCount = 2;
        }

        return maxCount;
    }

    @Override
    public float getSize()
    {
        return computeValueOffset(clampScroll());
    }

    public double clampScroll()
    {
        final int minimum = 1;
        double offset = getModel().getScrollOffset();

        // Cross type 1 forces the offset to the maximum; otherwise it is clamped to the range 1 to
        // the maximum, so a maximum of 5 turns 7 into 5 and 0 into 1. The clamped value is stored
        // back on the model.
        if (getModel().getScaling().getCrossType() == 1)
        {
            offset = getMaxPointCount();
        }

        if (offset > getMaxPointCount())
        {
            offset = getMaxPointCount();
        }
        else if (offset < minimum)
        {
            offset = minimum;
        }

        getModel().setScrollOffset((float) offset);
        return offset;
    }
}
