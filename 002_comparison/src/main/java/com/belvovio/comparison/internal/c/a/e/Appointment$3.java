/*
 * Stream callback that saves its appointment by passing the stream it is given and its stored save
 * options to writeWith.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.ht.StreamWriteCallback;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

class Appointment$3 extends StreamWriteCallback {

    Appointment app;
    AppointmentSaveOptions options;

    @Override
    public void write(Stream stream) {
        app.writeWith(stream, options);
    }
}
