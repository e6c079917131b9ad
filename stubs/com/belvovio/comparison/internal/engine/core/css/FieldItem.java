// Stand-in for the word-processing engine's field (as the product imports it from
// internal.engine.core.css): the nodes from its start mark to its end mark.
package com.belvovio.comparison.internal.engine.core.css;

import com.belvovio.comparison.internal.css.DocNode;
import com.belvovio.comparison.internal.css.cS;
import com.belvovio.comparison.internal.css.RunNode;
import com.belvovio.comparison.internal.css.TextRun3;

public class FieldItem {
    final cS start;

    public FieldItem(cS start) {
        this.start = start;
    }

    /** The field type code (FieldTypeNames). */
    public int getType() {
        return start.Cp();
    }

    public cS getStart() {
        return start;
    }

    /** The separator mark of this field, or null. */
    public DocNode getSeparator() {
        return mark(23);
    }

    /** The end mark of this field, or null. */
    public DocNode getEnd() {
        return mark(24);
    }

    /** The first separator (23) or end (24) mark after the start at the field's own depth, or null. */
    private DocNode mark(int type) {
        int depth = 0;
        for (DocNode n = start.getNextSibling(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == 22) {
                depth++;
            } else if (n.getNodeType() == 24) {
                if (depth == 0) {
                    return type == 24 ? n : null;
                }
                depth--;
            } else if (type == 23 && n.getNodeType() == 23 && depth == 0) {
                return n;
            }
        }
        return null;
    }

    /** Replaces the result of the field (the runs between separator and end) with value. */
    public void setResult(String value) {
        DocNode separator = getSeparator();
        DocNode end = getEnd();
        if (separator == null || end == null) {
            return;
        }
        TextRun3 first = null;
        for (DocNode n = separator.getNextSibling(); n != null && n != end; ) {
            DocNode next = n.getNextSibling();
            if (n instanceof TextRun3 && first == null) {
                first = (TextRun3) n;
            } else {
                n.remove();
            }
            n = next;
        }
        if (first == null) {
            first = new RunNode(start.getDocument());
            separator.getParentNode().insertAfter(first, separator);
        }
        first.setText(value);
    }
}
