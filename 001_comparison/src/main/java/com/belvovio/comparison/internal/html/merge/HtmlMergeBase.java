/*
 * Base for HTML merge logic, holding the merge options and a list-backed collection whose
 * enumeration a callback can cap. ItemCollection forwards its list operations to an ElementList;
 * getEnumerator instead wraps the list's enumerator in LimitedIterator. That iterator asks a
 * delegate registered under a fixed signature to fill a flag and limit pair for the collection's
 * document, and treats a false flag as the maximum number of items to yield.
 */
package com.belvovio.comparison.internal.html.merge;

import com.belvovio.comparison.internal.core.lib.html.dom.Document;
import com.belvovio.comparison.internal.core.lib.html.system.functions.Func3;
import com.belvovio.comparison.internal.core.lib.html.system.platform.lang.Disposable;
import com.belvovio.comparison.internal.core.lib.html.system.platform.lang.collections.UntypedEnumerator;
import com.belvovio.comparison.internal.core.lib.html.system.platform.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.lib.html.system.platform.lang.collections.generic.Enumerator;
import com.belvovio.comparison.internal.core.lib.html.system.platform.lang.collections.generic.GenericEnumerable;
import com.belvovio.comparison.internal.core.lib.html.system.platform.lang.collections.generic.ItemSet;
import com.belvovio.comparison.internal.core.lib.html.system.platform.metadata.IndexerName;
import com.belvovio.comparison.internal.core.lib.html.system.platform.metadata.KeywordList;
import com.belvovio.comparison.internal.core.lib.html.system.platform.metadata.PropertyName;
import com.belvovio.comparison.internal.core.lib.html.system.support.DelegateRegistry;
import com.belvovio.comparison.internal.c.a.h.f.xml.Pair;

import java.util.Iterator;

/**
 * @hide
 */
abstract class HtmlMergeBase {

    /**
     * Upper-case names of block container tags.
     */
    private static final KeywordList blockTags = new KeywordList("DIV", "OL", "UL", "TABLE");

    /**
     * @hide
     */
    protected static class ItemCollection<T> implements ItemSet<T> {

        @Override
        public final Enumerator<T> getEnumerator() {
            return new LimitedIterator(items, context);
        }

        private class LimitedIterator implements Enumerator<T> {

            private Enumerator<T> enumerator;
            private int remaining;

            public LimitedIterator(GenericEnumerable<T> source, Document context) {
                // Starts as true and 0, so if the callback leaves the pair untouched the
                // enumeration is unlimited.
                Pair<Boolean, Integer> limitPair = new Pair<>(true, 0);
                // The registered callback may fill the pair; a false first value makes the second one an item limit.
                Disposable disposable = (Disposable) ((Func3) DelegateRegistry.lookup("Func3<Document, EditableTuple<Boolean, Integer>, IDisposable>")).invoke(context, limitPair);

                // The callback's disposable is released right after the inner enumerator is
                // obtained, even if getEnumerator throws.
                try {
                    enumerator = source.getEnumerator();
                } finally {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                }

                // Example: a callback setting false and 3 gives remaining 3, so at most three
                // items. A true flag gives -1, which decrements to -2, -3 and so on, so the zero
                // check does not stop it.
                if (!limitPair.getFirst()) {
                    remaining = limitPair.getSecond();
                } else {
                    remaining = -1;
                }
            }

            @Override
            public final void dispose() {
                enumerator.dispose();
            }

            @Override
            public final boolean hasNext() {
                // Each call spends one unit before asking the inner enumerator, so two hasNext
                // calls without next use two units. With remaining 1, the second call returns
                // false even if items remain.
                if (remaining == 0)
                    return false;
                else
                    --remaining;

                return enumerator.hasNext();
            }

            @Override
            public final void reset() {
                // Only the inner enumerator is reset; remaining keeps its current value, so a
                // spent budget stays spent after reset.
                enumerator.reset();
            }

            @Override
            @PropertyName("Current")
            public final T next() {
                return enumerator.next();
            }

            @PropertyName("Current")
            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        }

        private ElementList<T> items = new ElementList<T>();
        /**
         * Document passed to the limit callback each time an enumerator is created.
         */
        private Document context;

        @Override
        public final void addItem(T item) {
            items.addItem(item);
        }

        @Override
        public final void clear() {
            items.clear();
        }

        @Override
        public final boolean containsItem(T item) {
            return items.containsItem(item);
        }

        @Override
        public final void copyToTArray(T[] array, int arrayIndex) {
            items.copyToTArray(array, arrayIndex);
        }

        @Override
        public final boolean removeItem(T item) {
            return items.removeItem(item);
        }

        @Override
        @PropertyName("Count")
        public final int size() {
            return items.size();
        }

        @Override
        @PropertyName("IsReadOnly")
        public final boolean isReadOnly() {
            return false;
        }

        @Override
        public final int indexOfItem(T item) {
            return items.indexOf(item);
        }

        @Override
        public final void insertItem(int index, T item) {
            items.insertItem(index, item);
        }

        @Override
        public final void removeAt(int index) {
            items.removeAt(index);
        }

        @Override
        @IndexerName("Item")
        public final T get_Item(int index) {
            return items.get_Item(index);
        }

        @Override
        @IndexerName("Item")
        public final void set_Item(int index, T value) {
            items.set_Item(index, value);
        }

        @Override
        public UntypedEnumerator getUntypedEnumerator() {
            return getEnumerator();
        }

        /**
         * Untyped and Java for-each iteration both go through getEnumerator, so the callback limit
         * applies to them as well.
         */
        @Override
        public Iterator iterator() {
            return getEnumerator();
        }

    }

    /**
     * Options read by merge actions; TemplateCellClearAction uses isRemoveTableHeaderIfEmpty from
     * here.
     */
    private TableSettings mergeOptions;


    @PropertyName("MergeOptions")
    public final TableSettings getMergeOptions() {
        return mergeOptions;
    }


}
