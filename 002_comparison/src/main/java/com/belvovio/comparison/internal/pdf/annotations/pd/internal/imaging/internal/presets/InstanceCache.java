/*
 * Hands out one shared PresetInstance per numbered getter, building it on the first call from a
 * value that PresetSource supplies and keeping it in a private static field, so later calls return
 * that same object. All 141 getters follow one pattern: test the field for null, construct from
 * PresetSource.getPresetN().getValue(), clear the modifiable flag, then return the field. Getter n
 * reads preset n + 17 for most n, with a few departures noted at those getters. Together the
 * getters use each preset from 17 to 157 exactly once. No getter depends on another, so they can
 * be called in any order.
 */
package com.belvovio.comparison.internal.pdf.annotations.pd.internal.imaging.internal.presets;

/**
 * Lazily created shared instances; each one is built from its preset once and then marked as not modifiable.
 */
public final class InstanceCache {
    /**
     * One slot per getter, numbered to match it: instanceN is written only inside getInstanceN.
     * Each slot starts null, which signals that nothing has been built yet. No shown code sets a
     * slot back to null, so once a slot is filled it keeps the same object for the life of the
     * class.
     */
    private static PresetInstance instance1;
    private static PresetInstance instance2;
    private static PresetInstance instance3;
    private static PresetInstance instance4;
    private static PresetInstance instance5;
    private static PresetInstance instance6;
    private static PresetInstance instance7;
    private static PresetInstance instance8;
    private static PresetInstance instance9;
    private static PresetInstance instance10;
    private static PresetInstance instance11;
    private static PresetInstance instance12;
    private static PresetInstance instance13;
    private static PresetInstance instance14;
    private static PresetInstance instance15;
    private static PresetInstance instance16;
    private static PresetInstance instance17;
    private static PresetInstance instance18;
    private static PresetInstance instance19;
    private static PresetInstance instance20;
    private static PresetInstance instance21;
    private static PresetInstance instance22;
    private static PresetInstance instance23;
    private static PresetInstance instance24;
    private static PresetInstance instance25;
    private static PresetInstance instance26;
    private static PresetInstance instance27;
    private static PresetInstance instance28;
    private static PresetInstance instance29;
    private static PresetInstance instance30;
    private static PresetInstance instance31;
    private static PresetInstance instance32;
    private static PresetInstance instance33;
    private static PresetInstance instance34;
    private static PresetInstance instance35;
    private static PresetInstance instance36;
    private static PresetInstance instance37;
    private static PresetInstance instance38;
    private static PresetInstance instance39;
    private static PresetInstance instance40;
    private static PresetInstance instance41;
    private static PresetInstance instance42;
    private static PresetInstance instance43;
    private static PresetInstance instance44;
    private static PresetInstance instance45;
    private static PresetInstance instance46;
    private static PresetInstance instance47;
    private static PresetInstance instance48;
    private static PresetInstance instance49;
    private static PresetInstance instance50;
    private static PresetInstance instance51;
    private static PresetInstance instance52;
    private static PresetInstance instance53;
    private static PresetInstance instance54;
    private static PresetInstance instance55;
    private static PresetInstance instance56;
    private static PresetInstance instance57;
    private static PresetInstance instance58;
    private static PresetInstance instance59;
    private static PresetInstance instance60;
    private static PresetInstance instance61;
    private static PresetInstance instance62;
    private static PresetInstance instance63;
    private static PresetInstance instance64;
    private static PresetInstance instance65;
    private static PresetInstance instance66;
    private static PresetInstance instance67;
    private static PresetInstance instance68;
    private static PresetInstance instance69;
    private static PresetInstance instance70;
    private static PresetInstance instance71;
    private static PresetInstance instance72;
    private static PresetInstance instance73;
    private static PresetInstance instance74;
    private static PresetInstance instance75;
    private static PresetInstance instance76;
    private static PresetInstance instance77;
    private static PresetInstance instance78;
    private static PresetInstance instance79;
    private static PresetInstance instance80;
    private static PresetInstance instance81;
    private static PresetInstance instance82;
    private static PresetInstance instance83;
    private static PresetInstance instance84;
    private static PresetInstance instance85;
    private static PresetInstance instance86;
    private static PresetInstance instance87;
    private static PresetInstance instance88;
    private static PresetInstance instance89;
    private static PresetInstance instance90;
    private static PresetInstance instance91;
    private static PresetInstance instance92;
    private static PresetInstance instance93;
    private static PresetInstance instance94;
    private static PresetInstance instance95;
    private static PresetInstance instance96;
    private static PresetInstance instance97;
    private static PresetInstance instance98;
    private static PresetInstance instance99;
    private static PresetInstance instance100;
    private static PresetInstance instance101;
    private static PresetInstance instance102;
    private static PresetInstance instance103;
    private static PresetInstance instance104;
    private static PresetInstance instance105;
    private static PresetInstance instance106;
    private static PresetInstance instance107;
    private static PresetInstance instance108;
    private static PresetInstance instance109;
    private static PresetInstance instance110;
    private static PresetInstance instance111;
    private static PresetInstance instance112;
    private static PresetInstance instance113;
    private static PresetInstance instance114;
    private static PresetInstance instance115;
    private static PresetInstance instance116;
    private static PresetInstance instance117;
    private static PresetInstance instance118;
    private static PresetInstance instance119;
    private static PresetInstance instance120;
    private static PresetInstance instance121;
    private static PresetInstance instance122;
    private static PresetInstance instance123;
    private static PresetInstance instance124;
    private static PresetInstance instance125;
    private static PresetInstance instance126;
    private static PresetInstance instance127;
    private static PresetInstance instance128;
    private static PresetInstance instance129;
    private static PresetInstance instance130;
    private static PresetInstance instance131;
    private static PresetInstance instance132;
    private static PresetInstance instance133;
    private static PresetInstance instance134;
    private static PresetInstance instance135;
    private static PresetInstance instance136;
    private static PresetInstance instance137;
    private static PresetInstance instance138;
    private static PresetInstance instance139;
    private static PresetInstance instance140;
    /**
     * Last slot, paired with getInstance141, which reads preset 157. With 141 slots the preset
     * numbers run from 17 to 157, one slot per preset.
     */
    private static PresetInstance instance141;

