/*
 * Keeps an ordered list of font-face-uri and font-face-name entries, each a NamedObject tagged
 * with its element name. The reader constructor appends one entry per recognized child, and write
 * replays them in the same order under prefix "svg".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.lib.base.shared.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.lib.base.shared.util.collections.ItemList;

import java.util.Iterator;

public class FontFaceList extends ElementBase {
    private ItemList<NamedObject> items;

    public FontFaceList(XmlReader reader) {
        // The list has to exist before parseChildren runs, since the handler appends to it.
        initItems();

        parseChildren(reader, new ElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                // Repeated children are all kept, in document order; other names return false and
                // are not added.
                switch (FONT_FACE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        FontFaceSrcElement fontFaceUri = new FontFaceSrcElement(reader);
                        items.addItem(new NamedObject("font-face-uri", fontFaceUri));
                        break;
                    case 1:
                        NamedElement fontFaceName = new NamedElement(reader);
                        items.addItem(new NamedObject("font-face-name", fontFaceName));
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Starts with an empty list, which write turns into an element with no children.
     */
    public FontFaceList() {
        initItems();
    }

    private void initItems() {
        items = new ItemList<NamedObject>();
    }

    @Override
    public void write(final String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        Iterator<NamedObject> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject item = iterator.next();

                // Ids come only from the constructor, so each entry matches one case and is cast
                // to the type stored for it.
                switch (FONT_FACE_NAMES.indexOf(item.getId())) {
                    case 0:
                        ((FontFaceSrcElement) item.getValue()).writeElement("svg", writer, item.getId());
                        break;
                    case 1:
                        ((NamedElement) item.getValue()).writeElement("svg", writer, item.getId());
                        break;
                }
            }
        } finally {
            // Runs in finally, so an iterator that is Disposable is released even when a child
            // write throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    private static final NameIndex FONT_FACE_NAMES = new NameIndex(
            "font-face-uri",
            "font-face-name"
    );
}
