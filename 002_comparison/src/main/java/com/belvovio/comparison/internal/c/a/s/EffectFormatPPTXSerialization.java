/*
 * Moves effect settings between an IEffectFormat and the document model's EffectList. Reading
 * enables each effect present in the list on the target, lets that effect's own serializer fill it
 * in, and then clears the target if no effects resulted. Writing emits nothing for a format
 * without its own effects. Otherwise it writes blur inline and passes every other effect to its
 * serializer. The target is obtained through a GetEffectFormat delegate, so callers can supply it
 * indirectly.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.dom.BlurData;
import com.belvovio.comparison.internal.c.a.s.internal.dom.EffectList;
import com.belvovio.comparison.internal.c.a.s.internal.dom.NamedObjectEntry;
import com.belvovio.comparison.internal.c.a.s.internal.util.ExtensionLookup;
import com.belvovio.comparison.internal.c.a.s.ms.System.Delegate;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

class EffectFormatPPTXSerialization {
    /**
     * Resolves an element name to its position among the two names given here; readEffects
     * switches on that position.
     */
    private static final ExtensionLookup elementMap = new ExtensionLookup("effectLst", "effectDag");

    public static void readEffectsInto(final IEffectFormat effectFormat, NamedObjectEntry entry, PresentationContext presentationContext) {
        // Wraps the ready format in a delegate that always returns it.
        readEffects(new GetEffectFormat() {
            @Override
            public IEffectFormat invoke() {
                return effectFormat;
            }
        }, entry, presentationContext);
    }

    public static void readEffects(GetEffectFormat format, NamedObjectEntry entry, PresentationContext presentationContext) {
        if (entry == null) {
            return;
        }
        // The delegate is invoked once, and the same target receives every effect below.
        IEffectFormat target = format.invoke();
        // Position 0 is read as an EffectList, position 1 is accepted without reading anything,
        // and any other name throws an exception quoting it.
        switch (elementMap.indexOf(entry.getName())) {
            case 0:
                EffectList effectList = (EffectList) entry.getValue();
                if (effectList.getBlur() != null) {
                    // Blur has no enable step; the two-argument setter creates or updates it in
                    // one call.
                    target.setBlurEffect(effectList.getBlur().getRadius(), effectList.getBlur().getGrow());
                }
                if (effectList.getFillOverlay() != null) {
                    // Enable must come first: without it the getter returns null when no overlay
                    // exists yet, and enable leaves an existing overlay untouched. The same order
                    // holds for each effect below.
                    target.enableFillOverlayEffect();
                    FillOverlayPPTXSerialization.readFillOverlay(target.getFillOverlayEffect(), effectList.getFillOverlay(), presentationContext);
                }
                if (effectList.getGlow() != null) {
                    target.enableGlowEffect();
                    GlowPPTXSerialization.readGlow(target.getGlowEffect(), effectList.getGlow());
                }
                if (effectList.getInnerShadow() != null) {
                    target.enableInnerShadowEffect();
                    InnerShadowPPTXSerialization.readInnerShadow(target.getInnerShadowEffect(), effectList.getInnerShadow());
                }
                if (effectList.getOuterShadow() != null) {
                    target.enableOuterShadowEffect();
                    OuterShadowPPTXSerialization.readOuterShadow(target.getOuterShadowEffect(), effectList.getOuterShadow());
                }
                if (effectList.getPresetShadow() != null) {
                    target.enablePresetShadowEffect();
                    PresetShadowPPTXSerialization.readPresetShadow(target.getPresetShadowEffect(), effectList.getPresetShadow());
                }
                if (effectList.getReflection() != null) {
                    target.enableReflectionEffect();
                    ReflectionPPTXSerialization.readReflection(target.getReflectionEffect(), effectList.getReflection());
                }
                if (effectList.getSoftEdge() != null) {
                    target.enableSoftEdgeEffect();
                    SoftEdgePPTXSerialization.readSoftEdge(target.getSoftEdgeEffect(), effectList.getSoftEdge());
                }
                // If the reads left no effects, the internal effects are cleared; the cast
                // requires the target to be an EffectFormat here.
                if (target.isNoEffects()) {
                    ((EffectFormat)target).clearEffects();
                }
                return;
            case 1:
                return;
            default:
                throw new com.belvovio.comparison.internal.c.a.s.exceptions.Exception(StringUtil.concat("Unknown element \"", entry.getName(), "\""));
        }
    }

    public static void writeEffectList(IEffectFormat format, NamedObjectEntry.NamedObjectFactory factory, PresentationWriter writer) {
        if (format == null) {
            return;
        }
        EffectFormat effectFormat = (EffectFormat) format;
        // A present but empty internal format is cleared first. The hasOwnEffects check then
        // decides whether an "effectLst" entry is created at all; a format holding only a glow,
        // for example, gets one entry with the glow written into it.
        if (effectFormat.getParentReference().isPresent() && effectFormat.isNoEffects()) {
            effectFormat.clearEffects();
        }
        if (!effectFormat.hasOwnEffects()) {
            return;
        }
        writeEffects(format, (EffectList)factory.create("effectLst").getValue(), writer);
    }

    public static void writeEffects(IEffectFormat format, EffectList effectList, PresentationWriter writer) {
        // Repeats the own-effects check, so direct callers that bring their own EffectList also
        // write nothing for an empty format.
        if (format == null || !((EffectFormat)format).hasOwnEffects()) {
            return;
        }
        // Blur is written field by field here. Every other effect goes to its serializer along
        // with its writer, even when the getter returns null.
        if (format.getBlurEffect() != null) {
            BlurData blurData = effectList.blurWriter().open();
            blurData.setRadius(format.getBlurEffect().getRadius());
            blurData.setGrow(format.getBlurEffect().getGrow());
        }
        FillOverlayPPTXSerialization.writeFillOverlay(format.getFillOverlayEffect(), effectList.fillOverlayWriter(), writer);
        GlowPPTXSerialization.writeGlow(format.getGlowEffect(), effectList.glowWriter());
        InnerShadowPPTXSerialization.writeInnerShadow(format.getInnerShadowEffect(), effectList.innerShadowWriter());
        OuterShadowPPTXSerialization.writeOuterShadow(format.getOuterShadowEffect(), effectList.outerShadowWriter());
        PresetShadowPPTXSerialization.writePresetShadow(format.getPresetShadowEffect(), effectList.presetShadowWriter());
        ReflectionPPTXSerialization.writeReflection(format.getReflectionEffect(), effectList.reflectionWriter());
        SoftEdgePPTXSerialization.writeSoftEdge(format.getSoftEdgeEffect(), effectList.softEdgeWriter());
    }

    /**
     * Supplies the target format on demand; readEffects invokes it at most once per entry.
     */
    public static abstract class GetEffectFormat extends Delegate {
        public abstract IEffectFormat invoke();
    }
}
