/*
 * Models a drawing reference element with a numeric id, a relationship id and an optional
 * extension list. The reading constructor takes id and r:id from attributes and builds the
 * extension list from an extLst child. writeElement writes them back, declaring the relationships
 * namespace when the writer has no prefix for it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberText;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class DrawingRef extends OdfElementBase
{
    private long drawingId;
    private String relationshipId;
    private ParagraphContainer extensions;

    /**
     * One table serves both passes: indexes 0 and 1 are attribute names, and index 2 is the extLst
     * child element name.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex(
            "id",
            "r:id",
            "extLst");

    public DrawingRef(final XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attr, String value)
            {
                switch (ATTRIBUTES.indexOf(attr))
                {
                    case 0:
                        // The value is parsed with the base parseUnsignedLong into a long; without
                        // an id attribute it stays 0, and that 0 is still written because id has
                        // no check.
                        drawingId = parseUnsignedLong(value);
                        return true;
                    case 1:
                        relationshipId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 2:
                        extensions = new ParagraphContainer(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public DrawingRef()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        writer.writeAttribute("id", NumberText.formatLong(drawingId));
        // The r: prefix on r:id must resolve, so xmlns:r is added here only when no prefix is
        // bound to that namespace yet, which avoids a duplicate declaration.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships")==null)
            writer.writePrefixedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        writer.writeAttribute("r:id", relationshipId);

        // The list is written with the p prefix, whatever prefix the reference itself uses.
        if (extensions != null)
            extensions.writeElement("p", writer, "extLst");

        writer.writeEndElement();
    }

	public final void setExtensions(ChildContainerElement value) {
		// The cast throws ClassCastException for any non-null ChildContainerElement that is not a
		// ParagraphContainer.
		extensions = (ParagraphContainer)value;
	}

	public final long getDrawingId() {
		return drawingId;
	}

	public final void setDrawingId(long value) {
		drawingId = value;
	}

	public final String getRelationshipId() {
		return relationshipId;
	}

	public final void setRelationshipId(String value) {
		relationshipId = value;
	}

	public final ChildContainerElement getExtensions() {
		return extensions;
	}
}
