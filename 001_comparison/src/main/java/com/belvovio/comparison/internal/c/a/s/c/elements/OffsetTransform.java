/*
 * Reads a pair of offsets from the tx and ty attributes into floats and writes them back in either
 * percent or scaled form. Parsing accepts two encodings into the same field: a trailing % keeps
 * the number as it is, otherwise the number is divided by 1000. On write, the XmlWriter's
 * percentMode picks which encoding is produced, and zero offsets are left out. Child elements are
 * skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class OffsetTransform extends OdfElementBase
{
    /**
     * Both fields hold one unit whatever the input form: "25%" stores 25.0 and "1500" stores 1.5.
     */
    private float offsetX;
    private float offsetY;
    
    private static final com.belvovio.comparison.internal.holder.NameIndex attrNames = new com.belvovio.comparison.internal.holder.NameIndex("tx", "ty");
    
    public OffsetTransform ( com.belvovio.comparison.internal.thirdparty.office.engine.runtime.system.xml.XmlReader reader )
    {
        resetFields();
        
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute ( String localName, String value )
            {
                switch (attrNames.indexOf(localName))
                {
                    case 0:
                        // The last character decides the form, so an empty value makes charAt(-1)
                        // throw StringIndexOutOfBoundsException.
                        offsetX = (value.charAt(value.length() - 1) == '%')
                            ? (float) com.belvovio.comparison.internal.thirdparty.office.engine.runtime.system.xml.XmlConvert.parseDouble(com.belvovio.comparison.internal.system.array.StringUtil.substring(value, 0, value.length() - 1))
                            : com.belvovio.comparison.internal.thirdparty.office.engine.runtime.system.xml.XmlConvert.parseFloat(value) / 1000.0F;
                        return true;
                    case 1:
                        offsetY = (value.charAt(value.length() - 1) == '%')
                            ? (float) com.belvovio.comparison.internal.thirdparty.office.engine.runtime.system.xml.XmlConvert.parseDouble(com.belvovio.comparison.internal.system.array.StringUtil.substring(value, 0, value.length() - 1))
                            : com.belvovio.comparison.internal.thirdparty.office.engine.runtime.system.xml.XmlConvert.parseFloat(value) / 1000.0F;
                        return true;
                }
                
                return false;
            }
        });
        
        // Child elements hold nothing kept here and are passed over.
        skipChildren(reader);
    }
    
    public OffsetTransform ( )
    {
        resetFields();
    }
    
    private void resetFields ( )
    {
        // 0 doubles as the omit-on-write marker, so an explicit tx="0" is not written back.
        this.offsetX = 0;
        this.offsetY = 0;
    }
    
    @Override
    public void writeAttributes ( String prefix, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String localName )
    {
        writer.writeStartElement(prefix, localName, null);
        
        if (this.offsetX != 0)
        {
            // Percent mode writes the float with a % suffix; otherwise the value is scaled by 1000
            // and rounded, so 1.5 writes 1500 and a value read as "25%" would write 25000.
            if (writer.percentMode)
                writer.writeAttribute("tx", com.belvovio.comparison.internal.system.array.StringUtil.concat(com.belvovio.comparison.internal.thirdparty.office.engine.runtime.system.xml.XmlConvert.formatFloat(this.offsetX), "%"));
            else
                writer.writeAttribute("tx", com.belvovio.comparison.internal.thirdparty.office.engine.runtime.system.xml.XmlConvert.formatValue(com.belvovio.comparison.internal.holder.TypeChecks.convert(com.belvovio.comparison.internal.system.array.MathUtil.round(this.offsetX * 1000), 14)));
        }
        
        if (this.offsetY != 0)
        {
            if (writer.percentMode)
                writer.writeAttribute("ty", com.belvovio.comparison.internal.system.array.StringUtil.concat(com.belvovio.comparison.internal.thirdparty.office.engine.runtime.system.xml.XmlConvert.formatFloat(this.offsetY), "%"));
            else
                writer.writeAttribute("ty", com.belvovio.comparison.internal.thirdparty.office.engine.runtime.system.xml.XmlConvert.formatValue(com.belvovio.comparison.internal.holder.TypeChecks.convert(com.belvovio.comparison.internal.system.array.MathUtil.round(this.offsetY * 1000), 14)));
        }
        
        writer.writeEndElement();
    }
}
