/*
 * Async action that runs a validation callback on one URL and pushes the boolean result back to
 * that callback; url and callback must be set before run.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.tasks.AsyncAction;

class RedirectionUrlValidationTask extends AsyncAction
{
    String url;
    AutodiscoverRedirectionUrlValidationCallback callback;

    @Override
    public void run()
    {
        boolean result = callback.invoke(this.url);
        this.callback.pushResult(result);
    }
}
