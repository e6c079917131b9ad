package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.system.lang.BitOps;
import com.belvovio.comparison.internal.shapes.system.drawing.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.IntPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;

/**
 * Represents axis layout.
 *
 */
abstract class AxisLayoutBase extends LayoutNode3
{
	/**
	 * Every point is also a child node. addPoint and removePoint keep both collections in step.
	 */
	ItemList<CategoryValue> points = new ItemList<CategoryValue>();

	ItemList<ChartGroup> categories = new ItemList<ChartGroup>();

	public float leftOffset = 0;
	
	public float rightOffset = 0;
    
    /**
     * Axis model of this layout.
     */
    private AxisModel model;

    /**
     * Child axes write this field on their parent in maxLevel and updateAlignmentByCount.
     */
    protected double crossValue = 0f;

    /**
     * Parent axis layout.
     */
    private AxisLayoutBase parentAxis;

    /**
     * Axis Layout Class Constructor.
     */
    protected AxisLayoutBase(AxisModel iAxis)
    {
        this.model = iAxis;

        // The layout starts hidden when the tick label position is 3 or the axis itself is not
        // visible.
        if (getModel().getAxis().getTickLabelPosition() == 3 || !getModel().getAxis().isVisible())
        {
            setVisible(false);
        }
    }

    /**
     * Return the axis model.
     *
     * @return the axis model.
     */
    final AxisModel getModel()
    {
        return model;
    }

    /**
     * Adds a new category value for the given point.
     *
     * @param point Instance of point
     */
    protected final CategoryValue addPoint(Object point)
    {
        CategoryValue cp = new CategoryValue(point, this);
        points.addItem(cp);
        addChild(cp);

        return cp;
    }

    /**
     * Removes a category value.
     *
     * @param cv Instance of category value
     */
    protected final void removePoint(CategoryValue cv)
    {
        points.removeItem(cv);
        removeChild(cv);
    }

    @Override
    protected void onBoundsChanged(final ChartContext meter)
    {

    }

    /**
     * Returns the position of the axis.
     */
    final int getAxisPosition()
    {
        return model.getAxis().getPosition();
    }

    /**
     * Checks whether this layout is of one of the given layout types.
     */
    protected final boolean markLayoutDone()
    {
        // True for the four listed layout types. Callers use it to choose between the alignment
        // pairs 2/3 and 1/0.
        return BitOps.isInstanceOf(this, GroupedCategoryLayout.class) || BitOps.isInstanceOf(this, ValueAxisRenderer.class) || BitOps.isInstanceOf(this, LogarithmicAxisLayout.class) ||
            BitOps.isInstanceOf(this, ValueAxisLayout.class);
    }

    /**
     * Label alignment computed from the tick label position.
     */
    private int labelAlignment;

    /**
     * Updates the label alignment from the tick label position.
     */
    protected final void updateLabelAlignment()
    {
        // Positions 0 to 2 need the parent axis to be set; position 3 does not read it. Positions
        // 0 and 1 mirror each other, and reversed plot order on the parent swaps the result. Any
        // other value leaves labelAlignment unchanged.
        switch (getModel().getAxis().getTickLabelPosition())
        {
            case 0:
                labelAlignment = markLayoutDone()
                        ? 2
                        : 3;
                if (getParentAxis().getModel().getAxis()
                        .isPlotOrderReversed())
                {
                    labelAlignment = markLayoutDone()
                            ? 1
                            : 0;
                }
                break;
            case 1:
                labelAlignment = markLayoutDone()
                        ? 1
                        : 0;
                if (getParentAxis().getModel().getAxis()
                        .isPlotOrderReversed())
                {
                    labelAlignment = markLayoutDone()
                            ? 2
                            : 3;
                }
                break;
            case 2:
                // For position 2 the alignment is assigned only when the parent's cross type is 1.
                // Otherwise the previous value stays.
                if (getParentAxis().getModel().getAxis()
                        .getCrossType() == 1)
                {
                    if (!getParentAxis().getModel().getAxis()
                            .isPlotOrderReversed())
                    {
                        labelAlignment = markLayoutDone()
                                ? 2
                                : 3;
                    }
                    else
                    {
                        labelAlignment = markLayoutDone()
                                ? 1
                                : 0;
                    }
                }
                isEffectivelyVisible();
                break;
            case 3:
                labelAlignment = markLayoutDone()
                        ? 1
                        : 0;
                break;
        }
    }

    protected abstract void isEffectivelyVisible();

    /**
     * Cross type 0 resets the parent's crossValue to 0 and is then handled like type 2. Alignment
     * changes only when crossValue is at or below the parent's minimum. Example: a minimum of -5
     * with a crossValue of 0 keeps the old alignment.
     */
    protected final void maxLevel()
    {
        boolean autoZero = false;

        if (getParentAxis().getModel().getAxis().getCrossType() == 0)
        {
            getParentAxis().crossValue = 0;
            autoZero = true;
        }

        if (getParentAxis().getModel().getAxis().getCrossType() == 2 || autoZero)
        {
            double value = getParentAxis().getModel().getMinimum();
            if (getParentAxis().crossValue <= value)
            {

                if (!getParentAxis().getModel().getAxis().isPlotOrderReversed())
                {
                    labelAlignment = 1;
                }
                else
                {
                    labelAlignment = 2;
                }
            }
        }
    }

