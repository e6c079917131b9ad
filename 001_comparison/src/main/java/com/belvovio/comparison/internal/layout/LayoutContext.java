/*
 * Binds a DocumentModel and a revision id into the proxy that all layout steps share, and gives
 * each context its own ByteCodec over a DefaultStyleSource.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ByteCodec;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ReaderSettings;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.DefaultStyleSource;
import com.belvovio.comparison.internal.revision.records.RevisionProxy;

public class LayoutContext extends RevisionProxy<DocumentModel> {

    /**
     * Created once per context, so every step built on the same context gets the same codec
     * instance from getCodec.
     */
    private final ReaderSettings codec = new ByteCodec(new DefaultStyleSource());

    public LayoutContext(DocumentModel context, String revisionId) {
        super(context, revisionId);
    }

    //default codec
    @Override
    public ReaderSettings getCodec() {
        return this.codec;
    }
}
