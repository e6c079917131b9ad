/*
 * When run is invoked, calls the owner's invoke with the stored argument and hands the returned
 * value back to the same owner through pushResult.
 */
package com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

class EmailInvokeTask extends AsyncTask {
    Object argument;
    EmailEntry owner;

    @Override
    public void run() {
        owner.pushResult(owner.invoke(argument));
    }
}
