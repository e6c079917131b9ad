/*
 * Task that runs the stored image getter with its URI and parser options, then hands the returned
 * stream to that same getter's pushResult.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.comparison.internal.c.a.pd.internal.tasks.DelegateTask;

class Form$XfaResourceLoader$XfaImageGetter$1 extends DelegateTask {
    
    Uri uri;
    
    XfaParserOptions options;
    
    Form.XfaResourceLoader.XfaImageGetter getter;

    @Override
    public void execute() {
        getter.pushResult(getter.invoke(uri, options));
    }

}
