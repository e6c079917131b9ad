package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;

/**
 * Class to hold a collection of actions associated with a page
 */
public class PageActionCollection extends BaseActionCollection {
    /**
     * Action stored under the page's O entry, run when the page is opened.
     */
    public PdfAction getOnOpen() {
        return getAction("O");
    }

    /**
     * Action stored under the page's C entry, run when the page is closed.
     */
    public PdfAction getOnClose() {
        return getAction("C");
    }

    PageActionCollection(EngineAnnotation pageDictionary) {

        super(pageDictionary);
    }
}
