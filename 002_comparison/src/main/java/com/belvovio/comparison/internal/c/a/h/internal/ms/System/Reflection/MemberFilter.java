/*
 * Delegate type whose invoke decides whether a member matches the given filter criteria.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.MulticastDelegate;

public abstract class MemberFilter extends MulticastDelegate
{
    public abstract boolean invoke(MemberInfo m, Object filterCriteria);
}
