/*
 * Models one smart tag. parseAttributes reads type, deleted and xmlBased, and readContent collects
 * each cellSmartTagPr child as a SmartTagProperty in document order while skipping any other
 * child. write emits the attributes first, then the children. resetDefaults replaces the
 * cellSmartTagPr list, so it has to run before readContent appends to it. The two flags are
 * written only when true, while type is always written.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.ElementBase;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.util.BitOps;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.util.NameIndex;

/// <summary>
/// Smart tag (type, deleted, xmlBased) with its cellSmartTagPr entries.
/// </summary>
public class SmartTagProperties extends FormElementBase {

    /**
     * Parsed from unsigned 32-bit text; resetDefaults leaves it alone, so a fresh instance without
     * a type attribute keeps Java's initial 0, and type is still written.
     */
    private long type;
    private boolean deleted;
    private boolean xmlBased;

    /**
     * Children in document order, written back in the same order.
     */
    private ItemList<SmartTagProperty> smartTagProperties; // cellSmartTagPr
    private SmartTagProperty.SmartTagPropertyFactory smartTagPropertiesFactory;
    private SmartTagProperty.SmartTagPropertyHandler smartTagPropertiesHandler;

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
                        case 0 /*cellSmartTagPr*/: {
                            // The child is read from the reader's current position; with b false,
                            // the loop calls read() next.
                            SmartTagProperty item = new SmartTagProperty(reader);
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
                // Index 0 belongs to the child element name, so an attribute called cellSmartTagPr
                // is ignored.
                int index = attributeNames.indexOf(getAttributeName(reader));
                switch (index) {
                    case 1 /*type*/:
                        // The parsed value is passed through BitOps.convert before it is stored.
                        type = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), 11);
                        break;
                    case 2 /*deleted*/:
                        deleted = ValueConverter.toBoolean(reader.getValue());
                        break;
                    case 3 /*xmlBased*/:
                        xmlBased = ValueConverter.toBoolean(reader.getValue());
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
        // The flags start false so that write omits them; type is not reset here.
        deleted = false;
        xmlBased = false;
        // A fresh list, so earlier children do not survive a reset.
        smartTagProperties = new ItemList<SmartTagProperty>();
    }

    @Override
    protected void initChildren() {
        smartTagPropertiesFactory = new SmartTagProperty.SmartTagPropertyFactory() {
        };
        smartTagPropertiesHandler = new SmartTagProperty.SmartTagPropertyHandler() {
        };
    }

    @Override
    protected void initLinks() {
    }

    public SmartTagProperties(XmlReader reader) {
        readElement(reader);
    }

    public SmartTagProperties() {
        init();
    }

    @Override
    public void write(String defaultNsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(defaultNsPrefix, elementName, null);
        // Always written, with no check for a default value.
        writer.writeAttributeString("type", ValueConverter.formatUInt32(type));
        // Written only when true, so the value is always 1.
        if (deleted)
            writer.writeAttributeString("deleted", deleted ? "1" : "0");
        if (xmlBased)
            writer.writeAttributeString("xmlBased", xmlBased ? "1" : "0");
        for (SmartTagProperty item : smartTagProperties) {
            // Children use the ssml prefix and the cellSmartTagPr name regardless of
            // defaultNsPrefix.
            item.write("ssml", writer, "cellSmartTagPr");
        }
        writer.writeEndElement();
    }

    /**
     * Position 0 is the child element and positions 1 to 3 are the attributes, matching the case
     * numbers in both switches.
     */
    private static final NameIndex attributeNames = new NameIndex( //
            "cellSmartTagPr", "type", "deleted", "xmlBased");

    public abstract static class SmartTagPropertiesFactory extends ElementBase {
    }

    public abstract static class SmartTagPropertiesHandler extends ElementBase {
    }

}
