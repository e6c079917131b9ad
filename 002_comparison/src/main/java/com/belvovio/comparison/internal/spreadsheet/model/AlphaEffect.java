/*
 * Holds the single val attribute of an alpha effect element as a float and moves it between XML
 * and that field. Reading saves the element name, parses the attributes in readAttributes, then
 * skips every child node until the matching end element. write emits the element again with val
 * scaled back by 1000. The no-argument constructor calls init, while the reader constructor calls
 * readElement instead.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.util.BitOps;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.MathHelper;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.xml.XmlWriter;

public class AlphaEffect extends FormElementBase
{
    /**
     * Holds the parsed value. resetDefaults sets it to NaN, and write multiplies it by 1000 before
     * output.
     */
    private float alpha;
    /**
     * Serves two lookups: attribute names in readAttributes and child element names in
     * readContent. As a child name "val" has no case, so every child falls to the skip branch.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val");

    @Override
    protected void readContent(XmlReader reader)
    {
        // Saved before the attributes move the reader, so the loop below can stop at the end
        // element with this same local name.
        String startName = reader.getLocalName();
        readAttributes(reader);

        // A self-closing element has no end node, so reading on would consume nodes that belong to
        // the parent.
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
                        // Skipping the whole child subtree leaves the reader on the following
                        // node. Setting repeat stops the loop condition from calling read() and
                        // stepping over that node.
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
            // Namespace declarations are passed over so they never reach the name lookup.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            // Values come either as a percentage with '%' or in thousandths of a percent
            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader)))
            {
                case 0:
                    // Example: "75000" has no trailing '%', so parseInt gives 75000 and dividing
                    // by 1000 yields 75.0f. For "75%" the sign is stripped and the remaining text
                    // is parsed as a double before BitOps.toFloat.
                    alpha = (reader.getValue().charAt(reader.getValue().length() - 1) == '%') ?
                            BitOps.toFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(reader.getValue(), 0, reader.getValue().length() -
                                            1))), 14) :
                            ValueConverter.parseInt(reader.getValue()) / 1000.0f;
                    break;
            }
        }
        // Returns the reader from the last attribute to the element itself, which readContent
        // needs before it asks isEmptyElement.
        reader.moveToElement();
    }

    public AlphaEffect(XmlReader reader)
    {
        readElement(reader);
    }

    public AlphaEffect()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        alpha = Float.NaN;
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
        // Reverses the thousandths branch of the parser: 75.0f times 1000 rounds to 75000 before
        // BitOps.toNumber and formatting.
        writer.writeAttributeString("val", ValueConverter.format(BitOps.toNumber(MathHelper.round(alpha * 1000.0f), 14)));
        writer.writeEndElement();
    }

    public float getAlpha()
    {
        return this.alpha;
    }

    public void setAlpha(float value)
    {
        this.alpha = value;
    }
}
