package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;

/**
 * The abstract base class for handlers associated with an owner element.
 *
 */
public abstract class RequestHandler
{
    /**
     * Protected so subclasses can read the owner element inside execute.
     */
    protected Element2 owner;

    public RequestHandler(Element2 owner) {
        // The owner is stored as passed, with no null check.
        this.owner = owner;
    }

    /**
     * Handles the element described by this object.
     *
     * @param css Font state
     * @param html Actual document
     * @param container Parent section
     */
    public abstract void execute(FontState css, PdfDocument html, Section2 container);
}
