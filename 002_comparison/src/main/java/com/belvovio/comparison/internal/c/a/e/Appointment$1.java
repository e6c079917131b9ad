/*
 * Stream callback that saves its appointment in the default format by calling writeTo on the
 * stream it is given.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.ht.StreamWriteCallback;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

class Appointment$1 extends StreamWriteCallback {

    Appointment app;

    @Override
    public void write(Stream stream) {
        app.writeTo(stream);
    }
}
