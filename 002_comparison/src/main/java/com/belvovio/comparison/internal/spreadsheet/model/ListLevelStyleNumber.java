/*
 * Models a numbered list-level style element: level, style name, number format, letter sync,
 * prefix and suffix, display levels, start value, and at most one list-level-properties and one
 * text-properties child. readContent runs parseAttributes and then reads the known children until
 * this element's end tag. write emits each optional attribute only when it differs from the
 * default that resetDefaults sets. letterSync uses three states, and displayLevels and startValue
 * are left out when they equal 1. The two child fields are shared by the parsing path and by the
 * factories from initChildren, whose create() refuses a second instance.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.InvalidElementException;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlWriter;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.util.BitOps;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.util.NameIndex;

public class ListLevelStyleNumber extends FormElementBase {
    private long level;
    private String styleName;
    private String numFormat;
    /**
     * Three states: -1 for unset, 1 for true, and for any other value write prints false.
     */
    private byte letterSync;
    private String numPrefix;
    private String numSuffix;
    /**
     * For both counters, 1 is the default and is not written; an explicit 1 in the source
     * therefore disappears on write, while for example start-value 3 is kept and written back.
     */
    private long displayLevels;
    private long startValue;
    private ListLevelProperties listLevelProperties;
    private TextProperties textProperties;
    private ListLevelProperties.Factory listLevelPropertiesFactory;
    private ListLevelProperties.Builder listLevelPropertiesBase;
    private TextProperties.Factory textPropertiesFactory;
    private TextProperties.Builder textPropertiesBase;
    /**
     * Indexes 0–1 are child local names and 2–9 are attribute names, matching the case numbers in
     * readContent and parseAttributes.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("list-level-properties",
            "text-properties",
            "text:level",
            "text:style-name",
            "style:num-format",
            "style:num-letter-sync",
            "style:num-prefix",
            "style:num-suffix",
            "text:display-levels",
            "text:start-value");

    @Override
    protected void readContent(XmlReader reader) {
        String tag = reader.getLocalName();
        parseAttributes(reader);
        // A self-closing element has no end tag for the loop to stop on, so the loop must not run.
        if (reader.isEmptyElement()) return;
        boolean readNextChild = false;

        // After skip() the reader already stands on the next node, so read() is only called otherwise;
        // node type 15 is the end element of this tag.
        while ((readNextChild && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.equals(reader.getLocalName(), tag))) {
            readNextChild = false;

            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated child overwrites the earlier one here, whereas the factory
                        // path throws.
                        listLevelProperties = new ListLevelProperties(reader);

                        break;
                    case 1:
                        textProperties = new TextProperties(reader);

                        break;
                    default:
                        // readNextChild stops the loop head from calling read() and missing the
                        // node that skip() landed on.
                        reader.skip(); readNextChild = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) continue;
            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader))) {
                case 2:
                    level = BitOps.toLong(ValueConverter.parseNumber(reader.getValue()), 11);
                    break;
                case 3:
                    styleName = reader.getValue();
                    break;
                case 4:
                    numFormat = reader.getValue();
                    break;
                case 5:
                    // The inherited parseBoolean yields the byte form that write later tests
                    // against -1 and 1.
                    letterSync = parseBoolean(reader.getValue());
                    break;
                case 6:
                    numPrefix = reader.getValue();
                    break;
                case 7:
                    numSuffix = reader.getValue();
                    break;
                case 8:
                    // display-levels and start-value are parsed the same way as level; an
                    // attribute that is absent leaves the default of 1 in place.
                    displayLevels = BitOps.toLong(ValueConverter.parseNumber(reader.getValue()), 11);
                    break;
                case 9:
                    startValue = BitOps.toLong(ValueConverter.parseNumber(reader.getValue()), 11);
                    break;
            }
        }
        // Moves the reader back from the last attribute to the element, which the empty-element
        // check and the child loop rely on.
        reader.moveToElement();
    }

    public ListLevelStyleNumber(XmlReader reader) {
        readElement(reader);
    }

    public ListLevelStyleNumber() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // -1 means the letter sync flag was not set
        letterSync = -1;
        // Both counters start at 1, which is the value write compares against to decide whether to
        // emit them.
        displayLevels = 1L;
        startValue = 1L;
    }

    @Override
    protected void initChildren() {
        // Each factory's create() goes through the matching private method, so children made in
        // code are stored here under the one-instance rule.
        listLevelPropertiesFactory = new ListLevelProperties.Factory() {
            @Override
            public ListLevelProperties create() {
                return createListLevelProperties();
            }
        };

        listLevelPropertiesBase = new ListLevelProperties.Builder() {};

        textPropertiesFactory = new TextProperties.Factory() {
            @Override
            public TextProperties create() {
                return createTextProperties();
            }
        };

        textPropertiesBase = new TextProperties.Builder() {};
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName,  null);

        // level is written on every call; every other attribute depends on a null or default
        // check.
        writer.writeAttribute("text:level", ValueConverter.formatNumber(level));

        if (styleName != null) {
            writer.writeAttribute("text:style-name", styleName);
        }

        if (numFormat != null) {
            writer.writeAttribute("style:num-format", numFormat);
        }

        // Only 1 becomes true; any other stored value apart from -1 is written as false.
        if (letterSync != -1) {
            writer.writeAttribute("style:num-letter-sync", (letterSync == 1) ? "true" : "false");
        }

        if (numPrefix != null) {
            writer.writeAttribute("style:num-prefix", numPrefix);
        }

        if (numSuffix != null) {
            writer.writeAttribute("style:num-suffix", numSuffix);
        }

        // Both sides pass through the same BitOps.toLong conversion before the comparison.
        if (BitOps.toLong(displayLevels, 10) != BitOps.toLong(1L, 10)) {
            writer.writeAttribute("text:display-levels", ValueConverter.formatNumber(displayLevels));
        }

        if (BitOps.toLong(startValue, 10) != BitOps.toLong(1L, 10)) {
            writer.writeAttribute("text:start-value", ValueConverter.formatNumber(startValue));
        }

        if (listLevelProperties != null) {
            listLevelProperties.write("style", writer, "list-level-properties");
        }

        // Children follow all attributes and always use the style prefix.
        if (textProperties != null) {
            textProperties.write("style", writer, "text-properties");
        }

        writer.writeEndElement();
    }

    public ListLevelProperties.Factory getListLevelPropertiesFactory() { return listLevelPropertiesFactory; }

    /**
     * Throws InvalidElementException when a child is already present from parsing or an earlier
     * create(); otherwise it stores a new empty child and returns it.
     */
    private ListLevelProperties createListLevelProperties() {
        if (listLevelProperties != null) {
            throw new InvalidElementException("Only one <list_level_properties> element can be added.");
        }

        listLevelProperties = new ListLevelProperties();

        return listLevelProperties;
    }

    public TextProperties.Factory getTextPropertiesFactory() { return textPropertiesFactory; }

    /**
     * Same one-instance rule as createListLevelProperties, for the text-properties child.
     */
    private TextProperties createTextProperties() {
        if (textProperties != null) {
            throw new InvalidElementException("Only one <text_properties> element can be added.");
        }

        textProperties = new TextProperties();

        return textProperties;
    }

    public long getLevel() {
        return level;
    }

    public void setLevel(long value) {
        level = value;
    }

    public String getNumFormat() {
        return numFormat;
    }

    public void setNumFormat(String value) {
        numFormat = value;
    }

    public String getNumPrefix() {
        return numPrefix;
    }

    public void setNumPrefix(String value) {
        numPrefix = value;
    }

    public String getNumSuffix() {
        return numSuffix;
    }

    public void setNumSuffix(String value) {
        numSuffix = value;
    }

    public TextProperties getTextProperties() {
        return textProperties;
    }
}
