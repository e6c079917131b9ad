/*
 * Keeps an ordered list of PhysicalAddress entries and tracks, for each AddressType state, which
 * entry is current. Entries come in through addChange, insertChange or setChangeAt, either
 * directly or through the typed wrappers and the untyped IItemCollection overrides. Each of these
 * paths first clears the current flag on every stored entry whose state matches an incoming
 * current entry. The addInserted, addDeleted and addOriginal helpers set a state and the current
 * flag, then add the entry. The matching find methods scan in list order for the first current
 * entry with that state.
 */
package com.belvovio.comparison.internal.mail;

import java.util.Iterator;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;
import com.belvovio.comparison.internal.lib.core.mail.util.lang.TypeAttribute;

@TypeAttribute
public class ChangeList implements IItemCollection
{
    /**
     * Backing store: every read, count, removal and iteration delegates to it. Current flags are
     * changed on the very PhysicalAddress objects callers pass in or get back.
     */
    private final EmptyList<PhysicalAddress> changes = new EmptyList<PhysicalAddress >();

    /**
     * Returns the first entry in list order whose state equals the inserted singleton and whose
     * current flag is set, or null when there is none, as on an empty list. Example: after
     * addInserted(a) and then addInserted(b), a is no longer current, so b is returned.
     */
    public final PhysicalAddress findInserted()
    {
        for(Iterator iterator = this.iterator(); iterator.hasNext();)
        {
            PhysicalAddress change = (PhysicalAddress) iterator.next();
            // equalsNullSafe compares display text, so an entry with a null state never matches
            // the non-null singleton.
            if(AddressType.equalsNullSafe(change.getState(), AddressType.getInserted()) && change.isCurrent())
            {
                return change;
            }
        }
        return null;
    }

    public final void addInserted(PhysicalAddress value)
    {
        Preconditions.checkNotNull(value, StringDecoder.decode(new byte[] {}));
        // The state must be set before addChange, because addChange demotes older entries by
        // comparing their state with value.getState(). Whatever current flag the caller set is
        // overwritten with true.
        value.setState(AddressType.getInserted());
        value.setCurrent(true);
        addChange(value);
    }

    /**
     * Same scan as findInserted, but it looks for the deleted state.
     */
    public final PhysicalAddress findDeleted()
    {
        for(Iterator iterator = this.iterator(); iterator.hasNext();)
        {
            PhysicalAddress change = (PhysicalAddress) iterator.next();
            if(AddressType.equalsNullSafe(change.getState(), AddressType.getDeleted()) && change.isCurrent())
            {
                return change;
            }
        }
        return null;
    }

    public final void addDeleted(PhysicalAddress value)
    {
        // Same order as addInserted: set the state, mark the entry current, then add it so older
        // deleted entries get demoted.
        value.setState(AddressType.getDeleted());
        value.setCurrent(true);
        addChange(value);
    }

    /**
     * Same scan as findInserted, but it looks for the original state.
     */
    public final PhysicalAddress findOriginal()
    {
        for(Iterator iterator = this.iterator(); iterator.hasNext();)
        {
            PhysicalAddress change = (PhysicalAddress) iterator.next();
            if(AddressType.equalsNullSafe(change.getState(), AddressType.getOriginal()) && change.isCurrent())
            {
                return change;
            }
        }
        return null;
    }

    public final void addOriginal(PhysicalAddress value)
    {
        value.setState(AddressType.getOriginal());
        value.setCurrent(true);
        addChange(value);
    }

    public final void addChange(PhysicalAddress value)
    {
        // A non-current value is appended without touching other entries, so several stored
        // entries can share a state; only a current one demotes the others. A null value throws
        // NullPointerException here.
        if(value.isCurrent())
        {
            for(PhysicalAddress change: changes)
            {
                // Matching is by state alone, so entries that differ in every other field are
                // still demoted. With a null state, only entries whose state is also null match.
                if(AddressType.equalsNullSafe(change.getState(), value.getState()))
                {
                    change.setCurrent(false);
                }
            }
        }
        changes.addItem(value);
    }

    public final void insertChange(int index, PhysicalAddress value)
    {
        // The entry is placed at index rather than at the end, but demotion still covers the whole
        // list. Every other entry with the same state ends up non-current, wherever it sits.
        if(value.isCurrent())
        {
            for(PhysicalAddress change: changes)
            {
                if(AddressType.equalsNullSafe(change.getState(), value.getState()))
                {
                    change.setCurrent(false);
                }
            }
        }
        changes.insertItem(index, value);
    }

