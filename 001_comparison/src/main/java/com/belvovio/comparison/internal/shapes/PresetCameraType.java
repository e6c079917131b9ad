/*
 * Registers an integer-backed enumeration of camera presets with EnumBase: NotDefined as -1 plus
 * 62 named presets numbered 0 to 61 without gaps. The private constructor blocks instances, so the
 * values exist only as registered name and number pairs. The -1 code is the same value
 * Camera2.getPresetType returns when no camera data exists.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class PresetCameraType extends EnumBase
{
    private PresetCameraType()
    {
    }

    static
    {
        EnumBase.register(new EnumBase.Descriptor(PresetCameraType.class, Integer.class)
        {
            {
                // -1 marks the absence of a preset and stands apart from the run of real presets
                // that starts at 0.
                addValue("NotDefined", -1L);
                // Presets are numbered in alphabetical order of their names, so each group
                // continues where the previous one ends; changing a number changes which name any
                // stored int maps to. Isometric presets take 0 to 19.
                addValue("IsometricBottomDown", 0L);
                addValue("IsometricBottomUp", 1L);
                addValue("IsometricLeftDown", 2L);
                addValue("IsometricLeftUp", 3L);
                addValue("IsometricOffAxis1Left", 4L);
                addValue("IsometricOffAxis1Right", 5L);
                addValue("IsometricOffAxis1Top", 6L);
                addValue("IsometricOffAxis2Left", 7L);
                addValue("IsometricOffAxis2Right", 8L);
                addValue("IsometricOffAxis2Top", 9L);
                addValue("IsometricOffAxis3Bottom", 10L);
                addValue("IsometricOffAxis3Left", 11L);
                addValue("IsometricOffAxis3Right", 12L);
                addValue("IsometricOffAxis4Bottom", 13L);
                addValue("IsometricOffAxis4Left", 14L);
                addValue("IsometricOffAxis4Right", 15L);
                addValue("IsometricRightDown", 16L);
                addValue("IsometricRightUp", 17L);
                addValue("IsometricTopDown", 18L);
                addValue("IsometricTopUp", 19L);
                // Legacy oblique presets take 20 to 28.
                addValue("LegacyObliqueBottom", 20L);
                addValue("LegacyObliqueBottomLeft", 21L);
                addValue("LegacyObliqueBottomRight", 22L);
                addValue("LegacyObliqueFront", 23L);
                addValue("LegacyObliqueLeft", 24L);
                addValue("LegacyObliqueRight", 25L);
                addValue("LegacyObliqueTop", 26L);
                addValue("LegacyObliqueTopLeft", 27L);
                addValue("LegacyObliqueTopRight", 28L);
                // Legacy perspective presets take 29 to 37.
                addValue("LegacyPerspectiveBottom", 29L);
                addValue("LegacyPerspectiveBottomLeft", 30L);
                addValue("LegacyPerspectiveBottomRight", 31L);
                addValue("LegacyPerspectiveFront", 32L);
                addValue("LegacyPerspectiveLeft", 33L);
                addValue("LegacyPerspectiveRight", 34L);
                addValue("LegacyPerspectiveTop", 35L);
                addValue("LegacyPerspectiveTopLeft", 36L);
                addValue("LegacyPerspectiveTopRight", 37L);
                // Oblique presets take 38 to 45.
                addValue("ObliqueBottom", 38L);
                addValue("ObliqueBottomLeft", 39L);
                addValue("ObliqueBottomRight", 40L);
                addValue("ObliqueLeft", 41L);
                addValue("ObliqueRight", 42L);
                addValue("ObliqueTop", 43L);
                addValue("ObliqueTopLeft", 44L);
                addValue("ObliqueTopRight", 45L);
                // The only orthographic preset, 46, sits between the oblique and perspective
                // groups.
                addValue("OrthographicFront", 46L);
                // Perspective presets take 47 to 61; 61 is the highest value registered.
                addValue("PerspectiveAbove", 47L);
                addValue("PerspectiveAboveLeftFacing", 48L);
                addValue("PerspectiveAboveRightFacing", 49L);
                addValue("PerspectiveBelow", 50L);
                addValue("PerspectiveContrastingLeftFacing", 51L);
                addValue("PerspectiveContrastingRightFacing", 52L);
                addValue("PerspectiveFront", 53L);
                addValue("PerspectiveHeroicExtremeLeftFacing", 54L);
                addValue("PerspectiveHeroicExtremeRightFacing", 55L);
                addValue("PerspectiveHeroicLeftFacing", 56L);
                addValue("PerspectiveHeroicRightFacing", 57L);
                addValue("PerspectiveLeft", 58L);
                addValue("PerspectiveRelaxed", 59L);
                addValue("PerspectiveRelaxedModerately", 60L);
                addValue("PerspectiveRight", 61L);
            }
        });
    }
}
