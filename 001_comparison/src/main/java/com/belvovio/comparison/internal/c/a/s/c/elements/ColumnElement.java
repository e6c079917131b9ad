/*
 * Reads and writes an element carrying three unsigned numbers and two flags as the attributes
 * "id", "min", "max", "man" and "pt". The reading constructor resets every field to its default
 * and lets parseAttributes pass each attribute through a NameIndex lookup. It then skips any child
 * content. writeElement emits only the attributes that differ from those defaults, so an omitted
 * attribute reads back as the same default value.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.formats.office.document.system.runtime.core.Convert;
import com.belvovio.comparison.internal.formats.office.document.system.runtime.core.XmlReader;

public class ColumnElement extends OdfElementBase {
    
    private long id;
    private long min;
    private long max;
    private boolean manual;
    private boolean placeholder;
    
    /**
     * The position of a name in this list is the case number used in the attribute switch, so
     * reordering it changes which field each attribute fills.
     */
    private static final NameIndex childNames = new NameIndex("id", "min", "max", "man", "pt");
    
    public ColumnElement(XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            
            
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ColumnElement.childNames.indexOf(name)) {
                case 0:
                    ColumnElement.this.id = OdfElementBase.parseUnsignedLong(value);
                    return true;
                
                case 1:
                    ColumnElement.this.min = OdfElementBase.parseUnsignedLong(value);
                    return true;
                
                case 2:
                    ColumnElement.this.max = OdfElementBase.parseUnsignedLong(value);
                    return true;
                
                case 3:
                    ColumnElement.this.manual = Convert.parseBoolean(value);
                    return true;
                
                case 4:
                    ColumnElement.this.placeholder = Convert.parseBoolean(value);
                    return true;
                
                // Returning false for an unknown name hands it back to parseAttributes instead of
                // storing it anywhere.
                default:
                    return false;
                }
            }
        });
        // Child content is not stored; skipChildren passes over it.
        this.skipChildren(reader);
    }
    
    public ColumnElement() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.id = 0;
        this.min = 0;
        this.max = 0;
        this.manual = false;
        this.placeholder = false;
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Values are unsigned 32-bit; only the low 32 bits are checked.
        if ((this.id & 4294967295L) != 0) {
            writer.writeAttribute("id", Convert.formatUInt32(this.id));
        }

        // For example, a min of 4294967296 has all low 32 bits clear and is left out, while 5 is
        // non-zero there and is written through formatUInt32.
        if ((this.min & 4294967295L) != 0) {
            writer.writeAttribute("min", Convert.formatUInt32(this.min));
        }

        if ((this.max & 4294967295L) != 0) {
            writer.writeAttribute("max", Convert.formatUInt32(this.max));
        }

        if (this.manual) {
            // The flag is written only when true, so the emitted value is always "1". False is
            // represented by leaving the attribute out.
            writer.writeAttribute("man", this.manual ? "1" : "0");
        }

        if (this.placeholder) {
            writer.writeAttribute("pt", this.placeholder ? "1" : "0");
        }

        writer.writeEndElement();
    }
}
