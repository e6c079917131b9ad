/*
 * Reads and writes preset shadows as entries in a shape's property table. applyPresetShadow builds
 * a PresetValues snapshot of eight properties and tests it against fixed value patterns. On any
 * match it enables the preset shadow in EffectProperties, picks a preset number, turns properties
 * 517 and 518 into distance and direction, and maps the color. writePresetShadow runs the other
 * way: it writes distance, direction and color from a PresetShadowFormat, then the properties for
 * that preset. Presets 2, 3, 6 and 7 are written with the same ids and values their matchers test,
 * so the two halves must be kept in step.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom;
import com.belvovio.comparison.internal.ppt.records.EffectState;
import com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord;
import com.belvovio.comparison.internal.ppt.records.GroupShape;
import com.belvovio.comparison.internal.ppt.records.PropertyTable;
import com.belvovio.comparison.internal.shapes.runtime.ops.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.diagnostics.Check;

class PresetShadowHelper {
    /**
     * The preset tests below are independent, so when several match, the last one wins. A table
     * that fits preset 2 and also holds the preset 6 value in property 524 passes both
     * matchPreset2 and matchPreset6 and ends as 6; in the same way, 3 gives way to 7. Presets 8
     * and 9 never both apply, because matchesPresetWithoutOffset requires matchesPresetWithOffset
     * to fail.
     */
    static void applyPresetShadow(EffectProperties effectProperties, GroupShape groupShape) {
        ColorSchemeAtom colorSchemeAtom = groupShape.getColorSchemeAtom();
        PresetValues value = new PresetValues(colorSchemeAtom);
        // When no pattern matches, nothing is enabled or written and the effect properties stay as
        // they were.
        if (matchesAnyPreset(value)) {
            // Properties 517 and 518 are the two components handed to PolarConverter.toPolar
            // below.
            FlaggedLongRecord shadowSz1 = BitOps.tryCast(colorSchemeAtom.getPropertyTable().getProperty(517), FlaggedLongRecord.class);
            FlaggedLongRecord shadowSz2 = BitOps.tryCast(colorSchemeAtom.getPropertyTable().getProperty(518), FlaggedLongRecord.class);
            // The shadow is enabled first, and then the format that getPresetShadow returns is
            // filled.
            effectProperties.enablePresetShadowEffect();
            PresetShadowFormat PresetShadowFmt = effectProperties.getPresetShadow();
            if (matchesPreset2(value)) {
                PresetShadowFmt.setPreset(2);
            }

            if (matchesPreset3(value)) {
                PresetShadowFmt.setPreset(3);
            }

            // Type value 1 alone is enough for this match and maps to preset 4; no other property
            // is checked.
            if (matchesPreset1(value)) {
                PresetShadowFmt.setPreset(4);
            }

            if (matchesPreset6(value)) {
                PresetShadowFmt.setPreset(6);
            }

            if (matchesPreset7(value)) {
                PresetShadowFmt.setPreset(7);
            }

            if (matchesPresetWithoutOffset(value)) {
                PresetShadowFmt.setPreset(8);
            }

            if (matchesPresetWithOffset(value)) {
                PresetShadowFmt.setPreset(9);
            }

            // Distance and direction come from 517 and 518 whatever preset was chosen.
            PolarPoint PolarPoint = PolarConverter.toPolar(shadowSz1, shadowSz2).toPolarPoint();
            PresetShadowFmt.setDistance(PolarPoint.distance);
            PresetShadowFmt.setDirection(PolarPoint.direction);
            // The color is mapped from the group shape using property ids 513 and 516, with the
            // constant 8421504L as the last argument.
            PropertyColorMapper.mapColor(PresetShadowFmt.getShadowColorFormat(), groupShape, 513, 516, 8421504L);
        }
    }

    /**
     * Gives the same answer as the guard in applyPresetShadow but changes nothing.
     */
    static boolean hasPresetShadow(ColorSchemeAtom shapeContainer) {
        PresetValues values = new PresetValues(shapeContainer);
        return matchesAnyPreset(values);
    }

    /**
     * True when any of the seven patterns fits; the order of the OR affects only which test runs
     * first, not the result.
     */
    private static boolean matchesAnyPreset(PresetValues values) {
        return matchesPreset2(values) || matchesPreset3(values) || matchesPreset1(values) || matchesPreset6(values) || matchesPreset7(values) || matchesPresetWithoutOffset(values) || matchesPresetWithOffset(values);
    }

    /**
     * Fields compared after & 0xffffffffL match on their low 32 bits only; the others must equal
     * the full long value as written. Any null field fails the pattern.
     */
    private static boolean matchesPreset2(PresetValues values) {
        return values.typeAttr != null && (values.typeAttr.getValue() & 0xffffffffL) == 2L && values.attrX != null && (values.attrX.getValue() & 0xffffffffL) == 92680L && values.attrZ != null && values.attrZ.getValue() == 4294967280L && values.attrA != null && values.attrA.getValue() == 4294934528L && values.attrB != null && (values.attrB.getValue() & 0xffffffffL) == 32768L;
    }

    /**
     * Differs from preset 2 in the value of 522 and in 528 being masked to 32 bits before
     * comparing.
     */
    private static boolean matchesPreset3(PresetValues values) {
        return values.typeAttr != null && (values.typeAttr.getValue() & 0xffffffffL) == 2L && values.attrX != null && values.attrX.getValue() == 4294874616L && values.attrZ != null && values.attrZ.getValue() == 4294967280L && values.attrA != null && (values.attrA.getValue() & 0xffffffffL) == 32768L && values.attrB != null && (values.attrB.getValue() & 0xffffffffL) == 32768L;
    }

    private static boolean matchesPreset1(PresetValues values) {
        return values.typeAttr != null && (values.typeAttr.getValue() & 0xffffffffL) == 1L;
    }

    /**
     * The preset 2 pattern plus property 524, so any table matching this also matches preset 2.
     */
    private static boolean matchesPreset6(PresetValues values) {
        return values.typeAttr != null && (values.typeAttr.getValue() & 0xffffffffL) == 2L && values.attrX != null && (values.attrX.getValue() & 0xffffffffL) == 92680L && values.attrY != null && values.attrY.getValue() == 4294901760L && values.attrZ != null && values.attrZ.getValue() == 4294967280L && values.attrA != null && values.attrA.getValue() == 4294934528L && values.attrB != null && (values.attrB.getValue() & 0xffffffffL) == 32768L;
    }

    /**
     * The preset 3 pattern plus property 524, so any table matching this also satisfies
     * matchesPreset3.
     */
    private static boolean matchesPreset7(PresetValues values) {
        return values.typeAttr != null && (values.typeAttr.getValue() & 0xffffffffL) == 2L && values.attrX != null && values.attrX.getValue() == 4294874616L && values.attrY != null && values.attrY.getValue() == 4294901760L && values.attrZ != null && values.attrZ.getValue() == 4294967280L && values.attrA != null && (values.attrA.getValue() & 0xffffffffL) == 32768L && values.attrB != null && (values.attrB.getValue() & 0xffffffffL) == 32768L;
    }

    private static boolean matchesPresetWithoutOffset(PresetValues values) {
        return values.typeAttr != null && (values.typeAttr.getValue() & 0xffffffffL) == 5L && !matchesPresetWithOffset(values);
    }

    /**
     * Type 5 with 517 and 518 both holding the same fixed value; if either is missing or
     * different, the table falls to preset 8 instead.
     */
    private static boolean matchesPresetWithOffset(PresetValues values) {
        return values.typeAttr != null && (values.typeAttr.getValue() & 0xffffffffL) == 5L && values.attrC != null && values.attrC.getValue() == 4294954596L && values.attrD != null && values.attrD.getValue() == 4294954596L;
    }

    /**
     * A null format leaves the table untouched. Distance, direction and color are written for
     * every preset, and the switch then adds the properties for that preset.
     */
    static void writePresetShadow(PresetShadowFormat PresetShadowFmt, ColorSchemeAtom shapeContainer, EffectState effectState, SlideDrawingContext slideDrawingContext) {
        if (PresetShadowFmt != null) {
            PropertyTable rgstPropSet = shapeContainer.getPropertyTable();
            PolarPoint polarPoint = new PolarPoint(PresetShadowFmt.getDistance(), PresetShadowFmt.getDirection());
            PolarConverter.applyPolar(polarPoint, shapeContainer);
            PropertyColorMapper.mapColor(PresetShadowFmt.getShadowColorFormat(), rgstPropSet, 513, 516, slideDrawingContext);
            // Presets 0, 1, 5 and 10 to 19 add nothing more; any value outside 0 to 19 goes to
            // Check.fail.
            switch (PresetShadowFmt.getPreset()) {
                case 0:
                case 1:
                    break;
                case 2:
                    rgstPropSet.setProperty(new FlaggedLongRecord(512, 2L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(522, 92680L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(526, 4294967280L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(528, 4294934528L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(529, 32768L));
                    break;
                case 3:
                    rgstPropSet.setProperty(new FlaggedLongRecord(512, 2L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(522, 4294874616L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(526, 4294967280L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(528, 32768L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(529, 32768L));
                    break;
                // Sets 519 and 520 to twice 517 and 518, kept to 32 bits. For example, 517 = 100
                // gives 519 = 200, and 517 = 0x80000000 doubles to 0x100000000, which the mask
                // turns into 0.
                case 4:
                    rgstPropSet.setProperty(new FlaggedLongRecord(512, 1L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(514, 275121139L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(519, (BitOps.tryCast(rgstPropSet.getProperty(517), FlaggedLongRecord.class).getValue() & 0xffffffffL) * 2L & 4294967295L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(520, (BitOps.tryCast(rgstPropSet.getProperty(518), FlaggedLongRecord.class).getValue() & 0xffffffffL) * 2L & 4294967295L));
                    break;
                case 5:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                    break;
                case 6:
                    rgstPropSet.setProperty(new FlaggedLongRecord(512, 2L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(522, 92680L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(524, 4294901760L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(526, 4294967280L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(528, 4294934528L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(529, 32768L));
                    break;
                case 7:
                    rgstPropSet.setProperty(new FlaggedLongRecord(512, 2L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(522, 4294874616L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(524, 4294901760L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(526, 4294967280L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(528, 32768L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(529, 32768L));
                    break;
                // Presets 8 and 9 write the same properties. Properties 519 and 520 become the
                // 32-bit negation of 517 and 518; for example, 100 gives 4294967296 - 100 =
                // 4294967196. Each is skipped when its source property is absent.
                case 8:
                case 9:
                    rgstPropSet.setProperty(new FlaggedLongRecord(512, 5L));
                    rgstPropSet.setProperty(new FlaggedLongRecord(514, 275121139L));
                    if (rgstPropSet.getProperty(517) != null) {
                        rgstPropSet.setProperty(new FlaggedLongRecord(519, -(BitOps.tryCast(rgstPropSet.getProperty(517), FlaggedLongRecord.class).getValue() & 0xffffffffL) & 4294967295L));
                    }

                    if (rgstPropSet.getProperty(518) != null) {
                        rgstPropSet.setProperty(new FlaggedLongRecord(520, -(BitOps.tryCast(rgstPropSet.getProperty(518), FlaggedLongRecord.class).getValue() & 0xffffffffL) & 4294967295L));
                    }
                    break;
                default:
                    Check.fail("Unknown PresetShadowType");
                    break;
            }

        }
    }

    /**
     * Reads each property id once, so the matchers compare fields instead of repeating table
     * lookups.
     */
    static class PresetValues {
        public FlaggedLongRecord typeAttr;
        public FlaggedLongRecord attrX;
        public FlaggedLongRecord attrY;
        public FlaggedLongRecord attrZ;
        public FlaggedLongRecord attrA;
        public FlaggedLongRecord attrB;
        public FlaggedLongRecord attrC;
        public FlaggedLongRecord attrD;

        PresetValues(ColorSchemeAtom shapeContainer) {
            PropertyTable propTable = shapeContainer.getPropertyTable();
            this.typeAttr = BitOps.tryCast(propTable.getProperty(512), FlaggedLongRecord.class);
            this.attrX = BitOps.tryCast(propTable.getProperty(522), FlaggedLongRecord.class);
            this.attrY = BitOps.tryCast(propTable.getProperty(524), FlaggedLongRecord.class);
            this.attrZ = BitOps.tryCast(propTable.getProperty(526), FlaggedLongRecord.class);
            this.attrA = BitOps.tryCast(propTable.getProperty(528), FlaggedLongRecord.class);
            this.attrB = BitOps.tryCast(propTable.getProperty(529), FlaggedLongRecord.class);
            // attrC and attrD are properties 517 and 518, the same pair applyPresetShadow converts
            // into distance and direction.
            this.attrC = BitOps.tryCast(propTable.getProperty(517), FlaggedLongRecord.class);
            this.attrD = BitOps.tryCast(propTable.getProperty(518), FlaggedLongRecord.class);
        }
    }
}
