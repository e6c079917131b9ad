package com.belvovio.comparison.internal.c.a.cd.f.enumerators;

import com.belvovio.comparison.internal.imaging.engine.cad.formats.functions.VertexTransformer;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.system.collections.generic.Enumerator;

/**
 * An implementation of the {@link Enumerator} which returns only allowed by predicate values.
 *
 * @param <T> The enumeration element type.
 */
public class WhereEnumerator<T> implements CadCollection<T>, Enumerator<T> {

    private VertexTransformer.Converter<T, Boolean> predicate;

    private Enumerator<T> source;

    /**
     * Gets the current value.
     *
     * @return The current value.
     */
    @Override
    public final T next() {
        return source.next();
    }

    /**
     * Moves to the next item.
     *
     * @return True if there is next item, false otherwise.
     */
    @Override
    public final boolean hasNext() {
        while (source.hasNext()) {
            // In this contract hasNext advances and next only reads the current item, so consuming
            // the item here to test it does not skip it for the caller. Items failing the
            // predicate are passed over inside this loop.
            if (predicate.convert(source.next())) {
                return true;
            }
        }
        // Reached only when the source is exhausted; every remaining item was rejected.
        return false;
    }

    /**
     * Resets the enumeration.
     */
    @Override
    public final void reset() {
        // Only the source is rewound; the predicate is kept and applied again on the next pass.
        source.reset();
    }

    @Override
    public final Enumerator<T> iterator() {
        return this;
    }

    /**
     * Disposes the enumeration.
     */
    @Override
    public final void dispose() {
        source.dispose();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
