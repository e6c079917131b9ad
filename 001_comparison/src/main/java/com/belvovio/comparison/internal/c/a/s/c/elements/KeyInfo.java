/*
 * Reads and writes a key information element with an Id attribute, a KeyName text child and an
 * X509Data child. KeyName text may arrive in several pieces and is joined into one string.
 * writeElement emits only the non-null parts, writing the children with an empty namespace.
 * addX509Data lets callers create the single X509Data child when none was read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class KeyInfo extends OdfElementBase {
    private String id;
    private String keyName;
    private X509Data x509Data;

    /**
     * "Id" is matched as an attribute; "KeyName" and "X509Data" are matched as child local names.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "Id",
        "KeyName",
        "X509Data");

    public KeyInfo(final XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override public boolean handleAttribute(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                case 0:
                    id = attrValue;
                    return true;
                default:
                    return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override public boolean handleElement(XmlReader elementReader) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                case 1:
                    // The first text piece is taken at once; for a non-empty element the loop
                    // keeps reading and appending with StringUtil.concat, so text split across
                    // several nodes ends up as one string.
                    keyName = reader.readValue();
                    if (!reader.isEmptyElement()) {
                        // append the text pieces until the closing node
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            keyName = StringUtil.concat(keyName, reader.readValue());
                        }
                    }
                    break;
                case 2:
                    // A second X509Data child overwrites the first on read, whereas addX509Data
                    // refuses a second one.
                    x509Data = new X509Data(reader);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
    }

    public KeyInfo() {
    }

    @Override
    public void writeElement(final String namespace, final XmlWriter writer, final String localName) {
        writer.writeStartElement(namespace, localName, null);
        if (id != null) {
            writer.writeAttribute("Id", id);
        }

        if (keyName != null) {
            writeText("", writer, "KeyName", keyName, false);
        }

        if (x509Data != null) {
            x509Data.writeElement("", writer, "X509Data");
        }

        writer.writeEndElement();
    }

    /**
     * Throws DuplicateElementException if an X509Data was already read or added; otherwise
     * creates, stores and returns an empty one for the caller to fill.
     */
    public final X509Data addX509Data() {
        if (x509Data != null) {
            throw new DuplicateElementException("Only one <x509Data> element can be added.");
        }

        x509Data = new X509Data();
        return x509Data;
    }

    public final X509Data getX509Data() {
        return x509Data;
    }
}
