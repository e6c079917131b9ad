/*
 * Registers the effect type names with consecutive values from Appear at 0 to OLEObjectOpen at
 * 154, 155 constants in all, when the class is initialized. A descriptor subclass pairs EffectType
 * with Integer as the value type and adds each name through addConstant in its instance
 * initializer, so the full list exists before register receives it. The final class with a private
 * constructor holds no state and is never instantiated; other code refers to the registered names
 * and their numbers.
 */
package com.belvovio.comparison.internal.c.a.s;

public final class EffectType extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase {
    static {
        // The double-brace form creates an anonymous ConstantEnumDescriptor subclass; its
        // initializer block runs the addConstant calls during construction, before the instance is
        // passed to register.
        com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(EffectType.class, Integer.class) {{
            // Each value is written out as a long literal rather than derived from position, so
            // the next unused number after this list is 155 and a new constant must be given it
            // explicitly.
            addConstant("Appear", 0L);
            // CurveUpDown sits at 1, ahead of Ascend at 2, so the numbering follows this
            // declaration order, not alphabetical order.
            addConstant("CurveUpDown", 1L);
            addConstant("Ascend", 2L);
            addConstant("Blast", 3L);
            addConstant("Blinds", 4L);
            addConstant("Blink", 5L);
            addConstant("BoldFlash", 6L);
            addConstant("BoldReveal", 7L);
            addConstant("Boomerang", 8L);
            addConstant("Bounce", 9L);
            addConstant("Box", 10L);
            addConstant("BrushOnColor", 11L);
            addConstant("BrushOnUnderline", 12L);
            addConstant("CenterRevolve", 13L);
            // The six Change entries, ChangeFillColor through ChangeLineColor, hold the contiguous
            // values 14 to 19.
            addConstant("ChangeFillColor", 14L);
            addConstant("ChangeFont", 15L);
            addConstant("ChangeFontColor", 16L);
            addConstant("ChangeFontSize", 17L);
            addConstant("ChangeFontStyle", 18L);
            addConstant("ChangeLineColor", 19L);
            addConstant("Checkerboard", 20L);
            addConstant("Circle", 21L);
            addConstant("ColorBlend", 22L);
            addConstant("ColorTypewriter", 23L);
            addConstant("ColorWave", 24L);
            addConstant("ComplementaryColor", 25L);
            addConstant("ComplementaryColor2", 26L);
            addConstant("Compress", 27L);
            addConstant("ContrastingColor", 28L);
            addConstant("Crawl", 29L);
            addConstant("Credits", 30L);
            // Custom takes 31, between Credits at 30 and Darken at 32, with no special value of
            // its own.
            addConstant("Custom", 31L);
            addConstant("Darken", 32L);
            addConstant("Desaturate", 33L);
            addConstant("Descend", 34L);
            addConstant("Diamond", 35L);
            addConstant("Dissolve", 36L);
            addConstant("EaseInOut", 37L);
            addConstant("Expand", 38L);
            addConstant("Fade", 39L);
            addConstant("FadedSwivel", 40L);
            addConstant("FadedZoom", 41L);
            addConstant("FlashBulb", 42L);
            addConstant("FlashOnce", 43L);
            addConstant("Flicker", 44L);
            addConstant("Flip", 45L);
            addConstant("Float", 46L);
            addConstant("Fly", 47L);
            addConstant("Fold", 48L);
            addConstant("Glide", 49L);
            addConstant("GrowAndTurn", 50L);
            addConstant("GrowShrink", 51L);
            addConstant("GrowWithColor", 52L);
            addConstant("Lighten", 53L);
            addConstant("LightSpeed", 54L);
            // MediaPause, MediaPlay and MediaStop take 55, 56 and 57, just before the path
            // entries.
            addConstant("MediaPause", 55L);
            addConstant("MediaPlay", 56L);
            addConstant("MediaStop", 57L);
            // The Path entries form one unbroken run from Path4PointStar at 58 to PathZigzag at
            // 122, which is 122 minus 58 plus 1, or 65 constants; any value between those bounds
            // is one of them.
            addConstant("Path4PointStar", 58L);
            addConstant("Path5PointStar", 59L);
            addConstant("Path6PointStar", 60L);
            addConstant("Path8PointStar", 61L);
            addConstant("PathArcDown", 62L);
            addConstant("PathArcLeft", 63L);
            addConstant("PathArcRight", 64L);
            addConstant("PathArcUp", 65L);
            addConstant("PathBean", 66L);
            addConstant("PathBounceLeft", 67L);
            addConstant("PathBounceRight", 68L);
            addConstant("PathBuzzsaw", 69L);
            addConstant("PathCircle", 70L);
            addConstant("PathCrescentMoon", 71L);
            addConstant("PathCurvedSquare", 72L);
            addConstant("PathCurvedX", 73L);
            addConstant("PathCurvyLeft", 74L);
            addConstant("PathCurvyRight", 75L);
            addConstant("PathCurvyStar", 76L);
            addConstant("PathDecayingWave", 77L);
            addConstant("PathDiagonalDownRight", 78L);
            addConstant("PathDiagonalUpRight", 79L);
            addConstant("PathDiamond", 80L);
            addConstant("PathDown", 81L);
            addConstant("PathEqualTriangle", 82L);
            addConstant("PathFigure8Four", 83L);
            addConstant("PathFootball", 84L);
            addConstant("PathFunnel", 85L);
            addConstant("PathHeart", 86L);
            addConstant("PathHeartbeat", 87L);
            addConstant("PathHexagon", 88L);
            addConstant("PathHorizontalFigure8", 89L);
            addConstant("PathInvertedSquare", 90L);
            addConstant("PathInvertedTriangle", 91L);
            addConstant("PathLeft", 92L);
            addConstant("PathLoopdeLoop", 93L);
            addConstant("PathNeutron", 94L);
            addConstant("PathOctagon", 95L);
            addConstant("PathParallelogram", 96L);
            addConstant("PathPeanut", 97L);
            addConstant("PathPentagon", 98L);
            addConstant("PathPlus", 99L);
            addConstant("PathPointyStar", 100L);
            addConstant("PathRight", 101L);
            addConstant("PathRightTriangle", 102L);
            addConstant("PathSCurve1", 103L);
            addConstant("PathSCurve2", 104L);
            addConstant("PathSineWave", 105L);
            addConstant("PathSpiralLeft", 106L);
            addConstant("PathSpiralRight", 107L);
            addConstant("PathSpring", 108L);
            addConstant("PathSquare", 109L);
            addConstant("PathStairsDown", 110L);
            addConstant("PathSwoosh", 111L);
            addConstant("PathTeardrop", 112L);
            addConstant("PathTrapezoid", 113L);
            addConstant("PathTurnDown", 114L);
            addConstant("PathTurnRight", 115L);
            addConstant("PathTurnUp", 116L);
            addConstant("PathTurnUpRight", 117L);
            addConstant("PathUp", 118L);
            addConstant("PathUser", 119L);
            addConstant("PathVerticalFigure8", 120L);
            addConstant("PathWave", 121L);
            addConstant("PathZigzag", 122L);
            // After the path run, numbering continues at 123 with Peek and goes on through the
            // remaining names.
            addConstant("Peek", 123L);
            addConstant("Pinwheel", 124L);
            addConstant("Plus", 125L);
            addConstant("RandomBars", 126L);
            // RandomEffects at 127 follows RandomBars at 126; like every other entry it is only a
            // name and a number here, with no behavior attached in this class.
            addConstant("RandomEffects", 127L);
            addConstant("RiseUp", 128L);
            addConstant("Shimmer", 129L);
            addConstant("Sling", 130L);
            addConstant("Spin", 131L);
            addConstant("Spinner", 132L);
            addConstant("Spiral", 133L);
            addConstant("Split", 134L);
            addConstant("Stretch", 135L);
            addConstant("Strips", 136L);
            addConstant("StyleEmphasis", 137L);
            addConstant("Swish", 138L);
            addConstant("Swivel", 139L);
            addConstant("Teeter", 140L);
            addConstant("Thread", 141L);
            addConstant("Transparency", 142L);
            addConstant("Unfold", 143L);
            addConstant("VerticalGrow", 144L);
            addConstant("Wave", 145L);
            addConstant("Wedge", 146L);
            addConstant("Wheel", 147L);
            addConstant("Whip", 148L);
            addConstant("Wipe", 149L);
            // Magnify at 150 is listed after Wipe at 149 and before Zoom at 151, outside
            // alphabetical order, and its value comes from that position.
            addConstant("Magnify", 150L);
            addConstant("Zoom", 151L);
            // The three OLEObject entries close the list with 152, 153 and 154, after Zoom, so 154
            // is the largest registered value and Appear at 0 is the smallest.
            addConstant("OLEObjectShow", 152L);
            addConstant("OLEObjectEdit", 153L);
            addConstant("OLEObjectOpen", 154L);
        }});
    }

    // private constructor
    private EffectType() {
    }
}
