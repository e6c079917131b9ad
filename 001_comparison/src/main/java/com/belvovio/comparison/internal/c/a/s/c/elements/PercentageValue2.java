package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.core.lib.shared.runtime.system.xml.XmlValueConverter;
import com.belvovio.comparison.internal.core.lib.shared.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

/// <summary>
/// Holds a percentage read from the "val" attribute, stored as a ratio.
/// </summary>
public class PercentageValue2 extends OdfElementBase
{
    /**
     * Stored as a ratio, not a percent: val="25" gives 0.25. NaN means unset.
     */
    private float privateRatio;
    public final float getRatio()
    {
        return privateRatio;
    }
    public final void setRatio(float value)
    {
        privateRatio = value;
    }
    
    
    private static final NameIndex elementName
 = new NameIndex(
        "val");
    
    /// <summary>
    /// Intializes a new instance of the PercentageValue class from XML element attributes.
    /// </summary>
    /// <param name="reader">XML source.</param>
    public PercentageValue2(XmlReader reader)
    {
        initDefaults();
        parseAttributes(
            reader,
            new AttributeValueHandler()
            {
                @Override
                public boolean handleAttribute(String name, String value)
                {
                    switch (elementName.indexOf(name))
                    {
                        case 0:
                        {
                            // Dividing by 100 turns the percent into a ratio; "33.3" gives about
                            // 0.333.
                            privateRatio = XmlValueConverter.parseFloat(value) / 100F;
                            return true;
                        }
                        
                        default:
                        {
                            return false;
                        }
                        
                    }
                }
            });
        // Child content is skipped, and only the val attribute is kept.
        skipChildren(reader);
    }
    
    /// <summary>
    /// Initializes a new instance of the PercentageValue class.
    /// </summary>
    public PercentageValue2()
    {
        initDefaults();
    }
    
    private void initDefaults()
    {
        // NaN marks the value as absent, so writeElement leaves out val.
        privateRatio = Float.NaN;
    }
    
    /// <summary>
    /// Writes the formatted element to an XML writer.
    /// </summary>
    /// <param name="prefix">The namespace prefix.</param>
    /// <param name="writer">The output XML writer.</param>
    /// <param name="name">The element name without prefix.</param>
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if (!FloatHelper.isNaN(privateRatio))
        {
            // The ratio is scaled back to a percent and rounded to a whole number, so fractions
            // are lost on write: 0.333 becomes "33".
            writer.writeAttribute("val", XmlValueConverter.formatInt(TypeChecks.limitPrecision(MathUtil.round(privateRatio * 100F), 14)));
        }
        
        writer.writeEndElement();
    }
}
