/*
 * Reads and writes an element that has a text:condition attribute, an optional text:is-hidden flag
 * and text content. The reader constructor collects the attributes, then walks the element's
 * content up to its end tag, joining the text pieces and skipping every child element.
 * writeElement emits the same three parts.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class ConditionElement extends OdfElementBase
{
    private String condition;
    /**
     * Tri-state flag: -1 means the attribute was absent, 1 writes true and any other value writes
     * false.
     */
    private byte hidden;
    private String text;
    private static final com.belvovio.comparison.internal.holder.NameIndex CONDITION_NAMES = new com.belvovio.comparison.internal.holder.NameIndex("text:condition", "text:is-hidden");

    public ConditionElement(com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlReader reader)
    {
        initFields();
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String localName, String value)
            {
                switch (CONDITION_NAMES.indexOf(localName))
                {
                    case 0:
                        condition = value;
                        return true;
                    case 1:
                        hidden = parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        }
        );
        // An empty element has no content or end tag to scan for.
        if (reader.isEmptyElement())
            return;
        String elementName = reader.getLocalName();
        boolean skipped = false;
        // After skipElement the reader already sits on the following node, so the next pass checks
        // that node without reading again; otherwise readNext advances.
        while (skipped && !reader.isEof() || reader.readNext())
        {
            skipped = false;
            // A node of type 15 that carries this element's own name ends the scan.
            if (reader.getNodeType() == 15 && com.belvovio.comparison.internal.system.array.StringUtil.equals(reader.getLocalName(), elementName))
                break;
            if (reader.getNodeType() == 1)
            {
                switch (CONDITION_NAMES.indexOf(reader.getLocalName()))
                {
                    default:
                        reader.skipElement();
                        skipped = true;
                        break;
                }
                continue;
            }
            // Text from several nodes of these types is joined in order into one string.
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
                text = com.belvovio.comparison.internal.system.array.StringUtil.concat(text, reader.getText());
        }
    }

    public ConditionElement()
    {
        initFields();
    }

    private void initFields()
    {
        hidden = -1;
    }


    @Override
    public void writeElement(String nsPrefix, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name)
    {
        writer.writeStartElement(nsPrefix, name, null);
        writer.writeAttribute("text:condition", condition);
        // is-hidden is written only when it was set, so a missing attribute stays missing after a
        // round trip.
        if (hidden != -1)
            writer.writeAttribute("text:is-hidden", hidden == 1 ? "true" : "false");
        if (text != null)
            writer.writeText(text);
        writer.writeEndElement();
    }
}
