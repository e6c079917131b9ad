/*
 * Stores one call; run passes the stored sender and ValueEventArgs to the stored handler's invoke,
 * which must be set first.
 */
package com.belvovio.comparison.internal.html.ported.runtime.system.drawing.printing;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

class ValueHandler$1 extends AsyncTask {
    Object sender;
    ValueEventArgs args;
    ValueHandler handler;

    @Override
	public void run() {
        this.handler.invoke(this.sender, this.args);
    }
}
