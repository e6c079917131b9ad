package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * Line properties.
 */
public class LineProperties2 extends OdfElementBase {

    private byte type;
    private byte width;
    private byte length;

    private static final NameIndex ATTRIBUTES;

    static {
        // These names carry no namespace prefix and are written back the same way.
        ATTRIBUTES = new NameIndex("type", "w", "len");
    }

    /**
     * Initializes a new instance of the <see cref="LineProperties2"/> class.
     *
     * @param reader The reader.
     */
    public LineProperties2(final XmlReader reader) {
        this.initFields();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (LineProperties2.ATTRIBUTES.indexOf(name)) {
                    case 0:
                        LineProperties2.this.type = LineEndType.parse(value);
                        return true;
                    case 1:
                        LineProperties2.this.width = SizeCodec.parseSize(value);
                        return true;
                    case 2:
                        LineProperties2.this.length = ElementSize2.parseSize(value);
                        return true;
                }
                return false;
            }
        });
        // Child elements are skipped, so any nested content is dropped and never written back.
        this.skipChildren(reader);
    }

    /**
     * Initializes a new instance of the <see cref="LineProperties2"/> class.
     */
    public LineProperties2() {
        this.initFields();
    }

    private void initFields() {
        // -1 marks each value as unset. writeElement omits the attribute in that case, and the
        // setters accept -1 to clear a value.
        this.type = -1;
        this.width = -1;
        this.length = -1;
    }

    /**
     * Writes the element.
     *
     * @param prefix      The prefix.
     * @param writer      The writer.
     * @param elementName Name of the element.
     */
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (this.type != -1) {
            writer.writeAttribute("type", LineEndType.format(this.type));
        }
        if (this.width != -1) {
            writer.writeAttribute("w", SizeCodec.formatSize(this.width));
        }
        if (this.length != -1) {
            writer.writeAttribute("len", ElementSize2.formatSize(this.length));
        }
        writer.writeEndElement();
    }

    /**
     * Gets or sets the type.
     *
     * @return The type.
     */
    public final byte getType() {
        return this.type;
    }

    public final void setType(final byte value) {
        this.type = value;
    }

    /**
     * Gets or sets the width.
     *
     * @return The width.
     */
    public final byte getWidth() {
        return this.width;
    }

    public final void setWidth(final byte value) {
        this.width = value;
    }

    /**
     * Gets or sets the length.
     *
     * @return The length.
     */
    public final byte getLength() {
        return this.length;
    }

    public final void setLength(final byte value) {
        this.length = value;
    }
}
