/*
 * Groups a font entry with four optional relationship-id variants: regular, bold, italic and
 * boldItalic. The reader constructor fills fields from child elements, the create methods add each
 * variant at most once, and write emits font first and then each variant that is set, all with
 * prefix "p". Output order is fixed by write, not by the order in which children were read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.base.shared.system.lang.xml.XmlReader;

public class FontSet extends ElementBase {

    /**
     * Set by the no-arg constructor, but by the reader constructor only when a font child is
     * present.
     */
    private FontFace font;
    private RelationshipIdElement regular;
    private RelationshipIdElement bold;
    private RelationshipIdElement italic;
    private RelationshipIdElement boldItalic;

    public FontSet(XmlReader reader) {

        parseChildren(reader, new ElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {

                // A repeated child replaces the earlier value without error, unlike the create
                // methods, which throw.
                switch (FONT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        font = new FontFace(reader);
                        break;
                    case 1:
                        regular = new RelationshipIdElement(reader);
                        break;
                    case 2:
                        bold = new RelationshipIdElement(reader);
                        break;
                    case 3:
                        italic = new RelationshipIdElement(reader);
                        break;
                    case 4:
                        boldItalic = new RelationshipIdElement(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public FontSet() {
        // Only font is made here; the four variants stay null until created.
        font = new FontFace();
    }

    @Override
    public void write(final String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // font goes through writeContent while the variants use writeElement; each variant that is
        // null is left out.
        font.writeContent("p", writer, "font");

        if (regular != null)
            regular.writeElement("p", writer, "regular");
        if (bold != null)
            bold.writeElement("p", writer, "bold");
        if (italic != null)
            italic.writeElement("p", writer, "italic");
        if (boldItalic != null)
            boldItalic.writeElement("p", writer, "boldItalic");

        writer.writeEndElement();
    }

    /**
     * Each create method follows the same rule: a second call throws DuplicateElementException.
     * Calling createRegular twice keeps the first instance, and the second call fails.
     */
    public final RelationshipIdElement createRegular() {
        if (regular != null)
            throw new DuplicateElementException("Only one <regular> element can be added.");

        regular = new RelationshipIdElement();
        return regular;
    }

    public final RelationshipIdElement createBold() {

        if (bold != null)
            throw new DuplicateElementException("Only one <bold> element can be added.");

        bold = new RelationshipIdElement();
        return bold;
    }

    public final RelationshipIdElement createItalic() {

        if (italic != null)
            throw new DuplicateElementException("Only one <italic> element can be added.");

        italic = new RelationshipIdElement();
        return italic;
    }

    public final RelationshipIdElement createBoldItalic() {

        if (boldItalic != null)
            throw new DuplicateElementException("Only one <boldItalic> element can be added.");

        boldItalic = new RelationshipIdElement();
        return boldItalic;
    }

    /**
     * Getters return the held instances, or null for variants never read or created.
     */
    public final FontFace getFont() {
        return font;
    }

    public final RelationshipIdElement getRegular() {
        return regular;
    }

    public final RelationshipIdElement getBold() {
        return bold;
    }

    public final RelationshipIdElement getItalic() {
        return italic;
    }

    public final RelationshipIdElement getBoldItalic() {
        return boldItalic;
    }

    /**
     * Order sets the case numbers in the reader switch only; write names each element directly.
     */
    private static final NameIndex FONT_NAMES = new NameIndex(
            "font",
            "regular",
            "bold",
            "italic",
            "boldItalic"
    );
}
