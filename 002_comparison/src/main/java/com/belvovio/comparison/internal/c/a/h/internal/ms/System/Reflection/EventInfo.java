/*
 * Abstract base for event members that reports member type 2, the same value as Event in
 * MemberTypes.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

/**
 *  EventInfo
 */
public abstract class EventInfo extends MemberInfo
{
    protected EventInfo()
    {
    }

    @Override
    public int getMemberType()
    {
        // event member type
        return 2;
    }
}
