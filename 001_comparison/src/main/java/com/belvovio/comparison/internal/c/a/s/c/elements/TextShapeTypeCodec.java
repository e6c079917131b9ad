/*
 * Maps the 41 text-shape keywords to byte codes and back through one static EnumValues table, with
 * parse and format as the two lookups on it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TextShapeTypeCodec {
    /**
     * parse and format both look names up in this array, so reordering or inserting entries
     * changes which byte goes with which name.
     */
    private static final EnumValues values = new EnumValues(new String[]{
        "textNoShape",
        "textPlain",
        "textStop",
        "textTriangle",
        "textTriangleInverted",
        "textChevron",
        "textChevronInverted",
        "textRingInside",
        "textRingOutside",
        "textArchUp",
        "textArchDown",
        "textCircle",
        "textButton",
        "textArchUpPour",
        "textArchDownPour",
        "textCirclePour",
        "textButtonPour",
        "textCurveUp",
        "textCurveDown",
        "textCanUp",
        "textCanDown",
        "textWave1",
        "textWave2",
        "textDoubleWave1",
        "textWave4",
        "textInflate",
        "textDeflate",
        "textInflateBottom",
        "textDeflateBottom",
        "textInflateTop",
        "textDeflateTop",
        "textDeflateInflate",
        "textDeflateInflateDeflate",
        "textFadeRight",
        "textFadeLeft",
        "textFadeUp",
        "textFadeDown",
        "textSlantUp",
        "textSlantDown",
        "textCascadeUp",
        "textCascadeDown"});

    /**
     * No contains check guards the lookup, so text outside the list gives indexOf's result for a
     * missing name, cast to a byte.
     */
    public static byte parse(String value) {
        return (byte) values.indexOf(value);
    }

    /**
     * The byte is widened to int for nameOf, and a negative byte stays negative after widening.
     */
    public static String format(byte value) {
        return values.nameOf(value);
    }
}
