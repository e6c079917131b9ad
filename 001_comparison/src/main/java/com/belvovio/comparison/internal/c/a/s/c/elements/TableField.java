/*
 * Reads and writes an element with four table attributes: field name, member type, member name and
 * function type. Member type and function type are kept as int codes, converted through
 * NavigationTarget and DataPilotFunctionType.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TableField extends OdfElementBase {
    private String fieldName;
    private int memberType;
    private String memberName;
    private int type;
    /**
     * Positions 0 to 3 match the cases of the reading switch.
     */
    private static final NameIndex FIELD_ATTRIBUTES;
    
    public TableField(final XmlReader xmlReader) {
        this.initDefaults();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String localName, final String value) {
                switch (TableField.FIELD_ATTRIBUTES.indexOf(localName)) {
                    case 0: {
                        TableField.this.fieldName = value;
                        return true;
                    }
                    case 1: {
                        TableField.this.memberType = NavigationTarget.indexOf(value);
                        return true;
                    }
                    case 2: {
                        TableField.this.memberName = value;
                        return true;
                    }
                    case 3: {
                        TableField.this.type = DataPilotFunctionType.parseFunction(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Child elements are not stored; only the attributes are kept.
        this.skipChildren(xmlReader);
    }
    
    public TableField() {
        this.initDefaults();
    }
    
    /**
     * 0 is the default code for both enumerations when their attribute is missing.
     */
    private void initDefaults() {
        this.memberType = 0;
        this.type = 0;
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // field-name, member-type and type are written on every call, the last two even when still
        // 0. member-name is left out only when it is null.
        writer.writeAttribute("table:field-name", this.fieldName);
        writer.writeAttribute("table:member-type", NavigationTarget.nameOf(this.memberType));
        if (this.memberName != null) {
            writer.writeAttribute("table:member-name", this.memberName);
        }
        writer.writeAttribute("table:type", DataPilotFunctionType.formatFunction(this.type));
        writer.writeEndElement();
    }
    
    static {
        FIELD_ATTRIBUTES = new NameIndex(new String[] { "table:field-name", "table:member-type", "table:member-name", "table:type" });
    }
}
