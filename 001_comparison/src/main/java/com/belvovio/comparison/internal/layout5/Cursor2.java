/*
 * Base for cursors that also act as their own node sequence: iterator() and asCursor() both return
 * this same object. Subclasses advance and publish each element through setValue, and next() only
 * hands back the stored value. close() runs the subclass hook first and then releases the cursor
 * from the registry.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

abstract class Cursor2<T>
        implements com.belvovio.comparison.internal.layout5.platform.Collections.NodeSequence<T>, com.belvovio.comparison.internal.layout5.platform.Collections.Cursor<T> {

    /**
     * Current element. next() returns it without advancing, so a subclass must call setValue
     * before each read.
     */
    private T value;

    protected void onClose(boolean disposing) { }

    /**
     * The subclass cleanup in onClose(true) runs before the registry release, so it still sees a
     * registered cursor.
     */
    @Override
    public final void close() {
        this.onClose(true);
        com.belvovio.comparison.internal.layout5.platform.Defaults.Registry.release(this);
    }

    @Override
    public final com.belvovio.comparison.internal.layout5.platform.Collections.Cursor<T> self() { return this; }

    /**
     * Repeated calls without a setValue in between return the same element.
     */
    @Override
    public final T next() { return this.value; }

    @Override
    public void remove() { throw new UnsupportedOperationException(); }

    @Override
    public void reset() { }

    protected final void setValue(T value) { this.value = value; }

    @Override
    public com.belvovio.comparison.internal.layout5.platform.Enumerators.Walker asCursor() {
        return self();
    }

    /**
     * Returns the cursor itself rather than a fresh iterator, so every iteration shares one
     * position.
     */
    @Override
    public Iterator iterator() {
        return self();
    }
}
