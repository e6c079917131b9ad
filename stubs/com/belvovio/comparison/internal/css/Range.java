// Stand-in for the engine's range: the content of one node with its text, bookmarks and fields.
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.engine.core.css.FieldItem;

import java.util.ArrayList;
import java.util.List;

public class Range {
    final DocNode node;

    Range(DocNode node) {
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
        FieldCollection result = new FieldCollection();
        for (DocNode n : node.descendants()) {
            if (n.getNodeType() == 22) {
                result.items.add(new FieldItem((cS) n));
            }
        }
        return result;
    }
}
