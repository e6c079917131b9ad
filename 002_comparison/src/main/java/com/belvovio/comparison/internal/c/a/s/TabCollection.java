package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.SortedList;
import com.belvovio.comparison.internal.c.a.s.Collections.ICollection;
import com.belvovio.comparison.internal.c.a.s.internal.objects.ObjectExtensions;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

/**
 * Represents a collection of the tabs that are used when the text wraps around
 * inside paragraph.
 */
public final class TabCollection implements ITabCollection, ParentElement {
    /**
     * Keyed by position, so positions are unique and index order follows ascending position.
     */
    SortedList<Double, ITab> tabs;
    private ParentElement parentImmediate;
    /**
     Invalidation version.

     */
    long version;

    TabCollection(ParentElement parentImmediate) {
        this.parentImmediate = parentImmediate;
        tabs = new SortedList<Double, ITab>();
    }

    /**
     * Gets the number of tabs in the collection.
     */
    @Override
    public final int size() {
        return tabs.size();
    }

    /**
     * Gets tab from collection at the specified index.
     */
    @Override
    public final ITab get_Item(int index) {
        // The index counts in ascending position order, not insertion order.
        return tabs.getValues().get_Item(index);
    }

    /**
     * Creates new tab and add it into collection.
     *
     * @param position The position of a new tab. The new tab is added at end by
     *                 default.
     * @param align    The alignment of a new tab. TabAlignment value.
     */
    @Override
    public final ITab add(double position, int align) {
        Tab tab = new Tab(position, align);
        add(tab);
        return tab;
    }

    /**
     * Adds tab into collection.
     *
     * @return The index, that element was added to.
     */
    @Override
    public final int add(ITab value) {
        // A tab whose parent is already set is rejected, so one Tab instance never sits in two
        // collections. removeAt and clear reset the parent so that a removed tab can be added
        // again.
        if (((ParentElement) value).getParent_Immediate() != null) {
            throw new PptxEditException("Can't add already used tab");
        }

        ((Tab) value).setParent(this);

        // At an occupied position, the new tab replaces the old one only if the old one is left
        // aligned (0); otherwise the existing tab is kept.
        if (tabs.containsKey(value.getPosition())) {
            //Can overwrite tab only if existing tab is left aligned
            if (((Tab) tabs.get_Item(value.getPosition())).getAlignment() == 0) {
                tabs.set_Item(value.getPosition(), value);
            }
        } else {
            tabs.set_Item(value.getPosition(), value);
        }

        markModified();

        // Returns the index of the position after insertion. For example, adding at 2.0 to tabs at
        // 1.0 and 3.0 gives 1.
        return tabs.indexOfKey(value.getPosition());
    }

    /**
     * Clears the tabs collection.
     */
    @Override
    public final void clear() {
        // Parents are cleared before the list is emptied. The iterator is disposed in finally even
        // if that loop throws.
        Iterator iterator = tabs.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                ((Tab) iterator.next()).setParent(null);
            }
        } finally {
            if (ObjectExtensions.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        tabs.clear();

        markModified();
    }

    /**
     * Removes tab by index.
     */
    public final void removeAt(int index) {
        ((Tab) tabs.getValues().get_Item(index)).setParent(null);
        tabs.removeAt(index);

        markModified();
    }

    /**
     * Does nothing when no tab has exactly this position.
     */
    final void removeAtPosition(double position) {
        int index = tabs.indexOfKey(position);
        if (index >= 0) {
            removeAt(index);
        }
    }

    @Override
    public final ParentElement getParent_Immediate() {
        return parentImmediate;
    }

    /**
     * Every change bumps version. If the parent is a PVIObject, its parent reference is also
     * invalidated.
     */
    final void markModified() {
        version++;

        if (ObjectExtensions.is(parentImmediate, PVIObject.class)) {
            ((PVIObject) parentImmediate).getParentReference().invalidate();
        }
    }

    final long getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object value) {
        TabCollection other = ObjectExtensions.as(value, TabCollection.class);
        if (other == null) {
            return super.equals(value);
        }

        int tabCount = size();
        if (tabCount != other.size()) {
            return false;
        }

        // Compares tabs pairwise in position order, with exact double comparison of positions.
        // Parents are not compared.
        for (int i = 0; i < tabCount; i++) {
            ITab thisTab = tabs.getValues().get_Item(i);
            ITab otherTab = other.tabs.getValues().get_Item(i);

            if (thisTab.getPosition() != otherTab.getPosition() ||
                    thisTab.getAlignment() != otherTab.getAlignment()) {
                return false;
            }
        }

        return true;
    }

    final void copyFrom(TabCollection value) {
        this.clear();

        int count = value.size();
        for (int i = 0; i < count; i++) {
            ITab tab = value.tabs.getValues().get_Item(i);
            // The copies are new Tab objects because add rejects a tab that already has a parent.
            this.add(new Tab(tab.getPosition(), tab.getAlignment()));
        }
    }

    @Override
    public final IGenericEnumerator<ITab> iterator() {
        return tabs.getValues().iterator();
    }

    @Override
    public final void copyTo(com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget array, int index) {
        ((ICollection) tabs.getValues()).copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized() {
        // Not synchronized; the collection itself serves as the sync root.
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }
}
