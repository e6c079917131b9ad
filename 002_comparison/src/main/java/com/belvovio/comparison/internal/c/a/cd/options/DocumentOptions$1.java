/*
 * Action delegate that, when invoked, passes its stored holder to the execute method of its stored
 * callback.
 */
package com.belvovio.comparison.internal.c.a.cd.options;

import com.belvovio.comparison.internal.cadcore.system.delegates.ActionDelegate;

class DocumentOptions$1 extends ActionDelegate {
    ItemHolder holder;

    DocumentOptions.ActionCallback callback;

    @Override
    public void invoke() {
        callback.execute(holder);

    }

}
