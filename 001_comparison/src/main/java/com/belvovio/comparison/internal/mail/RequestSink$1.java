/*
 * Stream callback that passes each final response it receives to its sink's submit method, which
 * rejects null.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.lib.mail.runtime.events.StreamCallback;
import com.belvovio.comparison.internal.core.lib.mail.system.io.RandomAccessSource;

class RequestSink$1 extends StreamCallback
{
    RequestSink sink;

    @Override
    public void handle(RandomAccessSource finalResponse)
    {
        this.sink.submit(finalResponse);
    }
}