    /**
     * Private and empty so no InstanceCache object can be made; all state lives in the static
     * slots above and is reached only through the static getters.
     */
    private InstanceCache() {

    }

    /**
     * Returns the shared instance for preset 18. This sets the numbering used below, where getter
     * n reads preset n + 17, so 1 + 17 = 18.
     */
    public static PresetInstance getInstance1() {
        // A null slot means no earlier call finished building it, so only the first successful
        // call pays for construction and later calls go straight to the return.
        if (instance1 == null) {
            // The preset value is fetched and passed to the constructor before the slot is
            // assigned. If getPreset18, getValue or the constructor throws, the slot stays null
            // and the next call tries the whole build again.
            instance1 = new PresetInstance(PresetSource.getPreset18().getValue());
            // The flag is cleared on the stored object itself, so every caller that receives this
            // shared instance sees it as not modifiable. It is written directly as a field rather
            // than through a method.
            instance1.modifiable = false;
        }
        // Returns the slot, not a fresh copy, so two calls give the same object and callers share
        // any state it holds.
        return instance1;
    }

    /**
     * The offset n + 17 holds: 2 + 17 = 19, so this slot is filled from preset 19.
     */
    public static PresetInstance getInstance2() {
        if (instance2 == null) {
            instance2 = new PresetInstance(PresetSource.getPreset19().getValue());
            instance2.modifiable = false;
        }
        return instance2;
    }

    public static PresetInstance getInstance3() {
        if (instance3 == null) {
            // Built from preset 20 (3 + 17) the first time the slot is found empty.
            instance3 = new PresetInstance(PresetSource.getPreset20().getValue());
            instance3.modifiable = false;
        }
        return instance3;
    }

    public static PresetInstance getInstance4() {
        if (instance4 == null) {
            instance4 = new PresetInstance(PresetSource.getPreset21().getValue());
            instance4.modifiable = false;
        }
        // Repeat calls hand back the preset 21 object (4 + 17) without calling PresetSource again.
        return instance4;
    }

    public static PresetInstance getInstance5() {
        if (instance5 == null) {
            instance5 = new PresetInstance(PresetSource.getPreset22().getValue());
            // Cleared once, at build time; the preset 22 object (5 + 17) keeps this flag for every
            // later caller.
            instance5.modifiable = false;
        }
        return instance5;
    }

    public static PresetInstance getInstance6() {
        // Empty only until the first call that completes; after that, preset 23 (6 + 17) is not
        // read again here.
        if (instance6 == null) {
            instance6 = new PresetInstance(PresetSource.getPreset23().getValue());
            instance6.modifiable = false;
        }
        return instance6;
    }

    /**
     * 7 + 17 = 24: returns the single shared object built from preset 24.
     */
    public static PresetInstance getInstance7() {
        if (instance7 == null) {
            instance7 = new PresetInstance(PresetSource.getPreset24().getValue());
            instance7.modifiable = false;
        }
        return instance7;
    }

    public static PresetInstance getInstance8() {
        if (instance8 == null) {
            // If building from preset 25 (8 + 17) throws, instance8 stays null and the next call
            // retries.
            instance8 = new PresetInstance(PresetSource.getPreset25().getValue());
            instance8.modifiable = false;
        }
        return instance8;
    }

    public static PresetInstance getInstance9() {
        if (instance9 == null) {
            instance9 = new PresetInstance(PresetSource.getPreset26().getValue());
            instance9.modifiable = false;
        }
        // Same object on every call after the first, built from preset 26 (9 + 17).
        return instance9;
    }

    /**
     * 10 + 17 = 27. This getter is independent of the others, so it can be called first or last.
     */
    public static PresetInstance getInstance10() {
        if (instance10 == null) {
            instance10 = new PresetInstance(PresetSource.getPreset27().getValue());
            instance10.modifiable = false;
        }
        return instance10;
    }

    public static PresetInstance getInstance11() {
        if (instance11 == null) {
            instance11 = new PresetInstance(PresetSource.getPreset28().getValue());
            // Marks the preset 28 object (11 + 17) as not modifiable before this method returns
            // it.
            instance11.modifiable = false;
        }
        return instance11;
    }

    public static PresetInstance getInstance12() {
        if (instance12 == null) {
            // 12 + 17 = 29: the value from preset 29 is passed straight to the constructor.
            instance12 = new PresetInstance(PresetSource.getPreset29().getValue());
            instance12.modifiable = false;
        }
        return instance12;
    }

    public static PresetInstance getInstance13() {
        // Null means preset 30 (13 + 17) has not yet produced a stored object.
        if (instance13 == null) {
            instance13 = new PresetInstance(PresetSource.getPreset30().getValue());
            instance13.modifiable = false;
        }
        return instance13;
    }

    /**
     * Shared instance for preset 31, following 14 + 17 = 31.
     */
    public static PresetInstance getInstance14() {
        if (instance14 == null) {
            instance14 = new PresetInstance(PresetSource.getPreset31().getValue());
            instance14.modifiable = false;
        }
        return instance14;
    }

    public static PresetInstance getInstance15() {
        if (instance15 == null) {
            instance15 = new PresetInstance(PresetSource.getPreset32().getValue());
            instance15.modifiable = false;
        }
        // Hands back the stored preset 32 object (15 + 17), shared by every caller.
        return instance15;
    }

    public static PresetInstance getInstance16() {
        if (instance16 == null) {
            // 16 + 17 = 33, so preset 33 backs this slot.
            instance16 = new PresetInstance(PresetSource.getPreset33().getValue());
            instance16.modifiable = false;
        }
        return instance16;
    }

    /**
     * 17 + 17 = 34. Preset 17 itself is not used here; getInstance134 reads it.
     */
    public static PresetInstance getInstance17() {
        if (instance17 == null) {
            instance17 = new PresetInstance(PresetSource.getPreset34().getValue());
            instance17.modifiable = false;
        }
        return instance17;
    }

