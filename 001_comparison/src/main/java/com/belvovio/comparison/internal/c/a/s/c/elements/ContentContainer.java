/*
 * Holds one optional cont child, an EffectContainer2, and writes it back as a:cont. The child is
 * either read from XML or created empty, and the caller supplies the prefix and name of the
 * surrounding element. Parsing and writing share the static NameIndex, where cont sits at index 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ContentContainer extends OdfElementBase
{
    private EffectContainer2 content;
    private static final NameIndex names;
    
    public ContentContainer(final XmlReader xmlReader) {
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader elementReader) {
                // Only a child named cont is taken, and a later cont replaces an earlier one. Any
                // other local name returns false.
                switch (ContentContainer.names.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        ContentContainer.this.content = new EffectContainer2(xmlReader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    /**
     * content is created empty so that writeElement writes it. The parsing
     * constructor leaves it null when the input has no cont child.
     */
    public ContentContainer() {
        this.content = new EffectContainer2();
    }
    
    @Override
    public void writeElement(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        // The field is null only after parsing input with no cont child; in that case an element
        // with no children is written.
        if (this.content != null) {
            this.content.writeElement("a", xmlWriter, "cont");
        }
        xmlWriter.writeEndElement();
    }
    
    static {
        names = new NameIndex("cont");
    }
}
