/*
 * Reads and writes a list level style: eight attributes for level, style name, number format,
 * letter sync, prefix, suffix, display levels and start value, plus optional list-level-properties
 * and text-properties children. The reading constructor applies defaults, then attributes, then
 * children, so anything absent in the input keeps its default. writeElement always emits
 * text:level and emits every other attribute only when it is non-null or differs from its default.
 * Each child can be attached once, either by parsing or by its add method.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ListLevelStyle2 extends OdfElementBase {
    /**
     * No default is set, so text:level is 0 unless parsed or set, and it is written even then.
     */
    private long level;
    private String styleName;
    private String numFormat;
    // -1 when unset, 1 for true, otherwise false
    private byte numLetterSync;
    private String numPrefix;
    private String numSuffix;
    /**
     * displayLevels and startValue both default to 1, and 1 is the value writeElement leaves out.
     */
    private long displayLevels;
    private long startValue;
    private ParagraphStyleElement listLevelProperties;
    private TextProperties textProperties;

    /**
     * Indices 0 to 7 name attributes and 8 and 9 name child elements; both handlers look up the
     * same table.
     */
    private static final NameIndex ATTRIBUTES =
        new NameIndex("text:level", "text:style-name", "style:num-format",
                "style:num-letter-sync", "style:num-prefix", "style:num-suffix",
                "text:display-levels", "text:start-value", "list-level-properties",
                "text-properties");

    /** Initializes a new instance of ListLevelStyle2 class */
    public ListLevelStyle2(XmlReader reader) {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attributeName,
                    String attributeValue) {
                switch (ATTRIBUTES.indexOf(attributeName)) {
                    case 0:
                        level = parseUnsignedLong(attributeValue);
                        return true;
                    case 1:
                        styleName = attributeValue;
                        return true;
                    case 2:
                        numFormat = attributeValue;
                        return true;
                    case 3:
                        // parseBoolean returns the byte form kept in numLetterSync rather than a
                        // Java boolean, so the unset marker from initDefaults stays in place when
                        // the attribute is absent.
                        numLetterSync = parseBoolean(attributeValue);
                        return true;
                    case 4:
                        numPrefix = attributeValue;
                        return true;
                    case 5:
                        numSuffix = attributeValue;
                        return true;
                    case 6:
                        displayLevels = parseUnsignedLong(attributeValue);
                        return true;
                    case 7:
                        startValue = parseUnsignedLong(attributeValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // A child whose name matches one of the attribute entries gets index 0 to 7, falls
                // to the default branch and returns false like any unknown element.
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 8:
                        listLevelProperties = new ParagraphStyleElement(reader);
                        break;
                    case 9:
                        textProperties = new TextProperties(reader);
                        break;
                    default:
                        return false;
                }
                // Both matched cases break out to this shared success return.
                return true;
            }
        });
    }

    /** Initializes a new instance of the ListLevelStyle2 class */
    public ListLevelStyle2() {
        initDefaults();
    }

    private void initDefaults() {
        // (byte)0xff is -1, the unset marker named in the field comment, and writeElement compares
        // against the same cast.
        numLetterSync = (byte)0xff;
        displayLevels = 1;
        startValue = 1;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        writer.writeAttributeString("text:level", XmlConvert.formatLong(level));
        if (styleName != null) {
            writer.writeAttributeString("text:style-name", styleName);
        }
        if (numFormat != null) {
            writer.writeAttributeString("style:num-format", numFormat);
        }
        
        // When unset, the attribute is left out entirely rather than written as false.
        if (numLetterSync != (byte)0xff) {
            writer.writeAttributeString("style:num-letter-sync", numLetterSync == 1 ? "true" : "false");
        }
        if (numPrefix != null) {
            writer.writeAttributeString("style:num-prefix", numPrefix);
        }
        if (numSuffix != null) {
            writer.writeAttributeString("style:num-suffix", numSuffix);
        }
        
        // Only the low 32 bits are compared, so 4294967297 (0x100000001) is treated like the
        // default 1 and omitted, while 0 or 2 are written.
        if ((displayLevels & 0xFFFFFFFFL) != 1) {
            writer.writeAttributeString("text:display-levels", XmlConvert.formatLong(displayLevels));
        } 
        
        if ((startValue & 0xFFFFFFFFL) != 1) {
            writer.writeAttributeString("text:start-value", XmlConvert.formatLong(startValue));
        }
        
        // The two children are always written in this order, list-level-properties then
        // text-properties, under the style prefix, whatever order they were read in.
        if (listLevelProperties != null)
            listLevelProperties.writeElement("style", writer, "list-level-properties");
        if (textProperties != null)
            textProperties.writeElement("style", writer, "text-properties");

        writer.writeEndElement();
    }

    /** Adds optional &lt;list_level_properties&gt; element
         * @return ListLevelProperties element
     */
    public final ParagraphStyleElement addListLevelProperties() {
        // Throws when the child already exists, whether it was parsed or added earlier, so each
        // level holds at most one.
        if (listLevelProperties != null) {
            throw new InvalidOperationException("Only one <list_level_properties> element can be added.");
        }
        listLevelProperties = new ParagraphStyleElement();
        return listLevelProperties;
    }

    /** Adds optional &lt;text_properties&gt; element 
    * @return TextProperties element 
    */
    public final TextProperties addTextProperties() {
        // The same one-only rule as addListLevelProperties, applied to the text-properties child.
        if (textProperties != null) {
            throw new InvalidOperationException("Only one <text_properties> element can be added.");
        }
        textProperties = new TextProperties();
        return textProperties;
    }

    /** Gets or sets required @text:level attribute 
     */
    public final long getLevel() {
        return level;
    }

    /**
     * Any value is written on output, including 0.
     */
    public final void setLevel(long value) {
        level = value;
    }

    /** Gets or sets optional @style:num-format attribute 
     */
    public final String getNumFormat() {
        return numFormat;
    }

    public final void setNumFormat(String value) {
        numFormat = value;
    }

    /** Gets or sets optional @style:num-prefix attribute 
    */
    public final String getNumPrefix() {
        return numPrefix;
    }

    public final void setNumPrefix(String value) {
        numPrefix = value;
    }

    /** Gets or sets optional @style:num-suffix attribute 
    */
    public final String getNumSuffix() {
        return numSuffix;
    }

    public final void setNumSuffix(String value) {
        numSuffix = value;
    }

    /** Gets or sets optional @text:start-value attribute
         */
    public final long getStartValue() {
        return startValue;
    }

    /**
     * Setting 1 makes writeElement drop text:start-value, since 1 is the default.
     */
    public final void setStartValue(long value) {
        startValue = value;
    }

    /** Gets optional &lt;list_level_properties&gt; element 
     */
    public final ParagraphStyleElement getListLevelProperties() {
        return listLevelProperties;
    }

    /** Gets optional &lt;text_properties&gt; element 
     */
    public final TextProperties getTextProperties() {
        return textProperties;
    }
}
