// Stand-in for the word-processing engine's layout entity: one page, column, line or span of the
// laid-out document (see internal.css.Pagination).
package com.belvovio.comparison.internal.lib.platform.words;

import com.belvovio.comparison.internal.css.Pagination;

import java.awt.geom.Rectangle2D;

public class LayoutEntity {
    protected Pagination.Entity current;

    /** 1 page, 2 column, 32 line, 64 span. */
    public int getType() {
        return current.type;
    }

    /** PAGE, COLUMN, LINE, TEXT, SPACES, PARAGRAPH, FIELDSTART ... */
    public String getKind() {
        return current.kind;
    }

    public String getText() {
        return current.text;
    }

    /** The 1-based page number. */
    public int getPageIndex() {
        return current.page;
    }

    public Rectangle2D.Float getRectangle() {
        return (Rectangle2D.Float) current.rectangle.clone();
    }

    /** The document node a span stands for, or null. */
    public Object getLayoutObject() {
        return current.layoutObject;
    }
}
