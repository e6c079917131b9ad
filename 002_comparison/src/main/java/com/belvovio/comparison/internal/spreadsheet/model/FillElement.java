/*
 * Holds the attributes of one fill element read from XML and writes them back out. The
 * reader-taking constructor goes through the inherited readElement to readContent, which fills
 * fields via readAttributes and then steps past every child node, since no child name is handled.
 * Attribute names are mapped to fields through the names index, and write emits the same
 * attributes in that index order, leaving out any still at its unset value (null text or a 0
 * code).
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.lang.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.lang.xml.XmlReader;

/**
 * Fill element.
 */
public class FillElement extends FormElementBase
{

    /**
     * Text fields keep the attribute text exactly as read, with no parsing; null marks an absent
     * attribute, and write then skips it.
     */
    private java.lang.String id;
    /**
     * on, type and obscured hold codes from BoolFlagCodec and FillType. 0 is the unset value both
     * after resetDefaults and in write, so a code that parses to 0 is never written back.
     */
    private int on;
    private int type;
    private int obscured;
    private java.lang.String color;
    private java.lang.String opacity;
    private java.lang.String offset;
    private java.lang.String color2;
    private java.lang.String offset2;
    private java.lang.String origin;
    private java.lang.String matrix;
    /**
     * Position in this list is the case label used in readAttributes, so 'color2' at position 7
     * lands in case 7 and sets color2. Inserting or reordering a name shifts every later case, and
     * the case labels must be renumbered to match. The same index is also consulted for child
     * element names in readContent, where no case is handled.
     */
    private static final NameIndex names = new NameIndex("id",
            "on",
            "type",
            "obscured",
            "color",
            "opacity",
            "offset",
            "color2",
            "offset2",
            "origin",
            "matrix"
    );

    /**
     * Read element content from the specified reader.
     *
     * @param reader
     *            XmlReader;
     */
    @Override
    protected void readContent(XmlReader reader)
    {
        String elementName;

        // The opening tag's name is kept so the loop can recognise the node that closes this
        // element.
        elementName = reader.getName();
        // Attributes are consumed before the empty test, so a self-closing element still gets all
        // its attributes.
        readAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }
        // skip is true right after a child has been passed over. It lets the loop keep going on a
        // node that is not a start element, until an end element is reached.
        boolean skip = false;
        // after a skipped element the reader already stands on the next node
        while (skip && !reader.isEndElement() || reader.isStartElement())
        {
            // A node of event type 15 that bears this element's own name stops the walk; names are
            // compared with StringUtil.namesEqual.
            if (reader.getEventType() == 15 && StringUtil.namesEqual(reader.getName(), elementName))
            {
                break;
            }
            skip = false;
            // Only event type 1 nodes are looked up by name. The switch has no cases, so every one
            // of them falls to default.
            if (reader.getEventType() == 1)
            {
                switch (names.indexOf(reader.getName()))
                {
                    default:
                    {
                        // The child is not parsed. Advancing one node and setting skip lets the
                        // next loop test accept whatever node follows, unless it is an end
                        // element.
                        reader.next();
                        skip = true;
                        continue;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        // Each pass handles one attribute; if a name appears twice, the later value overwrites the
        // earlier one.
        while (reader.hasNextAttribute())
        {
            // Namespace declarations with the xmlns prefix carry no fill data and are passed over.
            if ("xmlns".equals(reader.getAttributePrefix()))
            {
                continue;
            }
            // Example: an attribute named 'opacity' is at index 5, so case 5 stores its raw text
            // in opacity.
            switch (names.indexOf(getAttributeName(reader)))
            {
                case 0:
                {
                    this.id = reader.getAttributeValue();
                    break;
                }

                case 1:
                {
                    // Coded values are converted here and converted back with the same codec in
                    // write, so each read and write pair must stay in step.
                    this.on = BoolFlagCodec.parseValue(reader.getAttributeValue());
                    break;
                }

                case 2:
                {
                    this.type = FillType.parseValue(reader.getAttributeValue());
                    break;
                }

                case 3:
                {
                    this.obscured = BoolFlagCodec.parseValue(reader.getAttributeValue());
                    break;
                }

                case 4:
                {
                    this.color = reader.getAttributeValue();
                    break;
                }

                case 5:
                {
                    this.opacity = reader.getAttributeValue();
                    break;
                }

                case 6:
                {
                    this.offset = reader.getAttributeValue();
                    break;
                }

                case 7:
                {
                    this.color2 = reader.getAttributeValue();
                    break;
                }

                case 8:
                {
                    this.offset2 = reader.getAttributeValue();
                    break;
                }

                case 9:
                {
                    this.origin = reader.getAttributeValue();
                    break;
                }

                case 10:
                {
                    this.matrix = reader.getAttributeValue();
                    break;
                }

                // Attribute names not in the index are ignored without error.
                default:
                {
                    continue;
                }
            }
        }
        // Ends the attribute pass after the loop, so it runs whether or not any attribute matched.
        reader.closeAttributes();
    }

    /**
     * Create a new FillElement from parsing the inner text of the given
     * element reader, assuming the reader has just read the opening tag
     * (StartElement) of this element and will read until the matching
     * ending tag (EndElement) is matched.
     *
     * @param reader
     *            XmlReader;
     */
    public FillElement(XmlReader reader)
    {
        readElement(reader);
    }

    /**
     * Create a new FillElement with default values.
     */
    public FillElement()
    {
        init();
    }

    /**
     * Only the int codes are reset, to 0, the value write treats as absent; the text fields are
     * not touched here.
     */
    @Override
    protected void resetDefaults()
    {
        this.on = 0;
        this.type = 0;
        this.obscured = 0;
    }

    /**
     * A fill keeps no child objects and no links, so this hook and initLinks do nothing.
     */
    @Override
    protected void initChildren()
    {
        return;
    }


    @Override
    protected void initLinks()
    {
        return;
    }

    /**
     * Write element content to the specified writer.
     *
     * @param def
     *            String - prefix of the Tag namespace;
     * @param writer
     *            XmlWriter;
     * @param name
     *            String;
     */
    @Override
    public void write(String def, com.belvovio.comparison.internal.core.formats.spreadsheet.system.lang.xml.XmlWriter writer, String name)
    {
        // The tag name and namespace prefix come from the caller, so the same instance can be
        // written under any name.
        writer.writeStartElement(def, name, null);
        if (this.id != null)
            writer.writeAttribute("id", this.id);
        // Because 0 means unset, on, type and obscured are written only when they hold a nonzero
        // code.
        if (this.on != 0)
            writer.writeAttribute("on", BoolFlagCodec.formatValue(this.on));
        if (this.type != 0)
            writer.writeAttribute("type", FillType.formatValue(this.type));
        if (this.obscured != 0)
            writer.writeAttribute("obscured", BoolFlagCodec.formatValue(this.obscured));
        if (this.color != null)
            writer.writeAttribute("color", this.color);
        if (this.opacity != null)
            writer.writeAttribute("opacity", this.opacity);
        if (this.offset != null)
            writer.writeAttribute("offset", this.offset);
        if (this.color2 != null)
            writer.writeAttribute("color2", this.color2);
        if (this.offset2 != null)
            writer.writeAttribute("offset2", this.offset2);
        if (this.origin != null)
            writer.writeAttribute("origin", this.origin);
        if (this.matrix != null)
            writer.writeAttribute("matrix", this.matrix);
        writer.writeEndElement();
    }
}
