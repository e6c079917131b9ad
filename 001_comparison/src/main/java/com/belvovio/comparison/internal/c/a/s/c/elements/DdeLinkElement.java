/*
 * Holds a list of ExternalData entries read from child elements named dde-link, and writes them
 * back as children of a single element. The reading constructor fills the list through
 * parseChildren, and writeTo then emits each entry in list order under the table prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class DdeLinkElement extends OdfElementBase {
    /**
     * Entries are kept in the order their child elements were read. Both constructors call
     * initFields, so this list is never null when writeTo runs.
     */
    private ItemList<ExternalData> ddeTargets;
    
    private static final NameIndex DDE_NAME = new NameIndex("dde-link");
    
    public DdeLinkElement(final XmlReader reader) {
        this.initFields();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                // Only a dde-link child is consumed. Returning false for any other name reports
                // that child to parseChildren as unhandled.
                switch (DdeLinkElement.DDE_NAME.indexOf(reader.getLocalName())) {
                    case 0: {
                        final ExternalData externalData = new ExternalData(reader);
                        DdeLinkElement.this.ddeTargets.addItem(externalData);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public DdeLinkElement() {
        this.initFields();
    }
    
    private void initFields() {
        this.ddeTargets = new ItemList<ExternalData>();
    }
    
    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        final Iterator<ExternalData> iterator = this.ddeTargets.itemIterator();
        try {
            while (iterator.hasNext()) {
                final ExternalData externalRef = iterator.next();
                // Each entry is written with the fixed table prefix and the dde-link name,
                // whatever prefix was passed for the outer element.
                externalRef.writeTo("table", writer, "dde-link");
            }
        }
        finally {
            // The finally block releases the iterator when it is Disposable, even if writing an
            // entry throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
