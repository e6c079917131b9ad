/*
 * Holds the optional text, shape-property, text-property and extension-list children of a chart
 * element, each stored at most once. The reading constructor fills them from XML, and the
 * no-argument constructor leaves them all null so they can be built in code. writeElement emits
 * whichever children are set. The add methods create a child and refuse a second one, while the
 * set methods replace the current value without any check.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.bundled.office.core.platform.system.xml.XmlReader;

public class ChartExtensionElement extends OdfElementBase {
    private ChartContent textBody;
    private ShapeProperties5 shapeProperties;
    private TextProperties2 textProperties;
    private ExtensionListElement2 extensionList;

    /**
     * Each name's position here is its case label in the constructor's switch, so reordering the
     * names changes which field a child is parsed into.
     */
    private static final NameIndex childKeys = new NameIndex("tx", "spPr", "txPr", "extLst");

    public ChartExtensionElement(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // A child whose local name is not listed returns false, which leaves it to
                // parseChildren. A repeated listed child overwrites the earlier one.
                switch (childKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        textBody = new ChartContent(reader);
                        break;
                    case 1:
                        shapeProperties = new ShapeProperties5(reader);
                        break;
                    case 2:
                        textProperties = new TextProperties2(reader);
                        break;
                    case 3:
                        extensionList = new ExtensionListElement2(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public ChartExtensionElement() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // Children are written in the order tx, spPr, txPr, extLst under the fixed cx prefix,
        // whatever prefix this element uses, and null fields are skipped.
        writer.startElement(prefix, name, null);

        if (textBody != null)
            textBody.writeElement("cx", writer, "tx");

        if (shapeProperties != null)
            shapeProperties.writeElement("cx", writer, "spPr");

        if (textProperties != null)
            textProperties.writeElement("cx", writer, "txPr");

        if (extensionList != null)
            extensionList.writeElement("cx", writer, "extLst");

        writer.endElement();
    }

    /**
     * Sets the text content.
     */
    public final void setTextBody(ChartContent value) {
        // Unlike the add methods, this replaces any existing text body, and passing null removes
        // it from the output.
        textBody = value;
    }

    /**
     * Adds the shape properties.
     */
    public final ShapeProperties5 addShapeProperties() {
        // Throws DuplicateElementException when shape properties already exist, whether they were
        // parsed or added earlier, so an existing value is never silently replaced.
        if (shapeProperties != null)
            throw new DuplicateElementException("Only one <spPr> element can be added.");

        shapeProperties = new ShapeProperties5();

        return shapeProperties;
    }

    /**
     * Adds the text properties.
     */
    public final TextProperties2 addTextProperties() {
        if (textProperties != null)
            throw new DuplicateElementException("Only one <txPr> element can be added.");

        textProperties = new TextProperties2();

        return textProperties;
    }

    /**
     * Sets the extension list.
     */
    public final void setExtensionList(ExtensionListElement2 value) {
        extensionList = value;
    }

    /**
     * Gets the text content.
     */
    public final ChartContent getTextBody() {
        return textBody;
    }

    /**
     * Gets the shape properties.
     */
    public final ShapeProperties5 getShapeProperties() {
        return shapeProperties;
    }

    /**
     * Gets the text properties.
     */
    public final TextProperties2 getTextProperties() {
        return textProperties;
    }

    /**
     * Gets the extension list.
     */
    public final ExtensionListElement2 getExtensionList() {
        return extensionList;
    }
}
