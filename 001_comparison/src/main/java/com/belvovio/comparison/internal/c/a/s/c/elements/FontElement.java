/*
 * Holds a font id plus a kana type and an alignment, both stored as integer indexes from KanaTypes
 * and AlignmentEnum. The defaults are computed once when the class loads and assigned by
 * initFields before parsing. writeTo compares against them, so values equal to the default are
 * left out of the output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class FontElement extends OdfElementBase {
    private long fontId;
    private int type;
    private int alignment;
    /**
     * Both defaults are looked up by name at class initialisation, and writeTo compares against
     * exactly these values.
     */
    public static final int DEFAULT_TYPE = KanaTypes.parseKana("fullwidthKatakana");
    public static final int DEFAULT_ALIGNMENT = AlignmentEnum.indexOf("left");
    private static final NameIndex FONT_KEYS = new NameIndex("fontId", "type", "alignment");

    public FontElement(XmlReader reader) {
        initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (FontElement.FONT_KEYS.indexOf(name)) {
                    case 0:
                        fontId = parseUnsignedLong(value);
                        return true;
                    case 1:
                        type = KanaTypes.parseKana(value);
                        return true;
                    case 2:
                        alignment = AlignmentEnum.indexOf(value);
                        return true;
                }
                return false;
            }
        });
        skipChildren(reader);
    }

    public FontElement() {
        initFields();
    }

    private void initFields() {
        type = DEFAULT_TYPE;
        alignment = DEFAULT_ALIGNMENT;
    }

    @Override
    public void writeTo(String elementPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(elementPrefix, localName, null);
        // fontId is always written, as 0 when the attribute was missing.
        writer.writeAttribute("fontId", NumberUtil.formatLong(fontId));
        // An explicit type="fullwidthKatakana" in the input parses to DEFAULT_TYPE and is
        // therefore dropped on write, as is alignment="left".
        if (type != DEFAULT_TYPE) {
            writer.writeAttribute("type", KanaTypes.formatKana(type));
        }
        if (alignment != DEFAULT_ALIGNMENT) {
            writer.writeAttribute("alignment", AlignmentEnum.nameOf(alignment));
        }
        writer.writeEndElement();
    }


}
