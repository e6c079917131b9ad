/*
 * Holds one unsigned 16-bit val attribute whose default is 5, parsed from the reader with any
 * child elements skipped. writeElement omits the attribute when it equals the default. An element
 * read with no val, or with val="5", is therefore written back without it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.NumericConverter;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

/** 
 <para>Single val attribute holding an unsigned 16-bit value; the default 5 is not written.</para>
*/
public class IntValue extends OdfElementBase
{
    private int val;

    public final int getVal()
    {
        return this.val;
    }

    public final void setVal(int value)
    {
        this.val = value;
    }

    private static final NameIndex ATTRIBUTES = new NameIndex("val");
    /**
     * Defaults are set before parsing, so a missing val attribute leaves 5 rather than 0.
     */
    public IntValue(XmlReader reader)
    {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (ATTRIBUTES.indexOf(name))
                {
                    case 0:
                        IntValue.this.val = NumericConverter.parseUnsignedShort(value);
                        return true;
                }
                return false;
            }
        });
        this.skipChildren(reader);
    }

    public IntValue()
    {
        this.initDefaults();
    }

    private void initDefaults()
    {
        this.val = 5;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.startElement(prefix, name, null);
        // Only the low 16 bits are compared and formatted. A value of 65541 set through setVal
        // gives 65541 & 0xffff = 5, so it is also treated as the default and omitted.
        if ((this.val & 0xffff) != 5)
        {
            writer.writeAttribute("val", NumericConverter.formatUnsignedShort(this.val));
        }
        writer.endElement();
    }
}
