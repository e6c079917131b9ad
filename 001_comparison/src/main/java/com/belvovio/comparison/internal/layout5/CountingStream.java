/*
 * Stream wrapper that passes every read, seek, length, position and flush call straight to a
 * wrapped stream. It also keeps a running total of the bytes passed through write. Reads and seeks
 * leave that total unchanged, so it measures output only.
 */
package com.belvovio.comparison.internal.layout5;

class CountingStream extends com.belvovio.comparison.internal.c.a.t.b.ec.DtdResource {
    private com.belvovio.comparison.internal.c.a.t.b.ec.DtdResource _target;
    private int _count;

    @Override
    public boolean canRead() {
        return this._target.canRead();
    }

    @Override
    public boolean canSeek() {
        return this._target.canSeek();
    }

    @Override
    public boolean canWrite() {
        return this._target.canWrite();
    }

    /**
     * Closes the wrapped stream only on an explicit dispose (disposing true), and only after the
     * base cleanup has run.
     */
    @Override
    protected void dispose(boolean disposing) {
        super.dispose(disposing);
        if (disposing) {
            this._target.close();
        }
    }

    @Override
    public void flush() {
        this._target.flush();
    }

    @Override
    public long getLength() {
        return this._target.getLength();
    }

    @Override
    public void setLength(long value) {
        this._target.setLength(value);
    }

    @Override
    public long getPosition() {
        return this._target.getPosition();
    }

    @Override
    public void setPosition(long value) {
        this._target.setPosition(value);
    }

    public final int getCount() {
        return this._count;
    }

    private void setCount(int value) {
        this._count = value;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        return this._target.read(buffer, offset, count);
    }

    @Override
    public long seek(long offset, int origin) {
        return this._target.seek(offset, origin);
    }

    /**
     * The bytes are forwarded first and the count is added afterwards, so a wrapped write that
     * throws does not advance the total. Example: writes of 10 and then 6 bytes leave getCount at
     * 16.
     */
    @Override
    public void write(byte[] arr, int ofs, int count) {
        this._target.write(arr, ofs, count);
        this.setCount(this.getCount() + count);
    }
}
