/*
 * Models a number-style element: nine attributes, an optional text-properties child, an ordered
 * run of number, scientific-number, fraction and text parts, and a list of map children. The
 * reading constructor resets defaults, then fills attributes and children through base-class
 * handlers, storing each part as a NamedObject tagged with its element name so writeElement can
 * dispatch on that name later. Writing emits each attribute that is present or differs from its
 * default, binding namespace prefixes first where needed, then text-properties, the parts in read
 * order, and finally all maps.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.common.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.lib.common.runtime.system.base.XmlReader;

import java.util.Iterator;

public class NumberStyle4 extends OdfElementBase
{
    private String styleName;
    private String language;
    private String country;
    private String title;
    /**
     * -1 marks an absent style:volatile; 1 is written as "true" and any other value as "false".
     */
    private byte volatileFlag;
    private String transliterationFormat;
    private String transliterationLanguage;
    private String transliterationCountry;
    private int transliterationStyle;
    private TextProperties textProperties;
    /**
     * Keeps the relative order of the four part kinds as read, because output replays that order;
     * each entry's id is its element name and its value is the parsed object, or a String for
     * text.
     */
    private ItemList<NamedObject> numberParts;
    /**
     * Kept apart from the parts, so maps are written after every part even when they were
     * interleaved with parts on input.
     */
    private ItemList<MapElement> maps;
    public static final int shortStyle;
    private static final NameIndex attributeNames;
    
    static {
        // Computed once and used both as the default transliteration style and as the value that
        // writeElement omits.
        shortStyle = SizeVariant.parseIndex("short");
        // One index serves both handlers: 0–8 are attributes and 9–14 child elements, and the
        // writer reuses 10–13 to dispatch stored parts by their id.
        attributeNames = new NameIndex("style:name", "number:language", "number:country", "number:title", "style:volatile", "number:transliteration-format", "number:transliteration-language", "number:transliteration-country", "number:transliteration-style", "text-properties", "number", "scientific-number", "fraction", "text", "map");
    }
    
    public NumberStyle4(final XmlReader reader) {
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (NumberStyle4.attributeNames.indexOf(name)) {
                    case 0: {
                        NumberStyle4.this.styleName = value;
                        return true;
                    }
                    case 1: {
                        NumberStyle4.this.language = value;
                        return true;
                    }
                    case 2: {
                        NumberStyle4.this.country = value;
                        return true;
                    }
                    case 3: {
                        NumberStyle4.this.title = value;
                        return true;
                    }
                    case 4: {
                        NumberStyle4.this.volatileFlag = OdfElementBase.parseBoolean(value);
                        return true;
                    }
                    case 5: {
                        NumberStyle4.this.transliterationFormat = value;
                        return true;
                    }
                    case 6: {
                        NumberStyle4.this.transliterationLanguage = value;
                        return true;
                    }
                    case 7: {
                        NumberStyle4.this.transliterationCountry = value;
                        return true;
                    }
                    case 8: {
                        // The name is stored as an index and turned back into a name with
                        // SizeVariant.nameOf when written.
                        NumberStyle4.this.transliterationStyle = SizeVariant.parseIndex(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Handled cases break to the shared return true; unknown children return false and are
        // left to the base class.
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader current) {
                // Matches on the constructor's reader rather than the handler argument.
                switch (NumberStyle4.attributeNames.indexOf(reader.getLocalName())) {
                    // A repeated text-properties child replaces the earlier one.
                    case 9: {
                        NumberStyle4.this.textProperties = new TextProperties(reader);
                        break;
                    }
                    case 10: {
                        final NumberStyle6 numberStyle = new NumberStyle6(reader);
                        NumberStyle4.this.numberParts.addItem(new NamedObject("number", numberStyle));
                        break;
                    }
                    case 11: {
                        final NumberFormatElement2 scientific = new NumberFormatElement2(reader);
                        NumberStyle4.this.numberParts.addItem(new NamedObject("scientific-number", scientific));
                        break;
                    }
                    case 12: {
                        final NumberStyle5 fraction = new NumberStyle5(reader);
                        NumberStyle4.this.numberParts.addItem(new NamedObject("fraction", fraction));
                        break;
                    }
                    case 13: {
                        // Moves the reader one node forward and stores that node's value as the
                        // part's text, so only the first node inside the text element is kept.
                        reader.read();
                        final String text = reader.getValue();
                        NumberStyle4.this.numberParts.addItem(new NamedObject("text", text));
                        break;
                    }
                    case 14: {
                        final MapElement map = new MapElement(reader);
                        NumberStyle4.this.maps.addItem(map);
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
    
    public NumberStyle4() {
        this.resetDefaults();
    }
    
    /**
     * Both constructors start here, so absent attributes equal the defaults that the writer omits;
     * transliteration-format stays "1" and is not written.
     */
    private void resetDefaults() {
        this.volatileFlag = -1;
        this.transliterationFormat = "1";
        this.transliterationStyle = NumberStyle4.shortStyle;
        this.numberParts = new ItemList<NamedObject>();
        this.maps = new ItemList<MapElement>();
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // style:name is written on every call, without a presence check.
        writer.writeAttribute("style:name", this.styleName);
        if (this.language != null) {
            // Declares the odftext prefix for the text namespace only when the writer has no
            // prefix bound to that URI yet, so several of these attributes together produce a
            // single declaration.
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeQualifiedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:language", this.language);
        }
        if (this.country != null) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeQualifiedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:country", this.country);
        }
        if (this.title != null) {
            // The same check, but for the XML Schema namespace under the xs prefix.
            if (writer.lookupPrefix("http://www.w3.org/2001/XMLSchema") == null) {
                writer.writeQualifiedAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
            }
            writer.writeAttribute("number:title", this.title);
        }
        // Skipped while the flag is still at its -1 default.
        if (this.volatileFlag != -1) {
            writer.writeAttribute("style:volatile", (this.volatileFlag == 1) ? "true" : "false");
        }
        // Written only when it differs from the default "1": a value of "A" is written, while "1"
        // is dropped.
        if (!"1".equals(this.transliterationFormat)) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeQualifiedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:transliteration-format", this.transliterationFormat);
        }
        if (this.transliterationLanguage != null) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeQualifiedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:transliteration-language", this.transliterationLanguage);
        }
        if (this.transliterationCountry != null) {
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                writer.writeQualifiedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            writer.writeAttribute("number:transliteration-country", this.transliterationCountry);
        }
        // Omitted when equal to the index of "short"; any other index is turned back into its
        // name.
        if (this.transliterationStyle != NumberStyle4.shortStyle) {
            writer.writeAttribute("number:transliteration-style", SizeVariant.nameOf(this.transliterationStyle));
        }
        if (this.textProperties != null) {
            this.textProperties.writeElement("style", writer, "text-properties");
        }
        // Parts are written in stored order. The id serves as both the element name and the switch
        // key and maps back to the index the reader used: a "fraction" part hits 12 and is cast
        // back to NumberStyle5.
        final Iterator iterator = this.numberParts.getIterator();
        try {
            while (iterator.hasNext()) {
                final NamedObject namedObject = (NamedObject)iterator.next();
                switch (NumberStyle4.attributeNames.indexOf(namedObject.getId())) {
                    case 10: {
                        ((NumberStyle6)namedObject.getValue()).writeElement("number", writer, namedObject.getId());
                        continue;
                    }
                    case 11: {
                        ((NumberFormatElement2)namedObject.getValue()).writeElement("number", writer, namedObject.getId());
                        continue;
                    }
                    case 12: {
                        ((NumberStyle5)namedObject.getValue()).writeElement("number", writer, namedObject.getId());
                        continue;
                    }
                    case 13: {
                        // Text parts hold a String rather than an element object, so they go
                        // through the base-class writeText helper.
                        this.writeText("number", writer, "text", (String)namedObject.getValue(), false);
                        continue;
                    }
                }
            }
        }
        finally {
            // Disposal is in finally so the iterator is released even when a part fails to write;
            // the map loop below does the same.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        final Iterator mapIterator = this.maps.getIterator();
        try {
            while (mapIterator.hasNext()) {
                final MapElement mapElement = (MapElement)mapIterator.next();
                mapElement.writeElement("style", writer, "map");
            }
        }
        finally {
            if (TypeChecks.isInstanceOf(mapIterator, Disposable.class)) {
                ((Disposable)mapIterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
