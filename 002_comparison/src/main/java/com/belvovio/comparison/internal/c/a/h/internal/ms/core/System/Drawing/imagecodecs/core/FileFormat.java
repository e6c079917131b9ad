/*
 * Registers a Long-backed flags enumeration in which each constant except Undefined (0) is a
 * distinct power of two from 1 to 256, so formats combine with bitwise OR. For example, Png (16) |
 * Tiff (32) gives 48. The private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

/**
 * Represents an enumeration of file formats that supported by the images.
 */
@FlagsAttribute
public final class FileFormat extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum
{
    private FileFormat()
    {
    }

    static
    {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.FlaggedEnum(FileFormat.class, Long.class)
        {
            {
                addConstant("Undefined", 0L);
                addConstant("Custom", 1L);
                addConstant("Bmp", 2L);
                addConstant("Gif", 4L);
                addConstant("Jpeg", 8L);
                addConstant("Png", 16L);
                addConstant("Tiff", 32L);
                addConstant("Psd", 64L);
                addConstant("Dxf", 128L);
                addConstant("Dwg", 256L);
            }
        });
    }
}
