/*
 * Collects font-face child elements, in document order, into an ItemList of FontFaceElement and
 * writes them back inside the wrapper element. A FontFaceElement constructor parses each font-face
 * child, and other children return false. On output every entry is written as style:font-face,
 * whatever prefix it was read with.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shapes.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class FontFaceList2 extends ElementBase {
    /**
     * Both constructors create this list empty, so writeElement never sees null. An empty list
     * gives an empty wrapper element.
     */
    private ItemList<FontFaceElement> fontFaces;
    private static final NameIndex attributeNames = new NameIndex("font-face");

    public FontFaceList2(final XmlReader reader) {
        this.initFontFaces();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader element) {
                // The name is read from the outer reader, which the handler also passes to
                // FontFaceElement.
                switch (FontFaceList2.attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        final FontFaceElement fontFace = new FontFaceElement(reader);
                        // Duplicates are kept: each font-face child adds a new entry.
                        FontFaceList2.this.fontFaces.addItem(fontFace);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public FontFaceList2() {
        this.initFontFaces();
    }

    private void initFontFaces() {
        this.fontFaces = new ItemList<>();
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        final Iterator<FontFaceElement> iterator = this.fontFaces.getEnumerator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("style", writer, "font-face");
            }
        } finally {
            // the iterator may hold resources that need releasing
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
