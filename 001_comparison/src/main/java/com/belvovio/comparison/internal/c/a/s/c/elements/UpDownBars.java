/*
 * Holds four optional children: a gap width, shape properties for up bars and for down bars, and
 * an extension list. Reading dispatches each child by local name. Building in code goes through
 * the create methods, which refuse a second instance of the same child. writeElement emits
 * whichever children are present in a fixed order, each with prefix "c".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class UpDownBars extends OdfElementBase {
    private AlphaValue gapWidth;
    private ShapeProperties3 upBars;
    private ShapeProperties3 downBars;
    private ExtensionListElement extLst;
    private static final NameIndex CHILD_NAMES = new NameIndex("gapWidth", "upBars", "downBars", "extLst");

    public UpDownBars() {
    }

    public UpDownBars(final XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader current) {
                // A repeated child name replaces the earlier instance, so the last occurrence
                // wins.
                switch (UpDownBars.CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        UpDownBars.this.gapWidth = new AlphaValue(reader);
                        return true;
                    }
                    case 1: {
                        UpDownBars.this.upBars = new ShapeProperties3(reader);
                        return true;
                    }
                    case 2: {
                        UpDownBars.this.downBars = new ShapeProperties3(reader);
                        return true;
                    }
                    case 3: {
                        UpDownBars.this.extLst = new ExtensionListElement(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        // Output order is gapWidth, upBars, downBars, extLst regardless of input order, and absent
        // children are left out.
        writer.writeStartElement(prefix, localName, null);
        if (this.gapWidth != null) {
            this.gapWidth.writeElement("c", writer, "gapWidth");
        }
        if (this.upBars != null) {
            this.upBars.writeElement("c", writer, "upBars");
        }
        if (this.downBars != null) {
            this.downBars.writeElement("c", writer, "downBars");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Throws DuplicateElementException when gapWidth is already set, including when the reading
     * constructor set it; otherwise it stores and returns a fresh AlphaValue for the caller to
     * fill in. createUpBars and createDownBars follow the same rule.
     */
    public final AlphaValue createGapWidth() {
        if (this.gapWidth != null) {
            throw new DuplicateElementException("Only one <gapWidth> element can be added.");
        }
        return this.gapWidth = new AlphaValue();
    }

    public final ShapeProperties3 createUpBars() {
        if (this.upBars != null) {
            throw new DuplicateElementException("Only one <upBars> element can be added.");
        }
        return this.upBars = new ShapeProperties3();
    }

    public final ShapeProperties3 createDownBars() {
        if (this.downBars != null) {
            throw new DuplicateElementException("Only one <downBars> element can be added.");
        }
        return this.downBars = new ShapeProperties3();
    }

    /**
     * The argument is cast to ExtensionListElement, so any other ChildContainerElement subtype
     * fails with ClassCastException; null passes the cast and clears the list. Unlike the create
     * methods, this replaces an existing list without complaint.
     */
    public final void setExtensionList(final ChildContainerElement value) {
        this.extLst = (ExtensionListElement) value;
    }

    public final AlphaValue getGapWidth() {
        return this.gapWidth;
    }

    public final ShapeProperties3 getUpBars() {
        return this.upBars;
    }

    public final ShapeProperties3 getDownBars() {
        return this.downBars;
    }

    public final ChildContainerElement getExtensionList() {
        return this.extLst;
    }
}
