// Stand-in for the presentation engine's collections (slides, shapes, paragraphs, portions,
// rows, comments ...), which stand nowhere in the tree. A plain list: the engine's several
// indexer names all read the same element.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EngineList<T> implements Iterable<T>, Serializable {
    final List<T> items = new ArrayList<T>();

    public Iterator<T> lMX() {
        return items.iterator();
    }

    public Iterator<T> createIterator() {
        return items.iterator();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    public int size() {
        return items.size();
    }

    public int getCount() {
        return items.size();
    }

    public T get(int index) {
        return items.get(index);
    }

    public T getItem(int index) {
        return items.get(index);
    }

    public T bbG(int index) {
        return items.get(index);
    }

    public T bbJ(int index) {
        return items.get(index);
    }

    public T bbs(int index) {
        return items.get(index);
    }

    public T bbx(int index) {
        return items.get(index);
    }

    public T bbE(int index) {
        return items.get(index);
    }

    public T aYE(int index) {
        return items.get(index);
    }

    public T bbQ(int index) {
        return items.get(index);
    }

    public T aZh(int index) {
        return items.get(index);
    }

    public T bcb(int index) {
        return items.get(index);
    }

    public void removeAt(int index) {
        items.remove(index);
    }

    public void clear() {
        items.clear();
    }

    /** Appends the item and returns it. */
    public T add(T item) {
        items.add(item);
        return item;
    }
}
