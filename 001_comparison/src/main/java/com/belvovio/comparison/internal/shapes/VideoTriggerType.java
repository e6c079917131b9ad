/*
 * Registers the named integer values of video trigger types with EnumBase: Mixed as -1, and Auto,
 * OnClick, AllSlides and InClickSequence as 0 to 3.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.lang.EnumBase;

/**
 * Video trigger types.
 */
@SuppressWarnings("JavaDoc")
public final class VideoTriggerType extends EnumBase {
    static {
        EnumBase.register(new EnumBase.Definition(VideoTriggerType.class, Integer.class) {
            {
                addValue("Mixed", -1L);
                addValue("Auto", 0L);
                addValue("OnClick", 1L);
                addValue("AllSlides", 2L);
                addValue("InClickSequence", 3L);
            }
        });
    }

    /**
     * A private constructor keeps other classes from creating instances.
     */
    private VideoTriggerType() {}
}
