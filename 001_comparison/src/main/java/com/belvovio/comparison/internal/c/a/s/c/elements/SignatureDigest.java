/*
 * Reads and writes a digest element with a DigestMethod child and a DigestValue text child. The
 * XML constructor dispatches children by local name, building the method object and gathering the
 * value text. writeTo emits DigestMethod and then DigestValue, both with an empty prefix, between
 * the start and end tags.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.document.system.lang.common.XmlReader;

/**
 * Digest element holding a DigestMethod and a DigestValue.
 */
public class SignatureDigest extends OdfElementBase {
    private LayoutAlgorithm digestMethod;
    private String digestValue;

    private static final NameIndex CHILD_NAMES = new NameIndex(
            "DigestMethod",
            "DigestValue"
    );

    public SignatureDigest(final XmlReader reader) {
        // Parse the children.
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        digestMethod = new LayoutAlgorithm(reader);
                        break;
                    case 1:
                        // readString takes the text at the current position first. For a non-empty
                        // element, the loop then keeps advancing and appending each further piece
                        // until the node type is 15, so text split across several nodes ends up as
                        // one string.
                        digestValue = reader.readString();
                        if (!reader.isEmptyElement()) {
                            // Read the text in as many blocks as needed.
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                digestValue = StringUtil.concat(digestValue, reader.readString());
                            }
                        }
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public SignatureDigest() {
        // writeTo uses digestMethod without a null check, and this constructor supplies it. The
        // XML constructor sets it only when a DigestMethod child is read.
        this.digestMethod = new LayoutAlgorithm();
    }

    public final LayoutAlgorithm getDigestMethod() {
        return digestMethod;
    }

    /**
     * There is no matching getter, so within this class the value is read only by writeTo.
     */
    public final void setDigestValue(String digestValue) {
        this.digestValue = digestValue;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String tagName) {
        // Write the start tag.
        writer.writeStartElement(prefix, tagName, null);
        // Children are written in a fixed order, method first, whatever their order in the source.
        digestMethod.writeTo("", writer, "DigestMethod");
        writeText("", writer, "DigestValue", digestValue, false);
        writer.writeEndElement();
    }
}
