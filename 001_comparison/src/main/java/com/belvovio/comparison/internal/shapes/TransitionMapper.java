/*
 * Converts a slide transition between an in-memory item and its XML element tree, in both
 * directions. readTransition picks one transition element from a Transition2 and looks its effect
 * id up in the shared transitionNames table. From that it sets a numeric type code on the item and
 * copies effect settings onto item.getTarget(), then reads sound, duration, extension list,
 * advance rules and speed. writeTransition goes the other way: the type code chooses whether a
 * morph, preset or special extension element is filled, and the default element is written for
 * every item. Each type code set by a read case must match the write case that emits the same
 * element name.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.elements.Alignment;
import com.belvovio.comparison.internal.c.a.s.c.elements.ActionSound;
import com.belvovio.comparison.internal.c.a.s.c.elements.BarDirectionProperties;
import com.belvovio.comparison.internal.c.a.s.c.elements.Direction3;
import com.belvovio.comparison.internal.c.a.s.c.elements.DirectionElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.DirectionElement2;
import com.belvovio.comparison.internal.core.api.shapes.ooxml.elements.DirectionElement3;
import com.belvovio.comparison.internal.c.a.s.c.elements.DirectionElement4;
import com.belvovio.comparison.internal.c.a.s.c.elements.DirectionPatternAttributes;
import com.belvovio.comparison.internal.c.a.s.c.elements.NamedObject;
import com.belvovio.comparison.internal.c.a.s.c.elements.OutputDirectionElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.PresetGeometry4;
import com.belvovio.comparison.internal.c.a.s.c.elements.ScrollDirection;
import com.belvovio.comparison.internal.c.a.s.c.elements.SelectOption;
import com.belvovio.comparison.internal.core.api.shapes.ooxml.elements.ShapeDirectionElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.SlideTransition2;
import com.belvovio.comparison.internal.c.a.s.c.elements.SoundAction;
import com.belvovio.comparison.internal.c.a.s.c.elements.TextDirectionElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.TextDirectionElement2;
import com.belvovio.comparison.internal.c.a.s.c.elements.TextDirectionElement3;
import com.belvovio.comparison.internal.c.a.s.c.elements.Transition2;
import com.belvovio.comparison.internal.c.a.s.c.elements.WheelElement;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.api.shapes.ooxml.media.MediaNamespaces;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PackagePart2;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Reads and writes slide transition settings.
 */
