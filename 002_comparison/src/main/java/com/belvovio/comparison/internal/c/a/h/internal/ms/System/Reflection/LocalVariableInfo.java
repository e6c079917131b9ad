/*
 * Holds a local variable's type, index and pinned state, filled in by code in this package, and
 * renders them as text.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;

/**
 *  LocalVariableInfo
 */
public class LocalVariableInfo
{
    LocalVariableInfo()
    {
    }

    Type localType;

    boolean isPinned;

    int localIndex;

    @Override
    public String toString()
    {
        // Pinned locals get a trailing "(pinned)" after the type and the index.
        if (isPinned)
        {
            return StringExtensions.format("{0} ({1}) (pinned)", localType, Integer.valueOf(localIndex));
        }

        return StringExtensions.format("{0} ({1})", localType, Integer.valueOf(localIndex));
    }
}
