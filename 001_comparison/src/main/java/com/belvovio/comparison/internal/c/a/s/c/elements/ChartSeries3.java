/*
 * Reads and writes a chart series element with an index, an order, optional single children, and
 * repeated data points, trendlines and error bars. The reading constructor walks the child nodes
 * once. It matches each local name against a fixed twelve-name table and stores the parsed child
 * in the matching field or list. writeElement emits the children back in that table's order,
 * always under the c prefix, and leaves out null single children. The interface methods come in
 * two kinds: creating methods that add a new child and refuse a second copy of a single child, and
 * plain getters that return the stored child or an array built from a list.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.engine.common.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.common.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

import java.util.Iterator;

/**
 * The {@code Series} element.
 */
public class ChartSeries3 extends ChartElementBase implements SeriesElementHandler, PropertiesHolder {
    /**
     * Stays null after reading unless an idx child is present, and the same holds for order with
     * an order child; writeElement requires both to be non-null.
     */
    private LongValue index;
    private LongValue order;
    private SeriesText seriesText;
    private ShapeProperties5 shapeProperties;
    private EmptyElement14 pictureOptions;
    /**
     * Repeated children; writeElement emits each list in iteration order, and neither reading nor
     * the creating methods put a limit on their length.
     */
    private ItemList<ChartSeries2> dataPoints;
    private DataLabels2 dataLabels;
    private ItemList<TrendlineElement> trendlines;
    private ItemList<ErrorBars> errorBarsList;
    private AxisDataSource categoryData;
    private NumericDataSource valueData;
    private ExtensionListElement extensionList;

    /**
     * A name's position in this table is its case label in the reading constructor's switch, and
     * the table follows the order writeElement emits children in; inserting a name shifts every
     * later case.
     */
    private static final NameIndex childNames = new NameIndex("idx", "order", "tx", "spPr", "pictureOptions", "dPt",
            "dLbls", "trendline", "errBars", "cat", "val", "extLst");

    public ChartSeries3(XmlReader reader) {
        // The lists are created before the empty-element check, so an empty series still has empty
        // lists rather than null ones.
        initLists();

        if (reader.isEmpty()) {
            return;
        }

        // Kept so the loop can recognise the type-15 node that closes this element.
        String elementName = reader.getName();
        // True when the last step already moved the reader onto the next node, so the loop
        // condition must not call read() again; it starts false so the first pass reads.
        boolean handled = false;
        // a child that was skipped or read whole already stands on the next node
        while (handled && !reader.isAtEnd() || reader.read()) {
            // Only a type-15 node carrying the series element's own name ends the walk.
            if (reader.getNodeType() == 15 && StringUtil.isSameName(reader.getName(), elementName)) {
                break;
            }
            // Reset on each pass so that only the cases that set it again suppress the next
            // read().
            handled = false;
            // Only type-1 nodes are dispatched; nodes of other types are passed over by the next
            // read().
            if (reader.getNodeType() == 1) {
            	// A local name that is not in childNames falls to the default branch.
            	switch (childNames.indexOf(reader.getLocalName())) {
                case 0:
                    index = new LongValue(reader);
                    break;
                case 1:
                    order = new LongValue(reader);
                    break;
                case 2:
                    seriesText = new SeriesText(reader);
                    break;
                case 3:
                    shapeProperties = new ShapeProperties5(reader);
                    break;
                case 4:
                    pictureOptions = new EmptyElement14(reader);
                    // Marked like a skipped child, so the next pass examines the current node
                    // instead of calling read().
                    handled = true;
                    break;
                case 5:
                    ChartSeries2 dataPoint = new ChartSeries2(reader);
                    // Each dPt child appends another data point and repeats are kept, whereas a
                    // second copy of a single child such as tx overwrites the first.
                    dataPoints.addItem(dataPoint);
                    break;
                case 6:
                    dataLabels = new DataLabels2(reader);
                    break;
                case 7:
                    TrendlineElement trendline = new TrendlineElement(reader);
                    trendlines.addItem(trendline);
                    break;
                case 8:
                    ErrorBars errorBars = new ErrorBars(reader);
                    errorBarsList.addItem(errorBars);
                    break;
                case 9:
                    categoryData = new AxisDataSource(reader);
                    break;
                case 10:
                    valueData = new NumericDataSource(reader);
                    break;
                case 11:
                    extensionList = new ExtensionListElement(reader);
                    break;
                default:
                    // An unknown child is skipped whole, and handled keeps the next pass from
                    // reading past the node that follows it.
                    reader.skipElement();
                    handled = true;
                    break;
                }
            }
        }
    }

    /**
     * Programmatic construction starts with empty lists and fresh idx and order values, which
     * writeElement always emits; every other child stays null until a creating method adds it.
     */
    public ChartSeries3() {
        initLists();

        index = new LongValue();
        order = new LongValue();
    }

