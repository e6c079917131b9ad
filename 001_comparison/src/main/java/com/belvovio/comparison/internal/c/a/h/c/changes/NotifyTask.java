/*
 * Async task whose run passes its stored changes and dispatcher to the notifier's deliver; all
 * three fields must be set before it runs.
 */
package com.belvovio.comparison.internal.c.a.h.c.changes;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

class NotifyTask extends AsyncTask {
    LayoutRenderer notifier;
    Iterable changes;
    ChangeDispatcher dispatcher;

    @Override
    public void run() {
        notifier.deliver(changes, dispatcher);
    }
}
