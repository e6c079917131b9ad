/*
 * Registers the kinds of exception handling clause as a flags enum backed by Integer: Clause is 0,
 * and Filter, Finally and Fault each take their own bit. ExceptionHandlingClause.toString checks
 * its flags field against the Filter value 1.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

/**
 *  ExceptionHandlingClauseOptions
 */
@FlagsAttribute
public final class ExceptionHandlingClauseOptions extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum
{
    private ExceptionHandlingClauseOptions()
    {
    }

    static
    {
        register(new FlaggedEnum(ExceptionHandlingClauseOptions.class, Integer.class) {{
            addConstant("Clause", 0x0000L);
            addConstant("Filter", 0x0001L);
            addConstant("Finally", 0x0002L);
            addConstant("Fault", 0x0004L);
        }});
    }
}
