/*
 * Wraps a ZipEntryReader in the dispose pattern: dispose and close both call dispose(true), which
 * disposes the reader if one is present and then drops the reference.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.core.lib.mail.system.runtime.EncodingSelector;

import java.io.Closeable;

public class DisposableResource2 implements Disposable, Closeable {
    private ZipEntryReader resource;
    private static final EncodingSelector lookupTable = new EncodingSelector(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}));

    @Override
    public final void dispose() {
        this.dispose(true);
    }

    @Override
    public void close() {
        this.dispose();
    }


    /**
     * With disposing false the reader is only released, not disposed, and clearing the field makes
     * later calls do nothing to it.
     */
    protected void dispose(boolean disposing) {
        if (disposing && this.resource != null) {
            this.resource.dispose();
        }
        this.resource = null;
    }
}
