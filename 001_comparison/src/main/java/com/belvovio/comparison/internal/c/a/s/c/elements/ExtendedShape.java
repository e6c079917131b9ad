/*
 * Holds optional shape properties and an extension list for a chart element written with the cx
 * prefix. The reader constructor assigns whichever of the spPr and extLst children appear, with a
 * repeated child replacing the earlier one; the default constructor leaves both null. writeElement
 * writes each non-null child under the cx prefix, spPr first.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.office.system.array.xml.XmlReader;

public class ExtendedShape extends OdfElementBase {
    private ShapeProperties5 shapeProperties;
    private ExtensionListElement2 extensionList;

    public ExtendedShape(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        shapeProperties = new ShapeProperties5(reader);
                        break;
                    case 1:
                        extensionList = new ExtensionListElement2(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }


    @SuppressWarnings("UnusedDeclaration")
    public ExtendedShape() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // Children use the cx prefix whatever prefix the caller gives for the element itself.
        if (shapeProperties != null)
            shapeProperties.writeElement("cx", writer, "spPr");
        if (extensionList != null)
            extensionList.writeElement("cx", writer, "extLst");
        writer.writeEndElement();
    }

    /**
     * Throws DuplicateElementException when spPr already exists, from reading or from an earlier
     * call. Otherwise it returns the new object that writeElement will output.
     */
    public final ShapeProperties5 createShapeProperties() {
        if (shapeProperties != null)
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        shapeProperties = new ShapeProperties5();
        return shapeProperties;
    }

    /**
     * There is no duplicate check here: the value replaces any current list, and passing null
     * removes extLst from the output.
     */
    public final void setExtensionList(ExtensionListElement2 value) {
        extensionList = value;
    }

    public final ShapeProperties5 getShapeProperties() {
        return shapeProperties;
    }

    public final ExtensionListElement2 getExtensionList() {
        return extensionList;
    }

    private static final NameIndex childNames = new NameIndex("spPr", "extLst");
}
