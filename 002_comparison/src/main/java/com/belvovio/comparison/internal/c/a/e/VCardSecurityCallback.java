package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.lib.contacts.internal.streams.StreamWriteCallback;
import com.belvovio.comparison.internal.core.lib.contacts.system.io.Stream;

/**
 * Forwards the stream write callback to the owning VCardSecurity, so owner must be set before
 * writeEncrypted is called.
 */
class VCardSecurityCallback extends StreamWriteCallback {
    VCardSecurity owner;

    @Override
    public void writeEncrypted(Stream stream) {
        owner.writeEncrypted(stream);
    }
}
