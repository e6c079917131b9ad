package com.belvovio.comparison.internal.engine.port.lib.swf.writer.records;

import com.belvovio.comparison.internal.engine.port.lib.swf.SwfUtil;
import com.belvovio.comparison.internal.drawing.stroke.Pen;

/**
 * Writes a pen definition to a record.
 */
public class PenRecord extends Artifact {

    /**
     * Initializes a new instance of the PenRecord class with the specified parent border.
     *
     * @param parent The parent border containing this record.
     */
    public PenRecord(Border3 parent) {
        super(parent);
    }

    /**
     * Writes a pen definition to the record.
     *
     * @param pen The pen to be saved in this record.
     */
    final public void writePen(Pen pen) {
        // A fixed leading byte of 1 comes before the width.
        getWriter().writeUInt8(1);
        // The width is converted to units and then cut to 16 bits by the short cast, so very large
        // widths wrap.
        getWriter().writeUInt16(((short) SwfUtil.toUnits(pen.getWidth())));
        // The dash cap goes in the first 2-bit cap field. The start cap goes in the last one.
        getWriter().writeBits(mapCap(pen.getDashCap()), 2, false);
        // The end cap is kept in a variable because its mapped value decides whether the miter
        // limit follows.
        int endCap = mapEndCap(pen.getEndCap());
        getWriter().writeBits(endCap, 2, false);
        // The bit fields add up to 16 bits: 2 + 2 + 1 + 3 + 5 + 1 + 2.
        getWriter().writeBit(true, false);
        getWriter().writeBit(false, false);
        getWriter().writeBit(false, false);
        getWriter().writeBit(false, false);
        getWriter().writeBits(0, 5, false);
        getWriter().writeBit(false, false);
        getWriter().writeBits(mapCap(pen.getStartCap()), 2, false);
        {
            // The miter limit is written only when the mapped end cap is 2, that is, for source
            // values 3 and 0. Readers depend on this field being optional.
            if (endCap == 2) {
                getWriter().writeUInt16(((short) SwfUtil.toUnits(pen.getMiterLimit())));
            }
        }
        // The brush is written after the flag fields and the optional miter limit.
        ColorResolver colorResolver = new ColorResolver(getParent());
        colorResolver.resolve(pen.getBrush());
    }

    /**
     * Maps the cap type.
     *
     * @param capType The cap type to map.
     * @return The mapped cap type as an integer.
     */
    private static int mapCap(int capType) {
        // Values 17 and 1 map to 2, values 2 and 18 map to 0, and anything else maps to 1.
        switch (capType) {
            case 17:
            case 1:
                return 2;

            case 2:
            case 18:
                return 0;
            default:
                return 1;
        }
    }

    /**
     * Maps the end cap type.
     *
     * @param capType The end cap type to map.
     * @return The mapped end cap type as an integer.
     */
    private static int mapEndCap(int capType) {
        // Values 3 and 0 map to 2, value 2 maps to 0, and value 1 or any unknown value maps to 1.
        switch (capType) {
            case 1:
                return 1;

            case 2:
                return 0;

            case 3:
            case 0:
                return 2;

            default:
                return 1;
        }
    }
}