    public static PresetInstance getInstance18() {
        if (instance18 == null) {
            instance18 = new PresetInstance(PresetSource.getPreset35().getValue());
            // The preset 35 object (18 + 17) is flagged before this method returns it.
            instance18.modifiable = false;
        }
        return instance18;
    }

    /**
     * 19 + 17 = 36: returns the shared preset 36 object.
     */
    public static PresetInstance getInstance19() {
        if (instance19 == null) {
            instance19 = new PresetInstance(PresetSource.getPreset36().getValue());
            instance19.modifiable = false;
        }
        return instance19;
    }

    public static PresetInstance getInstance20() {
        if (instance20 == null) {
            // Reads preset 37 (20 + 17) only while instance20 is null.
            instance20 = new PresetInstance(PresetSource.getPreset37().getValue());
            instance20.modifiable = false;
        }
        return instance20;
    }

    public static PresetInstance getInstance21() {
        if (instance21 == null) {
            instance21 = new PresetInstance(PresetSource.getPreset38().getValue());
            instance21.modifiable = false;
        }
        // Returns the stored preset 38 object (21 + 17); nothing here rebuilds it once set.
        return instance21;
    }

    /**
     * Shared instance for preset 39, by the rule 22 + 17 = 39.
     */
    public static PresetInstance getInstance22() {
        if (instance22 == null) {
            instance22 = new PresetInstance(PresetSource.getPreset39().getValue());
            instance22.modifiable = false;
        }
        return instance22;
    }

    public static PresetInstance getInstance23() {
        // Checked on every call; once preset 40 (23 + 17) has been built, this test stays false.
        if (instance23 == null) {
            instance23 = new PresetInstance(PresetSource.getPreset40().getValue());
            instance23.modifiable = false;
        }
        return instance23;
    }

    public static PresetInstance getInstance24() {
        if (instance24 == null) {
            // 24 + 17 = 41: built from the value of preset 41.
            instance24 = new PresetInstance(PresetSource.getPreset41().getValue());
            instance24.modifiable = false;
        }
        return instance24;
    }

    /**
     * Returns the preset 42 object, since 25 + 17 = 42.
     */
    public static PresetInstance getInstance25() {
        if (instance25 == null) {
            instance25 = new PresetInstance(PresetSource.getPreset42().getValue());
            instance25.modifiable = false;
        }
        return instance25;
    }

    public static PresetInstance getInstance26() {
        if (instance26 == null) {
            instance26 = new PresetInstance(PresetSource.getPreset43().getValue());
            // The flag is cleared on the preset 43 object (26 + 17) right after it is stored.
            instance26.modifiable = false;
        }
        return instance26;
    }

    public static PresetInstance getInstance27() {
        if (instance27 == null) {
            instance27 = new PresetInstance(PresetSource.getPreset44().getValue());
            instance27.modifiable = false;
        }
        // Same object for every caller: the one built from preset 44 (27 + 17).
        return instance27;
    }

    public static PresetInstance getInstance28() {
        if (instance28 == null) {
            // 28 + 17 = 45. A failure here leaves instance28 null for a later retry.
            instance28 = new PresetInstance(PresetSource.getPreset45().getValue());
            instance28.modifiable = false;
        }
        return instance28;
    }

    /**
     * 29 + 17 = 46: shared instance for preset 46.
     */
    public static PresetInstance getInstance29() {
        if (instance29 == null) {
            instance29 = new PresetInstance(PresetSource.getPreset46().getValue());
            instance29.modifiable = false;
        }
        return instance29;
    }

    public static PresetInstance getInstance30() {
        // Preset 47 (30 + 17) is consulted only while this slot is still empty.
        if (instance30 == null) {
            instance30 = new PresetInstance(PresetSource.getPreset47().getValue());
            instance30.modifiable = false;
        }
        return instance30;
    }

    public static PresetInstance getInstance31() {
        if (instance31 == null) {
            // Preset 48, from 31 + 17.
            instance31 = new PresetInstance(PresetSource.getPreset48().getValue());
            instance31.modifiable = false;
        }
        return instance31;
    }

    /**
     * 32 + 17 = 49; returns the one shared preset 49 object.
     */
    public static PresetInstance getInstance32() {
        if (instance32 == null) {
            instance32 = new PresetInstance(PresetSource.getPreset49().getValue());
            instance32.modifiable = false;
        }
        return instance32;
    }

    public static PresetInstance getInstance33() {
        if (instance33 == null) {
            instance33 = new PresetInstance(PresetSource.getPreset50().getValue());
            instance33.modifiable = false;
        }
        // Returns the preset 50 object (33 + 17) built on the first call.
        return instance33;
    }

    public static PresetInstance getInstance34() {
        if (instance34 == null) {
            instance34 = new PresetInstance(PresetSource.getPreset51().getValue());
            // The preset 51 object (34 + 17) is flagged not modifiable for all later callers.
            instance34.modifiable = false;
        }
        return instance34;
    }

    /**
     * 35 + 17 = 52: shared preset 52 instance.
     */
    public static PresetInstance getInstance35() {
        if (instance35 == null) {
            instance35 = new PresetInstance(PresetSource.getPreset52().getValue());
            instance35.modifiable = false;
        }
        return instance35;
    }

    public static PresetInstance getInstance36() {
        if (instance36 == null) {
            // 36 + 17 = 53, so this slot holds the preset 53 object.
            instance36 = new PresetInstance(PresetSource.getPreset53().getValue());
            instance36.modifiable = false;
        }
        return instance36;
    }

    public static PresetInstance getInstance37() {
        // Still null only if no call has yet built preset 54 (37 + 17).
        if (instance37 == null) {
            instance37 = new PresetInstance(PresetSource.getPreset54().getValue());
            instance37.modifiable = false;
        }
        return instance37;
    }

