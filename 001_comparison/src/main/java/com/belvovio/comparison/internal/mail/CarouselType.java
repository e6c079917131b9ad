/*
 * Defines two integer codes, Carousel as 0 and Slides as 1, and registers them with names in
 * EnumBase when the class initializes.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class CarouselType extends EnumBase {
    /**
    Carousel.
    */
    public static final int Carousel = 0;

    /**
    Individual slides.
    */
    public static final int Slides = 1;

    static {
        // Unlike the other enums here, this one registers through FlagsEnumInfo rather than
        // StandardEnumInfo.
        EnumBase.register(new FlagsEnumInfo(CarouselType.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), Carousel);
                addValue(StringDecoder.decode(new byte[]{}), Slides);
            }
        });
    }

    private CarouselType() {
    }
}
