/*
 * Holds an sz child, stored as a Fraction2, and an optional extLst child, and writes them back in
 * that fixed order under the am3d prefix. Despite its name, the NameIndex here matches child
 * element names, not attributes: index 0 is sz and index 1 is extLst. Any other child is declined.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class Shape3DProperties extends OdfElementBase {
    private Fraction2 size;
    private ExtensionList4 extLst;
    
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("sz", "extLst");

    public Shape3DProperties(final XmlReader reader) {
        this.size = new Fraction2();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader elementReader) {
                // child elements are read from the enclosing reader
                switch (Shape3DProperties.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        // A repeated sz child replaces the earlier one, so only the last
                        // occurrence is kept.
                        Shape3DProperties.this.size = new Fraction2(reader);
                        return true;
                    }
                    case 1: {
                        // If extLst appears more than once, the last one read wins, because each
                        // match overwrites the field.
                        Shape3DProperties.this.extLst = new ExtensionList4(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public Shape3DProperties() {
        // write calls size.write unconditionally, so size must be set. The reader constructor sets
        // a default first and replaces it when an sz child is present.
        this.size = new Fraction2();
    }
    
    @Override
    public void write(final String defaultNamespace, final XmlWriter xmlWriter, final String tagName) {
        xmlWriter.writeStartElement(defaultNamespace, tagName, null);
        this.size.write("am3d", xmlWriter, "sz");
        // extLst is written only when one was read or set; null means it is left out entirely.
        if (this.extLst != null) {
            this.extLst.write("am3d", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }
}
