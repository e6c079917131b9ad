package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;

/**
 * Represents additional file options.
 */
@FlagsAttribute
@SerializableAttribute
public final class FileOptions extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {

    static {
        // Registered with Long values. (long) 0x80000000 widens an int literal, so WriteThrough is
        // stored as -2147483648, not 2147483648. None is 0, so test for it by equality rather than
        // a bitwise AND.
        register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.FlaggedEnum(FileOptions.class, Long.class) {
            {
                /**
                 * Indicates that no additional options are used.
                 */
                addConstant("None", 0L);

                /**
                 * Indicates that a file is encrypted and can be decrypted only by using the same user account used for
                 * encryption.
                 */
                addConstant("Encrypted", 0x00004000L);

                /**
                 * Indicates that a file is automatically deleted when it is no longer in use.
                 */
                addConstant("DeleteOnClose", 0x04000000L);

                /**
                 * Indicates that a file is being accessed sequentially from beginning to end.
                 */
                addConstant("SequentialScan", 0x08000000L);

                /**
                 * Indicates that a file is accessed randomly.
                 */
                addConstant("RandomAccess", 0x10000000L);

                /**
                 * Indicates that an application can perform asynchronous reads and writes to a file.
                 */
                addConstant("Asynchronous", 0x40000000L);

                /**
                 * Indicates that the system should write through any intermediate cache and go directly to disk.
                 */
                addConstant("WriteThrough", (long) 0x80000000);
            }
        });
    }

}
