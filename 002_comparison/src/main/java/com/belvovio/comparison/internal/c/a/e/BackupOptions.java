/*
 * Registers a flagged enum backed by Integer with two constants, values 0 and 1. BackupSettings
 * tests bit 1 of its int backupOptions argument.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.library.mail.system.Enum;

public final class BackupOptions extends Enum
{
    static
    {
        register(new Enum.FlaggedEnum(BackupOptions.class, Integer.class)
        {
            {
                this.addConstant(StringDecoder.decode(new byte[] {}), 0L);
                this.addConstant(StringDecoder.decode(new byte[] {}), 1L);
            }
        });
    }

    private BackupOptions()
    {
    }
}
