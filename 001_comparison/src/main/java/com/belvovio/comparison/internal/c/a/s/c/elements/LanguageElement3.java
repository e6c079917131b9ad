package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.external.office.core.system.array.xml.XmlReader;

/// <summary>
/// The LanguageElement holds a language and a value attribute.
/// </summary>
/// <remarks>
/// Child nodes of the element are skipped when reading.
/// </remarks>
public class LanguageElement3 extends OdfElementBase {
    private String language;
    private String value;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("lang",
            "val");

    /// <summary>
    /// Initializes a new instance of the {@link LanguageElement3} class.
    /// </summary>
    /// <param name="reader">XML reader.</param>
    public LanguageElement3(XmlReader reader) {
        // Defaults are applied first so that attributes present in the XML override them.
        applyDefaults();

        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        language = value;
                        return true;
                    case 1:
                        // The qualified this is needed because the handler parameter named value
                        // shadows the field.
                        LanguageElement3.this.value = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipChildren(reader);
    }

    public LanguageElement3() {
        applyDefaults();
    }

    private void applyDefaults() {
        language = "";
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // An empty language, which is the default, is left out. The val attribute is written
        // without any check.
        if (!"".equals(language)) {
            writer.writeAttributeString("lang", language);
        }

        writer.writeAttributeString("val", value);

        writer.writeEndElement();
    }
}
