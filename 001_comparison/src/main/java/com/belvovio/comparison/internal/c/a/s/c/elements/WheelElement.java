/*
 * Holds the spokes attribute of a wheel element as a long that defaults to 4. Reading parses the
 * attribute with parseUnsignedLong, and writing leaves it out when it equals the default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberText;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class WheelElement extends OdfElementBase {
    /**
     * Both constructors start it at 4, so a missing attribute reads as 4.
     */
    private long spokeCount;

    private static final NameIndex KEYS = new NameIndex("spokes");

    public WheelElement(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (KEYS.indexOf(name)) {
                    case 0: /*spokes*/
                        spokeCount = OdfElementBase.parseUnsignedLong(value);
                        return true;
                }
                return false;
            }
        });
        this.skipChildren(reader);
    }

    public WheelElement() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.spokeCount = 4l;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Only the low 32 bits are compared with 4: a count of 8 is written as the spokes
        // attribute, a count of 4 is left out, and reading the element again restores 4 from the
        // default.
        if ((this.spokeCount & 0xffffffffL) != 4l)
            writer.writeAttribute("spokes", NumberText.formatLong(this.spokeCount));
        writer.writeEndElement();
    }

    public final long getSpokeCount() {
        return this.spokeCount;
    }

    /**
     * The setter makes no range check; writeTo formats the stored long with NumberText.formatLong.
     */
    public final void setSpokeCount(long count) {
        this.spokeCount = count;
    }
}
