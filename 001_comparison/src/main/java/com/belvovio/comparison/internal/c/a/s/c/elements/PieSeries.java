/*
 * Models a pie chart series element with index, order, text, shape properties, explosion, any
 * number of data points, data labels, categories, values and an extension list. Reading dispatches
 * each child by its position in childElementNames into the matching field or into the data point
 * list. writeTo always emits children in that same fixed sequence, whatever order they were read
 * in. Most PropertiesHolder methods come in pairs: one returns a field as it stands, the other
 * creates that child and throws InvalidOperationException if it already exists. Data points can be
 * added without limit.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class PieSeries extends ChartElementBase implements PropertiesHolder {

    /**
     * writeTo dereferences index and order without a null check, so an instance must have both:
     * the no-argument constructor creates them, while a read instance gets them only from idx and
     * order children.
     */
    private LongValue index;
    private LongValue order;
    private SeriesText text;
    private ShapeProperties5 shapeProperties;
    private LongValue explosion;
    /**
     * Data points are the only repeatable child; every dPt that is read or added through getSeries
     * is appended and written in that order.
     */
    private ItemList<ChartSeries2> dataPoints;
    private DataLabels2 dataLabels;
    private AxisDataSource categories;
    private NumericDataSource values;
    private ExtensionListElement extensionList;

    public PieSeries(XmlReader reader) {
        initDataPoints();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Cases break to the shared return true. A repeated single child, such as a second
                // tx, replaces the earlier one here, whereas the creation methods throw instead.
                switch (childElementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        index = new LongValue(reader);
                        break;
                    case 1:
                        order = new LongValue(reader);
                        break;
                    case 2:
                        text = new SeriesText(reader);
                        break;
                    case 3:
                        shapeProperties = new ShapeProperties5(reader);
                        break;
                    case 4:
                        explosion = new LongValue(reader);
                        break;
                    case 5:
                        ChartSeries2 dataPoint = new ChartSeries2(reader);
                        dataPoints.addItem(dataPoint);
                        break;
                    case 6:
                        dataLabels = new DataLabels2(reader);
                        break;
                    case 7:
                        categories = new AxisDataSource(reader);
                        break;
                    case 8:
                        values = new NumericDataSource(reader);
                        break;
                    case 9:
                        extensionList = new ExtensionListElement(reader);
                        break;
                    default:
                        // Unlisted children return false and are not stored by this class.
                        return false;
                }
                return true;
            }
        });
    }

    public PieSeries() {
        initDataPoints();
        index = new LongValue();
        order = new LongValue();
    }

    private void initDataPoints() {
        dataPoints = new ItemList<ChartSeries2>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // The call sequence below sets the child order in the output, so moving a line changes the
        // written document.
        index.writeTo("c", writer, "idx");
        order.writeTo("c", writer, "order");
        if (text != null)
            text.writeTo("c", writer, "tx");
        if (shapeProperties != null)
            shapeProperties.writeTo("c", writer, "spPr");
        if (explosion != null)
            explosion.writeTo("c", writer, "explosion");
        Iterator iterator = dataPoints.getIterator();
        try {
            while (iterator.hasNext()) {
                ((ChartSeries2) iterator.next()).writeTo("c", writer, "dPt");
            }
        } finally {
            // The iterator is disposed even when writing a data point fails.
            if (TypeChecks.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        if (dataLabels != null)
            dataLabels.writeTo("c", writer, "dLbls");
        if (categories != null)
            categories.writeTo("c", writer, "cat");
        if (values != null)
            values.writeTo("c", writer, "val");
        if (extensionList != null)
            extensionList.writeTo("c", writer, "extLst");
        writer.writeEndElement();
    }


    /**
     * Creates the tx child and returns it for the caller to fill; a second call, or a call after
     * tx was read, throws.
     */
    @Override
    public SeriesText getSecondaryEffect() {
        if (text != null) {
            throw new InvalidOperationException("Only one <tx> element can be added.");
        }
        text = new SeriesText();
        return text;
    }

    @Override
    public ShapeProperties5 getSecondaryLine() {
        if (shapeProperties != null) {
            throw new InvalidOperationException("Only one <spPr> element can be added.");
        }
        shapeProperties = new ShapeProperties5();
        return shapeProperties;
    }

    @Override
    public LongValue getEndFill() {
        if (explosion != null) {
            throw new InvalidOperationException("Only one <explosion> element can be added.");
        }
        explosion = new LongValue();
        return explosion;
    }

    /**
     * Unlike the other creation methods this never throws: each call appends a new empty data
     * point and returns it.
     */
    @Override
    public ChartSeries2 getSeries() {
        ChartSeries2 dataPoint = new ChartSeries2();
        dataPoints.addItem(dataPoint);
        return dataPoint;
    }

    @Override
    public DataLabels2 getTextBodyB() {
        if (dataLabels != null) {
            throw new InvalidOperationException("Only one <dLbls> element can be added.");
        }
        dataLabels = new DataLabels2();
        return dataLabels;
    }

    @Override
    public final AxisDataSource getRunProperties() {
        if (categories != null) {
            throw new InvalidOperationException("Only one <cat> element can be added.");
        }
        categories = new AxisDataSource();
        return categories;
    }

    @Override
    public final NumericDataSource getParagraphProperties() {
        if (values != null) {
            throw new InvalidOperationException("Only one <val> element can be added.");
        }
        values = new NumericDataSource();
        return values;
    }

    @Override
    public ChildContainerElement getSecondaryTransform() {
        if (extensionList != null) {
            throw new InvalidOperationException("Only one <extLst> element can be added.");
        }
        extensionList = new ExtensionListElement();
        return extensionList;
    }


    /**
     * Replaces the extension list without the duplicate check that getSecondaryTransform applies.
     * The cast throws ClassCastException for any ChildContainerElement that is not an
     * ExtensionListElement, and null clears the list so writeTo skips extLst.
     */
    @Override
    public void setTransform(ChildContainerElement oc) {
        extensionList = (ExtensionListElement) oc;
    }

    /**
     * This and the following getters return the current field directly, null when the child is
     * absent, and create nothing.
     */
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
        return text;
    }

    @Override
    public ShapeProperties5 getPrimaryLine() {
        return shapeProperties;
    }

    @Override
    public LongValue getStartFill() {
        return explosion;
    }

    /**
     * Converts the data point list through ItemList.toArray, seeded with an empty ChartSeries2
     * array to fix the element type.
     */
    @Override
    public ChartSeries2[] getSeriesArray() {
        return dataPoints.toArray(new ChartSeries2[]{});
    }

    @Override
    public DataLabels2 getTextBodyA() {
        return dataLabels;
    }

    @Override
    public AxisDataSource getDataLabels() {
        return categories;
    }

    @Override
    public NumericDataSource getLayout() {
        return values;
    }

    @Override
    public ChildContainerElement getPrimaryTransform() {
        return extensionList;
    }


    /**
     * Positions 0 to 9 are the switch cases in the reading handler, and this order also matches
     * the sequence writeTo uses.
     */
    private static final NameIndex childElementNames =
            new NameIndex("idx", "order", "tx", "spPr", "explosion", "dPt", "dLbls", "cat", "val", "extLst");
}
