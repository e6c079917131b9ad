/*
 * Gives LINQ-style filtering and counting over ItemCollection sources. where returns a lazy
 * iterator object that is both a collection and its own enumerator, while count walks the source
 * eagerly. The iterators share one state machine in IteratorBase. getTypedEnumerator moves a fresh
 * instance to state 1, and the first hasNext opens the source and moves to 2. Each hasNext then
 * stores the next match in current for next to return, and exhaustion disposes to -1. Chained
 * where calls fold their predicates together where the source allows, so the source is still
 * walked once.
 */
package com.belvovio.comparison.internal.c.a.h.f.linq;

import com.belvovio.comparison.internal.core.engine.render.base.system.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.render.base.system.lang.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.core.engine.render.base.system.lang.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.core.engine.render.base.system.lang.collections.Enumerator;
import com.belvovio.comparison.internal.core.engine.render.base.system.lang.ArgumentNullException;
import com.belvovio.comparison.internal.core.engine.render.base.system.lang.Disposable;
import com.belvovio.comparison.internal.core.engine.render.base.system.lang.NotSupportedException;
import com.belvovio.comparison.internal.core.engine.render.base.system.util.AccessorAnnotation;
import com.belvovio.comparison.internal.core.engine.render.base.system.util.TypeUtils;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.core.engine.render.base.system.lang.threading.ThreadInfo;

import java.util.Iterator;

public class Enumerable {
    public static <TSource> ItemCollection<TSource> where(Class<TSource> elementType, ItemCollection<TSource> source, ValueGetter<TSource, Boolean> predicate) {
        // Null arguments fail here rather than at the first iteration, because the result is lazy.
        if (source == null) throw new ArgumentNullException("source");
        if (predicate == null) throw new ArgumentNullException("predicate");
        // An existing iterator merges the new predicate into its own
        if (TypeUtils.isInstance(source, IteratorBase.class))
            return ((IteratorBase<TSource>) source).where(predicate);
        // A source that is itself an instance of an element type that not every collection
        // satisfies is rejected before any iterator is built.
        if (!elementType.isAssignableFrom(ItemCollection.class) && TypeUtils.isInstance(source, elementType))
            throw new NotSupportedException();
        // An ElementList source gets WhereSourceIterator, which reads through an
        // ElementList.Cursor registered with the list instead of a general enumerator.
        if (TypeUtils.isInstance(source, ElementList.class))
            return new WhereSourceIterator<TSource>(elementType, (ElementList<TSource>) source, predicate);
        return new WhereIterator<TSource>(elementType, source, predicate);
    }

