/*
 * Reads a list of effectStyle children into an ItemList of EffectStyleEntry objects and writes
 * them back under the fixed prefix "a". Parsing goes through parseChildren, whose handler builds
 * an entry for each effectStyle child and reports the others as unhandled. Entries can also be
 * appended empty through addEffectStyle and read back as an array through getEffectStyles.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.office.model.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.XmlReader;

import java.util.Iterator;

public class EffectStyleList extends OdfElementBase {
    private ItemList<EffectStyleEntry> effectStyles;
    private static final NameIndex ELEMENT_NAMES;
    
    public EffectStyleList(final XmlReader xmlReader) {
        // The list is created before parsing because the child handler adds to it.
        this.init();
        this.parseChildren(xmlReader, new OdfElementBase.ChildHandler() {
            @Override
            public boolean handleChild(final XmlReader childReader) {
                switch (EffectStyleList.ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        final EffectStyleEntry effectStyle = new EffectStyleEntry(xmlReader);
                        EffectStyleList.this.effectStyles.addItem(effectStyle);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public EffectStyleList() {
        this.init();
    }
    
    private void init() {
        this.effectStyles = new ItemList<EffectStyleEntry>();
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        final Iterator<EffectStyleEntry> iterator = this.effectStyles.itemIterator();
        try {
            while (iterator.hasNext()) {
                // Children are written with prefix "a" regardless of the prefix passed for this
                // element.
                iterator.next().writeElement("a", xmlWriter, "effectStyle");
            }
        }
        finally {
            // Disposal happens in finally, so it also runs when writing a child throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }
    
    public final EffectStyleEntry addEffectStyle() {
        final EffectStyleEntry effectStyle = new EffectStyleEntry();
        this.effectStyles.addItem(effectStyle);
        return effectStyle;
    }
    
    public final EffectStyleEntry[] getEffectStyles() {
        return this.effectStyles.toArray(new EffectStyleEntry[0]);
    }
    
    static {
        // The table holds the single name effectStyle, so index 0 is the only case the handler
        // accepts.
        ELEMENT_NAMES = new NameIndex("effectStyle");
    }
}
