/*
 * Async action that runs a bit stream state callback; callback must be set before execute.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class StateCallbackAction extends AsyncAction
{
    CadBitStream.StateCallback callback;

    @Override
    public void execute() {
        callback.run();
    }
}
