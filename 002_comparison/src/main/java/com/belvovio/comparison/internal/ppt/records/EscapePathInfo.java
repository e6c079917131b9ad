/*
 * Path info for the escape path types 5 and 6 that also carries a 5-bit escape subtype, whose
 * names come from EscapeType. It builds on the PathInfo constructor that skips the escape-type
 * check and then accepts only types 5 and 6.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.codec.office.slides.runtime.system.ArgumentValueException;
import com.belvovio.comparison.internal.codec.office.slides.runtime.system.StringUtil;
import com.belvovio.comparison.internal.codec.office.slides.runtime.system.TypeNames;
import com.belvovio.comparison.internal.codec.office.slides.runtime.types.BitOps;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

public class EscapePathInfo extends PathInfo {
    private final int subtype;

    public EscapePathInfo(int type, int subtype, byte segmentsCount) {
        super(type, segmentsCount, true);
        this.subtype = subtype;
        // Runs after the fields are set, but the exception means no object with any other type
        // reaches the caller.
        if (type != 5 && type != 6)
            throw new ArgumentValueException("Path type can be Escape (0x5) or ClientEscape (0x6).", "type");

    }

    public int getSubtype() {
        return subtype;
    }

    // packs type (3 bits), escape (5 bits) and segment count (8 bits) into one 16-bit word
    @Override
    public int encode() {
        // Example: type 5, subtype 3 and 10 segments give 0xA000 | 0x0300 | 0x000A = 0xA30A; the
        // masks drop high bits of a type above 7 or a subtype above 31.
        return BitOps.castToInt32(BitOps.castToUInt16(BitOps.castToInt32(BitOps.castToUInt16(ChecksumFormat.toShort((getType() & 7) << 13), 8)
                | BitOps.castToUInt16(BitOps.castToInt32((getSubtype() & 31) << 8, 9), 8), 9), 8)
                | BitOps.castToUInt16(BitOps.castToInt32(BitOps.castToUInt16(getSegments(), 6) & 255, 9), 8), 9);
    }

    @Override
    public String toString() {
        return StringUtil.format("EsPathEscapeInfoStructure: Type: {0}, Segments: {1}, Escape: {2}.", TypeNames.getName(PathType.class, getType()), getSegments(), TypeNames.getName(EscapeType.class, getSubtype()));
    }
}
