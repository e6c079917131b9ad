/*
 * Handles an element that carries no data. Reading takes no attributes and skips every child until
 * the element's own end tag. Writing emits an empty start and end tag under the given namespace
 * and name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.format.office.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.format.office.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.format.office.shapes.base.core.xml.XmlWriter;
import com.belvovio.comparison.internal.format.office.shapes.base.util.NameIndex;

public class SimpleElement2 extends FormElementBase
{
	/**
	 * Left empty, so any attributes on the element are ignored.
	 */
	private void readAttributes(final XmlReader reader)
    {
    }

	public SimpleElement2(final XmlReader reader) {
        readElement(reader);
    }
    
    public SimpleElement2() {
        init();
    }

    @Override
    protected void resetDefaults()
    {
    }

    private static final NameIndex TAG_NAMES = new NameIndex("");

    @Override
    protected void readContent(final XmlReader reader)
    {
        final String startName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;
        boolean hasNext = false;
        // after a skip the reader already stands on the next node
        while ((hasNext && !reader.isEof()) || reader.read())
        {
            hasNext = false;
            if (reader.getNodeType() == 1) // start element
            {
                // The switch has only a default branch, so each child start tag is skipped whole.
                // hasNext then makes the loop test the node that skip left the reader on, rather
                // than reading past it.
                switch (TAG_NAMES.indexOf(reader.getLocalName()))
                { 
                    default:
                        reader.skip(); hasNext = true; break; 
                } 
            }
            else if (reader.getNodeType() == 15) // end element
            {
                // The match is by local name only, against the name captured before the attributes
                // were read.
                if (StringUtil.areEqual(reader.getLocalName(), startName)) 
                    break;
            }
        }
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
    public void write(final String ns, final XmlWriter writer, final String name)
    {
        // No attributes and no children are ever written.
        writer.writeStartElement(ns, name, null);
        writer.writeEndElement();
    }
}