    public final PhysicalAddress getChangeAt(int index)
    {
        return changes.get_Item(index);
    }

    public final void setChangeAt(int index, PhysicalAddress value)
    {
        // The loop also visits the entry being replaced at index and may demote it. It is
        // overwritten right after, but the object itself keeps current false if it is held
        // elsewhere.
        if(value.isCurrent())
        {
            for(PhysicalAddress change: changes)
            {
                if(AddressType.equalsNullSafe(change.getState(), value.getState()))
                {
                    change.setCurrent(false);
                }
            }
        }
        changes.set_Item(index, value);
    }

    public final boolean containsChange(PhysicalAddress item)
    {
        return changes.containsItem(item);
    }

    @Override
    public final void clear()
    {
        changes.clear();
    }

    public final int indexOfChange(PhysicalAddress item)
    {
        return changes.indexOf(item);
    }

    public final boolean removeChange(PhysicalAddress item)
    {
        return changes.removeItem(item);
    }

    @Override
    public final void removeAt(int index)
    {
        changes.removeAt(index);
    }

    @Override
    public final boolean isReadOnly()
    {
        return changes.isReadOnly();
    }

    public final void copyChangesTo(PhysicalAddress[] array, int arrayIndex)
    {
        changes.copyToTArray(array, arrayIndex);
    }

    @Override
    public final int size()
    {
        return changes.size();
    }

    @Override
    public final IResettableIterator<PhysicalAddress > iterator()
    {
        return changes.iterator();
    }

    /// <summary>
    /// Appends the change.
    /// </summary>
    /// <param name="item">New change item</param>
    public void appendChange(PhysicalAddress item)
    {
        // appendChange goes through addChange, so the untyped addItem below demotes entries just
        // as the typed add does.
        addChange(item);
    }

    /// <summary>
    /// Removes the appended change.
    /// </summary>
    /// <param name="item">Appended change item</param>
    /// <returns>Boolean flag indicating whether the item was found and removed</returns>
    public boolean removeAppendedChange(PhysicalAddress item)
    {
        return removeChange(item);
    }

    /// <summary>
    /// Inserts the change.
    /// </summary>
    /// <param name="index">Index to insert at</param>
    /// <param name="item">Change item</param>
    public void insertAsChange(int index, PhysicalAddress item)
    {
        insertChange(index, item);
    }

    /// <summary>
    /// Determines the index of a specific change.
    /// </summary>
    /// <param name="item">Appended change item</param>
    /// <returns>Index of an appended change</returns>
    public int indexOfAppendedChange(PhysicalAddress item)
    {
        return indexOfChange(item);
    }

    /// <summary>
    /// Determines whether the change is in the collection.
    /// </summary>
    /// <param name="item">Appended change item</param>
    /// <returns>Boolean flag indicating whether the item was found</returns>
    public boolean containsAppendedChange(PhysicalAddress item)
    {
        return containsChange(item);
    }

    public void copyChangesToTyped(PhysicalAddress[] array, int arrayIndex)
    {
        copyChangesTo(array, arrayIndex);
    }

    /**
     * The untyped IItemCollection methods cast to PhysicalAddress and route through the typed
     * wrappers, so they follow the same demotion rule. An argument of any other type throws
     * ClassCastException.
     */
    @Override
    public void set_Item(int index, Object value)
    {
        setChangeAt(index, (PhysicalAddress) value);
    }

    @Override
    public Object get_Item(int index)
    {
        return getChangeAt(index);
    }

    @Override
    public void insertItem(int index, Object item)
    {
        insertAsChange(index, (PhysicalAddress) item);
    }

    @Override
    public int indexOfItem(Object item)
    {
        return indexOfAppendedChange((PhysicalAddress) item);
    }

    @Override
    public boolean removeItem(Object item)
    {
        return removeAppendedChange((PhysicalAddress) item);
    }

    /**
     * The cast needs the array's runtime type to be PhysicalAddress[] or a subtype; a plain
     * Object[] throws ClassCastException even when it is empty.
     */
    @Override
    public void copyToTArray(Object[] array, int arrayIndex)
    {
        copyChangesToTyped((PhysicalAddress[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item)
    {
        return containsAppendedChange((PhysicalAddress) item);
    }

    @Override
    public void addItem(Object item)
    {
        appendChange((PhysicalAddress) item);
    }
}