class TransitionMapper {
    // Element names; their positions are the indexes used by the switches below.
    private static final NameIndex transitionNames =
            new NameIndex("blinds", "checker", "circle", "comb", "cover", "cut", "diamond", "dissolve", "fade", "newsflash", "plus", "pull", "push", "random", "randomBar", "split", "strips", "wedge", "wheel", "wipe", "zoom", "vortex", "switch", "flip", "ripple", "honeycomb", "prism", "doors", "window", "ferris", "gallery", "conveyor", "pan", "glitter", "warp", "flythrough", "flash", "shred", "reveal", "wheelReverse", "prstTrans", "morph", "stSnd", "endSnd");
    /**
     * Requires item to be a SlideTransition, because it is cast near the end. The target must also
     * have the class the matched effect case casts to; a mismatch throws ClassCastException. A
     * null transition leaves the item untouched. Effect, sound and timing are read in that order,
     * so an unknown effect or sound id throws before the later settings are read.
     */
    public static void readTransition(ConfigurableItem item, Transition2 transition, ReaderContext readerContext) {
        if (transition == null) {
            return;
        }

        // Set by exactly one branch below; the fallback branch runs whenever none of the extension
        // elements qualifies.
        SlideTransition2 transitionElement;
        // The three extension elements are tried in the order shown. Each is used only when its
        // namespace is registered in the shared MediaNamespaces table and the element is present.
        // For example, if the first namespace is not registered but the second is and its element
        // exists, the second element is read.
        if (MediaNamespaces.namespaces.hasNamespace("http://schemas.microsoft.com/office/powerpoint/2015/09/main") && transition.getPowerPoint2015Transition() != null) {
            transitionElement = transition.getPowerPoint2015Transition();
        } else if (MediaNamespaces.namespaces.hasNamespace("http://schemas.microsoft.com/office/powerpoint/2012/main") && transition.getPowerPoint2012Transition() != null) {
            transitionElement = transition.getPowerPoint2012Transition();
        } else if (MediaNamespaces.namespaces.hasNamespace("http://schemas.microsoft.com/office/powerpoint/2010/main") && transition.getPowerPoint2010Transition() != null) {
            transitionElement = transition.getPowerPoint2010Transition();
        } else {
            transitionElement = transition.getFallbackTransition();
        }

        // With no effect element the whole effect switch is skipped, so the item keeps its current
        // type and target settings, while sound and timing below are still read.
        NamedObject element = transitionElement.getTransitionEffect();
        if (element != null) {
            // The index of the id in transitionNames picks the case, and each case sets a type
            // code. Up to honeycomb the code is index plus one, e.g. checker at index 1 gives type
            // 2. From doors on it is index plus four, e.g. doors at 27 gives 31, because
            // writeTransition reserves codes 27 to 30 for the prism element. Any index without a
            // case reaches the default and throws.
            switch (transitionNames.indexOf(element.getId())) {
                // Casts the child element to TextDirectionElement2 and passes it, with the target
                // cast to DirectionRecord, to DirectionSerializer.applyDirection; writeTransition
                // case 1 reverses this with extractDirection.
                case 0: {
                    TextDirectionElement2 direction = (TextDirectionElement2) element.getElement();
                    item.setType(1);
                    DirectionSerializer.applyDirection((DirectionRecord) item.getTarget(), direction);
                    break;
                }
                case 1: {
                    TextDirectionElement2 direction = (TextDirectionElement2) element.getElement();
                    item.setType(2);
                    DirectionSerializer.applyDirection((DirectionRecord) item.getTarget(), direction);
                    break;
                }
                // Circle carries no settings, so only the type code is set; the other cases that
                // call nothing but setType work the same way.
                case 2: {
                    item.setType(3);
                    break;
                }
                case 3: {
                    TextDirectionElement2 direction = (TextDirectionElement2) element.getElement();
                    item.setType(4);
                    DirectionSerializer.applyDirection((DirectionRecord) item.getTarget(), direction);
                    break;
                }
                case 4: {
                    DirectionElement directionElement = (DirectionElement) element.getElement();
                    item.setType(5);
                    ShapeEffectMapper.applyEffect((ShapeEffect) item.getTarget(), directionElement);
                    break;
                }
                // Cut and fade share DirectionElement3 and FlagRecordMapper; writeTransition cases
                // 6 and 9 store the flags back with storeFlags.
                case 5: {
                    DirectionElement3 cut = (DirectionElement3) element.getElement();
                    item.setType(6);
                    FlagRecordMapper.applyFlags((FlagRecord) item.getTarget(), cut);
                    break;
                }
                case 6: {
                    item.setType(7);
                    break;
                }
                case 7: {
                    item.setType(8);
                    break;
                }
                case 8: {
                    DirectionElement3 fade = (DirectionElement3) element.getElement();
                    item.setType(9);
                    FlagRecordMapper.applyFlags((FlagRecord) item.getTarget(), fade);
                    break;
                }
                case 9: {
                    item.setType(10);
                    break;
                }
                case 10: {
                    item.setType(11);
                    break;
                }
                case 11: {
                    DirectionElement directionElement = (DirectionElement) element.getElement();
                    item.setType(12);
                    ShapeEffectMapper.applyEffect((ShapeEffect) item.getTarget(), directionElement);
                    break;
                }
                // Push, wipe, vortex and pan all read through TextDirectionElement3 and
                // SizeHolderMapper.applySize; writeTransition uses storeSize for the same four.
                case 12: {
                    TextDirectionElement3 push = (TextDirectionElement3) element.getElement();
                    item.setType(13);
                    SizeHolderMapper.applySize((SizeHolder) item.getTarget(), push);
                    break;
                }
                case 13: {
                    item.setType(14);
                    break;
                }
                case 14: {
                    TextDirectionElement2 direction = (TextDirectionElement2) element.getElement();
                    item.setType(15);
                    DirectionSerializer.applyDirection((DirectionRecord) item.getTarget(), direction);
                    break;
                }
                // Split reads BarDirectionProperties into a SizedFlagsHolder target, and
                // writeTransition type 16 writes it back with storeSizedFlags.
                case 15: {
                    BarDirectionProperties bars = (BarDirectionProperties) element.getElement();
                    item.setType(16);
                    SizedFlagsMapper.applySizedFlags((SizedFlagsHolder) item.getTarget(), bars);
                    break;
                }
                // Strips is read into a ShapeAdapter target with StyleCopier.applyColor and
                // written back with restoreColor.
                case 16: {
                    Direction3 strips = (Direction3) element.getElement();
                    item.setType(17);
                    StyleCopier.applyColor((ShapeAdapter) item.getTarget(), strips);
                    break;
                }
                case 17: {
                    item.setType(18);
                    break;
                }
                // Wheel and wheelReverse both use WheelElement and OffsetMapper, under codes 19
                // and 43.
                case 18: {
                    WheelElement wheel = (WheelElement) element.getElement();
                    item.setType(19);
                    OffsetMapper.applyOffset((OffsetHolder) item.getTarget(), wheel);
                    break;
                }
                case 19: {
                    TextDirectionElement3 wipe = (TextDirectionElement3) element.getElement();
                    item.setType(20);
                    SizeHolderMapper.applySize((SizeHolder) item.getTarget(), wipe);
                    break;
                }
                // Zoom and warp share OutputDirectionElement and ExtensionCopier: copyStyle reads
                // and pushStyle writes.
                case 20: {
                    OutputDirectionElement zoom = (OutputDirectionElement) element.getElement();
                    item.setType(21);
                    ExtensionCopier.copyStyle((BounceEffectValue) item.getTarget(), zoom);
                    break;
                }
                case 21: {
                    TextDirectionElement3 vortex = (TextDirectionElement3) element.getElement();
                    item.setType(22);
                    SizeHolderMapper.applySize((SizeHolder) item.getTarget(), vortex);
                    break;
                }
                // Switch, flip, ferris, gallery and conveyor all carry DirectionElement2 and go
                // through FadeEffectMapper.applyFade, under codes 23, 24, 33, 34 and 35.
                case 22: {
                    DirectionElement2 fSwitch = (DirectionElement2) element.getElement();
                    item.setType(23);
                    FadeEffectMapper.applyFade((FadeEffectData) item.getTarget(), fSwitch);
                    break;
                }
                case 23: {
                    DirectionElement2 flip = (DirectionElement2) element.getElement();
                    item.setType(24);
                    FadeEffectMapper.applyFade((FadeEffectData) item.getTarget(), flip);
                    break;
                }
                // Ripple reads an Alignment into a RippleEffect target; writeTransition type 25
                // uses storeRipple.
                case 24: {
                    Alignment ripple = (Alignment) element.getElement();
                    item.setType(25);
                    RippleMapper.applyRipple((RippleEffect) item.getTarget(), ripple);
                    break;
                }
                case 25: {
                    item.setType(26);
                    break;
                }
                // Prism passes the whole item, not its target, to its mapper, and this case sets
                // no type code itself. writeTransition maps codes 27 to 30 back to the single
                // prism element.
                case 26: {
                    PrismMapper.applyPrism(item, (DirectionElement4) element.getElement());
                    break;
                }
                // Doors is the first id after the prism slot, so index 27 becomes type 31 rather
                // than 28.
                case 27: {
                    TextDirectionElement2 doors = (TextDirectionElement2) element.getElement();
                    item.setType(31);
                    DirectionSerializer.applyDirection((DirectionRecord) item.getTarget(), doors);
                    break;
                }
                case 28: {
                    TextDirectionElement2 window = (TextDirectionElement2) element.getElement();
                    item.setType(32);
                    DirectionSerializer.applyDirection((DirectionRecord) item.getTarget(), window);
                    break;
                }
                case 29: {
                    DirectionElement2 ferris = (DirectionElement2) element.getElement();
                    item.setType(33);
                    FadeEffectMapper.applyFade((FadeEffectData) item.getTarget(), ferris);
                    break;
                }
                case 30: {
                    DirectionElement2 gallery = (DirectionElement2) element.getElement();
                    item.setType(34);
                    FadeEffectMapper.applyFade((FadeEffectData) item.getTarget(), gallery);
                    break;
                }
                case 31: {
                    DirectionElement2 conveyor = (DirectionElement2) element.getElement();
                    item.setType(35);
                    FadeEffectMapper.applyFade((FadeEffectData) item.getTarget(), conveyor);
                    break;
                }
                case 32: {
                    TextDirectionElement3 pan = (TextDirectionElement3) element.getElement();
                    item.setType(36);
                    SizeHolderMapper.applySize((SizeHolder) item.getTarget(), pan);
                    break;
                }
                // Glitter reads DirectionPatternAttributes into a ColorEffect target.
                case 33: {
                    DirectionPatternAttributes glitter = (DirectionPatternAttributes) element.getElement();
                    item.setType(37);
                    ColorEffectMapper.applyColorEffect((ColorEffect) item.getTarget(), glitter);
                    break;
                }
                case 34: {
                    OutputDirectionElement warp = (OutputDirectionElement) element.getElement();
                    item.setType(38);
                    ExtensionCopier.copyStyle((BounceEffectValue) item.getTarget(), warp);
                    break;
                }
                // Flythrough reads a ScrollDirection into a BounceFlagEffect target.
                case 35: {
                    ScrollDirection flythrough = (ScrollDirection) element.getElement();
                    item.setType(39);
                    BounceFlagMapper.applyBounce((BounceFlagEffect) item.getTarget(), flythrough);
                    break;
                }
                // Flash has no settings; writeTransition writes code 40 back as a bare flash
                // element.
                case 36: {
                    item.setType(40);
                    break;
                }
                // Shred reads a ShapeDirectionElement into a SizedCounter target through
                // ShapeBounds.applyCounter.
                case 37: {
                    ShapeDirectionElement shred = (ShapeDirectionElement) element.getElement();
                    item.setType(41);
                    ShapeBounds.applyCounter((SizedCounter) item.getTarget(), shred);
                    break;
                }
                // Reveal reads a TextDirectionElement into a ThroughBlackEffect target.
                case 38: {
                    TextDirectionElement reveal = (TextDirectionElement) element.getElement();
                    item.setType(42);
                    ThroughBlackMapper.applyThroughBlack((ThroughBlackEffect) item.getTarget(), reveal);
                    break;
                }
                case 39: {
                    WheelElement wheelReverse = (WheelElement) element.getElement();
                    item.setType(43);
                    OffsetMapper.applyOffset((OffsetHolder) item.getTarget(), wheelReverse);
                    break;
                }
                // The preset element also receives the whole item, and no type code is set here;
                // writeTransition emits prstTrans for every code from 44 to 55.
                case 40: {
                    PresetMapper.applyPreset(item, (PresetGeometry4) element.getElement());
                    break;
                }
                // Morph reads into type 56, the only code isMorphTransition accepts, so writing
                // the item back fills the morph element.
                case 41: {
                    SelectOption option = (SelectOption) element.getElement();
                    item.setType(56);
                    ValueHelper.applyValue((ValueResolver) item.getTarget(), option);
                    break;
                }
                // Also reached by the sound ids stSnd and endSnd (indexes 42 and 43) if one of
                // them appears as an effect.
                default: {
                    throw new DuplicateElementException(StringUtil.concat("Unknown element \"", element.getId(), "\""));
                }
            }
        }

        // Sound is optional. When it is present, its action id must be stSnd or endSnd, because
        // any other index, effect ids included, reaches the default case and throws.
        if (transitionElement.getSound() != null) {
            NamedObject soundElement = transitionElement.getSound().getAction();
            switch (transitionNames.indexOf(soundElement.getId())) {
                case 42: {
                    SoundAction sound = (SoundAction) soundElement.getElement();
                    // The relationship id in the sound element is resolved through the reader's
                    // package to a part. If that part is null, no sound field on the item changes
                    // and the item keeps its earlier index.
                    PackagePart2 part = readerContext.getPackage().getRelationship(sound.getSound().getRelationshipId()).getPart();
                    if (part != null) {
                        // Index 0 marks a start sound; writeTransition turns index 0 back into
                        // stSnd and index 1 into endSnd.
                        item.setIndex(0);
                        // Loop, built-in flag and format are stored in generic item fields, and
                        // writeSound reads them back from the same fields.
                        item.setRequired(sound.isLoop());
                        item.setLocked(sound.getSound().isBuiltIn());
                        item.setFormat(readerContext.getFormat(part));
                        // The name is kept only when the reader context resolves the part to a
                        // format, and writeSound likewise copies the name only when a format is
                        // present.
                        if (item.getFormat() != null) {
                            item.setName(sound.getSound().getName());
                        }
                    }
                    break;
                }
                // An end-sound action carries no data, so only the index is set.
                case 43: {
                    item.setIndex(1);
                    break;
                }
                default: {
                    throw new DuplicateElementException(StringUtil.concat("Unknown element \"", soundElement.getId(), "\""));
                }
            }
        }

        // Duration and extension list go to the AnimationInfo of the SlideTransition rather than
        // to the item's own fields; writeTransition reads them back from that same object.
        AnimationInfo animations = ((SlideTransition) item).getAnimations();
        animations.setDuration(transitionElement.getDuration());
        animations.setExtensionList(transitionElement.getExtensionList());

        // isAdvanceOnClick is stored through setReadOnly, and writeTransition reads it back with
        // isReadOnly.
        item.setReadOnly(transitionElement.isAdvanceOnClick());
        // The advance time counts as absent when its low 32 bits are all ones. An int of -1 masks
        // to 0xFFFFFFFFL, giving length 0 and visible false; 5000 masks to 5000, giving length
        // 5000 and visible true. writeTransition writes the time only when visible is set.
        boolean hasAdvanceTime = (transitionElement.getAdvanceAfterTime() & 0xFFFFFFFFL) != 0xFFFFFFFFL;
        item.setLength(hasAdvanceTime ? transitionElement.getAdvanceAfterTime() : 0L);
        item.setVisible(hasAdvanceTime);
        // File speed 1 becomes count 2 and speed 2 becomes count 1; every other value, such as 3
        // or 0, becomes count 0. writeTransition maps counts 0, 1 and 2 back to speeds 3, 2 and 1,
        // so speeds 1, 2 and 3 round-trip while any other speed comes back as 3.
        switch (transitionElement.getSpeed()) {
            case 1: {
                item.setCount(2);
                break;
            }
            case 2: {
                item.setCount(1);
                break;
            }
            default: {
                item.setCount(0);
                break;
            }
        }
    }

