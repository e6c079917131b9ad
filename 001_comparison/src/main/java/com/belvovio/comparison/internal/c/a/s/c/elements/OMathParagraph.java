/*
 * Models a math paragraph: an optional paragraph-properties child and an ordered list of oMath
 * children, read from and written to XML under the "m" prefix. Both constructors create the list
 * through initOMaths, so it is never null. Parsing appends each oMath in document order, and
 * addOMath appends new empty ones. writeElement emits the properties first, then every list item
 * in list order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class OMathParagraph extends OdfElementBase {

    private ParagraphJustification oMathParaPr;
    private ItemList<MathContent2> oMaths;
    private static final NameIndex CHILD_NAMES = new NameIndex("oMathParaPr", "oMath");

    public OMathParagraph(final XmlReader reader) {
        super();
        initOMaths();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                // A repeated oMathParaPr replaces the earlier one, while every oMath is kept.
                switch (OMathParagraph.CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        oMathParaPr = new ParagraphJustification(reader);
                        break;
                    }
                    case 1: {
                        final MathContent2 oMath = new MathContent2(reader);
                        oMaths.addItem(oMath);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public OMathParagraph() {
        super();
        initOMaths();
    }

    private void initOMaths() {
        oMaths = new ItemList<MathContent2>();
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String tagName) {
        writer.writeStartElement(prefix, tagName, null);
        if (oMathParaPr != null) {
            oMathParaPr.writeElement("m", writer, "oMathParaPr");
        }
        // The raw Iterator needs a cast for each item. The finally block disposes the iterator
        // when it implements Disposable, even if writing an item throws.
        final Iterator iterator = oMaths.iterator();
        try {
            while (iterator.hasNext()) {
                ((MathContent2) iterator.next()).writeElement("m", writer, "oMath");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    public final void setOMathParaPr(final ParagraphJustification value) {
        this.oMathParaPr = value;
    }

    /**
     * Creates an empty MathContent2, appends it after the existing items and returns it so the
     * caller can fill it.
     */
    public final MathContent2 addOMath() {
        final MathContent2 element = new MathContent2();
        oMaths.addItem(element);
        return element;
    }

    public final ParagraphJustification getOMathParaPr() {
        return oMathParaPr;
    }

    public final MathContent2[] getOMaths() {
        // Returns the items as an array in list order.
        return oMaths.toArray(new MathContent2[0]);
    }
}
