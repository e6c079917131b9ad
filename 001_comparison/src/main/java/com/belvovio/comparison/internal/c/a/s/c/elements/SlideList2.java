/*
 * Holds an ordered list of slide entries, each stored as a RelationshipCollapse and written as an
 * "sld" child. The reading constructor appends one entry for each "sld" child and returns false
 * for any other child, leaving that child to parseChildren. addSlide appends a new empty entry for
 * the caller to fill in. writeElement outputs all entries in list order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 List of slides.
 Container element of <sld> elements.
 */
public class SlideList2 extends OdfElementBase {
    private ItemList<RelationshipCollapse> slides;
    
    public SlideList2(XmlReader reader) {
        // Must run before parseChildren, because the handler appends to slides as it reads.
        initFields();
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // The name is taken from the constructor's reader, not from the handler's current
                // argument.
                switch (SlideList2.names.indexOf(reader.getLocalName())) {
                    case 0: {
                        RelationshipCollapse value = new RelationshipCollapse(reader);
                        SlideList2.this.slides.addItem(value);
                        return true;
                    }
                }
                return false;
            }
        });
    }
    
    /**
     Initializes a new instance of the <see cref="SlideList2"/> class.
    
     */
    public SlideList2() {
        initFields();
    }
    
    private void initFields() {
        this.slides = new ItemList<RelationshipCollapse>();
    }
    
    /**
     Writes to writer.
    
     @param prefix The prefix.
     @param writer The writer.
     @param name The name.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // The iterator is disposed in finally when it implements Disposable.
        Iterator<RelationshipCollapse> tempVar = slides.getEnumerator();
        try {
            while (tempVar.hasNext()) {
                RelationshipCollapse itm = tempVar.next();
                // Every entry is written as "p:sld", whatever prefix it had when read.
                itm.writeElement("p", writer, "sld");
            }
        } finally {
            if (TypeChecks.isInstance(tempVar, Disposable.class)) {
                ((Disposable)tempVar).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    /**
     Adds the slide.
    
     @return <see cref="T:com.belvovio.comparison.internal.c.a.s.c.elements.RelationshipCollapse"/>.
     */
    public final RelationshipCollapse addSlide() {
        RelationshipCollapse value = new RelationshipCollapse();
        // The new entry goes to the end of the list, so it is written after all existing slides.
        slides.addItem(value);
        return value;
    }
    
    private static final NameIndex names = new NameIndex("sld");
    
    /**
     Gets the slides.
    
     @return The slides.
     */
    public final RelationshipCollapse[] getSlides() {
        return slides.toArray(new RelationshipCollapse[0]);
    }
    
}
