/*
 * Keeps a list of slide id entries parsed from sldId children and writes them back under the p14
 * prefix in iteration order. Both constructors create the list first, so parsing, addSlide and
 * writeTo always find a list. addSlide appends a new empty entry and returns it for the caller to
 * fill in.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.common.formats.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.common.formats.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class SlideIdList2 extends OdfElementBase {
    private ItemList<IdElement> slides;
    private static final NameIndex attributeNames = new NameIndex("sldId");

    public SlideIdList2(XmlReader reader) {
        this.initList();
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Only sldId, at index 0, is kept. Any other child name returns false and is not
                // added.
                switch(SlideIdList2.attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        IdElement item = new IdElement(reader);
                        SlideIdList2.this.slides.addItem(item);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public SlideIdList2() {
        this.initList();
    }

    private void initList() {
        this.slides = new ItemList<>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The iterator type is raw, so each entry is cast to IdElement. The list only receives
        // IdElement items, through parsing or addSlide.
        Iterator iterator = this.slides.getIterator();

        try {
            while(iterator.hasNext()) {
                IdElement id = (IdElement)iterator.next();
                id.writeTo("p14", writer, "sldId");
            }
        } finally {
            // Disposal sits in finally, so an iterator that implements Disposable is released even
            // if writing an entry throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        writer.writeEndElement();
    }

    /**
     * The new entry starts empty; the caller sets its values through the returned reference.
     */
    public final IdElement addSlide() {
        IdElement item = new IdElement();
        this.slides.addItem(item);
        return item;
    }

    public final IdElement[] getSlides() {
        return this.slides.toArray(new IdElement[0]);
    }
}
