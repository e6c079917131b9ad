/*
 * Keeps one fill slot and one effect slot, each holding a NamedObject whose id records which of
 * two alternative elements it came from. Both parsing and the create methods fill the slots.
 * writeTo reads the id back to choose the cast and the element name. It writes children under the
 * "a" prefix, with fill before effect.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.lib.engine.office.system.lang.util.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class FillEffectStyles extends OdfElementBase {
    /**
     * Holds either "fill" with a FillPropertiesChoice or "fillRef" with a ColorChoiceElement. The
     * two alternatives share this slot, so at most one is kept.
     */
    private NamedObject fillStyle;
    /**
     * Holds either "effect" with EffectProperties or "effectRef" with a ColorChoiceElement.
     */
    private NamedObject effectStyle;

    private static final NameIndex STYLE_NAMES = new NameIndex(
        "fill", "fillRef", "effect", "effectRef");

    public FillEffectStyles(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(XmlReader child) {
                // During parsing, a second fill-type or effect-type child overwrites the first,
                // since these cases assign without the check the create methods make.
                switch (STYLE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        fillStyle = new NamedObject("fill", new FillPropertiesChoice(reader));
                        break;

                    case 1:
                        fillStyle = new NamedObject("fillRef", new ColorChoiceElement(reader));
                        break;

                    case 2:
                        effectStyle = new NamedObject("effect", new EffectProperties(reader));
                        break;

                    case 3:
                        effectStyle = new NamedObject("effectRef", new ColorChoiceElement(reader));
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public FillEffectStyles() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (fillStyle != null) {
            // Example: an id of "fillRef" gives index 1, so the value is cast to
            // ColorChoiceElement and written as an element named fillRef. An id that is neither
            // fill nor fillRef matches no case, and nothing is written for this slot.
            switch (STYLE_NAMES.indexOf(fillStyle.getId())) {
                case 0:
                    FillPropertiesChoice fillChoice = (FillPropertiesChoice)fillStyle.getValue();
                    fillChoice.writeTo("a", writer, fillStyle.getId());
                    break;

                case 1:
                    ColorChoiceElement fillRefPropsChoice = (ColorChoiceElement)fillStyle.getValue();
                    fillRefPropsChoice.writeTo("a", writer, fillStyle.getId());
                    break;
            }
        }

        if (effectStyle != null) {
            switch (STYLE_NAMES.indexOf(effectStyle.getId())) {
                case 2:
                    EffectProperties effectProps = (EffectProperties)effectStyle.getValue();
                    effectProps.writeTo("a", writer, effectStyle.getId());
                    break;

                case 3:
                    ColorChoiceElement effectRefPropsChoice = (ColorChoiceElement)effectStyle.getValue();
                    effectRefPropsChoice.writeTo("a", writer, effectStyle.getId());
                    break;
            }
        }

        writer.writeEndElement();
    }

    public final NamedObject createEffectStyle(String name) {
        if (effectStyle != null) {
            // Throws once the slot holds either alternative, whether it came from parsing or from
            // an earlier call.
            throw new DuplicateElementException("ThemeableEffectStyle already is initialized.");
        }

        switch (STYLE_NAMES.indexOf(name)) {
            case 2:
                effectStyle = new NamedObject("effect", new EffectProperties());
                break;

            case 3:
                effectStyle = new NamedObject("effectRef", new ColorChoiceElement());
                break;

            default:
                // A name that belongs to the other slot, such as "fill", also ends here, so this
                // method accepts only "effect" or "effectRef".
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        // Returns the stored NamedObject so the caller can reach the new empty value through
        // getValue.
        return effectStyle;
    }

    public final NamedObject createFillStyle(String name) {
        if (fillStyle != null) {
            // Uses the same guard as createEffectStyle: a fill slot that is already set, by
            // parsing or by creation, is never replaced here.
            throw new DuplicateElementException("ThemeableFillStyle already is initialized.");
        }

        switch (STYLE_NAMES.indexOf(name)) {
            case 0:
                fillStyle = new NamedObject("fill", new FillPropertiesChoice());
                break;

            case 1:
                fillStyle = new NamedObject("fillRef", new ColorChoiceElement());
                break;

            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        return fillStyle;
    }

    public final NamedObject getFillStyle() {
        return fillStyle;
    }

    public final NamedObject getEffectStyle() {
        return effectStyle;
    }
}
