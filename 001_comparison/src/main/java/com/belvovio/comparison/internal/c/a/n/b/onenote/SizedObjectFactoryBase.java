/*
 * Base for node factories that also need a Decryptor: it stores the one given at construction and
 * exposes it to subclasses, which pass it on to nested readers and built nodes.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;

public abstract class SizedObjectFactoryBase extends BaseTypedNodeReader {
    /**
     * Set only in the constructor, since the setter is private.
     */
    private Decryptor sizeProvider;

    protected SizedObjectFactoryBase(NodeReaderFactory readerFactory, FileNodeHeader fileNode, Decryptor fileReaderSettings) {
        super(readerFactory, fileNode);
        setSizeProvider(fileReaderSettings);
    }

    protected Decryptor getSizeProvider() {
        return sizeProvider;
    }

    private void setSizeProvider(Decryptor value) {
        sizeProvider = value;
    }
}
