/*
 * Holds one boolean, thruBlk, which is read from an attribute and written back as "1" only when
 * true. The reader constructor applies the default, reads the attribute and then skips any child
 * content, while the default constructor only applies the default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class ThroughBlackElement extends OdfElementBase
{
    /**
     * Defaults to false, which is also the value expressed by leaving the attribute out.
     */
    private boolean throughBlack;
    private static final com.belvovio.comparison.internal.holder.NameIndex THRU_BLK_NAMES = new com.belvovio.comparison.internal.holder.NameIndex("thruBlk");

    public ThroughBlackElement(com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlReader reader)
    {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String localName, String value)
            {
                switch (THRU_BLK_NAMES.indexOf(localName))
                {
                    case 0:
                        throughBlack = com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlConvert.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        }
        );
        // Children carry nothing this element stores, so they are skipped.
        skipChildren(reader);
    }

    public ThroughBlackElement()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        throughBlack = false;
    }


    @Override
    public void writeElement(String xmlns, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name)
    {
        writer.writeStartElement(xmlns, name, null);
        // A false value writes no attribute, which matches the false default the reader
        // constructor applies when the attribute is missing.
        if (throughBlack)
            writer.writeAttribute("thruBlk", throughBlack ? "1" : "0");
        writer.writeEndElement();
    }


    public final boolean isThroughBlack() { return throughBlack; }

    public final void setThroughBlack(boolean value) { throughBlack = value; }
}
