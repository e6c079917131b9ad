/*
 * Holds an element's dxfId and cellColor attributes, filled from a reader or left at defaults, and
 * writes it back with any attribute still at its default left out; child elements are skipped, not
 * kept.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.core.office.system.array.xml.ValueConverter;

public class CellColorDxf extends ElementBase
{
    private long dxfId;
    private boolean cellColor;
    private static final com.belvovio.comparison.internal.holder.NameIndex attributeNames =
        new com.belvovio.comparison.internal.holder.NameIndex("dxfId", "cellColor");

    public CellColorDxf(com.belvovio.comparison.internal.engine.core.office.system.array.xml.XmlReader reader)
    {
        // Defaults come first so that attributes absent from the input keep them rather than zero
        // and false.
        this.initDefaults();

        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch ((CellColorDxf.attributeNames.indexOf(name)))
                {
                    case 0:
                        CellColorDxf.this.dxfId = parseUnsignedLong(value);
                        return true;

                    case 1:
                        CellColorDxf.this.cellColor = ValueConverter.parseBoolean(value);
                        return true;

                    default:
                        return false;
                }
            }
        });

        this.skipChildren(reader);
    }

    public CellColorDxf()
    {
        this.initDefaults();
    }

    private void initDefaults()
    {
        // This is the largest unsigned 32-bit value, used as the unset marker that writeElement
        // omits.
        this.dxfId = 4294967295L;
        this.cellColor = true;
    }

    @Override
    public void writeElement(String nspace, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name)
    {
        writer.writeStartElement(nspace, name, null);

        // Only the low 32 bits are compared, so a value of 0x1FFFFFFFF is also omitted.
        if ((this.dxfId & 0x00000000FFFFFFFFL) != 4294967295L)
        {
            writer.writeAttribute("dxfId", ValueConverter.formatUInt(this.dxfId));
        }

        if (!this.cellColor)
        {
            // cellColor is false inside this branch, so only "0" is ever written; true is written
            // by leaving the attribute out.
            writer.writeAttribute("cellColor", this.cellColor ? "1" : "0");
        }

        writer.writeEndElement();
    }
}
