package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.internal.html.HtmlResource;

/**
 * Provides data for saving a CSS resource.
 */
public class CssSavingArgs extends ResourceSavingArgs {
    /**
     * Package-private, so only this package creates these arguments. The document and resource go
     * to ResourceSavingArgs.
     */
    CssSavingArgs(Document document, HtmlResource data) {
        super(document, data);
    }
}
