/*
 * Represents an element that holds no data of its own. Reading consumes the element's content and
 * skips every child element. Writing emits only an empty start and end pair. The constructor that
 * takes a reader passes it to the inherited readElement, and the no-argument constructor runs the
 * inherited init.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.presentation.runtime.collections.NameIndex;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.vendor.office.presentation.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.presentation.runtime.system.xml.XmlWriter;

public class EmptyBodyHandler extends FormElementBase
{
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("");

    @Override
    protected void readContent(XmlReader reader)
    {
        // The opening element's local name is kept so the loop can stop at the type-15 node that
        // carries the same name.
        String localName = reader.getLocalName();
        readAttributes(reader);

        // An empty element has no closing node to wait for, so reading stops after the attributes.
        if (reader.isEmptyElement())
        {
            return;
        }

        boolean b = false;

        // After a skip the reader already stands on the next node, so it is not advanced again
        while ((b && !reader.isProcessed()) || reader.moveNext())
        {
            if (reader.getNodeType() == 15 && StringUtil.equals(reader.getLocalName(), localName))
            {
                break;
            }

            b = false;

            if (reader.getNodeType() == 1)
            {
                // The switch has only a default branch, so every child element is skipped whatever
                // its name.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    default:

                        reader.skip();
                        b = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
    }

    public EmptyBodyHandler(XmlReader reader)
    {
        readElement(reader);
    }

    public EmptyBodyHandler()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
    }

    @Override
    protected void initChildren()
    {
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String localName)
    {
        // Only the start and end tags are written, with no namespace or attributes, whatever was
        // read.
        writer.writeStartElement(prefix, localName, null);

        writer.writeEndElement();
    }
}
