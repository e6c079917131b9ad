/*
 * Reads a style element carrying style: and number: attributes from an XmlReader and writes it
 * back through writeElement. The reading constructor sets defaults first. It then hands attributes
 * and child elements to OdfElementBase helpers, which dispatch both by position in one shared
 * NameIndex. Attributes still at their default value are left out on output. Text-like children go
 * into one ordered list and map children into another, and writeElement emits every text item
 * before any map item.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

/**
 * Represents the data-style style.
 */
public class DataStyle extends OdfElementBase {
    private String styleName;
    private String language;
    private String country;
    private String title;
    /**
     * Three-state flag: -1 when style:volatile is absent or not a valid boolean, 0 for false and 1
     * for true; writeElement omits it at -1.
     */
    private byte styleVolatile;
    private String transliterationFormat;
    private String transliterationLanguage;
    private String transliterationCountry;
    private int transliterationStyle;
    private boolean automaticOrder;
    private TextProperties textProperties;
    /**
     * Holds text, number and currency-symbol children in the order read; each NamedObject id must
     * be one of those three key names, because writeElement dispatches on it and writes nothing
     * for any other id.
     */
    private ItemList<NamedObject> textItems;
    /**
     * Map children are kept apart from textItems and are therefore written after all of them.
     */
    private ItemList<MapElement> mapItems;
    public static final int SHORT_STYLE = SizeVariant.parseIndex("short");
    /**
     * Indices 0 to 9 are attribute qualified names and 10 to 14 are child local names; the switch
     * cases in the constructor and in writeElement hard-code these positions, so inserting an
     * entry shifts every later case.
     */
    private static final NameIndex attributeKeys = new NameIndex("style:name", "number:language", "number:country",
            "number:title", "style:volatile", "number:transliteration-format", "number:transliteration-language", "number:transliteration-country", "number:transliteration-style", "number:automatic-order", "text-properties",
            "text", "number", "currency-symbol", "map");

