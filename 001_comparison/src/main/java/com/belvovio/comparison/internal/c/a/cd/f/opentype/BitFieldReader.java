/*
 * Decodes a signed two's-complement bit field from the low 16 bits of an int, where offset counts
 * bits down from bit 15.
 */
package com.belvovio.comparison.internal.c.a.cd.f.opentype;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.rendering.core.text.fonts.lang.ArgumentException2;
import com.belvovio.comparison.internal.rendering.core.text.fonts.utils.TypeUtils;

public final class BitFieldReader {
    /**
     * Reads a signed bit field of {@code length} bits that starts {@code offset}
     * bits from the top of a 16-bit value.
     */
    public static byte extractBits(int number, int offset, int length) {
        byte result;
        int end = offset + length;
        // Mask of length low ones, e.g. length 4 gives 2^4 - 1 = 0xF.
        int mask = TypeUtils.toInt32(MathUtils.pow(2.0, length) - 1.0);
        if (end > 16) {
            throw new ArgumentException2(StringUtils.format("incorrect arguments Offset={0}, Length = {1} in bit extraction", new Object[]{offset, length}));
        }
        // Drops the bits below the field: offset 0, length 4 shifts 0xF000 right by 12 to 0xF.
        if (end < 16) {
            result = (byte) ((byte) ((number & 0xffff) >> 16 - end) & mask);
        } else {
            result = (byte) ((number & 0xffff) & mask);
        }
        // A clear top field bit means the value is non-negative; a set one makes it negative, so
        // 0xF with length 4 gives -((~15 + 1) & 0xF) = -1.
        if ((result & TypeUtils.toInt32(MathUtils.pow(2.0, length - 1))) == 0) {
            return result;
        } else {
            return (byte) -(byte) ((byte) (~(byte) result + 1) & mask);
        }
    }
}
