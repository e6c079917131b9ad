/*
 * Load options whose constructor sets the message format to HTML; the resource path and plain-text
 * flag are only read, staying null and false.
 */
package com.belvovio.comparison.internal.c.a.e;

public class HtmlLoadOptions extends LoadOptions {
    private String pathToResources ;
    private boolean addPlainTextView;

    public HtmlLoadOptions() {
        this.messageFormat = MessageFormat.getHtml();
    }

    public final String getPathToResources() {
        return this.pathToResources;
    }

    public final boolean shouldAddPlainTextView() {
        return this.addPlainTextView;
    }
}
