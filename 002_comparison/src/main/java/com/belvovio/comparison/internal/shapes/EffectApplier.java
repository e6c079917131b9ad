/*
 * Moves shape effects between binary drawing records and an EffectProperties object, in both
 * directions. On read, the flags property at id 575 decides everything. The per-effect mappers run
 * only when it reports effects as both enabled and used, and preset shadow and outer shadow are
 * treated as alternatives. On write, the flags are stored first with all three bits set. Each
 * mapper then adds its own records. Finally, property 512 is set to 2 when any of ids 521 to 524
 * ends up in the table.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.drawing.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom;
import com.belvovio.comparison.internal.core.drawing.shapes.records.EffectFlagsProperty;
import com.belvovio.comparison.internal.ppt.records.EffectState;
import com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord;
import com.belvovio.comparison.internal.ppt.records.GroupShape;
import com.belvovio.comparison.internal.ppt.records.PropertyTable;

class EffectApplier {

    static void applyEffectsFromContext(EffectProperties effects, GroupShape parentContainer, SlideContext context) {
        ColorSchemeAtom slideContainer = parentContainer.getColorSchemeAtom();
        EffectState effectStateAtom = parentContainer.getEffectState();
        // With no color scheme atom, the flags lookup runs against a fresh empty table. The
        // mappers below still receive the null atom itself.
        PropertyTable effectContainer = slideContainer != null ? slideContainer.getProperties() : new PropertyTable();
        EffectFlagsProperty effectListFlagsProp = BitOps.as(effectContainer.get(575), EffectFlagsProperty.class);

        // Both enabled and used must be set; the applied flag is not consulted here. A missing
        // entry at 575 skips every mapper and leaves the effects as they were.
        if (effectListFlagsProp != null && effectListFlagsProp.isEffectsEnabled() && effectListFlagsProp.isEffectsUsed()) {
            // Only one of the two shadow mappers runs per call, whereas writeEffects below writes
            // both outer and preset shadows.
            if (PresetShadowHelper.isApplicable(slideContainer)) {
                PresetShadowHelper.apply(effects, parentContainer);
            } else {
                OuterShadowRecordMapper.apply(effects, parentContainer, context);
            }

            BlurRecordMapper.apply(effects.getBlurEffect(), slideContainer, effectStateAtom, context);
            FillOverlaySerializer.apply(effects.getFillOverlayEffect(), slideContainer, effectStateAtom, context);
            GlowRecordMapper.apply(effects.getGlowEffect(), slideContainer, effectStateAtom, context);
            InnerShadowWriter.apply(effects.getInnerShadowEffect(), slideContainer, effectStateAtom, context);
            ReflectionRecordMapper.apply(effects.getReflectionEffect(), slideContainer, effectStateAtom, context);
            SoftEdgeRecordMapper.apply(effects.getSoftEdgeEffect(), slideContainer, effectStateAtom, context);
        }
    }

    static void writeEffects(EffectProperties effects, ColorSchemeAtom writer, EffectState effectStateAtom, SlideDrawingContext context) {
        // Null or empty effects leave the record untouched, so not even a flags property is
        // written.
        if (effects == null || effects.isNoEffects()) {
            return;
        }

        PropertyTable effectContainer = writer.getProperties();
        EffectFlagsProperty effectListFlagsProp = new EffectFlagsProperty();
        effectListFlagsProp.setEffectsEnabled(true);
        effectListFlagsProp.setEffectsUsed(true);
        effectListFlagsProp.setEffectsApplied(true);
        // The flags are stored even if every mapper that follows ends up writing nothing.
        effectContainer.set(effectListFlagsProp);
        BlurRecordMapper.write(effects.getBlurEffect(), writer, effectStateAtom, context);
        FillOverlaySerializer.write(effects.getFillOverlayEffect(), writer, effectStateAtom, context);
        GlowRecordMapper.write(effects.getGlowEffect(), writer, effectStateAtom, context);
        InnerShadowWriter.write(effects.getInnerShadowEffect(), writer, effectStateAtom, context);
        OuterShadowRecordMapper.write(effects.getOuterShadowEffect(), writer, effectStateAtom, context);
        PresetShadowHelper.write(effects.getPresetShadowEffect(), writer, effectStateAtom, context);
        ReflectionRecordMapper.write(effects.getReflectionEffect(), writer, effectStateAtom, context);
        SoftEdgeRecordMapper.write(effects.getSoftEdgeEffect(), writer, effectStateAtom, context);

        // This check must come after all eight mappers, because they are what place ids 521, 522,
        // 523 or 524 in the table. With none of them present, 512 is left as it was.
        if (effectContainer.contains(521) || effectContainer.contains(524) || effectContainer.contains(522) || effectContainer.contains(523)) {
            effectContainer.set(new FlaggedLongRecord(512, 2L));
        }
    }
}