    /**
     * Requires item to be a SlideTransition whose target has the class its type's case casts to.
     * At most one of the morph, preset and special elements is taken from transition. Each setting
     * goes to that element when it exists, then to the default element. A type outside 0 to 56
     * throws before speed, timing, sound, duration or extension list are written.
     */
    public static void writeTransition(ConfigurableItem item, Transition2 transition, PptxSerializationContext context) {
        // These three flags are never true together. isMorph needs type 56 and isPrst needs 44 to
        // 55, and hasSpecialTransition returns false whenever either of those holds, so the chain
        // below fetches at most one element.
        boolean isMorph = isMorphTransition(item);
        boolean isPrst = isPrstTransition(item);
        boolean special = hasSpecialTransition(item);

        SlideTransition2 morphTransition = null;
        SlideTransition2 prstTransition = null;
        SlideTransition2 specialTransition = null;

        if (isMorph) {
            morphTransition = transition.getMorphTransition();
        } else if (isPrst) {
            prstTransition = transition.getPrstTransition();
        } else if (special) {
            specialTransition = transition.getSpecialTransition();
        }

        // Fetched for every item, including type 0, so speed, advance, sound and extension list
        // are always written to the default element.
        SlideTransition2 defaultTransition = transition.getDefaultTransition();

        // Types 1 to 21 write the effect to the special element, if there is one, and then the
        // same effect to the default element. Types 22 and above write the effect only to their
        // extension element and give the default element a plain fade.
        switch (item.getType()) {
            // Type 0 creates no effect element, but the timing and sound steps below still run.
            case 0: {
                break;
            }
            case 1: {
                // For types 1 to 21 the special element exists only when hasSpecialTransition
                // found a duration text other than null or "1000"; in that case it gets the same
                // blinds settings as the default element.
                if (specialTransition != null) {
                    TextDirectionElement2 direction = (TextDirectionElement2) specialTransition.createTransition("blinds").getElement();
                    DirectionSerializer.extractDirection((DirectionRecord) item.getTarget(), direction);
                }

                // The default element gets blinds even when the special element also got it, so
                // both carry the same direction.
                TextDirectionElement2 direction = (TextDirectionElement2) defaultTransition.createTransition("blinds").getElement();
                DirectionSerializer.extractDirection((DirectionRecord) item.getTarget(), direction);
                break;
            }
            case 2: {
                if (specialTransition != null) {
                    TextDirectionElement2 direction = (TextDirectionElement2) specialTransition.createTransition("checker").getElement();
                    DirectionSerializer.extractDirection((DirectionRecord) item.getTarget(), direction);
                }

                TextDirectionElement2 direction = (TextDirectionElement2) defaultTransition.createTransition("checker").getElement();
                DirectionSerializer.extractDirection((DirectionRecord) item.getTarget(), direction);
                break;
            }
            // Circle has no settings, so only the element is created: in the special element when
            // present, and in the default element.
            case 3: {
                if (specialTransition != null) {
                    specialTransition.createTransition("circle");
                }

                defaultTransition.createTransition("circle");
                break;
            }
            case 4: {
                if (specialTransition != null) {
                    TextDirectionElement2 direction = (TextDirectionElement2) specialTransition.createTransition("comb").getElement();
                    DirectionSerializer.extractDirection((DirectionRecord) item.getTarget(), direction);
                }

                TextDirectionElement2 direction = (TextDirectionElement2) defaultTransition.createTransition("comb").getElement();
                DirectionSerializer.extractDirection((DirectionRecord) item.getTarget(), direction);
                break;
            }
            // Cover and pull share DirectionElement and ShapeEffectMapper.storeEffect, matching
            // their read cases.
            case 5: {
                if (specialTransition != null) {
                    DirectionElement cover = (DirectionElement) specialTransition.createTransition("cover").getElement();
                    ShapeEffectMapper.storeEffect((ShapeEffect) item.getTarget(), cover);
                }

                DirectionElement cover = (DirectionElement) defaultTransition.createTransition("cover").getElement();
                ShapeEffectMapper.storeEffect((ShapeEffect) item.getTarget(), cover);
                break;
            }
            // Cut and fade write their flags back through FlagRecordMapper.storeFlags.
            case 6: {
                if (specialTransition != null) {
                    DirectionElement3 cut = (DirectionElement3) specialTransition.createTransition("cut").getElement();
                    FlagRecordMapper.storeFlags((FlagRecord) item.getTarget(), cut);
                }

                DirectionElement3 cut = (DirectionElement3) defaultTransition.createTransition("cut").getElement();
                FlagRecordMapper.storeFlags((FlagRecord) item.getTarget(), cut);
                break;
            }
            case 7: {
                if (specialTransition != null) {
                    specialTransition.createTransition("diamond");
                }

                defaultTransition.createTransition("diamond");
                break;
            }
            case 8: {
                if (specialTransition != null) {
                    specialTransition.createTransition("dissolve");
                }

                defaultTransition.createTransition("dissolve");
                break;
            }
            case 9: {
                if (specialTransition != null) {
                    DirectionElement3 fade = (DirectionElement3) specialTransition.createTransition("fade").getElement();
                    FlagRecordMapper.storeFlags((FlagRecord) item.getTarget(), fade);
                }

                DirectionElement3 fade = (DirectionElement3) defaultTransition.createTransition("fade").getElement();
                FlagRecordMapper.storeFlags((FlagRecord) item.getTarget(), fade);
                break;
            }
            case 10: {
                if (specialTransition != null) {
                    specialTransition.createTransition("newsflash");
                }

                defaultTransition.createTransition("newsflash");
                break;
            }
            case 11: {
                if (specialTransition != null) {
                    specialTransition.createTransition("plus");
                }

                defaultTransition.createTransition("plus");
                break;
            }
            case 12: {
                if (specialTransition != null) {
                    DirectionElement pull = (DirectionElement) specialTransition.createTransition("pull").getElement();
                    ShapeEffectMapper.storeEffect((ShapeEffect) item.getTarget(), pull);
                }

                DirectionElement pull = (DirectionElement) defaultTransition.createTransition("pull").getElement();
                ShapeEffectMapper.storeEffect((ShapeEffect) item.getTarget(), pull);
                break;
            }
            case 13: {
                if (specialTransition != null) {
                    TextDirectionElement3 push = (TextDirectionElement3) specialTransition.createTransition("push").getElement();
                    SizeHolderMapper.storeSize((SizeHolder) item.getTarget(), push);
                }

                TextDirectionElement3 push = (TextDirectionElement3) defaultTransition.createTransition("push").getElement();
                SizeHolderMapper.storeSize((SizeHolder) item.getTarget(), push);
                break;
            }
            case 14: {
                if (specialTransition != null) {
                    specialTransition.createTransition("random");
                }

                defaultTransition.createTransition("random");
                break;
            }
            case 15: {
                if (specialTransition != null) {
                    TextDirectionElement2 direction = (TextDirectionElement2) specialTransition.createTransition("randomBar").getElement();
                    DirectionSerializer.extractDirection((DirectionRecord) item.getTarget(), direction);
                }

                TextDirectionElement2 direction = (TextDirectionElement2) defaultTransition.createTransition("randomBar").getElement();
                DirectionSerializer.extractDirection((DirectionRecord) item.getTarget(), direction);
                break;
            }
            case 16: {
                if (specialTransition != null) {
                    BarDirectionProperties split = (BarDirectionProperties) specialTransition.createTransition("split").getElement();
                    SizedFlagsMapper.storeSizedFlags((SizedFlagsHolder) item.getTarget(), split);
                }

                BarDirectionProperties split = (BarDirectionProperties) defaultTransition.createTransition("split").getElement();
                SizedFlagsMapper.storeSizedFlags((SizedFlagsHolder) item.getTarget(), split);
                break;
            }
            case 17: {
                if (specialTransition != null) {
                    Direction3 strips = (Direction3) specialTransition.createTransition("strips").getElement();
                    StyleCopier.restoreColor((ShapeAdapter) item.getTarget(), strips);
                }

                Direction3 strips = (Direction3) defaultTransition.createTransition("strips").getElement();
                StyleCopier.restoreColor((ShapeAdapter) item.getTarget(), strips);
                break;
            }
            case 18: {
                if (specialTransition != null) {
                    specialTransition.createTransition("wedge");
                }

                defaultTransition.createTransition("wedge");
                break;
            }
            case 19: {
                if (specialTransition != null) {
                    WheelElement wheel = (WheelElement) specialTransition.createTransition("wheel").getElement();
                    OffsetMapper.storeOffset((OffsetHolder) item.getTarget(), wheel);
                }

                WheelElement wheel = (WheelElement) defaultTransition.createTransition("wheel").getElement();
                OffsetMapper.storeOffset((OffsetHolder) item.getTarget(), wheel);
                break;
            }
            case 20: {
                if (specialTransition != null) {
                    TextDirectionElement3 wipe = (TextDirectionElement3) specialTransition.createTransition("wipe").getElement();
                    SizeHolderMapper.storeSize((SizeHolder) item.getTarget(), wipe);
                }

                TextDirectionElement3 wipe = (TextDirectionElement3) defaultTransition.createTransition("wipe").getElement();
                SizeHolderMapper.storeSize((SizeHolder) item.getTarget(), wipe);
                break;
            }
            case 21: {
                if (specialTransition != null) {
                    OutputDirectionElement zoom = (OutputDirectionElement) specialTransition.createTransition("zoom").getElement();
                    ExtensionCopier.pushStyle((BounceEffectValue) item.getTarget(), zoom);
                }

                OutputDirectionElement zoom = (OutputDirectionElement) defaultTransition.createTransition("zoom").getElement();
                ExtensionCopier.pushStyle((BounceEffectValue) item.getTarget(), zoom);
                break;
            }
            case 22: {
                // specialTransition is not null here, because hasSpecialTransition returns true
                // for every type from 22 to 43.
                TextDirectionElement3 vortex = (TextDirectionElement3) specialTransition.createTransition("vortex").getElement();
                SizeHolderMapper.storeSize((SizeHolder) item.getTarget(), vortex);

                // The default element receives a fade rather than vortex; vortex is written only
                // into the special element.
                defaultTransition.createTransition("fade");
                break;
            }
            // Switch, flip, ferris, gallery and conveyor write back through
            // FadeEffectMapper.storeFade.
            case 23: {
                DirectionElement2 fSwitch = (DirectionElement2) specialTransition.createTransition("switch").getElement();
                FadeEffectMapper.storeFade((FadeEffectData) item.getTarget(), fSwitch);

                defaultTransition.createTransition("fade");
                break;
            }
            case 24: {
                DirectionElement2 flip = (DirectionElement2) specialTransition.createTransition("flip").getElement();
                FadeEffectMapper.storeFade((FadeEffectData) item.getTarget(), flip);

                defaultTransition.createTransition("fade");
                break;
            }
            // Ripple writes its Alignment through RippleMapper.storeRipple.
            case 25: {
                Alignment ripple = (Alignment) specialTransition.createTransition("ripple").getElement();
                RippleMapper.storeRipple((RippleEffect) item.getTarget(), ripple);

                defaultTransition.createTransition("fade");
                break;
            }
            // Honeycomb carries no settings, so only the bare element is created in the special
            // element.
            case 26: {
                specialTransition.createTransition("honeycomb");

                defaultTransition.createTransition("fade");
                break;
            }
            // Codes 27 to 30 all emit one prism element, and PrismMapper.storePrism receives the
            // whole item, including its type code.
            case 27:
            case 28:
            case 29:
            case 30: {
                PrismMapper.storePrism(item, (DirectionElement4) specialTransition.createTransition("prism").getElement());

                defaultTransition.createTransition("fade");
                break;
            }
            // Doors and window use the same DirectionSerializer path as blinds, but only in the
            // special element.
            case 31: {
                TextDirectionElement2 doors = (TextDirectionElement2) specialTransition.createTransition("doors").getElement();
                DirectionSerializer.extractDirection((DirectionRecord) item.getTarget(), doors);

                defaultTransition.createTransition("fade");
                break;
            }
            case 32: {
                TextDirectionElement2 window = (TextDirectionElement2) specialTransition.createTransition("window").getElement();
                DirectionSerializer.extractDirection((DirectionRecord) item.getTarget(), window);

                defaultTransition.createTransition("fade");
                break;
            }
            case 33: {
                DirectionElement2 ferris = (DirectionElement2) specialTransition.createTransition("ferris").getElement();
                FadeEffectMapper.storeFade((FadeEffectData) item.getTarget(), ferris);

                defaultTransition.createTransition("fade");
                break;
            }
            case 34: {
                DirectionElement2 gallery = (DirectionElement2) specialTransition.createTransition("gallery").getElement();
                FadeEffectMapper.storeFade((FadeEffectData) item.getTarget(), gallery);

                defaultTransition.createTransition("fade");
                break;
            }
            case 35: {
                DirectionElement2 conveyor = (DirectionElement2) specialTransition.createTransition("conveyor").getElement();
                FadeEffectMapper.storeFade((FadeEffectData) item.getTarget(), conveyor);

                defaultTransition.createTransition("fade");
                break;
            }
            case 36: {
                TextDirectionElement3 pan = (TextDirectionElement3) specialTransition.createTransition("pan").getElement();
                SizeHolderMapper.storeSize((SizeHolder) item.getTarget(), pan);

                defaultTransition.createTransition("fade");
                break;
            }
            case 37: {
                DirectionPatternAttributes glitter = (DirectionPatternAttributes) specialTransition.createTransition("glitter").getElement();
                ColorEffectMapper.storeColorEffect((ColorEffect) item.getTarget(), glitter);

                defaultTransition.createTransition("fade");
                break;
            }
            case 38: {
                OutputDirectionElement warp = (OutputDirectionElement) specialTransition.createTransition("warp").getElement();
                ExtensionCopier.pushStyle((BounceEffectValue) item.getTarget(), warp);

                defaultTransition.createTransition("fade");
                break;
            }
            case 39: {
                ScrollDirection flythrough = (ScrollDirection) specialTransition.createTransition("flythrough").getElement();
                BounceFlagMapper.storeBounce((BounceFlagEffect) item.getTarget(), flythrough);

                defaultTransition.createTransition("fade");
                break;
            }
            // Flash, like honeycomb, creates a bare element.
            case 40: {
                specialTransition.createTransition("flash");

                defaultTransition.createTransition("fade");
                break;
            }
            case 41: {
                ShapeDirectionElement shred = (ShapeDirectionElement) specialTransition.createTransition("shred").getElement();
                ShapeBounds.storeCounter((SizedCounter) item.getTarget(), shred);

                defaultTransition.createTransition("fade");
                break;
            }
            case 42: {
                TextDirectionElement reveal = (TextDirectionElement) specialTransition.createTransition("reveal").getElement();
                ThroughBlackMapper.storeThroughBlack((ThroughBlackEffect) item.getTarget(), reveal);

                defaultTransition.createTransition("fade");
                break;
            }
            case 43: {
                WheelElement wheelReverse = (WheelElement) specialTransition.createTransition("wheelReverse").getElement();
                OffsetMapper.storeOffset((OffsetHolder) item.getTarget(), wheelReverse);

                defaultTransition.createTransition("fade");
                break;
            }
            // Codes 44 to 55 are exactly those isPrstTransition accepts, so prstTransition is set
            // here; PresetMapper.readPreset receives the whole item.
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55: {
                PresetMapper.readPreset(item, (PresetGeometry4) prstTransition.createTransition("prstTrans").getElement());

                defaultTransition.createTransition("fade");
                break;
            }
            // Code 56 is the only one isMorphTransition accepts, so morphTransition is set here.
            case 56: {
                SelectOption option = (SelectOption) morphTransition.createTransition("morph").getElement();
                ValueHelper.storeValue((ValueResolver) item.getTarget(), option);

                defaultTransition.createTransition("fade");
                break;
            }
            // A type outside 0 to 56 throws here, so none of the settings below is written.
            default: {
                throw new DuplicateElementException();
            }
        }

        // Count reverses the speed switch in readTransition: 0 writes 3, 1 writes 2 and 2 writes
        // 1. Any other count leaves speed unset on every element.
        switch (item.getCount()) {
            case 0: {
                if (specialTransition != null) {
                    specialTransition.setSpeed(3);
                } else if (prstTransition != null) {
                    prstTransition.setSpeed(3);
                } else if (morphTransition != null) {
                    morphTransition.setSpeed(3);
                }

                defaultTransition.setSpeed(3);
                break;
            }
            case 1: {
                if (specialTransition != null) {
                    specialTransition.setSpeed(2);
                } else if (prstTransition != null) {
                    prstTransition.setSpeed(2);
                } else if (morphTransition != null) {
                    morphTransition.setSpeed(2);
                }

                defaultTransition.setSpeed(2);
                break;
            }
            case 2: {
                if (specialTransition != null) {
                    specialTransition.setSpeed(1);
                } else if (prstTransition != null) {
                    prstTransition.setSpeed(1);
                } else if (morphTransition != null) {
                    morphTransition.setSpeed(1);
                }

                defaultTransition.setSpeed(1);
                break;
            }
        }

        // Every remaining setting follows the same order: first the one extension element that
        // exists, if any, then the default element.
        if (specialTransition != null) {
            specialTransition.setAdvanceOnClick(item.isReadOnly());
        } else if (prstTransition != null) {
            prstTransition.setAdvanceOnClick(item.isReadOnly());
        } else if (morphTransition != null) {
            morphTransition.setAdvanceOnClick(item.isReadOnly());
        }

        defaultTransition.setAdvanceOnClick(item.isReadOnly());

        // The advance time is written only when isVisible is set. readTransition sets it only for
        // a time whose low 32 bits are not all ones; otherwise no element gets a time.
        if (item.isVisible()) {
            if (specialTransition != null) {
                specialTransition.setAdvanceAfterTime(item.getLength());
            } else if (prstTransition != null) {
                prstTransition.setAdvanceAfterTime(item.getLength());
            } else if (morphTransition != null) {
                morphTransition.setAdvanceAfterTime(item.getLength());
            }

            defaultTransition.setAdvanceAfterTime(item.getLength());
        }

        // Index 0 writes a start sound and index 1 an end sound; any other index writes no sound.
        switch (item.getIndex()) {
            case 0: {
                // Without a format there is no part to link, so for index 0 no sound element is
                // created at all.
                if (item.getFormat() == null) {
                    break;
                }

                if (specialTransition != null) {
                    writeSound(item, specialTransition.getOrCreateSound(), context);
                } else if (prstTransition != null) {
                    writeSound(item, prstTransition.getOrCreateSound(), context);
                } else if (morphTransition != null) {
                    writeSound(item, morphTransition.getOrCreateSound(), context);
                }

                writeSound(item, defaultTransition.getOrCreateSound(), context);
                break;
            }
            // An end sound needs only the endSnd action, created through getOrCreateSound on each
            // element.
            case 1: {
                if (specialTransition != null) {
                    specialTransition.getOrCreateSound().initAction("endSnd");
                } else if (prstTransition != null) {
                    prstTransition.getOrCreateSound().initAction("endSnd");
                } else if (morphTransition != null) {
                    morphTransition.getOrCreateSound().initAction("endSnd");
                }

                defaultTransition.getOrCreateSound().initAction("endSnd");
                break;
            }
        }

        // This is the same AnimationInfo that readTransition filled.
        AnimationInfo animations = ((SlideTransition) item).getAnimations();

        // Duration goes only to the extension element, and the default element's duration is then
        // cleared. hasSpecialTransition returns true for any duration text other than null or
        // "1000", so, for example, "2000" on a type 9 fade gets a special element to hold it.
        if (specialTransition != null) {
            specialTransition.setDuration(animations.getDurationText());
        } else if (prstTransition != null) {
            prstTransition.setDuration(animations.getDurationText());
        } else if (morphTransition != null) {
            morphTransition.setDuration(animations.getDurationText());
        }

        defaultTransition.setDuration(null);

        if (specialTransition != null) {
            specialTransition.setExtensionList(animations.getExtensionList());
        } else if (prstTransition != null) {
            prstTransition.setExtensionList(animations.getExtensionList());
        } else if (morphTransition != null) {
            morphTransition.setExtensionList(animations.getExtensionList());
        }

        // Unlike duration, the extension list is also written to the default element.
        defaultTransition.setExtensionList(animations.getExtensionList());
    }

