/*
 * Holds a type looked up in TableStyleType and two unsigned 32-bit numbers, size and dxfId.
 * Reading maps type through TableStyleType.indexOf and parses both numbers with parseUnsignedLong.
 * Writing always emits type, but emits size and dxfId only when they differ from their defaults,
 * so a default value comes back out as a missing attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.lib.office.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.vendor.lib.office.system.array.xml.XmlReader;

public class TypeSizeDxfElement extends OdfElementBase
{
	/**
	 * This is an index for TableStyleType; 0 is the default, and it is written back through
	 * nameOf.
	 */
	private int type;
    
    /**
     * A long is used so that values up to 4294967295 fit without going negative.
     */
    private long size;
    
    private long dxfId;
    
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("type", "size", "dxfId");
    
    public TypeSizeDxfElement(final XmlReader reader)
    {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public final boolean handleAttribute(String attrName, String attrValue)
            {
                {
                    switch (ATTRIBUTE_NAMES.indexOf(attrName))
                    {
                        case 0:
                        {
                            TypeSizeDxfElement.this.type = TableStyleType.indexOf(attrValue);
                            return true;
                        }
                        case 1:
                        {
                            TypeSizeDxfElement.this.size = OdfElementBase.parseUnsignedLong(attrValue);
                            return true;
                        }
                        case 2:
                        {
                            TypeSizeDxfElement.this.dxfId = OdfElementBase.parseUnsignedLong(attrValue);
                            return true;
                        }
                        default:
                            return false;
                    }
                }
            }
        });
        
        this.skipChildren(reader);
    }
    
    public TypeSizeDxfElement()
    {
        this.initDefaults();
    }
    
    private void initDefaults()
    {
        this.type = 0;
        this.size = 1;
        // dxfId defaults to 4294967295, the largest unsigned 32-bit value, and writeElement treats
        // that value as absent.
        this.dxfId = 4294967295L;
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("type", TableStyleType.nameOf(this.type));
        // Only the low 32 bits are compared. Size 1 is omitted and size 3 writes "3", while a long
        // of 4294967297 also masks to 1 and is omitted.
        if ((this.size & 4294967295L) != 1)
        {
            writer.writeAttribute("size", XmlConvert.formatLong(this.size));
        }
        
        // In the same way, a dxfId whose low 32 bits equal 4294967295 is left out, so a parsed
        // dxfId="4294967295" is not written back.
        if ((this.dxfId & 4294967295L) != 4294967295L)
        {
            writer.writeAttribute("dxfId", XmlConvert.formatLong(this.dxfId));
        }
        
        writer.writeEndElement();
    }
}
