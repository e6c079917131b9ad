/*
 * Stores four string attributes of a data-channel element and writes them back under the caller's
 * prefix and name. Child content is skipped when reading, and the no-argument constructor leaves
 * all four fields null until the setters fill them.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.format.model.platform.system.xml.XmlReader;

public class DataChannel extends OdfElementBase {

    private String channel;
    private String name;
    private String value;
    private String units;

    /**
     * Each recognised attribute is copied as is with no conversion, so any value round-trips as
     * read. Unlisted attributes reach default and return false.
     */
    public DataChannel(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (NAMES.indexOf(localName)) {
                    case 0: {
                        DataChannel.this.channel = value;
                        return true;
                    }
                    case 1: {
                        DataChannel.this.name = value;
                        return true;
                    }
                    case 2: {
                        DataChannel.this.value = value;
                        return true;
                    }
                    case 3: {
                        DataChannel.this.units = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Skipping children after the attributes means any nested elements are dropped from the
        // model and not written back.
        skipChildren(reader);
    }

    public DataChannel() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // channel, name and value are passed to the writer whatever they hold, while units is left
        // out when null, so only units is treated as optional here.
        writer.writeAttribute("channel", this.channel);
        writer.writeAttribute("name", this.name);
        writer.writeAttribute("value", this.value);
        if (units != null) {
            writer.writeAttribute("units", this.units);
        }
        writer.writeEndElement();
    }

    public final String getChannel() {
        return channel;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getUnits() {
        return units;
    }

    public final void setUnits(String units) {
        this.units = units;
    }

    private static final NameIndex NAMES = new NameIndex(
            "channel",
            "name",
            "value",
            "units"
    );
}
