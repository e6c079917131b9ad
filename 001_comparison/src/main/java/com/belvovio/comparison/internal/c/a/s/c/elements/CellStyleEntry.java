/*
 * Reads and writes one cell style record: a name, an xfId, an optional built-in id, outline level
 * and two flags, and an optional extension list child. Both constructors start from resetDefaults
 * so unset optional values carry sentinels, and write leaves out every optional attribute still
 * holding its sentinel.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class CellStyleEntry extends OdfElementBase {
    private String name;
    private long xfId;
    private long builtinId;
    private long outlineLevel;
    private byte hidden;
    private byte customBuiltin;
    private ExtensionList3 extensionList;
    private final static NameIndex ATTR_TABLE = new NameIndex(
            "name",
            "xfId",
            "builtinId",
            "iLevel",
            "hidden",
            "customBuiltin",
            "extLst");

    public CellStyleEntry(final XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTR_TABLE.indexOf(name)) {
                    case 0:
                        // The handler's parameter called name hides the field, so the field has to
                        // be reached through CellStyleEntry.this.
                        CellStyleEntry.this.name = value;
                        return true;
                    case 1:
                        xfId = parseUnsignedLong(value);
                        return true;
                    case 2:
                        builtinId = parseUnsignedLong(value);
                        return true;
                    case 3:
                        outlineLevel = parseUnsignedLong(value);
                        return true;
                    case 4:
                        hidden = parseBoolean(value);
                        return true;
                    case 5:
                        customBuiltin = parseBoolean(value);
                        return true;
                }
                return false;
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                // Children are matched by local name, so an extLst element is kept whatever its
                // prefix and any other child is refused.
                switch (ATTR_TABLE.indexOf(reader.getLocalName())) {
                    case 6:
                        extensionList = new ExtensionList3(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public CellStyleEntry() {
        resetDefaults();
    }

    /**
     * 0xffffffff marks builtinId and outlineLevel as unset and -1 marks the two byte flags as
     * unset; xfId is not reset here, stays 0 when absent, and write still emits it.
     */
    private void resetDefaults() {
        builtinId = 0xffffffffl;
        outlineLevel = 0xffffffffl;
        hidden = -1;
        customBuiltin = -1;
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        if (name != null) {
            writer.writeAttributeString("name", name);
        }

        writer.writeAttributeString("xfId", XmlConvert.formatUnsignedInt(xfId));

        // Only the low 32 bits are compared, so for example a parsed builtinId of 4294967295
        // counts as unset and is omitted, while 3 is written as "3".
        if ((builtinId & 0xffffffffl) != 0xffffffffl) {
            writer.writeAttributeString("builtinId", XmlConvert.formatUnsignedInt(builtinId));
        }
        if ((outlineLevel & 0xffffffffl) != 0xffffffffl) {
            writer.writeAttributeString("iLevel", XmlConvert.formatUnsignedInt(outlineLevel));
        }

        // Any set value other than 1 is written as "0", and the same holds for customBuiltin
        // below.
        if (hidden != -1) {
            writer.writeAttributeString("hidden", hidden == 1 ? "1" : "0");
        }

        if (customBuiltin != -1) {
            writer.writeAttributeString("customBuiltin", customBuiltin == 1 ? "1" : "0");
        }

        if (extensionList != null) {
            // The extension list always gets the "ssml" prefix, regardless of the prefix passed
            // for this element.
            extensionList.write("ssml", writer, "extLst");
        }

        writer.writeEndElement();
    }
}
