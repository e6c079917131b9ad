/*
 * Holds a table key as a CompactId and two BlockRefs, both created from their raw values with the
 * same flags argument. The flags field is separate: it starts at zero and changes only through
 * setFlags, because the constructor passes its flags only to BlockRef.create.
 */
package com.belvovio.comparison.internal.mail;

class TableEntry
{

    private int flags;
    private final CompactId key;
    private final BlockRef firstValue;
    private final BlockRef secondValue;

    public TableEntry(long key, long firstValue, long secondValue, int flags)
    {
        this.key = new CompactId(key);
        this.firstValue = BlockRef.create(firstValue, flags);
        this.secondValue = BlockRef.create(secondValue, flags);
    }

    public final CompactId getKey()
    {
        return key;
    }

    public final BlockRef getFirstValue()
    {
        return firstValue;
    }

    public final BlockRef getSecondValue()
    {
        return secondValue;
    }

    public final int getFlags()
    {
        return flags;
    }

    public final void setFlags(int value)
    {
        flags = value;
    }

}
