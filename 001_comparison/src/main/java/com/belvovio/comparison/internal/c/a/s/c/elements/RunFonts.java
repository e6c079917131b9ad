/*
 * Models a run-fonts element: a hint, four font names (ascii, hAnsi, eastAsia, cs) and four theme
 * font codes. The XML constructor starts from all-zero codes, fills fields from the recognized
 * attributes and skips child elements. Codes are converted from and to text by FontSlots and
 * ThemeFonts. writeTo writes only the attributes whose code is non-zero or whose name is non-null,
 * in a fixed order, so a code of 0 stands for an absent attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.document.system.lang.common.XmlReader;

/**
 * Run font attributes: w:hint, w:ascii, w:hAnsi, w:eastAsia, w:cs and their themes.
 */
public class RunFonts extends OdfElementBase {
    /**
     * The integer codes use 0 to mean not set. writeTo tests each against 0 to decide whether its
     * attribute appears.
     */
    private int hint;
    private String ascii;
    private String hAnsi;
    private String eastAsia;
    private String cs;
    private int asciiTheme;
    private int hAnsiTheme;
    private int eastAsiaTheme;
    private int csTheme;

    /**
     * Each name's position is its case in the attribute handler. The last entry is spelled
     * w:cstheme, and writeTo emits the same spelling, so that attribute is read and written under
     * that exact name.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex(
            "w:hint",
            "w:ascii",
            "w:hAnsi",
            "w:eastAsia",
            "w:cs",
            "w:asciiTheme",
            "w:hAnsiTheme",
            "w:eastAsiaTheme",
            "w:cstheme"
    );

    public RunFonts(final XmlReader reader) {
        this.initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (CHILD_NAMES.indexOf(attrName)) {
                    case 0:
                        // The hint goes through FontSlots and the four theme attributes go through
                        // ThemeFonts. Each is written back through the matching FontSlots.nameAt
                        // or ThemeFonts.format call.
                        hint = FontSlots.indexOf(attrValue);
                        break;
                    case 1:
                        ascii = attrValue;
                        break;
                    case 2:
                        hAnsi = attrValue;
                        break;
                    case 3:
                        eastAsia = attrValue;
                        break;
                    case 4:
                        cs = attrValue;
                        break;
                    case 5:
                        asciiTheme = ThemeFonts.parse(attrValue);
                        break;
                    case 6:
                        hAnsiTheme = ThemeFonts.parse(attrValue);
                        break;
                    case 7:
                        eastAsiaTheme = ThemeFonts.parse(attrValue);
                        break;
                    case 8:
                        csTheme = ThemeFonts.parse(attrValue);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        skipChildren(reader);
    }

    /**
     * Java already zeroes int fields. These assignments make the not-set state explicit and are
     * shared by both constructors.
     */
    private void initDefaults() {
        this.hint = 0;
        this.asciiTheme = 0;
        this.hAnsiTheme = 0;
        this.eastAsiaTheme = 0;
        this.csTheme = 0;
    }

    public RunFonts() {
        this.initDefaults();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String tagName) {
        writer.writeStartElement(prefix, tagName, null);
        // These checks fix the output order, not the attribute order of the source element.
        if (hint != 0) {
            writer.writeAttribute("w:hint", FontSlots.nameAt(hint));
        }
        if (ascii != null) {
            writer.writeAttribute("w:ascii", ascii);
        }
        if (hAnsi != null) {
            writer.writeAttribute("w:hAnsi", hAnsi);
        }
        if (eastAsia != null) {
            writer.writeAttribute("w:eastAsia", eastAsia);
        }
        if (cs != null) {
            writer.writeAttribute("w:cs", cs);
        }
        if (asciiTheme != 0) {
            writer.writeAttribute("w:asciiTheme", ThemeFonts.format(asciiTheme));
        }
        if (hAnsiTheme != 0) {
            writer.writeAttribute("w:hAnsiTheme", ThemeFonts.format(hAnsiTheme));
        }
        if (eastAsiaTheme != 0) {
            writer.writeAttribute("w:eastAsiaTheme", ThemeFonts.format(eastAsiaTheme));
        }
        if (csTheme != 0) {
            writer.writeAttribute("w:cstheme", ThemeFonts.format(csTheme));
        }
        writer.writeEndElement();
    }
}
