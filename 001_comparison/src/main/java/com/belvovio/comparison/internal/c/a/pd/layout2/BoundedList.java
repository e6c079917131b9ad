package com.belvovio.comparison.internal.c.a.pd.layout2;

import com.belvovio.comparison.internal.c.a.pd.exceptions.BoundsException;
import com.belvovio.comparison.internal.c.a.pd.exceptions.InvalidLayoutModeException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.XmpNotSupportedException;

public class BoundedList<T extends Boundable> implements IGenericList {
    /// <summary>
    /// The elements of the list.
    /// </summary>
    protected final ItemList<T> items = new ItemList<T>();
    /**
     * 0 adds without checks and is the default. 1 checks each added element against the container.
     * Any other value makes add throw.
     */
    private int layoutMode = 0;
    private double containerWidth;
    private double containerHeight;

    /// <summary>
    /// Adds the specified element. In layout mode 1 the element must fit the container bounds.
    /// </summary>
    /// <param name="element">The element.</param>
    public final void add(T element) {
        switch (layoutMode) {
            case 0:
                items.addItem(element);
                break;
            case 1:
                // Null elements skip the fit check and are added even in mode 1.
                if (element != null && !element.fitsWithin(containerWidth, containerHeight)) {
                    throw new BoundsException("Bounds not fit.", containerWidth, containerHeight);
                }
                items.addItem(element);
                break;
            default:
                throw new InvalidLayoutModeException();
        }
    }

    /// <summary>
    /// Returns an iterator over the elements.
    /// </summary>
    @Override
    public final ItemIterator<T> iterator() {
        return items.iterator();
    }

    /// <summary>
    /// Removes all elements.
    /// </summary>
    @Override
    public final void clear() {
        items.clear();
    }

    /// <summary>
    /// Determines whether the list contains a specific value.
    /// </summary>
    /// <param name="item">The object to locate.</param>
    /// <returns>
    /// true if <paramref name="item" /> is found; otherwise, false.
    /// </returns>
    public final boolean contains(T item) {
        return items.containsItem(item);
    }

    /// <summary>
    /// Copies the elements to an array.
    /// </summary>
    /// <param name="array">The array.</param>
    /// <param name="arrayIndex">Index of the array.</param>
    public final void copyTo(T[] array, int arrayIndex) {
        // Copies starting at arrayIndex.
        items.copyToTArray(array, arrayIndex);
    }

    /// <summary>
    /// Removes the first occurrence of a specific object.
    /// </summary>
    /// <param name="item">The object to remove.</param>
    /// <returns>
    /// true if <paramref name="item" /> was removed; otherwise, false.
    /// </returns>
    public final boolean remove(T item) {
        return items.removeItem(item);
    }

    /// <summary>
    /// Gets the number of elements.
    /// </summary>
    /// <returns>
    /// The number of elements.
    /// </returns>
    @Override
    public final int size() {
        return items.size();
    }

    /// <summary>
    /// Gets a value indicating whether the list is read-only.
    /// </summary>
    /// <returns>
    /// Always false.
    /// </returns>
    @Override
    public final boolean isReadOnly() {
        return false;
    }

    /// <summary>
    /// Determines the index of a specific item.
    /// </summary>
    /// <param name="item">The object to locate.</param>
    /// <returns>
    /// The index of <paramref name="item" />.
    /// </returns>
    public final int indexOf(T item) {
        return items.indexOf(item);
    }

    /// <summary>
    /// Inserts the item at the specified index.
    /// </summary>
    /// <param name="index">The index.</param>
    /// <param name="item">The <see cref="T" /> to insert into the list.</param>
    public final void insert(int index, T item) {
        items.insertItem(index, item);
    }

    /// <summary>
    /// Removes the item at the specified index.
    /// </summary>
    /// <param name="index">The zero-based index of the item to remove.</param>
    @Override
    public final void removeAt(int index) {
        items.removeAt(index);
    }

    /// <summary>
    /// Gets the item at the specified index.
    /// </summary>
    /// <param name="index">The index.</param>
    /// <returns></returns>
    public final T getItemAt(int index) {
        // T erases to Boundable, so this cast only checks that the stored item is a Boundable.
        return (T) items.get_Item(index);
    }

    public final void setItemAt(int index, T value) {
        items.set_Item(index, value);
    }

    /// <summary>
    /// Sets the bounds.
    /// </summary>
    /// <param name="layoutMode">The layout mode.</param>
    /// <param name="containerWidth">Width of the container.</param>
    /// <param name="containerHeight">Height of the container.</param>
    public final void setBounds(int layoutMode, double containerWidth, double containerHeight) {
        // Width and height are stored before the mode so that setLayoutMode validates the new
        // dimensions, not the previous ones.
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        setLayoutMode(layoutMode);
    }

    private void setLayoutMode(int value) {
        layoutMode = value;
        // Every non-zero mode needs both dimensions strictly positive; mode 0 accepts any values,
        // including 0 or negative.
        if (layoutMode != 0) {
            if (containerWidth <= 0) {
                throw new XmpNotSupportedException("containerWidth", "containerWidth must be > 0");
            }
            if (containerHeight <= 0) {
                throw new XmpNotSupportedException("containerHeight", "containerHeight must be > 0");
            }
        }
    }

    /// <inheritdoc />
    @Override
    public void set_Item(int index, Object value) {
        // Because T erases to Boundable, each Object-typed method here casts to Boundable at run
        // time. A non-Boundable argument throws ClassCastException before the list is touched.
        setItemAt(index, (T) value);
    }

    /// <inheritdoc />
    @Override
    public Object get_Item(int index) {
        return getItemAt(index);
    }

    /// <inheritdoc />
    @Override
    public void insertItem(int index, Object item) {
        insert(index, (T) item);
    }

    /// <inheritdoc />
    @Override
    public int indexOfItem(Object item) {
        return indexOf((T) item);
    }

    /// <inheritdoc />
    @Override
    public boolean removeItem(Object item) {
        return remove((T) item);
    }

    /// <inheritdoc />
    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        // The array itself must be a Boundable[] (or a subtype) at run time; a plain Object[]
        // throws ClassCastException.
        copyTo((T[]) array, arrayIndex);
    }

    /// <inheritdoc />
    @Override
    public boolean containsItem(Object item) {
        return contains((T) item);
    }

    /// <inheritdoc />
    @Override
    public void addItem(Object item) {
        add((T) item);
    }
}
