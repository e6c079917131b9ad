package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;

/**
 * Specifies drive types.
 */
@SerializableAttribute
public final class DriveType extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {

    static {
        // A single-valued enum, not flags, so a drive has exactly one of these values. Callers
        // compare against these integers, so the numbers 0 to 6 must not be renumbered.
        register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(DriveType.class, Integer.class) {
            {
                /**
                 * An optical disc device, such as a CD or DVD-ROM.
                 */
                addConstant("CDRom", 5);

                /**
                 * The drive has fixed media; for example, a hard disk drive or a flash drive.
                 */
                addConstant("Fixed", 3);

                /**
                 * A network drive.
                 */
                addConstant("Network", 4);

                /**
                 * The root directory does not exist.
                 */
                addConstant("NoRootDirectory", 1);

                /**
                 * A RAM disk.
                 */
                addConstant("Ram", 6);

                /**
                 * The drive has removable media; for example, a floppy drive, thumb drive, or flash card reader.
                 */
                addConstant("Removable", 2);

                /**
                 * The type of drive is unknown.
                 */
                addConstant("Unknown", 0);
            }
        });
    }

}
