/*
 * Holds one content stream; deepClone makes a field-for-field copy and gives it a new stream from
 * copy(), which still shares its operator list with this entry's stream.
 */
package com.belvovio.comparison.internal.c.a.pd.content;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DeepCloneable;

/**
 * Holds a content stream; deep clones get a copy of it.
 */
class StateEntry implements DeepCloneable, Cloneable {
    private ContentStream stream;

    @Override
    public final Object deepClone() {
        StateEntry clone = (StateEntry) this.cloneSelf();
        // stream must be set before deepClone is called, since a null stream throws here.
        clone.setStream(getStream().copy());
        return clone;
    }

    protected Object cloneSelf() {
        try {
            return this.clone();
        } catch (java.lang.CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public final ContentStream getStream() {
        return stream;
    }

    private void setStream(ContentStream stream) {
        this.stream = stream;
    }
}
