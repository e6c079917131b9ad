/*
 * Translates the scene type names "object", "parallel" and "sphere" into integer codes and back
 * through EnumValues; parse gives 0 for any unlisted name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SceneType2 {
    private static final EnumValues SCENE_TYPES =
            new EnumValues(1, new String[]{"object", "parallel", "sphere"});

    public static int parse(String value) {
        return SCENE_TYPES.contains(value) ? SCENE_TYPES.indexOf(value) : 0;
    }

    public static String toName(int value) {
        return SCENE_TYPES.nameOf(value);
    }
}
