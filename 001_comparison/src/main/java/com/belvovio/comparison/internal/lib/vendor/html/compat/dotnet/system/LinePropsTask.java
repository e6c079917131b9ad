/*
 * When run is invoked, calls the owner's invokeWith with the stored argument and props, in that
 * order, then passes its return value to the owner's pushResult.
 */
package com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

class LinePropsTask extends AsyncTask {
    LineProps props;
    Object argument;
    LinePropsInvoker owner;

    @Override
    public void run() {
        owner.pushResult(owner.invokeWith(argument, props));
    }
}
