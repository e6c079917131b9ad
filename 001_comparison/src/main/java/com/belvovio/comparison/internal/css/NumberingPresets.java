/*
 * Builds preset style objects for style numbers 1 to 48, which fall into six groups of eight. The
 * group, (n - 1) / 8, picks the per-group width, indent, level preset and default shading. The
 * position within the group, (n - 1) % 8, picks the value and name arrays, and style 41 overrides
 * both arrays. Each public method checks the range first and throws IllegalArgumentException
 * outside 1..48.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.TypeUtil;

final class NumberingPresets
{
    private static Object[] presetValues;
    private static Object[] presetNames;
    private static int[] defaultIndents;
    private static int[] zeroIndents;
    private static int[] presetWidths;
    private static LevelPreset[] presetLevels;
    private static StylePreset[] presetBorders;
    
    /**
     * For example, style 10 falls in group 1 at position 1, so it gets the pattern-2 values and
     * names and a width of 5.
     */
    static StylePreset getBorderPreset(final int n) {
        checkRange(n);
        final int n2 = (n - 1) / 8;
        final int[] presetValues = getPresetValues(n);
        final StyleReference[] presetNames = getPresetNames(n);
        return new StylePreset(0, presetValues, presetNames, (float)TypeUtil.toDouble(NumberingPresets.presetWidths[n2]));
    }
    
    /**
     * When b is true, the all-zero indents are used; otherwise groups 2, 3 and 5 (styles 17-24,
     * 25-32 and 41-48) get 2 and the rest get 0.
     */
    static TemplateKey getIndentPreset(final int n, final boolean b) {
        checkRange(n);
        final int n2 = (n - 1) / 8;
        final int n3 = b ? NumberingPresets.zeroIndents[n2] : NumberingPresets.defaultIndents[n2];
        return new TemplateKey(n3, getPresetValues(n), getPresetNames(n));
    }
    
    static StylePreset getShadingPreset(final int n, final boolean b) {
        checkRange(n);
        // Outside styles 33-40 the group default applies. Only group 1 (styles 9-16) has one, so
        // every other style returns null.
        StylePreset preset = NumberingPresets.presetBorders[(n - 1) / 8];
        switch (n) {
            case 33: {
                // Only style 33 depends on b: it uses fromPercent(92.5) when b is true and 50
                // percent otherwise.
                preset = (b ? new StylePreset(0, 0, PresetConstants.fromPercent(92.5)) : new StylePreset(0, 0, PresetConstants.fromPercent(50.0)));
                break;
            }
            case 34: {
                preset = new StylePreset(0, PresetConstants.PATTERN_34_VALUES, PresetConstants.PATTERN_34_STYLES);
                break;
            }
            case 35: {
                preset = new StylePreset(0, 4, PresetConstants.fromPercent(50.0));
                break;
            }
            case 36: {
                preset = new StylePreset(0, 5, PresetConstants.fromPercent(50.0));
                break;
            }
            case 37: {
                preset = new StylePreset(0, 6, PresetConstants.fromPercent(50.0));
                break;
            }
            case 38: {
                preset = new StylePreset(0, 7, PresetConstants.fromPercent(50.0));
                break;
            }
            case 39: {
                preset = new StylePreset(0, 8, PresetConstants.fromPercent(50.0));
                break;
            }
            case 40: {
                preset = new StylePreset(0, 9, PresetConstants.fromPercent(50.0));
                break;
            }
        }
        return preset;
    }
    
    static StylePreset getPatternPreset(final int n) {
        checkRange(n);
        return new StylePreset(0, getPresetValues(n), getPresetNames(n));
    }
    
    /**
     * Groups 0 and 4 (styles 1-8 and 33-40) have no level preset, so those styles return null.
     */
    static LevelPreset getLevelPreset(final int n) {
        checkRange(n);
        return NumberingPresets.presetLevels[(n - 1) / 8];
    }
    
    private static void checkRange(final int n) {
        if (n <= 0 || n > 48) {
            throw new IllegalArgumentException("Style value must be in range between 1 and 48 inclusively.");
        }
    }
    
    private static int[] getPresetValues(final int n) {
        // Positions 2 to 7 map to single-value arrays holding 4 to 9. For style 41, which sits at
        // position 0, the pattern-1 values are replaced by its own array.
        int[] array = (int[])NumberingPresets.presetValues[(n - 1) % 8];
        if (n == 41) {
            array = PresetConstants.PATTERN_41_VALUES;
        }
        return array;
    }
    
    private static StyleReference[] getPresetNames(final int n) {
        // Names exist only for positions 0 and 1, so every other position returns null unless the
        // style is 41.
        StyleReference[] array = (StyleReference[])NumberingPresets.presetNames[(n - 1) % 8];
        if (n == 41) {
            array = PresetConstants.PATTERN_41_STYLES;
        }
        return array;
    }
    
    static {
        NumberingPresets.presetValues = new Object[] { PresetConstants.PATTERN_1_VALUES, PresetConstants.PATTERN_2_VALUES, new int[] { 4 }, new int[] { 5 }, new int[] { 6 }, new int[] { 7 }, new int[] { 8 }, new int[] { 9 } };
        NumberingPresets.presetNames = new Object[] { PresetConstants.PATTERN_1_STYLES, PresetConstants.PATTERN_2_STYLES, null, null, null, null, null, null };
        NumberingPresets.defaultIndents = new int[] { 0, 0, 2, 2, 0, 2 };
        NumberingPresets.zeroIndents = new int[] { 0, 0, 0, 0, 0, 0 };
        // One width per group, converted to float in getBorderPreset.
        NumberingPresets.presetWidths = new int[] { 3, 5, 5, 7, 5, 5 };
        NumberingPresets.presetLevels = new LevelPreset[] { null, new LevelPreset(0, 0, null), new LevelPreset(1, 0, null), new LevelPreset(2, 0, null), null, new LevelPreset(2, 0, null) };
        NumberingPresets.presetBorders = new StylePreset[] { null, new StylePreset(0, 1, null), null, null, null, null };
    }
}
