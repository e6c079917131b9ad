/*
 * Represents a pie chart plot element with an optional varyColors flag, any number of series,
 * optional data labels and an extension list. It is either filled from an XmlReader, matching
 * child names against ATTRIBUTES, or built up by callers through the interface methods. Those
 * methods create each single-valued child once and append a new series on every call. writeXml
 * emits the children in a fixed order under the c prefix, while the element itself takes the
 * prefix passed in.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.bundled.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.bundled.office.shapes.system.array.util.XmlReader;

import java.util.Iterator;

public class PieChart extends ElementNode implements ModelSource, ElementWithProperties {
    private BooleanValue5 varyColors;
    private ItemList<PieSeries> seriesList;
    private DataLabels2 dataLabels;
    private ExtensionListElement extension;

    public PieChart(final XmlReader reader) {
        initDefaults();
        // Only child elements are read; attributes on the element itself are not parsed.
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 0:
                        varyColors = new BooleanValue5(reader);
                        break;
                    // Series accumulate in document order, while the other three cases overwrite
                    // their field, so a repeated dLbls keeps only the last one.
                    case 1:
                        PieSeries series = new PieSeries(reader);
                        seriesList.addItem(series);
                        break;
                    case 2:
                        dataLabels = new DataLabels2(reader);
                        break;
                    case 3:
                        extension = new ExtensionListElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public PieChart() {
        initDefaults();
    }

    private void initDefaults() {
        seriesList = new ItemList<PieSeries>();
    }

    @Override
    public void writeXml(String prefix, XmlWriter writer, String localName) {
        // The element is written under the caller's prefix with no namespace argument, unlike its
        // children, which always use the c prefix.
        writer.writeStartElement(prefix, localName, null);
        if (varyColors != null)
            varyColors.writeXml("c", writer, "varyColors");
        {
            Iterator<PieSeries> iterator = seriesList.iterator();
            try {
                while (iterator.hasNext()) {
                    PieSeries item = iterator.next();
                    item.writeXml("c", writer, "ser");
                }
            } finally {
                if (TypeChecks.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        if (dataLabels != null)
            dataLabels.writeXml("c", writer, "dLbls");
        if (extension != null)
            extension.writeXml("c", writer, "extLst");
        writer.writeEndElement();
    }

    /**
     * Creates varyColors on the first call and returns it for the caller to fill in; a second
     * call, or a call after one was read, throws DuplicateElementException.
     */
    @Override
    public final BooleanValue5 getProperties() {
        if (varyColors != null)
            throw new DuplicateElementException("Only one <varyColors> element can be added.");
        varyColors = new BooleanValue5();
        return varyColors;
    }

    /**
     * Unlike the single-valued creators, this does not check for an existing child: each call
     * appends a new empty series, so two calls produce two ser elements.
     */
    @Override
    public ChartElementBase getChild() {
        PieSeries series = new PieSeries();
        seriesList.addItem(series);
        return series;
    }

    @Override
    public final DataLabels2 getContentRoot() {
        if (dataLabels != null)
            throw new DuplicateElementException("Only one <dLbls> element can be added.");
        dataLabels = new DataLabels2();
        return dataLabels;
    }

    /**
     * Stores the argument as the extension list; an argument that is not an ExtensionListElement
     * makes the cast throw ClassCastException, and null leaves extLst out on write.
     */
    @Override
    public void setAttributes(ChildContainerElement element) {
        this.extension = (ExtensionListElement) element;
    }

    @Override
    public BooleanValue5 getFrameStyle() {
        return this.varyColors;
    }

    /**
     * Builds a PieSeries array from the list on each call.
     */
    @Override
    public ChartElementBase[] getChildren() {
        return this.seriesList.toArray(new PieSeries[0]);
    }

    @Override
    public DataLabels2 getCharStyle() {
        return this.dataLabels;
    }

    @Override
    public ChildContainerElement getAttributes() {
        return this.extension;
    }

    private static final NameIndex ATTRIBUTES = new NameIndex
            (
                    "varyColors",
                    "ser",
                    "dLbls",
                    "extLst"
            );
}
