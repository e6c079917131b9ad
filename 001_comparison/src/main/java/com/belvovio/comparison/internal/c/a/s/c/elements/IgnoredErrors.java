/*
 * Holds a list of ignoredError entries and an optional extLst child, fills them from an XmlReader
 * or leaves them empty, and writes them back as one element. The reader constructor dispatches
 * each child on its local name through a two-entry name table; a child with any other name is
 * rejected by returning false to parseChildren. writeTo emits the entries in the order they were
 * read, then the extension list.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.formats.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.formats.runtime.system.xml.XmlReader;

import java.util.Iterator;

public class IgnoredErrors extends OdfElementBase {
    private ItemList<CellFormulaAttributes> ignoredErrorList;
    private ExtensionList3 extensionList;

    private static final NameIndex childNames = new NameIndex(
            "ignoredError",
            "extLst");

    public IgnoredErrors(XmlReader reader) {
        initCollections();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                CellFormulaAttributes ignoredError;
                // Index 0 is ignoredError and 1 is extLst, following the order of childNames;
                // every ignoredError is kept, while a second extLst replaces the first.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        ignoredError = new CellFormulaAttributes(reader);
                        ignoredErrorList.addItem(ignoredError);
                        break;
                    case 1:
                        extensionList = new ExtensionList3(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public IgnoredErrors() {
        initCollections();
    }

    private void initCollections() {
        ignoredErrorList = new ItemList<CellFormulaAttributes>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        Iterator<CellFormulaAttributes> iterator = ignoredErrorList.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeTo("ssml", writer, "ignoredError");
            }
        } finally {
            // The iterator is disposed in finally, and only when it implements Disposable, so a
            // write that throws still releases it.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }

        if (extensionList != null) {
            extensionList.writeTo("ssml", writer, "extLst");
        }

        writer.writeEndElement();
    }
}
