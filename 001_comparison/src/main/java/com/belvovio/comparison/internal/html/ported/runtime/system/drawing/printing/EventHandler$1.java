/*
 * Holds a handler, sender and arguments; run passes the stored sender and arguments to that
 * handler's invoke.
 */
package com.belvovio.comparison.internal.html.ported.runtime.system.drawing.printing;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

class EventHandler$1 extends AsyncTask {
    Object sender;
    EventArgs args;
    EventHandler handler;

    @Override
	public void run() {
        this.handler.invoke(this.sender, this.args);
    }
}
