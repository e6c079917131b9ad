package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.internal.types.TypeChecks;

/**
 * Represents a single category in a chart category collection.
 * A chart category can be considered as a grouping item.
 */
public class ChartCategory implements IChartCategory, IShapeParent {

    private Object cachedValue;
    private ChartCategoryCollection parentCollection;
    private ChartCategoryLevelsManager groupingLevels; //Class representing list of items representing levels of categories name hierarchy.
    private CategoryLevelCache levelCache;
    private Object literalValue;

    /**
     * Returns true if this category is a reference to a worksheet cell
     * which contains its value; false if category is simply embedded into this slide.
     */
    public final boolean getUseCell() {
        // UseCell is a property of the owning collection, not of a single category. It needs a
        // parent, so it cannot be used after remove() has cleared parentCollection.
        return parentCollection.getUseCells();
    }

    /**
     * Gets reference to a worksheet cell which contains the embedded category name.
     * If {@link #getUseCell()} is false, this property throws exception.
     *
     * @return Returns reference to a worksheet cell which contains the embedded category name.
     */
    @Override
    public final IChartDataCell getAsCell() {
        if (!getUseCell()) {
            throw new InvalidOperationException("See ChartCategory.UseCell property summary.");
        }

        if (parentCollection.getUseCells()) {
            ChartData data = TypeChecks.castTo(TypeChecks.castTo(parentCollection, IShapeParent.class).getParent_Immediate(), ChartData.class);
            // Called only for its side effect; the returned workbook is not used.
            data.getWorkbook();
        }
        // Level 0 holds the category's own cell.
        return groupingLevels.get_Item(0);
    }

    /**
     * Sets reference to a worksheet cell which contains the embedded category name.
     * If {@link #getUseCell()} is false, this property throws exception.
     *
     * @param value reference to a worksheet cell which contains the embedded category name.
     */
    @Override
    public final void setAsCell(IChartDataCell value) {
        if (!getUseCell()) {
            throw new InvalidOperationException("See ChartCategory.UseCell property summary.");
        }

        ChartData data = TypeChecks.castTo(TypeChecks.castTo(parentCollection, IShapeParent.class).getParent_Immediate(), ChartData.class);
        // The cell is validated against this chart's data before it replaces level 0.
        data.validateCell((ChartDataCell) value);
        groupingLevels.setGroupingItem(0, value);
    }

    /**
     * Gets the embedded category name. If {@link #getUseCell()} is true, this property throws exception.
     *
     * @return Returns the embedded category name.
     */
    public final Object getAsLiteral() {
        if (getUseCell()) {
            throw new InvalidOperationException("See ChartCategory.UseCell property summary.");
        }

        return literalValue;
    }

    /**
     * Sets the embedded category name. If {@link #getUseCell()} is true, this property throws exception.
     *
     * @param value the embedded category name.
     */
    public final void setAsLiteral(Object value) {
        if (getUseCell()) {
            throw new InvalidOperationException("See ChartCategory.UseCell property summary.");
        }

        literalValue = value;
    }

    /**
     * Gets the value of category
     * - if UseCell == true, then value is result of AsCell.GetValue() method.
     * - if UseCell == false, then value is result of AsLiteral property.
     *
     * @return Returns the value of category
     */
    @Override
    public final Object getValue() {
        // Each branch calls only the accessor that is valid for the current UseCell mode, so
        // neither branch throws the mode exception.
        if (getUseCell()) {
            return getAsCell().getValue();
        } else {
            return getAsLiteral();
        }
    }

    /**
     * Gets list of grouping levels, mapping them to cells in embedded workbook.
     * This collection is null if UseCell is false.
     *
     * @return Returns list of grouping levels, mapping them to cells in embedded workbook.
     */
    @Override
    public final IChartCategoryLevelsManager getGroupingLevels() {
        if (!getUseCell()) {
            return null;
        }

        if (parentCollection.getUseCells()) {
            ChartData data = TypeChecks.castTo(TypeChecks.castTo(parentCollection, IShapeParent.class).getParent_Immediate(), ChartData.class);
            data.getWorkbook();
        }

        return (IChartCategoryLevelsManager) groupingLevels;
    }

    final Object getCachedValue() {
        return cachedValue;
    }

    final void setCachedValue(Object value) {
        cachedValue = value;
    }

    final CategoryLevelCache getLevelCache() {
        return levelCache;
    }

    /**
     * Gets value of the category. When the chart data is not loaded and cells are used,
     * the value comes from the level cache.
     *
     * @return Value of the category.
     */
    final Object resolveValue() {
        // Before the chart data is loaded and while cells are used, the value comes from the level
        // cache: its first item, or the cached value when the cache is empty. This path never
        // reaches getAsCell, which calls getWorkbook().
        if (TypeChecks.castTo(TypeChecks.castTo(parentCollection, IShapeParent.class).getParent_Immediate(), ChartData.class).isNotLoaded() &&
            parentCollection.getUseCells()) {
            if (((CategoryLevelCache) getLevelCache()).getCount() > 0) {
                return getLevelCache().getItem(0);
            } else {
                return getCachedValue();
            }
        } else {
            return getValue();
        }
    }

    /**
     * Returns value of specified level.
     *
     * @param index index of the level
     * @return Value of specified level.
     */
    final Object getLevelValue(int index) {
        // Before loading, every level is read from the level cache, whatever the UseCell mode.
        if (TypeChecks.castTo(TypeChecks.castTo(parentCollection, IShapeParent.class).getParent_Immediate(), ChartData.class).isNotLoaded()) {
            return getLevelCache().getItem(index);
        }

        // A level with no cell yields null rather than a value.
        if (getGroupingLevels() == null || getGroupingLevels().get_Item(index) == null) {
            return null;
        }

        return getGroupingLevels().get_Item(index).getValue();
    }

    /**
     * Removes category.
     */
    @Override
    public final void remove() {
        // A second remove() throws, because the first one cleared the parent.
        if (parentCollection == null) {
            throw new PptxEditException("Category is already removed from chart.");
        }

        // The workbook is touched, the category is removed and its parent is cleared, all under
        // the collection's sync root. Concurrent removals therefore see a consistent parent.
        synchronized (parentCollection.getSyncRoot()) {
            ChartData data = TypeChecks.castTo(TypeChecks.castTo(parentCollection, IShapeParent.class).getParent_Immediate(), ChartData.class);
            data.getWorkbook();
            parentCollection.removeCategory(this);
            parentCollection = null;
        }
    }

    /**
     * Initializes a new instance of the ChartCategory class.
     *
     * @param parentImmediate the owning category collection
     */
    ChartCategory(ChartCategoryCollection parentImmediate) {
        // Every category starts with an empty level manager and an empty level cache, so the level
        // accessors never meet a null container.
        parentCollection = parentImmediate;
        groupingLevels = new ChartCategoryLevelsManager();
        levelCache = new CategoryLevelCache();
    }

    /**
     * Gets immediate parent of this object.
     *
     * @return The immediate parent.
     */
    @Override
    public final IShapeParent getParent_Immediate() {
        return parentCollection;
    }
}
