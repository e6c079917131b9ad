/*
 * Holds an ordered list of FormatCondition children. The reading constructor builds one
 * FormatCondition per "constr" child, in document order, and the no-argument constructor leaves
 * the list empty. writeTo emits the wrapper element and then each condition as "constr" under the
 * "dgm" prefix, in the same order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.bundled.core.util.collections.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.bundled.core.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Defines a collection of format conditions.
 *
 */
public class ConstraintList extends OdfElementBase {
    /**
     * Only initConstraints assigns this, and both constructors call it, so it is never null.
     */
    private ItemList<FormatCondition> constraints;

    public ConstraintList(XmlReader reader) {
        // The list must exist before parseChildren runs, because the handler appends to it.
        initConstraints();
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // Each "constr" child becomes a FormatCondition that reads itself from the reader.
                // Any other name returns false, reporting it as not handled.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        FormatCondition constraint = new FormatCondition(reader);
                        constraints.addItem(constraint);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("constr");


    public ConstraintList() {
        initConstraints();
    }

    private void initConstraints() {
        constraints = new ItemList<FormatCondition>();
    }

    public final FormatCondition[] getConstraints() {
        return constraints.toArray(new FormatCondition[0]);
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // The iterator is disposed in the finally block when it implements Disposable. This also
        // happens if a condition's writeTo throws.
        Iterator<FormatCondition> iter = constraints.getEnumerator();
        try {
            while (iter.hasNext()) {
                iter.next().writeTo("dgm", writer, "constr");
            }
        } finally {
            if (TypeChecks.isInstance(iter, Disposable.class)) {
                ((Disposable) iter).dispose();
            }
        }
        writer.writeEndElement();
    }
}
