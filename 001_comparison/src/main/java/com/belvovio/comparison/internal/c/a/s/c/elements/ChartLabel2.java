/*
 * Holds a chart label made of up to six optional child parts: manual layout, text, number format,
 * shape properties, text properties and an extension list. The reading constructor fills each
 * field from the matching child element, and writeElement writes the non-null ones back in a fixed
 * order. Parts can also be attached later through the setters, or through newText and
 * newTextProperties, which create the part and allow it only once.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.common.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.runtime.system.xml.XmlReader;

/// <summary>
/// An element with layout, text, number format, shape and text properties children.
/// </summary>
public class ChartLabel2 extends OdfElementBase {
    /**
     * Each child field stays null until its element is read or set; writeElement skips null
     * fields, so null means the child is left out of the output.
     */
    private ManualLayoutSection layout;
    private TextElement text;
    private NumberFormat numFormat;
    private ShapeProperties5 shapeProperties;
    private TextProperties2 textProperties;
    private ExtensionListElement extensionList;


    /**
     * Each child's local name is looked up in attributeNames, and the index picks the field; for
     * example, a <numFmt> child gives index 2 and is parsed into numFormat. A repeated child
     * replaces the earlier object, so only the last one is kept.
     */
    public ChartLabel2(XmlReader reader) {
        super();
        // Parse child elements, if any
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        layout = new ManualLayoutSection(reader);
                        break;
                    }

                    case 1: {
                        text = new TextElement(reader);
                        break;
                    }

                    case 2: {
                        numFormat = new NumberFormat(reader);
                        break;
                    }

                    case 3: {
                        shapeProperties = new ShapeProperties5(reader);
                        break;
                    }

                    case 4: {
                        textProperties = new TextProperties2(reader);
                        break;
                    }

                    case 5: {
                        extensionList = new ExtensionListElement(reader);
                        break;
                    }

                    // Returning false tells parseChildren that this child was not taken here,
                    // which happens for any name not in the table.
                    default: {
                        return false;
                    }
                }

                return true;
            }
        });
    }


    /**
     * This table holds child element names, and its order fixes the case numbers in the
     * constructor's switch, so reordering or inserting names means renumbering those cases.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "layout",
            "tx",
            "numFmt",
            "spPr",
            "txPr",
            "extLst");


    public ChartLabel2() {
    }


    @Override
    public void writeElement(String elementName, XmlWriter writer, String prefix) {
        // Children are written in table order (layout, tx, numFmt, spPr, txPr, extLst), whatever
        // order they were read or set in.
        writer.writeStartElement(elementName, prefix, null);

        // Save child elements
        if (layout != null) layout.writeElement("c", writer, "layout");
        if (text != null) text.writeElement("c", writer, "tx");
        if (numFormat != null) numFormat.writeElement("c", writer, "numFmt");
        if (shapeProperties != null) shapeProperties.writeElement("c", writer, "spPr");
        if (textProperties != null) textProperties.writeElement("c", writer, "txPr");
        if (extensionList != null) extensionList.writeElement("c", writer, "extLst");

        writer.writeEndElement();
    }


    /// <summary>
    /// Sets &quot;layout&quot; element.
    /// </summary>
    public final void setLayout(ManualLayoutSection value) {
        layout = value;
    }


    /// <summary>
    /// Creates and sets &quot;tx&quot; element.
    /// </summary>
    public final TextElement newText() {
        // Unlike the plain setters, this creator will not replace an existing text part; it throws
        // InvalidOperationException if one was already read or created.
        if (text != null)
            throw new InvalidOperationException("Only one <tx> element can be added.");
        text = new TextElement();
        return text;
    }


    /// <summary>
    /// Sets &quot;numFmt&quot; element.
    /// </summary>
    public final void setNumFormat(NumberFormat value) {
        numFormat = value;
    }


    /// <summary>
    /// Sets &quot;spPr&quot; element.
    /// </summary>
    public final void setShapeProperties(ShapeProperties5 value) {
        shapeProperties = value;
    }


    /// <summary>
    /// Creates and sets &quot;txPr&quot; element.
    /// </summary>
    public final TextProperties2 newTextProperties() {
        if (textProperties != null)
            throw new InvalidOperationException("Only one <txPr> element can be added.");
        textProperties = new TextProperties2();
        return textProperties;
    }


    /// <summary>
    /// Sets &quot;extLst&quot; element.
    /// </summary>
    public final void setExtensionList(ChildContainerElement value) {
        // The cast requires value to be an ExtensionListElement or null; any other
        // ChildContainerElement subtype throws ClassCastException here.
        extensionList = (ExtensionListElement) value;
    }


    /**
     * The getters return the stored objects themselves, so changes made through them show up in
     * the next writeElement.
     */
    public final ManualLayoutSection getLayout() {
        return layout;
    }


    public final TextElement getText() {
        return text;
    }


    public final NumberFormat getNumFormat() {
        return numFormat;
    }


    public final ShapeProperties5 getShapeProperties() {
        return shapeProperties;
    }


    public final TextProperties2 getTextProperties() {
        return textProperties;
    }


    public final ChildContainerElement getExtensionList() {
        return extensionList;
    }
}
