/*
 * Holds the brightness and contrast adjustments of a luminance effect as floats, read from the
 * bright and contrast attributes. readAttributes parses both with the same rule, and readContent
 * then skips every child element until the matching end tag. write emits only the values that
 * differ from the default of 0, so a value read as zero is not written back.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.util.BitOps;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.MathHelper;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.xml.XmlWriter;

public class LuminanceEffect extends FormElementBase
{
    /**
     * Zero counts as unset: resetDefaults assigns it, and write omits the bright attribute for it.
     */
    private float brightness;
    private float contrast;
    /**
     * Indexes 0 and 1 select the attribute in readAttributes. As child names they match no case in
     * readContent, so any child element is skipped.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("bright", "contrast");

    @Override
    protected void readContent(XmlReader reader)
    {
        String startName = reader.getLocalName();
        readAttributes(reader);

        // A self-closing element has no end tag, so the child loop must not run.
        if (reader.isEmptyElement())
        {
            return;
        }

        // After a skip the reader already stands on the next node; node type 1 is an element start, 15 an element end
        for (boolean repeat = false; ((repeat && !reader.isEof()) || reader.read()) &&
                ((reader.getNodeType() != 15) || (!StringUtil.areEqual(reader.getLocalName(), startName)));)
        {
            repeat = false;
            if (reader.getNodeType() == 1)
            {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    default:
                        // The skip leaves the reader on the node after the child. Setting repeat
                        // tells the loop condition to examine that node without calling read()
                        // again.
                        reader.skip();
                        repeat = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            // Values come either as a percentage with '%' or in thousandths of a percent
            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader)))
            {
                case 0:
                    // Example: bright="-20000" has no '%', so parseInt yields -20000 and the
                    // division gives -20.0f. For bright="-20%" the sign is stripped and -20 is
                    // parsed as a double before BitOps.toFloat.
                    brightness = (reader.getValue().charAt(reader.getValue().length() - 1) == '%') ?
                            BitOps.toFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(reader.getValue(), 0, reader.getValue().length() -
                                            1))), 14) :
                            ValueConverter.parseInt(reader.getValue()) / 1000.0f;
                    break;

                case 1:
                    // Uses the same rule as bright, so contrast="40000" becomes 40.0f.
                    contrast = (reader.getValue().charAt(reader.getValue().length() - 1) == '%') ?
                            BitOps.toFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(reader.getValue(), 0, reader.getValue().length() - 1))), 14) :
                            ValueConverter.parseInt(reader.getValue()) / 1000.0f;
                    break;
            }
        }
        // Puts the reader back on the element, so isEmptyElement in readContent refers to the
        // element and not to the last attribute.
        reader.moveToElement();
    }

    public LuminanceEffect(XmlReader reader)
    {
        readElement(reader);
    }

    public LuminanceEffect()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // Both values start at 0, which write treats as absent.
        brightness = 0.0f;
        contrast = 0.0f;
    }

    @Override
    protected void initChildren()
    {
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String name, XmlWriter writer, String xmlnsUri)
    {
        writer.writeStartElement(name, xmlnsUri, null);

        // Reverses the thousandths branch: -20.0f times 1000 rounds to -20000 before
        // BitOps.toNumber and formatting. A zero value writes nothing.
        if (brightness != 0)
        {
            writer.writeAttributeString("bright", ValueConverter.format(BitOps.toNumber(MathHelper.round(brightness * 1000.0f), 14)));
        }

        if (contrast != 0)
        {
            writer.writeAttributeString("contrast", ValueConverter.format(BitOps.toNumber(MathHelper.round(contrast * 1000.0f), 14)));
        }

        writer.writeEndElement();
    }

    public float getBrightness()
    {
        return this.brightness;
    }

    public void setBrightness(float value)
    {
        this.brightness = value;
    }

    public float getContrast()
    {
        return this.contrast;
    }

    public void setContrast(float value)
    {
        this.contrast = value;
    }
}
