/*
 * Task that loads a document. load lets the optional style source try to load first, gives the
 * callback a new LoadState, and then reads the byte document into the callback using the load
 * options.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteWriter;

final class EncryptedSourceLoader implements Task
{
    private ByteWriter document;
    private ContentSource loadOptions;
    private StyleSource2 styleSource;
    private Document2 callback;
    
    EncryptedSourceLoader(final ByteWriter document, final ContentSource loadOptions, final StyleSource2 styleSource, final Document2 callback) {
        this.loadOptions = loadOptions;
        this.document = document;
        this.styleSource = styleSource;
        this.callback = callback;
    }
    
    @Override
    public final void load() throws Exception {
        if (this.styleSource != null) {
            this.styleSource.tryLoad();
        }
        this.callback.setState(new LoadState());
        new DocumentReader(this.document, this.callback, this.loadOptions).read();
    }
    
    @Override
    public final boolean isReady() {
        // Ready only when a style source exists and its tryLoad succeeds; every call retries
        // tryLoad.
        return this.styleSource != null && this.styleSource.tryLoad();
    }
    
    @Override
    public final ByteWriter decryptDocument() throws Exception {
        // Requires a style source, whose stream is decrypted with the password taken from the load
        // options.
        return Decryptor.decrypt(this.styleSource.getStream(), this.loadOptions.getPassword());
    }
}
