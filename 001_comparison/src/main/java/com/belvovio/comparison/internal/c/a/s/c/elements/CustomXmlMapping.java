/*
 * Reads an element with an id, a mapping type and a mapping reference plus its text content, and
 * writes the same shape back. Attributes are parsed first, with mappingType going through
 * TransformType; the code parsed from "unknown" serves as the not-set marker. For a non-empty
 * element the constructor then walks the reader up to the matching end tag, skipping child
 * elements and appending text nodes to text. writeElement emits that text after the attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class CustomXmlMapping extends OdfElementBase
{
    // Fields
    private String id;
    private int mappingType;
    private String mappingRef;
    private String text;

    // Fields
    public static final int UNKNOWN_MAPPING = TransformType.parse("unknown");

    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
        "xml:id",
        "mappingType",
        "mappingRef");

    // Constructors
    public CustomXmlMapping(final XmlReader reader)
    {
        initDefaults();
        parseAttributes(
            reader,
            new AttributeValueHandler()
            {
                @Override
                public boolean handleAttribute(String key, String value)
                {
                    switch (ATTRIBUTE_KEYS.indexOf(key))
                    {
                        case 0:
                            id = value;
                            return true;
                        case 1:
                            mappingType = TransformType.parse(value);
                            return true;
                        case 2:
                            mappingRef = value;
                            return true;
                        default:
                            return false;
                    }
                }
            });
        // A self-closing element has no content and no matching end tag, so reading stops after
        // the attributes.
        if (reader.isEmpty())
            return;

        // Collect the text content up to the matching end tag; child elements are skipped.
        String elementName = reader.getName();
        boolean skipped = false;
        // The loop ends at a node of type 15 whose name equals the start element's. After a skip,
        // when the reader is not at an end of element, the || short-circuits and hasNext is not
        // called on that pass, so the node the skip left the reader on is examined as is.
        while ((skipped && !reader.isEndOfElement() || reader.hasNext())
            && (reader.getNodeType() != 15 || !StringUtil.isEqual(
                reader.getName(),
                elementName)))
        {
            skipped = false;
            if (reader.getNodeType() == 1)
            {
                // The switch has only a default branch, so every child element is skipped whole
                // and none of its text reaches this element.
                switch (ATTRIBUTE_KEYS.indexOf(reader.getName()))
                {
                    default:
                        reader.skipElement();
                        skipped = true;
                        continue;
                }
            }

            // Only node types 3, 13 and 14 are added to text; any other node is passed over.
            if (reader.getNodeType() != 3
                && reader.getNodeType() != 13
                && reader.getNodeType() != 14)
            {
                continue;
            }

            text = StringUtil.append(
                text,
                reader.getText());
        }
    }

    public CustomXmlMapping()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        this.mappingType = UNKNOWN_MAPPING;
    }

    // Methods
    @Override
    public void writeElement(String name, XmlWriter writer, String uri)
    {
        writer.startElement(name, uri, null);
        if (id != null)
        {
            writer.writeAttribute("xml:id", id);
        }

        if (mappingType != UNKNOWN_MAPPING)
        {
            writer.writeAttribute(
                "mappingType",
                TransformType.format(mappingType));
        }

        if (mappingRef != null)
        {
            writer.writeAttribute("mappingRef", mappingRef);
        }

        // Text is written after all attributes, since XML attributes must be complete before any
        // content of the element.
        if (text != null)
        {
            writer.writeText(text);
        }

        writer.endElement();
    }
}
