/*
 * Maps animation preset class names to integer codes and back, using one shared EnumValues table
 * for both directions.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Represents an animation preset class.
 */

public class AnimationPresetClass {
    private static final EnumValues presetNames = new EnumValues(1,
            "custom", "entrance", "exit", "emphasis", "motion-path", "ole-action", "media-call");

    public static int indexOfPreset(String value) {
        // The contains check runs first, so a name that is not in the table yields 0 rather than
        // whatever indexOf returns for a miss.
        return presetNames.contains(value) ? presetNames.indexOf(value) : 0;
    }

    public static String presetName(int value) {
        return presetNames.nameAt(value);
    }

}
