/*
 * Holds the single w:name attribute of a bookmark element, read from an XmlReader and written back
 * through writeTo; any child content is skipped on read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/// <summary>
/// Bookmark name
/// </summary>
public class BookmarkName extends OdfElementBase
{
    private String name;

    public BookmarkName(XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
                        {
                            @SuppressWarnings("synthetic-access")
            @Override
                            public boolean handleAttribute(String name, String value)
                            {
                                switch (attributeNames.indexOf(name))
                                {
                                    case 0/*w:name*/:
                                        // The field is qualified with the class name because the
                                        // handler's parameter, also called name, hides it.
                                        BookmarkName.this.name = value;
                                        return true;
                                    default:
                                        return false;
                                }
                            }
                        });

        // skipChildren moves the reader past the element's content, so the caller resumes after
        // this element.
        skipChildren(reader);
    }

    public BookmarkName()
    {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // The attribute is written even when name is null, as it is after the empty constructor.
        writer.writeAttribute("w:name", name);

        writer.writeEndElement();
    }

    ///#region Names
    private static final NameIndex attributeNames = new NameIndex(
        "w:name"); // 0
	///#endregion
}
