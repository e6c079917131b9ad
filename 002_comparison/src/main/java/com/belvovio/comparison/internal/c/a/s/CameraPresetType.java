/*
 * Defines the camera presets as named Integer-backed constants: __Conf gives each name a value and
 * the static block registers the set with the throws_ base when the class initializes. Names are
 * added in alphabetical order and numbered consecutively from 0 to 61, so a preset's value is its
 * position in that sorted list.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 *  Defines common camera position parallel to x-axis, y-axis, or z-axis in 3D projection.
 * 
 */
public final class CameraPresetType extends com.belvovio.comparison.internal.c.a.s.ms.System.throws_ {
    private final static class __Conf extends com.belvovio.comparison.internal.c.a.s.ms.System.throws_.new_ {
        public __Conf() {
            super(CameraPresetType.class, Integer.class);
            // NotDefined takes -1 and is added first, ahead of the alphabetical run.
            addConstant("NotDefined", (long)-1);
            // The 20 isometric presets take 0 through 19; IsometricOffAxis1Left through
            // IsometricOffAxis4Right fill 4 to 15.
            addConstant("IsometricBottomDown", (long)0);
            addConstant("IsometricBottomUp", 1L);
            addConstant("IsometricLeftDown", 2L);
            addConstant("IsometricLeftUp", 3L);
            addConstant("IsometricOffAxis1Left", 4L);
            addConstant("IsometricOffAxis1Right", 5L);
            addConstant("IsometricOffAxis1Top", 6L);
            addConstant("IsometricOffAxis2Left", 7L);
            addConstant("IsometricOffAxis2Right", 8L);
            addConstant("IsometricOffAxis2Top", 9L);
            addConstant("IsometricOffAxis3Bottom", 10L);
            addConstant("IsometricOffAxis3Left", 11L);
            addConstant("IsometricOffAxis3Right", 12L);
            addConstant("IsometricOffAxis4Bottom", 13L);
            addConstant("IsometricOffAxis4Left", 14L);
            addConstant("IsometricOffAxis4Right", 15L);
            addConstant("IsometricRightDown", 16L);
            addConstant("IsometricRightUp", 17L);
            addConstant("IsometricTopDown", 18L);
            addConstant("IsometricTopUp", 19L);
            // Nine legacy oblique presets take 20 through 28.
            addConstant("LegacyObliqueBottom", 20L);
            addConstant("LegacyObliqueBottomLeft", 21L);
            addConstant("LegacyObliqueBottomRight", 22L);
            addConstant("LegacyObliqueFront", 23L);
            addConstant("LegacyObliqueLeft", 24L);
            addConstant("LegacyObliqueRight", 25L);
            addConstant("LegacyObliqueTop", 26L);
            addConstant("LegacyObliqueTopLeft", 27L);
            addConstant("LegacyObliqueTopRight", 28L);
            // Nine legacy perspective presets take 29 through 37; for example
            // LegacyPerspectiveFront is 29 + 3 = 32.
            addConstant("LegacyPerspectiveBottom", 29L);
            addConstant("LegacyPerspectiveBottomLeft", 30L);
            addConstant("LegacyPerspectiveBottomRight", 31L);
            addConstant("LegacyPerspectiveFront", 32L);
            addConstant("LegacyPerspectiveLeft", 33L);
            addConstant("LegacyPerspectiveRight", 34L);
            addConstant("LegacyPerspectiveTop", 35L);
            addConstant("LegacyPerspectiveTopLeft", 36L);
            addConstant("LegacyPerspectiveTopRight", 37L);
            // Eight oblique presets take 38 through 45; unlike the legacy group there is no
            // ObliqueFront.
            addConstant("ObliqueBottom", 38L);
            addConstant("ObliqueBottomLeft", 39L);
            addConstant("ObliqueBottomRight", 40L);
            addConstant("ObliqueLeft", 41L);
            addConstant("ObliqueRight", 42L);
            addConstant("ObliqueTop", 43L);
            addConstant("ObliqueTopLeft", 44L);
            addConstant("ObliqueTopRight", 45L);
            // OrthographicFront is the only orthographic preset, at 46.
            addConstant("OrthographicFront", 46L);
            // The 15 perspective presets take 47 through 61, the highest value in the set.
            addConstant("PerspectiveAbove", 47L);
            addConstant("PerspectiveAboveLeftFacing", 48L);
            addConstant("PerspectiveAboveRightFacing", 49L);
            addConstant("PerspectiveBelow", 50L);
            addConstant("PerspectiveContrastingLeftFacing", 51L);
            addConstant("PerspectiveContrastingRightFacing", 52L);
            addConstant("PerspectiveFront", 53L);
            addConstant("PerspectiveHeroicExtremeLeftFacing", 54L);
            addConstant("PerspectiveHeroicExtremeRightFacing", 55L);
            addConstant("PerspectiveHeroicLeftFacing", 56L);
            addConstant("PerspectiveHeroicRightFacing", 57L);
            addConstant("PerspectiveLeft", 58L);
            addConstant("PerspectiveRelaxed", 59L);
            addConstant("PerspectiveRelaxedModerately", 60L);
            addConstant("PerspectiveRight", 61L);
        }
    }
    static { com.belvovio.comparison.internal.c.a.s.ms.System.throws_.register(new __Conf()); }

    /**
     * No instance can be created; the presets exist only as values registered through __Conf.
     */
    private CameraPresetType() { }
}
