/*
 * Holds a length and a hash that are read from two unsigned attributes of an XML element and
 * written back out. The reader constructor fills the fields through an attribute callback keyed by
 * position in ATTRIBUTE_NAMES. It then skips any child content, so this element never keeps
 * children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.office.core.system.runtime.text.Conversions;
import com.belvovio.comparison.internal.lib.office.core.system.runtime.text.XmlInput;
import com.belvovio.comparison.internal.lib.office.core.document.media.XmlOutput;
import com.belvovio.comparison.internal.lib.office.core.document.holder.StringSwitchMap;

public class DigestElement extends ElementBase {
    private long len;
    private long hash;

    /**
     * The case numbers in the constructor's switch are positions in this list, so reordering the
     * names changes which field each attribute fills.
     */
    private static final StringSwitchMap ATTRIBUTE_NAMES = new StringSwitchMap(
            "len",
            "hash");

    public DigestElement(XmlInput reader) {
        initDefaults();
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                    case 0:
                        len = parseUnsignedLong(value);
                        return true;
                    case 1:
                        hash = parseUnsignedLong(value);
                        return true;
                }

                return false;
            }
        });

        skipChildren(reader);
    }

    public DigestElement() {
        initDefaults();
    }

    /**
     * Only len is reset; hash keeps Java's field default of 0 until it is parsed or set.
     */
    private void initDefaults() {
        len = 0L;
    }

    @Override
    public void writeElement(String prefix, XmlOutput writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // The test looks only at the low 32 bits, so len = 0x100000000L counts as zero and is left
        // out, while hash is written on every call.
        if ((len & 0xFFFFFFFFL) != 0L) {
            writer.writeAttribute("len", Conversions.toUnsignedString(len));
        }
        writer.writeAttribute("hash", Conversions.toUnsignedString(hash));

        writer.writeEndElement();
    }


    public final long getLen() {
        return len;
    }


    public final void setLen(long value) {
        len = value;
    }

    public final long getHash() {
        return hash;
    }


    public final void setHash(long value) {
        hash = value;
    }
}
