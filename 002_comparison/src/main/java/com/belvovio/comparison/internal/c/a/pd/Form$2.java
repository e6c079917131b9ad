/*
 * Adapts font lookup to the XfaFontGetter delegate: invoke forwards the resource id to the stored
 * form's loadXfaFont.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

class Form$2 extends Form.XfaResourceLoader.XfaFontGetter {

    @Override
    public Stream invoke(String resourceId) {
        return form.loadXfaFont(resourceId);
    }
    
    Form form;
}
