/*
 * Reads and writes an element with a lang and a val attribute, keeping both as strings. lang
 * starts as the empty string, so a missing lang attribute leaves it empty.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Language and Value
 * <p/>
 * This element holds the lang and val attributes; lang is written only when it is not empty.
 */
public class LanguageValue extends OdfElementBase {
    /// <summary>Holds Language.</summary>
    private String language;
    /// <summary>Holds Value.</summary>
    private String value;
    private static final NameIndex NAME_TABLE;

    static {
        NAME_TABLE = new NameIndex("lang", "val");
    }

    /**
     * Defaults are set before attributes are read, so attributes present in the input override
     * them.
     */
    public LanguageValue(XmlReader reader) {
        resetDefaults();

        readAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean readAttribute(String name, String val) {
                // Any attribute other than lang or val returns false, reporting it as
                // unrecognised.
                switch (NAME_TABLE.indexOf(name)) {
                    case 0:
                        language = val;
                        return true;

                    case 1:
                        value = val;
                        return true;

                    default:
                        return false;
                }
            }
        });

        skipContent(reader);
    }

    public LanguageValue() {
        resetDefaults();
    }

    /**
     * Only language gets a default here; value keeps whatever the constructor path leaves in it.
     */
    private void resetDefaults() {
        language = "";
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        if (!"".equals(language))
            writer.writeAttribute("lang", language);

        writer.writeAttribute("val", value);
        writer.writeEndElement();
    }
}
