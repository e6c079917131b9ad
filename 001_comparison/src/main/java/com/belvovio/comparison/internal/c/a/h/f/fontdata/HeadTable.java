/*
 * Allocates a 54-byte FontBuffer for each instance, and in a nested FieldMap subclass registers
 * named fields at fixed byte offsets from 0 to 52. The last offset, 52, leaves two bytes before
 * the end of the 54-byte span.
 */
package com.belvovio.comparison.internal.c.a.h.f.fontdata;

import com.belvovio.comparison.internal.core.engine.render.base.system.lang.FieldMap;
import com.belvovio.comparison.internal.core.engine.render.base.glyphs.FontBuffer;

public class HeadTable {
    private static int headLength = 54;

    /**
     * headLength is static, so every instance's buffer gets the same 54-byte size.
     */
    private FontBuffer headData = FontBuffer.allocate(headLength);

    private static final class HeadTableFields extends FieldMap {
        // Registers the byte offset of each field in the head table
        static {
            // The registration sits in a static block, so it runs once, when HeadTableFields
            // itself is first initialized, not when HeadTable is.
            FieldMap.register(new Entry(HeadTableFields.class, Integer.class) {
                {
                    // The gap between consecutive offsets is each field's span: created at 20 and
                    // modified at 28 span eight bytes each, while xMin through glyphDataFormat
                    // step by two.
                    addField("tableVersion", 0L);
                    addField("fontRevision", 4L);
                    addField("checkSumAdjustment", 8L);
                    addField("magicNumber", 12L);
                    addField("flags", 16L);
                    addField("unitsPerEm", 18L);
                    addField("created", 20L);
                    addField("modified", 28L);
                    addField("xMin", 36L);
                    addField("yMin", 38L);
                    addField("xMax", 40L);
                    addField("yMax", 42L);
                    addField("macStyle", 44L);
                    addField("lowestRecPPEM", 46L);
                    addField("fontDirectionHint", 48L);
                    addField("indexToLocFormat", 50L);
                    addField("glyphDataFormat", 52L);
                }
            });
        }
    }
}
