/*
 * Reads and writes an element carrying one val attribute, converted between text and an int code
 * through VerticalAlign. Other attributes are reported as not handled, and nested children are
 * skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.types.XmlReader;

public class ValueElement extends OdfElementBase {
    private int intValue;
    private static final NameIndex attributes = new NameIndex("val");

    public ValueElement(XmlReader xmlReader) {
        this.reset();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
           @Override
           public boolean handleAttribute (String name, String string) {
               switch (attributes.indexOf(name)) {
                   case 0: {
                       intValue = VerticalAlign.parse(string);
                       return true;
                   }
                   default: {
                       return false;
                   }
               }
           }
        });
        this.skipChildren(xmlReader);
    }

    public ValueElement() {
        this.reset();
    }

    private void reset () {
        // 0 is the code kept when the input has no val attribute.
        this.intValue = 0;
    }

    /**
     * Always writes val, so an element read without val gains whatever text VerticalAlign gives
     * for 0.
     */
    @Override
    public void writeElement (String string, XmlWriter xmlWriter, String string2) {
        xmlWriter.writeStartElement(string, string2, null);
        xmlWriter.writeAttribute("val", VerticalAlign.toText(this.intValue));
        xmlWriter.writeEndElement();
    }
}
