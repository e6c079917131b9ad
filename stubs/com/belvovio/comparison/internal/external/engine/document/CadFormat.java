// Stand-in for the word-processing engine's bookmark as the product imports it from
// internal.external.engine.document (also named internal.css.F): a name over the content between
// its start and end marks.
package com.belvovio.comparison.internal.external.engine.document;

public abstract class CadFormat {
    public abstract String getName();

    /** The text between the bookmark's start and end. */
    public abstract String getText();

    /** True when start and end stand together. */
    public abstract boolean isCollapsed();

    /** The nesting depth of the bookmark's paragraph in tables and shapes. */
    public abstract int getLevel();

    /** The position of the bookmark among the bookmarks of the document. */
    public abstract int getIndex();
}
