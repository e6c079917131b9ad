/*
 * Holds at most one each of a color scheme, a font scheme and a format scheme, read from an
 * XmlReader or created through the add methods. Each scheme is built by its own class from the
 * reader. writeElement always uses the a prefix with the DrawingML main namespace, whatever prefix
 * is passed in. It declares r for the relationships namespace when unbound, then writes the
 * present schemes in color, font, format order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ThemeElements extends ElementBase {
    /**
     * Each scheme stays null until it is read or added, and null schemes are skipped on write.
     */
    private ColorScheme3 clrScheme;
    private ThemeElement2 fontScheme;
    private StyleMatrix fmtScheme;
    private static final NameIndex KEYS;

    public ThemeElements(XmlReader reader) {
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Case numbers follow the order of names in KEYS. A repeated child while reading
                // replaces the earlier one, whereas the add methods below throw instead.
                switch (KEYS.indexOf(reader.getLocalName())) {
                    case 0:
                        ThemeElements.this.clrScheme = new ColorScheme3(reader);
                        break;
                    case 1:
                        ThemeElements.this.fontScheme = new ThemeElement2(reader);
                        break;
                    case 2:
                        ThemeElements.this.fmtScheme = new StyleMatrix(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public ThemeElements() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement("a", localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        // The r declaration is added only when no prefix is bound to that namespace yet, which
        // avoids a second declaration.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writePrefixedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        if (this.clrScheme != null) {
            this.clrScheme.writeElement("a", writer, "clrScheme");
        }

        if (this.fontScheme != null) {
            this.fontScheme.writeElement("a", writer, "fontScheme");
        }

        if (this.fmtScheme != null) {
            this.fmtScheme.writeElement("a", writer, "fmtScheme");
        }

        writer.writeEndElement();
    }

    public final ColorScheme3 addClrScheme() {
        // Each add method creates an empty scheme only if none exists. A second call throws
        // DuplicateElementException, and so does a call after the scheme was read from the reader.
        if (this.clrScheme != null) {
            throw new DuplicateElementException("Only one <clrScheme> element can be added.");
        } else {
            this.clrScheme = new ColorScheme3();
            return this.clrScheme;
        }
    }

    public final ThemeElement2 addFontScheme() {
        if (this.fontScheme != null) {
            throw new DuplicateElementException("Only one <fontScheme> element can be added.");
        } else {
            this.fontScheme = new ThemeElement2();
            return this.fontScheme;
        }
    }

    public final StyleMatrix addFmtScheme() {
        if (this.fmtScheme != null) {
            throw new DuplicateElementException("Only one <fmtScheme> element can be added.");
        } else {
            this.fmtScheme = new StyleMatrix();
            return this.fmtScheme;
        }
    }

    public final ColorScheme3 getClrScheme() {
        // The getters return the stored instance or null, so changes made to a returned scheme
        // appear when the element is written.
        return this.clrScheme;
    }

    public final ThemeElement2 getFontScheme() {
        return this.fontScheme;
    }

    public final StyleMatrix getFmtScheme() {
        return this.fmtScheme;
    }

    static {
        KEYS = new NameIndex("clrScheme", "fontScheme", "fmtScheme");
    }
}
