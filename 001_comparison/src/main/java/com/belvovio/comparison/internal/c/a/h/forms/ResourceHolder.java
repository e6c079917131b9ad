/*
 * Owns a request, a response and a form root, and releases all three in dispose.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

import com.belvovio.comparison.internal.html.HtmlFormElement;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.Disposable;
import com.belvovio.comparison.internal.http2.HttpRequest;
import com.belvovio.comparison.internal.http2.HttpResponse;

public class ResourceHolder implements Disposable
{
    private HttpRequest primaryResource;
    private HttpResponse secondaryResource;
    private HtmlFormElement root;

    public void dispose()
    {
        // Each resource is disposed and then set to null, so a repeated dispose skips what was
        // already released.
        if (this.primaryResource != null)
        {
            this.primaryResource.dispose();
            this.primaryResource = null;
        }
        if (this.secondaryResource != null)
        {
            this.secondaryResource.dispose();
            this.secondaryResource = null;
        }
        this.root = null;
    }
}
