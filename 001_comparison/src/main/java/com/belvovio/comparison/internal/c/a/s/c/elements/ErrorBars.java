/*
 * Holds the nine possible children of an error-bars element, reads each one from an XmlReader by
 * its local name and writes them back in one fixed order. Reading fills only the children present
 * in the input. writeElement calls errBarType and errValType without a null check, so the
 * no-argument constructor creates those two; it writes each other child only when that child is
 * non-null. The add methods create a missing optional child and return it for the caller to fill,
 * and they throw DuplicateElementException if that child already exists.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

// Chart error bars element with its child elements.
public class ErrorBars extends OdfElementBase {
    private ValueElement18 errDir;
    private DirectionValueElement errBarType;
    private PercentageValue errValType;
    private BooleanValue5 noEndCap;
    private NumericDataSource plus;
    private NumericDataSource minus;
    private NumericValue3 val;
    private ShapeProperties5 spPr;
    private ExtensionListElement extLst;

    /**
     * Maps each child's local name to its case number in the handler below, so this order must
     * stay in step with the switch.
     */
    private static final NameIndex attrNames = new NameIndex("errDir", "errBarType",
            "errValType", "noEndCap", "plus", "minus", "val", "spPr", "extLst");

    public ErrorBars(XmlReader reader) {
        // Children are dispatched by local name, and false is returned for unrecognised names so
        // parseChildren handles them itself.
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (attrNames.indexOf(reader.getLocalName())) {
                    // Each case simply assigns its field, so a child repeated in the input
                    // replaces the one read earlier.
                    case 0:
                        errDir = new ValueElement18(reader);
                        return true;
                    case 1:
                        errBarType = new DirectionValueElement(reader);
                        return true;
                    case 2:
                        errValType = new PercentageValue(reader);
                        return true;
                    case 3:
                        noEndCap = new BooleanValue5(reader);
                        return true;
                    case 4:
                        plus = new NumericDataSource(reader);
                        return true;
                    case 5:
                        minus = new NumericDataSource(reader);
                        return true;
                    case 6:
                        val = new NumericValue3(reader);
                        return true;
                    case 7:
                        spPr = new ShapeProperties5(reader);
                        return true;
                    case 8:
                        extLst = new ExtensionListElement(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ErrorBars() {
        errBarType = new DirectionValueElement();
        errValType = new PercentageValue();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // Children are written in this fixed sequence whatever their input order, all under the c
        // prefix; the prefix argument applies only to this element's own tag.
        if (errDir != null) errDir.writeElement("c", writer, "errDir");
        // These two are written with no null check, so they must exist before writeElement runs.
        errBarType.writeElement("c", writer, "errBarType");
        errValType.writeElement("c", writer, "errValType");
        if (noEndCap != null) noEndCap.writeElement("c", writer, "noEndCap");
        if (plus != null) plus.writeElement("c", writer, "plus");
        if (minus != null) minus.writeElement("c", writer, "minus");
        if (val != null) val.writeElement("c", writer, "val");
        if (spPr != null) spPr.writeElement("c", writer, "spPr");
        if (extLst != null) extLst.writeElement("c", writer, "extLst");
        writer.writeEndElement();
    }

    /**
     * Each add method works once: the first call creates the child and a second call throws
     * instead of replacing it; errBarType and errValType have no add method.
     */
    public final ValueElement18 addErrDir() {
        if (errDir != null) throw new DuplicateElementException("Only one <errDir> " +
                "element can be added.");

        errDir = new ValueElement18();
        return errDir;
    }

    public final BooleanValue5 addNoEndCap() {
        if (noEndCap != null) throw new DuplicateElementException("Only one <noEndCap> " +
                "element can be added.");

        noEndCap = new BooleanValue5();
        return noEndCap;
    }

    public final NumericDataSource addPlus() {
        if (plus != null) throw new DuplicateElementException("Only one <plus> " +
                "element can be added.");

        plus = new NumericDataSource();
        return plus;
    }

    public final NumericDataSource addMinus() {
        if (minus != null) throw new DuplicateElementException("Only one <minus> " +
                "element can be added.");

        minus = new NumericDataSource();
        return minus;
    }

    public final NumericValue3 addVal() {
        if (val != null) throw new DuplicateElementException("Only one <val> " +
                "element can be added.");

        val = new NumericValue3();
        return val;
    }

    public final ShapeProperties5 addSpPr() {
        if (spPr != null) throw new DuplicateElementException("Only one <spPr> " +
                "element can be added.");

        spPr = new ShapeProperties5();
        return spPr;
    }

    /**
     * extLst is assigned rather than added; the cast means any other ChildContainerElement subtype
     * fails with ClassCastException, while null clears the field.
     */
    public final void setExtLst(ChildContainerElement value) {
        extLst = (ExtensionListElement) value;
    }

    /**
     * Getters return the stored child as is, which is null for an optional child that was neither
     * read nor added.
     */
    public final ValueElement18 getErrDir() {
        return errDir;
    }

    public final DirectionValueElement getErrBarType() {
        return errBarType;
    }

    public final PercentageValue getErrValType() {
        return errValType;
    }

    public final BooleanValue5 getNoEndCap() {
        return noEndCap;
    }

    public final NumericDataSource getPlus() {
        return plus;
    }

    public final NumericDataSource getMinus() {
        return minus;
    }

    public final NumericValue3 getVal() {
        return val;
    }

    public final ShapeProperties5 getSpPr() {
        return spPr;
    }

    /**
     * The return type is the wider ChildContainerElement, matching the parameter of setExtLst.
     */
    public final ChildContainerElement getExtLst() {
        return extLst;
    }
}