    /**
     * Called only from the index-0 branch of writeTransition, after that branch has checked that
     * the format is not null. It runs once for the extension element if present and once for the
     * default element. Each call creates an stSnd action and copies loop, name, built-in flag and
     * relationship id into it.
     */
    private static void writeSound(ConfigurableItem item, ActionSound action, PptxSerializationContext context) {
        // initAction selects stSnd as the action's child, and its element is the SoundAction whose
        // fields are set below.
        SoundAction sound = (SoundAction) action.initAction("stSnd").getElement();
        // Loop comes from isRequired, the field readTransition filled from isLoop.
        sound.setLoop(item.isRequired());

        if (item.getFormat() != null) {
            sound.getSound().setName(item.getName());
        }

        // The built-in flag comes from isLocked, the field readTransition filled from isBuiltIn.
        sound.getSound().setBuiltIn(item.isLocked());
        // The context maps the format to a part, and that part's relationship in the context's
        // package supplies the id stored in the sound element.
        sound.getSound().setRelationshipId(context.getPackage().getRelationship(context.getPart(item.getFormat())).getId());
    }

    /**
     * Decides whether the special extension element is written. Preset and morph types always
     * return false. Otherwise types 22 to 43 return true, and any type also returns true when its
     * duration text is set and is not "1000". For example, type 9 with "500" returns true, while
     * type 9 with "1000" or null returns false.
     */
    private static boolean hasSpecialTransition(ConfigurableItem item) {
        boolean animation;
        // This early return skips the duration test, so preset and morph items never get a special
        // element, whatever their duration.
        if (isPrstTransition(item) || isMorphTransition(item)) {
            return false;
        } else {
            // Types 1 to 21 can be written to the default element alone, while 22 to 43 exist only
            // in the special element; the default case covers 0 and every code outside 1 to 56.
            switch (item.getType()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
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
                case 20:
                case 21: {
                    animation = false;
                    break;
                }
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43: {
                    animation = true;
                    break;
                }
                default: {
                    animation = false;
                    break;
                }
            }
        }

        // The duration test runs for every type that reaches it, so a non-default duration alone
        // is enough to return true.
        boolean v = false;
        AnimationInfo animations = ((SlideTransition) item).getAnimations();
        // The comparison is on the literal text, so "1000.0" or " 1000" counts as different and
        // returns true.
        if (animations.getDurationText() != null && !"1000".equals(animations.getDurationText())) {
            v = true;
        }

        // With neither reason, an item of type 0 to 21 is written only to the default element.
        return (animation || v);
    }

    /**
     * True exactly for codes 44 to 55, the range writeTransition sends to the prstTrans element.
     */
    private static boolean isPrstTransition(ConfigurableItem item) {
        boolean zoom;
        switch (item.getType()) {
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55: {
                zoom = true;
                break;
            }
            default: {
                zoom = false;
                break;
            }
        }

        return zoom;
    }

    /**
     * True only for code 56, the code readTransition sets for the morph element.
     */
    private static boolean isMorphTransition(ConfigurableItem item) {
        boolean morph;
        switch (item.getType()) {
            case 56: {
                morph = true;
                break;
            }
            default: {
                morph = false;
                break;
            }
        }

        return morph;
    }
}
