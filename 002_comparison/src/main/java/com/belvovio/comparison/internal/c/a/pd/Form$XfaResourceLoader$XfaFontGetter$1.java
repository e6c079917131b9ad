/*
 * Task that runs the stored font getter on its resource id and hands the returned stream to the
 * getter's pushResult.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.tasks.DelegateTask;

class Form$XfaResourceLoader$XfaFontGetter$1 extends DelegateTask {
    
    String resourceId;
    
    Form.XfaResourceLoader.XfaFontGetter getter;

    @Override
    public void execute() {
        getter.pushResult(getter.invoke(resourceId));
    }

}
