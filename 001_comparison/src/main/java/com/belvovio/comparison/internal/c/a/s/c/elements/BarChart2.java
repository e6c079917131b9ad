/*
 * Models a bar chart element. It parses child elements from an XML reader into typed fields and
 * lists, lets callers build one in code, and writes it back out in a fixed child order. Parsing
 * goes by each child's local name through a shared name table: a single-valued child replaces any
 * earlier one, while ser, serLines and axId entries append to lists. Single-valued children have
 * getter and creator pairs, and the creators refuse a second instance. Writing needs barDirection
 * set and at least two axId entries, which the no-argument constructor supplies.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.formats.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.formats.runtime.system.xml.XmlReader;

import java.util.Iterator;

public class BarChart2 extends ElementNode implements ModelSource, ChildProvider, ElementWithProperties, ShapePropertiesProvider {

    private ColumnReference barDirection;

    private BarGroupingElement grouping;

    private BooleanValue5 varyColors;

    private ItemList<ChartSeries7> series;

    private DataLabels2 dataLabels;

    private AlphaValue gapWidth;

    private ValueElement16 overlap;

    private ItemList<ShapePropertiesContainer> serLines;

    private ItemList<ValueElement11> axIds;

    private ExtensionListElement extensionList;

    /**
     * A name's position in this table is the switch case used while reading; for example "dLbls"
     * is index 4 and lands in dataLabels. A name not listed matches no case, so that child is
     * reported as unhandled.
     */
    private static final NameIndex attributeNames = new NameIndex("barDir", "grouping", "varyColors", "ser", "dLbls", "gapWidth", "overlap", "serLines", "axId", "extLst");

    public BarChart2(XmlReader reader) {
        // The lists must exist before reading, because the handler appends ser, serLines and axId
        // children to them.
        initLists();
        readChildElements(reader, new OdfElementBase.ElementHandler() {

            @Override
            public boolean handleElement(final XmlReader elementReader) {
                // Returning false from the default branch tells readChildElements that this child
                // was not consumed here; every matched case breaks out to return true.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        barDirection = new ColumnReference(reader);
                        break;
                    }
                    case 1: {
                        grouping = new BarGroupingElement(reader);
                        break;
                    }
                    case 2: {
                        varyColors = new BooleanValue5(reader);
                        break;
                    }
                    case 3: {
                        // Repeated ser children accumulate in document order, which is the order
                        // writeElement emits them in.
                        ChartSeries7 serie = new ChartSeries7(reader);
                        series.addItem(serie);
                        break;
                    }
                    case 4: {
                        dataLabels = new DataLabels2(reader);
                        break;
                    }
                    case 5: {
                        gapWidth = new AlphaValue(reader);
                        break;
                    }
                    case 6: {
                        overlap = new ValueElement16(reader);
                        break;
                    }
                    case 7: {
                        ShapePropertiesContainer serLine = new ShapePropertiesContainer(reader);
                        serLines.addItem(serLine);
                        break;
                    }
                    case 8: {
                        ValueElement11 axisId = new ValueElement11(reader);
                        axIds.addItem(axisId);
                        break;
                    }
                    case 9: {
                        extensionList = new ExtensionListElement(reader);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Prepares the minimum that writeElement needs: a bar direction and two axis id placeholders,
     * since getFirstPart and getSecondPart read list positions 0 and 1.
     */
    public BarChart2() {
        initLists();
        barDirection = new ColumnReference();
        axIds.addItem(new ValueElement11());
        axIds.addItem(new ValueElement11());
    }

    private void initLists() {
        series = new ItemList<ChartSeries7>();
        serLines = new ItemList<ShapePropertiesContainer>();
        axIds = new ItemList<ValueElement11>();
    }

    @Override
    public void writeElement(String xmlNamespace, XmlWriter writer, String xmlNodeName) {
        // Children are emitted in a fixed order whatever order they were read or added in: barDir,
        // grouping, varyColors, series, dLbls, gapWidth, overlap, serLines, two axId, then extLst.
        // Optional single children are skipped when null.
        writer.writeStartElement(xmlNamespace, xmlNodeName, null);
        // barDirection is not null-checked, so an instance read from XML without a barDir child
        // fails here.
        barDirection.writeElement("c", writer, "barDir");
        if (grouping != null) {
            grouping.writeElement("c", writer, "grouping");
        }
        if (varyColors != null) {
            varyColors.writeElement("c", writer, "varyColors");
        }
        Iterator<ChartSeries7> iterator = series.createIterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("c", writer, "ser");
            }
        } finally {
            // The iterator is disposed in finally, so cleanup happens even if writing a series
            // throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) (iterator)).dispose();
            }
        }
        if (dataLabels != null) {
            dataLabels.writeElement("c", writer, "dLbls");
        }
        if (gapWidth != null) {
            gapWidth.writeElement("c", writer, "gapWidth");
        }
        if (overlap != null) {
            overlap.writeElement("c", writer, "overlap");
        }
        Iterator<ShapePropertiesContainer> iterator2 = serLines.createIterator();
        try {
            while (iterator2.hasNext()) {
                iterator2.next().writeElement("c", writer, "serLines");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator2, Disposable.class)) {
                ((Disposable) (iterator2)).dispose();
            }
        }
        // Only the first two axId entries are written; any further entries read from XML stay in
        // the list but are not emitted.
        getFirstPart().writeElement("c", writer, "axId");
        getSecondPart().writeElement("c", writer, "axId");
        if (extensionList != null) {
            extensionList.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    @Override
    public ColumnReference getDefaultStyle() {
        return barDirection;
    }

    /**
     * Creates the grouping child on the first call. A second call throws instead of replacing it,
     * so callers should check getGrouping first.
     */
    public final BarGroupingElement addGrouping() {
        if (grouping != null) {
            throw new DuplicateElementException("Only one <grouping> element can be added.");
        }
        grouping = new BarGroupingElement();
        return grouping;
    }

    public final BarGroupingElement getGrouping() {
        return grouping;
    }

    @Override
    public BooleanValue5 getFrameStyle() {
        return varyColors;
    }

    /**
     * Creates varyColors rather than returning it, and throws DuplicateElementException if one is
     * already present; getFrameStyle is the read-only accessor.
     */
    @Override
    public final BooleanValue5 getProperties() {
        if (varyColors != null) {
            throw new DuplicateElementException("Only one <varyColors> element can be added.");
        }
        varyColors = new BooleanValue5();
        return varyColors;
    }

    @Override
    public ChartElementBase[] getChildren() {
        // Returns the series as an array in insertion order; getChild is the way to append a new
        // series.
        return series.toArray(new ChartSeries7[0]);
    }

    @Override
    public ChartElementBase getChild() {
        // Each call appends a fresh series, so calling it twice yields two ser children on write.
        ChartSeries7 serie = new ChartSeries7();
        series.addItem(serie);
        return serie;
    }

    @Override
    public DataLabels2 getCharStyle() {
        return dataLabels;
    }

    /**
     * Creates dataLabels and throws if one exists; getCharStyle returns the current one or null.
     */
    @Override
    public final DataLabels2 getContentRoot() {
        if (dataLabels != null) {
            throw new DuplicateElementException("Only one <dLbls> element can be added.");
        }
        dataLabels = new DataLabels2();
        return dataLabels;
    }

    @Override
    public AlphaValue getRightBorder() {
        return gapWidth;
    }

    /**
     * Creates gapWidth and throws if one exists; getRightBorder returns the current value or null.
     */
    @Override
    public final AlphaValue getShapeProperties() {
        if (gapWidth != null) {
            throw new DuplicateElementException("Only one <gapWidth> element can be added.");
        }
        gapWidth = new AlphaValue();
        return gapWidth;
    }

    @Override
    public ValueElement16 getTopBorder() {
        return overlap;
    }

    /**
     * The same single-instance rule applies to overlap, which is read back through getTopBorder.
     */
    public final ValueElement16 addOverlap() {
        if (overlap != null) {
            throw new DuplicateElementException("Only one <overlap> element can be added.");
        }
        overlap = new ValueElement16();
        return overlap;
    }

    @Override
    public ShapePropertiesContainer[] getColumnWidths() {
        return serLines.toArray(new ShapePropertiesContainer[0]);
    }

    @Override
    public final ShapePropertiesContainer addSerLines() {
        ShapePropertiesContainer serLine = new ShapePropertiesContainer();
        serLines.addItem(serLine);
        return serLine;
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
    public void setAttributes(ExtensionListNode attributes) {
        // The cast accepts only ExtensionListElement; any other ExtensionListNode raises
        // ClassCastException. Passing null clears the field, and writeElement then omits extLst.
        extensionList = (ExtensionListElement) attributes;
    }

    @Override
    public ExtensionListNode getAttributes() {
        return extensionList;
    }
}
