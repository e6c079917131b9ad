package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;

/**
 * Contains constants for controlling the kind of access other FileStream
 * objects can have to the same file.
 */
@FlagsAttribute
@SerializableAttribute
public final class FileShare extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {

    static {
        // Flags: ReadWrite is Read | Write (0x03), and Delete (0x04) can be combined with either.
        // None is 0 and is what File.open(path, mode) passes, while openRead passes Read (1).
        register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.FlaggedEnum(FileShare.class, Integer.class) {
            {
                /**
                 * Declines sharing of the current file.
                 */
                addConstant("None", 0);

                /**
                 * Allows subsequent opening of the file for reading.
                 */
                addConstant("Read", 0x00000001);

                /**
                 * Allows subsequent opening of the file for writing.
                 */
                addConstant("Write", 0x00000002);

                /**
                 * Allows subsequent opening of the file for reading or writing.
                 */
                addConstant("ReadWrite", 0x00000003);

                /**
                 * Allows subsequent deleting of a file.
                 */
                addConstant("Delete", 0x00000004);

                /**
                 * Makes the file handle inheritable by child processes.
                 */
                addConstant("Inheritable", 0x00000010);
            }
        });
    }

}
