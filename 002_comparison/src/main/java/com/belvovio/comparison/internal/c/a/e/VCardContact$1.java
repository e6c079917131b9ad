/*
 * Adapts the default-options writeTo of VCardContact to a StreamWriteCallback, so code that takes
 * a callback can serialize the contact on demand.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.office.email.internal.callbacks.StreamWriteCallback;
import com.belvovio.comparison.internal.shaded.office.email.system.io.Stream;

class VCardContact$1 extends StreamWriteCallback {
    VCardContact contact;

    @Override
    public void write(Stream stream) {
        this.contact.writeTo(stream);
    }
}