    /**
     * Preset 55, by 38 + 17 = 55.
     */
    public static PresetInstance getInstance38() {
        if (instance38 == null) {
            instance38 = new PresetInstance(PresetSource.getPreset55().getValue());
            instance38.modifiable = false;
        }
        return instance38;
    }

    public static PresetInstance getInstance39() {
        if (instance39 == null) {
            instance39 = new PresetInstance(PresetSource.getPreset56().getValue());
            instance39.modifiable = false;
        }
        // Hands back the same preset 56 object (39 + 17) on each call.
        return instance39;
    }

    public static PresetInstance getInstance40() {
        if (instance40 == null) {
            // 40 + 17 = 57: the value of preset 57 feeds the constructor.
            instance40 = new PresetInstance(PresetSource.getPreset57().getValue());
            instance40.modifiable = false;
        }
        return instance40;
    }

    /**
     * 41 + 17 = 58; returns the preset 58 object.
     */
    public static PresetInstance getInstance41() {
        if (instance41 == null) {
            instance41 = new PresetInstance(PresetSource.getPreset58().getValue());
            instance41.modifiable = false;
        }
        return instance41;
    }

    public static PresetInstance getInstance42() {
        if (instance42 == null) {
            instance42 = new PresetInstance(PresetSource.getPreset59().getValue());
            // The preset 59 object (42 + 17) is flagged before its first return.
            instance42.modifiable = false;
        }
        return instance42;
    }

    /**
     * 43 + 17 = 60: shared preset 60 instance.
     */
    public static PresetInstance getInstance43() {
        if (instance43 == null) {
            instance43 = new PresetInstance(PresetSource.getPreset60().getValue());
            instance43.modifiable = false;
        }
        return instance43;
    }

    public static PresetInstance getInstance44() {
        if (instance44 == null) {
            // Builds from preset 61 (44 + 17) only on the first successful call.
            instance44 = new PresetInstance(PresetSource.getPreset61().getValue());
            instance44.modifiable = false;
        }
        return instance44;
    }

    public static PresetInstance getInstance45() {
        if (instance45 == null) {
            instance45 = new PresetInstance(PresetSource.getPreset62().getValue());
            instance45.modifiable = false;
        }
        // The preset 62 object (45 + 17) is returned as stored, without copying.
        return instance45;
    }

    /**
     * Shared instance for preset 63, by 46 + 17 = 63.
     */
    public static PresetInstance getInstance46() {
        if (instance46 == null) {
            instance46 = new PresetInstance(PresetSource.getPreset63().getValue());
            instance46.modifiable = false;
        }
        return instance46;
    }

    public static PresetInstance getInstance47() {
        // Null until preset 64 (47 + 17) has been built and stored.
        if (instance47 == null) {
            instance47 = new PresetInstance(PresetSource.getPreset64().getValue());
            instance47.modifiable = false;
        }
        return instance47;
    }

    public static PresetInstance getInstance48() {
        if (instance48 == null) {
            // 48 + 17 = 65: constructed from preset 65.
            instance48 = new PresetInstance(PresetSource.getPreset65().getValue());
            instance48.modifiable = false;
        }
        return instance48;
    }

    /**
     * Returns the preset 66 object; 49 + 17 = 66.
     */
    public static PresetInstance getInstance49() {
        if (instance49 == null) {
            instance49 = new PresetInstance(PresetSource.getPreset66().getValue());
            instance49.modifiable = false;
        }
        return instance49;
    }

    public static PresetInstance getInstance50() {
        if (instance50 == null) {
            instance50 = new PresetInstance(PresetSource.getPreset67().getValue());
            // The preset 67 object (50 + 17) leaves this method not modifiable.
            instance50.modifiable = false;
        }
        return instance50;
    }

    /**
     * 51 + 17 = 68: shared preset 68 instance.
     */
    public static PresetInstance getInstance51() {
        if (instance51 == null) {
            instance51 = new PresetInstance(PresetSource.getPreset68().getValue());
            instance51.modifiable = false;
        }
        return instance51;
    }

    public static PresetInstance getInstance52() {
        if (instance52 == null) {
            // Preset 69, from 52 + 17.
            instance52 = new PresetInstance(PresetSource.getPreset69().getValue());
            instance52.modifiable = false;
        }
        return instance52;
    }

    public static PresetInstance getInstance53() {
        if (instance53 == null) {
            instance53 = new PresetInstance(PresetSource.getPreset70().getValue());
            instance53.modifiable = false;
        }
        // Same preset 70 object (53 + 17) for every call after the first.
        return instance53;
    }

    /**
     * 54 + 17 = 71; returns the preset 71 object.
     */
    public static PresetInstance getInstance54() {
        if (instance54 == null) {
            instance54 = new PresetInstance(PresetSource.getPreset71().getValue());
            instance54.modifiable = false;
        }
        return instance54;
    }

    public static PresetInstance getInstance55() {
        // Preset 72 (55 + 17) is read only when this slot is empty.
        if (instance55 == null) {
            instance55 = new PresetInstance(PresetSource.getPreset72().getValue());
            instance55.modifiable = false;
        }
        return instance55;
    }

    public static PresetInstance getInstance56() {
        if (instance56 == null) {
            // 56 + 17 = 73: built from preset 73.
            instance56 = new PresetInstance(PresetSource.getPreset73().getValue());
            instance56.modifiable = false;
        }
        return instance56;
    }

    /**
     * Shared preset 74 instance, since 57 + 17 = 74.
     */
    public static PresetInstance getInstance57() {
        if (instance57 == null) {
            instance57 = new PresetInstance(PresetSource.getPreset74().getValue());
            instance57.modifiable = false;
        }
        return instance57;
    }

    public static PresetInstance getInstance58() {
        if (instance58 == null) {
            instance58 = new PresetInstance(PresetSource.getPreset75().getValue());
            // The preset 75 object (58 + 17) is flagged not modifiable once, at build time.
            instance58.modifiable = false;
        }
        return instance58;
    }

