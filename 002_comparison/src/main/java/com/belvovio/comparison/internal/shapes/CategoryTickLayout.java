/*
 * Places category-axis ticks evenly along the axis height for bar-like layouts, or along its width
 * otherwise. Both methods count slots as the number of points, plus one for a cross-between axis.
 * They then group those slots by the model's tick step using ceiling division.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.collections.ItemList;
import com.belvovio.comparison.internal.shapes.system.core.MathHelper;

class CategoryTickLayout extends AxisTickLayout
{
    CategoryTickLayout(AxisLayoutBase axis)
    {
        super(axis);
    }

    @Override
    public ItemList<Float> getMajorTickPositions()
    {
        ItemList<Float> positions = new ItemList<Float>();
        // For example, 5 points on a cross-between axis give 6 slots, and a tick step of 2 turns
        // them into 3 steps.
        int count = (getAxis().getModel().isCrossBetween()) ? (getAxis().points.size() + 1) : getAxis().points.size();

        int[] remainder = new int[] {0};
        int steps = MathHelper.divRem(count, getAxis().getModel().getTickStep(), remainder);
        if (remainder[0] > 0)
        {
            ++steps;
        }

        // The axis length is split into steps - 1 gaps, so a 100-wide axis with 3 steps gives
        // spacing 50 and ticks at 0, 50 and 100.
        float spacing =
                (barLike)
                        ? (getAxis().getAxisHeight() / (steps - 1))
                        : (getAxis().getAxisWidth() / (steps - 1));

        for (int index = 0; index < steps; index++)
        {
            positions.addItem((spacing * index));
        }
        return positions;
    }

    @Override
    public ItemList<Float> getMinorTickPositions()
    {
        int count = (getAxis().getModel().isCrossBetween()) ? (getAxis().points.size() + 1) : getAxis().points.size();

        int[] remainder = new int[] {0};
        int steps = MathHelper.divRem(count, getAxis().getModel().getTickStep(), remainder);

        if (remainder[0] > 0)
        {
            ++steps;
        }

        ItemList<Float> positions = new ItemList<Float>();
        float spacing =
                (barLike)
                        ? (getAxis().getAxisHeight() / (steps - 1))
                        : (getAxis().getAxisWidth() / (steps - 1));

        // Minor ticks sit midway between major ticks, one fewer than the steps, so the same case
        // gives 25 and 75.
        for (int index = 0; index < steps - 1; index++)
        {
            positions.addItem((spacing * index + spacing / 2));
        }

        return positions;
    }
}
