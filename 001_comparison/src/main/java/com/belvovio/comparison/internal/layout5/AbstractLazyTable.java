/*
 * Lazily loads a table of values from a DtdResource. The first getValues call runs initialize,
 * which reads six ints from the stream and passes the third and sixth to the subclass's loadRange.
 * Later calls return the same cache without touching the stream.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.common.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.common.io.DtdResource;

abstract class AbstractLazyTable<T> {
    private boolean initialized;
    private DtdResource source;
    private final IntegerMap<Integer, T> cache = new CacheMap<>();

    protected AbstractLazyTable(DtdResource source) {
        setSource(source);
    }

    final IntegerMap<Integer, T> getValues() {
        if (!isInitialized()) {
            initialize();
        }
        return cache;
    }

    protected final DtdResource getSource() {
        return source;
    }

    private void setSource(DtdResource source) {
        this.source = source;
    }

    protected final boolean isInitialized() {
        return initialized;
    }

    protected final void setInitialized(boolean value) {
        initialized = value;
    }

    protected abstract void loadRange(int startIndex, int endIndex);

    private void initialize() {
        // The flag is set before any read. A loadRange that calls getValues therefore gets the
        // cache back instead of recursing, and a read that throws is not retried.
        setInitialized(true);
        // Six header values are read; only the third and the sixth are used.
        BinaryValueConverter.readStreamInt(getSource());
        BinaryValueConverter.readStreamInt(getSource());
        int startIndex = BinaryValueConverter.readStreamInt(getSource());
        BinaryValueConverter.readStreamInt(getSource());
        BinaryValueConverter.readStreamInt(getSource());
        loadRange(startIndex, BinaryValueConverter.readStreamInt(getSource()));
    }
}
