/*
 * Converts light-rig preset names to integer codes and back through a shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class LightRigPreset {
    /**
     * Unlike the other name tables in this package, this one is built without the leading numeric
     * argument.
     */
    private static final EnumValues presetNames = new EnumValues(new String[]{"balanced", "brightRoom", "chilly", "contrasting", "flat", "flood", "freezing", "glow", "harsh", "legacyFlat1", "legacyFlat2", "legacyFlat3", "legacyFlat4", "legacyHarsh1", "legacyHarsh2", "legacyHarsh3", "legacyHarsh4", "legacyNormal1", "legacyNormal2", "legacyNormal3", "legacyNormal4", "morning", "soft", "sunrise", "sunset", "threePt", "twoPt"});

    public LightRigPreset() {
    }

    public static int indexOf(String key) {
        // No membership check comes before the lookup, so an unknown name gets whatever
        // EnumValues.indexOf returns for it.
        return presetNames.indexOf(key);
    }

    public static String nameOf(int index) {
        return presetNames.nameOf(index);
    }
}
