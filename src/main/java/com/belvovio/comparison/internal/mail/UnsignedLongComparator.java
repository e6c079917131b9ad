/*
 * Orders Long values by their low 32 bits read as unsigned, so -1L sorts after 1L and 0x100000000L
 * equals 0L; null arguments fail on unboxing.
 */
package com.belvovio.comparison.internal.mail;

import java.util.Comparator;

class UnsignedLongComparator implements Comparator
{
    public static Comparator<Long> ascending()
    {
        return new UnsignedLongComparator();
    }

    public final int compareUnsigned(Long a, Long b)
    {
        return (a & 0xffffffffL) > (b & 0xffffffffL) ? 1
                : (a & 0xffffffffL) < (b & 0xffffffffL) ? -1 : 0;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareUnsigned((Long) o1, (Long) o2);
    }
}
