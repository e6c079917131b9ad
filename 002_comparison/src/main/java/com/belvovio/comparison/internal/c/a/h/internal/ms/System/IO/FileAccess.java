/*
 * Registers the file access flags as a flagged enum with integer values.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;

/**
 * Defines constants for read, write, or read/write access to a file.
 */
@FlagsAttribute
@SerializableAttribute
public final class FileAccess extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {

    static {
        register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.FlaggedEnum(FileAccess.class, Integer.class) {
            {
                addConstant("Read", 0x01);
                addConstant("Write", 0x02);
                // ReadWrite is 0x03, the bitwise OR of Read 0x01 and Write 0x02.
                addConstant("ReadWrite", 0x03);
            }
        });
    }

}
