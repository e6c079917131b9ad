/*
 * Holds at most one effect container, stored as a NamedObject whose id is effectLst or effectDag
 * and whose value is an EffectList or an EffectContainer2. Parsing and createEffect set the entry.
 * writeElement looks the id up in the same two-name table to pick the cast, so an instance without
 * an effect writes just the bare element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Holds a single effect container, either an effect list (effectLst)
 * or an effect graph (effectDag).
 */
public class EffectProperties extends OdfElementBase {
    /**
     * Null until a child is parsed or createEffect is called.
     */
    private NamedObject effect;
    private static final NameIndex effectNames = new NameIndex("effectLst",
        "effectDag");

    public EffectProperties(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Each recognised child overwrites effect, so if both effectLst and effectDag
                // appear, the later one is kept.
                switch (effectNames.indexOf(reader.getLocalName())) {
                    case 0:
                        effect = new NamedObject("effectLst",
                                new EffectList(reader));
                        break;
                    case 1:
                        effect = new NamedObject("effectDag",
                                new EffectContainer2(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public EffectProperties() {
    }

    @Override
    public void writeElement(String outerPrefix, XmlWriter writer,
                             String localName) {
        writer.writeStartElement(outerPrefix, localName, null);
        // With no effect, the start and end tags are written with nothing between them.
        if (effect != null)
            switch (effectNames.indexOf(effect.getId())) {
                case 0:
                    ((EffectList) effect.getValue()).writeElement("a", writer,
                            effect.getId());
                    break;
                case 1:
                    ((EffectContainer2) effect.getValue()).writeElement("a", writer,
                            effect.getId());
                    break;
            }
        writer.writeEndElement();
    }

    /**
     * Fills the single slot with an empty container of the named kind and returns it for the
     * caller to populate. It throws DuplicateElementException if a container is already set, and
     * also for any name other than effectLst or effectDag; in that second case effect stays null.
     */
    public final NamedObject createEffect(String name) {
        if (effect != null)
            throw new DuplicateElementException("EffectProperties already is initialized.");
        switch (effectNames.indexOf(name)) {
            case 0:
                effect = new NamedObject("effectLst", new EffectList());
                break;
            case 1:
                effect = new NamedObject("effectDag", new EffectContainer2());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        return effect;
    }

    public final NamedObject getEffect() {
        return effect;
    }
}
