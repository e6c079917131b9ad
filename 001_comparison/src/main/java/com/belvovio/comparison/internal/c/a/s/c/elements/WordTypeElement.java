/*
 * Reads and writes an element carrying one w:type attribute, whose name is converted to an integer
 * code with SpellErrorMap, and ignores child elements. The code starts at 0 when the attribute is
 * absent. writeElement always writes w:type, turning the code back into a name with
 * SpellErrorMap.formatSpellError, including for the default 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.shared.data.runtime.xml.XmlReader;

public class WordTypeElement extends OdfElementBase {
    private int type;

    private static final NameIndex ATTRIBUTES = new NameIndex("w:type");

    public WordTypeElement(XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            public boolean handleAttribute(String attributeName, String value) {
                switch (ATTRIBUTES.indexOf(attributeName)) {
                case 0:
                    // The attribute is matched under the name w:type, which writeElement also emits.
                    type = SpellErrorMap.parseSpellError(value);
                    break;
                // Attributes other than w:type are returned to parseAttributes unhandled.
                default:
                    return false;
                }
                return true;
            }
        });
        skipChildren(reader);
    }

    public WordTypeElement() {
        resetDefaults();
    }

    private void resetDefaults() {
        type = 0;
    }

    /**
     * Writes content to given xml writer.
     */
    @Override
    public void writeElement(String namespace, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(namespace, localName, null);
        xmlWriter.writeAttribute("w:type", SpellErrorMap.formatSpellError(type));
        xmlWriter.writeEndElement();
    }
}
