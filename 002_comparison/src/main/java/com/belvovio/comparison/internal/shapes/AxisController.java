/*
 * Decides which axes a chart group exposes and builds each axis lazily. update refreshes the
 * group's chart type and then calls applyAxisLayout. That method sets five flags in one of two
 * ways: from the axis type of the whole group when it has zero or one series, or from the combined
 * axis types of the primary-axis and secondary-axis series when it has more. The getters read
 * those flags: each creates a ChartAxis on first request only while its flag is set, caches it in
 * a field and returns null otherwise. The two deleted axes are created together and linked to each
 * other.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.platform.system.ArgumentValueException;
import com.belvovio.comparison.internal.platform.system.InvalidElementException;
import com.belvovio.comparison.internal.spreadsheet.model.Axis;
import com.belvovio.comparison.internal.util.collections.ItemList;

public class AxisController implements ChartHost, Nestable
{
    private Axis composition;
    private Chart chartGroup;
    /**
     * Cached axes: once created they are kept, and later getter calls return the same object.
     */
    private ChartAxis primaryCategoryAxis;
    private ChartAxis primaryDeletedAxis;
    private ChartAxis secondaryCategoryAxis;
    private ChartAxis secondaryDeletedAxis;
    private ChartAxis valueAxis;
    /**
     * Flag fields gate the getters; only setAxisFlags and addAxisFlags write them, and all start
     * false.
     */
    private boolean hasPrimaryCategory;
    private boolean hasPrimaryDeleted;
    private boolean hasSecondaryCategory;
    private boolean hasSecondaryDeleted;
    private boolean hasValue;

    @Override
    public AxisNodeBase getPrimaryCategoryAxis()
    {
        // While the flag is set, the axis is built once with position 0; the secondary category
        // axis gets position 1 instead.
        if (hasPrimaryCategory)
        {
            if (primaryCategoryAxis == null)
            {
                primaryCategoryAxis = new ChartAxis(this);
                primaryCategoryAxis.setPosition(0);
            }
            return primaryCategoryAxis;
        }
        return null;
    }

    @Override
    public AxisNodeBase getPrimaryDeletedAxis()
    {
        if (hasPrimaryDeleted)
        {
            // A null field means createDeletedAxes has not run. That call fills both deleted-axis
            // fields, so the secondary getter later finds its field already set.
            if (primaryDeletedAxis == null)
            {
                createDeletedAxes();
            }
            return primaryDeletedAxis;
        }
        return null;
    }

    @Override
    public AxisNodeBase getSecondaryCategoryAxis()
    {
        if (hasSecondaryCategory)
        {
            if (secondaryCategoryAxis == null)
            {
                secondaryCategoryAxis = new ChartAxis(this);
                secondaryCategoryAxis.setPosition(1);
            }
            return secondaryCategoryAxis;
        }
        return null;
    }

    @Override
    public AxisNodeBase getSecondaryDeletedAxis()
    {
        if (hasSecondaryDeleted)
        {
            // Both deleted fields are set in the same call, so if one is null the other is too,
            // and rebuilding both replaces nothing live.
            if (secondaryDeletedAxis == null)
            {
                createDeletedAxes();
            }
            return secondaryDeletedAxis;
        }
        return null;
    }


    private void createDeletedAxes()
    {
        // Both deleted axes get cross type 1. The primary gets position 3 and the secondary
        // position 2, and linkAxes then gives each one a label position taken from the other's
        // cross index.
        primaryDeletedAxis = new ChartAxis(this);
        primaryDeletedAxis.setCrossType(1);
        primaryDeletedAxis.setPosition(3);
        secondaryDeletedAxis = new ChartAxis(this);
        secondaryDeletedAxis.setCrossType(1);
        secondaryDeletedAxis.setPosition(2);
        linkAxes(secondaryDeletedAxis, primaryDeletedAxis);
    }

    @Override
    public AxisNodeBase getValueAxis()
    {
        if (hasValue)
        {
            if (valueAxis == null)
            {
                // Unlike the category and deleted axes, the value axis is created with no position
                // set.
                valueAxis = new ChartAxis(this);
            }
            return valueAxis;
        }
        return null;
    }

    /**
     * All flags start false, so every axis getter returns null until applyAxisLayout has run.
     */
    AxisController(Chart chartGroup)
    {
        this.chartGroup = chartGroup;
    }

    @Override
    public Nestable getParent()
    {
        return chartGroup;
    }

    Chart getChartGroup()
    {
        return chartGroup;
    }

    void update()
    {
        // The chart type must be refreshed first, because applyAxisLayout reads
        // getChartGroup().getType() on the zero- or one-series path.
        getChartGroup().updateChartType();
        applyAxisLayout();
    }

    void applyAxisLayout()
    {
        SeriesList seriesList = getChartGroup().getLabels().getSeriesList();
        // Zero or one series uses the group's own type; a size can't be negative, so the else-if
        // below covers every other count.
        if (seriesList.size() == 1 || seriesList.size() == 0)
        {
            // AxisTypes.typeOf is expected to yield 0 to 5; any other value throws
            // InvalidElementException.
            switch (AxisTypes.typeOf(getChartGroup().getType()))
            {
                case 0:
                    setAxisFlags(false, false, false, false, false);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    setAxisFlags(true, false, true, false, false);
                    // The flags are set just above, so both category getters create their axes
                    // here and linkAxes receives real objects rather than nulls.
                    linkAxes(getPrimaryCategoryAxis(), getSecondaryCategoryAxis());
                    break;
                case 5:
                    setAxisFlags(true, false, true, false, true);
                    linkAxes(getPrimaryCategoryAxis(), getSecondaryCategoryAxis());
                    break;
                default:
                    throw new InvalidElementException();
            }
        } else if (seriesList.size() > 1)
        {
            // Each list collects distinct axis types in first-seen order, one list per axis,
            // chosen by getPlotOnSecondAxis.
            ItemList<Integer> primaryCompositions = new ItemList<Integer>();
            ItemList<Integer> secondaryCompositions = new ItemList<Integer>();
            for (ChartSeries3 series : seriesList)
            {
                int type = AxisTypes.typeOf(series.getType());
                if (!series.getPlotOnSecondAxis() && !primaryCompositions.containsItem(type))
                {
                    primaryCompositions.addItem(type);
                }
                if (series.getPlotOnSecondAxis() && !secondaryCompositions.containsItem(type))
                {
                    secondaryCompositions.addItem(type);
                }
            }
            // Primary uses setAxisFlags, which overwrites all five flags; secondary uses
            // addAxisFlags, which only raises flags. The primary block must therefore run first,
            // or it would wipe the secondary result.
            if (primaryCompositions.size() != 0)
            {
                // resolveComposition reduces the list in place; null means two types that cannot
                // share an axis, which is reported as an ArgumentValueException.
                Integer primaryComposition = resolveComposition(primaryCompositions);
                if (primaryComposition == null)
                {
                    throw new ArgumentValueException("Unsupported primary axis composition");
                }
                switch (primaryComposition)
                {
                    case 0:
                        setAxisFlags(false, false, false, false, false);
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        // Unlike the single-series path, the category axes are not linked here.
                        setAxisFlags(true, false, true, false, false);
                        break;
                    case 5:
                        setAxisFlags(true, false, true, false, true);
                        break;
                    default:
                        throw new InvalidElementException();
                }
            }
            if (secondaryCompositions.size() != 0)
            {
                Integer secondComposition = resolveComposition(secondaryCompositions);
                if (secondComposition == null)
                {
                    throw new ArgumentValueException("Unsupported secondary axis composition");
                }
                switch (secondComposition)
                {
                    case 0:
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        // Secondary types 1 to 4 turn on both deleted-axis flags and leave the
                        // primary flags as set above; type 0 adds nothing.
                        addAxisFlags(false, true, false, true, false);
                        break;
                    case 5:
                        // Type 5 is rejected on the secondary axis, although it is accepted on the
                        // primary.
                        throw new InvalidElementException();
                    default:
                        throw new InvalidElementException();
                }
            }
        }
    }

    /**
     * Reduces the list from its tail until one type remains, mutating the caller's list. Example
     * [1, 4, 0]: 4 and 0 drop the 0 to give [1, 4], then 1 and 4 merge to give [1], and 1 is
     * returned. Example [2, 3] has no merge rule, so null is returned.
     */
    private Integer resolveComposition(ItemList<Integer> axisTypes)
    {
        // Callers check for a non-empty list first, so this throw guards only direct misuse.
        if (axisTypes.size() == 0)
        {
            throw new InvalidElementException();
        }
        while (axisTypes.size() > 1)
        {
            if (!reduceComposition(axisTypes))
            {
                return null;
            }
        }
        return axisTypes.get_Item(0);
    }

    // Merges the last two axis types of the list; returns false when they cannot share an axis.
    private boolean reduceComposition(ItemList<Integer> axisTypes)
    {
        if (axisTypes.size() == 0 || axisTypes.size() == 1)
        {
            throw new ArgumentValueException();
        }
        int count = axisTypes.size();
        int type1 = axisTypes.get_Item(count - 2);
        int type2 = axisTypes.get_Item(count - 1);
        // Equal types, or a trailing 0, simply drop the last entry; a 0 in the second-to-last slot
        // is handled further down by taking the other type.
        if (type1 == type2 || type2 == 0)
        {
            axisTypes.removeAt(count - 1);
        } else
        {
            // Both orders of the pair are accepted: 1 with 4 becomes 1, and 3 with 4 becomes 3.
            if ((type1 == 1 && type2 == 4) ||
                    (type2 == 1 && type1 == 4))
            {
                axisTypes.set_Item(count - 2, 1);
                axisTypes.removeAt(count - 1);
            } else if ((type1 == 3 && type2 == 4) ||
                    (type2 == 3 && type1 == 4))
            {
                axisTypes.set_Item(count - 2, 3);
                axisTypes.removeAt(count - 1);
            } else if (type1 == 0)
            {
                axisTypes.set_Item(count - 2, type2);
                axisTypes.removeAt(count - 1);
            } else
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Parameters run in the order primary category, primary deleted, secondary category, secondary
     * deleted, then value axis.
     */
    private void setAxisFlags(boolean primaryCategory, boolean primaryDeleted, boolean secondaryCategory, boolean secondaryDeleted, boolean charts)
    {
        hasPrimaryCategory = primaryCategory;
        hasPrimaryDeleted = primaryDeleted;
        hasSecondaryCategory = secondaryCategory;
        hasSecondaryDeleted = secondaryDeleted;
        hasValue = charts;
    }

    /**
     * Only raises flags to true and never clears one, so earlier results from setAxisFlags
     * survive.
     */
    private void addAxisFlags(boolean primaryCategory, boolean primaryDeleted, boolean secondaryCategory, boolean secondaryDeleted, boolean charts)
    {
        if (primaryCategory)
        {
            hasPrimaryCategory = true;
        }
        if (primaryDeleted)
        {
            hasPrimaryDeleted = true;
        }
        if (secondaryCategory)
        {
            hasSecondaryCategory = true;
        }
        if (secondaryDeleted)
        {
            hasSecondaryDeleted = true;
        }
        if (charts)
        {
            hasValue = true;
        }
    }

    void setComposition(Axis value)
    {
        composition = value;
    }

    /**
     * A null argument comes from a getter whose flag is off, and then nothing is linked. The casts
     * assume both axes are ChartAxis instances, which the getters here create.
     */
    private static void linkAxes(AxisNodeBase axis, AxisNodeBase mirrorAxis)
    {
        if (axis != null && mirrorAxis != null)
        {
            AxisState layoutAxis = ((ChartAxis) axis).getLayoutCache();
            AxisState layoutMirrorAxis = ((ChartAxis) mirrorAxis).getLayoutCache();
            layoutAxis.setLabelPosition(layoutMirrorAxis.getAxisCrossIndex());
            layoutMirrorAxis.setLabelPosition(layoutAxis.getAxisCrossIndex());
        }
    }

}
