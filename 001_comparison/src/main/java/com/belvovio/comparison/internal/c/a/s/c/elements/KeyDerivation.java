/*
 * Holds the key derivation settings of a manifest entry: algorithm name, salt, iteration count and
 * an optional key size. The reading constructor sets the key size sentinel, then maps each
 * manifest-prefixed attribute to its field through a name index, parsing the two numbers as
 * unsigned. Children are skipped. writeElement always emits name, salt and iteration count, and
 * adds key size only when it differs from the sentinel. Getters and setters let callers build or
 * change an entry without XML.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.document.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.engine.document.system.array.xml.XmlReader;

public class KeyDerivation extends ElementBase
{
    /**
     * There is no sentinel here: if the attribute is never read the field stays 0 and is written
     * as "0".
     */
    private long iterationCount;
    private long keySize;
    private String keyDerivationName;
    private String salt;
    private static final NameIndex attributeNames;

    public KeyDerivation(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            public boolean handleAttribute(final String attrName, final String attrValue) {
                switch (KeyDerivation.attributeNames.indexOf(attrName)) {
                    case 0: {
                        KeyDerivation.this.keyDerivationName = attrValue;
                        return true;
                    }
                    case 1: {
                        KeyDerivation.this.salt = attrValue;
                        return true;
                    }
                    case 2: {
                        KeyDerivation.this.iterationCount = ElementBase.parseUnsignedLong(attrValue);
                        return true;
                    }
                    case 3: {
                        KeyDerivation.this.keySize = ElementBase.parseUnsignedLong(attrValue);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.skipChildren(reader);
    }

    public KeyDerivation() {
        this.initDefaults();
    }

    private void initDefaults() {
        // 0xFFFFFFFF marks the key size as not set
        this.keySize = 4294967295L;
    }

    public void writeElement(final String prefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // Name, salt and iteration count have no not-set state and are always written.
        writer.writeAttribute("manifest:key-derivation-name", this.keyDerivationName);
        writer.writeAttribute("manifest:salt", this.salt);
        writer.writeAttribute("manifest:iteration-count", ValueConverter.formatLong(this.iterationCount));
        // Only the low 32 bits are compared, so any value whose low 32 bits are all ones counts as
        // unset. A key size of 16 gives 16 and is written, while 0x1FFFFFFFF gives 0xFFFFFFFF and
        // is skipped.
        if ((this.keySize & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("manifest:key-size", ValueConverter.formatLong(this.keySize));
        }
        writer.writeEndElement();
    }

    public final String getKeyDerivationName() {
        return this.keyDerivationName;
    }

    public final void setKeyDerivationName(final String value) {
        this.keyDerivationName = value;
    }

    public final String getSalt() {
        return this.salt;
    }

    public final void setSalt(final String value) {
        this.salt = value;
    }

    public final long getIterationCount() {
        return this.iterationCount;
    }

    public final void setIterationCount(final long value) {
        this.iterationCount = value;
    }

    public final long getKeySize() {
        return this.keySize;
    }

    /**
     * Passing 0xFFFFFFFF, or any value with those low 32 bits, removes key-size from the output.
     */
    public final void setKeySize(final long value) {
        this.keySize = value;
    }

    static {
        // Positions 0 to 3 must match the cases in the reading constructor.
        attributeNames = new NameIndex("manifest:key-derivation-name", "manifest:salt", "manifest:iteration-count", "manifest:key-size");
    }
}