    /**
     * Cross type 0 sets the parent's crossValue to 0 for AxisScaleCalculator3 parents and to the
     * parent's minimum otherwise. The crossing point is then clamped into the category range [1,
     * maxCnt]. Example: 4 points between categories give a range of [1, 5], and a crossValue of 0
     * is clamped to 1.
     */
    protected final void updateAlignmentByCount()
    {
        boolean autoZero = false;

        if (getParentAxis().getModel().getAxis().getCrossType() == 0)
        {
            if (BitOps.isInstanceOf(getParentAxis(), AxisScaleCalculator3.class))
            {
                getParentAxis().crossValue = 0;
            }
            else
            {
                getParentAxis().crossValue = getParentAxis().getModel().getMinimum();
            }

            autoZero = true;
        }

        if (getParentAxis().getModel().getAxis().getCrossType() == 2 || autoZero)
        {
            int maxCnt = ChartGroupUtils.maxPointCount(categories);

            if (getParentAxis().getModel().isBetweenCategories() || getParentAxis().getModel().getOwner().getChart()
                    .hasDataTable())
            {
                maxCnt = maxCnt + 1;
            }

            double maxValue = maxCnt;
            double minValue = 1;

            // Keeps the range non-empty. A maxCnt of 0 or 1 becomes a range of [1, 2].
            if (maxValue <= minValue)
            {
                maxValue = minValue + 1;
            }

            double curVal;

            curVal = getParentAxis().crossValue;
            if (getParentAxis().getModel().getAxis().getCrossType() == 1)
            {
                curVal = maxValue;
            }

            // check if category range is intersected

            if (curVal > maxValue)
            {
                curVal = maxValue;
            }
            else if (curVal < minValue)
            {
                curVal = minValue;
            }

            // Only a crossing at the first category changes the alignment. Any other value keeps
            // the previous one.
            if (!getParentAxis().getModel().getAxis().isPlotOrderReversed())
            {
                if (curVal == minValue)
                {
                    labelAlignment = 0;
                }
            }
            else
            {
                if (curVal == minValue)
                {
                    labelAlignment = 3;
                }
            }
        }
    }

    /**
     * Fires when the Axis Layout state is to be arranged.
     */
    protected abstract void arrange(final ChartContext meter);

    /**
     * Return size of axis layout.
     *
     * @return size of axis layout.
     */
    public abstract float getSize();

    /**
     * Return the visual elements for the current group.
     *
     * @return Size containing text size value.
     */
    public abstract SizeF getVisualElement();

    abstract float computeValueOffset(double value);

    /**
     * Returns the label offset derived from the font size and the axis label offset.
     */
    protected final float getLabelOffsetSize()
    {
        // The label offset's low 16 bits are divided by 100 in integer arithmetic. Example: a font
        // size of 14 gives 4. An offset of 100 gives 4 + 1*4 = 8, and 150 also gives 8.
        float vOffset = getModel().getFont().getSize() / 3.5f;
        return vOffset + ((getModel().getAxis().getLabelOffset() & 65535) / 100) * vOffset;
    }

    /**
     * Rotates a point around the rotation center by the given angle.
     */
    protected final FloatPoint rotatePoint(FloatPoint rotationCenter,
                                           FloatPoint rcPoint, double Angle)
    {
        // This is the standard 2D rotation of rcPoint about rotationCenter.
        float X = (float) ((rcPoint.getX() - rotationCenter.getX()) * MathHelper.cos(Angle)
                - (rcPoint.getY() - rotationCenter.getY()) * MathHelper.sin(Angle)
                + rotationCenter.getX());
        float Y = (float) ((rcPoint.getX() - rotationCenter.getX()) * MathHelper.sin(Angle)
                + (rcPoint.getY() - rotationCenter.getY()) * MathHelper.cos(Angle)
                + rotationCenter.getY());
        // The coordinates pass through BitOps.toInt and IntPoint, so the result is whole values,
        // not the raw floats.
        IntPoint point = new IntPoint(BitOps.toInt(X, 13), BitOps.toInt(Y, 13));
        FloatPoint pt = IntPoint.toFloatPoint(point);

        return pt;
    }

    /**
     * Method for refresh model
     */
    protected final void refreshModel()
    {
        // A new model is built from the same axis, owner and render options. Anyone still holding
        // the earlier getModel() result keeps the old instance.
        model = new AxisModel(model.getAxis(), model.getOwner(),
                model.getRenderOptions());
    }

    /**
     * Returns the Rotation offset
     */
    protected final float getRotationOffset()
    {
        // The result is rotation/90 times half the font size, rounded. Example: 45 degrees with a
        // font size of 12 gives 0.5 * 6 = 3.
        float rotation = getModel().getRotation() / 90.0f;
        float freq = getModel().getFont().getSize() / 2;

        return MathHelper.round(rotation * freq);
    }

    /**
     * Returns the parent axis layout.
     *
     * @return the parent axis layout.
     */
    final AxisLayoutBase getParentAxis()
    {
        return parentAxis;
    }

    /**
     * Sets the parent axis layout.
     *
     * @param value the parent axis layout.
     */
    final void setParentAxis(AxisLayoutBase value)
    {
        this.parentAxis = value;
    }

    /**
     * Returns the computed label alignment.
     */
    public final int getLabelAlignment()
    {
        return labelAlignment;
    }
}
