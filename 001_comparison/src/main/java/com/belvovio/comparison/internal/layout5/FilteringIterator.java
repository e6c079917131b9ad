/*
 * Filters a NodeSequence lazily, passing on only the elements the Condition accepts. The source
 * iterator is opened on the first hasNext call, and each match is stored through setValue for the
 * Cursor2 base.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.layout5.system.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.system.collections.SequenceIterator;
import com.belvovio.comparison.internal.layout5.system.defaults.Condition;

final class FilteringIterator<T> extends Cursor2<T>
{
    private final NodeSequence<T> source;
    private final Condition<T> predicate;
    private SequenceIterator<T> iterator;
    
    public FilteringIterator(final NodeSequence<T> source, final Condition<T> predicate) {
        // Both null checks fail at construction, not on the first iteration.
        if (source == null) {
            throw new FormatArgumentException(StringDecoder2.decode(new byte[0]));
        }
        if (predicate == null) {
            throw new FormatArgumentException(StringDecoder2.decode(new byte[0]));
        }
        this.source = source;
        this.predicate = predicate;
    }
    
    @Override
    public boolean hasNext() {
        if (this.iterator == null) {
            this.iterator = this.source.self();
        }
        // Each call consumes source elements until one matches, so calling it again moves past the
        // value already stored.
        while (this.iterator.hasNext()) {
            final T t = this.iterator.next();
            if (this.predicate.matches(t)) {
                this.setValue(t);
                return true;
            }
        }
        return false;
    }
}
