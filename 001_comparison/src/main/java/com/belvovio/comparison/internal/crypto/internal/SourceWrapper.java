/*
 * Exposes the byte source that loadSource takes from getInput(); toStream, isEmpty and getSource
 * all read that field, and isEmpty dereferences it, so loadSource has to run first.
 */
package com.belvovio.comparison.internal.crypto.internal;

final class SourceWrapper extends AbstractDataSource {
    private ByteSource source;

    @Override
    protected final void loadSource() throws Exception {
        this.source = getInput().getByteSource();
    }

    @Override
    public final DataReader toStream() {
        return CommonUtils.createReader(this.source);
    }

    @Override
    public final boolean isEmpty() {
        return this.source.isEmpty();
    }

    public final ByteSource getSource() {
        return this.source;
    }
}
