/*
 * An item that is ordered, compared and hashed solely by its integer sort key, so two items with
 * equal keys are equal even when their name, priority or other fields differ. compareTo delegates
 * to compareKey, and equals also requires the same runtime class before it compares keys.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.layout5.system.lang.IntFormatter;
import com.belvovio.comparison.internal.layout5.system.lang.ObjUtil;

public final class SortedItem implements Comparable
{
    private Element3 parent;
    private int priority;
    private int sequence;
    private boolean active;
    private boolean removed;
    private int sortKey;
    private String name;

    public final int compareKey(SortedItem item)
    {
        // A null item compares as smaller, so the result is 1; otherwise the keys are compared
        // through IntFormatter.compare.
        return item == null ? 1 : (IntFormatter.compare(this.getSortKey(), item.getSortKey()));
    }

    public final boolean isSameKey(SortedItem item)
    {
        // Null never has the same key and the same reference always does; otherwise only the sort
        // keys decide.
        if (ObjUtil.isSameReference(null, item))
        {
            return false;
        }
        else if (ObjUtil.isSameReference(this, item))
        {
            return true;
        }
        else if (this.getSortKey() == item.getSortKey())
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjUtil.isSameReference(null, obj))
        {
            return false;
        }
        else if (ObjUtil.isSameReference(this, obj))
        {
            return true;
        }
        else if (ObjUtil.runtimeTypeOf(obj) == ObjUtil.runtimeTypeOf(this))
        {
            return this.isSameKey((SortedItem) obj);
        }
        return false;
    }

    public final void setParent(Element3 value)
    {
        this.parent = value;
    }


    public final int getPriority()
    {
        return this.priority;
    }

    public final void setPriority(int value)
    {
        this.priority = value;
    }

    final void setSequence(int value)
    {
        this.sequence = value;
    }

    public final String getName()
    {
        return this.name;
    }

    public final void setName(String value)
    {
        // Names are limited to 51 characters: a 51-character name is accepted and a 52-character
        // name throws. Null is allowed and clears the name.
        if (value != null && value.length() > 51)
        {
            throw new FormatArgumentException(StringDecoder.decode(new byte[] {}));
        }
        else
        {
            this.name = value;
        }
    }

    public final void setActive(boolean value)
    {
        this.active = value;
    }



    public final void setRemoved(boolean value)
    {
        this.removed = value;
    }


    public final int getSortKey()
    {
        return this.sortKey;
    }

    final void setSortKey(int value)
    {
        this.sortKey = value;
    }

    @Override
    public int hashCode()
    {
        // Hashes by sort key, so equal items hash alike.
        return this.getSortKey();
    }
    
    @Override
    public int compareTo(Object other)
    {
        // Casts without a check, so a non-SortedItem argument throws ClassCastException; a null
        // argument reaches compareKey and yields 1.
        return this.compareKey((SortedItem) other);
    }
}
