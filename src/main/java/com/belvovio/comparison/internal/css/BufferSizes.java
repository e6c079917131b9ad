/*
 * Groups three buffer size settings that each default to 1024. copy returns a field-by-field
 * clone, so int changes on the copy leave the original unchanged.
 */
package com.belvovio.comparison.internal.css;

final class BufferSizes implements Cloneable
{

    int initialCapacity = 1024;
    int growthSize = 1024;
    int maxCapacity = 1024;

    final BufferSizes copy()
    {
        return (BufferSizes)memberwiseClone();
    }

    private Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch(CloneNotSupportedException e)
        {
            // This will never happen because we are clonable.
            throw new IllegalStateException(e);
        }
    }
}
