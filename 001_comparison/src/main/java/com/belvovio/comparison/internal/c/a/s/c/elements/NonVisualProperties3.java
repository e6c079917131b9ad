/*
 * Carries a shape id, a relationship id and a name; reading keeps only these three attributes and
 * skips any children. writeTo always writes shapeId and r:id. If the writer has no prefix yet for
 * the relationships namespace, it first declares that namespace under prefix r. The name is
 * written only when set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.bundled.office.engine.runtime.system.xml.XmlConvert;
import com.belvovio.comparison.internal.bundled.office.engine.runtime.system.xml.XmlReader;

public class NonVisualProperties3 extends OdfElementBase {
    private long shapeId;
    private String relationshipId;
    private String name;

    private static final NameIndex ATTRIBUTE_NAMES =
            new NameIndex("shapeId", "r:id", "name");

    public NonVisualProperties3(XmlReader r) {
        parseAttributes(r, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        shapeId = parseUnsignedLong(value);
                        return true;
                    case 1:
                        relationshipId = value;
                        return true;
                    case 2:
                        // Qualified with the outer instance because the handler's name parameter
                        // shadows the field.
                        NonVisualProperties3.this.name = value;
                        return true;
                }
                return false;
            }
        });
        skipChildren(r);
    }

    public NonVisualProperties3() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Written even when it was absent from the input, in which case it is 0.
        writer.writeAttribute("shapeId", XmlConvert.uintToString(shapeId));
        // Declares xmlns:r only when no prefix is already bound to the namespace, so the r:id
        // attribute below resolves without a duplicate declaration.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeQualifiedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        writer.writeAttribute("r:id", relationshipId);

        if (this.name != null)
            writer.writeAttribute("name", this.name);
        writer.writeEndElement();
    }
}
