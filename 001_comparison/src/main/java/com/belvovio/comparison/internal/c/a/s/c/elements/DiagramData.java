package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.common.runtime.collections.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.common.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Manage DiagramData Element.
 */
public class DiagramData extends OdfElementBase {
    private ItemList<StyleRule> diagrams;


    /**
     * "cat" is matched as a child element name; this element reads no attributes.
     */
    private static final NameIndex ATTRS = new NameIndex("cat");

    /**
     * Initializes a new instance of the {@link DiagramData} class.
     * @param reader XML reader.
     */
    public DiagramData(XmlReader reader) {
        // The list must exist before parseChildren so that readChild can append to it.
        initDiagrams();

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean readChild(XmlReader element) {
                switch (ATTRS.indexOf(reader.getLocalName())) {
                    case 0:
                        // Each "cat" child becomes one StyleRule in document order; any other
                        // child returns false and is not kept.
                        StyleRule rule = new StyleRule(reader);
                        diagrams.addItem(rule);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Initializes a new instance of the {@link DiagramData} class.
     */
    public DiagramData() {
        initDiagrams();
    }

    /**
     * Initializes the diagrams list.
     */
    private void initDiagrams() {
        diagrams = new ItemList<StyleRule>();
    }

    /**
     * Write to specified writer.
     * @param prefix the prefix of the element.
     * @param writer XML writer to write into.
     * @param name name of the element.
     */
    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // The enumerator is disposed in finally so it is released even when writing a rule throws.
        Iterator iterator = diagrams.getEnumerator();
        try {
            while (iterator.hasNext())
                ((StyleRule) iterator.next()).writeTo("dgm", writer, "cat");
        } finally {
            if (TypeChecks.is(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        writer.writeEndElement();
    }


}
