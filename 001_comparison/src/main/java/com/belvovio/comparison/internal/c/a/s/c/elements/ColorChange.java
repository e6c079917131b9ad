/*
 * Models a color-change element made of a useA flag and two color children, clrFrom and clrTo. The
 * reader constructor sets defaults first, then reads the useA attribute and the two children
 * through the base class's attribute and child handlers. The no-argument constructor creates two
 * empty ColorChoice2 values instead. writeElement writes useA only when it differs from its
 * default, and writes the children in the fixed order clrFrom then clrTo.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ColorChange extends OdfElementBase
{
    private boolean useA;
    private ColorChoice2 clrFrom;
    private ColorChoice2 clrTo;
    /**
     * One table serves both handlers: index 0 is the attribute name, and indices 1 and 2 are child
     * element names. The case numbers below depend on this order.
     */
    private static final NameIndex changeNames = new NameIndex("useA",
            "clrFrom", "clrTo");

    public ColorChange(XmlReader reader)
    {
        // Defaults must be set before parsing, so that a useA attribute in the input overrides the
        // default true rather than being overwritten by it.
        resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String attrName, String attrValue)
            {
                switch (changeNames.indexOf(attrName))
                {
                    case 0:
                        ColorChange.this.useA =XmlConvert.toBoolean(attrValue);
                        return true;
                }
                return false;
            }
        });
        this.parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // A child named useA maps to index 0 and falls to the default branch, so it is not
                // consumed here. A repeated clrFrom or clrTo replaces the earlier one, because
                // each case simply assigns the field.
                switch (changeNames.indexOf(reader.getLocalName()))
                {
                    case 1:
                        ColorChange.this.clrFrom = new ColorChoice2(reader);
                        break;
                    case 2:
                        ColorChange.this.clrTo = new ColorChoice2(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ColorChange()
    {
        resetDefaults();
        this.clrFrom = new ColorChoice2();
        this.clrTo = new ColorChoice2();
    }

    private void resetDefaults()
    {
        this.useA = true;
    }

    @Override
    public void writeElement(String outerPrefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(outerPrefix, localName, null);
        // useA defaults to true, so only false is written, always as "0". A true value leaves the
        // attribute out.
        if (!this.useA)
            writer.writeAttributeString("useA", this.useA ? "1" : "0");
        this.clrFrom.writeElement("a", writer, "clrFrom");
        this.clrTo.writeElement("a", writer, "clrTo");
        writer.writeEndElement();
    }

    public final boolean isUseA()
    {
        return useA;
    }

    public final void setUseA(boolean value)
    {
        useA = value;
    }

    public final ColorChoice2 getClrFrom()
    {
        return clrFrom;
    }

    public final ColorChoice2 getClrTo()
    {
        return clrTo;
    }
}
