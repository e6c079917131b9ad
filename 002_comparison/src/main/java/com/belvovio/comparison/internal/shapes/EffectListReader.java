/*
 * Converts between an effect-list markup element and EffectProperties. Reading dispatches on the
 * element name. An effect list copies each present child effect into the properties through a
 * per-effect mapper, a DAG element is skipped, and any other name fails. Writing goes the other
 * way, creating child elements through the list's factories. It is skipped entirely when the
 * properties carry no effect data, and it requires the properties to be a ShapeEffects for that
 * check.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.drawing.shapes.base.system.InvalidElementException;
import com.belvovio.comparison.internal.core.drawing.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.drawing.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.drawing.shapes.markup.BlurElement;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.EffectList;

class EffectListReader {
    /**
     * Index 0 is the list form and index 1 the DAG form; the switch below relies on this order.
     */
    private final static NameIndex ELEMENT_NAMES = new NameIndex("effectLst", "effectDag");

    public static void readEffectList(EffectProperties properties, ChildElement effectList, ChartFormatSettings settings) {
        if (effectList == null) {
            return;
        }

        // Any name that is not at index 0 or 1 reaches the default branch, which raises
        // InvalidElementException quoting the name.
        switch (ELEMENT_NAMES.indexOf(effectList.getName())) {
            case 0:
                // The value of an effectLst element is expected to be an EffectList; otherwise the
                // cast throws.
                EffectList effects = (EffectList) effectList.getValue();
                if (effects.getBlur() != null) {
                    // Blur is set directly from radius and grow. Every other kind is first
                    // enabled, which creates an empty effect only if none exists, and is then
                    // filled in by its mapper.
                    properties.setBlurEffect(effects.getBlur().getRadius(), effects.getBlur().getGrow());
                }

                if (effects.getFillOverlay() != null) {
                    properties.enableFillOverlayEffect();
                    BlendSerializer.readBlend(properties.getFillOverlayEffect(), effects.getFillOverlay(), settings);
                }

                if (effects.getGlow() != null) {
                    properties.enableGlowEffect();
                    GlowElementMapper.read(properties.getGlowEffect(), effects.getGlow());
                }

                if (effects.getInnerShadow() != null) {
                    properties.enableInnerShadowEffect();
                    ShadowMapper.read(properties.getInnerShadowEffect(), effects.getInnerShadow());
                }

                if (effects.getOuterShadow() != null) {
                    properties.enableOuterShadowEffect();
                    OuterShadowElementMapper.read(properties.getOuterShadowEffect(), effects.getOuterShadow());
                }

                if (effects.getPresetShadow() != null) {
                    properties.enablePresetShadowEffect();
                    ShadowEffectMapper.read(properties.getPresetShadowEffect(), effects.getPresetShadow());
                }

                if (effects.getReflection() != null) {
                    properties.enableReflectionEffect();
                    ReflectionElementMapper.read(properties.getReflectionEffect(), effects.getReflection());
                }

                if (effects.getSoftEdge() != null) {
                    properties.enableSoftEdgeEffect();
                    SoftEdgeElementMapper.read(properties.getSoftEdgeEffect(), effects.getSoftEdge());
                }

                // An empty effect list still marks the effects as explicitly set.
                if (properties.isNoEffects()) {
                    ((ShapeEffects) properties).touch();
                }
                break;
            case 1:
                // A DAG element leaves the properties completely untouched, including the
                // explicit-set mark that empty lists receive.
                return;
            default:
                throw new InvalidElementException(StringUtil.concat("Unknown element \"", effectList.getName(), "\""));
        }
    }

    public static void readEffectListFromPart(EffectProperties properties, ChildElement.ActionFactory dataContext, PresentationExportContext writer) {
        // Null properties or properties without effect data write nothing, so the effectLst child
        // is fetched only when there is something to write.
        if (properties == null || !((ShapeEffects) properties).hasEffectData()) {
            return;
        }
        EffectList element = (EffectList) dataContext.getChild("effectLst").getValue();
        // The same guard is repeated inside readEffectListElement, because that method can also be
        // called directly.
        readEffectListElement(properties, element, writer);
    }

    public static void readEffectListElement(EffectProperties effect, EffectList element, PresentationExportContext writer) {
        if (effect == null || !((ShapeEffects) effect).hasEffectData()) {
            return;
        }

        // Blur is written only when present. The other effects are handed to their mappers even
        // when null, and each mapper deals with absence itself.
        if (effect.getBlurEffect() != null) {
            // The element is obtained from the list's blur factory and then filled with radius and
            // grow; the local is not used afterwards.
            BlurElement el1 = element.getBlurFactory().create();
            el1.setRadius(effect.getBlurEffect().getRadius());
            el1.setGrow(effect.getBlurEffect().getGrow());
        }

        BlendSerializer.writeBlend(effect.getFillOverlayEffect(), element.getFillOverlayFactory(), writer);
        GlowElementMapper.write(effect.getGlowEffect(), element.getGlowFactory());
        ShadowMapper.write(effect.getInnerShadowEffect(), element.getInnerShadowFactory());
        OuterShadowElementMapper.write(effect.getOuterShadowEffect(), element.getOuterShadowFactory());
        ShadowEffectMapper.write(effect.getPresetShadowEffect(), element.getPresetShadowFactory());
        ReflectionElementMapper.write(effect.getReflectionEffect(), element.getReflectionFactory());
        SoftEdgeElementMapper.write(effect.getSoftEdgeEffect(), element.getSoftEdgeFactory());
    }
}
