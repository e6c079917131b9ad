/*
 * Stream callback that saves its appointment by passing the stream it is given and its stored
 * format to writeFormat.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.ht.StreamWriteCallback;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

class Appointment$2 extends StreamWriteCallback {

    Appointment app;
    int format;

    @Override
    public void write(Stream stream) {
        app.writeFormat(stream, format);
    }
}
