/*
 * Models a bulleted list-level style element with its level, style name, bullet character, number
 * prefix and suffix, relative size, and at most one list-level-properties and one text-properties
 * child. When reading, readContent first runs parseAttributes and then walks the child nodes up to
 * this element's own end tag, and each known child parses itself from the reader. When building in
 * code, the factories set up in initChildren create the children on demand. Both paths fill the
 * same two child fields, so a child read from XML also makes a later create() on its factory
 * throw. write emits the attributes first and the children after them.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.InvalidElementException;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlWriter;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.util.BitOps;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.util.NameIndex;

public class ListLevelStyleBullet extends FormElementBase {
    private long level;
    private String styleName;
    private char bulletChar;
    private String numPrefix;
    private String numSuffix;
    private String relativeSize;
    private ListLevelProperties listLevelProperties;
    private TextProperties textProperties;
    private ListLevelProperties.Factory listLevelPropertiesFactory;
    private ListLevelProperties.Builder listLevelPropertiesBase;
    private TextProperties.Factory textPropertiesFactory;
    private TextProperties.Builder textPropertiesBase;
    /**
     * One lookup table serves both switches: indexes 0–1 are child local names matched in
     * readContent, and 2–7 are qualified attribute names matched in parseAttributes, so inserting
     * or reordering an entry means renumbering both switches.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("list-level-properties",
            "text-properties",
            "text:level",
            "text:style-name",
            "text:bullet-char",
            "style:num-prefix",
            "style:num-suffix",
            "text:bullet-relative-size");

    @Override
    protected void readContent(XmlReader reader) {
        // Saved so the loop can tell this element's end tag apart from the end tags of nested
        // children.
        String tag = reader.getLocalName();
        parseAttributes(reader);
        // A self-closing element has no children and no end tag to stop on, so looping here would
        // read on into the content that follows it.
        if (reader.isEmptyElement()) return;
        boolean readNextChild = false;

        // After skip() the reader already stands on the next node, so read() is only called otherwise;
        // node type 15 is the end element of this tag.
        while ((readNextChild && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.equals(reader.getLocalName(), tag))) {
            readNextChild = false;

            // Only nodes of type 1 are dispatched; any other node met between children is passed
            // over by the loop.
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // The child consumes its own subtree, and a second list-level-properties
                        // element in the source replaces the first without error, unlike the
                        // factory path, which throws.
                        listLevelProperties = new ListLevelProperties(reader);

                        break;
                    case 1:
                        textProperties = new TextProperties(reader);

                        break;
                    default:
                        // Unknown children are skipped whole, and readNextChild stops the loop
                        // head from calling read() and stepping past the node that skip() landed
                        // on.
                        reader.skip(); readNextChild = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        // Attribute names are looked up in the same table, so only indexes 2–7 take effect and
        // unknown attributes fall through the switch silently; an attribute that is absent leaves
        // its field unchanged.
        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry no style data, so they are passed over before the
            // lookup.
            if ("xmlns".equals(reader.getPrefix())) continue;
            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader))) {
                case 2:
                    // The parsed number is turned into the long field through BitOps.toLong.
                    level = BitOps.toLong(ValueConverter.parseNumber(reader.getValue()), 11);
                    break;
                case 3:
                    styleName = reader.getValue();
                    break;
                case 4:
                    bulletChar = ValueConverter.parseChar(reader.getValue());
                    break;
                case 5:
                    numPrefix = reader.getValue();
                    break;
                case 6:
                    numSuffix = reader.getValue();
                    break;
                case 7:
                    relativeSize = reader.getValue();
                    break;
            }
        }
        // Returns the reader from the last attribute to the element node, which isEmptyElement and
        // the child loop in readContent depend on.
        reader.moveToElement();
    }

    /**
     * Fills the object from a reader positioned on the element, through the inherited readElement
     * and the overrides below.
     */
    public ListLevelStyleBullet(XmlReader reader) {
        readElement(reader);
    }

    /**
     * Creates an empty element for code that fills it through the setters and the child factories.
     */
    public ListLevelStyleBullet() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // Only the bullet character is given a value here; level and the string fields are not
        // touched.
        bulletChar = BitOps.toChar(0, 9);
    }

    @Override
    protected void initChildren() {
        // create() goes through createListLevelProperties, so the child is stored in this element
        // and the one-instance check applies.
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
        // All attributes are written while the start tag is still open, so the child elements must
        // follow them.
        writer.writeStartElement(prefix, elementName,  null);

        // level and bullet-char are written on every call, while the string attributes appear only
        // when non-null.
        writer.writeAttribute("text:level", ValueConverter.formatNumber(level));

        if (styleName != null) {
            writer.writeAttribute("text:style-name", styleName);
        }

        writer.writeAttribute("text:bullet-char", ValueConverter.formatChar(bulletChar));

        if (numPrefix != null) {
            writer.writeAttribute("style:num-prefix", numPrefix);
        }

        if (numSuffix != null) {
            writer.writeAttribute("style:num-suffix", numSuffix);
        }

        if (relativeSize != null) {
            writer.writeAttribute("text:bullet-relative-size", relativeSize);
        }

        // Children always get the style prefix and a fixed tag name, whatever prefix was passed
        // for this element.
        if (listLevelProperties != null) {
            listLevelProperties.write("style", writer, "list-level-properties");
        }

        if (textProperties != null) {
            textProperties.write("style", writer, "text-properties");
        }

        writer.writeEndElement();
    }

    public ListLevelProperties.Factory getListLevelPropertiesFactory() { return listLevelPropertiesFactory; }

    /**
     * Throws InvalidElementException when a child is already present, whether it came from an
     * earlier create() or from parsing; otherwise it stores a new empty child and returns it.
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
     * Same one-instance rule as createListLevelProperties, applied to the text-properties child.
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

    public char getBulletChar() {
        return bulletChar;
    }

    public void setBulletChar(char value) {
        bulletChar = value;
    }

    /**
     * Null until a list-level-properties child has been parsed or created through the factory.
     */
    public ListLevelProperties getListLevelProperties() {
        return listLevelProperties;
    }

    public TextProperties getTextProperties() {
        return textProperties;
    }
}
