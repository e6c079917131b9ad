/*
 * Reads and writes a settings root element holding an optional version attribute and one optional
 * settings child. The reading constructor runs parseAttributes and then parseChildren, both using
 * the same NameIndex, where index 0 is the attribute and index 1 the child. writeElement always
 * emits the element in the office namespace with fixed namespace declarations, whatever prefix the
 * caller passes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.formats.office.document.system.runtime.core.XmlReader;

public class OfficeSettingsElement extends OdfElementBase {

    private String officeVersion;
    private ConfigurationSet settings;
    private static final NameIndex childNames = new NameIndex("office:version", "settings");

    public OfficeSettingsElement(XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String name, String value) {
                // Only index 0 is accepted as an attribute, so the name "settings" arriving as an
                // attribute returns false.
                switch (OfficeSettingsElement.childNames.indexOf(name)) {
                    case 0:
                        OfficeSettingsElement.this.officeVersion = value;
                        return true;

                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(XmlReader elementReader) {
                // Likewise only index 1 is accepted here, so a child named "office:version" is not
                // taken as the settings child.
                switch (OfficeSettingsElement.childNames.indexOf(reader.getLocalName())) {
                    case 1:
                        OfficeSettingsElement.this.settings = new ConfigurationSet(reader);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public OfficeSettingsElement() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement("office", localName, "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
        // The ooo and officeooo declarations are written unconditionally. The config prefix is
        // declared only when its namespace is not already in scope.
        writer.writeAttributeString("xmlns", "ooo", null, "http://openoffice.org/2004/office");
        writer.writeAttributeString("xmlns", "officeooo", null, "http://openoffice.org/2009/office");
        if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:config:1.0") == null) {
            writer.writeAttributeString("xmlns", "config", null, "urn:oasis:names:tc:opendocument:xmlns:config:1.0");
        }

        if (this.officeVersion != null) {
            writer.writeAttribute("office:version", this.officeVersion);
        }

        if (this.settings != null) {
            this.settings.writeElement("office", writer, "settings");
        }

        writer.writeEndElement();
    }

    public final ConfigurationSet addSettings() {
        if (this.settings != null) {
            throw new DuplicateElementException("Only one <settings> element can be added.");
        }
        this.settings = new ConfigurationSet();
        return this.settings;
    }

    /**
     * Unlike addSettings, this replaces any existing child without a check and accepts null, which
     * makes writeElement skip the child.
     */
    public final void setSettings(ConfigurationSet settings) {
        this.settings = settings;
    }

    public final ConfigurationSet getSettings() {
        return this.settings;
    }
}