    /**
     * 59 + 17 = 76: returns the preset 76 object.
     */
    public static PresetInstance getInstance59() {
        if (instance59 == null) {
            instance59 = new PresetInstance(PresetSource.getPreset76().getValue());
            instance59.modifiable = false;
        }
        return instance59;
    }

    public static PresetInstance getInstance60() {
        if (instance60 == null) {
            // 60 + 17 = 77. A throw here keeps instance60 null.
            instance60 = new PresetInstance(PresetSource.getPreset77().getValue());
            instance60.modifiable = false;
        }
        return instance60;
    }

    public static PresetInstance getInstance61() {
        if (instance61 == null) {
            instance61 = new PresetInstance(PresetSource.getPreset78().getValue());
            instance61.modifiable = false;
        }
        // Returns the stored preset 78 object (61 + 17).
        return instance61;
    }

    /**
     * 62 + 17 = 79: shared preset 79 instance.
     */
    public static PresetInstance getInstance62() {
        if (instance62 == null) {
            instance62 = new PresetInstance(PresetSource.getPreset79().getValue());
            instance62.modifiable = false;
        }
        return instance62;
    }

    public static PresetInstance getInstance63() {
        // Empty only before preset 80 (63 + 17) has been built.
        if (instance63 == null) {
            instance63 = new PresetInstance(PresetSource.getPreset80().getValue());
            instance63.modifiable = false;
        }
        return instance63;
    }

    public static PresetInstance getInstance64() {
        if (instance64 == null) {
            // 64 + 17 = 81: constructed from preset 81.
            instance64 = new PresetInstance(PresetSource.getPreset81().getValue());
            instance64.modifiable = false;
        }
        return instance64;
    }

    /**
     * Returns the preset 82 object; 65 + 17 = 82.
     */
    public static PresetInstance getInstance65() {
        if (instance65 == null) {
            instance65 = new PresetInstance(PresetSource.getPreset82().getValue());
            instance65.modifiable = false;
        }
        return instance65;
    }

    public static PresetInstance getInstance66() {
        if (instance66 == null) {
            instance66 = new PresetInstance(PresetSource.getPreset83().getValue());
            // The preset 83 object (66 + 17) is flagged before it is returned.
            instance66.modifiable = false;
        }
        return instance66;
    }

    /**
     * Last getter in the first unbroken run of n + 17: 67 + 17 = 84.
     */
    public static PresetInstance getInstance67() {
        if (instance67 == null) {
            instance67 = new PresetInstance(PresetSource.getPreset84().getValue());
            instance67.modifiable = false;
        }
        return instance67;
    }

    /**
     * Departs from the n + 17 rule. Slot 68 is built from preset 86 and the next getter takes
     * preset 85, so these two presets are assigned in reverse order.
     */
    public static PresetInstance getInstance68() {
        if (instance68 == null) {
            // Preset 86 is read here and by no other getter.
            instance68 = new PresetInstance(PresetSource.getPreset86().getValue());
            instance68.modifiable = false;
        }
        return instance68;
    }

    public static PresetInstance getInstance69() {
        if (instance69 == null) {
            // Reads preset 85 (69 + 16); together with getInstance68 this covers presets 85 and 86
            // once each.
            instance69 = new PresetInstance(PresetSource.getPreset85().getValue());
            instance69.modifiable = false;
        }
        return instance69;
    }

    /**
     * The n + 17 rule resumes here: 70 + 17 = 87. It holds through getInstance133.
     */
    public static PresetInstance getInstance70() {
        if (instance70 == null) {
            instance70 = new PresetInstance(PresetSource.getPreset87().getValue());
            instance70.modifiable = false;
        }
        return instance70;
    }

    public static PresetInstance getInstance71() {
        if (instance71 == null) {
            // 71 + 17 = 88: built from preset 88.
            instance71 = new PresetInstance(PresetSource.getPreset88().getValue());
            instance71.modifiable = false;
        }
        return instance71;
    }

    public static PresetInstance getInstance72() {
        if (instance72 == null) {
            instance72 = new PresetInstance(PresetSource.getPreset89().getValue());
            instance72.modifiable = false;
        }
        // Returns the preset 89 object (72 + 17) built earlier.
        return instance72;
    }

    /**
     * 73 + 17 = 90: shared preset 90 instance.
     */
    public static PresetInstance getInstance73() {
        if (instance73 == null) {
            instance73 = new PresetInstance(PresetSource.getPreset90().getValue());
            instance73.modifiable = false;
        }
        return instance73;
    }

    public static PresetInstance getInstance74() {
        if (instance74 == null) {
            instance74 = new PresetInstance(PresetSource.getPreset91().getValue());
            // The preset 91 object (74 + 17) is flagged not modifiable.
            instance74.modifiable = false;
        }
        return instance74;
    }

    /**
     * 75 + 17 = 92; returns the preset 92 object.
     */
    public static PresetInstance getInstance75() {
        if (instance75 == null) {
            instance75 = new PresetInstance(PresetSource.getPreset92().getValue());
            instance75.modifiable = false;
        }
        return instance75;
    }

    public static PresetInstance getInstance76() {
        // Null until preset 93 (76 + 17) has been built.
        if (instance76 == null) {
            instance76 = new PresetInstance(PresetSource.getPreset93().getValue());
            instance76.modifiable = false;
        }
        return instance76;
    }

    public static PresetInstance getInstance77() {
        if (instance77 == null) {
            // 77 + 17 = 94: preset 94 feeds the constructor.
            instance77 = new PresetInstance(PresetSource.getPreset94().getValue());
            instance77.modifiable = false;
        }
        return instance77;
    }

    /**
     * Shared preset 95 instance, by 78 + 17 = 95.
     */
    public static PresetInstance getInstance78() {
        if (instance78 == null) {
            instance78 = new PresetInstance(PresetSource.getPreset95().getValue());
            instance78.modifiable = false;
        }
        return instance78;
    }

    public static PresetInstance getInstance79() {
        if (instance79 == null) {
            instance79 = new PresetInstance(PresetSource.getPreset96().getValue());
            instance79.modifiable = false;
        }
        // Same preset 96 object (79 + 17) on every later call.
        return instance79;
    }

