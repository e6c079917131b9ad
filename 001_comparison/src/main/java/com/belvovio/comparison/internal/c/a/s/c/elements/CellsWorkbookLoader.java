/*
 * Holds an ordered list of Equation children. The reading constructor collects every "f" child
 * into the list, and the empty constructor starts with an empty list. addFormula appends new
 * entries, and writeElement emits the wrapper element followed by each formula in list order.
 * Child elements other than "f" are reported back to parseChildren as unhandled.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class CellsWorkbookLoader extends OdfElementBase {
    public CellsWorkbookLoader(final XmlReader reader) {
        initialize();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader elementReader) {
                // The child's local name is looked up in childTags. Index 0 is the only handled
                // tag; anything else returns false and is left to the base parser.
                switch (childTags.indexOf(reader.getLocalName())) {
                    case 0: {                 // "f"
                        Equation item = new Equation(reader);
                        formulas.addItem(item);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public CellsWorkbookLoader() {
        initialize();
    }

    private void initialize() {
        formulas = new ItemList<Equation>();
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String id) {
        writer.writeStartElement(prefix, id, null);
        // Every formula is written with prefix "v" and element name "f", whatever prefix was
        // passed for the wrapper.
        Iterator iterator = formulas.getIterator();
        try {
            while (iterator.hasNext()) {
                ((Equation) iterator.next()).writeXml("v", writer, "f");
            }
        } finally {
            // This runs in the finally block, so an iterator that implements Disposable is
            // released even if writing a formula throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * The new empty formula is appended at the end, so it is written after all existing ones.
     */
    public final Equation addFormula() {
        Equation item = new Equation();
        formulas.addItem(item);
        return item;
    }

    public final Equation[] getFormulas() {
        return formulas.toArray(new Equation[0]);
    }

    private ItemList<Equation> formulas;
    private static final NameIndex childTags = new NameIndex(
        "f"
    );
}
