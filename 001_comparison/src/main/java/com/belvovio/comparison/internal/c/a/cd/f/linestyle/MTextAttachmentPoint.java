/*
 * Maps text attachment-point names to integer codes by registering a nested EnumDefinition with
 * EnumBase in a static initializer. The class itself is never instantiated.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * The attachment-style codes
 */
public final class MTextAttachmentPoint extends EnumBase {
    static {
        register(new Values());
    }
    private MTextAttachmentPoint() {
    }

    private static final class Values extends EnumDefinition {
        Values() {
            // Ties the definition to this class and declares Integer as the value type of its
            // codes.
            super(MTextAttachmentPoint.class, Integer.class);
            // Codes do not follow declaration order: the Top, Middle and Baseline rows use 0 to
            // 14, the Descender and Cap rows use 15 to 24, and Invalid is 127. Values must
            // therefore be matched by code, not by position.
            addConstant("LeftTop", 0L);
            addConstant("LeftMiddle", 1L);
            addConstant("LeftBaseline", 2L);
            addConstant("LeftDescender", 16L);
            addConstant("CenterTop", 6L);
            addConstant("CenterMiddle", 7L);
            addConstant("CenterBaseline", 8L);
            addConstant("CenterDescender", 20L);
            addConstant("RightTop", 12L);
            addConstant("RightMiddle", 13L);
            addConstant("RightBaseline", 14L);
            addConstant("RightDescender", 24L);
            addConstant("LeftMarginTop", 3L);
            addConstant("LeftMarginMiddle", 4L);
            addConstant("LeftMarginBaseline", 5L);
            addConstant("LeftMarginDescender", 18L);
            addConstant("RightMarginTop", 9L);
            addConstant("RightMarginMiddle", 10L);
            addConstant("RightMarginBaseline", 11L);
            addConstant("RightMarginDescender", 22L);
            addConstant("LeftCap", 15L);
            addConstant("LeftMarginCap", 17L);
            addConstant("CenterCap", 19L);
            addConstant("RightCap", 23L);
            addConstant("RightMarginCap", 21L);
            addConstant("Invalid", 127L);
        }
    }

}
