package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

/**
 * Abstract HtmlTag layer whose constructor chains to HtmlTag(), which sets div tags.
 */
abstract class TagBase extends HtmlTag {
    protected TagBase() {
    }
}
