package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;

/**
 * Specifies how the operating system should open a file.
 */
@SerializableAttribute
public final class FileMode extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {

    static {
        // Single-valued enum. File passes these numbers directly: Create (2) in create, Open (3)
        // in openRead, and Append (6) is tested in open. Renumbering them would change those
        // calls.
        register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(FileMode.class, Integer.class) {
            {
                /**
                 * Specifies that the operating system should create a new file.
                 */
                addConstant("CreateNew", 1);

                /**
                 * Specifies that the operating system should create a new file, overwriting an existing one.
                 */
                addConstant("Create", 2);

                /**
                 * Specifies that the operating system should open an existing file.
                 */
                addConstant("Open", 3);

                /**
                 * Specifies that the operating system should open a file if it exists;otherwise, a new file should be
                 * created.
                 */
                addConstant("OpenOrCreate", 4);

                /**
                 * Specifies that the operating system should open an existing file and truncate it.
                 */
                addConstant("Truncate", 5);

                /**
                 * Opens the file if it exists and seeks to the end of the file, or creates a new file.
                 */
                addConstant("Append", 6);
            }
        });
    }

}
