package com.belvovio.comparison.internal.layout5;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * Holds Element4 objects in a CacheBucket keyed by element number, all tied to one DocumentContext
 * layer. Adding an element stores it under its number and stamps it with this collection's layer.
 * Iteration walks a fresh ItemCollection snapshot built from the bucket entries, not the bucket
 * itself, so changes to the collection do not affect an iterator that was already handed out.
 */
public class ElementCollection2 extends AbstractCollection {

    private final com.belvovio.comparison.internal.core.common.layout.runtime.collections.CacheBucket<Integer, Element4> elementsById;
    private DocumentContext layer;

    ElementCollection2(DocumentContext value) {
        setLayer(value);
        elementsById = new com.belvovio.comparison.internal.core.common.layout.runtime.collections.CacheBucket<Integer, Element4>();
    }

    /**
     * Null is rejected before the bucket is touched. The layer is set only after addItem returns,
     * so if addItem throws, the element keeps its old layer. A successful call always returns
     * true.
     */
    public final boolean addElement(Element4 item) {
        if (item == null) {
            throw new com.belvovio.comparison.internal.parser.errors.ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        elementsById.addItem(item.getNumber(), item);
        item.setLayer(getLayer());
        return true;
    }

    @Override
    public final void clear() {
        elementsById.clear();
    }

    /**
     * Looks the element up by number through DictionaryUtils.getValue.
     */
    final Element4 getElementById(int id) {
        return DictionaryUtils.getValue(elementsById, id);
    }

    public final DocumentContext getLayer() {
        return layer;
    }

    final void setLayer(DocumentContext value) {
        layer = value;
    }

    @Override
    public Iterator<Element4> iterator() {
        return snapshot().getIterator();
    }

    @Override
    public final int size() {
        return elementsById.size();
    }

    /**
     * Capacity is the current size plus one. Values are copied in the bucket's enumeration order.
     * The enumerator is disposed in finally, but only when it is a CloseableIterator.
     */
    com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<Element4> snapshot() {
        com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<Element4> result = new com.belvovio.comparison.internal.core.common.layout.runtime.collections.ItemCollection<Element4>(elementsById.size() + 1);
        Iterator enumerator = elementsById.enumerateEntries();
        try {
            while (enumerator.hasNext()) {
                result.addItem((Element4) ((com.belvovio.comparison.internal.core.common.layout.runtime.collections.BucketEntry) enumerator.next()).getValue());
            }
        } finally {
            if (com.belvovio.comparison.internal.core.common.layout.runtime.BitOps.Iterables.isInstance(enumerator, com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.CloseableIterator.class))
                ((com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.CloseableIterator) enumerator).dispose();
        }
        return result;
    }

    @Override
    public boolean add(Object item) {
        // The cast makes a non-Element4 argument fail with ClassCastException.
        return addElement((Element4) item);
    }
}
