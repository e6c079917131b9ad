/*
 * Builds a PageMetrics entry for every SourceDocument among the children given at construction,
 * then copies one chosen entry's length, offset and page count into the context. The entry is
 * chosen by the calendar under calendarKey, which LayoutProcessor.applyProperties sets when its
 * calendar child is non-empty; without a calendar the first entry is used. apply ignores its own
 * element argument and walks the collection given to the constructor instead.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.shared.formats.fields.common.collections.ObjectList;
import com.belvovio.comparison.internal.shared.formats.fields.common.lang.StringUtils;
import com.belvovio.comparison.internal.shared.formats.fields.common.runtime.BitUtils;
import com.belvovio.comparison.internal.shared.formats.fields.common.xml.model.nodes.DocumentNode;
import com.belvovio.comparison.internal.shared.formats.fields.common.xml.model.nodes.NodeCollection;
import com.belvovio.comparison.internal.shared.formats.fields.common.xml.model.nodes.SourceDocument;

class PageStatsCollector extends FunctionBinding {
    private SourceDocument element;
    /**
     * Created once in the constructor and added to on every apply call.
     */
    private ObjectList<PageMetrics> pageMetrics;
    /**
     * Holds the entry being built during the loop, and afterwards the entry picked by
     * updatePageStats.
     */
    private PageMetrics currentMetrics;
    private NodeCollection children;

    public PageStatsCollector(ProjectModel context, ErrorHandler settings, NodeCollection children) {
        super(context, settings);
        pageMetrics = new ObjectList<PageMetrics>();
        this.children = children;
    }

    @Override
    public void apply(SourceDocument element, Object sender, String[] path) {
        // Nodes that are not SourceDocument are skipped; the cast to Iterable is unchecked.
        for (DocumentNode node : (Iterable<DocumentNode>) children) {
            if (BitUtils.isInstance(node, SourceDocument.class)) {
                currentMetrics = new PageMetrics();
                this.element = (SourceDocument) node;
                // The number is parsed whether or not its child is empty, but the double fields
                // below are set only from non-empty children and otherwise stay 0.0, so a missing
                // page length leaves 0.0 as the divisor in getPageCount.
                currentMetrics.setCount(ArgumentReader.parseInteger(ArgumentReader
                        .getChildValue(this.element, StringDecoder.decode(new byte[] {}))));
                if (!StringUtils.isEmpty(ArgumentReader.getChildValue(this.element,
                        StringDecoder.decode(new byte[] {})))) {
                    currentMetrics.setPageLength(ArgumentReader.parseDouble(ArgumentReader.getChildValue(this.element,
                            StringDecoder.decode(new byte[] {}))));
                }
                if (!StringUtils.isEmpty(ArgumentReader.getChildValue(this.element,
                        StringDecoder.decode(new byte[] {})))) {
                    currentMetrics.setTotalLength(ArgumentReader.parseDouble(ArgumentReader.getChildValue(this.element,
                            StringDecoder.decode(new byte[] {}))));
                }
                if (!StringUtils.isEmpty(ArgumentReader.getChildValue(this.element,
                        StringDecoder.decode(new byte[] {})))) {
                    currentMetrics.setOffset(ArgumentReader.parseDouble(ArgumentReader.getChildValue(this.element,
                            StringDecoder.decode(new byte[] {}))));
                }
                if (!StringUtils.isEmpty(ArgumentReader.getChildValue(this.element,
                        StringDecoder.decode(new byte[] {})))) {
                    currentMetrics.setScale(ArgumentReader.parseDouble(
                            ArgumentReader.getChildValue(this.element, StringDecoder.decode(new byte[] {}))));
                }
                pageMetrics.add(currentMetrics);
            }
        }
        updatePageStats();
    }

    private void updatePageStats() {
        // With a calendar, only an entry found by its uid is used; when none matches, the page
        // keys are left unchanged and the first entry is not used as a fallback.
        if (context.getValue(MarkKeys.calendarKey) != null) {
            currentMetrics = CellLinkUtils.findByNumber(context.getValue(MarkKeys.calendarKey).getUid(), pageMetrics);
            if (currentMetrics != null) {
                context.setValue(MarkKeys.pageLengthKey, currentMetrics.getLengthMinutes());
                context.setValue(MarkKeys.pageOffsetKey, currentMetrics.getOffsetMinutes());
                context.setValue(MarkKeys.pageCountKey, currentMetrics.getPageCount());
            }
        } else if (pageMetrics.size() > 0) {
            currentMetrics = pageMetrics.get(0);
            context.setValue(MarkKeys.pageLengthKey, currentMetrics.getLengthMinutes());
            context.setValue(MarkKeys.pageOffsetKey, currentMetrics.getOffsetMinutes());
            context.setValue(MarkKeys.pageCountKey, currentMetrics.getPageCount());
        }
    }
}
