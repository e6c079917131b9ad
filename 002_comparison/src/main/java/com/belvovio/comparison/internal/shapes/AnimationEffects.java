/*
 * Turns one animation child element into a configured behavior on an AnimationEffect. apply looks
 * the element's name up in a handler table, which the static initializer fills once. The handler
 * builds an ElementProperties from the element and one object taken from the root of the effect
 * owner's shape store. apply then attaches the effect to the behavior's settings and adds the
 * behavior to the effect's transition. It sets timing, additive, accumulate and fill values, and
 * finally passes everything to EffectApplier.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.model.AccumulateMode;
import com.belvovio.comparison.internal.shapes.model.AdditiveMode;
import com.belvovio.comparison.internal.spreadsheet.model.AnimationSetElement;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.SmilAnimateAttributes;
import com.belvovio.comparison.internal.spreadsheet.model.SmilSetAttributes;
import com.belvovio.comparison.internal.shapes.platform.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.shapes.platform.system.ElementBase;
import com.belvovio.comparison.internal.shapes.platform.system.EnumUtil;
import com.belvovio.comparison.internal.shapes.platform.system.NullArgumentException;
import com.belvovio.comparison.internal.shapes.util.collections.Dictionary;

class AnimationEffects
{
    // Factories keyed by the animation element name.
    private static final Dictionary<String, EffectHandler> handlers;
    
    public static void apply(final AnimationEffect effect, final ChildElement namedObject, final StylesHolder stylesHolder) {
        if (effect == null) {
            throw new NullArgumentException("effect");
        }
        if (namedObject == null) {
            throw new NullArgumentException("namedObject");
        }
        // Lookup is by element name. Any name other than set, animateColor or animate skips the
        // whole block, so the effect is left as it was and no error is raised.
        if (AnimationEffects.handlers.containsKey(namedObject.getName())) {
            final ElementProperties animationProperties = AnimationEffects.handlers.get_Item(namedObject.getName()).create(effect, namedObject, stylesHolder);
            ((BaseSeriesOptions)animationProperties.getBehavior()).getSettings().attach(effect);
            // The behavior is added to the transition before applyTiming sets its timing,
            // additive, accumulate and fill values. EffectApplier runs only after both steps.
            effect.getEffectTransition().add(animationProperties.getBehavior());
            applyTiming(animationProperties);
            EffectApplier.applyEffect(effect, animationProperties, stylesHolder);
        }
    }
    
    /**
     * Shifts an accumulate code down by one: 0 gives -1, 1 gives 0 and 2 gives 1. Any other code
     * throws ChartIllegalArgumentException, whose message uses the AccumulateMode name for that
     * code.
     */
    public static byte toAccumulate(final int n) {
        switch (n) {
            case 0: {
                return -1;
            }
            case 1: {
                return 0;
            }
            case 2: {
                return 1;
            }
            default: {
                throw new ChartIllegalArgumentException("value", EnumUtil.nameOf(AccumulateMode.class, n));
            }
        }
    }
    
    /**
     * Unlike toAccumulate this is not a plain shift: 0 gives -1, 1 gives 3 and 2 gives 2. Any
     * other code throws, naming the AdditiveMode constant.
     */
    public static int toAdditive(final int n) {
        switch (n) {
            case 0: {
                return -1;
            }
            case 1: {
                return 3;
            }
            case 2: {
                return 2;
            }
            default: {
                throw new ChartIllegalArgumentException("value", EnumUtil.nameOf(AdditiveMode.class, n));
            }
        }
    }
    
    /**
     * Copies the parsed values of one element onto its behavior's timing and onto the settings'
     * fill mode. The duration is parsed twice: a parsed 0.0005 becomes 0.0, while exactly 0.001 is
     * kept because the test is >=.
     */
    private static void applyTiming(final ElementProperties elementProperties) {
        final Behavior behavior = elementProperties.getBehavior();
        final ChartSettings settings = ((BaseSeriesOptions)behavior).getSettings();
        // Durations shorter than 0.001 are treated as zero.
        behavior.getTiming().setDuration((LengthParser.parseLength(elementProperties.getDuration()) >= 0.001f) ? LengthParser.parseLength(elementProperties.getDuration()) : 0.0f);
        behavior.getTiming().setAccelerate((float)elementProperties.getAccelerate());
        behavior.getTiming().setDecelerate((float)elementProperties.getDecelerate());
        behavior.getTiming().setAutoReverse(elementProperties.isAutoReverse());
        behavior.getTiming().setRepeatCount(LengthParser.parseOr(elementProperties.getRepeatCount(), 1.0f));
        // The repeat duration passes NaN as its default, where the repeat count above passes 1.0.
        behavior.getTiming().setRepeatDuration(LengthParser.parseLengthOr(elementProperties.getRepeatDuration(), Float.NaN));
        behavior.getTiming().setRestart(TimingModes.toRestart(elementProperties.getRestart()));
        // An additive or accumulate code outside 0 to 2 throws from the mappers above. By then the
        // timing values have already been written, so the behavior is left partly set.
        behavior.setAdditive(toAdditive(elementProperties.getAdditive()));
        behavior.setAccumulate(toAccumulate(elementProperties.getAccumulate()));
        settings.setFillMode(TimingModes.toFill(elementProperties.getFill()));
    }
    
    /**
     * Handler for set elements. It wraps the element, cast to AnimationSetElement, together with
     * the hyperlink of the shape store root, then applies styles to that hyperlink. The owner must
     * be a ShapeCollection and the element must be of that type, or the casts throw
     * ClassCastException.
     */
    private static ElementProperties createSetEffect(final AnimationEffect animationEffect, final ChildElement childElement, final StylesHolder stylesHolder) {
        final Hyperlink2 hyperlink = ((ShapeCollection)animationEffect.getOwner()).getShapeStore().getRoot().getHyperlink();
        final ElementProperties elementProperties = new ElementProperties((AnimationSetElement)childElement.getElement(), hyperlink);
        StyleApplier.apply(hyperlink, elementProperties, stylesHolder);
        return elementProperties;
    }
    
    /**
     * Handler for animateColor. It pairs the element, cast to SmilAnimateAttributes, with the
     * root's shape style, and unlike the other handlers it applies no styles.
     */
    private static ElementProperties createAnimateColorEffect(final AnimationEffect animationEffect, final ChildElement childElement, final StylesHolder stylesHolder) {
        final ShapeStyle shapeStyle = ((ShapeCollection)animationEffect.getOwner()).getShapeStore().getRoot().getShapeStyle();
        return new ElementProperties((SmilAnimateAttributes)childElement.getElement(), shapeStyle);
    }
    
    /**
     * Handler for animate. It casts the element to SmilSetAttributes and pairs it with the root's
     * timing base. It then applies styles against that timing base twice, first for the new
     * properties and then for the raw attributes.
     */
    private static ElementProperties createAnimateEffect(final AnimationEffect animationEffect, final ChildElement childElement, final StylesHolder stylesHolder) {
        final SmilSetAttributes smilSetAttributes = (SmilSetAttributes)childElement.getElement();
        final TimingBase timingBase = ((ShapeCollection)animationEffect.getOwner()).getShapeStore().getRoot().getTimingBase();
        final ElementProperties elementProperties = new ElementProperties(smilSetAttributes, timingBase);
        StyleApplier.apply(timingBase, elementProperties, stylesHolder);
        StyleApplier.apply(timingBase, smilSetAttributes, stylesHolder);
        return elementProperties;
    }
    
    static {
        (handlers = new Dictionary<String, EffectHandler>()).set_Item("set", new EffectHandler() {
            @Override
            public ElementProperties create(final AnimationEffect animationEffect, final ChildElement childElement, final StylesHolder stylesHolder) {
                return AnimationEffects.createSetEffect(animationEffect, childElement, stylesHolder);
            }
        });
        AnimationEffects.handlers.set_Item("animateColor", new EffectHandler() {
            @Override
            public ElementProperties create(final AnimationEffect animationEffect, final ChildElement childElement, final StylesHolder stylesHolder) {
                return AnimationEffects.createAnimateColorEffect(animationEffect, childElement, stylesHolder);
            }
        });
        AnimationEffects.handlers.set_Item("animate", new EffectHandler() {
            @Override
            public ElementProperties create(final AnimationEffect animationEffect, final ChildElement childElement, final StylesHolder stylesHolder) {
                return AnimationEffects.createAnimateEffect(animationEffect, childElement, stylesHolder);
            }
        });
    }
    
    /**
     * Factory type for the handler table. The three anonymous subclasses in the static initializer
     * each forward to one create method of this class.
     */
    private abstract static class EffectHandler extends ElementBase
    {
        public abstract ElementProperties create(final AnimationEffect effect, final ChildElement namedObject, final StylesHolder stylesHolder);
    }
}
