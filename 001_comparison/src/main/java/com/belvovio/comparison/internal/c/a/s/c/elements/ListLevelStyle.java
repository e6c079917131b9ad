/*
 * Reads and writes an element with an unsigned lvl attribute and a tnLst child holding time nodes.
 * The reading constructor parses lvl as an unsigned long and the child into a TimeNodeList.
 * writeElement writes lvl only when its low 32 bits are non-zero and always writes tnLst under the
 * "p" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ListLevelStyle extends OdfElementBase {
    private long level;
    private TimeNodeList textList;

    /**
     * "lvl" is case 0 in the attribute handler and "tnLst" is case 1 in the child handler.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "lvl",
        "tnLst");

    public ListLevelStyle(final XmlReader reader) {
        // Level starts at 0, so an element without lvl reads as level 0, which writeElement then
        // omits.
        resetLevel();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override public boolean handleAttribute(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                case 0:
                    level = parseUnsignedLong(attrValue);
                    return true;
                default:
                    return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override public boolean handleElement(XmlReader elementReader) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                case 1:
                    textList = new TimeNodeList(reader);
                    return true;
                default:
                    return false;
                }
            }
        });
        if (textList == null) {
            textList = new TimeNodeList();
        }
    }

    /**
     * writeElement writes tnLst without a null check, so this constructor supplies an empty list.
     * The reading constructor likewise supplies an empty list when no tnLst child is present.
     */
    public ListLevelStyle() {
        resetLevel();
        textList = new TimeNodeList();
    }

    private void resetLevel() {
        level = 0;
    }

    @Override
    public void writeElement(final String namespace, final XmlWriter writer, final String localName) {
        writer.writeStartElement(namespace, localName, null);
        // only the low 32 bits hold the unsigned level
        if ((level & 0xffffffffL) != 0L) {
            // Example: lvl="2" reads as 2 and is written back through formatUnsigned; a level of
            // 0x100000000 has zero low bits and is omitted.
            writer.writeAttribute("lvl", ValueConverter.formatUnsigned(level));
        }

        textList.writeElement("p", writer, "tnLst");
        writer.writeEndElement();
    }
}
