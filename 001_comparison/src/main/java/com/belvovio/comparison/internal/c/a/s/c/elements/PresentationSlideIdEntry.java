/*
 * Holds a command id and a slide id, both unsigned 32-bit values kept in longs, parsed from the
 * cId and sldId attributes and written back in the command namespace. Only cId has an unset
 * marker; sldId is always written, with its default 0 if never set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.model.runtime.lang.support.Convert;
import com.belvovio.comparison.internal.core.office.model.runtime.lang.support.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * Slide reference written with the "pc" prefix of the PowerPoint command
 * namespace: optional cId and sldId attributes.
 */
public class PresentationSlideIdEntry extends OdfElementBase {
    private long commandId;
    private long slideId;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "cId", "sldId");

    public PresentationSlideIdEntry(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        commandId = parseUnsignedLong(value);
                        return true;
                    case 1:
                        slideId = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public PresentationSlideIdEntry() {
        initDefaults();
    }

    private void initDefaults() {
        // 0xFFFFFFFF marks an unset command id
        commandId = 0xFFFFFFFFL;
    }

    @Override
    public void writeElement(String name, XmlWriter writer, String encoding) {
        // The name argument is not used; the element is always started with "pc" and the command
        // namespace URI.
        writer.writeStartElement("pc", encoding, "http://schemas.microsoft.com/office/powerpoint/2013/main/command");
        // Only the low 32 bits are compared, so any value whose low 32 bits are all ones counts as
        // unset and cId is omitted.
        if ((commandId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("cId", Convert.uintToString(commandId));
        }
        writer.writeAttribute("sldId", Convert.uintToString(slideId));
        writer.writeEndElement();
    }

    /**
     * Setters are the only accessors here; the ids are read back only through writeElement.
     */
    public final void setCommandId(long value) {
        commandId = value;
    }

    public final void setSlideId(long value) {
        slideId = value;
    }
}
