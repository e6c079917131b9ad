/*
 * Reads and writes a time field with a text:fixed flag, an optional data style name, a
 * text:time-value date and the element's character content. Construction resets the flag to unset
 * and the time to DEFAULT_TIME, then parses the three attributes. It then collects text up to the
 * matching end tag, skipping child elements. writeElement writes each attribute only when it is
 * set or differs from its default, then the text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.common.office.model.formatting.FontStyleFlags;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.common.office.system.types.xml.XmlReader;
import com.belvovio.comparison.internal.core.common.office.system.types.xml.XmlValueConverter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.holder.NameIndex;

public class TimeField extends OdfElementBase
{
    /**
     * -1 means absent; 1 writes "true", and any other value writes "false".
     */
    private byte fixed;

    private String dataStyleName;

    /**
     * Created once with the object and afterwards only filled in place through copyTo, never
     * replaced.
     */
    private DateFormats time = new DateFormats();

    private String text;

    /**
     * A shared default that resetFields copies from and writeElement compares against, so a time
     * equal to it produces no text:time-value.
     */
    public static final DateFormats DEFAULT_TIME = DateFormats.DEFAULT_VALUE.copy();

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:fixed", "style:data-style-name", "text:time-value");

    public TimeField(final XmlReader reader)
    {
        this.resetFields();
        this.parseAttributes(reader,
                new AttributeValueHandler()
                {
                    @Override
                    public boolean handleAttribute(String name, String value)
                    {
                        switch (ATTRIBUTE_NAMES.indexOf(name))
                        {
                            case 0:
                                TimeField.this.fixed = TimeField.parseBoolean(value);
                                return true;
                            case 1:
                                TimeField.this.dataStyleName = value;
                                return true;
                            case 2:
                                // Parses with FontStyleFlags' format provider and the flag value
                                // 16, then copies the result into the existing time object.
                                DateFormats.parse(value, FontStyleFlags.getFormatProvider(), 16).copyTo(TimeField.this.time);
                                return true;
                        }

                        return false;
                    }

                });

        // An empty element has no text or end tag to read.
        if (reader.isEmptyElement())
        {
            return;
        }

        String elementName = reader.getLocalName();

        // Set after reader.skip(), which already moves the reader to the next node. The loop
        // condition then skips the read, unless at end of file, so that node is not lost.
        boolean handled = false;

        // Collect text content up to the matching end element (15); child elements (1) are skipped
        while (handled && !reader.isEof() || reader.read())
        {
            // Child elements are skipped together with their end tags, so only this field's own
            // end tag can match here.
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName))
            {
                break;
            }

            handled = false;

            if (reader.getNodeType() == 1)
            {
                // The switch has no cases, so every child element is skipped with its content.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    default:
                        reader.skip();
                        handled = true;
                        continue;
                }
            }

            // Only the values of node types 3, 13 and 14 are appended to the collected text.
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
            {
                this.text = StringUtil.concat(this.text, reader.getValue());
            }
        }
    }

    public TimeField()
    {
        this.resetFields();
    }

    private void resetFields()
    {
        // Copying into the existing object keeps this.time distinct from the shared DEFAULT_TIME,
        // so parsing into it cannot change the default.
        this.fixed = -1;
        DEFAULT_TIME.copyTo(this.time);
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        if (this.fixed != -1)
        {
            writer.writeAttributeString("text:fixed", (this.fixed == 1) ? "true" : "false");
        }

        // The style name is written as read, and only when one was present.
        if (this.dataStyleName != null)
        {
            writer.writeAttributeString("style:data-style-name", this.dataStyleName);
        }

        if (DateFormats.notEquals(this.time, DEFAULT_TIME))
        {
            // A copy is given to the formatter, so the stored time is not handed out.
            writer.writeAttributeString("text:time-value", XmlValueConverter.formatDate(this.time.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }

        // Text stays null when no matching node was read, and nothing is written for it then.
        if (this.text != null)
        {
            writer.writeString(this.text);
        }

        writer.writeEndElement();
    }
}
