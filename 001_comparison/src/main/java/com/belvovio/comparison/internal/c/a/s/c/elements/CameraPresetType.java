/*
 * Maps camera preset names to integer codes and back through one shared EnumValues table. Parsing
 * and formatting both go through that table, so a name and its code stay paired only while the
 * list is left as it is. Unlike the check-state, text-alignment and visibility helpers, parsing
 * here does no membership check before the lookup.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class CameraPresetType {
    /**
     * The names are passed in this exact order and with no leading argument, unlike the other
     * tables. Any reordering or insertion changes the table that both methods read.
     */
    private static final EnumValues CAMERA_PRESET_NAMES = new EnumValues(new String[]{
        "isometricBottomDown", "isometricBottomUp", "isometricLeftDown",
        "isometricLeftUp", "isometricOffAxis1Left", "isometricOffAxis1Right",
        "isometricOffAxis1Top", "isometricOffAxis2Left", "isometricOffAxis2Right",
        "isometricOffAxis2Top", "isometricOffAxis3Bottom", "isometricOffAxis3Left",
        "isometricOffAxis3Right", "isometricOffAxis4Bottom", "isometricOffAxis4Left",
        "isometricOffAxis4Right", "isometricRightDown", "isometricRightUp",
        "isometricTopDown", "isometricTopUp", "legacyObliqueBottom",
        "legacyObliqueBottomLeft", "legacyObliqueBottomRight", "legacyObliqueFront",
        "legacyObliqueLeft", "legacyObliqueRight", "legacyObliqueTop",
        "legacyObliqueTopLeft", "legacyObliqueTopRight", "legacyPerspectiveBottom",
        "legacyPerspectiveBottomLeft", "legacyPerspectiveBottomRight",
        "legacyPerspectiveFront", "legacyPerspectiveLeft", "legacyPerspectiveRight",
        "legacyPerspectiveTop", "legacyPerspectiveTopLeft", "legacyPerspectiveTopRight",
        "obliqueBottom", "obliqueBottomLeft", "obliqueBottomRight", "obliqueLeft",
        "obliqueRight", "obliqueTop", "obliqueTopLeft", "obliqueTopRight",
        "orthographicFront", "perspectiveAbove", "perspectiveAboveLeftFacing",
        "perspectiveAboveRightFacing", "perspectiveBelow", "perspectiveContrastingLeftFacing",
        "perspectiveContrastingRightFacing", "perspectiveFront", "perspectiveHeroicExtremeLeftFacing",
        "perspectiveHeroicExtremeRightFacing", "perspectiveHeroicLeftFacing",
        "perspectiveHeroicRightFacing", "perspectiveLeft", "perspectiveRelaxed",
        "perspectiveRelaxedModerately", "perspectiveRight"
    });

    /**
     * Hands the name straight to EnumValues.parse with no fallback. What an unrecognised or null
     * name produces is left entirely to that call.
     */
    public static int parseCameraPreset(String value) {
        return CAMERA_PRESET_NAMES.parse(value);
    }

    /**
     * Formats a code by looking it up in the same table that parse uses.
     */
    public static String formatCameraPreset(int value) {
        return CAMERA_PRESET_NAMES.format(value);
    }
}
