/*
 * Deferred action that passes the stored holder to the stored handler's onLoad when executed.
 */
package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

/*package*/ class CadSettings$1 extends AsyncAction {
    ItemHolder holder;
    CadSettings.LoadHandler handler;

    @Override
    public void execute() {
        handler.onLoad(holder);
    }
}
