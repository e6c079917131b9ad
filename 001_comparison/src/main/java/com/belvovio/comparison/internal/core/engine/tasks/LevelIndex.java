/*
 * Indexes ComparisonElement objects by an integer level read from each one, building a
 * ByteStringConverter whose key selector calls readLevel and whose comparer calls compareLevels.
 * getNodeAt then binary-searches by level and returns null when no element has that level.
 */
package com.belvovio.comparison.internal.core.engine.tasks;

import com.belvovio.comparison.internal.core.engine.tasks.base.collections.ItemCollection;
import com.belvovio.comparison.internal.core.engine.tasks.base.collections.NodeSequence;

// Looks up elements by their integer level.
class LevelIndex {
    private final ByteStringConverter<ComparisonElement, Integer> nodes;

    public LevelIndex() {
        // Starts from an empty collection, so every getNodeAt call returns null.
        this(new ItemCollection<ComparisonElement>());
    }

    public LevelIndex(NodeSequence<ComparisonElement> items) {
        this.nodes =
            new ByteStringConverter<ComparisonElement, Integer>(
                items, new ByteStringConverter.KeySelector() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(this) + rr.a(new byte[]{});
                    }

                    public Integer levelOf(ComparisonElement item) {
                        return readLevel(item);
                    }

                    @Override
                    public Object invoke(Object input) {
                        return levelOf((ComparisonElement) input);
                    }
                },
                new ByteStringConverter.Comparer() {
                    @Override
                    public String getDelegateId() {
                        return rr.a(new byte[]{});
                    }

                    public int compare(Integer a, Integer b) {
                        return compareLevels(a, b);
                    }

                    @Override
                    public int invoke(Object x, Object y) {
                        return compare((Integer) x, (Integer) y);
                    }
                });
    }

    public final ComparisonElement getNodeAt(int index) {
        // The argument is a level key, not a position; when several elements share a level, the
        // first in sorted order is returned.
        return this.nodes.findOrDefault(index, null);
    }

    private int readLevel(ComparisonElement item) {
        return (Integer) item.getValue(Integer.class, TypeTags.integerTag0.getKey());
    }

    private static int compareLevels(int x, int y) {
        // The sign of the difference orders the levels: 2 - 5 = -3 puts level 2 before level 5.
        return x - y;
    }
}
