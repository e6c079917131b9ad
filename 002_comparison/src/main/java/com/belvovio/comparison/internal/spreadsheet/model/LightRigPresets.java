/*
 * Maps light rig preset names to numbers and back through one shared lookup over a fixed name
 * list, so the numbers depend on this array's contents and order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class LightRigPresets {
    /**
     * Holds 27 names in alphabetical order. Inserting or reordering entries changes the numbers
     * both methods produce.
     */
    private static final EnumLookup presetNames = new EnumLookup(new String[]{"balanced", "brightRoom", "chilly", "contrasting", "flat",
            "flood", "freezing", "glow", "harsh", "legacyFlat1", "legacyFlat2", "legacyFlat3", "legacyFlat4",
            "legacyHarsh1", "legacyHarsh2", "legacyHarsh3", "legacyHarsh4", "legacyNormal1", "legacyNormal2", "legacyNormal3",
            "legacyNormal4", "morning", "soft", "sunrise", "sunset", "threePt", "twoPt"});

    public static int getPresetIndex(String name) {
        return presetNames.indexOf(name);
    }

    public static String getPresetName(int index) {
        return presetNames.nameOf(index);
    }

}
