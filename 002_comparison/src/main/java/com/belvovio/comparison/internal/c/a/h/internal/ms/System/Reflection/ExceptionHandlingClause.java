/*
 * Holds the flags, offsets, lengths and optional catch type of one exception handling clause and
 * renders them as text. The fields are package-private and have no setters, so only code in this
 * package fills them in.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;

/**
 *  ExceptionHandlingClause
 */
public final class ExceptionHandlingClause
{
    ExceptionHandlingClause()
    {
    }

    Type catchType;

    int filterOffset;

    int flags;

    int tryOffset;

    int tryLength;

    int handlerOffset;

    int handlerLength;

    @Override
    public String toString()
    {
        String result = StringExtensions.format("Flags={0}, TryOffset={1}, TryLength={2}, HandlerOffset={3}, HandlerLength={4}",
        		Integer.valueOf(flags), Integer.valueOf(tryOffset), Integer.valueOf(tryLength),
        		Integer.valueOf(handlerOffset), Integer.valueOf(handlerLength));

        if (catchType != null)
        {
            result = StringExtensions.format("{0}, CatchType={1}", result, catchType);
        }

        // filter clause
        if (flags == 1)
        {
            // The value 1 matches Filter in ExceptionHandlingClauseOptions; the filter offset is
            // formatted with the invariant culture, unlike the earlier parts of the text.
            result = StringExtensions.format(CultureInfo.getInvariantCulture(), "{0}, FilterOffset={1}", result, Integer.valueOf(filterOffset));
        }

        return result;
    }
}
