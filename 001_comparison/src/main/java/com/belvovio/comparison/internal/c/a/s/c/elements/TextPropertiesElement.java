/*
 * Holds an element with text:display and text:fixed attributes and text content. The reader
 * constructor parses both attributes, then gathers text nodes up to the element's own closing node
 * and skips any child elements along the way. writeContent writes the attributes that are set,
 * then the gathered text. textDisplay uses 0 for unset and textFixed uses -1.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.lib.office.core.system.array.xml.XmlReader;

/**
     * Represents an element with 'text:display' and 'text:fixed' attributes and text content.
     */
public class TextPropertiesElement extends OdfElementBase
{
    private int textDisplay;

    private byte textFixed;

    /**
     * Joined text of the element. It stays null when there was none, and then no text is written.
     */
    private String textContent;

    private static final NameIndex PROPERTY_NAMES = new NameIndex("text:display", "text:fixed");

    /**
         * Initializes a new instance of the {@link TextPropertiesElement} class.
         */
    public TextPropertiesElement()
    {
        this.resetDefaults();
    }

    /**
         * Initializes a new instance of the {@link TextPropertiesElement} class.
         *
         * @param reader The reader.
         */
    public TextPropertiesElement(XmlReader reader)
    {
        this.resetDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (PROPERTY_NAMES.indexOf(name))
                {
                    case 0:
                        textDisplay = FileNameMode.parse(value);
                        return true;
                    case 1:
                        // parseBoolean yields a byte, and writeContent writes "true" only for the
                        // value 1.
                        textFixed = OdfElementBase.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // An empty element has no content, so the text loop is skipped and textContent stays null.
        if (reader.isEmptyElement())
            return;

        // Saved so the loop can recognise this element's own closing node by name.
        String startName = reader.getName();
        boolean advance = false;

        // Collect the text content up to the matching end element, skipping child elements.
        while ((advance && !reader.isFinished()) || reader.hasMore())
        {
            // Because of the short-circuit in the loop condition, hasMore() runs only when the
            // previous pass skipped no child. After a skip, only isFinished() is checked.
            advance = false;

            // Stops at a node of type 15 that carries the start element's name, keeping the text
            // gathered so far.
            if (reader.getNodeType() == 15 && StringUtil.isEqual(reader.getName(), startName))
                break;

            if (reader.getNodeType() == 1)
            {
                // Every name falls to default, so each child element is skipped whole and none of
                // its content reaches textContent.
                switch (PROPERTY_NAMES.indexOf(reader.getName()))
                {
                    default:
                        reader.skip();
                        advance = true;
                        continue;
                }
            }
            else if ((reader.getNodeType() == 3 || reader.getNodeType() == 13) || reader.getNodeType() == 14)
            {
                // Text from node types 3, 13 and 14 is added in document order through
                // StringUtil.append, starting from null.
                textContent = StringUtil.append(textContent, reader.getText());
            }
        }
    }

    private void resetDefaults()
    {
        this.textDisplay = 0;
        // -1 marks text:fixed as unset. writeContent writes that attribute only when the value
        // differs from -1.
        this.textFixed = -1;
    }

    /**
         * Writes the content.
         *
         * @param prefix The prefix.
         * @param writer The writer.
         * @param name   The name.
         */
    @Override
    public void writeContent(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        if (this.textDisplay != 0)
            writer.writeAttribute("text:display", FileNameMode.toName(this.textDisplay));

        // The value 1 writes "true", and any other value apart from -1 writes "false".
        if (this.textFixed != -1)
            writer.writeAttribute("text:fixed", this.textFixed == 1 ? "true" : "false");

        if (this.textContent != null)
            writer.writeText(this.textContent);

        writer.writeEndElement();
    }
}