    /**
     * Reads the whole source once and counts the items whose predicate returns true. An empty
     * source gives 0, and [1, 2, 3, 4] with an even test counts 2.
     */
    public static <TSource> int count(ItemCollection<TSource> source, ValueGetter<TSource, Boolean> predicate) {
        if (source == null) throw new ArgumentNullException("source");
        if (predicate == null) throw new ArgumentNullException("predicate");
        int count = 0;
        ItemEnumerator<TSource> enumerator = source.getTypedEnumerator();
        try {
            while (enumerator.hasNext())
                if (predicate.invoke(enumerator.next())) ++count;
        } finally {
            // Runs even if the predicate throws, so a Disposable enumerator is released;
            // enumerators that are not Disposable are left alone.
            if (TypeUtils.isInstance(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }
        return count;
    }

    /**
     * Joins two predicates with short-circuit &&, so second is not called for an item that first
     * rejects. The where overrides use this to fold chained filters into one pass.
     */
    private static <TSource> ValueGetter<TSource, Boolean> and(ValueGetter<TSource, Boolean> first, ValueGetter<TSource, Boolean> second) {
        return new ValueGetter() {
            public Boolean check(TSource item) {
                return first.invoke(item) && second.invoke(item);
            }

            @Override
            public Object invoke(Object item) {
                // The raw ValueGetter contract is untyped, so invoke casts the item and forwards
                // it to the typed check.
                return check((TSource) item);
            }
        };
    }

    /**
     * Base for the lazy iterators: each instance serves as the collection handed to callers and,
     * on its first enumeration, as the enumerator too.
     */
    private static abstract class IteratorBase<TSource> implements ItemCollection<TSource>, ItemEnumerator<TSource> {
        // 0: fresh, 1: enumeration requested, 2: iterating, -1: disposed
        public int state;
        public TSource current;
        private Class<TSource> elementType;
        /**
         * Holds the id of the thread that created the iterator; getTypedEnumerator compares it to
         * decide whether this instance can be reused.
         */
        private long version;

        public IteratorBase(Class<TSource> elementType) {
            this.elementType = elementType;
            version = ThreadInfo.getCurrent().getId();
        }

        public Class<TSource> getElementType() {
            return elementType;
        }

        /**
         * Returns the item stored by the last successful hasNext, so hasNext must come first. Two
         * next calls in a row return the same item, and before any hasNext, current still holds
         * its initial value.
         */
        @Override
        @AccessorAnnotation(value = "Current")
        public final TSource next() {
            return current;
        }

        public abstract IteratorBase<TSource> clone();

        /**
         * Clears current to the element type's default and sets state to -1. No subclass hasNext
         * has a case for -1, so every later call returns false.
         */
        @Override
        public void dispose() {
            current = (TSource) TypeUtils.defaultValue(elementType);
            state = -1;
        }

        @Override
        public final ItemEnumerator<TSource> getTypedEnumerator() {
            // The first enumeration on the creating thread reuses this instance; any other gets a copy
            if (version == ThreadInfo.getCurrent().getId() && state == 0) {
                state = 1;
                return this;
            }
            // A clone starts from the same source and predicate with its own position, so a second
            // enumeration, or one on another thread, does not disturb the first run.
            IteratorBase<TSource> duplicate = clone();
            duplicate.state = 1;
            return duplicate;
        }

        public abstract ItemCollection<TSource> where(ValueGetter<TSource, Boolean> predicate);

        @Override
        @AccessorAnnotation(value = "Current")
        public final void reset() {
            // There is no rewinding; to run the query again, call getTypedEnumerator, which hands
            // out a fresh copy once this instance is in use.
            throw new NotSupportedException();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        /**
         * Both entry points go through getTypedEnumerator, so a for-each loop follows the same
         * reuse-or-clone rule.
         */
        @Override
        public Enumerator getEnumerator() {
            return getTypedEnumerator();
        }

        @Override
        public Iterator<TSource> iterator() {
            return getTypedEnumerator();
        }
    }

    /**
     * Filters any ItemCollection through its typed enumerator, which is opened on the first
     * hasNext and released by dispose.
     */
    private static class WhereIterator<TSource> extends IteratorBase<TSource> {
        private ItemCollection<TSource> source;
        private ItemEnumerator<TSource> enumerator;
        private ValueGetter<TSource, Boolean> predicate;

        public WhereIterator(Class<TSource> elementType, ItemCollection<TSource> source, ValueGetter<TSource, Boolean> predicate) {
            super(elementType);
            this.source = source;
            this.predicate = predicate;
        }

        @Override
        public IteratorBase<TSource> clone() {
            return new WhereIterator<TSource>(getElementType(), source, predicate);
        }

        @Override
        public void dispose() {
            // Releases the inner enumerator before the base clears current, and nulls the field so
            // the source enumerator is not held after exhaustion.
            if (TypeUtils.isInstance(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
            enumerator = null;
            super.dispose();
        }

        @Override
        public boolean hasNext() {
            // Case 1 falls through into case 2 with no break, so the first call opens the
            // enumerator and searches in one step. With [1, 2, 3, 4] and an even test, the first
            // call skips 1 and stores 2, and the second skips 3 and stores 4. The third finds
            // nothing, disposes and returns false. A state of 0 or -1 returns false without
            // touching the source.
            switch(this.state) {
                case 1:
                    enumerator = source.getTypedEnumerator();
                    state = 2;
                case 2:
                    while (enumerator.hasNext()) {
                        TSource item = enumerator.next();
                        if (predicate.invoke(item)) {
                            current = item;
                            return true;
                        }
                    }
                    dispose();
            }
            return false;
        }

        @Override
        public ItemCollection<TSource> where(ValueGetter<TSource, Boolean> predicate) {
            // Builds one iterator over the original source with both predicates joined. For
            // example, where(x > 1).where(x < 4) tests x > 1 && x < 4 on each item in a single
            // pass.
            return new WhereIterator<TSource>(getElementType(), source, and(this.predicate, predicate));
        }
    }

    /**
     * Works like WhereIterator but stores the selector's result in current; a null predicate lets
     * every item through.
     */
    private static class SelectIterator<TSource, TResult> extends IteratorBase<TResult> {
        private ItemCollection<TSource> source;
        private ItemEnumerator<TSource> enumerator;
        private ValueGetter<TSource, Boolean> predicate;
        private ValueGetter<TSource, TResult> selector;

        public SelectIterator(Class<TResult> elementType, ItemCollection<TSource> source, ValueGetter<TSource, Boolean> predicate, ValueGetter<TSource, TResult> selector) {
            super(elementType);
            this.source = source;
            this.predicate = predicate;
            this.selector = selector;
        }

        @Override
        public IteratorBase<TResult> clone() {
            return new SelectIterator<TSource, TResult>(getElementType(), source, predicate, selector);
        }

        @Override
        public void dispose() {
            if (TypeUtils.isInstance(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
            enumerator = null;
            super.dispose();
        }

        @Override
        public boolean hasNext() {
            switch(this.state) {
                case 1:
                    enumerator = source.getTypedEnumerator();
                    state = 2;
                case 2:
                    while (enumerator.hasNext()) {
                        TSource item = enumerator.next();
                        if (predicate == null || predicate.invoke(item)) {
                            current = selector.invoke(item);
                            return true;
                        }
                    }
                    dispose();
            }
            return false;
        }

        @Override
        public ItemCollection<TResult> where(ValueGetter<TResult, Boolean> predicate) {
            // A predicate on results cannot be joined with the source-typed predicate, so this
            // iterator becomes the source of a new WhereIterator.
            return new WhereIterator<TResult>(getElementType(), this, predicate);
        }
    }

    /**
     * Uses the same filter-and-project steps as SelectIterator, but reads an ElementList through a
     * Cursor that is registered with the list's iterators on the first hasNext.
     */
    private static class SelectWhereIterator<TSource, TResult> extends IteratorBase<TResult> {
        private ElementList<TSource> sourceQueryable;
        private ValueGetter<TSource, Boolean> predicate;
        private ValueGetter<TSource, TResult> selector;
        /**
         * Created per instance, so each clone walks the list with its own cursor.
         */
        private ElementList.Cursor<TSource> sourceIterator = new ElementList.Cursor<TSource>();

        public SelectWhereIterator(Class<TResult> elementType, ElementList<TSource> source, ValueGetter<TSource, Boolean> predicate, ValueGetter<TSource, TResult> selector) {
            super(elementType);
            this.sourceQueryable = source;
            this.predicate = predicate;
            this.selector = selector;
        }

        @Override
        public IteratorBase<TResult> clone() {
            return new SelectWhereIterator<TSource, TResult>(getElementType(), sourceQueryable, predicate, selector);
        }

        @Override
        public boolean hasNext() {
            switch(this.state) {
                case 1:
                    sourceQueryable.getIterators().register(sourceIterator);
                    state = 2;
                case 2:
                    while (sourceIterator.hasNext()) {
                        TSource item = sourceIterator.next();
                        if (predicate == null || predicate.invoke(item)) {
                            current = selector.invoke(item);
                            return true;
                        }
                    }
                    dispose();
            }
            return false;
        }

        @Override
        public ItemCollection<TResult> where(ValueGetter<TResult, Boolean> predicate) {
            return new WhereIterator<TResult>(getElementType(), this, predicate);
        }
    }

    /**
     * Filters an ElementList through a registered Cursor. It calls the predicate with no null
     * check, relying on where having rejected a null one.
     */
    private static class WhereSourceIterator<TSource> extends IteratorBase<TSource> {
        private ElementList<TSource> sourceQueryable;
        private ValueGetter<TSource, Boolean> predicate;
        private ElementList.Cursor<TSource> sourceIterator = new ElementList.Cursor<TSource>();

        public WhereSourceIterator(Class<TSource> elementType, ElementList<TSource> source, ValueGetter<TSource, Boolean> predicate) {
            super(elementType);
            this.sourceQueryable = source;
            this.predicate = predicate;
        }

        @Override
        public IteratorBase<TSource> clone() {
            return new WhereSourceIterator<TSource>(getElementType(), sourceQueryable, predicate);
        }

        @Override
        public boolean hasNext() {
            switch(this.state) {
                case 1:
                    sourceQueryable.getIterators().register(sourceIterator);
                    state = 2;
                case 2:
                    while (sourceIterator.hasNext()) {
                        TSource item = sourceIterator.next();
                        if (predicate.invoke(item)) {
                            current = item;
                            return true;
                        }
                    }
                    dispose();
            }
            return false;
        }

        @Override
        public ItemCollection<TSource> where(ValueGetter<TSource, Boolean> predicate) {
            // Keeps reading the same list and joins the predicates, so chaining stays a single
            // cursor pass.
            return new WhereSourceIterator<TSource>(getElementType(), sourceQueryable, and(this.predicate, predicate));
        }
    }
}
