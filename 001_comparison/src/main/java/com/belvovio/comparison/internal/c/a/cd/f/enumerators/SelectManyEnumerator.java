package com.belvovio.comparison.internal.c.a.cd.f.enumerators;

import com.belvovio.comparison.internal.imaging.engine.cad.formats.exceptions.OutOfRangeException;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.functions.VertexTransformer;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.system.collections.generic.Enumerator;

/**
 * An implementation of the {@link Enumerator} which returns concatenated collection of returned IEnumerable results.
 *
 * @param <TSource> The source enumeration element type.
 * @param <TResult> The return enumeration element type.
 */
public class SelectManyEnumerator<TSource, TResult> implements CadCollection<TResult>, Enumerator<TResult> {

    private Enumerator<TResult> innerEnumerator;

    private VertexTransformer.Converter<TSource, CadCollection<TResult>> selector;

    private Enumerator<TSource> source;

    /**
     * Gets the current value.
     *
     * @return The current value.
     */
    @Override
    public final TResult next() {
        // Before the first hasNext, or after it returned false, there is no inner enumerator to
        // read.
        if (innerEnumerator == null) {
            throw new OutOfRangeException("current enumerator is out of range.");
        }

        return innerEnumerator.next();
    }

    /**
     * Moves to the next item.
     *
     * @return True if there is next item, false otherwise.
     */
    @Override
    public final boolean hasNext() {
        // Lazily opens the next source item's collection only when the previous one is exhausted
        // or none is open yet.
        if (innerEnumerator == null) {
            if (!source.hasNext()) {
                return false;
            }
            innerEnumerator = selector.convert(source.next()).iterator();
        }
        if (innerEnumerator.hasNext()) {
            return true;
        }
        // The finished inner enumerator is disposed and cleared before moving on, so at most one
        // is open at a time.
        innerEnumerator.dispose();
        innerEnumerator = null;
        // Recursing skips empty inner collections; each consecutive empty one adds a call level.
        return hasNext();
    }

    /**
     * Resets the enumeration.
     */
    @Override
    public final void reset() {
        // The open inner enumerator is disposed so the next hasNext starts again from the first
        // source item.
        source.reset();
        if (innerEnumerator != null) {
            innerEnumerator.dispose();
            innerEnumerator = null;
        }
    }

    @Override
    public final Enumerator<TResult> iterator() {
        return this;
    }

    /**
     * Disposes the enumeration.
     */
    @Override
    public final void dispose() {
        // Disposes the open inner enumerator too, since it belongs to this enumerator.
        source.dispose();
        if (innerEnumerator != null) {
            innerEnumerator.dispose();
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
