/*
 * Wraps a call to the adapter's close as an AsyncTask so AsyncRunner can run it, with the error
 * code written into the caller's err array.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.b.socket;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

class CloseTask extends AsyncTask {

    int[] err;
    AsyncSocketAdapter adapter;

    CloseTask(int[] err, AsyncSocketAdapter adapter) {
        super(null, null, null);
        this.err = err;
        this.adapter = adapter;
    }

    @Override
    protected void run() {
        adapter.close(err);
    }
}
