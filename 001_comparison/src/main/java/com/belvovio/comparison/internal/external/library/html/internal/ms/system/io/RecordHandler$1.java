package com.belvovio.comparison.internal.external.library.html.internal.ms.system.io;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

/**
 * Task that passes a value and its record to the owning handler.
 */
class RecordHandler$1 extends AsyncTask {
    RecordHandler owner;
    /**
     * Value passed to the handler.
     */
    Object value;

    /**
     * Record passed along with the value.
     */
    TextRecordData record;

    /**
     * Hands the value and record to the owning handler.
     */
    @Override
    public void run() {
        // Passes the value and record to the owner; all three fields must be set before the task
        // runs.
        this.owner.handle(this.value, this.record);
    }
}
