/*
 * Value type that pairs a flag saying whether a value is set with a long value. equals, hashCode,
 * copy and the ValueType Clone/CloneTo hooks all work on exactly these two fields, so two
 * snapshots are equal only when both the flag and the value match.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.imaging.system.lang.BooleanUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.imaging.system.runtime.ValueType;

@CadSerializable
public class StateSnapshot extends ValueType
{
    // instance fields
    private boolean isSet = false;
    private long value = 0;

    private static final StateSnapshot empty = new StateSnapshot();

    @Override
    public int hashCode()
    {
        // XOR of the two field hashes; consistent with equals because both read the same fields.
        return (CadHandleUtils.getHashCode(value) ^ BooleanUtils.getHashCode(isSet));
    }

    public void copyTo(StateSnapshot other)
    {
        other.isSet = this.isSet;
        other.value = this.value;
    }

    public StateSnapshot copy()
    {
        StateSnapshot clone = new StateSnapshot();
        this.copyTo(clone);
        return clone;
    }

    private boolean valuesEqual(StateSnapshot other)
    {
        return other.isSet == this.isSet && other.value == this.value;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }

        // instanceof is false for null as well, so equals(null) returns false.
        if (!(obj instanceof StateSnapshot))
        {
            return false;
        }

        return this.valuesEqual((StateSnapshot) obj);
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object obj)
    {
        // The cast throws ClassCastException for a target that is not a StateSnapshot.
        copyTo((StateSnapshot) obj);
    }
}
