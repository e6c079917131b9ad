/*
 * Reads and writes an element that holds a blend mode attribute and one "cont" child container.
 * The reading constructor turns the "blend" attribute into an index through BlendModes and builds
 * the container from the "cont" child. writeElement writes the mode name back and then the
 * container under the "a" prefix. Attributes and children share one name table: index 0 is only
 * ever matched as an attribute and index 1 only as a child.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.sdk.system.array.text.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class BlendElement extends ElementBase {
    private int blend;
    private EffectContainer2 content;
    private static final NameIndex attributeNames = new NameIndex("blend", "cont");

    public BlendElement(XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        // The mode is stored as an index and written back with BlendModes.nameOf,
                        // so output holds whatever name that index maps to.
                        blend = BlendModes.indexOf(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1:
                        content = new EffectContainer2(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Creates an empty container because writeElement writes content without a null check; blend
     * keeps its int default of 0.
     */
    public BlendElement() {
        this.content = new EffectContainer2();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("blend", BlendModes.nameOf(this.blend));
        this.content.writeElement("a", writer, "cont");
        writer.writeEndElement();
    }
}
