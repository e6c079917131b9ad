/*
 * Models an effect element that carries no data. Reading walks past the start tag and skips every
 * child up to the matching end element, and write puts back only an empty element with the given
 * name and namespace.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.xml.XmlWriter;

public class EmptyEffect extends FormElementBase
{
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("");

    @Override
    protected void readContent(XmlReader reader)
    {
        // Kept so the loop ends at the end element with this same local name rather than at the
        // end of some other element.
        String startName = reader.getLocalName();
        readAttributes(reader);

        // A self-closing element has no end node, so the child loop must not run.
        if (reader.isEmptyElement())
        {
            return;
        }

        // After a skip the reader already stands on the next node; node type 1 is an element start, 15 an element end
        for (boolean repeat = false; ((repeat && !reader.isEof()) || reader.read()) &&
                ((reader.getNodeType() != 15) || (!StringUtil.areEqual(reader.getLocalName(), startName)));)
        {
            repeat = false;
            if (reader.getNodeType() == 1)
            {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    default:
                        // The skip consumes the child and any nested content. Setting repeat keeps
                        // the next loop test from reading past the node the skip left current.
                        reader.skip();
                        repeat = true;
                        break;
                }
            }
        }
    }

    /**
     * No attributes are read and the reader is never moved onto one, so readContent can query
     * isEmptyElement directly.
     */
    private void readAttributes(XmlReader reader)
    {
    }

    public EmptyEffect(XmlReader reader)
    {
        readElement(reader);
    }

    public EmptyEffect()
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
    public void write(String name, XmlWriter writer, String xmlnsUri)
    {
        // No attributes or children are written, so any content skipped while reading is not
        // reproduced.
        writer.writeStartElement(name, xmlnsUri, null);
        writer.writeEndElement();
    }
}
