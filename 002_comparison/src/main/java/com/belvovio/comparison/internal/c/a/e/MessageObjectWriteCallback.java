package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.formats.mail.internal.callbacks.StreamWriteCallback;
import com.belvovio.comparison.internal.vendor.formats.mail.system.io.Stream;

/**
 * Stream callback that forwards writeTo to message.writeFormat using format. Both fields must be
 * assigned before writeTo runs.
 */
class MessageObjectWriteCallback extends StreamWriteCallback {
    int format;
    MessageObject message;

    @Override
    public void writeTo(Stream stream) {
        message.writeFormat(stream, format);
    }
}
