/*
 * Holds a signature-properties container: an optional Id attribute and at most one each of two
 * signed-properties children, written under the "xd" prefix. The reading constructor takes Id from
 * the attributes and builds the children from elements matched by name. The create methods let
 * callers build each child once, throwing DuplicateElementException on a second attempt.
 * writeElement emits only what has been set, Id first.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class SignatureProperties4 extends OdfElementBase {

    private String id;
    private SignatureProperties3 signedSignatureProperties;
    private SignatureProperties2 signedDataObjectProperties;
    /**
     * Position 0 is matched against attribute names, and positions 1 and 2 against child element
     * names.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex("Id", "SignedSignatureProperties", "SignedDataObjectProperties");

    public SignatureProperties4(final XmlReader reader) {
        super();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attributeName, final String attributeValue) {
                switch (SignatureProperties4.CHILD_NAMES.indexOf(attributeName)) {
                    case 0: {
                        id = attributeValue;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                // A repeated child during parsing overwrites the earlier one without error, unlike
                // the create methods.
                switch (SignatureProperties4.CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 1: {
                        signedSignatureProperties = new SignatureProperties3(reader);
                        break;
                    }
                    case 2: {
                        signedDataObjectProperties = new SignatureProperties2(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public SignatureProperties4() {
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String tagName) {
        writer.writeStartElement(prefix, tagName, null);
        if (id != null) {
            writer.writeAttributeString("Id", id);
        }
        if (signedSignatureProperties != null) {
            signedSignatureProperties.writeElement("xd", writer, "SignedSignatureProperties");
        }
        if (signedDataObjectProperties != null) {
            signedDataObjectProperties.writeElement("xd", writer, "SignedDataObjectProperties");
        }
        writer.writeEndElement();
    }

    /**
     * Creates, stores and returns an empty child for the caller to fill; the duplicate check also
     * covers a child already read from XML.
     */
    public final SignatureProperties3 createSignedSignatureProperties() {
        if (signedSignatureProperties != null) {
            throw new DuplicateElementException("Only one <signedSignatureProperties> element can be added.");
        }
        signedSignatureProperties = new SignatureProperties3();
        return signedSignatureProperties;
    }

    public final SignatureProperties2 createSignedDataObjectProperties() {
        if (signedDataObjectProperties != null) {
            throw new DuplicateElementException("Only one <signedDataObjectProperties> element can be added.");
        }
        signedDataObjectProperties = new SignatureProperties2();
        return signedDataObjectProperties;
    }

    /**
     * A null value removes the Id attribute from the output.
     */
    public final void setId(final String value) {
        this.id = value;
    }
}
