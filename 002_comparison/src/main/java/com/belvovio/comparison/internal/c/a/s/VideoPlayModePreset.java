/*
 * Registers four named integer constants for video play modes with the enum base in a static
 * block; the private constructor means no instances can be created.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Constants for the video animation playback settings.
 */
public final class VideoPlayModePreset extends ConstantEnumBase {

    private VideoPlayModePreset() {}

    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(VideoPlayModePreset.class, java.lang.Integer.class) {
            {
                addConstant("Mixed", -1L);
                addConstant("Auto", 0L);
                addConstant("OnClick", 1L);
                addConstant("AllSlides", 2L);
            }
        });
    }

}
