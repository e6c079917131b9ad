/*
 * Holds the attributes of an index entry mark: a string value, two keys, their phonetic forms and
 * a main-entry flag. The reading constructor copies each recognised attribute by its position in
 * textChildNames and discards any child content. writeTo emits the attributes in a fixed order,
 * leaving out null optional values and a false flag.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.Converter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class IndexEntry extends OdfElementBase {
    private String stringValue;
    private String key1;
    private String key2;

    private String stringValuePhonetic;
    private String key1Phonetic;
    private String key2Phonetic;

    private boolean mainEntry;

    public IndexEntry(XmlReader reader) {
        initialize();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Names are matched including their text: prefix; unlisted attributes return false
                // and leave the fields unset.
                switch (textChildNames.indexOf(name)) {
                    case 0:
                        stringValue = value;
                        return true;
                    case 1:
                        key1 = value;
                        return true;
                    case 2:
                        key2 = value;
                        return true;
                    case 3:
                        stringValuePhonetic = value;
                        return true;
                    case 4:
                        key1Phonetic = value;
                        return true;
                    case 5:
                        key2Phonetic = value;
                        return true;
                    case 6:
                        mainEntry = Converter.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Nested content is skipped rather than parsed, so only attributes survive a read.
        skipChildren(reader);
    }

    public IndexEntry() {
        initialize();
    }

    /**
     * The flag starts false, which writeTo treats as absent.
     */
    private void initialize() {
        mainEntry = false;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // string-value is written unconditionally, unlike the optional attributes below.
        writer.writeAttributeString("text:string-value", stringValue);

        if (key1 != null) {
            writer.writeAttributeString("text:key1", key1);
        }

        if (key2 != null) {
            writer.writeAttributeString("text:key2", key2);
        }

        if (stringValuePhonetic != null) {
            writer.writeAttributeString("text:string-value-phonetic", stringValuePhonetic);
        }

        if (key1Phonetic != null) {
            writer.writeAttributeString("text:key1-phonetic", key1Phonetic);
        }

        if (key2Phonetic != null) {
            writer.writeAttributeString("text:key2-phonetic", key2Phonetic);
        }

        // Only true is ever written here; a false flag leaves the attribute out, so reading the
        // element back yields the same default.
        if (mainEntry) {
            writer.writeAttributeString("text:main-entry", mainEntry ? "true" : "false");
        }

        writer.writeEndElement();
    }

    /**
     * This order fixes the switch cases, from 0 for string-value through 6 for main-entry.
     */
    private static final NameIndex textChildNames =
            new NameIndex("text:string-value", "text:key1", "text:key2", "text:string-value-phonetic",
                    "text:key1-phonetic", "text:key2-phonetic", "text:main-entry");
}
