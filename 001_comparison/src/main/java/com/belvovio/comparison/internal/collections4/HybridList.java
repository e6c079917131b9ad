/*
 * Key-value collection that stores entries in a SmallList while it holds at most 10 and switches
 * for good to a HashedList once more arrive. Every query and update is forwarded to whichever list
 * getActiveList picks, so callers never see the switch. The threadSafe flag decides whether the
 * backing lists get default settings and a default comparer or nulls, both at construction and on
 * upgrade.
 */
package com.belvovio.comparison.internal.collections4;

import com.belvovio.comparison.internal.core.shared.html.compat.net.system.ArrayHelper;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.SourceMarker;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.ComparerFactory;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.ElementEnumerator;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.HashedList;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.ItemCollection;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.NonGenericEnumerator;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.RenderingSettings;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.StyleNode;

import java.util.Iterator;

@SourceMarker
public class HybridList implements ItemCollection, StyleNode {

    /**
     * Remembered so that upgrade builds the hashed list with the same settings and comparer choice
     * the constructor made.
     */
    private boolean threadSafe;
    private HashedList largeList;
    private SmallList smallList;

    /**
     * Exactly one of the two lists is non-null at a time: smallList until upgrade runs, then
     * largeList.
     */
    final StyleNode getActiveList() {
        return smallList == null ? largeList : smallList;
    }

    public HybridList() {
        this(0, false);
    }

    public HybridList(int count, boolean threadSafe) {
        this.threadSafe = threadSafe;
        RenderingSettings settings = threadSafe ? RenderingSettings.createDefault() : null;

        ComparerFactory cmp = threadSafe ? ComparerFactory.createDefaultComparer() : null;
        // The requested count only picks the starting list: 10 or fewer start small, while 11
        // starts directly with a hashed list that is given the count of 11.
        if (count <= 10) {
            smallList = new SmallList(settings);
        } else {
            largeList = new HashedList(count, cmp, settings);
        }
    }

    @Override
    public int size() {
        return getActiveList().size();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object get_Item(Object index) {
        return getActiveList().get_Item(index);
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    @Override
    public ItemCollection getInnerList() {
        return getActiveList().getInnerList();
    }

    @Override
    public void addItem(Object key, Object value) {
        // The size check comes after the add, so the 11th entry goes into the small list first and
        // is then moved along with the rest.
        getActiveList().addItem(key, value);

        // switch to the hashed list once more than 10 entries are stored
        if (smallList != null && size() > 10) {
            upgrade();
        }
    }

    @Override
    public boolean contains(Object key) {
        return getActiveList().contains(key);
    }

    @Override
    public void copyTo(ArrayHelper target, int index) {
        getActiveList().copyTo(target, index);
    }

    @Override
    public ElementEnumerator getEntryEnumerator() {
        return getActiveList().getEntryEnumerator();
    }

    /**
     * Copies the small list's entries into the new hashed list before clearing it, since clearing
     * first would lose them; nulling smallList afterwards is what redirects getActiveList.
     */
    private void upgrade() {
        RenderingSettings settings = threadSafe ? RenderingSettings.createDefault() : null;
        ComparerFactory comparer = threadSafe ? ComparerFactory.createDefaultComparer() : null;

        largeList = new HashedList(smallList, comparer, settings);
        smallList.clear();
        smallList = null;
    }

    @Override
    public NonGenericEnumerator getNonGenericEnumerator() {
        return getEntryEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEntryEnumerator();
    }
}
