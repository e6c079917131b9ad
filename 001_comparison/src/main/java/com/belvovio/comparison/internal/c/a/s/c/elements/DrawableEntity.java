/*
 * Models a chart element with up to seven optional single children: four BooleanValue5 flags for
 * horizontal border, vertical border, outline and keys, plus shape properties, text properties and
 * an extension list. The reader constructor fills each field from the matching child; the default
 * constructor leaves all of them null. Callers build new content through the create methods, which
 * refuse a second instance, and writeElement emits only the non-null children under the c prefix
 * in a fixed order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.office.system.array.xml.XmlReader;

public class DrawableEntity extends OdfElementBase {
    /**
     * Each field stays null until its child is read or created. Null means that child is left out
     * of the output.
     */
    private BooleanValue5 horzBorder;
    private BooleanValue5 vertBorder;
    private BooleanValue5 outline;
    private BooleanValue5 keys;
    private ShapeProperties5 shapeProperties;
    private TextProperties2 textProperties;
    private ExtensionListElement extensionList;

    public DrawableEntity(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Case numbers follow the positions in childNames. If a child appears twice while
                // reading, the later one replaces the earlier without error, unlike the create
                // methods.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        horzBorder = new BooleanValue5(reader);
                        break;
                    case 1:
                        vertBorder = new BooleanValue5(reader);
                        break;
                    case 2:
                        outline = new BooleanValue5(reader);
                        break;
                    case 3:
                        keys = new BooleanValue5(reader);
                        break;
                    case 4:
                        shapeProperties = new ShapeProperties5(reader);
                        break;
                    case 5:
                        textProperties = new TextProperties2(reader);
                        break;
                    case 6:
                        extensionList = new ExtensionListElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }


    @SuppressWarnings("UnusedDeclaration")
    public DrawableEntity() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        // Output order is fixed by the sequence below, not by the order in which children were
        // read. For example, a source with txPr before showKeys is written with showKeys first.
        writer.writeStartElement(prefix, elementName, null);
        if (horzBorder != null)
            horzBorder.writeElement("c", writer, "showHorzBorder");
        if (vertBorder != null)
            vertBorder.writeElement("c", writer, "showVertBorder");
        if (outline != null)
            outline.writeElement("c", writer, "showOutline");
        if (keys != null)
            keys.writeElement("c", writer, "showKeys");
        if (shapeProperties != null)
            shapeProperties.writeElement("c", writer, "spPr");
        if (textProperties != null)
            textProperties.writeElement("c", writer, "txPr");
        if (extensionList != null)
            extensionList.writeElement("c", writer, "extLst");
        writer.writeEndElement();
    }

    /**
     * Throws DuplicateElementException if the flag already exists, whether it was read or created,
     * so each flag can be added only once. Otherwise it stores and returns a new default
     * BooleanValue5.
     */
    public final BooleanValue5 createHorzBorder() {
        if (horzBorder != null)
            throw new DuplicateElementException("Only one <showHorzBorder> element can be added.");
        horzBorder = new BooleanValue5();
        return horzBorder;
    }

    public final BooleanValue5 createVertBorder() {
        if (vertBorder != null)
            throw new DuplicateElementException("Only one <showVertBorder> element can be added.");
        vertBorder = new BooleanValue5();
        return vertBorder;
    }

    public final BooleanValue5 createOutline() {
        if (outline != null)
            throw new DuplicateElementException("Only one <showOutline> element can be added.");
        outline = new BooleanValue5();
        return outline;
    }

    public final BooleanValue5 createKeys() {
        if (keys != null)
            throw new DuplicateElementException("Only one <showKeys> element can be added.");
        keys = new BooleanValue5();
        return keys;
    }

    /**
     * The same once-only rule as the flag creators applies. The returned object is the one
     * writeElement writes, so changes to it appear in the output.
     */
    public final ShapeProperties5 createShapeProperties() {
        if (shapeProperties != null)
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        shapeProperties = new ShapeProperties5();
        return shapeProperties;
    }

    public final TextProperties2 createTextProperties() {
        if (textProperties != null)
            throw new DuplicateElementException("Only one <txPr> element can be added.");
        textProperties = new TextProperties2();
        return textProperties;
    }

    /**
     * The cast needs an ExtensionListElement, and any other ChildContainerElement throws
     * ClassCastException. Null clears the list, so extLst is not written.
     */
    public final void setExtensionList(ChildContainerElement value) {
        extensionList = (ExtensionListElement) value;
    }

    public final BooleanValue5 getHorzBorder() {
        return horzBorder;
    }

    public final BooleanValue5 getVertBorder() {
        return vertBorder;
    }

    public final BooleanValue5 getOutline() {
        return outline;
    }

    public final BooleanValue5 getKeys() {
        return keys;
    }

    public final ShapeProperties5 getShapeProperties() {
        return shapeProperties;
    }

    public final TextProperties2 getTextProperties() {
        return textProperties;
    }

    /**
     * Returns the stored list typed as ChildContainerElement, matching the setter's parameter
     * type.
     */
    public final ChildContainerElement getExtensionList() {
        return extensionList;
    }

    private static final NameIndex childNames = new NameIndex("showHorzBorder", "showVertBorder", "showOutline", "showKeys", "spPr", "txPr", "extLst");
}
