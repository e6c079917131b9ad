/*
 * Translates system colour names such as windowText or btnFace to integer indexes and back. It
 * does this through a single EnumValues table of thirty names, kept in the order listed, which
 * both lookups share.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SystemColorNames {
    private static final EnumValues SYSTEM_COLOR_NAMES = new EnumValues(new String[]{
            "scrollBar",
            "background",
            "activeCaption",
            "inactiveCaption",
            "menu",
            "window",
            "windowFrame",
            "menuText",
            "windowText",
            "captionText",
            "activeBorder",
            "inactiveBorder",
            "appWorkspace",
            "highlight",
            "highlightText",
            "btnFace",
            "btnShadow",
            "grayText",
            "btnText",
            "inactiveCaptionText",
            "btnHighlight",
            "3dDkShadow",
            "3dLight",
            "infoText",
            "infoBk",
            "hotLight",
            "gradientActiveCaption",
            "gradientInactiveCaption",
            "menuHighlight",
            "menuBar"});

    public static int indexOf(String name) {
        return SYSTEM_COLOR_NAMES.indexOf(name);
    }

    public static String nameOf(int index) {
        return SYSTEM_COLOR_NAMES.nameOf(index);
    }
}
