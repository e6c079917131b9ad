/*
 * Turns a preset code and a base color into a display color. The result is an empty or default
 * color, the base itself, the base with its luminance shifted by ±0.3 or ±0.5, or black or white
 * chosen by brightness.
 */
package com.belvovio.comparison.internal.sheet.layout;

final class ImageToneFilters {
    public static ArgbColor presetFor(int i, ArgbColor argbColor) {
        // Codes 7 and 8 first resolve to a shift code by brightness: code 7 at brightness 0.6
        // becomes 3, a shift of -0.3.
        if (i == 7 || i == 8) {
            i = chooseLevel(argbColor, i);
        }
        float f = 0.0f;
        switch (i) {
            case 0:
                return ArgbColor.empty();
            case 1:
                return PresetColors.DEFAULT;
            case 2:
                return argbColor;
            case 3:
                f = -0.3f;
                break;
            case 4:
                f = -0.5f;
                break;
            case 5:
                f = 0.3f;
                break;
            case 6:
                f = 0.5f;
                break;
            case 9:
                return pickContrastColor(argbColor);
            // Unlisted codes leave f at 0, so shiftLuminance receives a zero shift.
            default:
                break;
        }
        return ColorAdjuster.shiftLuminance(argbColor, f);
    }

    // Bright colors are darkened, dark colors are lightened.
    private static int chooseLevel(ArgbColor argbColor, int i) {
        if (argbColor.getBrightness() > 0.4f) {
            if (i == 7) {
                return 3;
            }
            return 4;
        } else if (i == 7) {
            return 5;
        } else {
            return 6;
        }
    }

    private static ArgbColor pickContrastColor(ArgbColor argbColor) {
        if (argbColor.getBrightness() > 0.4f) {
            return ArgbColor.black();
        }
        return ArgbColor.white();
    }
}
