/*
 * Models an image list-level style element: a level, an xlink reference made of href, type, show
 * and actuate, optional inline binary-data text, and at most one list-level-properties child.
 * parseAttributes turns the xlink attributes into ints through their map classes, and write turns
 * them back with the matching format calls. The defaults from resetDefaults are exactly the values
 * write leaves out, so an element that is never set writes only its level and whatever other data
 * it holds. The list-level-properties child is stored in one field, filled either by parsing or by
 * the factory's create().
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.InvalidElementException;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlWriter;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.util.BitOps;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.util.NameIndex;

public class ListLevelStyleImage extends FormElementBase {
    private long level;
    private String href;
    private int type;
    private int show;
    private int actuate;
    private String binaryData;
    private ListLevelProperties listLevelProperties;
    private ListLevelProperties.Factory listLevelPropertiesFactory;
    private ListLevelProperties.Builder listLevelPropertiesBase;
    /**
     * Parsed once from the string simple and used both as the default type and as the value write
     * skips, so a type equal to it is not written even when the source states it.
     */
    public static final int SIMPLE_TYPE = XLinkTypeMap.parse("simple");
    /**
     * Indexes 0–1 are child local names and 2–6 are attribute names; the switches in readContent
     * and parseAttributes rely on these positions.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("binary-data", "list-level-properties", "text:level", "xlink:href", "xlink:type", "xlink:show", "xlink:actuate");

    @Override
    protected void readContent(XmlReader reader) {
        String tag = reader.getLocalName();
        parseAttributes(reader);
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
                        // Text is gathered from the binary-data element and any following nodes up
                        // to a node of type 15, and all of it is joined into the one field.
                        binaryData = reader.readString();
                        // continue returns to the loop head with readNextChild false, so read()
                        // moves the reader on.
                        if (reader.isEmptyElement()) continue;
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            binaryData = StringUtil.append(binaryData, reader.readString());
                        }
                        break;
                    case 1:
                        // A repeated list-level-properties child replaces the earlier one without
                        // error.
                        listLevelProperties = new ListLevelProperties(reader);

                        break;
                    default:
                        // readNextChild keeps the loop from calling read() after skip() has
                        // already moved the reader.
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
                    // A missing text:level leaves level unchanged; the number goes through
                    // BitOps.toLong to fit the long field.
                    level = BitOps.toLong(ValueConverter.parseNumber(reader.getValue()), 11);
                    break;
                case 3:
                    href = reader.getValue();
                    break;
                case 4:
                    // type, show and actuate hold the int forms produced by their map classes,
                    // which write converts back with the matching format.
                    type = XLinkTypeMap.parse(reader.getValue());
                    break;
                case 5:
                    show = XLinkShowMap.parse(reader.getValue());
                    break;
                case 6:
                    actuate = OnLoadAction.parse(reader.getValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    public ListLevelStyleImage(XmlReader reader) {
        readElement(reader);
    }

    public ListLevelStyleImage() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // These match the values write checks against, so an untouched element emits none of
        // xlink:type, xlink:show or xlink:actuate.
        type = SIMPLE_TYPE;
        show = 0;
        actuate = 0;
    }

    @Override
    protected void initChildren() {
        listLevelPropertiesFactory = new ListLevelProperties.Factory() {
            @Override
            public ListLevelProperties create() {
                return createListLevelProperties();
            }
        };

        listLevelPropertiesBase = new ListLevelProperties.Builder() {};
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName,  null);

        // level is written on every call; the xlink attributes appear only when they differ from
        // their defaults or, for href, are non-null.
        writer.writeAttribute("text:level", ValueConverter.formatNumber(level));

        if (href != null) {
            writer.writeAttribute("xlink:href", href);
        }

        if (type != SIMPLE_TYPE) {
            writer.writeAttribute("xlink:type", XLinkTypeMap.format(type));
        }

        if (show != 0) {
            writer.writeAttribute("xlink:show", XLinkShowMap.format(show));
        }

        if (actuate != 0) {
            writer.writeAttribute("xlink:actuate", OnLoadAction.format(actuate));
        }

        if (binaryData != null) {
            // binary-data is written with the office prefix before list-level-properties, whatever
            // order the two children had in the source.
            writeTextNode("office", writer, "binary-data", binaryData, false);
        }

        if (listLevelProperties != null) {
            listLevelProperties.write("style", writer, "list-level-properties");
        }

        writer.writeEndElement();
    }

    public ListLevelProperties.Factory getListLevelPropertiesFactory() { return listLevelPropertiesFactory; }

    /**
     * Throws InvalidElementException when the child already exists from parsing or an earlier
     * create(); otherwise it stores a new empty child and returns it.
     */
    private ListLevelProperties createListLevelProperties() {
        if (listLevelProperties != null) {
            throw new InvalidElementException("Only one <list_level_properties> element can be added.");
        }

        listLevelProperties = new ListLevelProperties();

        return listLevelProperties;
    }

    public long getLevel() {
        return level;
    }

    public void setLevel(long value) {
        level = value;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String value) {
        href = value;
    }

    /**
     * Takes a value in XLinkTypeMap's int form; passing SIMPLE_TYPE makes write leave the
     * attribute out.
     */
    public void setType(int value) {
        type = value;
    }

    public void setShow(int value) {
        show = value;
    }

    public void setActuate(int value) {
        actuate = value;
    }
}
