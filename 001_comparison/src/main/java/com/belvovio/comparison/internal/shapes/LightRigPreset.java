/*
 * Registers 28 lighting rig presets with EnumBase under Integer: NotDefined is -1, and the named
 * rigs run alphabetically from Balanced at 0 to TwoPt at 26.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class LightRigPreset extends EnumBase {
    private LightRigPreset() {
    }

    static {
        EnumBase.register(new Descriptor(LightRigPreset.class, Integer.class) {
            {
                addMember("NotDefined", -1L);
                addMember("Balanced", 0L);
                addMember("BrightRoom", 1L);
                addMember("Chilly", 2L);
                addMember("Contrasting", 3L);
                addMember("Flat", 4L);
                addMember("Flood", 5L);
                addMember("Freezing", 6L);
                addMember("Glow", 7L);
                addMember("Harsh", 8L);
                // The twelve Legacy members take 9 to 20 in blocks of four: Flat 9 to 12, Harsh 13
                // to 16, Normal 17 to 20.
                addMember("LegacyFlat1", 9L);
                addMember("LegacyFlat2", 10L);
                addMember("LegacyFlat3", 11L);
                addMember("LegacyFlat4", 12L);
                addMember("LegacyHarsh1", 13L);
                addMember("LegacyHarsh2", 14L);
                addMember("LegacyHarsh3", 15L);
                addMember("LegacyHarsh4", 16L);
                addMember("LegacyNormal1", 17L);
                addMember("LegacyNormal2", 18L);
                addMember("LegacyNormal3", 19L);
                addMember("LegacyNormal4", 20L);
                // Every value is passed explicitly, so the numbers do not depend on the order of
                // these lines.
                addMember("Morning", 21L);
                addMember("Soft", 22L);
                addMember("Sunrise", 23L);
                addMember("Sunset", 24L);
                addMember("ThreePt", 25L);
                addMember("TwoPt", 26L);
            }
        });
    }
}
