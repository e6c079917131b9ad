/*
 * Holds a text field's GUID string, a formula string and an optional StringDataCache, read from
 * the child elements "txfldGUID", "f" and "dlblFieldTableCache". For the two text children, the
 * constructor reads the first text part and then keeps reading and concatenating parts until node
 * type 15 is reached. The cache child is parsed by StringDataCache itself. writeTo writes the GUID
 * and formula through writeText under the "c" prefix, and writes the cache only when present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.bundled.core.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Defines a text field within data with a unique key and a string value.
 *
 */
public class FieldData extends OdfElementBase {
    /**
     * Stays null until a "txfldGUID" child is read.
     */
    private String fieldGuid;
    private String formula;
    private StringDataCache fieldTableCache;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("txfldGUID",
        "f", "dlblFieldTableCache");

    public FieldData(XmlReader reader) {
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        fieldGuid = reader.readString();
                        // The loop waits for node type 15, so it is entered only when the element
                        // is not empty.
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        // Append the remaining text parts up to the end tag
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            // For example, text arriving as the parts "ab" and "cd" leaves
                            // fieldGuid as "abcd".
                            fieldGuid = StringUtil.concat(fieldGuid,
                                reader.readString());
                        }
                        break;
                    case 1:
                        // The same read-and-concatenate steps as the GUID case, applied to the
                        // formula.
                        formula = reader.readString();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            formula = StringUtil.concat(formula,
                                reader.readString());
                        }
                        break;
                    case 2:
                        // The cache element is consumed by its own constructor.
                        fieldTableCache = new StringDataCache(reader);
                        break;
                    default:
                        // Any other child returns false as unhandled. The three matched cases
                        // break out to return true.
                        return false;
                }
                return true;
            }
        });
    }

    public FieldData() {
    }

    public final String getFieldGuid() {
        return fieldGuid;
    }

    public final String getFormula() {
        return formula;
    }

    public final StringDataCache getFieldTableCache() {
        return fieldTableCache;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // The GUID is written before the formula and the cache, the same order as the names in
        // ATTRIBUTE_NAMES.
        writeText("c", writer, "txfldGUID", fieldGuid, false);
        writeText("c", writer, "f", formula, false);
        // The cache is optional and is written only when present.
        if (fieldTableCache != null) {
            fieldTableCache.writeTo("c", writer, "dlblFieldTableCache");
        }
        writer.writeEndElement();
    }
}
