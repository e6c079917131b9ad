/*
 * Models the smart-tag container for one cell. parseAttributes reads the r reference, readContent
 * turns each cellSmartTag child into a SmartTagProperties and appends it to a list, and write
 * emits r followed by the children in list order. The list is created in resetDefaults, so that
 * method has to run before readContent adds to it. Child elements with other names are skipped.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.ElementBase;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.util.NameIndex;

/// <summary>
/// Smart tags of the cell referenced by r.
/// </summary>
public class SmartTagCell extends FormElementBase {
    private String reference;   // r

    /**
     * Kept in document order, and write reproduces that order.
     */
    private ItemList<SmartTagProperties> smartTagProperties; // cellSmartTag
    private SmartTagProperties.SmartTagPropertiesFactory smartTagFactory;
    private SmartTagProperties.SmartTagPropertiesHandler smartTagHandler;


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
            // The loop stops at a node of type 15 named like this element, or when read() fails.
            while ((b && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), localName))) {
                b = false;
                if (reader.getNodeType() == 1) {
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        // Each cellSmartTag child builds its own SmartTagProperties from the
                        // reader; b stays false, so the next pass calls read() to advance.
                        case 0 /*cellSmartTag*/: {
                            SmartTagProperties item = new SmartTagProperties(reader);
                            smartTagProperties.addItem(item);
                            continue;
                        }
                        default:
                            reader.skip();
                            b = true;
                            continue;
                    }
                }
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
                    // Index 1 is r; an attribute named cellSmartTag would map to index 0, which
                    // has no case here, and be ignored.
                    case 1 /*r*/:
                        reference = reader.getValue();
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
        // A new list each time, so a reset instance holds no tags from earlier reads.
        smartTagProperties = new ItemList<SmartTagProperties>();
    }

    @Override
    protected void initChildren() {
        smartTagFactory = new SmartTagProperties.SmartTagPropertiesFactory() {
        };
        smartTagHandler = new SmartTagProperties.SmartTagPropertiesHandler() {
        };
    }

    @Override
    protected void initLinks() {
    }

    public SmartTagCell(XmlReader reader) {
        readElement(reader);
    }

    public SmartTagCell() {
        init();
    }

    @Override
    public void write(String defaultNsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(defaultNsPrefix, elementName, null);
        // r is written even when no reference was read.
        writer.writeAttributeString("r", reference);
        for (SmartTagProperties item : smartTagProperties) {
            // Children always get the ssml prefix and the cellSmartTag name, whatever
            // defaultNsPrefix is.
            item.write("ssml", writer, "cellSmartTag");
        }
        writer.writeEndElement();
    }

    /**
     * Index 0 is the child element name and index 1 the attribute, matching both switches.
     */
    private static final NameIndex attributeNames = new NameIndex( //
            "cellSmartTag", "r");

    public abstract static class SmartTagCellFactory extends ElementBase {
    }

    public abstract static class SmartTagCellHandler extends ElementBase {
    }

}
