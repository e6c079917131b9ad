/*
 * Builds Font objects for named system font roles. Each getter except getDefaultFont passes its
 * role to loadSystemFont. That method turns the role name into a registry value name and reads it
 * with readRegistryFont from the current user's WindowMetrics key on Windows. When this yields
 * nothing usable, the getter falls back to Microsoft Sans Serif at 11.0, tagged with the role
 * name.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.SystemUtils;

public final class SystemFonts {

    private SystemFonts() {
    }

    public static Font getCaptionFont() {
        Font font = loadSystemFont("CaptionFont");
        return font != null ? font : new Font("Microsoft Sans Serif", (float) 11.0, "CaptionFont");
    }

    /**
     * Never reads the registry; always 8.25 points.
     */
    public static Font getDefaultFont() {
        return new Font("Microsoft Sans Serif", (float) 8.25, "DefaultFont");
    }

    public static Font getIconTitleFont() {
        Font font = loadSystemFont("IconTitleFont");
        return font != null ? font : new Font("Microsoft Sans Serif", (float) 11.0, "IconTitleFont");
    }

    public static Font getMenuFont() {
        Font font = loadSystemFont("MenuFont");
        return font != null ? font : new Font("Microsoft Sans Serif", (float) 11.0, "MenuFont");
    }

    public static Font getMessageBoxFont() {
        Font font = loadSystemFont("MessageBoxFont");
        return font != null ? font : new Font("Microsoft Sans Serif", (float) 11.0, "MessageBoxFont");
    }

    public static Font getSmallCaptionFont() {
        Font font = loadSystemFont("SmallCaptionFont");
        return font != null ? font : new Font("Microsoft Sans Serif", (float) 11.0, "SmallCaptionFont");
    }

    public static Font getStatusFont() {
        Font font = loadSystemFont("StatusFont");
        return font != null ? font : new Font("Microsoft Sans Serif", (float) 11.0, "StatusFont");
    }

    private static Font loadSystemFont(String p) {
        // Maps role to value name, e.g. SmallCaptionFont becomes smCaptionFont, IconTitleFont
        // becomes IconFont, MessageBoxFont becomes MessageFont.
        String regPar = p.replace("Small", "sm").replace("Title", "").replace("Box", "");
        RegistryFontConverter regFont = readRegistryFont(regPar);
        // A null or empty name or a non-positive size returns null, so the caller uses its
        // fallback.
        if (regFont != null && regFont.getFontName() != null && !regFont.getFontName().isEmpty() && regFont.getFontSize() > 0) {
            return new Font(regFont.getFontName(), regFont.getFontSize(), p);
        }
        return null;
    }

    private static RegistryFontConverter readRegistryFont(String part) {
        if (SystemUtils.IS_OS_WINDOWS) {
            try {
                RegistryWindowMetricsReader reader = new RegistryWindowMetricsReader("HKCU\\Control Panel\\Desktop\\WindowMetrics", part);
                return new RegistryFontConverter(reader.getReg_Binary());
            } catch (Exception e) {
                return null;
            }
        } else {
            // Off Windows the getters always return their fallback fonts.
            return null;
        }
    }
}
