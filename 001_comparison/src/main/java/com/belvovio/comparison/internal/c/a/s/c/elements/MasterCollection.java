/*
 * Keeps an ordered list of master entries, each a NamedObject that pairs an element name
 * (master-page, handout-master or layer-set) with the object built for it. Entries come either
 * from the reading constructor, which turns each recognised child element into one, or from
 * createElement, which appends an empty one. writeXml walks the list in order and writes each
 * entry back under its name, choosing the cast and the namespace prefix from that name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.containers.lists.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.base.shared.system.runtime.xml.XmlReader;

import java.util.Iterator;

public class MasterCollection extends OdfElementBase {
    private ItemList<NamedObject> masters;

    /**
     * Looks up the name's position in ATTRIBUTE_NAMES, builds an empty element of the matching
     * type, appends it and returns it so the caller can fill it. An unrecognised name throws
     * DuplicateElementException, with the name in its message, and nothing is appended.
     */
    public final NamedObject createElement(String localType) {
        NamedObject res;
        switch (ATTRIBUTE_NAMES.indexOf(localType)) {
            case 0:
                res =
                        new NamedObject("master-page", new PageStyleDocument());
                break;
            case 1:
                res =
                        new NamedObject("handout-master", new PageStyle());
                break;
            case 2:
                res = new NamedObject("layer-set", new LayerList());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", localType));
        }
        this.masters.addItem(res);
        return res;
    }

    public final ItemList<NamedObject> getMasters() {
        return this.masters;
    }

    public MasterCollection(XmlReader reader) {
        initFields();
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Recognised children become entries in document order; returning false reports
                // any other child as not handled here.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        PageStyleDocument style = new PageStyleDocument(reader);
                        masters.addItem(new NamedObject("master-page", style));
                        break;
                    case 1:
                        PageStyle note = new PageStyle(reader);
                        masters.addItem(new NamedObject("handout-master", note));
                        break;
                    case 2:
                        LayerList layer = new LayerList(reader);
                        masters.addItem(new NamedObject("layer-set", layer));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public MasterCollection() {
        initFields();
    }

    private void initFields() {
        this.masters = new ItemList<NamedObject>();
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[]{
            "master-page", "handout-master", "layer-set"
    });

    @Override
    public void writeXml(String elementNamespace, XmlWriter writer, String elementName) {
        writer.writeStartElement(elementNamespace, elementName, null);

        // The id given when an entry was made selects both the cast and the prefix: "style" for
        // master-page and handout-master, "draw" for layer-set. An id outside the table writes
        // nothing, and the casts depend on each id staying paired with the type created for it.
        Iterator iterator = masters.getEnumerator();
        try {
            while (iterator.hasNext()) {
                NamedObject na = (NamedObject) iterator.next();
                switch (ATTRIBUTE_NAMES.indexOf(na.getId())) {
                    case 0:
                        ((PageStyleDocument) na.getValue()).writeXml("style", writer, na.getId());
                        break;
                    case 1:
                        ((PageStyle) na.getValue()).writeXml("style", writer, na.getId());
                        break;
                    case 2:
                        ((LayerList) na.getValue()).writeXml("draw", writer, na.getId());
                        break;
                }
            }
        } finally {
            // The iterator is disposed in finally, and only if it implements Disposable, so an
            // exception thrown while writing still releases it.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
