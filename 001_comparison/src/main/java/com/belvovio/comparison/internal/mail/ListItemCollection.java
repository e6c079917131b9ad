package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.objectmodel.SynchronizedList;
import com.belvovio.comparison.internal.mail.runtime.lang.ObjectHelper;
import com.belvovio.comparison.internal.mail.runtime.util.BitMask;

/**
 * List of list items
 */
public class ListItemCollection extends SynchronizedList<ListItem2>
{
    // region Constructors
    /**
     * Instantiates the class
     */
    ListItemCollection()
    {

    }

    /**
     * Instantiates the list with the elements copied from another list
     * @param clone The list to copy
     */
    ListItemCollection(ListItemCollection clone)
    {
        for (ListItem2 item : clone)
        {
            this.getInnerList().addItem(item);
        }
    }
    // endregion

    // region Methods
    /**
     * Adds an item and returns the index at which it has been inserted
     * @param item The item to add
     * @return The index of the newly added item
     */
    public final int addAndGetIndex(ListItem2 item)
    {
        this.getInnerList().addItem(item);
        return this.getInnerList().indexOfItem(item);
    }

    /**
     * Tests for value by value equivalence, ignoring order
     * @param other The collection to compare
     * @return true, if the collections are equivalent; otherwise, false
     */
    public boolean isEquivalentTo(ListItemCollection other)
    {
        if (ObjectHelper.referenceEquals(null, other))
        {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, other))
        {
            return true;
        }

        if (this.size() != other.size())
        {
            return false;
        }

        ListItemCollection clone = new ListItemCollection(other);

        for (int i = 0; i < this.size(); i++)
        {
            boolean found = false;
            for (int k = 0; k < clone.size(); k++)
            {
                if (this.get_Item(i).isSameAs(clone.get_Item(k)))
                {
                    found = true;
                    clone.removeAt(k);
                    break;
                }
            }
            if (!found)
            {
                return false;
            }
        }

        return true;
    }
    // endregion

    // region Object Overrides
    /**
     * Indicates whether the current object is equal to another object of the same type
     * @param obj An object to compare with this object
     * @return <b>true</b> if the current object is equal to the obj parameter; otherwise, false
     */
    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj))
        {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj))
        {
            return true;
        }

        if (ObjectHelper.getType(obj) != BitMask.typeOf(ListItemCollection.class))
        {
            return false;
        }

        return this.isEquivalentTo((ListItemCollection)obj);
    }

    /**
     * Serves as a hash function for a particular type.
     * @return A hash code for the current Object
     */
    @Override
    public int hashCode()
    {
        return 0;
    }
    // endregion
}
