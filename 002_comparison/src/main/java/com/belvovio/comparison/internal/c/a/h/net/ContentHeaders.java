/*
 * Header collection for HTTP content that, at construction, creates a ContentTypeHeaderValue bound
 * to this same collection.
 */
package com.belvovio.comparison.internal.c.a.h.net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.WebHeaderCollection;
import com.belvovio.comparison.internal.c.a.h.net.headers.ContentTypeHeaderValue;

/**
 * Http заголовки контента.
 */
public class ContentHeaders extends WebHeaderCollection {

    private ContentTypeHeaderValue contentType;

    //-----------------------------------------------------------------------------------------------------------------
    public ContentHeaders() {
        super();
        // Runs after super() so the collection handed to the header value is already initialized.
        this.contentType = new ContentTypeHeaderValue(this);
    }
}