    /**
     * 80 + 17 = 97: returns the preset 97 object.
     */
    public static PresetInstance getInstance80() {
        if (instance80 == null) {
            instance80 = new PresetInstance(PresetSource.getPreset97().getValue());
            instance80.modifiable = false;
        }
        return instance80;
    }

    public static PresetInstance getInstance81() {
        if (instance81 == null) {
            // 81 + 17 = 98; built only while instance81 is null.
            instance81 = new PresetInstance(PresetSource.getPreset98().getValue());
            instance81.modifiable = false;
        }
        return instance81;
    }

    public static PresetInstance getInstance82() {
        if (instance82 == null) {
            instance82 = new PresetInstance(PresetSource.getPreset99().getValue());
            // The preset 99 object (82 + 17) is flagged before its first return.
            instance82.modifiable = false;
        }
        return instance82;
    }

    /**
     * 83 + 17 = 100: shared preset 100 instance.
     */
    public static PresetInstance getInstance83() {
        if (instance83 == null) {
            instance83 = new PresetInstance(PresetSource.getPreset100().getValue());
            instance83.modifiable = false;
        }
        return instance83;
    }

    public static PresetInstance getInstance84() {
        // Empty only before preset 101 (84 + 17) has produced a stored object.
        if (instance84 == null) {
            instance84 = new PresetInstance(PresetSource.getPreset101().getValue());
            instance84.modifiable = false;
        }
        return instance84;
    }

    public static PresetInstance getInstance85() {
        if (instance85 == null) {
            // 85 + 17 = 102: built from preset 102. Preset 85 itself belongs to getInstance69.
            instance85 = new PresetInstance(PresetSource.getPreset102().getValue());
            instance85.modifiable = false;
        }
        return instance85;
    }

    /**
     * 86 + 17 = 103. Preset 86 goes to getInstance68 instead.
     */
    public static PresetInstance getInstance86() {
        if (instance86 == null) {
            instance86 = new PresetInstance(PresetSource.getPreset103().getValue());
            instance86.modifiable = false;
        }
        return instance86;
    }

    public static PresetInstance getInstance87() {
        if (instance87 == null) {
            instance87 = new PresetInstance(PresetSource.getPreset104().getValue());
            instance87.modifiable = false;
        }
        // Returns the preset 104 object (87 + 17).
        return instance87;
    }

    /**
     * 88 + 17 = 105: shared preset 105 instance.
     */
    public static PresetInstance getInstance88() {
        if (instance88 == null) {
            instance88 = new PresetInstance(PresetSource.getPreset105().getValue());
            instance88.modifiable = false;
        }
        return instance88;
    }

    public static PresetInstance getInstance89() {
        if (instance89 == null) {
            instance89 = new PresetInstance(PresetSource.getPreset106().getValue());
            // The preset 106 object (89 + 17) is flagged not modifiable.
            instance89.modifiable = false;
        }
        return instance89;
    }

    public static PresetInstance getInstance90() {
        if (instance90 == null) {
            // 90 + 17 = 107: built from preset 107.
            instance90 = new PresetInstance(PresetSource.getPreset107().getValue());
            instance90.modifiable = false;
        }
        return instance90;
    }

    /**
     * Returns the preset 108 object; 91 + 17 = 108.
     */
    public static PresetInstance getInstance91() {
        if (instance91 == null) {
            instance91 = new PresetInstance(PresetSource.getPreset108().getValue());
            instance91.modifiable = false;
        }
        return instance91;
    }

    public static PresetInstance getInstance92() {
        // Preset 109 (92 + 17) is read only while this slot is null.
        if (instance92 == null) {
            instance92 = new PresetInstance(PresetSource.getPreset109().getValue());
            instance92.modifiable = false;
        }
        return instance92;
    }

    /**
     * 93 + 17 = 110: shared preset 110 instance.
     */
    public static PresetInstance getInstance93() {
        if (instance93 == null) {
            instance93 = new PresetInstance(PresetSource.getPreset110().getValue());
            instance93.modifiable = false;
        }
        return instance93;
    }

    public static PresetInstance getInstance94() {
        if (instance94 == null) {
            // 94 + 17 = 111. A throw here leaves instance94 null for a retry.
            instance94 = new PresetInstance(PresetSource.getPreset111().getValue());
            instance94.modifiable = false;
        }
        return instance94;
    }

    public static PresetInstance getInstance95() {
        if (instance95 == null) {
            instance95 = new PresetInstance(PresetSource.getPreset112().getValue());
            instance95.modifiable = false;
        }
        // Same preset 112 object (95 + 17) for each caller.
        return instance95;
    }

    /**
     * 96 + 17 = 113: returns the preset 113 object.
     */
    public static PresetInstance getInstance96() {
        if (instance96 == null) {
            instance96 = new PresetInstance(PresetSource.getPreset113().getValue());
            instance96.modifiable = false;
        }
        return instance96;
    }

    public static PresetInstance getInstance97() {
        if (instance97 == null) {
            instance97 = new PresetInstance(PresetSource.getPreset114().getValue());
            // The preset 114 object (97 + 17) is flagged once, when built.
            instance97.modifiable = false;
        }
        return instance97;
    }

    /**
     * 98 + 17 = 115: shared preset 115 instance.
     */
    public static PresetInstance getInstance98() {
        if (instance98 == null) {
            instance98 = new PresetInstance(PresetSource.getPreset115().getValue());
            instance98.modifiable = false;
        }
        return instance98;
    }

    public static PresetInstance getInstance99() {
        if (instance99 == null) {
            // 99 + 17 = 116: built from preset 116.
            instance99 = new PresetInstance(PresetSource.getPreset116().getValue());
            instance99.modifiable = false;
        }
        return instance99;
    }

    /**
     * 100 + 17 = 117; returns the preset 117 object.
     */
    public static PresetInstance getInstance100() {
        if (instance100 == null) {
            instance100 = new PresetInstance(PresetSource.getPreset117().getValue());
            instance100.modifiable = false;
        }
        return instance100;
    }

