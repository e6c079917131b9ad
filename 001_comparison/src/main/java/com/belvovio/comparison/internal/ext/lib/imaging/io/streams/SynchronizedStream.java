/*
 * Wraps another Stream and forwards each read, write, seek, length and capability call to it while
 * holding one shared lock, so calls made through this wrapper from different threads run one at a
 * time. Each method takes and releases the lock on its own, so a sequence such as setPosition then
 * read is not atomic: another thread's call can run between them.
 */
package com.belvovio.comparison.internal.ext.lib.imaging.io.streams;

/*package*/ class SynchronizedStream extends Stream {

    private Stream wrapped;

    /**
     * A private monitor is used rather than this, so outside code cannot hold it and block or join
     * these calls.
     */
    private Object lock = new Object();

    SynchronizedStream(Stream wrapped) {
        // Calls made directly on wrapped, without going through this wrapper, are not covered by
        // the lock.
        this.wrapped = wrapped;
    }

    @Override
    public boolean canRead() {
        synchronized (lock) {
            return wrapped.canRead();
        }
    }

    @Override
    public boolean canSeek() {
        synchronized (lock) {
            return wrapped.canSeek();
        }
    }

    @Override
    public boolean canWrite() {
        synchronized (lock) {
            return wrapped.canWrite();
        }
    }

    @Override
    public long getLength() {
        synchronized (lock) {
            return wrapped.getLength();
        }
    }

    @Override
    public long getPosition() {
        synchronized (lock) {
            return wrapped.getPosition();
        }
    }

    @Override
    public void setPosition(long value) {
        synchronized (lock) {
            wrapped.setPosition(value);
        }
    }

    @Override
    public void flush() {
        synchronized (lock) {
            wrapped.flush();
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        synchronized (lock) {
            return wrapped.read(buffer, offset, count);
        }
    }

    @Override
    public int readByte() {
        synchronized (lock) {
            return wrapped.readByte();
        }
    }
    
    @Override
    public long seek(long offset, int origin) {
        synchronized (lock) {
            return wrapped.seek(offset, origin);
        }
    }

    @Override
    public void setLength(long value) {
        synchronized (lock) {
            wrapped.setLength(value);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        synchronized (lock) {
            wrapped.write(buffer, offset, count);
        }
    }

    @Override
    public void writeByte(byte value) {
        synchronized (lock) {
            wrapped.writeByte(value);
        }
    }
}
