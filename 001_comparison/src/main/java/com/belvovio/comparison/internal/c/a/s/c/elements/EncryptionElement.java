/*
 * Reads and writes an encryption element with two attributes: a start key generation name kept as
 * text, and an unsigned key size. Both constructors begin with resetDefaults, so an absent
 * key-size attribute leaves the sentinel 4294967295 in place. writeElement omits key-size while
 * that sentinel remains, and child elements are skipped on read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.formats.office.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.formats.office.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class EncryptionElement extends OdfElementBase {
    private String startKeyGenerationName;
    private long keySize;
    
    public EncryptionElement(XmlReader r)
    {
        resetDefaults();
         
        parseAttributes(r, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                // Attributes are matched by their full prefixed names, so manifest:key-size
                // matches but key-size under any other prefix does not.
                switch (attributeNames.indexOf(name))
                {
                    case 0:
                        {
                            startKeyGenerationName = value;
                            return true;
                        }

                    case 1:
                        {
                            keySize = parseUnsignedLong(value);
                            return true;
                        }

                    default:
                        return false;
                }
            }
        });
         
        // Any child elements are read past and discarded, so they are not written back.
        skipChildren(r);
    }
    
    public EncryptionElement()
    {
        resetDefaults();
    }
    
    private void resetDefaults()
    {
        // 4294967295 is 0xFFFFFFFF and marks the key size as not given.
        keySize = 4294967295L;
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter w, String name)
    {
        w.writeStartElement(prefix, name, null);

        w.writeAttribute("manifest:start-key-generation-name", startKeyGenerationName);

        // Only the low 32 bits are compared, so 0x1FFFFFFFF is also treated as unset and left out.
        // A key size of 128 is written as manifest:key-size="128".
        if ((keySize & 0xFFFFFFFFL) != 4294967295L)
            w.writeAttribute("manifest:key-size", ValueConverter.toUnsignedString(keySize));

        w.writeEndElement();
    }

    private static final NameIndex attributeNames = new NameIndex("manifest:start-key-generation-name", "manifest:key-size");
    
   /**
    * Gets the start key generation name.
    */
    public final String getStartKeyGenerationName() { return startKeyGenerationName; }
   /**
    * Sets the start key generation name.
    */
    public final void setStartKeyGenerationName(String value) { startKeyGenerationName = value; }
   /**
    * Sets the key size.
    */
    public final void setKeySize(long value) { keySize = value; }
}
