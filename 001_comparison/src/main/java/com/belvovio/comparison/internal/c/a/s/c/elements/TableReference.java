/*
 * Holds a reference made of a table id and an integer position. Both are read from attributes and
 * written back as the same two attributes of an empty element; any child content is discarded by
 * skipChildren.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.model.runtime.types.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.model.runtime.types.xml.XmlReader;

public class TableReference extends OdfElementBase {
    // table:id — attribute — required
    private String tableId;

    // table:position — attribute — required
    private int position;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "table:id", "table:position");

    /**
     * There is no resetState here. An absent table:position leaves position at the int default 0,
     * which is then written like a parsed value, and an absent table:id stays null.
     */
    public TableReference(XmlReader reader)
    {
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (TableReference.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        TableReference.this.tableId = value;
                        return true;
                    case 1:
                        TableReference.this.position = ValueConverter.parseInt(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        this.skipChildren(reader);
    }

    public TableReference() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // Both attributes are written unconditionally; unlike the optional attributes of other
        // elements, they have no absent marker.
        writer.writeAttribute("table:id", this.tableId);
        writer.writeAttribute("table:position", ValueConverter.formatInt(this.position));
        writer.writeEndElement();
    }
}
