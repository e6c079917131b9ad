/*
 * Registers the slide layout type names with byte-typed values in ConstantEnumBase; the class has
 * no instances and serves as the registration key. Values run from Custom at -1 through
 * PictureAndCaption at 34, all within byte range. SlideCollection calls EnumUtil.getName with this
 * class to turn a layout type into a name for an error message.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class SlideLayoutType extends ConstantEnumBase {
    /**
     * Private so that the type is only ever used as a key, never instantiated.
     */
    private SlideLayoutType() {
    }

    static {
        // Runs once when the class is initialized; the anonymous descriptor subclass adds every
        // constant in its instance initializer.
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(SlideLayoutType.class, Byte.class) {
            {
                // Custom is the only negative value; SlideCollection compares layout types with
                // ==, so each number must stay unique.
                addConstant("Custom", -1L);
                addConstant("Title", 0L);
                addConstant("Text", 1L);
                addConstant("TwoColumnText", 2L);
                addConstant("Table", 3L);
                addConstant("TextAndChart", 4L);
                addConstant("ChartAndText", 5L);
                addConstant("Diagram", 6L);
                addConstant("Chart", 7L);
                addConstant("TextAndClipArt", 8L);
                addConstant("ClipArtAndText", 9L);
                addConstant("TitleOnly", 10L);
                addConstant("Blank", 11L);
                addConstant("TextAndObject", 12L);
                addConstant("ObjectAndText", 13L);
                addConstant("Object", 14L);
                addConstant("TitleAndObject", 15L);
                addConstant("TextAndMedia", 16L);
                addConstant("MediaAndText", 17L);
                addConstant("ObjectOverText", 18L);
                addConstant("TextOverObject", 19L);
                addConstant("TextAndTwoObjects", 20L);
                addConstant("TwoObjectsAndText", 21L);
                addConstant("TwoObjectsOverText", 22L);
                addConstant("FourObjects", 23L);
                addConstant("VerticalText", 24L);
                addConstant("ClipArtAndVerticalText", 25L);
                addConstant("VerticalTitleAndText", 26L);
                addConstant("VerticalTitleAndTextOverChart", 27L);
                addConstant("TwoObjects", 28L);
                addConstant("ObjectAndTwoObject", 29L);
                addConstant("TwoObjectsAndObject", 30L);
                addConstant("SectionHeader", 31L);
                addConstant("TwoTextAndTwoObjects", 32L);
                addConstant("TitleObjectAndCaption", 33L);
                addConstant("PictureAndCaption", 34L);
            }
        });
    }
}
