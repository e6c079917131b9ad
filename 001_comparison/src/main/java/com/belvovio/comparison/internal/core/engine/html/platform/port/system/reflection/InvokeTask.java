/*
 * An async task that, when run, asks its owning MethodInvoker to compute a result from target and
 * props, then hands that result back to the same owner. All three fields must be set before run is
 * called.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.reflection;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.LineProps;

class InvokeTask extends AsyncTask {

    Object target;

    MethodInvoker owner;

    LineProps props;

    @Override
    public void run() {
        owner.pushResult(owner.computeResult(target, props));
    }
}
