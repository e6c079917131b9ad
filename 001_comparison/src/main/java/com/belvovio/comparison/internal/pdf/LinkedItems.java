package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.iterators.ItemIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;

/**
 * Items linked from a field through its "Next" entry.
 */
public final class LinkedItems implements Iterable<FieldVisitor> {

    private Object lock = new Object();

    private ItemList<FieldVisitor> items;

    /**
     * The next chain
     */
    PdfObject nextChain;

    /**
     * The head
     */
    FieldVisitor head;

    /**
     * Gets the count of links
     */
    public int size() {
        // When "Next" is present the count comes from it: the array length, or 1 for a single
        // object. items is consulted only when there is no chain.
        if (nextChain != null) {
            if (nextChain.asArray() != null) {
                return nextChain.asArray().size();
            }
            return 1;
        }
        return items != null ? items.size() : 0;
    }

    /**
     * Initializes a new instance of the LinkedItems class.
     *
     * @param head the head field.
     */
    LinkedItems(FieldVisitor head) {
        this.head = head;
        if ((head != null) && (head.getDictionary() != null)) {
            if (head.getDictionary().hasKey("Next")) {
                nextChain = head.getDictionary().getObject("Next");
            }
        }
    }

    /**
     * Gets an iterator over the linked items.
     *
     * @return the iterator
     */
    @Override
    public ItemIterator<FieldVisitor> iterator() {
        // The iterator walks the "Next" entry directly and ignores items.
        return new ChainIterator(nextChain);
    }

    /**
     * Iterates over a single linked object or an array of them.
     */
    private static class ChainIterator extends ItemList.Base {

        private PdfObject source;

        /**
         * Starts at -1 so that the first hasNext call moves to element 0.
         */
        private int index = -1;

        /**
         * Initializes a new instance of the ChainIterator class.
         *
         * @param source The source
         */
        public ChainIterator(PdfObject source) {
            this.source = source;
        }

        @Override
        public boolean hasNext() {
            // hasNext advances the position and next does not, so hasNext must be called exactly
            // once before each next; a second hasNext call skips an element.
            index++;
            return source != null && index < (source.isArray() ? source.asArray().size() : 1);
        }

        @Override
        public void reset() {
            index = -1;
        }

        public FieldVisitor current() {
            // The element is looked up again on every call; no wrapper is kept between calls.
            return FieldVisitor.fromObject(source.isArray() ? source.asArray().getItem(index).getDictionary() : source.getDictionary());
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return current();
        }
    }

}
