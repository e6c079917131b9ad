/*
 * Collects page, style, section and layout metric settings from a SpanResolver at construction and
 * exposes them through getters only. The sentinel index comes from the row bounds unless the row
 * range holds key 0xf40027c, whose value then takes its place. The constructor fills a
 * FrameProperties last, from the same resolver: column count and gutter width, five borders from
 * resolved spans, page size, top margin and five more margins from the column bounds.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.Defaults;

final class ReportContext {
    /**
     * Both the getter and the setter pass the list through copy() instead of sharing the reference
     * directly.
     */
    private Defaults.ItemList<Integer> sentinelIndex = new Defaults.ItemList<Integer>();
    private SettingsHolder sectionInfo;
    private StyleInfo styleInfo;
    private ViewSettings pageInfo;
    private FrameProperties options;
    private LayoutMetrics metadata;
    private boolean enabled;

    public ReportContext(SpanResolver context) {
        setPageInfo(new ViewSettings(context.getColBounds()));
        setStyleInfo(new StyleInfo(context.getColRange()));
        setSectionInfo(new SettingsHolder(context.getRowBounds()));
        setMetadata(new LayoutMetrics(context.getResolver()));
        setSentinelIndex(context.getRowBounds().getSentinel());
        // The one-element array receives the looked-up value, and that value is used only when the
        // key was found.
        Integer[] sentinelValueOut = new Integer[] { 0 };
        boolean hasSentinelValue = context.getRowRange().tryGetValue(0xf40027c, sentinelValueOut);
        int sentinelValue = sentinelValueOut[0];
        if (hasSentinelValue) {
            // Builds a new list from the override value in place of the sentinel taken from the
            // row bounds.
            setSentinelIndex(new Defaults.ItemList<Integer>(sentinelValue));
        }
        // Runs after the other parts are set, but reads the resolver directly rather than those
        // parts.
        initOptions(context);
    }

    public final Defaults.ItemList<Integer> getSentinelIndex() {
        return sentinelIndex.copy();
    }

    private void setSentinelIndex(Defaults.ItemList<Integer> value) {
        sentinelIndex = value.copy();
    }

    public final SettingsHolder getSectionInfo() {
        return sectionInfo;
    }

    private void setSectionInfo(SettingsHolder value) {
        sectionInfo = value;
    }

    public final StyleInfo getStyleInfo() {
        return styleInfo;
    }

    private void setStyleInfo(StyleInfo value) {
        styleInfo = value;
    }

    public final ViewSettings getPageInfo() {
        return pageInfo;
    }

    private void setPageInfo(ViewSettings value) {
        pageInfo = value;
    }

    public final FrameProperties getOptions() {
        return options;
    }

    private void setOptions(FrameProperties value) {
        options = value;
    }

    public final LayoutMetrics getMetadata() {
        return metadata;
    }

    private void setMetadata(LayoutMetrics value) {
        metadata = value;
    }

    /**
     * The keys pair up: 0xf400034 gives the column count from the resolver and the page size from
     * the column bounds, and 0xf400035 gives the gutter width and the top margin. Each border key
     * is reused for the matching margin lookup, for example 0xf40010b for both the right border
     * and the right margin.
     */
    private void initOptions(SpanResolver spanResolver) {
        FrameProperties fc = new FrameProperties();
        setOptions(fc);
        fc.setColumnCount(spanResolver.getResolver().getIntValue(0xf400034));
        fc.setGutterWidth(spanResolver.getResolver().getIntValue(0xf400035));
        fc.setRightBorder(spanResolver.resolveSpan(0xf40010b).getBorder());
        fc.setHeaderBorder(spanResolver.resolveSpan(0xf400092).getBorder());
        fc.setBottomBorder(spanResolver.resolveSpan(0xf400093).getBorder());
        fc.setFooterBorder(spanResolver.resolveSpan(0xf400010).getBorder());
        fc.setLeftBorder(spanResolver.resolveSpan(0xf400020).getBorder());
        fc.setPageSize(spanResolver.getColBounds().getDimension(0xf400034).getValue());
        fc.setTopMargin(spanResolver.getColBounds().getDimension(0xf400035).getValue());
        fc.setFooterMargin(spanResolver.getColBounds().getMarginValue(0xf400010).getValue());
        fc.setLeftMargin(spanResolver.getColBounds().getMarginValue(0xf400020).getValue());
        fc.setRightMargin(spanResolver.getColBounds().getMarginValue(0xf40010b).getValue());
        fc.setHeaderMargin(spanResolver.getColBounds().getMarginValue(0xf400092).getValue());
        fc.setBottomMargin(spanResolver.getColBounds().getMarginValue(0xf400093).getValue());
    }

    private void setEnabled(boolean value) {
        enabled = value;
    }
}
