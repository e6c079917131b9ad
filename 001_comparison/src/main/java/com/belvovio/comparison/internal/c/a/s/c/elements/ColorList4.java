/*
 * Reads and writes a color-list element with two optional children, indexedColors and mruColors,
 * and dispatches each child by its position in a two-name NameIndex. Parsing fills whichever
 * children are present. Writing emits only the non-null ones, indexedColors before mruColors,
 * under the ssml prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.shared.system.base.xml.XmlReader;

public class ColorList4 extends ElementBase {

    private ColorList indexedColors;

    private ColorList3 mruColors;

    private static final NameIndex childNames;

    public ColorList4(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Cases 0 and 1 follow the NameIndex order, and any other name returns false for
                // parseChildren to deal with. A repeated child replaces the earlier one.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        indexedColors = new ColorList(reader);
                        return true;
                    case 1:
                        mruColors = new ColorList3(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ColorList4() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);

        if (indexedColors != null)
            indexedColors.writeElement("ssml", writer, "indexedColors");

        if (mruColors != null)
            mruColors.writeElement("ssml", writer, "mruColors");

        writer.writeEndElement();
    }

    static {
        childNames = new NameIndex("indexedColors", "mruColors");
    }

}
