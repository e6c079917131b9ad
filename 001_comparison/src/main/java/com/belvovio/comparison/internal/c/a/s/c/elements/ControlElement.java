/*
 * Carries three optional string attributes of a control element through a read and write cycle:
 * name, shape id and relationship id. The reading constructor stores whichever of the three
 * prefixed attributes it finds and skips child content. writeElement writes back only the non-null
 * ones, in a fixed order, and declares the r prefix when the writer lacks one for the
 * relationships namespace.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.lib.runtime.system.xml.XmlReader;

public class ControlElement extends OdfElementBase
{
    // Fields
    private String name;
    private String shapeId;
    private String relationId;

    // Fields
    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
        "w:name",
        "w:shapeid",
        "r:id");

    // Constructors
    public ControlElement(final XmlReader reader)
    {
        parseAttributes(
            reader,
            new AttributeValueHandler()
            {
                @Override
                public boolean handleAttribute(String key, String value)
                {
                    // Keys are matched with their prefixes exactly as written, so an attribute
                    // using any other prefix falls to the default branch and is reported as
                    // unhandled.
                    switch (ATTRIBUTE_KEYS.indexOf(key))
                    {
                        case 0:
                            name = value;
                            return true;
                        case 1:
                            shapeId = value;
                            return true;
                        case 2:
                            relationId = value;
                            return true;
                        default:
                            return false;
                    }
                }
            });
        skipChildren(reader);
    }

    public ControlElement()
    {
    }

    // Methods
    @Override
    public void writeElement(String name, XmlWriter writer, String uri)
    {
        writer.startElement(name, uri, null);
        // this.name is needed because the name parameter, the element's own tag name, shadows the
        // field.
        if (this.name != null)
        {
            writer.writeAttribute("w:name", this.name);
        }

        if (shapeId != null)
        {
            writer.writeAttribute("w:shapeid", shapeId);
        }

        if (relationId != null)
        {
            String relationshipsNamespace =
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
            // The r prefix is declared only when the writer has no prefix bound to the
            // relationships namespace, and the declaration is written before r:id so that
            // attribute's prefix resolves in the output.
            if (writer.lookupPrefix(relationshipsNamespace) == null)
            {
                writer.writeAttributeNs(
                    "xmlns",
                    "r",
                    null,
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }

            writer.writeAttribute("r:id", relationId);
        }

        writer.endElement();
    }
}
