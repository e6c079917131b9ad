/*
 * Immutable key pairing an object number with a generation, compared and hashed by both parts;
 * only the constructor sets them.
 */
package com.belvovio.comparison.internal.pdf.objects;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.LongUtil;

public class ObjectId
{
    private long objectNumber;

    public final long getObjectNumber()
    {
        return objectNumber;
    }

    private void setObjectNumber(long value)
    {
        this.objectNumber = value;
    }

    private long generation;

    public final long getGeneration()
    {
        return generation;
    }

    private void setGeneration(long value)
    {
        this.generation = value;
    }

    public ObjectId(long objectNumber, long generation)
    {
        setObjectNumber(objectNumber);
        setGeneration(generation);
    }

    @Override
    public int hashCode()
    {
        // Summing the two hashes means swapped pairs such as (5, 0) and (0, 5) share a hash code;
        // equals still tells them apart.
        return LongUtil.getHashCode(getObjectNumber()) + LongUtil.getHashCode(getGeneration());
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // Objects that are not ObjectId instances compare unequal.
        if (TypeChecks.isInstance(obj, ObjectId.class))
        {
            ObjectId other = TypeChecks.safeCast(obj, ObjectId.class);
            return getObjectNumber() == other.getObjectNumber() && getGeneration() == other.getGeneration();
        }
        return false;
    }
}
