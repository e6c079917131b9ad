/*
 * Accepts responses and hands each non-null one to an internal settings writer created along with
 * the sink.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.lib.mail.system.io.RandomAccessSource;

public class RequestSink
{
    private final SettingsWriter queue = new SettingsWriter();

    final void submit(RandomAccessSource response)
    {
        // A null response throws before it reaches the writer, so the writer never receives null.
        if (response == null)
        {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }
        this.queue.writeTo(response);
    }
}
