/*
 * Registers a simple enum backed by Integer with six constants numbered 0 through 5 in
 * registration order. The registration runs once when the class is loaded. The private constructor
 * prevents instances, so the type only holds that registration.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.library.mail.system.Enum;

public final class DSNAction extends Enum
{
    static
    {
        register(new Enum.SimpleEnum(DSNAction.class, Integer.class)
        {
            {
                this.addConstant(StringDecoder.decode(new byte[] {}), 0L);
                this.addConstant(StringDecoder.decode(new byte[] {}), 1L);
                this.addConstant(StringDecoder.decode(new byte[] {}), 2L);
                this.addConstant(StringDecoder.decode(new byte[] {}), 3L);
                this.addConstant(StringDecoder.decode(new byte[] {}), 4L);
                this.addConstant(StringDecoder.decode(new byte[] {}), 5L);
            }
        });
    }

    private DSNAction()
    {
    }
}
