/*
 * Pair of optional shorts, a left margin and an indent, each with its own presence flag so the
 * getters return null when a value is absent. ParagraphIndentList uses it to pass one level's
 * values in and out.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

public class IndentLevel {
    private short leftMargin;
    private short indent;

    private boolean hasLeftMargin;
    private boolean hasIndent;

    public Short getLeftMargin() {
        if (!hasLeftMargin) {
            return null;
        }

        return this.leftMargin;
    }

    /**
     * A null keeps the stored short, and ChecksumFormat.hasValue(value) decides whether the value
     * counts as present.
     */
    public void setLeftMargin(Short value) {
        if (value != null) {
            this.leftMargin = value;
        }

        hasLeftMargin = ChecksumFormat.hasValue(value);
    }

    public Short getIndent() {
        if (!hasIndent) {
            return null;
        }

        return this.indent;
    }

    public void setIndent(Short value) {
        if (value != null) {
            this.indent = value;
        }

        hasIndent = ChecksumFormat.hasValue(value);
    }
}
