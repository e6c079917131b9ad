/*
 * Pairs a LabeledOffset with a SourceDocument. The constructor assigns both once through private
 * setters, and only the document is exposed, through getTarget.
 */
package com.belvovio.comparison.internal.layout5;

final class ItemContext {

    private SourceDocument target;

    private LabeledOffset source;

    public ItemContext(LabeledOffset offset, SourceDocument page) {
        setSource(offset);
        setTarget(page);
    }

    public final SourceDocument getTarget() {
        return target;
    }

    private void setTarget(SourceDocument target) {
        this.target = target;
    }

    private void setSource(LabeledOffset source) {
        this.source = source;
    }
}
