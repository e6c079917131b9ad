/*
 * Collects defined-name entries parsed from XML and writes them back from the same list. The
 * reading constructor appends a DefinedName for each definedName child. writeElement wraps the
 * entries in an element with the caller's prefix and name and writes each one with the ssml
 * prefix. No method adds entries, so the list holds only what was parsed.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.office.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.office.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class DefinedNames extends ElementBase {
    private ItemList<DefinedName> definedNames;
    private static final NameIndex definedNameKey;

    public DefinedNames(XmlReader reader) {
        this.initFields();
        this.parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Index 0 of the key table is definedName; other child names return false and are
                // not stored.
                switch (DefinedNames.definedNameKey.indexOf(reader.getLocalName())) {
                    case 0:
                        DefinedName definedName = new DefinedName(reader);
                        DefinedNames.this.definedNames.addItem(definedName);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public DefinedNames() {
        this.initFields();
    }

    private void initFields() {
        this.definedNames = new ItemList();
    }

    @Override
    public void writeElement(String ns, XmlWriter xw, String name) {
        xw.writeStartElement(ns, name, null);
        Iterator iterator = this.definedNames.itemIterator();

        try {
            while (iterator.hasNext()) {
                DefinedName item = (DefinedName) iterator.next();
                // The prefix is fixed at ssml whatever ns the outer element used.
                item.writeElement("ssml", xw, "definedName");
            }
        } finally {
            // This runs in finally so that a Disposable iterator is released even when writing an
            // entry throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        xw.writeEndElement();
    }

    public final DefinedName[] getDefinedNames() {
        return this.definedNames.toArray(new DefinedName[0]);
    }

    static {
        definedNameKey = new NameIndex(new String[]{"definedName"});
    }
}
