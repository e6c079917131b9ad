/*
 * Image format identifiers are flag constants with a Long underlying type, so several formats can
 * be combined into one value with bitwise OR.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.components.graphics.imaging.internal.runtime.Flags;

/**
 * Represents type of image format.
 */
@Flags
public final class FileFormat extends com.belvovio.comparison.internal.components.graphics.imaging.system.Enum {
    static {
        register(new FileFormatConstants());
    }

    // No public constructor to prevent creating additional instances of enumeration
    private FileFormat() {
    }

    /**
     * Every constant except Undefined is a distinct single bit, so OR-ing loses nothing: Png |
     * Tiff gives 0x10 | 0x20 = 0x30, and (0x30 & 0x20) != 0 finds Tiff.
     */
    private static final class FileFormatConstants extends com.belvovio.comparison.internal.components.graphics.imaging.system.Enum.FlaggedEnum {
        FileFormatConstants() {
            super(FileFormat.class, Long.class);
            // Zero has no bits set, so it names no format, and OR-ing it with any value leaves
            // that value unchanged.
            addConstant("Undefined", 0);
            addConstant("Custom", 0x00000001);
            addConstant("Bmp", 0x00000002);
            addConstant("Gif", 0x00000004);
            addConstant("Jpeg", 0x00000008);
            addConstant("Png", 0x00000010);
            addConstant("Tiff", 0x00000020);
            addConstant("Psd", 0x00000040);
            addConstant("Jpeg2000", 0x00000200);
            addConstant("Djvu", 0x00000400);
            addConstant("Webp", 0x00000800);
            addConstant("Emf", 0x00001000);
            addConstant("Dicom", 0x00002000);
            addConstant("Svg", 0x00004000);
            addConstant("Wmf", 0x00008000);
            addConstant("Dng", 0x00010000);
            addConstant("Odg", 0x00020000);
            addConstant("Cdr", 0x00080000);
            addConstant("Cmx", 0x00100000);
            addConstant("Otg", 0x00200000);
            addConstant("Html5Canvas", 0x00400000);
            // Listed after Html5Canvas, but its bit 0x00040000 lies between Odg and Cdr and
            // overlaps no other constant.
            addConstant("Eps", 0x00040000);
            addConstant("Apng", 0x00800000);
            addConstant("Tga", 0x01000000);
        }
    }

}
