/*
 * Holds page markup state with no behavior of its own: a sequence counter, a marked-up flag and
 * five ErrorList collections. Only code in this package can create it, because the constructor is
 * package-private.
 */
package com.belvovio.comparison.internal.c.a.pd;

public final class PageMarkup {
    /**
     * Counting starts at 1, not 0.
     */
    private int sequence = 1;
    private boolean isMarkedUp = false;
    /**
     * sections and markupParagraphs are not final, so they may be replaced by other lists. The
     * other three lists are fixed and can only be changed in place.
     */
    private com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<MarkupSection> sections = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<MarkupSection>();
    private final com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<MarkupParagraph> paragraphs = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<MarkupParagraph>();
    private final com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<TextFragment> fragments = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<TextFragment>();
    private final com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<TextFragment> allFragments = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<TextFragment>();
    private com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<MarkupParagraph> markupParagraphs = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<MarkupParagraph>();

    PageMarkup() {}
}
