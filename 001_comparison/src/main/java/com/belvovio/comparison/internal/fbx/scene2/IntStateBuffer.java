/*
 * Holds an int array, a count and public flags, with copying, cloning and state comparison. A
 * static initializer registers a factory with TypeUtils so the type can be made by class. Copies
 * made through copyInto, duplicate, clone, Clone or CloneTo all share the source's array object
 * rather than copying its elements. equals compares all three fields.
 */
package com.belvovio.comparison.internal.fbx.scene2;

import com.belvovio.comparison.internal.imaging.engine.threed.framework.types.InstanceFactory;
import com.belvovio.comparison.internal.imaging.engine.threed.framework.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

class IntStateBuffer extends com.belvovio.comparison.internal.imaging.engine.threed.framework.types.DataObject implements Cloneable
{
    private int[] values = null;
    private int count = 0;
    public int flags = 0;

    static
    {
        // newInstance delegates to create, which returns a new buffer with a null array, count 0
        // and flags 0.
        TypeUtils.registerFactory(IntStateBuffer.class, new InstanceFactory()
        {
            public IntStateBuffer create() {
                return new IntStateBuffer();
            }

            @Override
            public Object newInstance() {
                return create();
            }
        });
    }

    public IntStateBuffer()
    {
    }

    public void copyInto(IntStateBuffer target)
    {
        // Assigns the reference, so writing an element through one buffer changes what the other
        // sees.
        target.values = this.values;
        target.count = this.count;
        target.flags = this.flags;
    }

    public IntStateBuffer duplicate()
    {
        IntStateBuffer target = new IntStateBuffer();
        this.copyInto(target);
        return target;
    }

    private boolean matchesState(IntStateBuffer other)
    {
        // Array comparison is left to ObjectUtils.areEqual; count and flags must match exactly.
        return ObjectUtils.areEqual(other.values, this.values)
                && (other.count == this.count)
                && (other.flags == this.flags);
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof IntStateBuffer))
            return false;
        return matchesState((IntStateBuffer) obj);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return duplicate();
    }

    @Override
    public void CloneTo(Object target) {
        // Casts the target, so passing anything that is not an IntStateBuffer throws
        // ClassCastException.
        copyInto((IntStateBuffer) target);
    }
}