    private void initLists() {
        dataPoints = new ItemList<ChartSeries2>();
        trendlines = new ItemList<TrendlineElement>();
        errorBarsList = new ItemList<ErrorBars>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        // Written without a null check, so both values must be set, either by the parameterless
        // constructor or by idx and order children in the input.
        index.writeElement("c", writer, "idx");
        order.writeElement("c", writer, "order");

        if (seriesText != null) {
            seriesText.writeElement("c", writer, "tx");
        }

        if (shapeProperties != null) {
            shapeProperties.writeElement("c", writer, "spPr");
        }

        if (pictureOptions != null) {
            pictureOptions.writeElement("c", writer, "pictureOptions");
        }

        // A raw iterator is kept so the finally block can test it for Disposable and release it
        // even if writing a data point throws.
        Iterator iterator = dataPoints.iterator();
        try {
            while (iterator.hasNext()) {
                ((ChartSeries2) iterator.next()).writeElement("c", writer, "dPt");
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        if (dataLabels != null) {
            dataLabels.writeElement("c", writer, "dLbls");
        }

        Iterator trendlineIterator = trendlines.iterator();
        try {
            while (trendlineIterator.hasNext()) {
                ((TrendlineElement) trendlineIterator.next()).writeElement("c", writer, "trendline");
            }
        } finally {
            if (TypeChecks.isInstance(trendlineIterator, Disposable.class)) {
                ((Disposable) trendlineIterator).dispose();
            }
        }

        Iterator errorBarsIterator = errorBarsList.iterator();
        try {
            while (errorBarsIterator.hasNext()) {
                ((ErrorBars) errorBarsIterator.next()).writeElement("c", writer, "errBars");
            }
        } finally {
            if (TypeChecks.isInstance(errorBarsIterator, Disposable.class)) {
                ((Disposable) errorBarsIterator).dispose();
            }
        }

        if (categoryData != null) {
            categoryData.writeElement("c", writer, "cat");
        }

        if (valueData != null) {
            valueData.writeElement("c", writer, "val");
        }

        if (extensionList != null) {
            extensionList.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    @Override
    public SeriesText getSecondaryEffect() {
        // Only one tx is allowed, so a second call throws DuplicateElementException instead of
        // replacing the first; use getPrimaryEffect to reach an existing one.
        if (seriesText != null) {
            throw new DuplicateElementException("Only one <tx> element can be added.");
        }

        seriesText = new SeriesText();
        return seriesText;
    }

    @Override
    public ShapeProperties5 getSecondaryLine() {
        if (shapeProperties != null) {
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        }

        shapeProperties = new ShapeProperties5();
        return shapeProperties;
    }

    @Override
    public final void accept(ContentTextNode options) {
        // Replaces any existing picture options without a duplicate check; null is stored as is,
        // and a ContentTextNode that is not an EmptyElement14 makes the cast throw
        // ClassCastException.
        pictureOptions = (EmptyElement14)options;
    }

    @Override
    public ChartSeries2 getSeries() {
        // List children have no limit: each call appends a new, empty data point and returns it
        // for the caller to fill.
        ChartSeries2 dataPoint = new ChartSeries2();
        dataPoints.addItem(dataPoint);
        return dataPoint;
    }

    @Override
    public DataLabels2 getTextBodyB() {
        if (dataLabels != null) {
            throw new DuplicateElementException("Only one <dLbls> element can be added.");
        }

        dataLabels = new DataLabels2();
        return dataLabels;
    }

    @Override
    public TrendlineElement getPoint() {
        TrendlineElement trendline = new TrendlineElement();
        trendlines.addItem(trendline);
        return trendline;
    }

    @Override
    public ErrorBars getAxisY() {
        ErrorBars errorBars = new ErrorBars();
        errorBarsList.addItem(errorBars);
        return errorBars;
    }

    @Override
    public final AxisDataSource getRunProperties() {
        // Follows the same single-child rule as tx, so a category source that was already read
        // from input or created earlier makes this call throw.
        if (categoryData != null) {
            throw new DuplicateElementException("Only one <cat> element can be added.");
        }

        categoryData = new AxisDataSource();
        return categoryData;
    }

    @Override
    public final NumericDataSource getParagraphProperties() {
        if (valueData != null) {
            throw new DuplicateElementException("Only one <val> element can be added.");
        }

        valueData = new NumericDataSource();
        return valueData;
    }

    @Override
    public ChildContainerElement getSecondaryTransform() {
        if (extensionList != null) {
            throw new DuplicateElementException("Only one <extLst> element can be added.");
        }

        extensionList = new ExtensionListElement();
        return extensionList;
    }

    @Override
    public void setTransform(ChildContainerElement element) {
        // Unlike getSecondaryTransform, this replaces the extension list without checking; the
        // argument must be an ExtensionListElement or null, otherwise the cast throws.
        extensionList = (ExtensionListElement)element;
    }

    @Override
    public LongValue getPrimaryFill() {
        return index;
    }

    @Override
    public LongValue getSecondaryFill() {
        return order;
    }

    @Override
    public SeriesText getPrimaryEffect() {
        return seriesText;
    }

    @Override
    public ShapeProperties5 getPrimaryLine() {
        return shapeProperties;
    }

    @Override
    public EmptyElement14 getExtensions() {
        return pictureOptions;
    }

    @Override
    public ChartSeries2[] getSeriesArray() {
        // Returns the current data points as an array in iteration order.
        return dataPoints.toArray(new ChartSeries2[0]);
    }

    @Override
    public DataLabels2 getTextBodyA() {
        return dataLabels;
    }

    @Override
    public TrendlineElement[] getPointArray() {
        return trendlines.toArray(new TrendlineElement[0]);
    }

    @Override
    public ErrorBars[] getAxes() {
        return errorBarsList.toArray(new ErrorBars[0]);
    }

    @Override
    public AxisDataSource getDataLabels() {
        return categoryData;
    }

    @Override
    public NumericDataSource getLayout() {
        return valueData;
    }

    @Override
    public ChildContainerElement getPrimaryTransform() {
        return extensionList;
    }
}
