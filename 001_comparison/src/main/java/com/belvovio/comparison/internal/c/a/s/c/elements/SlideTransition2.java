/*
 * Models a slide transition made of four attributes (speed, advance on click, automatic advance
 * time, p14 duration), at most one transition effect, an optional sound and an optional extension
 * list. A single name table, TRANSITION_NAMES, drives every step: its positions select attribute
 * handling while reading, the class built for each effect child while reading or in
 * createTransition, and the cast and prefix used when writing. The effect is held as a NamedObject
 * pairing the effect's name with its element object. The writer looks that name up again to know
 * which class to cast the value back to, and attributes equal to their defaults are left out.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.d.a.a.BoolFormat;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class SlideTransition2 extends OdfElementBase {
    /**
     * Stored as the integer SpeedConverter produces and formatted back through SpeedConverter only
     * when it differs from DEFAULT_SPEED.
     */
    private int speed;
    /**
     * Defaults to true; on write an advClick attribute appears only when this is false.
     */
    private boolean advanceOnClick;
    /**
     * Only the low 32 bits decide whether advTm is written; resetDefaults sets the value that
     * means no automatic advance.
     */
    private long advanceAfterTime;
    /**
     * Kept as the raw attribute text, never parsed, and written back unchanged as p14:dur.
     */
    private String duration;
    /**
     * Name and element object of the single effect child, null when there is none; the object's
     * class follows from the name, as mapped in the reading constructor.
     */
    private NamedObject transitionEffect;
    private ActionSound sound;
    private ModifiableExtensionList extensionList;

    /**
     * Computed once from the name fast; writeElement compares speed with it to decide whether spd
     * is needed.
     */
    public static final int DEFAULT_SPEED = SpeedConverter.parseSpeed("fast");

    /**
     * Positions 0 to 3 are attribute names, 4 to 45 effect elements, 46 sndAc and 47 extLst. These
     * positions are the case numbers in the attribute handler, the element handler, writeElement
     * and createTransition, so inserting or reordering a name shifts all four switches at once.
     * For example, fade sits at 12 and so maps to CutFadeElement everywhere.
     */
    private static final NameIndex TRANSITION_NAMES = new NameIndex(
            "spd", "advClick", "advTm",
            "p14:dur",
            "blinds", "checker", "circle", "dissolve", "comb", "cover", "cut", "diamond",
            "fade", "newsflash", "plus", "pull", "push", "random", "randomBar", "split",
            "strips", "wedge", "wheel", "wipe", "zoom", "vortex", "switch", "flip",
            "ripple", "honeycomb", "prism", "doors", "window", "ferris", "gallery",
            "conveyor", "pan", "glitter", "warp", "flythrough", "flash", "shred",
            "reveal", "wheelReverse", "prstTrans", "morph",
            "sndAc", "extLst");

    public SlideTransition2(final XmlReader reader) {
        // Defaults are set before parsing so that attributes missing from the XML keep them, while
        // an attribute that is present overrides its default.
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Only names at positions 0 to 3 are consumed here and return true; any other
                // attribute returns false. For example, an advClick attribute is at position 1 and
                // its text goes through BoolFormat.parseBool.
                switch (TRANSITION_NAMES.indexOf(name)) {
                    case 0:
                        speed = SpeedConverter.parseSpeed(value);
                        return true;
                    case 1:
                        advanceOnClick = BoolFormat.parseBool(value);
                        return true;
                    case 2:
                        advanceAfterTime = parseUnsignedLong(value);
                        return true;
                    case 3:
                        duration = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Each recognised child is built by its element class from the reader and the handler
        // returns true; names outside positions 4 to 47 return false.
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // Every effect branch assigns transitionEffect, so when more than one effect child
                // is present the last one read is kept.
                switch (TRANSITION_NAMES.indexOf(reader.getLocalName())) {
                    case 4:
                        transitionEffect = new NamedObject("blinds", new TextDirectionElement2(reader));
                        break;
                    case 5:
                        transitionEffect = new NamedObject("checker", new TextDirectionElement2(reader));
                        break;
                    case 6:
                        transitionEffect = new NamedObject("circle", new ExtensionPlaceholder(reader));
                        break;
                    case 7:
                        transitionEffect = new NamedObject("dissolve", new ExtensionPlaceholder(reader));
                        break;
                    case 8:
                        transitionEffect = new NamedObject("comb", new TextDirectionElement2(reader));
                        break;
                    case 9:
                        transitionEffect = new NamedObject("cover", new DirectionElement(reader));
                        break;
                    case 10:
                        transitionEffect = new NamedObject("cut", new CutFadeElement(reader));
                        break;
                    case 11:
                        transitionEffect = new NamedObject("diamond", new ExtensionPlaceholder(reader));
                        break;
                    case 12:
                        transitionEffect = new NamedObject("fade", new CutFadeElement(reader));
                        break;
                    case 13:
                        transitionEffect = new NamedObject("newsflash", new ExtensionPlaceholder(reader));
                        break;
                    case 14:
                        transitionEffect = new NamedObject("plus", new ExtensionPlaceholder(reader));
                        break;
                    case 15:
                        transitionEffect = new NamedObject("pull", new DirectionElement(reader));
                        break;
                    case 16:
                        transitionEffect = new NamedObject("push", new TextDirectionElement3(reader));
                        break;
                    case 17:
                        transitionEffect = new NamedObject("random", new ExtensionPlaceholder(reader));
                        break;
                    case 18:
                        transitionEffect = new NamedObject("randomBar", new TextDirectionElement2(reader));
                        break;
                    case 19:
                        transitionEffect = new NamedObject("split", new BarDirectionProperties(reader));
                        break;
                    case 20:
                        transitionEffect = new NamedObject("strips", new Direction3(reader));
                        break;
                    case 21:
                        transitionEffect = new NamedObject("wedge", new ExtensionPlaceholder(reader));
                        break;
                    case 22:
                        transitionEffect = new NamedObject("wheel", new WheelElement(reader));
                        break;
                    case 23:
                        transitionEffect = new NamedObject("wipe", new TextDirectionElement3(reader));
                        break;
                    case 24:
                        transitionEffect = new NamedObject("zoom", new ZoomElement(reader));
                        break;
                    case 25:
                        transitionEffect = new NamedObject("vortex", new TextDirectionElement3(reader));
                        break;
                    case 26:
                        transitionEffect = new NamedObject("switch", new DirectionElement2(reader));
                        break;
                    case 27:
                        transitionEffect = new NamedObject("flip", new DirectionElement2(reader));
                        break;
                    case 28:
                        transitionEffect = new NamedObject("ripple", new Alignment(reader));
                        break;
                    case 29:
                        transitionEffect = new NamedObject("honeycomb", new ExtensionPlaceholder(reader));
                        break;
                    case 30:
                        transitionEffect = new NamedObject("prism", new DirectionElement4(reader));
                        break;
                    case 31:
                        transitionEffect = new NamedObject("doors", new TextDirectionElement2(reader));
                        break;
                    case 32:
                        transitionEffect = new NamedObject("window", new TextDirectionElement2(reader));
                        break;
                    case 33:
                        transitionEffect = new NamedObject("ferris", new DirectionElement2(reader));
                        break;
                    case 34:
                        transitionEffect = new NamedObject("gallery", new DirectionElement2(reader));
                        break;
                    case 35:
                        transitionEffect = new NamedObject("conveyor", new DirectionElement2(reader));
                        break;
                    case 36:
                        transitionEffect = new NamedObject("pan", new TextDirectionElement3(reader));
                        break;
                    case 37:
                        transitionEffect = new NamedObject("glitter", new DirectionPatternAttributes(reader));
                        break;
                    case 38:
                        transitionEffect = new NamedObject("warp", new ZoomElement(reader));
                        break;
                    case 39:
                        transitionEffect = new NamedObject("flythrough", new ScrollDirection(reader));
                        break;
                    case 40:
                        transitionEffect = new NamedObject("flash", new ExtensionPlaceholder(reader));
                        break;
                    case 41:
                        transitionEffect = new NamedObject("shred", new ProjectInfo(reader));
                        break;
                    case 42:
                        transitionEffect = new NamedObject("reveal", new TextDirectionElement(reader));
                        break;
                    case 43:
                        transitionEffect = new NamedObject("wheelReverse", new WheelElement(reader));
                        break;
                    case 44:
                        transitionEffect = new NamedObject("prstTrans", new PresetGeometry4(reader));
                        break;
                    case 45:
                        transitionEffect = new NamedObject("morph", new SelectOption(reader));
                        break;
                    case 46:
                        // sndAc and extLst fill their own fields rather than the effect, and a
                        // repeated one also replaces the earlier value.
                        sound = new ActionSound(reader);
                        break;
                    case 47:
                        extensionList = new ModifiableExtensionList(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Starts with the same defaults as a parsed element that had no attributes, and with no
     * effect, sound or extension list.
     */
    public SlideTransition2() {
        resetDefaults();
    }

    /**
     * Shared by both constructors so that the defaults writeElement compares against match what an
     * untouched object holds.
     */
    private void resetDefaults() {
        speed = SlideTransition2.DEFAULT_SPEED;
        advanceOnClick = true;
        // all bits set means "no automatic advance time"
        advanceAfterTime = 0xFFFFFFFFL;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Each attribute is written only when it differs from its default, and all of them come
        // before any child element.
        if (speed != SlideTransition2.DEFAULT_SPEED) {
            writer.writeAttribute("spd", SpeedConverter.formatSpeed(speed));
        }
        if (!advanceOnClick) {
            // Reached only when advanceOnClick is false, so the attribute written here is always
            // advClick with the text 0.
            writer.writeAttribute("advClick", advanceOnClick ? "1" : "0");
        }
        // The mask compares only the low 32 bits: 5000 stays 5000 and is written, while
        // 0xFFFFFFFF, or any value whose low 32 bits are all set, is skipped.
        if ((advanceAfterTime & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("advTm", BoolFormat.formatLong(advanceAfterTime));
        }
        if (duration != null) {
            writer.writeAttribute("p14:dur", duration);
        }
        // The effect's name is mapped back to its table position and the value is cast to the
        // class the reader and createTransition build for that name; a NamedObject made elsewhere
        // with another class throws ClassCastException here.
        if (transitionEffect != null) {
            switch (TRANSITION_NAMES.indexOf(transitionEffect.getId())) {
                // Positions 4 to 24 are written with prefix p, 25 to 43 with p14, 44 with p15 and
                // 45 with p159; for example wipe (23) goes out under p and vortex (25) under p14,
                // each with its own name as local name.
                case 4:
                    ((TextDirectionElement2) transitionEffect.getValue()).writeElement("p", writer, transitionEffect.getId());
                    break;
                case 5:
                    ((TextDirectionElement2) transitionEffect.getValue()).writeElement("p", writer, transitionEffect.getId());
                    break;
                case 6:
                    ((ExtensionPlaceholder) transitionEffect.getValue()).write("p", writer, transitionEffect.getId());
                    break;
                case 7:
                    ((ExtensionPlaceholder) transitionEffect.getValue()).write("p", writer, transitionEffect.getId());
                    break;
                case 8:
                    ((TextDirectionElement2) transitionEffect.getValue()).writeElement("p", writer, transitionEffect.getId());
                    break;
                case 9:
                    ((DirectionElement) transitionEffect.getValue()).writeElement("p", writer, transitionEffect.getId());
                    break;
                case 10:
                    ((CutFadeElement) transitionEffect.getValue()).writeElement("p", writer, transitionEffect.getId());
                    break;
                case 11:
                    ((ExtensionPlaceholder) transitionEffect.getValue()).write("p", writer, transitionEffect.getId());
                    break;
                case 12:
                    ((CutFadeElement) transitionEffect.getValue()).writeElement("p", writer, transitionEffect.getId());
                    break;
                case 13:
                    ((ExtensionPlaceholder) transitionEffect.getValue()).write("p", writer, transitionEffect.getId());
                    break;
                case 14:
                    ((ExtensionPlaceholder) transitionEffect.getValue()).write("p", writer, transitionEffect.getId());
                    break;
                case 15:
                    ((DirectionElement) transitionEffect.getValue()).writeElement("p", writer, transitionEffect.getId());
                    break;
                case 16:
                    ((TextDirectionElement3) transitionEffect.getValue()).writeElement("p", writer, transitionEffect.getId());
                    break;
                case 17:
                    ((ExtensionPlaceholder) transitionEffect.getValue()).write("p", writer, transitionEffect.getId());
                    break;
                case 18:
                    ((TextDirectionElement2) transitionEffect.getValue()).writeElement("p", writer, transitionEffect.getId());
                    break;
                case 19:
                    ((BarDirectionProperties) transitionEffect.getValue()).writeElement("p", writer, transitionEffect.getId());
                    break;
                case 20:
                    ((Direction3) transitionEffect.getValue()).writeElement("p", writer, transitionEffect.getId());
                    break;
                case 21:
                    ((ExtensionPlaceholder) transitionEffect.getValue()).write("p", writer, transitionEffect.getId());
                    break;
                case 22:
                    ((WheelElement) transitionEffect.getValue()).writeTo("p", writer, transitionEffect.getId());
                    break;
                case 23:
                    ((TextDirectionElement3) transitionEffect.getValue()).writeElement("p", writer, transitionEffect.getId());
                    break;
                case 24:
                    ((ZoomElement) transitionEffect.getValue()).writeElement("p", writer, transitionEffect.getId());
                    break;
                case 25:
                    ((TextDirectionElement3) transitionEffect.getValue()).writeElement("p14", writer, transitionEffect.getId());
                    break;
                case 26:
                    ((DirectionElement2) transitionEffect.getValue()).writeElement("p14", writer, transitionEffect.getId());
                    break;
                case 27:
                    ((DirectionElement2) transitionEffect.getValue()).writeElement("p14", writer, transitionEffect.getId());
                    break;
                case 28:
                    ((Alignment) transitionEffect.getValue()).writeElement("p14", writer, transitionEffect.getId());
                    break;
                case 29:
                    ((ExtensionPlaceholder) transitionEffect.getValue()).write("p14", writer, transitionEffect.getId());
                    break;
                case 30:
                    ((DirectionElement4) transitionEffect.getValue()).writeElement("p14", writer, transitionEffect.getId());
                    break;
                case 31:
                    ((TextDirectionElement2) transitionEffect.getValue()).writeElement("p14", writer, transitionEffect.getId());
                    break;
                case 32:
                    ((TextDirectionElement2) transitionEffect.getValue()).writeElement("p14", writer, transitionEffect.getId());
                    break;
                case 33:
                    ((DirectionElement2) transitionEffect.getValue()).writeElement("p14", writer, transitionEffect.getId());
                    break;
                case 34:
                    ((DirectionElement2) transitionEffect.getValue()).writeElement("p14", writer, transitionEffect.getId());
                    break;
                case 35:
                    ((DirectionElement2) transitionEffect.getValue()).writeElement("p14", writer, transitionEffect.getId());
                    break;
                case 36:
                    ((TextDirectionElement3) transitionEffect.getValue()).writeElement("p14", writer, transitionEffect.getId());
                    break;
                case 37:
                    ((DirectionPatternAttributes) transitionEffect.getValue()).writeElement("p14", writer, transitionEffect.getId());
                    break;
                case 38:
                    ((ZoomElement) transitionEffect.getValue()).writeElement("p14", writer, transitionEffect.getId());
                    break;
                case 39:
                    ((ScrollDirection) transitionEffect.getValue()).writeElement("p14", writer, transitionEffect.getId());
                    break;
                case 40:
                    ((ExtensionPlaceholder) transitionEffect.getValue()).write("p14", writer, transitionEffect.getId());
                    break;
                case 41:
                    ((ProjectInfo) transitionEffect.getValue()).writeElement("p14", writer, transitionEffect.getId());
                    break;
                case 42:
                    ((TextDirectionElement) transitionEffect.getValue()).write("p14", writer, transitionEffect.getId());
                    break;
                case 43:
                    ((WheelElement) transitionEffect.getValue()).writeTo("p14", writer, transitionEffect.getId());
                    break;
                case 44:
                    ((PresetGeometry4) transitionEffect.getValue()).writeElement("p15", writer, transitionEffect.getId());
                    break;
                case 45:
                    ((SelectOption) transitionEffect.getValue()).writeXml("p159", writer, transitionEffect.getId());
                    break;
                // Names outside positions 4 to 45 write no effect element.
                default:
                    break;
            }
        }
        // Sound and extension list follow the effect in this fixed order, whatever order they were
        // read in.
        if (sound != null) {
            sound.writeContent("p", writer, "sndAc");
        }
        if (extensionList != null) {
            extensionList.writeElement("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Creates an empty sound child for the caller to fill; one already read or added makes this
     * throw DuplicateElementException.
     */
    public final ActionSound addSound() {
        if (sound != null) {
            throw new DuplicateElementException("Only one <sndAc> element can be added.");
        }
        sound = new ActionSound();
        return sound;
    }

    /**
     * Replaces any current list; the argument must be null or a ModifiableExtensionList, or the
     * cast throws ClassCastException.
     */
    public final void setExtensionList(ChildContainerElement extensionList) {
        this.extensionList = (ModifiableExtensionList) extensionList;
    }

    /**
     * Creates an empty effect object for a name at positions 4 to 45 and returns the NamedObject
     * so the caller can reach it through getValue and configure it. For example, createTransition
     * with fade yields a CutFadeElement named fade.
     */
    public final NamedObject createTransition(String transitionName) {
        // Only one effect is allowed, whether it came from reading or from an earlier call; this
        // check runs before the name is looked up, so even an unknown name gets the duplicate
        // message here.
        if (transitionEffect != null) {
            throw new DuplicateElementException("Transition already is initialized.");
        }
        switch (TRANSITION_NAMES.indexOf(transitionName)) {
            case 4:
                transitionEffect = new NamedObject("blinds", new TextDirectionElement2());
                break;
            case 5:
                transitionEffect = new NamedObject("checker", new TextDirectionElement2());
                break;
            case 6:
                transitionEffect = new NamedObject("circle", new ExtensionPlaceholder());
                break;
            case 7:
                transitionEffect = new NamedObject("dissolve", new ExtensionPlaceholder());
                break;
            case 8:
                transitionEffect = new NamedObject("comb", new TextDirectionElement2());
                break;
            case 9:
                transitionEffect = new NamedObject("cover", new DirectionElement());
                break;
            case 10:
                transitionEffect = new NamedObject("cut", new CutFadeElement());
                break;
            case 11:
                transitionEffect = new NamedObject("diamond", new ExtensionPlaceholder());
                break;
            case 12:
                transitionEffect = new NamedObject("fade", new CutFadeElement());
                break;
            case 13:
                transitionEffect = new NamedObject("newsflash", new ExtensionPlaceholder());
                break;
            case 14:
                transitionEffect = new NamedObject("plus", new ExtensionPlaceholder());
                break;
            case 15:
                transitionEffect = new NamedObject("pull", new DirectionElement());
                break;
            case 16:
                transitionEffect = new NamedObject("push", new TextDirectionElement3());
                break;
            case 17:
                transitionEffect = new NamedObject("random", new ExtensionPlaceholder());
                break;
            case 18:
                transitionEffect = new NamedObject("randomBar", new TextDirectionElement2());
                break;
            case 19:
                transitionEffect = new NamedObject("split", new BarDirectionProperties());
                break;
            case 20:
                transitionEffect = new NamedObject("strips", new Direction3());
                break;
            case 21:
                transitionEffect = new NamedObject("wedge", new ExtensionPlaceholder());
                break;
            case 22:
                transitionEffect = new NamedObject("wheel", new WheelElement());
                break;
            case 23:
                transitionEffect = new NamedObject("wipe", new TextDirectionElement3());
                break;
            case 24:
                transitionEffect = new NamedObject("zoom", new ZoomElement());
                break;
            case 25:
                transitionEffect = new NamedObject("vortex", new TextDirectionElement3());
                break;
            case 26:
                transitionEffect = new NamedObject("switch", new DirectionElement2());
                break;
            case 27:
                transitionEffect = new NamedObject("flip", new DirectionElement2());
                break;
            case 28:
                transitionEffect = new NamedObject("ripple", new Alignment());
                break;
            case 29:
                transitionEffect = new NamedObject("honeycomb", new ExtensionPlaceholder());
                break;
            case 30:
                transitionEffect = new NamedObject("prism", new DirectionElement4());
                break;
            case 31:
                transitionEffect = new NamedObject("doors", new TextDirectionElement2());
                break;
            case 32:
                transitionEffect = new NamedObject("window", new TextDirectionElement2());
                break;
            case 33:
                transitionEffect = new NamedObject("ferris", new DirectionElement2());
                break;
            case 34:
                transitionEffect = new NamedObject("gallery", new DirectionElement2());
                break;
            case 35:
                transitionEffect = new NamedObject("conveyor", new DirectionElement2());
                break;
            case 36:
                transitionEffect = new NamedObject("pan", new TextDirectionElement3());
                break;
            case 37:
                transitionEffect = new NamedObject("glitter", new DirectionPatternAttributes());
                break;
            case 38:
                transitionEffect = new NamedObject("warp", new ZoomElement());
                break;
            case 39:
                transitionEffect = new NamedObject("flythrough", new ScrollDirection());
                break;
            case 40:
                transitionEffect = new NamedObject("flash", new ExtensionPlaceholder());
                break;
            case 41:
                transitionEffect = new NamedObject("shred", new ProjectInfo());
                break;
            case 42:
                transitionEffect = new NamedObject("reveal", new TextDirectionElement());
                break;
            case 43:
                transitionEffect = new NamedObject("wheelReverse", new WheelElement());
                break;
            case 44:
                transitionEffect = new NamedObject("prstTrans", new PresetGeometry4());
                break;
            case 45:
                transitionEffect = new NamedObject("morph", new SelectOption());
                break;
            // Attribute names, sndAc and extLst also land here because their positions lie outside
            // 4 to 45; for example sndAc is at 46 and throws DuplicateElementException with the
            // message Wrong element: sndAc.
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ",  transitionName));
        }
        return transitionEffect;
    }

    public final int getSpeed() {
        return speed;
    }

    /**
     * Setting the value equal to DEFAULT_SPEED drops the spd attribute on write.
     */
    public final void setSpeed(int value) {
        speed = value;
    }

    public final boolean isAdvanceOnClick() {
        return advanceOnClick;
    }

    /**
     * Only false produces an advClick attribute on write.
     */
    public final void setAdvanceOnClick(boolean value) {
        advanceOnClick = value;
    }

    public final long getAdvanceAfterTime() {
        return advanceAfterTime;
    }

    /**
     * Passing 0xFFFFFFFFL, or any value with the low 32 bits all set, leaves advTm out on write.
     */
    public final void setAdvanceAfterTime(long value) {
        advanceAfterTime = value;
    }

    public final String getDuration() {
        return duration;
    }

    /**
     * Null leaves p14:dur out; any other text is written as given.
     */
    public final void setDuration(String value) {
        duration = value;
    }

    /**
     * Null until an effect is read or created; the caller must cast getValue to the class that
     * matches getId.
     */
    public final NamedObject getTransitionEffect() {
        return transitionEffect;
    }

    public final ActionSound getSound() {
        return sound;
    }

    /**
     * Typed as ChildContainerElement, though a stored list is always a ModifiableExtensionList.
     */
    public final ChildContainerElement getExtensionList() {
        return extensionList;
    }
}
