/*
 * Reads and writes a leaf element that describes a DDE link: name, application, topic and item
 * strings, plus an automatic-update flag. The reading constructor fills the fields from matching
 * attributes and skips any children. writeElement emits the four strings and includes the flag
 * only when it is false. The flag starts as true in both constructors, so an element without that
 * attribute reads as automatic.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.vendor.shapes.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.vendor.shapes.system.array.xml.XmlReader;

public class DdeLinkProperties extends OdfElementBase
{
    private String name;
    private String ddeApplication;
    private String ddeTopic;
    private String ddeItem;
    /**
     * Starts as true through initFields and is replaced by ValueConverter.parseBoolean only when
     * the attribute is present.
     */
    private boolean automaticUpdate;
    private static final NameIndex attributeNames = new NameIndex("office:name", "office:dde-application", "office:dde-topic",
                            "office:dde-item", "office:automatic-update");

    public DdeLinkProperties(XmlReader reader)
    {
        initFields();
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String attributeName, String value)
            {
                switch (attributeNames.parseSimple(attributeName))
                {
                    case 0:
                        name = value;
                        return true;
                    case 1:
                        ddeApplication = value;
                        return true;
                    case 2:
                        ddeTopic = value;
                        return true;
                    case 3:
                        ddeItem = value;
                        return true;
                    case 4:
                        automaticUpdate = ValueConverter.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Nested content is consumed without being stored, so no child element survives a read
        // followed by a write.
        skipChildren(reader);
    }

    public DdeLinkProperties()
    {
        initFields();
    }

    private void initFields()
    {
        automaticUpdate = true;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // The four string attributes are written with no null check, unlike the flag.
        writer.writeAttribute("office:name", name);
        writer.writeAttribute("office:dde-application", ddeApplication);
        writer.writeAttribute("office:dde-topic", ddeTopic);
        writer.writeAttribute("office:dde-item", ddeItem);
        // Example: reading office:automatic-update with a value that parses as false clears the
        // flag, so the attribute is written back. A value that parses as true, or no attribute at
        // all, leaves the flag true and the attribute is left out.
        if (!automaticUpdate)
        {
            writer.writeAttribute("office:automatic-update", automaticUpdate ? "true" : "false");
        }
        writer.writeEndElement();
    }
}
