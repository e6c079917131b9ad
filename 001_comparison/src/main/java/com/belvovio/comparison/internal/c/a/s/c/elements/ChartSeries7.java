/*
 * Models a chart series element whose children idx, order, tx, spPr and the rest are read from an
 * XmlReader into one field each, except dPt and trendline, which collect into lists. writeTo emits
 * them in a fixed order, whatever order they arrived in. The interface methods fall into three
 * groups: creators that build a missing single child and throw DuplicateElementException if it
 * already exists, appenders for the two lists, and getters that return stored children. The
 * no-argument constructor fills idx and order, which writeTo writes without a null check.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.format.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.office.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class ChartSeries7 extends ChartElementBase implements ElementHandler, PropertiesHolder, DeleteElementProvider {

    private LongValue index;
    private LongValue order;
    private SeriesText text;
    private ShapeProperties5 shapeProperties;
    private BooleanValue5 invertIfNegative;
    private EmptyElement14 pictureOptions;
    private ItemList<ChartSeries2> dataPoints;
    private DataLabels2 dataLabels;
    private ItemList<TrendlineElement> trendlines;
    private ErrorBars errorBars;
    private AxisDataSource categories;
    private NumericDataSource values;
    private MathBoxValue shape;
    private ExtensionListElement extensionList;
    /**
     * Positions here are the case labels of the reading switch, from 0 for idx up to 13 for
     * extLst; writeTo does not use this table and spells each name out with the c prefix.
     */
    private static final NameIndex elementNames = new NameIndex("idx", "order", "tx", "spPr", "invertIfNegative", "pictureOptions", "dPt", "dLbls", "trendline", "errBars", "cat", "val", "shape", "extLst");

    public ChartSeries7(XmlReader reader) {
        // Lists are created before the empty-element check, so the list getters and writeTo never
        // meet a null list.
        this.initCollections();
        // An empty element has no children or end tag to scan for, so reading stops at once,
        // leaving idx, order and every single child null.
        if (reader.isEmptyElement()) {
            return;
        }
        // The start tag's local name is kept so the loop ends at this element's own end tag.
        String tag = reader.getLocalName();
        boolean done = false;
        // "done" means the reader was already moved on by a child; stop at the end tag (node type 15) of this element
        while ((done && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), tag))) {
            // Cleared on each pass so that only the cases which set it again skip the next read;
            // all other children rely on that read to move on.
            done = false;
            // Only nodes of type 1 are dispatched; any other node is passed over, and the next
            // pass reads on.
            if (reader.getNodeType() == 1) {
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        this.index = new LongValue(reader);
                        break;
                    }
                    case 1: {
                        this.order = new LongValue(reader);
                        break;
                    }
                    case 2: {
                        this.text = new SeriesText(reader);
                        break;
                    }
                    case 3: {
                        this.shapeProperties = new ShapeProperties5(reader);
                        break;
                    }
                    case 4: {
                        this.invertIfNegative = new BooleanValue5(reader);
                        break;
                    }
                    case 5: {
                        this.pictureOptions = new EmptyElement14(reader);
                        // EmptyElement14 leaves the reader already moved on, so done makes the
                        // next pass test the current node instead of reading past it.
                        done = true;
                        break;
                    }
                    case 6: {
                        // Each dPt appends another entry and repeats are all kept, unlike the
                        // single-valued children, where a later occurrence overwrites the earlier
                        // one.
                        ChartSeries2 item = new ChartSeries2(reader);
                        this.dataPoints.addItem(item);
                        break;
                    }
                    case 7: {
                        this.dataLabels = new DataLabels2(reader);
                        break;
                    }
                    case 8: {
                        TrendlineElement item = new TrendlineElement(reader);
                        this.trendlines.addItem(item);
                        break;
                    }
                    case 9: {
                        this.errorBars = new ErrorBars(reader);
                        break;
                    }
                    case 10: {
                        this.categories = new AxisDataSource(reader);
                        break;
                    }
                    case 11: {
                        this.values = new NumericDataSource(reader);
                        break;
                    }
                    case 12: {
                        this.shape = new MathBoxValue(reader);
                        break;
                    }
                    case 13: {
                        this.extensionList = new ExtensionListElement(reader);
                        break;
                    }
                    // Unknown children are passed to reader.skip(); done is set because that call
                    // has already moved the reader on, so no extra read is made.
                    default: {
                        reader.skip();
                        done = true;
                        break;
                    }
                }
            }
        }
    }

    public ChartSeries7() {
        this.initCollections();
        // Only this constructor guarantees that idx and order exist; it creates them so that
        // writeTo, which calls them unconditionally, can run on a freshly built series.
        this.index = new LongValue();
        this.order = new LongValue();
    }

    private void initCollections() {
        this.dataPoints = new ItemList<ChartSeries2>();
        this.trendlines = new ItemList<TrendlineElement>();
    }

    @Override
    public void writeTo(String namespace, XmlWriter writer, String localName) {
        writer.writeStartElement(namespace, localName, null);
        // idx and order always come first; each other single child is written only when set, and
        // the lists may write nothing.
        this.index.writeTo("c", writer, "idx");
        this.order.writeTo("c", writer, "order");
        if (this.text != null) {
            this.text.writeTo("c", writer, "tx");
        }
        if (this.shapeProperties != null) {
            this.shapeProperties.writeTo("c", writer, "spPr");
        }
        if (this.invertIfNegative != null) {
            this.invertIfNegative.writeTo("c", writer, "invertIfNegative");
        }
        if (this.pictureOptions != null) {
            this.pictureOptions.writeTo("c", writer, "pictureOptions");
        }
        // Data points go out after pictureOptions and before dLbls, and trendlines after dLbls,
        // matching the order of the name table.
        Iterator<ChartSeries2> iterator = this.dataPoints.getIterator();
        try {
            while (iterator.hasNext()) {
                ChartSeries2 dataPoint = iterator.next();
                dataPoint.writeTo("c", writer, "dPt");
            }
        } finally {
            // Disposal sits in finally so the iterator is released, when it is Disposable, even if
            // a child's write throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        if (this.dataLabels != null) {
            this.dataLabels.writeTo("c", writer, "dLbls");
        }
        Iterator<TrendlineElement> iterator2 = this.trendlines.getIterator();
        try {
            while (iterator2.hasNext()) {
                TrendlineElement tl = iterator2.next();
                tl.writeTo("c", writer, "trendline");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator2, Disposable.class)) {
                ((Disposable) iterator2).dispose();
            }
        }
        if (this.errorBars != null) {
            this.errorBars.writeTo("c", writer, "errBars");
        }
        if (this.categories != null) {
            this.categories.writeTo("c", writer, "cat");
        }
        if (this.values != null) {
            this.values.writeTo("c", writer, "val");
        }
        if (this.shape != null) {
            this.shape.writeTo("c", writer, "shape");
        }
        if (this.extensionList != null) {
            this.extensionList.writeTo("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    @Override
    public SeriesText getSecondaryEffect() {
        if (this.text != null) {
            throw new DuplicateElementException("Only one <tx> element can be added.");
        }
        this.text = new SeriesText();
        return this.text;
    }

    @Override
    public ShapeProperties5 getSecondaryLine() {
        if (this.shapeProperties != null) {
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        }
        this.shapeProperties = new ShapeProperties5();
        return this.shapeProperties;
    }

    @Override
    public final BooleanValue5 getDeleteElement() {
        if (this.invertIfNegative != null) {
            throw new DuplicateElementException("Only one <invertIfNegative> element can be added.");
        }
        this.invertIfNegative = new BooleanValue5();
        return this.invertIfNegative;
    }

    @Override
    public final void accept(ContentTextNode value) {
        this.pictureOptions = (EmptyElement14)value;
    }

    @Override
    public ChartSeries2 getSeries() {
        ChartSeries2 dataPoint = new ChartSeries2();
        this.dataPoints.addItem(dataPoint);
        return dataPoint;
    }

    @Override
    public DataLabels2 getTextBodyB() {
        if (this.dataLabels != null) {
            throw new DuplicateElementException("Only one <dLbls> element can be added.");
        }
        this.dataLabels = new DataLabels2();
        return this.dataLabels;
    }

    @Override
    public TrendlineElement getPoint() {
        TrendlineElement item = new TrendlineElement();
        this.trendlines.addItem(item);
        return item;
    }

    @Override
    public ErrorBars getAxisY() {
        if (this.errorBars != null) {
            throw new DuplicateElementException("Only one <errBars> element can be added.");
        }
        this.errorBars = new ErrorBars();
        return this.errorBars;
    }

    @Override
    public final AxisDataSource getRunProperties() {
        if (this.categories != null) {
            throw new DuplicateElementException("Only one <cat> element can be added.");
        }
        this.categories = new AxisDataSource();
        return this.categories;
    }

    @Override
    public final NumericDataSource getParagraphProperties() {
        if (this.values != null) {
            throw new DuplicateElementException("Only one <val> element can be added.");
        }
        this.values = new NumericDataSource();
        return this.values;
    }

    @Override
    public MathBoxValue getEndMarker() {
        if (this.shape != null) {
            throw new DuplicateElementException("Only one <shape> element can be added.");
        }
        this.shape = new MathBoxValue();
        return this.shape;
    }

    @Override
    public ChildContainerElement getSecondaryTransform() {
        if (this.extensionList != null) {
            throw new DuplicateElementException("Only one <extLst> element can be added.");
        }
        this.extensionList = new ExtensionListElement();
        return this.extensionList;
    }

    @Override
    public void setTransform(ChildContainerElement value) {
        // The cast throws ClassCastException for any other ChildContainerElement type; null clears
        // extLst.
        this.extensionList = (ExtensionListElement)value;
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
        return this.text;
    }

    @Override
    public ShapeProperties5 getPrimaryLine() {
        return this.shapeProperties;
    }

    @Override
    public BooleanValue5 getBackground() {
        return this.invertIfNegative;
    }

    @Override
    public EmptyElement14 getExtensions() {
        return this.pictureOptions;
    }

    @Override
    public ChartSeries2[] getSeriesArray() {
        return this.dataPoints.toArray(new ChartSeries2[0]);
    }

    @Override
    public DataLabels2 getTextBodyA() {
        return this.dataLabels;
    }

    @Override
    public TrendlineElement[] getPointArray() {
        return this.trendlines.toArray(new TrendlineElement[0]);
    }

    @Override
    public ErrorBars getAxisX() {
        return this.errorBars;
    }

    @Override
    public AxisDataSource getDataLabels() {
        return this.categories;
    }

    @Override
    public NumericDataSource getLayout() {
        return this.values;
    }

    @Override
    public MathBoxValue getStartMarker() {
        return this.shape;
    }

    @Override
    public ChildContainerElement getPrimaryTransform() {
        return this.extensionList;
    }
}
