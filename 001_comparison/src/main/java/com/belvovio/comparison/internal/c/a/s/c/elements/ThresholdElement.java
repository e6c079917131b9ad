/*
 * Holds one float threshold read from the "thresh" attribute and written back in one of two text
 * forms. Parsing accepts either a value ending in "%" or a plain integer in thousandths. Writing
 * follows the writer's writePercentages flag rather than the form that was read. Child elements
 * are skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ThresholdElement extends OdfElementBase
{
    /**
     * NaN means no "thresh" attribute was read and no value was set.
     */
    private float threshold;

    public final float getThreshold()
    {
        return threshold;
    }

    public final void setThreshold(float value)
    {
        threshold = value;
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[] { "thresh" });

    public ThresholdElement()
    {
        initDefaults();
    }

    public ThresholdElement(final XmlReader reader)
    {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    // "50%" stores 50.0, while "250" stores 250 / 1000 = 0.25. An empty value
                    // makes charAt throw StringIndexOutOfBoundsException.
                    case 0:
                        // Either a percentage ("50%") or a value in thousandths.
                        setThreshold((value.charAt(value.length() - 1) == '%')
                                ? (float) NumberConverter
                                        .parseDouble(StringUtil.substring(value, 0, value.length() - 1))
                                : (float) NumberConverter.parseInt(value) / 1000f);
                        return true;

                    default:
                        return false;
                }
            }
        });
        // Any child elements are not kept.
        skipChildren(reader);
    }

    private void initDefaults()
    {
        threshold = Float.NaN;
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String elName)
    {
        xmlWriter.writeStartElement( prefix, elName, null);
        if (xmlWriter.writePercentages)
        {
            // The stored float is written as is with "%" appended, so 50.0 becomes "50" plus "%"
            // in whatever form formatFloat gives.
            xmlWriter.writeAttribute("thresh", StringUtil.concat(NumberConverter.formatFloat(getThreshold()), "%"));
        }
        else
        {
            // The value is scaled back to thousandths and rounded, so 0.25 writes "250".
            xmlWriter.writeAttribute("thresh",
                    NumberConverter.formatInt(TypeChecks.castTo(MathUtil.round(getThreshold() * 1000f), 14)));
        }
        xmlWriter.writeEndElement();
    }
}
