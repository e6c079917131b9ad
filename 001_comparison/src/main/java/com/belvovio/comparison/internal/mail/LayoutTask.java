/*
 * Runs a RangeSettings job for this task and its context, waits for it to finish, and stores its
 * result as this task's result.
 */
package com.belvovio.comparison.internal.mail;

class LayoutTask extends BaseFetchTask {
    private ConfigMap context;

    @Override
    void run() {
        RangeSettings job = new RangeSettings(this, context);
        job.runAndWait();
        setResult(job.getResult());
    }
}
