/*
 * Keeps tab stops in a dictionary keyed by tab type, so at most one stop per type is stored. Stops
 * enter through addTab, which readFrom also uses while parsing a count-prefixed list. writeTo
 * emits the count and then the stops in the dictionary's value order, and getSize matches that
 * layout. copy builds a new dictionary over the same TabStop objects.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.shapes.InvalidInputException;
import com.belvovio.comparison.internal.shapes.Visitable;
import com.belvovio.comparison.internal.thirdparty.office.presentation.collections.ItemIterator;
import com.belvovio.comparison.internal.thirdparty.office.presentation.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.thirdparty.office.presentation.collections.generic.ElementList;
import com.belvovio.comparison.internal.thirdparty.office.presentation.collections.generic.Enumerator;
import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.bits.BitOps;
import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.system.io.BinaryDataReader;
import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.system.io.BinaryDataWriter;

import java.util.Iterator;

/*
 List of tab stops keyed by tab type
*/
public final class TabStopList implements ElementList<TabStop>, Visitable, Cloneable {
    private Dictionary2<Short, TabStop> tabs = new Dictionary2<Short, TabStop>();

    public TabStopList()
    {

    }

    public TabStopList(BinaryDataReader s)
    {
        readFrom(s);
    }

    /**
     Adds new tab to the list and sets its owner to this list.
     Requires new tab to not have owner list assigned.

     @param v New tab.
     @return Index of the added tab in the list.
    */
    public int addTab(TabStop v)
    {
        if (v.getOwnerList() != null)
        {
            throw new InvalidInputException("Can\'t add already used tab");
        }

        // The owner is set before the duplicate check, so a stop that is not stored because of a
        // duplicate is still marked as owned and cannot be added to another list.
        v.setOwner(this);

        if (tabs.containsKey(v.getTabType()))
        {
            // For a duplicate type, the new stop replaces the old one only when the stored stop's
            // position is 0; for example, type 1 at 0 followed by type 1 at 720 keeps 720.
            if (tabs.get_Item(v.getTabType()).getPosition() == 0)
            {
                tabs.set_Item(v.getTabType(), v);
            }
        }
        else
        {
            tabs.set_Item(v.getTabType(), v);
        }

        // Returns the key's index in the dictionary, whether or not the new stop was stored.
        return tabs.indexOfKey(v.getTabType());
    }

    void readFrom(BinaryDataReader s)
    {
        int cnt = s.readUShort();
        // Each entry goes through addTab, so duplicate types in the stream collapse into one stop.
        tabs.clear();

        for (int i = 0; i < BitOps.toInt(cnt, 8); i++)
        {
            addTab(new TabStop(s));
        }

    }

    void writeTo(BinaryDataWriter s)
    {
        s.writeUShort(BitOps.toInt(tabs.size(), 9));

        Iterator iterator = tabs.getValues().iterator();
        while (iterator.hasNext())
        {
            ((TabStop) iterator.next()).writeTo(s);
        }

    }

    int getSize()
    {
        // Two bytes for the count plus four per stop (two for type, two for position); for
        // example, 3 stops give 14.
        return 2 + tabs.size() * 4;
    }

    boolean isSameAs(TabStopList other)
    {
        if (tabs.size() != other.tabs.size())
        {
            return false;
        }

        // Stops are matched by index in each dictionary's value order, checking both type and
        // position.
        for (int i = 0; i < this.tabs.size(); i++)
        {
            TabStop tabI = (TabStop) tabs.getValues().get_Item(i);
            TabStop tabJ = (TabStop) other.tabs.getValues().get_Item(i);

            if ((tabI.getTabType() != tabJ.getTabType()) || (tabI.getPosition() != tabJ.getPosition()))
            {
                return false;
            }
        }

        return true;
    }


    @Override
    public Enumerator<TabStop> getGenericEnumerator() {
        return tabs.getValues().getGenericEnumerator();
    }

    @Override
    public ItemIterator getEnumerator() {
        return getGenericEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getGenericEnumerator();
    }

    /**
     * Object.clone is shallow here, so the copy gets its own tabs dictionary but shares the
     * TabStop objects.
     */
    public TabStopList copy()
    {
        TabStopList result = (TabStopList) cloneObject();
        result.tabs = new Dictionary2<Short, TabStop>();
        Iterator iterator = tabs.getValues().iterator();
        while (iterator.hasNext())
        {
            TabStop tab = (TabStop) iterator.next();
            // Re-inserting does not touch the stops, so their owner still points at the source
            // list.
            result.tabs.set_Item(tab.getTabType(), tab);
        }
        return result;
    }

    protected Object cloneObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException exc) {
            // The class implements Cloneable, so this path wraps the checked exception as an
            // unchecked one.
            throw new IllegalStateException(exc);
        }
    }

    @Override
    public Object cloneT() {
        return copy();
    }

}
