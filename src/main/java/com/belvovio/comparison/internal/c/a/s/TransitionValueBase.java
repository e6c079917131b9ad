/*
 * Base for transition values that compare by an integer type code. equals accepts only
 * TransitionValueBase instances and defers to valueEquals.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.system.lang.TypeUtils;

public class TransitionValueBase implements ITransitionValueBase
{
    int type;

    TransitionValueBase(int type)
    {
        this.type = type;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (TypeUtils.isInstance(obj, TransitionValueBase.class))
        {
            return valueEquals((ITransitionValueBase) obj);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Every instance returns the same constant, so objects that equals treats as equal always
        // share a hash code.
        return 23454;
    }

    boolean valueEquals(ITransitionValueBase base)
    {
        if (base == null) return false;
        TransitionValueBase base1 = (TransitionValueBase) base;
        return type == base1.type;
    }
}
