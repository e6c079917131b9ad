/*
 * Models a background element that carries a black-and-white mode attribute and at most one
 * background child, either properties or a reference. The reader constructor sets defaults, then
 * reads the bwMode attribute, then the child elements; writeElement writes them back under the
 * given tag. The background is held as a ShowSetting whose id, "bgPr" or "bgRef", tells
 * writeElement which type to cast its value to. The shared ATTRIBUTE_NAMES index maps both the
 * attribute name and the child names to the switch cases used in parsing, creating and writing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

public class BackgroundFill extends ElementBase {
    private byte blackWhiteMode;
    private ShowSetting background;
    /**
     * Assigned in the static block from PatternTypeCodec; writeElement leaves the bwMode attribute
     * out whenever the mode equals this value.
     */
    public static final byte DEFAULT_BLACK_WHITE_MODE;
    private static final NameIndex ATTRIBUTE_NAMES;

    public BackgroundFill(final XmlReader reader) {
        super();
        this.initDefaults();
        this.parseAttributes(reader, new ElementBase.AttributeHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (BackgroundFill.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        BackgroundFill.this.blackWhiteMode = PatternTypeCodec.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ElementBase.ChildHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // Child names share the index with the attribute: "bgPr" is 1 and "bgRef" is 2, so
                // index 0 and unknown names return false. A second background child overwrites the
                // first one.
                switch (BackgroundFill.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        BackgroundFill.this.background = new ShowSetting("bgPr", new ShapeProperties7(reader));
                        break;
                    case 2:
                        BackgroundFill.this.background = new ShowSetting("bgRef", new ColorChoiceElement(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public BackgroundFill() {
        super();
        this.initDefaults();
    }

    private void initDefaults() {
        this.blackWhiteMode = BackgroundFill.DEFAULT_BLACK_WHITE_MODE;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String tag) {
        writer.writeStartElement(prefix, tag, null);
        if (this.blackWhiteMode != BackgroundFill.DEFAULT_BLACK_WHITE_MODE) {
            writer.writeAttributeString("bwMode", PatternTypeCodec.format(this.blackWhiteMode));
        }
        if (this.background != null) {
            switch (BackgroundFill.ATTRIBUTE_NAMES.indexOf(this.background.getId())) {
                case 1:
                    ((ShapeProperties7)this.background.getValue()).writeElement("p", writer, this.background.getId());
                    break;
                case 2:
                    ((ColorChoiceElement)this.background.getValue()).writeElement("p", writer, this.background.getId());
                    break;
            }
        }
        writer.writeEndElement();
    }

    /**
     * Creates an empty background of the kind named "bgPr" or "bgRef", stores it and returns it
     * for the caller to fill. Throws when a background already exists, or for any other name,
     * including "bwMode".
     */
    public final ShowSetting createBackground(final String name) {
        if (this.background != null) {
            throw new DuplicateElementException("Background already is initialized.");
        }
        switch (BackgroundFill.ATTRIBUTE_NAMES.indexOf(name)) {
            case 1:
                this.background = new ShowSetting("bgPr", new ShapeProperties7());
                break;
            case 2:
                this.background = new ShowSetting("bgRef", new ColorChoiceElement());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        return this.background;
    }

    public final byte getBlackWhiteMode() {
        return this.blackWhiteMode;
    }

    public final void setBlackWhiteMode(final byte value) {
        this.blackWhiteMode = value;
    }

    public final ShowSetting getBackground() {
        return this.background;
    }

    static {
        // Static initialisation runs before any constructor, so the default and ATTRIBUTE_NAMES
        // are ready when parsing starts.
        DEFAULT_BLACK_WHITE_MODE = PatternTypeCodec.parse("white");
        ATTRIBUTE_NAMES = new NameIndex("bwMode", "bgPr", "bgRef");
    }
}
