/*
 * Adapts image lookup to the XfaImageGetter delegate: invoke forwards the URI and parser options
 * to Form.loadXfaImageOf for the stored form.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Uri;

class Form$1 extends Form.XfaResourceLoader.XfaImageGetter {

    @Override
    public Stream invoke(Uri uri, XfaParserOptions options) {
        return Form.loadXfaImageOf(form, uri, options);
    }
    
    Form form;
    
}
