/*
 * Holds a numbering element: a type attribute kept as an int index, two optional formula children
 * f and nf, and an ordered list of lvl children. The reading constructor resets the state and
 * reads the type through ValueKind. It then builds a DirectionElement3 for f or nf and appends a
 * NumericCache for each lvl. writeTo emits type, then f, nf and the levels in list order, all
 * children under the "cx" prefix. Code can also build one through addNewFormulaF and addNewLevel.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class NumberingElement2 extends OdfElementBase {
    /**
     * An index from ValueKind.toIndex; it is 0 when the attribute is absent, because initState
     * sets it before parsing.
     */
    private int type;
    private DirectionElement3 formulaF;
    private DirectionElement3 formulaNf;
    private ItemList<NumericCache> levels;

    private static final NameIndex KEYS = new NameIndex("type", "f", "nf", "lvl");

    public NumberingElement2(final XmlReader reader) {
        // initState must run before parsing, since the lvl handler appends to the list it creates.
        this.initState();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (KEYS.indexOf(name)) {
                    case 0: /*type*/
                        type = ValueKind.toIndex(value);
                        return true;
                }
                return false;
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (KEYS.indexOf(reader.getLocalName())) {
                    case 1:/*f*/
                        // A repeated f or nf child replaces the earlier one, whereas every lvl
                        // child is appended.
                        formulaF = new DirectionElement3(reader);
                        break;
                    case 2:/*nf*/
                        formulaNf = new DirectionElement3(reader);
                        break;
                    case 3:/*lvl*/
                        NumericCache cache = new NumericCache(reader);
                        levels.addItem(cache);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public NumberingElement2() {
        this.initState();
    }

    private void initState() {
        this.type = 0;
        this.levels = new ItemList<NumericCache>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // type is always written, even when it was never read, by turning the stored index back
        // into a name through ValueKind.toName.
        writer.writeAttribute("type", ValueKind.toName(this.type));
        if (this.formulaF != null)
            this.formulaF.writeTo("cx", writer, "f");
        if (this.formulaNf != null)
            this.formulaNf.writeTo("cx", writer, "nf");
        Iterator<NumericCache> iterator = this.levels.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeTo("cx", writer, "lvl");
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Throws DuplicateElementException when an f already exists, whether it came from parsing or
     * from an earlier call; setFormulaF has no such check and simply replaces the field, also with
     * null.
     */
    public final DirectionElement3 addNewFormulaF() {
        if (this.formulaF != null)
            throw new DuplicateElementException("Only one <f> element can be added.");

        this.formulaF = new DirectionElement3();
        return this.formulaF;
    }

    public final void setFormulaF(DirectionElement3 formulaF) {
        this.formulaF = formulaF;
    }


    /**
     * Appends a new empty level at the end, so it is written after every level already present.
     */
    public final NumericCache addNewLevel() {
        NumericCache cache = new NumericCache();
        this.levels.addItem(cache);
        return cache;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int value) {
        this.type = value;
    }

    public final DirectionElement3 getFormulaF() {
        return this.formulaF;
    }

    /**
     * Returns the levels as an array in the list's order.
     */
    public final NumericCache[] getLevels() {
        return this.levels.toArray(new NumericCache[0]);
    }
}
