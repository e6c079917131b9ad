/*
 * Holds font substitutions in insertion order, with add, delete and size. It is iterated through a
 * private enumerator copied from the list's own enumerator. Unlike FontSourceCollection, it
 * accepts duplicates and raises no change event.
 */
package com.belvovio.comparison.internal.c.a.pd.text;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;

public final class FontSubstitutionCollection implements Iterable<FontSubstitution> {
    private ErrorList<FontSubstitution> items = new ErrorList<FontSubstitution>();

    public final int size() {
        return items.size();
    }

    @Override
    public final ErrorList.ListEnumerator<FontSubstitution> iterator() {
        return new FontSubstitutionEnumerator(items);
    }

    private final Object lock = new Object();

    /**
     * No duplicate check: adding the same substitution twice stores it twice, and size counts
     * both.
     */
    public final void add(FontSubstitution fontSubstitution) {
        items.addItem(fontSubstitution);
    }

    /**
     * The containsItem guard means deleting a substitution that is not present does nothing.
     */
    public final void delete(FontSubstitution fontSubstitution) {
        if (items.containsItem(fontSubstitution)) {
            items.removeItem(fontSubstitution);
        }
    }

    /**
     * Enumerator returned by iterator(); remove is a no-op, and position counts the items handed
     * out since construction or reset.
     */
    private class FontSubstitutionEnumerator extends ErrorList.ListEnumerator {
        private ErrorList.ListEnumerator<FontSubstitution> innerEnumerator;
        private int position;

        public final void remove() {
        }

        /**
         * The inner enumerator is created empty, then filled by copyTo from a fresh enumerator
         * over the list.
         */
        public FontSubstitutionEnumerator(ErrorList<FontSubstitution> list) {
            position = 0;
            if (innerEnumerator == null) {
                innerEnumerator = new ErrorList.ListEnumerator<FontSubstitution>();
            }
            list.iterator().copyTo(innerEnumerator);
        }

        @Override
        public boolean hasNext() {
            return innerEnumerator.hasNext();
        }

        public final FontSubstitution nextFontSubstitution() {
            position++;
            return innerEnumerator.next();
        }

        @Override
        public void reset() {
            (innerEnumerator).reset();
            position = 0;
        }

        @Override
        public Object next() {
            return nextFontSubstitution();
        }
    }

    public FontSubstitutionCollection() {
    }
}
