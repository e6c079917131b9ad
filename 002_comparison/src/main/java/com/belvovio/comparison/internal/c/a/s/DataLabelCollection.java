package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.internal.types.TypeChecks;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

/**
 * Collection of data labels.
 */
public class DataLabelCollection implements IDataLabelCollection, ParentElement {
    /**
     * Count, indexing and enumeration all go through the parent series' data points, not through
     * this list.
     */
    private final DataLabelList labelList;
    private final DataLabelFormat defaultFormat;
    private final ChartSeries parentSeries;
    private IFormat format;
    private String cellRange;

    DataLabelCollection(ChartSeries parentImmediate) {
        // parentSeries must be assigned before defaultFormat is built, because the DataLabelFormat
        // constructor reads getParentSeries() from this collection.
        parentSeries = parentImmediate;
        labelList = new DataLabelList();
        defaultFormat = new DataLabelFormat(this);
        format = new Format(this);
    }

    final String getCellRange() {
        return cellRange;
    }

    final void setCellRange(String value) {
        cellRange = value;
    }

    final DataLabelList getLabelList() {
        return labelList;
    }

    /**
     * Gets the parent element.
     */
    @Override
    public final ParentElement getParent_Immediate() {
        return parentSeries;
    }

    /**
     * Gets the IChart object associated with the current instance.
     */
    @Override
    public final IChart getChart() {
        return getParentSeries().getChart();
    }

    /**
     * Gets an enumerator over the data labels of the parent series.
     */
    @Override
    public final IGenericEnumerator<IDataLabel> iterator() {
        // The enumerator is built over the parent series' data points, so it yields one label per
        // point.
        return new DataLabelEnumerator(getParentSeries().getDataPoints());
    }

    /**
     * Tests if any of labels are visible.
     */
    @Override
    public final boolean isVisible() {
        // Any display flag set on the series-level format makes the labels visible without
        // checking individual labels. Leader lines and callout flags are not counted here.
        if (!defaultFormat.getShowLegendKey() && !defaultFormat.getShowValue() && !defaultFormat.getShowCategoryName()
                && !defaultFormat.getShowSeriesName() && !defaultFormat.getShowPercentage() && !defaultFormat.getShowBubbleSize()
                && !defaultFormat.getShowLabelValueFromCell()) {
            // When every default flag is off, one individually visible label is enough to return
            // true.
            Iterator<IDataLabel> iterator = iterator();
            {
                try {
                    while (iterator.hasNext()) {
                        IDataLabel label = iterator.next();
                        if (label.isVisible()) {
                            return true;
                        }
                    }
                } finally {
                    // This runs on the early return too, so the enumerator is disposed whichever
                    // way the loop ends.
                    if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) (iterator)).dispose();
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Hides the data labels by clearing the corresponding flags of the default data label format.
     */
    @Override
    public final void hide() {
        defaultFormat.setShowLegendKey(false);
        defaultFormat.setShowValue(false);
        defaultFormat.setShowCategoryName(false);
        defaultFormat.setShowSeriesName(false);
        defaultFormat.setShowPercentage(false);
        defaultFormat.setShowBubbleSize(false);
        defaultFormat.setShowLabelValueFromCell(false);
    }

    /**
     * Gets the number of labels in the collection.
     */
    @Override
    public final int getCount() {
        // This always equals the parent series' data point count, one label per point.
        return getParentSeries().getDataPoints().size();
    }

    /**
     * Returns the default labels formatting.
     */
    @Override
    public final IDataLabelFormat getDefaultDataLabelFormat() {
        return this.defaultFormat;
    }

    final IFormat getFormat() {
        return this.format;
    }

    /**
     * Return the parent series of this collection of labels.
     */
    @Override
    public final IChartSeries getParentSeries() {
        return this.parentSeries;
    }

    /**
     * Searches for the specified data label and returns the zero-based index of the first occurrence within the collection.
     *
     * @param value The data label.
     *
     * @return The zero-based index of the first occurrence of value within the entire the collection, if found; otherwise, -1.
     */
    @Override
    public final int indexOf(IDataLabel value) {
        // Labels are compared by reference, not by equality. The first matching point wins, and -1
        // means no point holds this exact label object.
        for (int i = 0; i < getParentSeries().getDataPoints().size(); i++) {
            if (this.get_Item(i) == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Get an data label in the collection by index
     * @param index System.Int32 index
     *
     * @return Returns DataLabel object.
     */
    @Override
    public final IDataLabel get_Item(int index) {
        // The valid index range is the data point list's range; out-of-range handling is left to
        // that list.
        return getParentSeries().getDataPoints().get_Item(index).getLabel();
    }

    /**
     * Builds a cell range address from every label that takes its text from a cell. Each label
     * must be a DataLabel, or the cast fails.
     */
    final String collectCellRange() {
        ChartCellCollection cellCollection = new ChartCellCollection(this);
        Iterator<IDataLabel> iterator = iterator();
        {
            try {
                while (iterator.hasNext()) {
                    IDataLabel lbl = iterator.next();
                    // Labels without a source cell are skipped rather than added as empty entries.
                    if (((DataLabel) lbl).getValueFromCell() != null) {
                        cellCollection.add(((DataLabel) lbl).getValueFromCell());
                    }
                }
            } finally {
                if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) (iterator)).dispose();
                }
            }
        }
        return cellCollection.getCellsAddress();
    }

    /**
     * Gets the parent slide.
     */
    @Override
    public final IBaseSlide getSlide() {
        return getParentSeries().getSlide();
    }

    /**
     * Get parent IPresentation component.
     */
    @Override
    public final IPresentation getPresentation() {
        return getParentSeries().getPresentation();
    }
}
