package com.belvovio.comparison.internal.c.a.cd.f.enumerators;

import com.belvovio.comparison.internal.imaging.engine.cad.formats.functions.VertexTransformer;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.system.collections.generic.Enumerator;

/**
 * An implementation of the {@link Enumerator} which returns processed result of the passet collection elements.
 *
 * @param <TSource> The source enumeration element type.
 * @param <TResult> The return enumeration element type.
 */
public class SelectEnumerator<TSource, TResult> implements CadCollection<TResult>, Enumerator<TResult> {

    private VertexTransformer.Converter<TSource, TResult> selector;

    private Enumerator<TSource> source;

    /**
     * Gets the current value.
     *
     * @return The current value.
     */
    @Override
    public final TResult next() {
        // The selector runs on every call, so reading the same position twice converts it twice.
        return selector.convert(source.next());
    }

    /**
     * Moves to the next item.
     *
     * @return True if there is next item, false otherwise.
     */
    @Override
    public final boolean hasNext() {
        // Maps one to one: no items are added or dropped, so the item count equals the source's.
        return source.hasNext();
    }

    /**
     * Resets the enumeration.
     */
    @Override
    public final void reset() {
        // Only the source is rewound; the selector is kept.
        source.reset();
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
        source.dispose();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
