package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.system.collections.Generic.Dictionary;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.KeyValuePair;

/**
 * Provider that replaces the zero-count elements beyond a given number by notice elements
 */
class ZeroWidthTrimmer implements Provider {
    /**
     * Initializes a new instance of the ZeroWidthTrimmer class from the specified source
     *
     * @param source    The provider of the entry to trim
     * @param skipCount The number of zero-count elements left unchanged
     */
    public ZeroWidthTrimmer(Provider<StyleEntry> source, int skipCount) {
        this.source = source;
        this.skipCount = skipCount;
    }

    /**
     * Delivers the trimmed entry
     *
     * @return The trimmed entry
     */
    public StyleEntry trimmed() {
        StyleEntry entry = this.source.provide();
        Dictionary<Integer, FileDescriptor> layoutPairs = new Dictionary<Integer, FileDescriptor>();

        // i tracks each child's position in the list; count numbers only the zero-count children
        // seen so far.
        int i = 0, count = 0;
        for (ElementProvider element : entry.getChildren().getItems()) {
            // Because of the short-circuit, ++count runs only for zero-count children. With
            // skipCount 2, the first two stay and the third onward are replaced.
            if (element.getCount() == 0 && ++count > this.skipCount)
                layoutPairs.addItem(i, element.getLayout());
            ++i;
        }

        // Replacement waits until the scan ends so the children list is not changed while it is
        // iterated. Remove followed by insert at the same key keeps every position unchanged.
        for (KeyValuePair<Integer, FileDescriptor> pair : layoutPairs) {

            entry.getChildren().remove(pair.getKey());

            entry.getChildren().insert(pair.getKey(), new EvaluationNoticeElement(pair.getValue()));
        }

        return entry;
    }

    @Override
    public Object provide() {
        return this.trimmed();
    }

    private final int skipCount;
    private final Provider<StyleEntry> source;
}
