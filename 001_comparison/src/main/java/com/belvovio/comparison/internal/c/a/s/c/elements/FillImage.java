/*
 * Holds an image-fill element: attributes giving repeat mode, position, filter, opacity and link
 * settings, plus an optional inline binary-data text child. The reader constructor sets defaults,
 * then fills fields through an attribute handler and a child handler keyed by ATTRIBUTES.
 * writeElement writes a value only when it differs from its default or unset marker, except
 * style:position. Two getters expose the repeat code and the link.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * Fill image element.
 */
public class FillImage extends OdfElementBase {

    /**
     * Code from ImageRepeat; DEFAULT_REPEAT is not written out.
     */
    private int repeat;
    private String position;
    private String filterName;
    private String opacity;
    private String href;
    /**
     * Codes for xlink:type, xlink:show and xlink:actuate; DEFAULT_TYPE for type and 0 for show and
     * actuate count as unset and are omitted on write.
     */
    private int type;
    private int show;
    private int actuate;
    /**
     * Text content of the binary-data child, possibly joined from several text nodes; null means
     * no such child.
     */
    private String binaryData;
    public static final int DEFAULT_REPEAT;
    public static final int DEFAULT_TYPE;
    private static final NameIndex ATTRIBUTES;

    static {
        // Both defaults come from parsing their names, so they always equal the codes the parser
        // gives. Since writeElement compares against them, an explicit repeat="repeat" in the
        // input is not written back, though the meaning is the same.
        DEFAULT_REPEAT = ImageRepeat.parseImageRepeat("repeat");
        DEFAULT_TYPE = SimpleType.parseSimple("simple");
        // Positions 0-7 are qualified attribute names and 8 is a child local name; the switches
        // below depend on these positions.
        ATTRIBUTES = new NameIndex("style:repeat", "style:position", "style:filter-name", "draw:opacity", "xlink:href",
                "xlink:type", "xlink:show", "xlink:actuate", "binary-data");
    }

    /**
     * Initializes a new instance of the <see cref="FillImage"/> class.
     *
     * @param reader The reader.
     */
    public FillImage(final XmlReader reader) {
        // Defaults go in first so attributes missing from the input keep them.
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (FillImage.ATTRIBUTES.indexOf(name)) {
                    case 0:
                        FillImage.this.repeat = ImageRepeat.parseImageRepeat(value);
                        return true;
                    case 1:
                        FillImage.this.position = value;
                        return true;
                    case 2:
                        FillImage.this.filterName = value;
                        return true;
                    case 3:
                        FillImage.this.opacity = value;
                        return true;
                    case 4:
                        FillImage.this.href = value;
                        return true;
                    case 5:
                        FillImage.this.type = SimpleType.parseSimple(value);
                        return true;
                    case 6:
                        FillImage.this.show = EmbedModeKt.indexOf(value);
                        return true;
                    case 7:
                        FillImage.this.actuate = OnLoadMapping.indexOfName(value);
                        return true;
                }
                return false;
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader elementReader) {
                // Children match on local name only, so binary-data matches whatever its prefix.
                switch (FillImage.ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 8:
                        // Reads the first text, then, for a non-empty element, advances until node
                        // type 15, appending each piece so split text becomes one string.
                        FillImage.this.binaryData = reader.readText();
                        if (reader.isEmptyElement()) {
                            return true;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.moveNext();
                            FillImage.this.binaryData = StringUtil.concat(FillImage.this.binaryData, reader.readText());
                        }
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Initializes a new instance of the <see cref="FillImage"/> class.
     */
    public FillImage() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.repeat = FillImage.DEFAULT_REPEAT;
        this.type = FillImage.DEFAULT_TYPE;
        this.show = 0;
        this.actuate = 0;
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
        // Omitted when it equals the default, keeping the output minimal.
        if (this.repeat != FillImage.DEFAULT_REPEAT) {
            writer.writeAttribute("style:repeat", ImageRepeat.formatImageRepeat(this.repeat));
        }
        // The only attribute written on every call, with no null check.
        writer.writeAttribute("style:position", this.position);
        if (this.filterName != null) {
            writer.writeAttribute("style:filter-name", this.filterName);
        }
        if (this.opacity != null) {
            writer.writeAttribute("draw:opacity", this.opacity);
        }
        if (this.href != null) {
            writer.writeAttribute("xlink:href", this.href);
        }
        if (this.type != FillImage.DEFAULT_TYPE) {
            writer.writeAttribute("xlink:type", SimpleType.formatSimple(this.type));
        }
        // 0 is the unset code for both show and actuate.
        if (this.show != 0) {
            writer.writeAttribute("xlink:show", EmbedModeKt.nameOf(this.show));
        }
        if (this.actuate != 0) {
            writer.writeAttribute("xlink:actuate", OnLoadMapping.nameOf(this.actuate));
        }
        if (this.binaryData != null) {
            // The one child element, written after all attributes with the office prefix.
            this.writeText("office", writer, "binary-data", this.binaryData, false);
        }
        writer.writeEndElement();
    }

    /**
     * Gets the repeat mode.
     *
     * @return The repeat mode.
     */
    public final int getRepeat() {
        // Returns the ImageRepeat code, which is DEFAULT_REPEAT when the input had no
        // style:repeat.
        return this.repeat;
    }

    /**
     * Gets the link to image.
     *
     * @return The link to image.
     */
    public final String getHref() {
        // Raw xlink:href string as read or set; null when absent.
        return this.href;
    }
}
