/*
 * Models one list-level style entry. It holds a level number, bullet and numbering text
 * attributes, and up to one list-level-properties child and one text-properties child. The reader
 * constructor fills these through attribute and child handlers keyed by ATTRIBUTES, and
 * writeElement writes them back. The create methods let code build the two children when none
 * exists and refuse a second one. text:level and text:bullet-char are written on every call; the
 * other attributes and children are written only when non-null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * List style entry.
 */
public class ListLevel3 extends OdfElementBase {

    /**
     * Unsigned level with no unset marker: it stays 0 if the input has no text:level, and is still
     * written.
     */
    private long level;
    private String styleName;
    /**
     * Defaults to '\0' and is always written, so an entry without a bullet still gets a
     * text:bullet-char attribute.
     */
    private char bulletChar;
    private String numPrefix;
    private String numSuffix;
    private String bulletRelativeSize;
    /**
     * At most one of each child is meant to exist; only the create methods check for this.
     */
    private ParagraphStyleElement listLevelProperties;
    private TextProperties textProperties;

    private static final NameIndex ATTRIBUTES;

    static {
        // Positions 0-5 are qualified attribute names and 6-7 are child local names; both switches
        // rely on these positions.
        ATTRIBUTES = new NameIndex("text:level", "text:style-name", "text:bullet-char", "style:num-prefix",
                "style:num-suffix", "text:bullet-relative-size", "list-level-properties", "text-properties");
    }

    /**
     * Initializes a new instance of the <see cref="ListLevel3"/> class.
     *
     * @param reader The reader.
     */
    public ListLevel3(final XmlReader reader) {
        // Sets the bullet default before parsing so an absent text:bullet-char leaves '\0'.
        this.initFields();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ListLevel3.ATTRIBUTES.indexOf(name)) {
                    case 0:
                        // Parsed as unsigned, e.g. "2" gives 2.
                        ListLevel3.this.level = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 1:
                        ListLevel3.this.styleName = value;
                        return true;
                    case 2:
                        // Converted to a single char by NumberConverter.parseChar.
                        ListLevel3.this.bulletChar = NumberConverter.parseChar(value);
                        return true;
                    case 3:
                        ListLevel3.this.numPrefix = value;
                        return true;
                    case 4:
                        ListLevel3.this.numSuffix = value;
                        return true;
                    case 5:
                        ListLevel3.this.bulletRelativeSize = value;
                        return true;
                }
                return false;
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader elementReader) {
                // Matched by local name. A repeated child simply replaces the earlier one here;
                // DuplicateElementException is only thrown by the create methods.
                switch (ListLevel3.ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 6:
                        ListLevel3.this.listLevelProperties = new ParagraphStyleElement(reader);
                        return true;
                    case 7:
                        ListLevel3.this.textProperties = new TextProperties(reader);
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Initializes a new instance of the <see cref="ListLevel3"/> class.
     */
    public ListLevel3() {
        this.initFields();
    }

    private void initFields() {
        // Same as Java's default for char, set explicitly as the marker for no bullet.
        this.bulletChar = '\0';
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
        // Written with no unset check, so a level never read or set comes out as 0.
        writer.writeAttribute("text:level", NumberConverter.formatUnsigned(this.level));
        if (this.styleName != null) {
            writer.writeAttribute("text:style-name", this.styleName);
        }
        // Written unconditionally, so '\0' is formatted too.
        writer.writeAttribute("text:bullet-char", NumberConverter.formatChar(this.bulletChar));
        if (this.numPrefix != null) {
            writer.writeAttribute("style:num-prefix", this.numPrefix);
        }
        if (this.numSuffix != null) {
            writer.writeAttribute("style:num-suffix", this.numSuffix);
        }
        if (this.bulletRelativeSize != null) {
            writer.writeAttribute("text:bullet-relative-size", this.bulletRelativeSize);
        }
        // Children come after all attributes, with list-level-properties always before
        // text-properties, both with the style prefix.
        if (this.listLevelProperties != null) {
            this.listLevelProperties.writeElement("style", writer, "list-level-properties");
        }
        if (this.textProperties != null) {
            this.textProperties.writeElement("style", writer, "text-properties");
        }
        writer.writeEndElement();
    }

    /**
     * Creates the list level properties.
     *
     * @return List properties.
     */
    public final ParagraphStyleElement createListLevelProperties() {
        // Throws if the child already exists, whether from parsing or from an earlier call.
        if (this.listLevelProperties != null) {
            throw new DuplicateElementException("Only one <list_level_properties> element can be added.");
        }
        // Stores and returns the same new instance, so the caller's changes to it show up in
        // writeElement.
        return this.listLevelProperties = new ParagraphStyleElement();
    }

    /**
     * Creates the text properties.
     *
     * @return Text properties.
     */
    public final TextProperties createTextProperties() {
        // Same one-only rule as createListLevelProperties, checked against the parsed or created
        // text properties.
        if (this.textProperties != null) {
            throw new DuplicateElementException("Only one <text_properties> element can be added.");
        }
        return this.textProperties = new TextProperties();
    }

    /**
     * Gets or sets the level.
     *
     * @return The level.
     */
    public final long getLevel() {
        return this.level;
    }

    /**
     * No range check here; the value is written through NumberConverter.formatUnsigned.
     */
    public final void setLevel(final long value) {
        this.level = value;
    }

    /**
     * Gets or sets char to be used as a bullet.
     *
     * @return a char to be used as a bullet.
     */
    public final char getBulletChar() {
        return this.bulletChar;
    }

    /**
     * Setting '\0' brings back the no-bullet default, but the attribute is still written.
     */
    public final void setBulletChar(final char value) {
        this.bulletChar = value;
    }

    /**
     * Gets the list level properties.
     *
     * @return The list level properties.
     */
    public final ParagraphStyleElement getListLevelProperties() {
        // Null when the input had no such child and createListLevelProperties was never called.
        return this.listLevelProperties;
    }

    /**
     * Gets text style element.
     *
     * @return text style element.
     */
    public final TextProperties getTextProperties() {
        // Null when there is no text-properties child and createTextProperties was never called.
        return this.textProperties;
    }
}
