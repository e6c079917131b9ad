package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.slides.collections.ItemIterator;
import com.belvovio.comparison.internal.core.office.slides.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.core.office.slides.collections.generic.SortedItemMap;
import com.belvovio.comparison.internal.core.office.slides.runtime.helpers.BitOps;

import java.util.Iterator;

/**
 * Collection of TabStop instances
 */
public final class TabStopCollection implements ITabStops, ParentNode {
    /**
     * Tabs are keyed by position in a sorted map, so a collection holds at most one tab per
     * position and index order is ascending position.
     */
    SortedItemMap<Double, TabStop> tabStops;
    private ParentNode parent;
    /**
     * Bumped by every add and clear, including an add that leaves the map unchanged.
     */
    long version;

    TabStopCollection(ParentNode parent) {
        this.parent = parent;
        this.tabStops = new SortedItemMap<Double, TabStop>();
    }

    /**
     * Gets the size.
     *
     * @return the size.
     */
    @Override
    public int size() {
        return this.tabStops.size();
    }

    /**
     * Returns TabStop at the specified index
     *
     * @param index Position of the TabStop in the collection
     * @return Returns TabStop at the specified index
     */
    @Override
    public TabStop getTab(int index) {
        return this.tabStops.getValues().get_Item(index);
    }

    /**
     * Creates new TabStop with specified position
     *
     * @param position  Position of the new TabStop
     * @param alignment Tab stop alignment
     * @return Returns newly created TabStop
     */
    @Override
    public TabStop createTab(double position, int alignment) {
        TabStop result = new TabStop2(position, alignment);
        this.add(result);
        return result;
    }

    /**
     * Adds a new tab to the collection
     *
     * @param tab TabStop object
     * @return Index of the new added tab
     */
    @Override
    public int add(TabStop tab) {
        // The tab must be a TabStop2 with no parent; any other implementation fails the casts, and
        // a tab that already has a parent is rejected.
        if (((ParentNode) tab).getParent() != null) {
            throw new TypeRegistry("Can't add already used tab");
        }

        ((TabStop2) tab).addSlideStop(this);

        // A tab already at this position is only replaced when its alignment is zero.
        if (this.tabStops.containsKey(tab.getPosition())) {
            if (this.tabStops.get_Item(tab.getPosition()).getAlignment() == 0) {
                this.tabStops.set_Item(tab.getPosition(), tab);
            }
        } else {
            this.tabStops.set_Item(tab.getPosition(), tab);
        }

        // The version moves even when the existing tab at this position was kept.
        this.incrementVersion();

        // If the existing tab was kept, this is that tab's index, and the new tab is not the one
        // stored there.
        return this.tabStops.indexOfKey(tab.getPosition());
    }

    /**
     * Removes all TabStops from the collection
     */
    @Override
    public void clear() {
        // Each tab is released while the map still holds it, because after clear() the tabs can no
        // longer be reached.
        for (TabStop tab : this.tabStops.getValues()) {
            ((TabStop2) tab).addSlideStop(null);
        }
        this.tabStops.clear();
        this.incrementVersion();
    }

    /**
     * Gets the parent node.
     *
     * @return The parent node.
     */
    @Override
    public ParentNode getParent() {
        return this.parent;
    }

    /**
     * Any change allocates the parent's format state when the parent is a FormatHolder, so the
     * tabs count as an explicit setting from then on.
     */
    final void incrementVersion() {
        this.version++;
        if (BitOps.isInstance(this.parent, FormatHolder.class)) {
            ((FormatHolder) this.parent).getFormatState().ensureAllocated();
        }

    }

    long getVersion() {
        return this.version;
    }

    @Override
    public boolean equals(Object obj) {
        // Anything that is not a TabStopCollection falls back to Object.equals, which is reference
        // identity.
        TabStopCollection tabStops = BitOps.asType(obj, TabStopCollection.class);

        if (tabStops == null) {
            return super.equals(obj);
        }

        int count = this.size();

        if (count != tabStops.size()) {
            return false;
        }

        // Both maps are sorted by position, so an index-by-index walk compares tabs with matching
        // positions.
        for (int i = 0; i < count; i++) {
            TabStop tab1 = this.tabStops.getValues().get_Item(i);
            TabStop tab2 = tabStops.tabStops.getValues().get_Item(i);

            // Positions are compared as exact doubles, so 1.0 and 1.0000001 count as different
            // tabs.
            if (tab1.getPosition() != tab2.getPosition() || tab1.getAlignment() != tab2.getAlignment()) {
                return false;
            }
        }

        return true;
    }

    void copyFrom(TabStopCollection type) {
        this.clear();
        int count = type.size();

        // Fresh TabStop2 copies are added because add would reject the source's own tabs if they
        // already have a parent.
        for (int i = 0; i < count; i++) {
            TabStop tab = type.tabStops.getValues().get_Item(i);
            this.add(new TabStop2(tab.getPosition(), tab.getAlignment()));
        }

    }

    @Override
    public ItemEnumerator<TabStop> getEnumerator() {
        return this.tabStops.getValues().getEnumerator();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    @Override
    public ItemIterator getEnumeratorBase() {
        return this.getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return this.getEnumerator();
    }
}
