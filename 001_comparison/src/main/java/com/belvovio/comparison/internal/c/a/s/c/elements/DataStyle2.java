/*
 * Models a number-style element whose prefixed attributes, such as style:name and number:language,
 * sit alongside text properties, number and text parts, and map entries. The reading constructor
 * first sets defaults, then stores each attribute by its NameIndex position. It collects one
 * optional TextProperties, puts number and text parts into a single ordered items list, and puts
 * map entries into a separate list. writeElement always writes style:name and writes each optional
 * attribute only when it differs from its default, declaring a namespace prefix on the writer when
 * none is bound. It then writes the text properties, the items in stored order, and finally the
 * maps.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class DataStyle2 extends OdfElementBase {

    private String styleName;
    private String language;
    private String country;
    private String title;
    //0 - false, 1 - true, -1 - not set
    private byte isVolatile;

    private String transliterationFormat;
    private String transliterationLanguage;
    private String transliterationCountry;
    /**
     * Held as a SizeVariant index rather than as text, and turned back into a name with
     * SizeVariant.nameOf when written.
     */
    private int transliterationStyle;

    private TextProperties textProperties;
    /**
     * Number and text parts share one list, so their relative order from the input is kept on
     * output.
     */
    private ItemList<NamedObject> items;
    private ItemList<MapElement> mappings;

    /**
     * Computed once when the class loads; it is both the default transliteration style and the
     * value writeElement treats as unset.
     */
    public final static int shortStyleId = SizeVariant.parseIndex("short");
    /**
     * Indices 0–8 are attribute names and 9–12 are child element names. writeElement also looks up
     * item ids here, so "number" and "text" must stay at 10 and 11.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "style:name",                           //0
            "number:language",                      //1
            "number:country",                       //2
            "number:title",                         //3
            "style:volatile",                       //4
            "number:transliteration-format",        //5
            "number:transliteration-language",      //6
            "number:transliteration-country",       //7
            "number:transliteration-style",         //8
            "text-properties",                      //9
            "number",                               //10
            "text",                                 //11
            "map");                                 //12

    public DataStyle2(final XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {

                switch (attributeNames.indexOf(name)) {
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
                        // parseBoolean yields a byte for the tri-state field, where -1, the
                        // initDefaults value, means absent and is not written back.
                        isVolatile = parseBoolean(value);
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
                }
                return false;
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 9:
                        // Only one text-properties child is kept; a later one replaces an earlier
                        // one.
                        textProperties = new TextProperties(reader);
                        break;
                    case 10: {
                        NumberStyle6 item = new NumberStyle6(reader);
                        items.addItem(new NamedObject("number", item));
                        break;
                    }
                    case 11: {
                        // A text child holds only character content, so it is read as a string and
                        // stored as the item value in place of an element object.
                        reader.moveToContent();
                        String value_11 = reader.readElementString();
                        items.addItem(new NamedObject("text", value_11));
                        break;
                    }
                    case 12: {
                        MapElement item = new MapElement(reader);
                        // Maps go to their own list, so on output they follow all number and text
                        // items wherever they appeared in the input.
                        mappings.addItem(item);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public DataStyle2() {
        initDefaults();
    }

    /**
     * Creating the lists here gives both constructors empty collections before parsing adds to
     * them. The scalar defaults match the omission tests in writeElement.
     */
    private void initDefaults() {
        isVolatile = -1;
        transliterationFormat = "1"; //default format
        transliterationStyle = shortStyleId; //default style
        items = new ItemList<>();
        mappings = new ItemList<>();
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);

        writer.writeAttribute("style:name", styleName);
        if (language != null) {
            // When the writer has no prefix bound to the ODF text namespace URI, a declaration
            // with prefix odftext is written first. The same check precedes each of these optional
            // attributes, so the declaration is in place whichever of them is written first.
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                writer.writeAttributeString("xmlns", "odftext",
                        null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            writer.writeAttribute("number:language", language);
        }
        if (country != null) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                writer.writeAttributeString("xmlns", "odftext",
                        null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            writer.writeAttribute("number:country", country);
        }
        if (title != null) {
            // The title attribute checks the XML Schema namespace instead and declares it with
            // prefix xs.
            if (writer.lookupPrefix("http://www.w3.org/2001/XMLSchema") == null)
                writer.writeAttributeString("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
            writer.writeAttribute("number:title", title);
        }
        if (isVolatile != -1) {
            // A value of 1 writes "true"; any other set value writes "false".
            writer.writeAttribute("style:volatile", isVolatile == 1 ? "true" : "false");
        }
        //default is 1
        if (!"1".equals(transliterationFormat)) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                writer.writeAttributeString("xmlns", "odftext",
                        null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            writer.writeAttribute("number:transliteration-format", transliterationFormat);
        }
        if (transliterationLanguage != null) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                writer.writeAttributeString("xmlns", "odftext",
                        null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            writer.writeAttribute("number:transliteration-language", transliterationLanguage);
        }
        if (transliterationCountry != null) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
                writer.writeAttributeString("xmlns", "odftext",
                        null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            writer.writeAttribute("number:transliteration-country", transliterationCountry);
        }
        // Omitted while the style is still the "short" default; any other index is written by its
        // SizeVariant name.
        if (transliterationStyle != shortStyleId) {
            writer.writeAttribute("number:transliteration-style", SizeVariant.nameOf(transliterationStyle));
        }

        if (textProperties != null) {
            textProperties.writeElement("style", writer, "text-properties");
        }

        // Items are written in list order, each id looked up in attributeNames. Id "number" writes
        // a NumberStyle6 element named after the id, id "text" writes a text element from the
        // stored string, and any other id writes nothing.
        Iterator iterator = items.getEnumerator();
        // The finally block below disposes the iterator only when it implements Disposable, and
        // does so even if writing an item throws.
        try {
            while (iterator.hasNext()) {
                NamedObject item = (NamedObject) iterator.next();
                switch (attributeNames.indexOf(item.getId())) {
                    case 10:
                        ((NumberStyle6) item.getValue()).writeElement(
                                "number", writer, item.getId());
                        break;
                    case 11:
                        writeText("number", writer, "text", (String) item.getValue(), false);
                        break;
                }
            }
        } finally {
            // release the iterator if it holds resources
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Maps are written after every item, matching how reading split them from the items.
        Iterator mapIterator = mappings.getEnumerator();
        try {
            while (mapIterator.hasNext()) {
                ((MapElement) mapIterator.next()).writeElement("style", writer, "map");
            }
        } finally {
            if (TypeChecks.isInstanceOf(mapIterator, Disposable.class)) {
                ((Disposable) mapIterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
