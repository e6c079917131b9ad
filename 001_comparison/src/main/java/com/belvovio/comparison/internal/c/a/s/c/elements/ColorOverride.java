/*
 * Holds a color override made of a color scheme and an optional color map, and writes it back as
 * XML. The reading constructor sends each child element to a NameIndex lookup on its local name.
 * The no-argument constructor creates only the scheme, so a map exists only after addClrMap is
 * called. writeElement emits the scheme first, then the map if present, both under prefix "a".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.shared.system.array.runtime.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ColorOverride extends OdfElementBase {

    private ColorScheme3 clrScheme;
    private ColorScheme2 clrMap;
    private static final NameIndex ELEMENT_NAMES = new NameIndex("clrScheme", "clrMap");

    public ColorOverride(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(XmlReader childReader) {
                // Index 0 is clrScheme and index 1 is clrMap. Any other local name falls to
                // default and returns false, which reports the child as not handled.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        clrScheme = new ColorScheme3(reader);
                        break;
                    case 1:
                        clrMap = new ColorScheme2(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ColorOverride() {
        clrScheme = new ColorScheme3();
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(nsPrefix, localName, null);
        // The scheme is written without a null check, unlike the map, which is written only when
        // present.
        clrScheme.writeElement("a", writer, "clrScheme");

        if (clrMap != null) {
            clrMap.writeElement("a", writer, "clrMap");
        }

        writer.writeEndElement();
    }

    /**
     * Throws DuplicateElementException when a map already exists, whether it was read from XML or
     * added earlier, so at most one map is ever held.
     */
    public final ColorScheme2 addClrMap() {
        if (clrMap != null) {
            throw new DuplicateElementException("Only one <clrMap> element can be added.");
        }

        clrMap = new ColorScheme2();
        return clrMap;
    }

    public final ColorScheme3 getClrScheme() {
        return clrScheme;
    }

    public final ColorScheme2 getClrMap() {
        return clrMap;
    }
}
