/*
 * Holds a signature reference with an optional URI attribute and two child elements, CertDigest
 * and IssuerSerial, both written under the "xd" prefix. The reader constructor fills URI from the
 * attributes and the children from matching child elements. The no-arg constructor builds empty
 * children, so writeElement, which writes them without null checks, has both to write.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.office.shapes.system.array.format.XmlReader;

public class SignatureReference2 extends OdfElementBase {
    private String uri;
    private SignatureDigest certDigest;
    private X509DataElement issuerSerial;
    private static final NameIndex PROPERTY_NAMES;


    public SignatureReference2(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Only index 0 is an attribute name; the child names at 1 and 2 fall to default
                // here and are reported as unhandled.
                switch (PROPERTY_NAMES.indexOf(name)) {
                    case 0:
                        uri = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Children match indices 1 and 2; URI at index 0, or any unknown name, returns
                // false.
                switch (PROPERTY_NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        certDigest = new SignatureDigest(reader);
                        break;
                    case 2:
                        issuerSerial = new X509DataElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public SignatureReference2() {
        certDigest = new SignatureDigest();
        issuerSerial = new X509DataElement();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        // URI is optional and is omitted while null, unlike the two children.
        if (uri != null) writer.writeAttribute("URI", uri);
        certDigest.writeElement("xd", writer, "CertDigest");
        issuerSerial.writeElement("xd", writer, "IssuerSerial");
        writer.endElement();
    }


    public final SignatureDigest getCertDigest() {
        return certDigest;
    }

    public final X509DataElement getIssuerSerial() {
        return issuerSerial;
    }

    static {
        PROPERTY_NAMES = new NameIndex("URI", "CertDigest", "IssuerSerial");
    }
}
