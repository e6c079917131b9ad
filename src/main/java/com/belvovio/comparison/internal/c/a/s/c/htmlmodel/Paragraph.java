package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

/**
 * Its empty constructor implicitly calls HtmlTag(), so its tags are <div> and </div>.
 */
class Paragraph extends HtmlTag {
    public Paragraph() {
    }
}
