package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;

/**
 * Provides attributes for files and directories.
 */
@FlagsAttribute
@SerializableAttribute
public final class FileAttributes extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {

    static {
        // Flags: each value is a single bit, so attributes combine with OR. For example, a hidden
        // read-only file is 0x02 | 0x01 = 0x03, and (value & 0x10) != 0 identifies a directory
        // whatever other bits are set. Normal has its own bit (0x80) rather than zero, so a value
        // of 0 means no attribute at all, not Normal.
        register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.FlaggedEnum(FileAttributes.class, Integer.class) {
            {
                /**
                 * A file that is marked for backup or removal.
                 */
                addConstant("Archive", 0x00000020);

                /**
                 * A file that is compressed.
                 */
                addConstant("Compressed", 0x00000800);

                /**
                 * Reserved for future use
                 */
                addConstant("Device", 0x00000040);

                /**
                 * The file is a directory.
                 */
                addConstant("Directory", 0x00000010);

                /**
                 * The file is encrypted.
                 */
                addConstant("Encrypted", 0x00004000);

                /**
                 * The file is hidden, and thus is not included in an ordinary directory listing.
                 */
                addConstant("Hidden", 0x00000002);

                /**
                 * A file that does not have other attributes set.
                 */
                addConstant("Normal", 0x00000080);

                /**
                 * The file is not to be indexed by the operating system's content indexing service.
                 */
                addConstant("NotContentIndexed", 0x00002000);

                /**
                 * The data of the file is not immediately available.
                 */
                addConstant("Offline", 0x00001000);

                /**
                 * The file is read-only.
                 */
                addConstant("ReadOnly", 0x00000001);

                /**
                 * The file contains a reparse point.
                 */
                addConstant("ReparsePoint", 0x00000400);

                /**
                 * The file is a sparse file.
                 */
                addConstant("SparseFile", 0x00000200);

                /**
                 * The file is a system file.
                 */
                addConstant("System", 0x00000004);

                /**
                 * The file is being used for temporary storage.
                 */
                addConstant("Temporary", 0x00000100);
            }
        });
    }

}
