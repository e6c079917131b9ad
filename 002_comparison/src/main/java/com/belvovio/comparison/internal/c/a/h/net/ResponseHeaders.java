/*
 * Response header collection whose Content-Type view is bound to this same collection, so reads
 * and writes through it use these entries.
 */
package com.belvovio.comparison.internal.c.a.h.net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.WebHeaderCollection;
import com.belvovio.comparison.internal.c.a.h.net.headers.ContentTypeHeaderValue;

public class ResponseHeaders extends WebHeaderCollection {
    private ContentTypeHeaderValue contentType = new ContentTypeHeaderValue(this);

    public ContentTypeHeaderValue getContentType() {
        return contentType;
    }
}