    public static PresetInstance getInstance101() {
        // Null until preset 118 (101 + 17) has been built.
        if (instance101 == null) {
            instance101 = new PresetInstance(PresetSource.getPreset118().getValue());
            instance101.modifiable = false;
        }
        return instance101;
    }

    public static PresetInstance getInstance102() {
        if (instance102 == null) {
            instance102 = new PresetInstance(PresetSource.getPreset119().getValue());
            instance102.modifiable = false;
        }
        // Returns the stored preset 119 object (102 + 17).
        return instance102;
    }

    /**
     * 103 + 17 = 120: shared preset 120 instance.
     */
    public static PresetInstance getInstance103() {
        if (instance103 == null) {
            instance103 = new PresetInstance(PresetSource.getPreset120().getValue());
            instance103.modifiable = false;
        }
        return instance103;
    }

    public static PresetInstance getInstance104() {
        if (instance104 == null) {
            // 104 + 17 = 121: the value of preset 121 goes to the constructor.
            instance104 = new PresetInstance(PresetSource.getPreset121().getValue());
            instance104.modifiable = false;
        }
        return instance104;
    }

    public static PresetInstance getInstance105() {
        if (instance105 == null) {
            instance105 = new PresetInstance(PresetSource.getPreset122().getValue());
            // The preset 122 object (105 + 17) is flagged not modifiable.
            instance105.modifiable = false;
        }
        return instance105;
    }

    /**
     * Returns the preset 123 object; 106 + 17 = 123.
     */
    public static PresetInstance getInstance106() {
        if (instance106 == null) {
            instance106 = new PresetInstance(PresetSource.getPreset123().getValue());
            instance106.modifiable = false;
        }
        return instance106;
    }

    public static PresetInstance getInstance107() {
        if (instance107 == null) {
            // 107 + 17 = 124: built from preset 124.
            instance107 = new PresetInstance(PresetSource.getPreset124().getValue());
            instance107.modifiable = false;
        }
        return instance107;
    }

    /**
     * 108 + 17 = 125: shared preset 125 instance.
     */
    public static PresetInstance getInstance108() {
        if (instance108 == null) {
            instance108 = new PresetInstance(PresetSource.getPreset125().getValue());
            instance108.modifiable = false;
        }
        return instance108;
    }

    public static PresetInstance getInstance109() {
        if (instance109 == null) {
            instance109 = new PresetInstance(PresetSource.getPreset126().getValue());
            instance109.modifiable = false;
        }
        // Same preset 126 object (109 + 17) on later calls.
        return instance109;
    }

    public static PresetInstance getInstance110() {
        // Preset 127 (110 + 17) is consulted only while this slot is empty.
        if (instance110 == null) {
            instance110 = new PresetInstance(PresetSource.getPreset127().getValue());
            instance110.modifiable = false;
        }
        return instance110;
    }

    /**
     * 111 + 17 = 128: returns the preset 128 object.
     */
    public static PresetInstance getInstance111() {
        if (instance111 == null) {
            instance111 = new PresetInstance(PresetSource.getPreset128().getValue());
            instance111.modifiable = false;
        }
        return instance111;
    }

    public static PresetInstance getInstance112() {
        if (instance112 == null) {
            // 112 + 17 = 129; built only on the first successful call.
            instance112 = new PresetInstance(PresetSource.getPreset129().getValue());
            instance112.modifiable = false;
        }
        return instance112;
    }

    public static PresetInstance getInstance113() {
        if (instance113 == null) {
            instance113 = new PresetInstance(PresetSource.getPreset130().getValue());
            // The preset 130 object (113 + 17) is flagged before it is returned.
            instance113.modifiable = false;
        }
        return instance113;
    }

    /**
     * 114 + 17 = 131: shared preset 131 instance.
     */
    public static PresetInstance getInstance114() {
        if (instance114 == null) {
            instance114 = new PresetInstance(PresetSource.getPreset131().getValue());
            instance114.modifiable = false;
        }
        return instance114;
    }

    public static PresetInstance getInstance115() {
        if (instance115 == null) {
            // 115 + 17 = 132: built from preset 132.
            instance115 = new PresetInstance(PresetSource.getPreset132().getValue());
            instance115.modifiable = false;
        }
        return instance115;
    }

    /**
     * Returns the preset 133 object; 116 + 17 = 133.
     */
    public static PresetInstance getInstance116() {
        if (instance116 == null) {
            instance116 = new PresetInstance(PresetSource.getPreset133().getValue());
            instance116.modifiable = false;
        }
        return instance116;
    }

    public static PresetInstance getInstance117() {
        if (instance117 == null) {
            instance117 = new PresetInstance(PresetSource.getPreset134().getValue());
            instance117.modifiable = false;
        }
        // Returns the stored preset 134 object (117 + 17).
        return instance117;
    }

    public static PresetInstance getInstance118() {
        // Null until preset 135 (118 + 17) has been built and stored.
        if (instance118 == null) {
            instance118 = new PresetInstance(PresetSource.getPreset135().getValue());
            instance118.modifiable = false;
        }
        return instance118;
    }

    /**
     * 119 + 17 = 136: shared preset 136 instance.
     */
    public static PresetInstance getInstance119() {
        if (instance119 == null) {
            instance119 = new PresetInstance(PresetSource.getPreset136().getValue());
            instance119.modifiable = false;
        }
        return instance119;
    }

    public static PresetInstance getInstance120() {
        if (instance120 == null) {
            // 120 + 17 = 137. A throw here keeps instance120 null.
            instance120 = new PresetInstance(PresetSource.getPreset137().getValue());
            instance120.modifiable = false;
        }
        return instance120;
    }

    public static PresetInstance getInstance121() {
        if (instance121 == null) {
            instance121 = new PresetInstance(PresetSource.getPreset138().getValue());
            // The preset 138 object (121 + 17) is flagged not modifiable.
            instance121.modifiable = false;
        }
        return instance121;
    }

