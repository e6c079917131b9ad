/*
 * Collects the named destinations from the catalog's "Dests" name tree into the inherited inner
 * list at construction. Each flattened tree entry is added as a DictionaryEntry in tree order, and
 * the list does not follow later document changes unless loadItems runs again. Iteration goes
 * through ItemIterator, which delegates to the inner list's own iterator and consults
 * RestrictionChecker as it advances.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.Dictionaries;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.CollectionBase;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.DictionaryEntry;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.Enumerator;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ItemCollection;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.TypedIterable;
import com.belvovio.comparison.internal.pdf.annotation2.engine.document.DocumentCore;
import com.belvovio.comparison.internal.pdf.annotation2.engine.document.DocumentHelper;
import com.belvovio.comparison.internal.pdf.annotation2.engine.trees.NameTreeNode;

import java.util.Iterator;

public final class PageItemCollection extends CollectionBase {
    private final DocumentCore pageInfo;

    PageItemCollection(PdfDocument doc) {
        pageInfo = doc.getAnnotations();
        loadItems();
    }

    private void loadItems() {
        Dictionaries.OrderedDictionary<String, Object> tmp = new Dictionaries.OrderedDictionary<String, Object>();
        // Clearing first lets loadItems run again without adding duplicates.
        getInnerList().clear();
        // Every link in the chain is null-checked, so a document without a names dictionary or
        // dests tree gives an empty collection.
        if (pageInfo != null && pageInfo.getCatalog() != null && pageInfo.getCatalog().getNames(false) != null && pageInfo.getCatalog().getNameDictionary() != null && pageInfo.getCatalog().getNameDictionary().getDests() != null) {
            NameTreeNode node = pageInfo.getCatalog().getNameDictionary().getDests();
            // A node with neither kids nor names also leaves tmp empty.
            if (node != null && (node.getKids() != null || node.getNames() != null)) {
                tmp = DocumentHelper.fillFromNameTree(node, new Dictionaries.OrderedDictionary<String, Object>());
            }
        }

        for (DictionaryEntry item : (TypedIterable<DictionaryEntry>) tmp.getEntries()) {
            getInnerList().add(item);
        }
    }

    @Override
    public Enumerator createIterator() {
        return new ItemIterator(getInnerList());
    }

    @Override
    public int size() {
        return super.size();
    }

    @Override
    public Iterator iterator() {
        return createIterator();
    }

    static class ItemIterator implements Enumerator {
        private final ItemCollection source;
        /**
         * The inner iterator is created lazily on the first hasNext call, so a null source ends
         * iteration without an error.
         */
        private boolean started = false;
        private Enumerator current;
        private int index;

        public ItemIterator(ItemCollection source) {
            this.source = source;
        }

        @Override
        public boolean hasNext() {
            if (!started) {
                if (source == null)
                    return false;
                current = source.createIterator();
                started = true;
            } else {
                // The first hasNext only sets up the iterator, and each later call checks and then
                // advances the index.
                RestrictionChecker.checkRestriction(index + 1);
                ++index;
            }
            return current.hasNext();
        }

        @Override
        public void reset() {
            started = false;
            index = 0;
            // Precondition: hasNext must have been called at least once, because current is null
            // until then.
            current.reset();
        }

        @Override
        public Object next() {
            // Checks index + 1 without advancing. Traced: the first hasNext leaves the index at 0,
            // so the first next checks 1; the second hasNext moves the index to 1, so the second
            // next checks 2.
            RestrictionChecker.checkRestriction(index + 1);
            return current.next();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
