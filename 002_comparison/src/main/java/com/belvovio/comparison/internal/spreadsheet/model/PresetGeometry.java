/*
 * Reads and writes a preset geometry element made only of attributes: a preset name (prst) and two
 * flip flags (invX, invY). readContent reads the attributes, then skips every child element, so
 * child content is dropped and write emits only the attributes. Instances come from the reader
 * constructor or from the no-argument constructor followed by setters.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.presentation.base.util.NameIndex;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.core.office.presentation.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.presentation.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.presentation.base.common.xml.XmlWriter;

public class PresetGeometry extends FormElementBase {
    /**
     * Stays null until read or set, since resetDefaults does not touch it; while null, write
     * leaves out prst.
     */
    private String preset;
    private boolean flipX;
    private boolean flipY;

    /**
     * Positions 0 to 2 are the attributes prst, invX and invY; readAttributes keys on these
     * positions.
     */
    private final static NameIndex PRESET_ATTRIBUTES = new NameIndex(
            "prst", "invX", "invY");

    @Override
    protected void readContent(XmlReader reader) {
        String localName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Set after skipElement so that the next loop test also consults hasNext, and cleared at
        // the start of each pass; the loop stops at the end tag named localName.
        boolean skipRead = false;
        // node type 15 is an end element, 1 is an element
        while ((skipRead && !reader.hasNext() || reader.hasMoreContent())
                && (reader.getNodeType() != 15 || !StringUtil.equals(reader.getName(), localName))) {
            skipRead = false;

            if (reader.getNodeType() == 1) {
                // The switch has no cases, so every child element goes to skipElement, including
                // one named after an attribute in PRESET_ATTRIBUTES.
                switch (PRESET_ATTRIBUTES.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    /**
     * Takes prst as raw text and the two flips through ValueConverter.parseBoolean; xmlns
     * declarations and any other attribute are ignored.
     */
    private void readAttributes(XmlReader reader) {
        for (; reader.hasNextAttribute(); ) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            {
                switch (PRESET_ATTRIBUTES.indexOf(getAttributeName(reader))) {
                    case 0:
                        preset = reader.getAttributeValue();
                        break;

                    case 1:
                        flipX = ValueConverter.parseBoolean(reader.getAttributeValue());
                        break;

                    case 2:
                        flipY = ValueConverter.parseBoolean(reader.getAttributeValue());
                        break;
                }
            }
        }
        reader.finishAttributes();
    }

    /**
     * Initializes a new instance of this class for deserialization.
     */
    public PresetGeometry(XmlReader reader) {
        super();
        readElement(reader);
    }

    /**
     * Initializes a new instance of this class for further configuration.
     */
    public PresetGeometry() {
        init();
    }

    /**
     * Restores default values of this element.
     */
    @Override
    protected void resetDefaults() {
        flipX = false;
        flipY = false;
    }

    /**
     * Initializes inner child-node descendants.
     */
    @Override
    protected void initChildren() {
    }

    /**
     * Initializes cross-linked dependencies.
     */
    @Override
    protected void initLinks() {
    }

    /**
     * Serializes this element to XML format.
     */
    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        // The element is always written without children.
        writer.writeStartElement(prefix, name, null);
        if (preset != null) {
            writer.writeAttribute("prst", preset);
        }

        // A flip is written as "1" only when true; a false flip leaves no attribute, so reading
        // then writing keeps the same value.
        if (flipX) {
            writer.writeAttribute("invX", flipX ? "1" : "0");
        }

        if (flipY) {
            writer.writeAttribute("invY", flipY ? "1" : "0");
        }

        writer.writeEndElement();
    }

    /**
     * Gets or sets the prst attribute.
     */
    public String getPreset() {
        return preset;
    }

    public void setPreset(String value) {
        preset = value;
    }

    /**
     * Gets or sets the invX attribute.
     */
    public boolean isFlipX() {
        return flipX;
    }

    public void setFlipX(boolean value) {
        flipX = value;
    }
}
