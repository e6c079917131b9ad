/*
 * Holds the encryption data of one manifest entry: a checksum type and a checksum read as
 * attributes, plus algorithm, start-key-generation and key-derivation child elements, each parsed
 * into its own element object. writeElement emits the two attributes and then the children in that
 * fixed order, all under the manifest prefix. The no-argument constructor creates the algorithm
 * and the key derivation, because writeElement dereferences both without a null check.
 * start-key-generation stays optional and is added through createStartKeyGeneration.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.shared.data.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

public class EncryptionManifest extends OdfElementBase {
    private String checksumType;
    private String checksum;
    private ManifestAlgorithm algorithm;
    private EncryptionElement startKeyGeneration;
    private KeyDerivation keyDerivation;

    /**
     * Indexes 0 and 1 are attribute names and 2 to 4 are child element names. The switch labels in
     * both handlers rely on this order.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("manifest:checksum-type", "manifest:checksum",
            "algorithm", "start-key-generation", "key-derivation");

    public EncryptionManifest(XmlReader reader) {
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            public boolean handleAttribute(String attributeName, String value) {
                switch (ATTRIBUTES.indexOf(attributeName)) {
                case 0:
                    checksumType = value;
                    break;
                case 1:
                    checksum = value;
                    break;
                default:
                    // Returning false hands an unrecognised attribute back to parseAttributes
                    // instead of storing it here.
                    return false;
                }
                return true;
            }
        });

        parseChildren(reader, new ElementHandler() {
            public boolean handleElement(XmlReader childReader) {
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                // A repeated child with the same name replaces the object built from the earlier
                // one.
                case 2:
                    algorithm = new ManifestAlgorithm(reader);
                    break;
                case 3:
                    startKeyGeneration = new EncryptionElement(reader);
                    break;
                case 4:
                    keyDerivation = new KeyDerivation(reader);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
    }

    public EncryptionManifest() {
        algorithm = new ManifestAlgorithm();
        keyDerivation = new KeyDerivation();
    }

    /**
     * Writes content to given xml writer.
     */
    @Override
    public void writeElement(String namespace, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(namespace, localName, null);
        // Both checksum attributes are written whether or not they were parsed or set.
        xmlWriter.writeAttribute("manifest:checksum-type", checksumType);
        xmlWriter.writeAttribute("manifest:checksum", checksum);
        algorithm.writeElement("manifest", xmlWriter, "algorithm");
        // start-key-generation is the only optional child and is left out when absent.
        if (startKeyGeneration != null) {
            startKeyGeneration.writeElement("manifest", xmlWriter, "start-key-generation");
        }
        keyDerivation.writeElement("manifest", xmlWriter, "key-derivation");
        xmlWriter.writeEndElement();
    }

    /**
     * Allows a single start-key-generation element. It throws if one already exists, whether
     * parsed from XML or created by an earlier call, and otherwise creates, stores and returns a
     * new empty one.
     */
    public final EncryptionElement createStartKeyGeneration() {
        if (startKeyGeneration != null)
            throw new DuplicateElementException("Only one <start_key_generation> element can be added.");

        startKeyGeneration = new EncryptionElement();
        return startKeyGeneration;
    }

    public final String getChecksumType() {
        return checksumType;
    }

    public final void setChecksumType(String value) {
        checksumType = value;
    }

    public final String getChecksum() {
        return checksum;
    }

    public final void setChecksum(String value) {
        checksum = value;
    }

    public final ManifestAlgorithm getAlgorithm() {
        return algorithm;
    }

    public final EncryptionElement getStartKeyGeneration() {
        return startKeyGeneration;
    }

    public final KeyDerivation getKeyDerivation() {
        return keyDerivation;
    }
}
