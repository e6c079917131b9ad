/*
 * Collects the "ext" children of an element into a list of ExtendedElement objects and writes them
 * back under a new start element. The reading constructor walks the reader forward itself:
 * ExtendedElement parses each "ext" child, and any other element child is skipped, until the
 * matching end node is reached.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.base.shared.common.collections.ItemList;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;

import java.util.Iterator;

/// <summary>
/// ExtensionList
/// </summary>
public class ExtensionList3 extends ElementBase {
    private ItemList<ExtendedElement> extensions;

    private static final NameIndex extNames = new NameIndex("ext");

    public ExtensionList3(XmlReader reader) {
        initialize();

        // An empty element has no children or end node to walk, so the list stays empty.
        if (reader.isEmptyElement()) return;
        String endName = reader.getLocalName();

        // proceed records that a child constructor or skip has already moved the reader to the
        // next node, so the loop tests that node without calling read again.
        boolean proceed = false;
        while (proceed && !reader.isEof() || reader.read())
        {
            // The walk stops at a type-15 node whose local name equals the opening element's name;
            // nodes not of type 1 are passed over.
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), endName)) break;
            proceed = false;

            if (reader.getNodeType() != 1) continue;

            switch (extNames.indexOf(reader.getLocalName())) {
                case 0: {
                    ExtendedElement extended = new ExtendedElement(reader);
                    extensions.addItem(extended);
                    proceed = true;
                } break;
                default: {
                    reader.skip();
                    proceed = true;
                } break;
            }
        }
    }

    public ExtensionList3() {
        initialize();
    }

    private void initialize() {
        extensions = new ItemList<ExtendedElement>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        Iterator iterator = extensions.getIterator();
        try {
            while (iterator.hasNext()) {
                ExtendedElement element = (ExtendedElement) iterator.next();
                // Each item is written with prefix "ssml" and name "ext", whatever prefix this
                // method was given.
                element.writeTo("ssml", writer, "ext");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
