// Stand-in for the engine's range of a node's content, as the product reaches it through
// Node.getRange and vQn: its text, bookmarks and fields. (The tree's NodeRange is that range without
// the bookmarks and fields; the tree's Range is the cell range of table formulas.)
package com.belvovio.comparison.internal.css;

import java.util.ArrayList;
import java.util.List;

public class ContentRange {
    final DocNode node;

    ContentRange(DocNode node) {
        this.node = node;
    }

    public String getText() {
        return node.getText();
    }

    /** The bookmarks that start in this range, in document order. */
    public List<F> vVt() {
        List<F> result = new ArrayList<>();
        for (DocNode n : node.descendants()) {
            if (n.getNodeType() == 9) {
                result.add(new F((BookmarkNode) n));
            }
        }
        return result;
    }

    /** The fields that start in this range. */
    public FieldCollection getFields() {
        return new FieldCollection(node);
    }
}
