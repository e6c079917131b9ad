/*
 * Models a recolor entry that pairs a tocolor value with a fromcolor value, both kept as raw
 * attribute text. Reading stores the two attributes and skips every child element until the
 * element's own end tag. Writing emits both attributes and no children. The nested Factory is the
 * hook an owner implements to create entries; RecolorElement implements it to append each new
 * entry to its list.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.format.office.shapes.base.core.ElementBase;
import com.belvovio.comparison.internal.format.office.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.format.office.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.format.office.shapes.base.core.xml.XmlWriter;
import com.belvovio.comparison.internal.format.office.shapes.base.util.NameIndex;

public class RecolorInfoEntry extends FormElementBase
{
	private String toColor;
    private String fromColor;

	/**
	 * Attribute index 0 sets toColor and index 1 sets fromColor. xmlns declarations and any other
	 * names are ignored. The reader is then returned to the element node for readContent.
	 */
	private void readAttributes(final XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix())) continue;
            switch (ATTR_NAMES.indexOf(getAttributeName(reader)))
            { 
            case 0:
                toColor = reader.getValue();
                break;
            case 1:
                fromColor = reader.getValue();
                break; 
            } 
        }
        reader.moveToElement();
    }

	public RecolorInfoEntry(final XmlReader reader) {
        readElement(reader);
    }
    
    public RecolorInfoEntry() {
        init();
    }

    @Override
    protected void resetDefaults()
    {
    }

    private static final NameIndex ATTR_NAMES = new NameIndex("tocolor", "fromcolor");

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
                // No child name has a case here, so each child is skipped whole. hasNext keeps the
                // loop from reading past the node that skip left the reader on.
                switch (ATTR_NAMES.indexOf(reader.getLocalName()))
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
        writer.writeStartElement(ns, name, null);
        
        // Both attributes are written on every call, whether or not they were read or set.
        writer.writeAttribute("tocolor", toColor);
        writer.writeAttribute("fromcolor", fromColor);
        writer.writeEndElement();
    }

	public String getToColor() {
        return toColor;
    }

    public void setToColor(final String toColor) {
        this.toColor = toColor;
    }
    
	public String getFromColor() {
        return fromColor;
    }

    public void setFromColor(final String fromColor) {
        this.fromColor = fromColor;
    }

	/**
	 * This is an empty listener type; RecolorElement creates an anonymous instance of it.
	 */
	public abstract static class Listener extends ElementBase
    {
    }

	/**
	 * An owner subclasses Factory and supplies create to produce new entries.
	 */
	public abstract static class Factory extends ElementBase
    {
		public abstract RecolorInfoEntry create();
    }
}
