/*
 * Reads and writes an element whose only attribute is an integer val. The value -1 marks the
 * attribute as unset, so a missing attribute is not written back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.io.Convert;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.io.XmlReader;

public class IntValueElement extends OdfElementBase {
    private int intValue;
    private static final NameIndex attrNames;

    public IntValueElement(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch(IntValueElement.attrNames.indexOf(name)) {
                    case 0:
                        intValue = Convert.parseInt(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public IntValueElement() {
        initDefaults();
    }

    private void initDefaults() {
        // -1 is the unset marker that writeTo checks before writing val.
        intValue = -1;
    }

    @Override
    public void writeTo(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        // A val that was -1 in the input is also left out, because it matches the unset marker.
        if (intValue != -1) {
            xmlWriter.writeAttribute("val", Convert.formatInt(intValue));
        }

        xmlWriter.writeEndElement();
    }

    static {
        attrNames = new NameIndex(new String[]{"val"});
    }
}
