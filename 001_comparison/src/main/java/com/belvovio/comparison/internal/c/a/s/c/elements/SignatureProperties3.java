/*
 * Models a signature-properties element with an optional Id attribute, optional signing-time text,
 * and at most one signing certificate and one policy identifier, all written back under the xd
 * prefix. The reading constructor takes Id as an attribute and the other three as child elements.
 * The no-argument constructor leaves all four null, to be filled through setSigningTime and the
 * two add methods. writeElement omits each null part and keeps the order Id, SigningTime,
 * SigningCertificate, SignaturePolicyIdentifier.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class SignatureProperties3 extends OdfElementBase {
    private String id;
    private String signingTime;
    private CertificateList signingCertificate;
    private SignaturePolicyElement signaturePolicyIdentifier;
    /**
     * Index 0 is matched only against attribute names, and indexes 1 to 3 only against child
     * element names.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("Id", "SigningTime", "SigningCertificate",
            "SignaturePolicyIdentifier");

    public SignatureProperties3(final XmlReader reader) {
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (SignatureProperties3.ATTRIBUTE_NAMES.indexOf(name)) {
                case 0:
                    id = value;
                    return true;
                default:
                    return false;
                }
            }
        });
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                switch (SignatureProperties3.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 1:
                    // collect the text content up to the closing node (type 15)
                    SignatureProperties3.this.signingTime = reader.readString();
                    // At end of input, the text read so far becomes the signing time.
                    if (reader.isEof()) {
                        return true;
                    }
                    // Text spread over several nodes is concatenated in reading order up to the
                    // closing node, so the stored value holds the element's whole text.
                    while (reader.getNodeType() != 15) {
                        reader.read();
                        SignatureProperties3.this.signingTime = StringUtil.concat(SignatureProperties3.this.signingTime, reader.readString());
                    }
                    return true;
                case 2:
                    // A second SigningCertificate child in the input replaces the first; the
                    // DuplicateElementException check guards only the add methods.
                    signingCertificate = new CertificateList(reader);
                    return true;
                case 3:
                    signaturePolicyIdentifier = new SignaturePolicyElement(reader);
                    return true;
                default:
                    return false;
                }
            }
        });
    }

    public SignatureProperties3() {}

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (id != null) {
            writer.writeAttribute("Id", id);
        }
        if (signingTime != null) {
            writeText("xd", writer, "SigningTime", signingTime, false);
        }
        if (signingCertificate != null) {
            signingCertificate.writeElement("xd", writer, "SigningCertificate");
        }
        if (signaturePolicyIdentifier != null) {
            signaturePolicyIdentifier.writeElement("xd", writer, "SignaturePolicyIdentifier");
        }
        writer.writeEndElement();
    }

    /**
     * Throws if a certificate list is already set, including one read from input. Otherwise
     * creates an empty one, stores it and returns it for filling in.
     */
    public final CertificateList addSigningCertificate() {
        if (signingCertificate != null) {
            throw new DuplicateElementException("Only one <signingCertificate> element can be added.");
        }
        signingCertificate = new CertificateList();
        return signingCertificate;
    }

    /**
     * Applies the same one-only rule as addSigningCertificate, here to the policy identifier.
     */
    public final SignaturePolicyElement addSignaturePolicyIdentifier() {
        if (signaturePolicyIdentifier != null) {
            throw new DuplicateElementException("Only one <signaturePolicyIdentifier> element can be added.");
        }
        signaturePolicyIdentifier = new SignaturePolicyElement();
        return signaturePolicyIdentifier;
    }

    /**
     * Passing null removes the SigningTime element from output.
     */
    public final void setSigningTime(String value) {
        signingTime = value;
    }
}
