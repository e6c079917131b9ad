/*
 * Packs a 5-bit type and an index into one long, keeping the low five bits for the type and the
 * bits above them for the index, and compares instances by the packed value.
 */
package com.belvovio.comparison.internal.mail;

class CompactId
{

    public CompactId(long value)
    {
        this.value = value;
        // Only the low 32 bits feed the index, so value 69 gives index 2 and type 5.
        index = (value & 0xFFFFFFFFL) >> 5;
        type = (short) (value & 0x1F);
    }

    public CompactId(short type, long index)
    {
        this.type = type;
        this.index = index;
        // This reverses the other constructor: type 5 and index 2 give 64 | 5 = 69, and index bits
        // shifted past bit 31 are dropped.
        this.value = index << 5 & 0xFFFFFFFFL | (byte) this.type;
    }

    private final long value;

    public final long getValue()
    {
        return this.value;
    }

    private final short type;

    public final short getType()
    {
        return this.type;
    }

    private final long index;

    public final long getIndex()
    {
        return this.index;
    }

    protected final boolean sameValue(CompactId other)
    {
        return this.value == other.value;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (com.belvovio.comparison.internal.runtime.system.ObjectHelper.referenceEquals((Object) null, obj))
        {
            return false;
        }
        if (com.belvovio.comparison.internal.runtime.system.ObjectHelper.referenceEquals((Object) this, obj))
        {
            return true;
        }
        if (com.belvovio.comparison.internal.runtime.system.ObjectHelper.getType(obj) != com.belvovio.comparison.internal.runtime.system.ObjectHelper.getType(this))
        {
            return false;
        }
        return sameValue((CompactId) obj);
    }

    @Override
    public int hashCode()
    {
        return (int) value;
    }
}
