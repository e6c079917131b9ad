/*
 * Models a scatter chart element: a style, an optional vary-colors flag, any number of series,
 * optional data labels, axis ids and an extension list. The XML constructor dispatches each child
 * by local name into these fields. The builder methods getProperties, getChild and getContentRoot
 * create and attach new children, and getProperties and getContentRoot refuse a second instance.
 * writeTo emits the children in a fixed order: scatterStyle, varyColors, each ser, dLbls, two axId
 * entries, then extLst.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.document.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.office.document.model.util.Types;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.document.system.lang.common.XmlReader;

import java.util.Iterator;

/**
 * Scatter chart element with style, series, data labels, axis ids and extensions.
 */
public class ScatterChart extends ElementNode implements
        ModelSource,
        ElementWithProperties {

    /**
     * Written by writeTo when present. The no-argument constructor supplies one; the XML
     * constructor sets it only when a scatterStyle child is read.
     */
    private OutlineLevel scatterStyle;
    private BooleanValue5 varyColors;
    /**
     * Series keep the order in which they were read or added, and writeTo emits them in that
     * order.
     */
    private ItemList<LineSeries> series;
    private DataLabels2 dataLabels;
    /**
     * writeTo reads positions 0 and 1 of this list through getFirstPart and getSecondPart, so it
     * needs at least two entries. Any further entries are kept but never written.
     */
    private ItemList<ValueElement11> axIds;
    private ExtensionListElement extLst;

    private static final NameIndex CHILD_NAMES = new NameIndex(
            "scatterStyle",
            "varyColors",
            "ser",
            "dLbls",
            "axId",
            "extLst");

    /**
     * Initializes a new instance of the class.
     */
    public ScatterChart() {
        this.initLists();
        this.scatterStyle = new OutlineLevel();
        // Two empty axis id elements are added because writeTo always writes two axId children, so
        // a chart built this way has them from the start.
        this.axIds.addItem(new ValueElement11());
        this.axIds.addItem(new ValueElement11());
    }

    /**
     * Initializes a new instance from XML.
     * 
     * @param reader XML reader.
     */
    public ScatterChart(final XmlReader reader) {
        // Unlike the no-argument constructor, this one adds no default style and no axis ids. They
        // exist only if the XML supplies them.
        this.initLists();
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Dispatch uses the current element's local name. Repeated ser and axId children
                // are appended, while a repeated single child such as varyColors or dLbls replaces
                // the earlier one.
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        scatterStyle = new OutlineLevel(reader);
                        break;
                    case 1:
                        varyColors = new BooleanValue5(reader);
                        break;
                    case 2:
                        LineSeries s = new LineSeries(reader);
                        series.addItem(s);
                        break;
                    case 3:
                        dataLabels = new DataLabels2(reader);
                        break;
                    case 4:
                        ValueElement11 axId = new ValueElement11(reader);
                        axIds.addItem(axId);
                        break;
                    case 5:
                        extLst = new ExtensionListElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    private void initLists() {
        this.series = new ItemList<LineSeries>();
        this.axIds = new ItemList<ValueElement11>();
    }

    /**
     * Write element data.
     * 
     * @param prefix XML namespace prefix.
     * @param writer an <code>XmlWriter</code> instance for writing the XML.
     * @param localName the local element name.
     */
    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (scatterStyle != null) {
            scatterStyle.writeTo("c", writer, "scatterStyle");
        }
        if (varyColors != null) {
            varyColors.writeTo("c", writer, "varyColors");
        }

        // The iterator may hold resources, so it is disposed when done.
        Iterator iterator = series.getIterator();
        try {
            while (iterator.hasNext()) {
                ((LineSeries) iterator.next()).writeTo("c", writer, "ser");
            }
        } finally {
            if (Types.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        if (dataLabels != null) {
            dataLabels.writeTo("c", writer, "dLbls");
        }

        // The axis ids go after the data labels and before the extension list. Both are fetched
        // through the getters, so exactly the first two list entries appear.
        getFirstPart().writeTo("c", writer, "axId");
        getSecondPart().writeTo("c", writer, "axId");

        if (extLst != null) {
            extLst.writeTo("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    @Override
    public final BooleanValue5 getProperties() {
        // Allowed only once per chart. A second call throws DuplicateElementException instead of
        // replacing the existing flag, and the same happens after a flag was read from XML.
        if (varyColors != null) {
            throw new DuplicateElementException("Only one <varyColors> element can be added.");
        }
        varyColors = new BooleanValue5();
        return varyColors;
    }

    @Override
    public ChartElementBase getChild() {
        // Each call appends a fresh series to the end of the list and returns it for the caller to
        // fill.
        LineSeries s = new LineSeries();
        series.addItem(s);
        return s;
    }

    @Override
    public final DataLabels2 getContentRoot() {
        // Same single-instance rule as getProperties, applied to the data labels.
        if (dataLabels != null) {
            throw new DuplicateElementException("Only one <dLbls> element can be added.");
        }

        dataLabels = new DataLabels2();
        return dataLabels;
    }

    @Override
    public void setAttributes(ChildContainerElement value) {
        // The cast throws ClassCastException when the value is not an ExtensionListElement.
        // Passing null clears the extension list, and writeTo then skips it.
        extLst = (ExtensionListElement) value;
    }

    @Override
    public OutlineLevel getImageData() {
        return scatterStyle;
    }

    @Override
    public BooleanValue5 getFrameStyle() {
        // Null until getProperties creates the flag or the XML supplies one.
        return varyColors;
    }

    @Override
    public ChartElementBase[] getChildren() {
        return series.toArray(new LineSeries[0]);
    }

    @Override
    public DataLabels2 getCharStyle() {
        return dataLabels;
    }

    @Override
    public ValueElement11 getFirstPart() {
        return axIds.get_Item(0);
    }

    @Override
    public ValueElement11 getSecondPart() {
        return axIds.get_Item(1);
    }

    @Override
    public ChildContainerElement getAttributes() {
        // Returns what setAttributes stored or what was read from extLst, and may be null.
        return extLst;
    }
}