    /**
     * Initializes a new instance of the class.
     */
    public DataStyle(XmlReader reader) {
        // Defaults must be set before parsing so that attributes present in the input overwrite
        // them, not the other way round.
        initDefaults();
        // Attributes are read first because parseAttributes returns the reader to the element
        // node, and parseChildren needs that node to test for an empty element and to learn the
        // closing name.
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeKeys.indexOf(name)) {
                case 0:
                    styleName = value;
                    return true;
                case 1:
                    language = value;
                    return true;
                case 2:
                    country = value;
                    return true;
                case 3:
                    title = value;
                    return true;
                case 4:
                    // parseBoolean turns an unparsable value into -1, so a bad volatile value
                    // reads the same as an absent one.
                    styleVolatile = parseBoolean(value);
                    return true;
                case 5:
                    transliterationFormat = value;
                    return true;
                case 6:
                    transliterationLanguage = value;
                    return true;
                case 7:
                    transliterationCountry = value;
                    return true;
                case 8:
                    transliterationStyle = SizeVariant.parseIndex(value);
                    return true;
                case 9:
                    // A value that toBoolean rejects is not caught here, so its FormatException
                    // propagates out of this constructor.
                    automaticOrder = XmlConvert.toBoolean(value);
                    return true;
                default:
                    return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader) {
                // Children are matched by local name only, so a child's prefix does not affect
                // which case runs; unmatched children return false and parseChildren skips their
                // subtree.
                switch (attributeKeys.indexOf(reader.getLocalName())) {
                case 10:
                    textProperties = new TextProperties(reader);
                    return true;
                case 11:
                    // Move to the element's content before reading its text.
                    reader.read();
                    String text = reader.getValue();
                    // Plain text items store the String itself as the value, which writeElement
                    // later casts back to String.
                    textItems.addItem(new NamedObject("text", text));
                    return true;
                case 12:
                    NumberStyle6 numberStyle = new NumberStyle6(reader);
                    textItems.addItem(new NamedObject("number", numberStyle));
                    return true;
                case 13:
                    NumberLocale numberLocale = new NumberLocale(reader);
                    textItems.addItem(new NamedObject("currency-symbol", numberLocale));
                    return true;
                case 14:
                    MapElement mapElement =  new MapElement(reader);
                    mapItems.addItem(mapElement);
                    return true;
                default:
                    return false;
                }
            }
        });
    }

    public DataStyle() {
        initDefaults();
    }

    private void initDefaults() {
        // -1 marks style:volatile as unset; "1" and SHORT_STYLE are the values that writeElement
        // treats as defaults and leaves out.
        styleVolatile = -1;
        transliterationFormat = "1";
        transliterationStyle = SHORT_STYLE;
        automaticOrder = false;
        // Both constructors depend on this call to create the lists, so addItem in the parsing
        // handlers never runs on a null list.
        textItems = new ItemList<NamedObject>();
        mapItems = new ItemList<MapElement>();
    }

    @Override
    public void writeElement(String elementName, XmlWriter writer, String namespace) {
        writer.writeStartElement(elementName, namespace, null);
        // style:name is written unconditionally, with no null check, unlike the attributes below.
        writer.writeAttribute("style:name", styleName);
        if (language != null) {
            // The odftext prefix for the text namespace is declared only when lookupPrefix finds
            // no prefix bound to that namespace; the same check comes before several attributes
            // below.
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writePrefixedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:language", language);
        }
        if (country != null) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writePrefixedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:country", country);
        }
        if (title != null) {
            // A title declares the xs prefix for the XML Schema namespace, under the same
            // lookupPrefix check.
            if (writer.lookupPrefix("http://www.w3.org/2001/XMLSchema") == null) {
                writer.writePrefixedAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
            }
            writer.writeAttribute("number:title", title);
        }
        // A stored 1 is written as "true" and a stored 0 as "false".
        if (styleVolatile != -1) {
            writer.writeAttribute("style:volatile", styleVolatile == 1 ? "true" : "false");
        }
        // The format is written only when it differs from the default "1".
        if (!"1".equals(transliterationFormat)) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writePrefixedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:transliteration-format", transliterationFormat);
        }

        if (transliterationLanguage != null) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writePrefixedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:transliteration-language", transliterationLanguage);
        }

        if (transliterationCountry != null) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writePrefixedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:transliteration-country", transliterationCountry);
        }

        // The style is written through SizeVariant.nameOf only for values other than SHORT_STYLE,
        // which is the value initDefaults sets.
        if (transliterationStyle != SHORT_STYLE) {
            writer.writeAttribute("number:transliteration-style", SizeVariant.nameOf(transliterationStyle));
        }

        // This attribute is written only when true, so it never appears in the output with
        // "false".
        if (automaticOrder) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writePrefixedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:automatic-order", automaticOrder ? "true" : "false");
        }

        // text-properties is written before any text item, wherever it stood in the input.
        if (textProperties != null) {
            textProperties.writeElement("style", writer, "text-properties");
        }

        // Items go out in the order they were read; ids 11 to 13 look up the same attributeKeys
        // entries used when reading.
        Iterator enumerator = textItems.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                NamedObject item = (NamedObject) enumerator.next();
                switch (attributeKeys.indexOf(item.getId())) {
                case 11:
                    // firstSpace is false, so no xml:space attribute is added even when the text
                    // has a leading or trailing space.
                    writeText("number", writer, "text", (String) item.getValue(), false);
                    break;
                case 12:
                    ((NumberStyle6) item.getValue()).writeElement("number", writer, item.getId());
                    break;
                case 13:
                    ((NumberLocale) item.getValue()).writeElement("number", writer, item.getId());
                    break;
                }
            }
        } finally {
            // The iterator is disposed in finally, so a write that throws still releases it when
            // it is Disposable.
            if (TypeChecks.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }

        // Map elements always follow every text item, so an input that interleaves map and text
        // children is written with the maps grouped at the end.
        Iterator enumerator2 = mapItems.getEnumerator();
        try {
            while (enumerator2.hasNext()) {
                ((MapElement) enumerator2.next()).writeElement("style", writer, "map");
            }
        } finally {
            if (TypeChecks.isInstanceOf(enumerator2, Disposable.class)) {
                ((Disposable) enumerator2).dispose();
            }
        }

        writer.writeEndElement();
    }

}
