/*
 * Registers four bit-flag text-style constants with EnumBase, backed by Integer values. Each is a
 * distinct power of two, so styles combine by bitwise OR, e.g. Bold|Underline = 2|8 = 10.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Flags;

/**
 * This class represent text style flags.
 */
@Flags
public final class TextStyleFlags extends EnumBase {
    static {
        register(new EnumDescriptor(TextStyleFlags.class, Integer.class) {
            {
                /**
                 * Clear existing styles.
                 */
                addConstant("ClearExisting", 1L);
                /**
                 * Bold.
                 */
                addConstant("Bold", 2L);
                /**
                 * Italic.
                 */
                addConstant("Italic", 4L);
                /**
                 * Underline.
                 */
                addConstant("Underline", 8L);
            }
        });
    }

    /**
     * No instances are created; the constants exist only through the static registration.
     */
    private TextStyleFlags() {
    }
}
