/*
 * Reads an element that has a presentation:name attribute and gathers its text. parseAttributes
 * stores the attribute, and readContent skips child elements while it appends the values of
 * text-bearing nodes to mergedName. write emits the attribute followed by the merged text.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.util.NameIndex;

/// <summary>
/// Element with a presentation:name attribute and text content.
/// </summary>
public class PresentationName extends FormElementBase {
    private String presentationName;
    /**
     * Text gathered from each node of type 3, 13 or 14 in document order; it is null on a fresh
     * instance until such a node has been seen.
     */
    private String mergedName;

    @Override
    protected void readContent(XmlReader reader) {
        String localName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        {
            // set after a skip, when the reader already stands on the next node
            boolean b = false;
            while ((b && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), localName))) {
                b = false;
                if (reader.getNodeType() == 1) {
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        default:
                            // The continue bypasses the text check for the skipped element, and b
                            // makes the next pass examine the node right after it.
                            reader.skip();
                            b = true;
                            continue;
                    }
                }
                // Only nodes of type 3, 13 or 14 add text; every other node is passed over.
                if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                    continue;
                }
                // Pieces are appended in document order, so content split over several nodes ends
                // up as one string.
                mergedName = StringUtil.concat(mergedName, reader.getValue());
            }
        }
    }


    private void parseAttributes(XmlReader reader) {

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            } else {
                int index = attributeNames.indexOf(getAttributeName(reader));
                switch (index) {
                    // Matches only when getAttributeName yields the prefixed form
                    // presentation:name.
                    case 0 /*presentation:name*/:
                        presentationName = reader.getValue();
                        break;
                    default:
                        break;
                }

            }

        }
        reader.moveToElement();
    }


    @Override
    protected void resetDefaults() {

    }

    @Override
    protected void initChildren() {

    }

    @Override
    protected void initLinks() {
    }

    public PresentationName(XmlReader reader) {
        readElement(reader);
    }

    public PresentationName() {
        init();
    }

    @Override
    public void write(String defaultNsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(defaultNsPrefix, elementName, null);
        // Written unconditionally, even when no such attribute was read.
        writer.writeAttributeString("presentation:name", this.presentationName);
        // Text is emitted only when some was gathered, so an empty element stays empty.
        if (this.mergedName != null)
            writer.writeString(this.mergedName);
        writer.writeEndElement();
    }

    private static final NameIndex attributeNames = new NameIndex( //
    "presentation:name");
}
