package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.Defaults.DateTime;
import com.belvovio.comparison.internal.c.a.t.b.BitOps.Iterables;
import com.belvovio.comparison.internal.c.a.t.b.Defaults.CloseableIterator;
import com.belvovio.comparison.internal.c.a.t.b.Collections.ItemCollection;

import java.util.Iterator;

final class NodeIterableWrapper extends ScoreCalculator3 {
    /**
     * The wrapped source.
     */
    private final SettingsSource<ComparisonSettings3> source;

    /**
     * Initializes a new instance of the {@link NodeIterableWrapper} class.
     *
     * @param iterator The items to wrap.
     * @param date     The date passed to the base class.
     */
    public NodeIterableWrapper(ItemCollection<ComparisonSettings3> iterator, DateTime date) {
        this(new ListAdapter<ComparisonSettings3>(iterator), date.copy());
    }

    /**
     * Initializes a new instance of the {@link NodeIterableWrapper} class.
     *
     * @param source The source to wrap.
     * @param date   The date passed to the base class.
     */
    public NodeIterableWrapper(SettingsSource<ComparisonSettings3> source, DateTime date) {
        super(collectShapes(source), date.copy());
        this.source = source;
    }

    // Copies all items of the source into a new list.
    private static SettingsSource<Transformable<LinkShape>> collectShapes(SettingsSource<ComparisonSettings3> source) {
        ItemCollection materializedList = new ItemCollection();
        Iterator<ComparisonSettings3> iterator = source.nativeIterator();
        try {
            while (iterator.hasNext()) {
                materializedList.addItem(iterator.next());
            }
        } finally {
            // Dispose the iterator if it is closeable.
            if (Iterables.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }

        return new ListAdapter<Transformable<LinkShape>>(materializedList);
    }
}
