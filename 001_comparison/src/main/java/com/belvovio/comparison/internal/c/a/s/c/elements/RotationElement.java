/*
 * Holds a single rotation value read from and written to the rad attribute, scaled by 12700 in
 * each direction. Parsing resets the value to 0.0 and then divides the attribute by 12700.0.
 * Writing multiplies back, rounds, and leaves out the attribute when the stored value is exactly
 * 0.0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.slides.format.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.core.lib.slides.system.array.io.Convert;
import com.belvovio.comparison.internal.core.lib.slides.system.array.io.XmlReader;

public class RotationElement extends OdfElementBase
{
    private double radians;
    
    private static final NameIndex lookupName = new NameIndex("rad");
    
    public RotationElement(final XmlReader reader)
    {
        initDefaults();
        
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (lookupName.indexOf(name))
                {
                    // Example: rad="38100" gives 38100 / 12700.0 = 3.0 in the field.
                    case 0: radians = Convert.parseDouble(value) / 12700.0; return true;
                }
                // Any attribute other than rad is reported as unhandled.
                return false;
            }
        });
        skipChildren(reader);
    }
    
    public RotationElement()
    {
        initDefaults();
    }
    
    private void initDefaults()
    {
        radians = 0.0;
    }
    
    /**
     * Writes this element as XML.
     * 
     * @param prefix The namespace prefix to use.
     * @param writer The XML writer to receive the content.
     * @param name   The local name of the element.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // Continuing the example, 3.0 * 12700.0 rounds to 38100, so a whole-number input
        // round-trips. An input of 100 becomes about 0.00787 and rounds back to 100. A stored 0.0
        // drops the attribute entirely.
        if (radians != 0.0)
            writer.writeAttributeString("rad", Convert.formatDouble(TypeUtils.castTo(MathUtil.round(radians * 12700.0), 14)));
        writer.writeEndElement();
    }
}
