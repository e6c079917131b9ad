/*
 * Registers three reply kinds with the shared enum base: Undefined 0, Reply 1 and Group 2. The
 * private constructor keeps the registry as the only source of values.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 The type of responses hold by this annotation
 */
public final class ReplyType extends EnumBase
{
    private ReplyType()
    {
    }

    static
    {

        register(new EnumBuilder(ReplyType.class, Integer.class) {
            {
                this.addValue("Undefined", 0L);
                this.addValue("Reply", 1L);
                this.addValue("Group", 2L);
            }
        });
    }
}
