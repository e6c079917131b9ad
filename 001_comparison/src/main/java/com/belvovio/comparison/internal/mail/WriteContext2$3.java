/*
 * Stream action that writes its owner to the given stream with the stored IndexedValue options
 * passed straight to writeTo.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ext.lib.mail.runtime.delegates.StreamAction;
import com.belvovio.comparison.internal.ext.lib.mail.system.io.RandomAccessSource;

class WriteContext2$3 extends StreamAction {
    IndexedValue method;
    WriteContext2 owner;

    @Override
    public void invoke(RandomAccessSource stream) {
        owner.writeTo(stream, method);
    }
}
