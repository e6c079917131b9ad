/*
 * Parses and writes one list-level element made of eight attributes held as fields and two
 * optional property children. The constructor sets defaults, reads attributes by qualified name,
 * then reads children by local name, all through one ten-name table whose first eight entries
 * serve attributes and last two serve children. writeElement always emits level and writes every
 * other attribute only when it differs from its unset or default state.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.types.Convert;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.types.XmlReader;

public class ListLevel extends OdfElementBase {
    /**
     * Never reset, so it stays 0 until a text:level attribute sets it, and it is written either
     * way.
     */
    private long level;
    private String styleName;
    private String numFormat;
    /**
     * Holds -1 when absent, otherwise whatever parseBoolean returns; only 1 is written as true,
     * and any other set value as false.
     */
    private byte numLetterSync;
    private String numPrefix;
    private String numSuffix;
    private long displayLevels;
    private long startValue;
    private ParagraphStyleElement levelProperties;
    private TextProperties textProperties;
    /**
     * Indices 0 to 7 are prefixed attribute names matched against the attribute name, while 8 and
     * 9 are bare element names matched against the local name; each handler switches only on its
     * own range, so the other range falls to default.
     */
    private static final NameIndex attributes = new NameIndex("text:level", "text:style-name", "style:num-format",
            "style:num-letter-sync", "style:num-prefix", "style:num-suffix", "text:display-levels", "text:start-value",
            "list-level-properties", "text-properties");

    public ListLevel(XmlReader xmlReader) {
        // Defaults go in first so that parsed attributes overwrite them rather than the reverse.
        reset();
        this.parseAttributes(xmlReader, new AttributeValueHandler () {
            @Override
            public boolean handleAttribute(String name, String string) {
                switch (attributes.indexOf(name)) {
                    case 0: {
                        level = parseUnsignedLong(string);
                        return true;
                    }
                    case 1: {
                        styleName = string;
                        return true;
                    }
                    case 2: {
                        numFormat = string;
                        return true;
                    }
                    case 3: {
                        numLetterSync = parseBoolean(string);
                        return true;
                    }
                    case 4: {
                        numPrefix = string;
                        return true;
                    }
                    case 5: {
                        numSuffix = string;
                        return true;
                    }
                    case 6: {
                        displayLevels = parseUnsignedLong(string);
                        return true;
                    }
                    case 7: {
                        startValue = parseUnsignedLong(string);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Runs after attribute parsing; a repeated child replaces the one read earlier.
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (attributes.indexOf(xmlReader.getLocalName())) {
                    case 8: {
                        levelProperties = new ParagraphStyleElement(xmlReader);
                        break;
                    }
                    case 9: {
                        textProperties = new TextProperties(xmlReader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public ListLevel() {
        reset();
    }

    // -1 marks an unset tri-state flag; 1 is the default for both counters.
    private void reset () {
        this.numLetterSync = -1;
        this.displayLevels = 1;
        this.startValue = 1;
    }

    @Override
    public void writeElement(String string, XmlWriter xmlWriter, String string2) {
        xmlWriter.writeStartElement(string, string2, null);
        xmlWriter.writeAttribute("text:level", Convert.fromUInt32(this.level));
        if (this.styleName != null) {
            xmlWriter.writeAttribute("text:style-name", this.styleName);
        }
        if (this.numFormat != null) {
            xmlWriter.writeAttribute("style:num-format", this.numFormat);
        }
        if (this.numLetterSync != -1) {
            xmlWriter.writeAttribute("style:num-letter-sync", this.numLetterSync == 1 ? "true" : "false");
        }
        if (this.numPrefix != null) {
            xmlWriter.writeAttribute("style:num-prefix", this.numPrefix);
        }
        if (this.numSuffix != null) {
            xmlWriter.writeAttribute("style:num-suffix", this.numSuffix);
        }
        // Masking to the low 32 bits compares as an unsigned 32-bit value against the default 1: a
        // parsed 3 is written, while 1, or a long such as 0x100000001 whose low bits equal 1, is
        // left out.
        if ((this.displayLevels & 0xFFFFFFFFL) != 1L) {
            xmlWriter.writeAttribute("text:display-levels", Convert.fromUInt32(this.displayLevels));
        }
        if ((this.startValue & 0xFFFFFFFFL) != 1L) {
            xmlWriter.writeAttribute("text:start-value", Convert.fromUInt32(this.startValue));
        }
        // Property children follow all attributes and are written under the style prefix.
        if (this.levelProperties != null) {
            this.levelProperties.writeElement("style", xmlWriter, "list-level-properties");
        }
        if (this.textProperties != null) {
            this.textProperties.writeElement("style", xmlWriter, "text-properties");
        }
        xmlWriter.writeEndElement();
    }
}
