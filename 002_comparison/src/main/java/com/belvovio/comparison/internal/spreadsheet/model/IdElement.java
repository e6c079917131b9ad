/*
 * Reads and writes an XML element whose only kept data is an optional id attribute. Reading fills
 * id from the attribute, then walks the element's body and skips every child element until the
 * matching end tag. Writing emits the element with id only when one is set, and with no children.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.format.office.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.format.office.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.format.office.shapes.base.core.xml.XmlWriter;
import com.belvovio.comparison.internal.format.office.shapes.base.util.NameIndex;

public class IdElement extends FormElementBase
{
	private String id;

	/**
	 * Walks every attribute and ignores xmlns-prefixed namespace declarations. Only index 0 of
	 * ATTR_NAMES, id, is stored; any other name is dropped. moveToElement returns the reader to
	 * the element node so that readContent can test isEmptyElement and read on from there.
	 */
	private void readAttributes(final XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix())) continue;
            switch (ATTR_NAMES.indexOf(getAttributeName(reader)))
            { 
            case 0:
                id = reader.getValue();
                break; 
            } 
        }
        reader.moveToElement();
    }

	public IdElement(final XmlReader reader) {
        readElement(reader);
    }
    
    public IdElement() {
        init();
    }

    @Override
    protected void resetDefaults()
    {
    }

    private static final NameIndex ATTR_NAMES = new NameIndex("id");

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
                // No child name has a case here, so each child is skipped whole. skip already
                // moves past the child, so hasNext stops the next read from stepping over the node
                // the reader landed on. The loop ends at the end tag whose local name equals the
                // start name.
                switch (ATTR_NAMES.indexOf(reader.getLocalName()))
                { 
                    default:
                        reader.skip(); hasNext = true; break; 
                } 
            }
            else if (reader.getNodeType() == 15) // end element
            {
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
        writer.writeStartElement(ns, name, null);
        if (id != null)
        {
            writer.writeAttribute("id", id);
        }
        writer.writeEndElement();
    }

	public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }
}
