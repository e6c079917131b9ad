/*
 * Keeps an ordered list of image-map areas read from area-rectangle, area-circle and area-polygon
 * children, each stored with its tag name and a typed object. writeTo walks the list in the order
 * it was read. It uses the stored name to cast each entry back and write it under the "draw"
 * prefix. Both constructors create the list, so writeTo never finds it null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class ImageMapElement extends OdfElementBase {
    /**
     * Each entry's id is one of the three KEYS names, set only by the reading constructor; the
     * value type follows the id: HyperlinkProperties2, HyperlinkProperties or Hyperlink.
     */
    private ItemList<NamedObject> areas;

    private static final NameIndex KEYS = new NameIndex("area-rectangle", "area-circle", "area-polygon");

    public ImageMapElement(final XmlReader reader) {
        // The list must exist before parseChildren runs, because the handler adds to it as each
        // child is read.
        this.initAreas();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (KEYS.indexOf(reader.getLocalName())) {
                    case 0: {/*area-rectangle*/
                        HyperlinkProperties2 props = new HyperlinkProperties2(reader);
                        areas.addItem(new NamedObject("area-rectangle", props));
                        break;
                    }
                    case 1: {/*area-circle*/
                        HyperlinkProperties props = new HyperlinkProperties(reader);
                        areas.addItem(new NamedObject("area-circle", props));
                        break;
                    }
                    case 2: {/*area-polygon*/
                        Hyperlink hyperlink = new Hyperlink(reader);
                        areas.addItem(new NamedObject("area-polygon", hyperlink));
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ImageMapElement() {
        this.initAreas();
    }

    private void initAreas() {
        this.areas = new ItemList<NamedObject>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        Iterator<NamedObject> iterator = this.areas.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject area = iterator.next();
                // An id outside the three keys would be skipped, but the constructor only ever
                // stores those three.
                switch (KEYS.indexOf(area.getId())) {
                    case 0:/*area-rectangle*/
                        ((HyperlinkProperties2) area.getValue()).writeTo("draw", writer, area.getId());
                        break;
                    case 1:/*area-circle*/
                        ((HyperlinkProperties) area.getValue()).writeTo("draw", writer, area.getId());
                        break;
                    case 2:/*area-polygon*/
                        ((Hyperlink) area.getValue()).writeTo("draw", writer, area.getId());
                        break;
                }
            }
        } finally {
            // The iterator is disposed in finally, and only when it implements Disposable, so an
            // error while writing does not skip the cleanup.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }


}
