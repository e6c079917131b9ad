/*
 * Holds one chart series with seven child parts: index, order, text, shape properties, category
 * data, value data and an extension list. It converts the series to and from XML under the "c"
 * prefix. The reading constructor fills the fields from child elements matched by position in
 * CHILD_NAMES. The no-argument constructor creates only idx and order, which writeElement emits
 * without a null check, while the other five parts are written only when set. The PropertiesHolder
 * methods expose the fields under the interface's names: the plain getters return the current
 * object or null, and five create-style getters build a part once and throw
 * DuplicateElementException if it already exists.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class ChartSeries8 extends ChartElementBase implements PropertiesHolder {

    private LongValue idx;
    private LongValue order;
    private SeriesText tx;
    private ShapeProperties5 spPr;
    private AxisDataSource cat;
    private NumericDataSource val;
    private ExtensionListElement extLst;
    /**
     * The order of these names is tied to case numbers 0 to 6 in the reading constructor.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex("idx", "order", "tx", "spPr", "cat", "val", "extLst");

    public ChartSeries8(final XmlReader reader) {
        super();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                // A repeated child overwrites its field, so the last occurrence wins.
                switch (ChartSeries8.CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        idx = new LongValue(reader);
                        break;
                    }
                    case 1: {
                        order = new LongValue(reader);
                        break;
                    }
                    case 2: {
                        tx = new SeriesText(reader);
                        break;
                    }
                    case 3: {
                        spPr = new ShapeProperties5(reader);
                        break;
                    }
                    case 4: {
                        cat = new AxisDataSource(reader);
                        break;
                    }
                    case 5: {
                        val = new NumericDataSource(reader);
                        break;
                    }
                    case 6: {
                        extLst = new ExtensionListElement(reader);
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

    /**
     * idx and order are created here because writeElement writes them unconditionally; the
     * remaining parts stay null until they are parsed or added.
     */
    public ChartSeries8() {
        idx = new LongValue();
        order = new LongValue();
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String tagName) {
        writer.writeStartElement(prefix, tagName, null);
        // Index and order come first and are never skipped; the optional parts follow in the fixed
        // order tx, spPr, cat, val, extLst.
        idx.writeElement("c", writer, "idx");
        order.writeElement("c", writer, "order");
        if (tx != null) {
            tx.writeElement("c", writer, "tx");
        }
        if (spPr != null) {
            spPr.writeElement("c", writer, "spPr");
        }
        if (cat != null) {
            cat.writeElement("c", writer, "cat");
        }
        if (val != null) {
            val.writeElement("c", writer, "val");
        }
        if (extLst != null) {
            extLst.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    @Override
    public SeriesText getSecondaryEffect() {
        if (tx != null) {
            throw new DuplicateElementException("Only one <tx> element can be added.");
        }
        tx = new SeriesText();
        return tx;
    }

    @Override
    public ShapeProperties5 getSecondaryLine() {
        if (spPr != null) {
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        }
        spPr = new ShapeProperties5();
        return spPr;
    }

    @Override
    public final AxisDataSource getRunProperties() {
        if (cat != null) {
            throw new DuplicateElementException("Only one <cat> element can be added.");
        }
        cat = new AxisDataSource();
        return cat;
    }

    @Override
    public final NumericDataSource getParagraphProperties() {
        if (val != null) {
            throw new DuplicateElementException("Only one <val> element can be added.");
        }
        val = new NumericDataSource();
        return val;
    }

    @Override
    public ChildContainerElement getSecondaryTransform() {
        if (extLst != null) {
            throw new DuplicateElementException("Only one <extLst> element can be added.");
        }
        extLst = new ExtensionListElement();
        return extLst;
    }

    @Override
    public void setTransform(final ChildContainerElement value) {
        this.extLst = (ExtensionListElement) value;
    }

    @Override
    public LongValue getPrimaryFill() {
        return idx;
    }

    @Override
    public LongValue getSecondaryFill() {
        return order;
    }

    @Override
    public SeriesText getPrimaryEffect() {
        return tx;
    }

    @Override
    public ShapeProperties5 getPrimaryLine() {
        return spPr;
    }

    @Override
    public AxisDataSource getDataLabels() {
        return cat;
    }

    @Override
    public NumericDataSource getLayout() {
        return val;
    }

    @Override
    public ChildContainerElement getPrimaryTransform() {
        return extLst;
    }
}
