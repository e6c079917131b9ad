/*
 * Collects anchor and inline drawing children in document order and writes them back in that same
 * order under the wp prefix. Each child is wrapped in a NamedObject whose id is its element name.
 * writeTo looks that id up in CHILD_TYPES again to choose the cast and the write call.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class DrawingContainerElement extends OdfElementBase {
    /**
     * This list mixes both kinds of drawing. The NamedObject id is the only record of which class
     * each value holds.
     */
    private ItemList<com.belvovio.comparison.internal.c.a.s.c.elements.NamedObject> anchorsAndInlines;
    
    private static final NameIndex CHILD_TYPES = new NameIndex("anchor", "inline");
    
    public DrawingContainerElement(final XmlReader reader) {
        this.initFields();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                // Index 0 builds an AnchorDrawing and index 1 an InlineDrawing. Any other name
                // returns false and nothing is stored.
                switch (DrawingContainerElement.CHILD_TYPES.indexOf(reader.getLocalName())) {
                    case 0: {
                        final AnchorDrawing anchor = new AnchorDrawing(reader);
                        DrawingContainerElement.this.anchorsAndInlines.addItem(new NamedObject("anchor", anchor));
                        break;
                    }
                    case 1: {
                        final InlineDrawing inline = new InlineDrawing(reader);
                        DrawingContainerElement.this.anchorsAndInlines.addItem(new NamedObject("inline", inline));
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }
    
    public DrawingContainerElement() {
        this.initFields();
    }
    
    private void initFields() {
        this.anchorsAndInlines = new ItemList<NamedObject>();
    }
    
    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        final Iterator<NamedObject> iterator = this.anchorsAndInlines.itemIterator();
        try {
            while (iterator.hasNext()) {
                final NamedObject entry = iterator.next();
                // The id decides the cast, so an entry with id anchor must hold an AnchorDrawing
                // and one with id inline an InlineDrawing, or the cast throws ClassCastException.
                // An entry with any other id matches no case and is not written.
                switch (DrawingContainerElement.CHILD_TYPES.indexOf(entry.getId())) {
                    case 0: {
                        final AnchorDrawing anchor = (AnchorDrawing)entry.getValue();
                        anchor.writeTo("wp", writer, entry.getId());
                        continue;
                    }
                    case 1: {
                        final InlineDrawing inline = (InlineDrawing)entry.getValue();
                        // Anchors and inlines are written through differently named methods,
                        // writeTo and writeElement.
                        inline.writeElement("wp", writer, entry.getId());
                        continue;
                    }
                }
            }
        }
        finally {
            // Disposal happens in finally, so the iterator is released even when a write throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
