/*
 * Reads and writes an ODF number style made of time parts (hours, minutes, seconds, am-pm),
 * literal text, optional text properties and map conditions. One NameIndex serves both the
 * attribute names (indices 0–10) and the child element names (11–17), so the parse switches, the
 * write switch and that list must keep the same numbering. Parsing first sets defaults in
 * initFields, then parseAttributes and parseChildren pass each name to a switch. Number parts go
 * into one ordered list tagged with their element name, and maps go into a separate list.
 * writeElement omits attributes still at their default and writes text properties, then number
 * parts in stored order, then maps.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.model.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.office.model.document.util.TypeUtil;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.model.system.runtime.xml.XmlBool;
import com.belvovio.comparison.internal.core.office.model.system.runtime.xml.XmlReader;

import java.util.Iterator;

/*
 * Represents an ODF number style with hours, minutes, seconds and am-pm parts.
 * The representation may not be complete.
 */
public class NumberStyleElement3 extends OdfElementBase {
    /**
     * Defaults to true and is written only when false.
     */
    private boolean truncateOnOverflow;
    private String styleName;
    private String language;
    private String country;
    private String title;
    /**
     * Tri-state: -1 means the attribute was absent and is not written; 1 is written as "true", and
     * any other value as "false".
     */
    private byte volatileStyle;
    /**
     * Defaults to "1", which is never written out.
     */
    private String transliterationFormat;
    private String transliterationLanguage;
    private String transliterationCountry;
    private int transliterationStyle;
    private int formatSource;
    private TextProperties textProperties;
    /**
     * Holds hours, am-pm, minutes, seconds and text parts in document order. Each NamedObject id
     * is the element name, which writeElement maps back through attributeNames to choose the cast.
     */
    private ItemList<NamedObject> numberParts;
    /**
     * Map elements are kept apart from the number parts, so on writing they always follow every
     * number part, whatever their original position.
     */
    private ItemList<MapElement> mappings;

    /**
     * Default transliteration style; a transliterationStyle equal to this is not written.
     */
    public static final int shortTransliterationStyle =
        SizeVariant.parseIndex("short");

    /**
     * Default format source; a formatSource equal to this is not written.
     */
    public static final int fixedFormatSource =
        FixedLanguageCodec.parse("fixed");

    /**
     * Indices are positional: inserting or reordering a name shifts every later index and breaks
     * the case labels in the constructor and in writeElement.
     */
    private static final NameIndex attributeNames = new NameIndex(
        // Attribute names for primitive properties.
        "number:truncate-on-overflow",
        "style:name",
        "number:language",
        "number:country",
        "number:title",
        "style:volatile",
        "number:transliteration-format",
        "number:transliteration-language",
        "number:transliteration-country",
        "number:transliteration-style",
        "number:format-source",

        // Child element names.
        "text-properties",

        // Number part and map element names.
        "hours",
        "am-pm",
        "minutes",
        "seconds",
        "text",
        "map");

