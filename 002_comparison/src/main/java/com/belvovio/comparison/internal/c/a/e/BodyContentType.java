/*
 * Registers a simple, non-flagged enum backed by Integer with three constants, values 0, 1 and 2.
 * The private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.library.mail.system.Enum;

/**
 * Specifies the content type of a message body.
 */
public final class BodyContentType extends Enum
{
    static
    {
        register(new Enum.SimpleEnum(BodyContentType.class, Integer.class)
        {
            {
                this.addConstant(StringDecoder.decode(new byte[] {}), 0L);
                this.addConstant(StringDecoder.decode(new byte[] {}), 1L);
                this.addConstant(StringDecoder.decode(new byte[] {}), 2L);
            }
        });
    }

    private BodyContentType()
    {
    }
}
