/*
 * Holds a single val attribute, stored as an int code through SelectionMode parsing and written
 * back through its formatter. Any child elements are skipped when reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ValueNode extends OdfElementBase {
    private int val;

    public ValueNode(XmlReader reader) {
        initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (fieldNames.indexOf(name)) {
                    case 0:
                        val = SelectionMode.parseMode(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children are not kept; skipChildren passes over them after the attributes are read.
        skipChildren(reader);
    }

    public ValueNode() {
        initFields();
    }

    private void initFields() {
        val = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // val is always written, so a node built without a val attribute writes the code 0 through
        // formatMode.
        writer.writeAttributeString("val", SelectionMode.formatMode(val));
        writer.writeEndElement();
    }

    /**
     * Stores the code as given, with no range check.
     */
    public final void setVal(int value) {
        val = value;
    }

    private static final NameIndex fieldNames = new NameIndex(new String[]{"val"});
}
