/*
 * Holds one percentage taken from a val attribute. Reading accepts two spellings, and writing
 * picks one of them from the writer's percentWithSign setting. Children are skipped on read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.vendor.lib.office.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.vendor.lib.office.system.array.xml.XmlReader;

public class PercentValueElement extends OdfElementBase
{
	private float value;
    
    public final float getValue()
    {
        return this.value;
    }
    
    public final void setValue(float value)
    {
        this.value = value;
    }
    
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val");
    
    public PercentValueElement(final XmlReader reader)
    {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public final boolean handleAttribute(String attrName, String attrValue) 
            {
                switch (PercentValueElement.ATTRIBUTE_NAMES.indexOf(attrName))
                {
                    // For example, "12.5%" has the sign stripped and gives 12.5, while "12500" is
                    // divided by 1000 and also gives 12.5. An empty value makes charAt(-1) throw.
                    case 0:
                        // Either "N%" or an integer in thousandths of a percent
                        value = (attrValue.charAt(attrValue.length()-1) == '%'
                                ? (float)XmlConvert.parseDouble(StringUtil.substring(attrValue, 0, attrValue.length() - 1))
                                : XmlConvert.parseInt(attrValue) / 1000F);
                        return true;
                    default:
                        return false;
                }
            }
        });
        
        this.skipChildren(reader);
    }
    
    public PercentValueElement()
    {
        this.initDefaults();
    }
    
    private void initDefaults()
    {
        // NaN is the value whenever no val attribute is read and setValue is never called.
        this.value = Float.NaN;
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        if (writer.percentWithSign)
        {
            // With the sign, the float is written directly, for example 12.5 followed by "%".
            writer.writeAttribute("val", StringUtil.concat(XmlConvert.formatFloat(this.value), "%"));
        }
        else
        {
            // Without the sign, the value is scaled back to thousandths and rounded, so 12.5
            // becomes 12500 and 12.3456 becomes 12346. The rounded number then passes through
            // TypeChecks.convertNumber before it is formatted.
            writer.writeAttribute("val", XmlConvert.formatInt(TypeChecks.convertNumber(MathUtil.round(this.value * 1000F), 14)));
        }
        
        writer.writeEndElement();
    }
}
