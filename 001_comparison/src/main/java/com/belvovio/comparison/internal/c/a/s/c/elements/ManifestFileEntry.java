/*
 * Models one file entry of a manifest: a path, an optional size, a media type, an optional
 * preferred view mode and at most one encryption-data child. The reading constructor takes the
 * four values from attributes and the child from nested elements. The no-argument constructor
 * starts an empty entry that is filled in code through the setters and addEncryptionData.
 * writeElement always writes full-path and media-type, writes size only when it is set, and writes
 * the child last before closing the element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.common.runtime.system.text.NumberConverter;
import com.belvovio.comparison.internal.core.formats.common.runtime.system.text.XmlReader;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

public class ManifestFileEntry extends OdfElementBase {

    private String fullPath;
    private long size;
    private String mediaType;
    private String preferredViewMode;
    private EncryptionManifest encryptionData;
    /**
     * The fifth name is matched only against child element names, which is why the attribute
     * handler stops at index 3.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("manifest:full-path", "manifest:size", "manifest:media-type", "manifest:preferred-view-mode", "encryption-data");

    public ManifestFileEntry(final XmlReader reader) {
        InitDefaults();
        ParseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String attributeLocalName, String attributeValue) {
                switch (ATTRIBUTE_NAMES.indexOf(attributeLocalName)) {
                case 0:
                    fullPath = attributeValue;
                    return true;
                case 1:
                    // Kept in a long, so sizes beyond the int range fit.
                    size = parseUnsignedLong(attributeValue);
                    return true;
                case 2:
                    mediaType = attributeValue;
                    return true;
                case 3:
                    preferredViewMode = attributeValue;
                    return true;
                }
                return false;
            }
        });
        ParseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(XmlReader current) {
                // Only encryption-data is consumed here; returning false reports any other child
                // as unhandled.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 4:
                    encryptionData = new EncryptionManifest(reader);
                    return true;
                }
                return false;
            }
        });
    }

    public ManifestFileEntry() {
        InitDefaults();
    }

    private void InitDefaults() {
        // 4294967295 is the largest unsigned 32-bit value and serves as the no-size marker that
        // writeElement checks for.
        size = 4294967295L;
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        writer.writeAttribute("manifest:full-path", fullPath);
        // Only the low 32 bits are compared, so the marker suppresses the attribute, and so does
        // any value whose low 32 bits are all ones, such as 0x1FFFFFFFF. A size of 1024 is written
        // as "1024".
        if ((size & 4294967295L) != 4294967295L) {
            writer.writeAttribute("manifest:size", NumberConverter.toLongString(size));
        }
        writer.writeAttribute("manifest:media-type", mediaType);
        if (preferredViewMode != null) {
            writer.writeAttribute("manifest:preferred-view-mode", preferredViewMode);
        }
        if (encryptionData != null) {
            encryptionData.writeElement("manifest", writer, "encryption-data");
        }
        writer.endElement();
    }

    public final EncryptionManifest addEncryptionData() {
        // An entry holds at most one encryption-data child; a second call throws and leaves the
        // existing child in place.
        if (encryptionData != null) {
            throw new DuplicateElementException("Only one <encryption_data> element can be added.");
        }
        encryptionData = new EncryptionManifest();
        return encryptionData;
    }

    public final String getFullPath() {
        return fullPath;
    }

    public final void setFullPath(String value) {
        fullPath = value;
    }

    public final long getSize() {
        return size;
    }

    public final void setSize(long value) {
        size = value;
    }

    public final void setMediaType(String value) {
        mediaType = value;
    }

    public final EncryptionManifest getEncryptionData() {
        return encryptionData;
    }
}
