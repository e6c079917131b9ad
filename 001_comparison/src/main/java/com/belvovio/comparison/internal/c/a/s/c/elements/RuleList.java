/*
 * Collects each rule child of an element as a DiagramVariable, in document order. It writes them
 * back as dgm:rule elements inside an element named by the caller, and returns them as an array on
 * request. Both constructors create the list first, so it is never null when parsing adds to it or
 * writing reads it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.lib.shapes.system.array.base.XmlReader;

import java.util.Iterator;

public class RuleList extends OdfElementBase {
    private ItemList<DiagramVariable> rules;

    private static final NameIndex RULE_TAG = new NameIndex("rule");

    public RuleList(XmlReader reader) {
        initRules();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader elementReader) {
                // RULE_TAG holds only "rule", so index 0 is the sole match; other children return
                // false.
                switch (RULE_TAG.indexOf(reader.getLocalName())) {
                    case 0:
                        DiagramVariable rule = new DiagramVariable(reader);
                        RuleList.this.rules.addItem(rule);
                        return true;
                }
                return false;
            }
        });
    }

    public RuleList() {
        initRules();
    }

    private void initRules() {
        rules = new ItemList<DiagramVariable>();
    }

    @Override
    public void writeXml(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // The iterator is disposed in the finally block when it is Disposable, even if writing a
        // rule throws.
        Iterator iterator = rules.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((DiagramVariable) iterator.next()).writeXml("dgm", writer, "rule");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Returns an empty array when no rule was parsed.
     */
    public final DiagramVariable[] getRules(){
        return rules.toArray(new DiagramVariable[0]);
    }
}
