/*
 * Holds the data-label display settings for a chart series: which parts of a label to show,
 * position, separator, number format and callout or leader-line flags. An instance belongs either
 * to a whole DataLabelCollection or to one DataLabel. Every getter reads the parent reference's
 * cached DataLabelFormatStyle when that reference is customized, and the shared
 * DataLabelFormatStyle.defaultStyle otherwise. Most setters record the change, write the style if
 * it is customized, and, when this format belongs to a collection, copy the same value into every
 * label's own format. For surface charts three of the setters also reach the series' aggregated
 * points. onUpdate and getValue rebuild the fill and text formats and bundle them into a fresh
 * style object.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.s.internal.types.TypeChecks;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringExtensions;

import java.util.Iterator;

/**
 * Formatting of data labels of specific chart series.
 */
public class DataLabelFormat extends PVIObject implements IDataLabelFormat {
    /**
     * The setters treat a non-null value as meaning this format is the collection-wide default and
     * cascade to each label. The else branch of setShowLabelValueFromCell treats a null value as
     * meaning this format belongs to a single DataLabel.
     */
    private DataLabelCollection labels;
    /**
     * Resolved once in the constructor from whichever parent type was given; setPosition and
     * applyPosition check position values against this series.
     */
    private IChartSeries parentSeries;
    /**
     * Not set by the constructor; onUpdate creates it, and getFormat calls ensureInitialized
     * before returning it.
     */
    private Format format;
    /**
     * Created together with format in onUpdate; getTextFormat also calls ensureInitialized before
     * returning it.
     */
    private ChartTextFormat textFormat;

    /**
     * Only two parent types are accepted: a collection supplies its getParentSeries(), a single
     * label supplies its getSeries(), and any other parent throws NotImplementedException before
     * labels is assigned.
     */
    DataLabelFormat(ParentElement parentImmediate) {
        super(parentImmediate);
        if (TypeChecks.isInstanceOf(parentImmediate, DataLabelCollection.class)) {
            parentSeries = ((DataLabelCollection) parentImmediate).getParentSeries();
        } else if (TypeChecks.isInstanceOf(parentImmediate, DataLabel.class)) {
            parentSeries = ((DataLabel) parentImmediate).getSeries();
        } else {
            throw new NotImplementedException("Unknown parent type for DataLabelFormat.");
        }
        // The collection link is kept only through this cast; the null checks in the setters
        // depend on it to tell a collection-level format from a per-label one.
        labels = TypeChecks.cast(parentImmediate, DataLabelCollection.class);
    }

    /**
     * Replaces both sub-formats with new objects bound to this instance, so anything holding the
     * previous Format or ChartTextFormat keeps the old object.
     */
    @Override
    void onUpdate() {
        this.format = new Format(this);
        this.textFormat = new ChartTextFormat(this);
    }

    /**
     * Each call builds a new style from the immediate parent and the current format and textFormat
     * fields, so those fields should be set before this runs.
     */
    @Override
    Object getValue() {
        return new DataLabelFormatStyle(getParent_Immediate(), format, textFormat);
    }

    /**
     * Casts the parent reference's cached value, so that value must be a DataLabelFormatStyle; any
     * other type fails with ClassCastException.
     */
    final DataLabelFormatStyle getStyle() {
        return (DataLabelFormatStyle) getParentReference().getCachedValue();
    }

    /**
     * Gets a value indicating whether the data label format is linked to the source.
     */
    @Override
    public final boolean isNumberFormatLinkedToSource() {
        // Same read rule as every getter here: a reference that is not customized never creates or
        // reads a style, and it reports the shared default instead.
        if (getParentReference().isCustomized()) {
            return getStyle().isNumberFormatLinkedToSource();
        }

        return DataLabelFormatStyle.defaultStyle.isNumberFormatLinkedToSource();
    }

