/*
 * Holds a series name in exactly one of two forms, a reference element ("strRef") or a literal
 * value ("v"), kept with its tag in a single NamedObject. Reading chooses the form from the child
 * element name. createText sets the form once for new content, setText replaces it without checks,
 * and writeElement uses the tag to decide whether to delegate to the reference or to write the
 * string as a "c:v" text element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.shapes.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.StringUtil;

public final class SeriesText extends OdfElementBase
{
    /**
     * Null until a child is read or createText or setText is called. While it is null,
     * writeElement emits only the empty wrapper element.
     */
    private NamedObject text;

    public SeriesText(final XmlReader reader)
    {
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader elementReader)
            {
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    // A later strRef or v child replaces an earlier one, so only the last one read
                    // is kept.
                    case 0:
                        text = new NamedObject("strRef", new StrRef(reader));
                        break;
                    case 1:
                        // An empty v element gives an empty string. Otherwise the reader is
                        // advanced with read() and its current value is taken as the text.
                        if (reader.isEmptyElement())
                        {
                            text = new NamedObject("v", "");
                        }
                        else
                        {
                            reader.read();
                            text = new NamedObject("v", reader.getValue());
                        }
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public SeriesText()
    {
    }

    /**
     * @param prefix
     *            Namespace prefix
     * @param writer
     *            Odf file writer
     * @param localName
     *            Local XML element name
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        if (this.text != null)
        {
            // The tag chooses the cast: a strRef value is a StrRef object and a v value is a
            // String. A tag matching neither writes nothing inside the element.
            switch (attributeNames.indexOf(this.text.getId()))
            {
                case 0:
                    ((StrRef) this.text.getValue()).writeElement("c", writer, this.text.getId());
                    break;
                case 1:
                    writeText("c", writer, "v", (String) this.text.getValue(), false);
                    break;
            }
        }

        writer.writeEndElement();
    }

    public final NamedObject createText(String id)
    {
        // Unlike setText, this method refuses to replace an existing value and throws
        // DuplicateElementException.
        if (this.text != null)
        {
            throw new DuplicateElementException("Text already is initialized.");
        }

        // For example, createText("v") stores the tag "v" with an empty string. Any id other than
        // "strRef" or "v" throws DuplicateElementException with "Wrong element: " and the id.
        switch (attributeNames.indexOf(id))
        {
            case 0:
                this.text = new NamedObject("strRef", new StrRef());
                break;
            case 1:
                this.text = new NamedObject("v", StringUtil.EMPTY);
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", id));
        }

        return this.text;
    }

    public final NamedObject getText()
    {
        return this.text;
    }

    public final void setText(NamedObject text)
    {
        // No check is made on the tag or the value type. The object passed must follow the tag and
        // value pairing that writeElement casts against.
        this.text = text;
    }

    private static final NameIndex attributeNames = new NameIndex("strRef", "v");
}
