/*
 * Models one chart series element, made of single optional children (idx, order, tx, spPr, marker,
 * dLbls, errBars, cat, val, smooth, extLst) plus repeatable data points and trendlines. The reader
 * constructor sends each child by local name through TAG_INDEX into the matching field.
 * writeElement writes the children back in a fixed order and skips null optional ones. The creator
 * methods let a caller build a series by hand: a single child can be created only once, and a list
 * child is appended on every call. The getters return whatever is currently stored.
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

public class ChartSeries5 extends ChartElementBase implements ShapeProvider, PropertiesHolder {
    /**
     * index and order are written on every writeElement call without a null check. The no-arg
     * constructor creates both, while the reader constructor sets them only when idx and order
     * children appear in the input.
     */
    private LongValue index;
    private LongValue order;
    private SeriesText tx;
    private ShapeProperties5 spPr;
    private ChartMarkerElement marker;
    /**
     * dataPoints and trendlines are the two repeatable children. initLists creates them in both
     * constructors, so they are never null, and an empty list simply writes nothing.
     */
    private ItemList<ChartSeries2> dataPoints;
    private DataLabels2 dLbls;
    private ItemList<TrendlineElement> trendlines;
    private ErrorBars errBars;
    private AxisDataSource cat;
    private NumericDataSource val;
    private BooleanValue5 smooth;
    private ExtensionListElement extLst;
    /**
     * The position of each name is the case number in the reader constructor's switch. For
     * example, "dPt" at position 5 appends a data point and "val" at position 10 sets the value
     * source.
     */
    private static final NameIndex TAG_INDEX = new NameIndex("idx", "order", "tx", "spPr", "marker", "dPt", "dLbls", "trendline", "errBars", "cat", "val", "smooth", "extLst");

    public ChartSeries5(XmlReader xmlReader) {
        this.initLists();
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader) {
                // A single-valued child that repeats in the input overwrites its field, so the
                // last one wins; "dPt" and "trendline" append instead. Names not in TAG_INDEX
                // return false, reporting the element as not handled here.
                switch(ChartSeries5.TAG_INDEX.indexOf(xmlReader.getLocalName())) {
                    case 0:
                        index = new LongValue(xmlReader);
                        break;
                    case 1:
                        order = new LongValue(xmlReader);
                        break;
                    case 2:
                        tx = new SeriesText(xmlReader);
                        break;
                    case 3:
                        spPr = new ShapeProperties5(xmlReader);
                        break;
                    case 4:
                        marker = new ChartMarkerElement(xmlReader);
                        break;
                    case 5:
                        ChartSeries2 item = new ChartSeries2(xmlReader);
                        dataPoints.addItem(item);
                        break;
                    case 6:
                        dLbls = new DataLabels2(xmlReader);
                        break;
                    case 7:
                        TrendlineElement item2 = new TrendlineElement(xmlReader);
                        trendlines.addItem(item2);
                        break;
                    case 8:
                        errBars = new ErrorBars(xmlReader);
                        break;
                    case 9:
                        cat = new AxisDataSource(xmlReader);
                        break;
                    case 10:
                        val = new NumericDataSource(xmlReader);
                        break;
                    case 11:
                        smooth = new BooleanValue5(xmlReader);
                        break;
                    case 12:
                        extLst = new ExtensionListElement(xmlReader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public ChartSeries5() {
        this.initLists();
        this.index = new LongValue();
        this.order = new LongValue();
    }

    private void initLists() {
        this.dataPoints = new ItemList<>();
        this.trendlines = new ItemList<>();
    }
    @Override
    public void writeElement(String xmlNamespace, XmlWriter xmlWriter, String name) {
        // Children go out in a fixed order, not input order: idx, order, tx, spPr, marker, the dPt
        // items, dLbls, the trendlines, errBars, cat, val, smooth, extLst. All use the c prefix,
        // whatever namespace was passed for the series element itself.
        xmlWriter.writeStartElement(xmlNamespace, name, null);
        this.index.writeElement("c", xmlWriter, "idx");
        this.order.writeElement("c", xmlWriter, "order");
        if (this.tx != null) {
            this.tx.writeElement("c", xmlWriter, "tx");
        }

        if (this.spPr != null) {
            this.spPr.writeElement("c", xmlWriter, "spPr");
        }

        if (this.marker != null) {
            this.marker.writeElement("c", xmlWriter, "marker");
        }

        // The finally block disposes the iterator when it implements Disposable, even if writing a
        // data point throws.
        Iterator<ChartSeries2> dataPointIterator = this.dataPoints.iterator();

        try {
            while(dataPointIterator.hasNext()) {
                ChartSeries2 p = dataPointIterator.next();
                p.writeElement("c", xmlWriter, "dPt");
            }
        } finally {
            if (TypeChecks.isInstanceOf(dataPointIterator, Disposable.class)) {
                ((Disposable)dataPointIterator).dispose();
            }

        }

        if (this.dLbls != null) {
            this.dLbls.writeElement("c", xmlWriter, "dLbls");
        }
        Iterator<TrendlineElement> trendlineIterator = this.trendlines.iterator();

        try {
            while(trendlineIterator.hasNext()) {
                TrendlineElement t = trendlineIterator.next();
                t.writeElement("c", xmlWriter, "trendline");
            }
        } finally {
            if (TypeChecks.isInstanceOf(trendlineIterator, Disposable.class)) {
                ((Disposable)trendlineIterator).dispose();
            }

        }

        if (this.errBars != null) {
            this.errBars.writeElement("c", xmlWriter, "errBars");
        }

        if (this.cat != null) {
            this.cat.writeElement("c", xmlWriter, "cat");
        }

        if (this.val != null) {
            this.val.writeElement("c", xmlWriter, "val");
        }

        if (this.smooth != null) {
            this.smooth.writeElement("c", xmlWriter, "smooth");
        }

        if (this.extLst != null) {
            this.extLst.writeElement("c", xmlWriter, "extLst");
        }

        xmlWriter.writeEndElement();
    }

    /**
     * Each single-child creator allocates an empty child, stores it and returns it for the caller
     * to fill. A second call throws DuplicateElementException instead of replacing it, and this
     * also happens when the child came from parsed input.
     */
    @Override
    public SeriesText getSecondaryEffect() {
        if (this.tx != null) {
            throw new DuplicateElementException("Only one <tx> element can be added.");
        } else {
            this.tx = new SeriesText();
            return this.tx;
        }
    }

    @Override
    public ShapeProperties5 getSecondaryLine() {
        if (this.spPr != null) {
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        } else {
            this.spPr = new ShapeProperties5();
            return this.spPr;
        }
    }

    @Override
    public ChartMarkerElement getAxisB() {
        if (this.marker != null) {
            throw new DuplicateElementException("Only one <marker> element can be added.");
        } else {
            this.marker = new ChartMarkerElement();
            return this.marker;
        }
    }

    /**
     * Unlike the single-child creators there is no duplicate check: each call appends another
     * empty data point, written in insertion order.
     */
    @Override
    public ChartSeries2 getSeries() {
        ChartSeries2 item = new ChartSeries2();
        this.dataPoints.addItem(item);
        return item;
    }

    @Override
    public DataLabels2 getTextBodyB() {
        if (this.dLbls != null) {
            throw new DuplicateElementException("Only one <dLbls> element can be added.");
        } else {
            this.dLbls = new DataLabels2();
            return this.dLbls;
        }
    }

    /**
     * As with data points, each call appends a new empty trendline with no limit on how many.
     */
    @Override
    public TrendlineElement getPoint() {
        TrendlineElement item = new TrendlineElement();
        this.trendlines.addItem(item);
        return item;
    }

    @Override
    public ErrorBars getAxisY() {
        if (this.errBars != null) {
            throw new DuplicateElementException("Only one <errBars> element can be added.");
        } else {
            this.errBars = new ErrorBars();
            return this.errBars;
        }
    }

    @Override
    public final AxisDataSource getRunProperties() {
        if (this.cat != null) {
            throw new DuplicateElementException("Only one <cat> element can be added.");
        } else {
            this.cat = new AxisDataSource();
            return this.cat;
        }
    }

    @Override
    public final NumericDataSource getParagraphProperties() {
        if (this.val != null) {
            throw new DuplicateElementException("Only one <val> element can be added.");
        } else {
            this.val = new NumericDataSource();
            return this.val;
        }
    }

    @Override
    public final BooleanValue5 createSmooth() {
        if (this.smooth != null) {
            throw new DuplicateElementException("Only one <smooth> element can be added.");
        } else {
            this.smooth = new BooleanValue5();
            return this.smooth;
        }
    }

    @Override
    public ChildContainerElement getSecondaryTransform() {
        if (this.extLst != null) {
            throw new DuplicateElementException("Only one <extLst> element can be added.");
        } else {
            this.extLst = new ExtensionListElement();
            return this.extLst;
        }
    }

    /**
     * This replaces extLst directly, bypassing the duplicate check of the creator. The cast throws
     * ClassCastException for any ChildContainerElement that is not an ExtensionListElement; null
     * is accepted and means no extLst is written.
     */
    @Override
    public void setTransform(ChildContainerElement value) {
        this.extLst = (ExtensionListElement)value;
    }

    @Override
    public LongValue getPrimaryFill() {
        return this.index;
    }

    @Override
    public LongValue getSecondaryFill() {
        return this.order;
    }

    @Override
    public SeriesText getPrimaryEffect() {
        return this.tx;
    }

    @Override
    public ShapeProperties5 getPrimaryLine() {
        return this.spPr;
    }

    @Override
    public ChartMarkerElement getAxisA() {
        return this.marker;
    }

    /**
     * The array getters return list contents in insertion order, and an empty list gives a
     * zero-length array rather than null.
     */
    @Override
    public ChartSeries2[] getSeriesArray() {
        return this.dataPoints.toArray(new ChartSeries2[0]);
    }

    @Override
    public DataLabels2 getTextBodyA() {
        return this.dLbls;
    }

    @Override
    public TrendlineElement[] getPointArray() {
        return this.trendlines.toArray(new TrendlineElement[0]);
    }

    @Override
    public ErrorBars getAxisX() {
        return this.errBars;
    }

    @Override
    public AxisDataSource getDataLabels() {
        return this.cat;
    }

    @Override
    public NumericDataSource getLayout() {
        return this.val;
    }

    @Override
    public BooleanValue5 getSpacing() {
        return this.smooth;
    }

    @Override
    public ChildContainerElement getPrimaryTransform() {
        return this.extLst;
    }
}
