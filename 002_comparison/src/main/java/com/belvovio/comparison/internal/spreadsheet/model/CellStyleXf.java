/*
 * Models a cell style entry. parseAttributes reads name, xfId, builtinId, iLevel, hidden and
 * customBuiltin, while readContent keeps an extLst child as an ExtensionList and skips any other
 * child, and write rebuilds the element. One NameIndex serves both lookups: position 0 is the
 * extLst child and positions 1 to 6 are attributes. Optional values start at markers set in
 * resetDefaults (0xffffffff for the two numbers, -1 for the two flags), and write emits each one
 * only when it has changed; xfId has no marker and is always written.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.ElementBase;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.util.BitOps;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.util.NameIndex;

/// <summary>
/// Cell style (name, xfId, builtinId, iLevel, hidden, customBuiltin, extLst).
/// </summary>
public class CellStyleXf extends FormElementBase {
    private String name;
    /**
     * resetDefaults does not touch this field, so a fresh instance without an xfId attribute keeps
     * Java's initial 0 and still writes xfId.
     */
    private long xfId;
    // optional fields
    private long builtinId; // default: 4294967295
    private long iLevel; // default: 4294967295
    private byte hidden; // default: -1 (not set)
    private byte customBuiltin; // default: -1 (not set)
    /**
     * Set directly while reading or through extensionListHandler; while it is null, no extLst is
     * written.
     */
    private ExtensionList extensionList;
    private ExtensionList.ExtensionProvider extensionListFactory;
    private ExtensionList.ExtensionVisitor extensionListHandler;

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
            // Same end test as the other readers: the loop stops at a node of type 15 with this
            // element's name, or when read() fails.
            while ((b && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), localName))) {
                b = false;
                if (reader.getNodeType() == 1) {
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        case 0 /*extLst*/:
                            // The ExtensionList is built from the reader at the extLst start; b
                            // stays false, so the next pass calls read() to move on.
                            this.extensionList = new ExtensionList(reader);
                            continue;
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
                // An attribute named extLst maps to index 0, which has no case here, so it is
                // ignored like an unknown name.
                int index = attributeNames.indexOf(getAttributeName(reader));
                switch (index) {
                    case 1 /*name*/:
                        this.name = reader.getValue();
                        break;
                    case 2 /*xfId*/:
                        // The unsigned 32-bit text is parsed and then passed through
                        // BitOps.convert, the same way as builtinId and iLevel.
                        this.xfId = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), 11);
                        break;
                    case 3 /*builtinId*/:
                        this.builtinId = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), 11);
                        break;
                    case 4 /*iLevel*/:
                        this.iLevel = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), 11);
                        break;
                    case 5 /*hidden*/:
                        this.hidden = parseBoolean(reader.getValue());
                        break;
                    case 6 /*customBuiltin*/:
                        this.customBuiltin = parseBoolean(reader.getValue());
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
        // write compares against these markers to decide whether to leave each optional attribute
        // out.
        builtinId = 0xffffffffL;
        iLevel = 0xffffffffL;
        hidden = -1;
        customBuiltin = -1;
    }

    @Override
    protected void initChildren() {
        // The provider is an empty anonymous subclass; only the visitor carries behaviour.
        extensionListFactory = new ExtensionList.ExtensionProvider() {
        };
        // Routes an ExtensionList that is handed to the visitor into this style through
        // setExtensionList.
        extensionListHandler = new ExtensionList.ExtensionVisitor() {
            @Override
            public void apply(ExtensionList element) {
                setExtensionList(element);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    public CellStyleXf(XmlReader reader) {
        readElement(reader);
    }

    public CellStyleXf() {
        init();
    }

    @Override
    public void write(String defaultNsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(defaultNsPrefix, elementName, null);
        if (name != null)
            writer.writeAttributeString("name", name);
        // Written unconditionally, unlike every other attribute of this element.
        writer.writeAttributeString("xfId", ValueConverter.formatUInt32(xfId));
        // Both sides go through the same BitOps.convert, so the attribute is left out while the
        // default marker remains.
        if (BitOps.convert(builtinId, 10) != BitOps.convert(0xffffffffL, 10))
            writer.writeAttributeString("builtinId", ValueConverter.formatUInt32(builtinId));
        if (BitOps.convert(iLevel, 10) != BitOps.convert(0xffffffffL, 10))
            writer.writeAttributeString("iLevel", ValueConverter.formatUInt32(iLevel));

        if (hidden != -1) {
            writer.writeAttributeString("hidden", hidden == 1 ? "1" : "0");
        }
        if (customBuiltin != -1) {
            writer.writeAttributeString("customBuiltin", customBuiltin == 1 ? "1" : "0");
        }
        if (this.extensionList != null)
            this.extensionList.write("ssml", writer, "extLst");
        writer.writeEndElement();
    }

    /**
     * A mixed list: index 0 names a child element and the rest name attributes, matching the case
     * numbers in readContent and parseAttributes.
     */
    private static final NameIndex attributeNames = new NameIndex( //
            "extLst", "name", "xfId", "builtinId", "iLevel", "hidden", "customBuiltin");

    private void setExtensionList(ExtensionList extensionList) {
        this.extensionList = extensionList; //extLst
    }

    public abstract static class CellStyleXfFactory extends ElementBase {
    }

    public abstract static class CellStyleXfHandler extends ElementBase {
    }

}
