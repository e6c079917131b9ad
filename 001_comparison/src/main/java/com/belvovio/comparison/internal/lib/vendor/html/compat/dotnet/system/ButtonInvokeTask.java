/*
 * Stores one argument until run is invoked, then calls the owner's invoke with it; owner must be
 * assigned beforehand.
 */
package com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

class ButtonInvokeTask extends AsyncTask {
    Object argument;
    ButtonRecordData owner;

    @Override
    public void run() {
        owner.invoke(argument);
    }
}
