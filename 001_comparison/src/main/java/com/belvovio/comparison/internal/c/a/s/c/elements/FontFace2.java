/*
 * Keeps a font face given by its script and typeface attributes, parsed from an XmlReader and
 * written back as one element. The reading constructor stores the two attributes by name, reports
 * any others as unhandled by returning false, and skips all children. The setters let callers
 * build or edit an instance made by the no-argument constructor before calling writeTo.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class FontFace2 extends OdfElementBase {

    private String script;
    private String typeface;

    private final static NameIndex attributeNames = new NameIndex("script", "typeface");

    public FontFace2(XmlReader reader) {

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0: {
                        script = attrValue;
                        return true;
                    }
                    case 1: {
                        typeface = attrValue;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }

            }
        });
        skipChildren(reader);
    }

    public FontFace2() {

    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {

        writer.writeStartElement(prefix, localName, null);

        // Both attributes are written with no null check, unlike the optional attributes of the
        // sibling elements. A field left unset on a no-argument instance still reaches
        // writeAttribute.
        writer.writeAttribute("script", this.script);
        writer.writeAttribute("typeface", this.typeface);

        writer.writeEndElement();

    }

    public final String getScript() {
        return script;
    }

    public final void setScript(String value) {
        script = value;
    }

    public final String getTypeface() {
        return typeface;
    }

    public final void setTypeface(String value) {
        typeface = value;
    }
}
