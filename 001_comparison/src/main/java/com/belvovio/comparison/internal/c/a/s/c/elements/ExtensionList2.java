/*
 * Holds an ordered list of UriReference children, read from an element's "ext" children, and
 * writes them back out the same way. The reading constructor fills the list through parseChildren.
 * write emits the start tag, then one "ext" element for each stored item in list order, then the
 * end tag. A child with any other local name is declined by returning false, so it is not stored.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class ExtensionList2 extends OdfElementBase {
    private ItemList<UriReference> extensions;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("ext");

    public ExtensionList2(final XmlReader reader) {
        // The list must exist before parseChildren runs, because the handler adds every matching
        // child to it.
        this.initDefaults();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader elementReader) {
                // child elements are read from the enclosing reader
                switch (ExtensionList2.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        final UriReference g = new UriReference(reader);
                        ExtensionList2.this.extensions.addItem(g);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public ExtensionList2() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.extensions = new ItemList<UriReference>();
    }

    @Override
    public void write(final String defaultNamespace, final XmlWriter xmlWriter, final String tagName) {
        xmlWriter.writeStartElement(defaultNamespace, tagName, null);
        // The iterator is disposed in the finally block only when it implements Disposable, so it
        // is released even if writing an item throws.
        final Iterator<?> iterator = this.extensions.createIterator();
        try {
            while (iterator.hasNext()) {
                final UriReference v = (UriReference) iterator.next();
                v.write("clbl", xmlWriter, "ext");
            }
        }
        finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }
}