    /**
     * Sets a value indicating whether the data label format is linked to the source.
     */
    @Override
    public final void setNumberFormatLinkedToSource(boolean value) {
        // The default value is passed with the new one, and isCustomized is tested only after
        // recordChange, so the test sees whatever state recordChange leaves on the reference.
        getParentReference().recordChange(DataLabelFormatStyle.defaultStyle.isNumberFormatLinkedToSource(), value);
        if (getParentReference().isCustomized()) {
            getStyle().setNumberFormatLinkedToSource(value);
        }

        // Collection-level case: the new value is also written into each label's own format, so a
        // series-wide setting replaces earlier per-label settings.
        if (labels != null) {
            // DataLabelCollection.iterator() wraps the parent series' data points, so this visits
            // one label per data point; a series with zero points runs no iterations.
            Iterator<IDataLabel> iterator = labels.iterator();
            {
                try {
                    while (iterator.hasNext()) {
                        IDataLabel lbl = iterator.next();
                        lbl.getDataLabelFormat().setNumberFormatLinkedToSource(value);
                    }
                } finally {
                    // Runs even if a label's setter throws, so the enumerator is disposed on both
                    // normal and failing exits when it implements IDisposable.
                    if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) (iterator)).dispose();
                    }
                }
            }
        }
    }

    /**
     * Gets the number format code of data labels.
     */
    @Override
    public final String getNumberFormat() {
        if (getParentReference().isCustomized()) {
            return getStyle().getNumberFormat();
        }

        return DataLabelFormatStyle.defaultStyle.getNumberFormat();
    }

    /**
     * Sets the number format code of data labels.
     */
    @Override
    public final void setNumberFormat(String value) {
        // The number format string is recorded and stored as given; no parsing or null check is
        // done here.
        getParentReference().recordChange(DataLabelFormatStyle.defaultStyle.getNumberFormat(), value);
        if (getParentReference().isCustomized()) {
            getStyle().setNumberFormat(value);
        }

        if (labels != null) {
            Iterator<IDataLabel> iterator = labels.iterator();
            {
                try {
                    while (iterator.hasNext()) {
                        IDataLabel lbl = iterator.next();
                        lbl.getDataLabelFormat().setNumberFormat(value);
                    }
                } finally {
                    if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) (iterator)).dispose();
                    }
                }
            }
        }
    }

    /**
     * Defines formatting for data labels.
     */
    @Override
    public final IFormat getFormat() {
        // Ensures the reference is initialized before returning the field, because format is only
        // assigned in onUpdate.
        getParentReference().ensureInitialized();
        return this.format;
    }

    /**
     * Gets the position of data labels on the parent chart series.
     */
    @Override
    public final int getPosition() {
        // Position is an int code; without a customized style the default style's code is
        // returned.
        if (getParentReference().isCustomized()) {
            return getStyle().getPosition();
        }

        return DataLabelFormatStyle.defaultStyle.getPosition();
    }

    /**
     * Sets the position of data labels on the parent chart series.
     * Throws if the position is not supported by the parent series.
     */
    @Override
    public final void setPosition(int value) {
        // The series decides which positions are valid: an empty message means the value is
        // accepted, and a non-empty message lists the allowed values.
        String message = DataLabel.getSupportedValuesMessage(parentSeries, value);
        if ("".equals(message)) {
            // The value is recorded, stored and cascaded only after validation passes, so an
            // invalid position leaves the style and every label unchanged.
            getParentReference().recordChange(DataLabelFormatStyle.defaultStyle.getPosition(), value);
            if (getParentReference().isCustomized()) {
                getStyle().setPosition(value);
            }
            if (labels != null) {
                Iterator<IDataLabel> iterator = labels.iterator();
                {
                    try {
                        while (iterator.hasNext()) {
                            IDataLabel lbl = iterator.next();
                            lbl.getDataLabelFormat().setPosition(value);
                        }
                    } finally {
                        if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                            ((IDisposable) (iterator)).dispose();
                        }
                    }
                }
            }
        } else {
            // The supported-values message is appended to the fixed text, giving callers the list
            // of allowed positions in the exception.
            throw new InvalidOperationException(StringExtensions.concat("Wrong label position for this type of series. " +
                    "Possible values: ", message));
        }
    }

    /**
     * Sets the position only if the parent series supports it; otherwise does nothing.
     */
    final void applyPosition(int value) {
        // Uses the same check and update steps as setPosition, but an unsupported value is ignored
        // silently instead of throwing, so callers can apply a position without first checking the
        // series type.
        String message = DataLabel.getSupportedValuesMessage(this.parentSeries, value);
        if ("".equals(message)) {
            getParentReference().recordChange(DataLabelFormatStyle.defaultStyle.getPosition(), value);
            if (getParentReference().isCustomized()) {
                getStyle().setPosition(value);
            }

            if (labels != null) {
                Iterator<IDataLabel> iterator = labels.iterator();
                {
                    try {
                        while (iterator.hasNext()) {
                            IDataLabel lbl = iterator.next();
                            // Each label is updated through its public setPosition, which
                            // validates the value again against that label's own series.
                            lbl.getDataLabelFormat().setPosition(value);
                        }
                    } finally {
                        if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                            ((IDisposable) (iterator)).dispose();
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets a value indicating whether the legend key is to be shown for the data label.
     */
    @Override
    public final boolean getShowLegendKey() {
        // Legend-key flag; isVisible on the collection counts it among the flags that make labels
        // visible.
        if (getParentReference().isCustomized()) {
            return getStyle().getShowLegendKey();
        }

        return DataLabelFormatStyle.defaultStyle.getShowLegendKey();
    }

    /**
     * Sets a value indicating whether the legend key is to be shown for the data label.
     */
    @Override
    public final void setShowLegendKey(boolean value) {
        // Like setPercentage and setBubbleSize, this setter cascades only to labels and does not
        // reach the surface aggregation points.
        getParentReference().recordChange(DataLabelFormatStyle.defaultStyle.getShowLegendKey(), value);
        if (getParentReference().isCustomized()) {
            getStyle().setShowLegendKey(value);
        }

        if (labels != null) {
            Iterator<IDataLabel> iterator = labels.iterator();
            {
                try {
                    while (iterator.hasNext()) {
                        IDataLabel lbl = iterator.next();
                        lbl.getDataLabelFormat().setShowLegendKey(value);
                    }
                } finally {
                    if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) (iterator)).dispose();
                    }
                }
            }
        }
    }

    /**
     * Gets a value indicating whether the data label is to display the value.
     */
    @Override
    public final boolean getShowValue() {
        if (getParentReference().isCustomized()) {
            return getStyle().getShowValue();
        }

        return DataLabelFormatStyle.defaultStyle.getShowValue();
    }

    /**
     * Sets a value indicating whether the data label is to display the value.
     */
    @Override
    public final void setShowValue(boolean value) {
        // Show-value is one of three setters (with category name and series name) that also update
        // surface-chart aggregation points.
        getParentReference().recordChange(DataLabelFormatStyle.defaultStyle.getShowValue(), value);
        if (getParentReference().isCustomized()) {
            getStyle().setShowValue(value);
        }

        if (labels != null) {
            Iterator<IDataLabel> iterator = labels.iterator();
            {
                try {
                    while (iterator.hasNext()) {
                        IDataLabel lbl = iterator.next();
                        lbl.getDataLabelFormat().setShowValue(value);
                    }
                } finally {
                    if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) (iterator)).dispose();
                    }
                }
            }
            // Only reached for a collection-level format; the series type decides whether the
            // aggregation branch runs.
            if (ChartTypeCharacterizer.isSurfaceType(labels.getParentSeries().getType())) {
                // A null aggregation skips the branch, so a surface series with no aggregated
                // points only gets the label cascade.
                if (((ChartSeries) (labels.getParentSeries())).tryGetAggregation() != null) {
                    // The ChartSeries casts assume the collection's parent series is the concrete
                    // ChartSeries; any other IChartSeries type fails with ClassCastException.
                    Iterator<ChartDataPoint2> iterator2 = ((ChartSeries) (labels.getParentSeries())).tryGetAggregation().iterator();
                    {
                        try {
                            while (iterator2.hasNext()) {
                                // Each aggregated point exposes several holders, each with its own
                                // data label format, and every holder gets the same flag.
                                ChartDataPoint2 dataPoint2 = iterator2.next();
                                dataPoint2.getHolderOne().getDataLabelFormat().setShowValue(value);
                                dataPoint2.getHolderTwo().getDataLabelFormat().setShowValue(value);
                                dataPoint2.getHolderThree().getDataLabelFormat().setShowValue(value);
                                dataPoint2.getHolderFour().getDataLabelFormat().setShowValue(value);
                                dataPoint2.getHolderThree().getDataLabelFormat().setShowValue(value);
                                dataPoint2.getHolderFive().getDataLabelFormat().setShowValue(value);
                                dataPoint2.getHolderSix().getDataLabelFormat().setShowValue(value);
                                dataPoint2.getHolderSeven().getDataLabelFormat().setShowValue(value);
                            }
                        } finally {
                            // Disposes the aggregation enumerator in the same way as the label
                            // enumerator above.
                            if (TypeChecks.isInstance(iterator2, IDisposable.class)) {
                                ((IDisposable) (iterator2)).dispose();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets a value indicating whether the data label is to display the category name.
     */
    @Override
    public final boolean getShowCategoryName() {
        if (getParentReference().isCustomized()) {
            return getStyle().getShowCategoryName();
        }

        return DataLabelFormatStyle.defaultStyle.getShowCategoryName();
    }

    /**
     * Sets a value indicating whether the data label is to display the category name.
     */
    @Override
    public final void setShowCategoryName(boolean value) {
        // Category-name flag follows the same record, store and cascade order as setShowValue.
        getParentReference().recordChange(DataLabelFormatStyle.defaultStyle.getShowCategoryName(), value);
        if (getParentReference().isCustomized()) {
            getStyle().setShowCategoryName(value);
        }

        if (labels != null) {
            Iterator<IDataLabel> iterator = labels.iterator();
            {
                try {
                    while (iterator.hasNext()) {
                        IDataLabel lbl = iterator.next();
                        lbl.getDataLabelFormat().setShowCategoryName(value);
                    }
                } finally {
                    if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) (iterator)).dispose();
                    }
                }
            }
            // Same surface-only branch as setShowValue, applied to the category-name flag.
            if (ChartTypeCharacterizer.isSurfaceType(labels.getParentSeries().getType())) {
                if (((ChartSeries) (labels.getParentSeries())).tryGetAggregation() != null) {
                    Iterator<ChartDataPoint2> iterator2 = ((ChartSeries) (labels.getParentSeries())).tryGetAggregation().iterator();
                    {
                        try {
                            while (iterator2.hasNext()) {
                                ChartDataPoint2 dataPoint2 = iterator2.next();
                                dataPoint2.getHolderOne().getDataLabelFormat().setShowCategoryName(value);
                                dataPoint2.getHolderTwo().getDataLabelFormat().setShowCategoryName(value);
                                dataPoint2.getHolderThree().getDataLabelFormat().setShowCategoryName(value);
                                dataPoint2.getHolderFour().getDataLabelFormat().setShowCategoryName(value);
                                dataPoint2.getHolderThree().getDataLabelFormat().setShowCategoryName(value);
                                dataPoint2.getHolderFive().getDataLabelFormat().setShowCategoryName(value);
                                dataPoint2.getHolderSix().getDataLabelFormat().setShowCategoryName(value);
                                dataPoint2.getHolderSeven().getDataLabelFormat().setShowCategoryName(value);
                            }
                        } finally {
                            if (TypeChecks.isInstance(iterator2, IDisposable.class)) {
                                ((IDisposable) (iterator2)).dispose();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets a value indicating whether the data label is to display the series name.
     */
    @Override
    public final boolean getShowSeriesName() {
        if (getParentReference().isCustomized()) {
            return getStyle().getShowSeriesName();
        }

        return DataLabelFormatStyle.defaultStyle.getShowSeriesName();
    }

    /**
     * Sets a value indicating whether the data label is to display the series name.
     */
    @Override
    public final void setShowSeriesName(boolean value) {
        // Series-name flag is the third of the setters that also reach aggregation points on
        // surface series.
        getParentReference().recordChange(DataLabelFormatStyle.defaultStyle.getShowSeriesName(), value);
        if (getParentReference().isCustomized()) {
            getStyle().setShowSeriesName(value);
        }

        if (labels != null) {
            Iterator<IDataLabel> iterator = labels.iterator();
            {
                try {
                    while (iterator.hasNext()) {
                        IDataLabel lbl = iterator.next();
                        lbl.getDataLabelFormat().setShowSeriesName(value);
                    }
                } finally {
                    if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) (iterator)).dispose();
                    }
                }
            }
            // Same surface-only branch, applied to the series-name flag.
            if (ChartTypeCharacterizer.isSurfaceType(labels.getParentSeries().getType())) {
                if (((ChartSeries) (labels.getParentSeries())).tryGetAggregation() != null) {
                    Iterator<ChartDataPoint2> iterator2 = ((ChartSeries) (labels.getParentSeries())).tryGetAggregation().iterator();
                    {
                        try {
                            while (iterator2.hasNext()) {
                                ChartDataPoint2 dataPoint2 = iterator2.next();
                                dataPoint2.getHolderOne().getDataLabelFormat().setShowSeriesName(value);
                                dataPoint2.getHolderTwo().getDataLabelFormat().setShowSeriesName(value);
                                dataPoint2.getHolderThree().getDataLabelFormat().setShowSeriesName(value);
                                dataPoint2.getHolderFour().getDataLabelFormat().setShowSeriesName(value);
                                dataPoint2.getHolderThree().getDataLabelFormat().setShowSeriesName(value);
                                dataPoint2.getHolderFive().getDataLabelFormat().setShowSeriesName(value);
                                dataPoint2.getHolderSix().getDataLabelFormat().setShowSeriesName(value);
                                dataPoint2.getHolderSeven().getDataLabelFormat().setShowSeriesName(value);
                            }
                        } finally {
                            if (TypeChecks.isInstance(iterator2, IDisposable.class)) {
                                ((IDisposable) (iterator2)).dispose();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets a value indicating whether the data label is to display the percentage.
     */
    @Override
    public final boolean getShowPercentage() {
        if (getParentReference().isCustomized()) {
            return getStyle().getShowPercentage();
        }

        return DataLabelFormatStyle.defaultStyle.getShowPercentage();
    }

    /**
     * Sets a value indicating whether the data label is to display the percentage.
     */
    @Override
    public final void setShowPercentage(boolean value) {
        // Percentage flag cascades to labels only; unlike value, category and series name, it is
        // not copied to surface aggregation points.
        getParentReference().recordChange(DataLabelFormatStyle.defaultStyle.getShowPercentage(), value);
        if (getParentReference().isCustomized()) {
            getStyle().setShowPercentage(value);
        }

        if (labels != null) {
            Iterator<IDataLabel> iterator = labels.iterator();
            {
                try {
                    while (iterator.hasNext()) {
                        IDataLabel lbl = iterator.next();
                        lbl.getDataLabelFormat().setShowPercentage(value);
                    }
                } finally {
                    if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) (iterator)).dispose();
                    }
                }
            }
        }
    }

    /**
     * Gets a value indicating whether the data label is to display the bubble size in bubble charts.
     */
    @Override
    public final boolean getShowBubbleSize() {
        if (getParentReference().isCustomized()) {
            return getStyle().getShowBubbleSize();
        }

        return DataLabelFormatStyle.defaultStyle.getShowBubbleSize();
    }

    /**
     * Sets a value indicating whether the data label is to display the bubble size in bubble charts.
     */
    @Override
    public final void setShowBubbleSize(boolean value) {
        // Bubble-size flag: stored and cascaded to labels only, with no chart-type check here.
        getParentReference().recordChange(DataLabelFormatStyle.defaultStyle.getShowBubbleSize(), value);
        if (getParentReference().isCustomized()) {
            getStyle().setShowBubbleSize(value);
        }

        if (labels != null) {
            Iterator<IDataLabel> iterator = labels.iterator();
            {
                try {
                    while (iterator.hasNext()) {
                        IDataLabel lbl = iterator.next();
                        lbl.getDataLabelFormat().setShowBubbleSize(value);
                    }
                } finally {
                    if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) (iterator)).dispose();
                    }
                }
            }
        }
    }

    /**
     * Gets a value indicating whether to show leader lines for this chart.
     */
    @Override
    public final boolean getShowLeaderLines() {
        if (getParentReference().isCustomized()) {
            return getStyle().getShowLeaderLines();
        }

        return DataLabelFormatStyle.defaultStyle.getShowLeaderLines();
    }

    /**
     * Sets a value indicating whether to show leader lines for this chart.
     */
    @Override
    public final void setShowLeaderLines(boolean value) {
        // Leader-line flag: stored and cascaded to labels only.
        getParentReference().recordChange(DataLabelFormatStyle.defaultStyle.getShowLeaderLines(), value);
        if (getParentReference().isCustomized()) {
            getStyle().setShowLeaderLines(value);
        }

        if (labels != null) {
            Iterator<IDataLabel> iterator = labels.iterator();
            {
                try {
                    while (iterator.hasNext()) {
                        IDataLabel lbl = iterator.next();
                        lbl.getDataLabelFormat().setShowLeaderLines(value);
                    }
                } finally {
                    if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) (iterator)).dispose();
                    }
                }
            }
        }
    }

    /**
     * Gets a value indicating whether the data label is to display the value from cell.
     */
    @Override
    public final boolean getShowLabelValueFromCell() {
        if (getParentReference().isCustomized()) {
            return getStyle().getShowLabelValueFromCell();
        }

        return DataLabelFormatStyle.defaultStyle.getShowLabelValueFromCell();
    }

    /**
     * Sets a value indicating whether the data label is to display the value from cell.
     */
    @Override
    public final void setShowLabelValueFromCell(boolean value) {
        // Besides the flag, this setter also edits label text: each affected label's cell-range
        // field portion is updated or removed.
        getParentReference().recordChange(DataLabelFormatStyle.defaultStyle.getShowLabelValueFromCell(), value);
        if (getParentReference().isCustomized()) {
            getStyle().setShowLabelValueFromCell(value);
        }

        if (labels != null) {
            Iterator<IDataLabel> iterator = labels.iterator();
            {
                try {
                    while (iterator.hasNext()) {
                        IDataLabel lbl = iterator.next();
                        lbl.getDataLabelFormat().setShowLabelValueFromCell(value);
                        // Each label's text is updated right after its flag is set, inside the
                        // same loop.
                        updateCellRangePortion(value, lbl);
                    }
                } finally {
                    if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) (iterator)).dispose();
                    }
                }
            }
        } else {
            // Per-label case: the only label to update is the parent itself, which must be a
            // DataLabel for the cast to succeed.
            updateCellRangePortion(value, TypeChecks.cast(getParentComponent(), DataLabel.class));
        }
    }

    /**
     * Edits only a field portion that already exists; if none is found nothing changes, so turning
     * the flag on never inserts a new portion.
     */
    private void updateCellRangePortion(boolean value, IDataLabel lbl) {
        IPortion portion = findCellRangePortion(lbl.getTextFrameForOverriding());
        if (portion != null) {
            // Turning the flag off removes the found portion from the first paragraph, which is
            // the only paragraph findCellRangePortion searches.
            if (value == false) {
                lbl.getTextFrameForOverriding().getParagraphs().get_Item(0).getPortions().remove(portion);
            } else {
                // Turning the flag on resets the portion's text to the bracketed placeholder.
                portion.setText("[CELLRANGE]");
            }
        }
    }

    /**
     * Finds the first portion of the first paragraph whose field type string is "CELLRANGE".
     * Example: portions ["Total: " as plain text, CELLRANGE field] return the second one.
     */
    private IPortion findCellRangePortion(ITextFrame textFrame) {
        // A text frame with no paragraphs has nothing to search, and get_Item(0) below would have
        // no item to return.
        if (textFrame.getParagraphs().getCount() == 0) {
            return null;
        }

        Iterator<IPortion> iterator = textFrame.getParagraphs().get_Item(0).getPortions().iterator();
        {
            try {
                while (iterator.hasNext()) {
                    IPortion portion = iterator.next();
                    // Plain text portions have no field and are skipped before the type
                    // comparison.
                    if (portion.getField() != null) {
                        if ("CELLRANGE".equals(portion.getField().getType().getInternalString())) {
                            return portion;
                        }
                    }
                }
            } finally {
                if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) (iterator)).dispose();
                }
            }
        }

        // Null tells updateCellRangePortion that no field portion exists, so nothing is changed.
        return null;
    }

    /**
     * Gets a value indicating whether to show label as a data callout.
     */
    @Override
    public final boolean getShowLabelAsDataCallout() {
        // Callout flag; the getter follows the same customized-or-default rule.
        if (getParentReference().isCustomized()) {
            return getStyle().getShowLabelAsDataCallout();
        }

        return DataLabelFormatStyle.defaultStyle.getShowLabelAsDataCallout();
    }

    /**
     * Sets a value indicating whether to show label as a data callout.
     */
    @Override
    public final void setShowLabelAsDataCallout(boolean value) {
        // Callout flag is recorded, stored and then cascaded to each label like the other display
        // flags.
        getParentReference().recordChange(DataLabelFormatStyle.defaultStyle.getShowLabelAsDataCallout(), value);
        if (getParentReference().isCustomized()) {
            getStyle().setShowLabelAsDataCallout(value);
        }

        if (labels != null) {
            Iterator<IDataLabel> iterator = labels.iterator();
            {
                try {
                    while (iterator.hasNext()) {
                        IDataLabel lbl = iterator.next();
                        lbl.getDataLabelFormat().setShowLabelAsDataCallout(value);
                    }
                } finally {
                    if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) (iterator)).dispose();
                    }
                }
            }
        }
    }

    /**
     * Gets the separator used for the data labels.
     */
    @Override
    public final String getSeparator() {
        // Separator string comes from the custom style only when customized; otherwise the default
        // style's separator is returned.
        if (getParentReference().isCustomized()) {
            return getStyle().getSeparator();
        }

        return DataLabelFormatStyle.defaultStyle.getSeparator();
    }

    /**
     * Sets the separator used for the data labels.
     */
    @Override
    public final void setSeparator(String value) {
        // The separator is stored as given and cascaded to every label when this format belongs to
        // a collection.
        getParentReference().recordChange(DataLabelFormatStyle.defaultStyle.getSeparator(), value);
        if (getParentReference().isCustomized()) {
            getStyle().setSeparator(value);
        }

        if (labels != null) {
            Iterator<IDataLabel> iterator = labels.iterator();
            {
                try {
                    while (iterator.hasNext()) {
                        IDataLabel lbl = iterator.next();
                        lbl.getDataLabelFormat().setSeparator(value);
                    }
                } finally {
                    if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) (iterator)).dispose();
                    }
                }
            }
        }
    }

    /**
     * Copies customized settings from another format into this one. The source must be a
     * PVIObject; any other IDataLabelFormat fails the cast.
     */
    final void mergeFrom(IDataLabelFormat source) {
        // If neither side is customized, both report the shared defaults, so the method returns
        // early and creates no style.
        if (!getParentReference().isCustomized()
                && !((PVIObject) source).getParentReference().isCustomized()) {
            return;
        }

        // A custom style is ensured first so getStyle has one to merge into, even when only the
        // source was customized.
        getParentReference().ensureCustomStyle();
        getStyle().mergeFrom(source);
    }

    /**
     * Gets text formatting of data labels.
     */
    @Override
    public final IChartTextFormat getTextFormat() {
        getParentReference().ensureInitialized();
        return this.textFormat;
    }

    /**
     * Gets the chart associated with the current instance.
     */
    @Override
    public final IChart getChart() {
        // The chart is taken from the immediate parent, which must implement IChartComponent or
        // the cast throws.
        return ((IChartComponent) getParent_Immediate()).getChart();
    }

    /**
     * Package-level flag read with the same customized-or-default rule as the public getters.
     */
    final boolean isSourceLinked() {
        if (getParentReference().isCustomized()) {
            return getStyle().isSourceLinked();
        }

        return DataLabelFormatStyle.defaultStyle.isSourceLinked();
    }

    /**
     * Unlike the public setters, this one records and stores the value but never cascades it to
     * the collection's labels.
     */
    final void setSourceLinked(boolean value) {
        getParentReference().recordChange(DataLabelFormatStyle.defaultStyle.isSourceLinked(), value);
        if (getParentReference().isCustomized()) {
            getStyle().setSourceLinked(value);
        }
    }

    /**
     * Casts the immediate parent; setShowLabelValueFromCell casts the result again to DataLabel in
     * the per-label case.
     */
    final IChartComponent getParentComponent() {
        return (IChartComponent)getParent_Immediate();
    }
}
