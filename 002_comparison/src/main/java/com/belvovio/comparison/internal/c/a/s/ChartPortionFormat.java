/*
 * Formatting for a text run inside a chart element; it also resolves the chart component that owns
 * the run. getVersion adds the parent's version to the versions of the first paragraph's formats
 * in that component's text frame, so a change to either one changes the result. getCache returns a
 * cache for this object, creating one only when none is held or found.
 */
package com.belvovio.comparison.internal.c.a.s;

/// Represents chart portion format (portion representing text with same formatting, hyperlink data and language).
public class ChartPortionFormat extends BasePortionFormat implements IChartPortionFormat {

    private IChartComponent chartComponent;

    ChartPortionFormat(IHasParent parent) {
        super(parent);
        // The one-slot array works as an out-parameter: resolve fills slot 0 with the
        // IChartComponent reached from parent, and the field is then copied from it.
        IChartComponent[] components = {chartComponent};
        ComponentResolver.resolve(IChartComponent.class, parent, components);
        chartComponent = components[0];
    }

    @Override
    Object getValue() {
        // Bundles the current internal line, fill, underline, effect, highlight and property
        // formats with the same parent into one ComponentCopy.
        return new ComponentCopy(getParent_Immediate(),
                getLineFormatInternal(),
                getFillFormatInternal(),
                getUnderlineLineFormatInternal(),
                getUnderlineFillFormatInternal(),
                getEffectFormatInternal(),
                getHighlightColorInternal(),
                getPropertiesInternal()
        );
    }

    final IChartComponent getChartComponent() {
        return chartComponent;
    }

    /// <summary>
    /// Gets version of format. Version is counter for format changes. Take into account that all
    /// </summary>
    // changes in bind to objects besides this format object would not be counted.
    @Override
    public long getVersion() {
        // Uses the parent's version when a parent is attached and 1 otherwise; the parent must be
        // a VersionedObject or the cast fails.
        long tfVersion = (getParentReference().hasParent() ? ((VersionedObject) getParentReference().getParentImmediate()).getVersion() : 1);

        long contentVersion = 0;

        //find text frame for this chart portion
        TextFrame textFrame = null;
        // Only titles, trendlines and data labels contribute a text frame. For a DataLabelFormat,
        // the frame comes from its parent only when that parent is a DataLabel. Any other
        // component leaves contentVersion at 0.
        if (com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.isInstance(getChartComponent(), ChartTitle.class)) {
            textFrame = (TextFrame) com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.asType(getChartComponent(), ChartTitle.class).getTextFrameForOverriding();
        } else if (com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.isInstance(getChartComponent(), Trendline.class)) {
            textFrame = (TextFrame) com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.asType(getChartComponent(), Trendline.class).getTextFrameForOverriding();
        } else if (com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.isInstance(getChartComponent(), DataLabelFormat.class)) {
            Object dlbs = ((DataLabelFormat) (getChartComponent())).getParent_Immediate();
            if (com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.isInstance(dlbs, DataLabel.class)) {
                textFrame = (TextFrame) com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.asType(dlbs, DataLabel.class).getTextFrameForOverriding();
            }
        }

        if (textFrame != null && textFrame.getParagraphs().getCount() > 0) {
            // Starts from the first paragraph's default portion format version. If that paragraph
            // has portions, the first portion's version is added as well.
            contentVersion = ((PortionFormat) textFrame.getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat()).getVersion();
            if (textFrame.getParagraphs().get_Item(0).getPortions().getCount() > 0) {
                // Both versions are cut to their low 32 bits, added, then masked again, so the sum
                // wraps like an unsigned 32-bit value. For example, 0xFFFFFFFF plus 2 gives 1.
                contentVersion = (contentVersion & 0xFFFFFFFFL) + (((PortionFormat) textFrame.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat()).getVersion() & 0xFFFFFFFFL);
                contentVersion = (contentVersion & 0xFFFFFFFFL);
            }

        }

        // The final sum wraps the same way. For example, tfVersion 1 and contentVersion 5 give 6.
        long ret = (tfVersion & 0xFFFFFFFFL) + (contentVersion & 0xFFFFFFFFL);
        return (ret & 0xFFFFFFFFL);
    }

    private ComponentCache cache;

    /**
     * A cache found through findCached is returned without being stored or marked used. Only a
     * cache this object already holds, or one it has just created, is marked used.
     */
    final ComponentCache getCache() {
        if (cache == null) {
            ComponentCache cached = ComponentCache.findCached(this);
            if (cached != null) {
                return cached;
            }
            cache = new ComponentCache(this);

        }

        cache.markUsed();
        return cache;
    }
}