    /**
     * 122 + 17 = 139: returns the preset 139 object.
     */
    public static PresetInstance getInstance122() {
        if (instance122 == null) {
            instance122 = new PresetInstance(PresetSource.getPreset139().getValue());
            instance122.modifiable = false;
        }
        return instance122;
    }

    public static PresetInstance getInstance123() {
        if (instance123 == null) {
            // 123 + 17 = 140: built from preset 140.
            instance123 = new PresetInstance(PresetSource.getPreset140().getValue());
            instance123.modifiable = false;
        }
        return instance123;
    }

    /**
     * 124 + 17 = 141: shared preset 141 instance.
     */
    public static PresetInstance getInstance124() {
        if (instance124 == null) {
            instance124 = new PresetInstance(PresetSource.getPreset141().getValue());
            instance124.modifiable = false;
        }
        return instance124;
    }

    public static PresetInstance getInstance125() {
        if (instance125 == null) {
            instance125 = new PresetInstance(PresetSource.getPreset142().getValue());
            instance125.modifiable = false;
        }
        // Same preset 142 object (125 + 17) for each caller.
        return instance125;
    }

    public static PresetInstance getInstance126() {
        // Preset 143 (126 + 17) is read only while this slot is null.
        if (instance126 == null) {
            instance126 = new PresetInstance(PresetSource.getPreset143().getValue());
            instance126.modifiable = false;
        }
        return instance126;
    }

    /**
     * 127 + 17 = 144: returns the preset 144 object.
     */
    public static PresetInstance getInstance127() {
        if (instance127 == null) {
            instance127 = new PresetInstance(PresetSource.getPreset144().getValue());
            instance127.modifiable = false;
        }
        return instance127;
    }

    public static PresetInstance getInstance128() {
        if (instance128 == null) {
            // 128 + 17 = 145: built from preset 145.
            instance128 = new PresetInstance(PresetSource.getPreset145().getValue());
            instance128.modifiable = false;
        }
        return instance128;
    }

    public static PresetInstance getInstance129() {
        if (instance129 == null) {
            instance129 = new PresetInstance(PresetSource.getPreset146().getValue());
            // The preset 146 object (129 + 17) is flagged once, when built.
            instance129.modifiable = false;
        }
        return instance129;
    }

    /**
     * 130 + 17 = 147: shared preset 147 instance.
     */
    public static PresetInstance getInstance130() {
        if (instance130 == null) {
            instance130 = new PresetInstance(PresetSource.getPreset147().getValue());
            instance130.modifiable = false;
        }
        return instance130;
    }

    public static PresetInstance getInstance131() {
        if (instance131 == null) {
            // 131 + 17 = 148; built only while instance131 is null.
            instance131 = new PresetInstance(PresetSource.getPreset148().getValue());
            instance131.modifiable = false;
        }
        return instance131;
    }

    public static PresetInstance getInstance132() {
        if (instance132 == null) {
            instance132 = new PresetInstance(PresetSource.getPreset149().getValue());
            instance132.modifiable = false;
        }
        // Returns the stored preset 149 object (132 + 17).
        return instance132;
    }

    /**
     * Last getter of the second n + 17 run: 133 + 17 = 150.
     */
    public static PresetInstance getInstance133() {
        if (instance133 == null) {
            instance133 = new PresetInstance(PresetSource.getPreset150().getValue());
            instance133.modifiable = false;
        }
        return instance133;
    }

    /**
     * Out of sequence: slot 134 draws from preset 17, the lowest preset number used in this class,
     * rather than preset 151.
     */
    public static PresetInstance getInstance134() {
        if (instance134 == null) {
            // Preset 17 is the only preset below 18 that any getter here reads.
            instance134 = new PresetInstance(PresetSource.getPreset17().getValue());
            instance134.modifiable = false;
        }
        return instance134;
    }

    /**
     * From here on the offset is 16, because preset 151 was not used by getInstance134: 135 + 16 =
     * 151.
     */
    public static PresetInstance getInstance135() {
        if (instance135 == null) {
            instance135 = new PresetInstance(PresetSource.getPreset151().getValue());
            instance135.modifiable = false;
        }
        return instance135;
    }

    public static PresetInstance getInstance136() {
        if (instance136 == null) {
            // 136 + 16 = 152: built from preset 152.
            instance136 = new PresetInstance(PresetSource.getPreset152().getValue());
            instance136.modifiable = false;
        }
        return instance136;
    }

    /**
     * 137 + 16 = 153: shared preset 153 instance.
     */
    public static PresetInstance getInstance137() {
        if (instance137 == null) {
            instance137 = new PresetInstance(PresetSource.getPreset153().getValue());
            instance137.modifiable = false;
        }
        return instance137;
    }

    public static PresetInstance getInstance138() {
        if (instance138 == null) {
            instance138 = new PresetInstance(PresetSource.getPreset154().getValue());
            // The preset 154 object (138 + 16) is flagged not modifiable.
            instance138.modifiable = false;
        }
        return instance138;
    }

    /**
     * 139 + 16 = 155: returns the preset 155 object.
     */
    public static PresetInstance getInstance139() {
        if (instance139 == null) {
            instance139 = new PresetInstance(PresetSource.getPreset155().getValue());
            instance139.modifiable = false;
        }
        return instance139;
    }

    public static PresetInstance getInstance140() {
        if (instance140 == null) {
            instance140 = new PresetInstance(PresetSource.getPreset156().getValue());
            instance140.modifiable = false;
        }
        // Same preset 156 object (140 + 16) on each later call.
        return instance140;
    }

    /**
     * Last getter: 141 + 16 = 157, the highest preset number used, so presets 17 through 157 each
     * back exactly one slot.
     */
    public static PresetInstance getInstance141() {
        if (instance141 == null) {
            instance141 = new PresetInstance(PresetSource.getPreset157().getValue());
            instance141.modifiable = false;
        }
        // As with every getter here, returns the stored object itself, so later callers share the
        // one built from preset 157.
        return instance141;
    }
}