    public NumberStyleElement3(XmlReader reader) {
        // Defaults must be in place before parsing, so that attributes missing from the input keep
        // them and both part lists exist before children are added.
        initFields();

        /*
         * Parse the attribute(s) using a common routine.
         * The routine distributes attributes to fields using a switch.
         */
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Returning false marks the attribute as not handled by this element.
                switch (attributeNames.indexOf(name)) {
                case 0:
                    truncateOnOverflow = XmlBool.toBoolean(value);
                    return true;
                case 1:
                    styleName = value;
                    return true;
                case 2:
                    language = value;
                    return true;
                case 3:
                    country = value;
                    return true;
                case 4:
                    title = value;
                    return true;
                case 5:
                    volatileStyle = OdfElementBase.parseBoolean(value);
                    return true;
                case 6:
                    transliterationFormat = value;
                    return true;
                case 7:
                    transliterationLanguage = value;
                    return true;
                case 8:
                    transliterationCountry = value;
                    return true;
                case 9:
                    transliterationStyle = SizeVariant.parseIndex(value);
                    return true;
                case 10:
                    formatSource = FixedLanguageCodec.parse(value);
                    return true;
                default:
                    return false;
                }
            }
        });

        /*
         * Parse the child element(s) with a common routine.
         */
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader parser) {
                // The child name is looked up in the same index as the attributes, so element
                // cases start at 11.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                case 11:
                    textProperties = new TextProperties(reader);
                    break;
                case 12:
                    // Each number part is appended with its element name as id. For example, a
                    // minutes element becomes NamedObject("minutes", ...) and looks up as index 14
                    // again when written.
                    NumberFormatStyle6 hours = new NumberFormatStyle6(reader);
                    numberParts.addItem(new NamedObject("hours", hours));
                    break;
                case 13:
                    PlaceholderElement4 amPm = new PlaceholderElement4(reader);
                    numberParts.addItem(new NamedObject("am-pm", amPm));
                    break;
                case 14:
                    NumberStyleElement minutes = new NumberStyleElement(reader);
                    numberParts.addItem(new NamedObject("minutes", minutes));
                    break;
                case 15:
                    NumberFormat4 seconds = new NumberFormat4(reader);
                    numberParts.addItem(new NamedObject("seconds", seconds));
                    break;
                case 16:
                    // Moves the reader forward one node and stores that node's value as the text
                    // part.
                    reader.read();
                    String text = reader.getValue();
                    numberParts.addItem(new NamedObject("text", text));
                    break;
                case 17:
                    MapElement map = new MapElement(reader);
                    mappings.addItem(map);
                    break;
                default:
                    return false;
                }

                return true;
            }
        });
    }

    /**
     * Builds an empty style with only the defaults from initFields.
     */
    public NumberStyleElement3() {
        initFields();
    }

    private void initFields() {
        truncateOnOverflow = true;
        volatileStyle = -1;
        transliterationFormat = "1";
        transliterationStyle = shortTransliterationStyle;
        formatSource = fixedFormatSource;
        numberParts = new ItemList<NamedObject>();
        mappings = new ItemList<MapElement>();
    }

    @Override
    public void writeElement(String elementPrefix, XmlWriter writer,
            String elementName) {
        writer.writeStartElement(elementPrefix, elementName, null);

        // The attribute is written only when it differs from its default of true, so the value
        // written here is always "false".
        if (!truncateOnOverflow) {
            // Declares the text namespace under the odftext prefix when the writer has no prefix
            // bound to it; the same check repeats before several attributes below.
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns" +
                    ":text:1.0") == null) {
                writer.writePrefixedAttribute(
                        "xmlns",
                        "odftext",
                        null,
                        "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttribute(
                    "number:truncate-on-overflow",
                    truncateOnOverflow ? "true" : "false");
        }

        // style:name is written unconditionally, unlike the optional attributes around it.
        writer.writeAttribute("style:name", styleName);

        if (language != null) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns" +
                    ":text:1.0") == null) {
                writer.writePrefixedAttribute(
                        "xmlns",
                        "odftext",
                        null,
                        "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttribute("number:language", language);
        }

        if (country != null) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns" +
                    ":text:1.0") == null) {
                writer.writePrefixedAttribute(
                        "xmlns",
                        "odftext",
                        null,
                        "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttribute("number:country", country);
        }

        if (title != null) {
            if (writer.lookupPrefix("http://www.w3.org/2001/XMLSchema") == null) {
                writer.writePrefixedAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
            }

            writer.writeAttribute("number:title", title);
        }

        // Skipped while still -1 from initFields.
        if (volatileStyle != -1) {
            writer.writeAttribute(
                    "style:volatile",
                    volatileStyle == (byte)1 ? "true" : "false");
        }

        if (!"1".equals(transliterationFormat)) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns" +
                    ":text:1.0") == null) {
                writer.writePrefixedAttribute(
                        "xmlns",
                        "odftext",
                        null,
                        "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttribute("number:transliteration-format", transliterationFormat);
        }

        if (transliterationLanguage != null) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns" +
                    ":text:1.0") == null) {
                writer.writePrefixedAttribute(
                        "xmlns",
                        "odftext",
                        null,
                        "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttribute(
                    "number:transliteration-language",
                    transliterationLanguage);
        }

        if (transliterationCountry != null) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns" +
                    ":text:1.0") == null) {
                writer.writePrefixedAttribute(
                        "xmlns",
                        "odftext",
                        null,
                        "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }

            writer.writeAttribute(
                    "number:transliteration-country",
                    transliterationCountry);
        }

        // Enum-like fields are compared with the static defaults, so a style parsed with "short"
        // or "fixed" gives the same output as one where the attribute was absent.
        if (transliterationStyle != shortTransliterationStyle) {
            writer.writeAttribute(
                    "number:transliteration-style",
                    SizeVariant.nameOf(transliterationStyle));
        }

        if (formatSource != fixedFormatSource) {
            writer.writeAttribute(
                    "number:format-source",
                    FixedLanguageCodec.format(formatSource));
        }

        /* Write the text properties subelement. */
        if (textProperties != null) {
            textProperties.writeElement("style", writer, "text-properties");
        }
        
        /* Write the number display elements. */
        Iterator iterator = numberParts.getEnumerator();
        try {
            while (iterator.hasNext()) {
                NamedObject numberPart = (NamedObject) iterator.next();
                // The id is mapped back to its index to pick the type to cast to. Ids and values
                // are paired in the constructor, so each id matches the type of its value.
                switch (attributeNames.indexOf(numberPart.getId())) {
                case 12:
                    ((NumberFormatStyle6)numberPart.getValue())
                        .writeElement(
                            "number",
                            writer,
                            numberPart.getId());
                    break;
                case 13:
                    ((PlaceholderElement4)numberPart.getValue())
                        .writeElement(
                            "number",
                            writer,
                            numberPart.getId());
                    break;
                case 14:
                    ((NumberStyleElement)numberPart.getValue())
                        .writeElement(
                            "number",
                            writer,
                            numberPart.getId());
                    break;
                case 15:
                    ((NumberFormat4)numberPart.getValue())
                        .writeElement(
                            "number",
                            writer,
                            numberPart.getId());
                    break;
                // Text parts are stored as plain strings and written through writeText rather than
                // through an element object.
                case 16:
                    writeText(
                            "number",
                            writer,
                            "text",
                            (String)numberPart.getValue(),
                            false);
                }
            }
        } finally {
            // Disposing in finally releases the iterator even if writing a part throws; only
            // iterators that implement Disposable are disposed.
            if (TypeUtil.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        /* Write the map elements. */
        Iterator mapIterator = mappings.getEnumerator();
        // Maps are written under the style prefix after all number parts.
        try {
            while (mapIterator.hasNext()) {
                ((MapElement) mapIterator.next()).writeElement("style", writer, "map");
            }
        } finally {
            if (TypeUtil.isInstance(mapIterator, Disposable.class)) {
                ((Disposable) mapIterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
