/*
 * Models a radar chart element: a radarStyle, an optional varyColors flag, a list of series,
 * optional data labels, axis id children and an optional extension list. Reading fills these from
 * child elements. The no-argument constructor instead creates a default radarStyle and two empty
 * axis ids, which writeTo relies on because it writes radarStyle and the first two axId entries
 * without null checks. The interface methods do one of three things: create an optional child once
 * (a second call throws DuplicateElementException), append a new series, or return the stored
 * children. Callers build the chart through them before writing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.documents.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.documents.runtime.system.xml.XmlReader;

import java.util.Iterator;

public class RadarChart extends ElementNode implements ModelSource, ElementWithProperties {

    private ValueElement25 radarStyle;
    private BooleanValue5 varyColors;
    private ItemList<ChartSeries> series;
    private DataLabels2 dataLabels;
    private ItemList<ValueElement11> axIds;
    private ExtensionListElement extensionList;
    /**
     * Indexes 0 to 5 match the switch cases in the reading constructor.
     */
    private static final NameIndex NAMES = new NameIndex("radarStyle", "varyColors", "ser", "dLbls", "axId", "extLst");

    public RadarChart(XmlReader reader) {
        // Both lists must exist before children are parsed into them.
        initLists();
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        RadarChart.this.radarStyle = new ValueElement25(reader);
                        break;
                    case 1:
                        RadarChart.this.varyColors = new BooleanValue5(reader);
                        break;
                    case 2:
                        ChartSeries item1 = new ChartSeries(reader);
                        // Each ser child appends a series in read order; axId children below are
                        // collected the same way.
                        RadarChart.this.series.addItem(item1);
                        break;
                    case 3:
                        RadarChart.this.dataLabels = new DataLabels2(reader);
                        break;
                    case 4:
                        ValueElement11 item2 = new ValueElement11(reader);
                        RadarChart.this.axIds.addItem(item2);
                        break;
                    case 5:
                        RadarChart.this.extensionList = new ExtensionListElement(reader);
                        break;
                    default:
                        // Unknown children are reported as not handled.
                        return false;
                }
                return true;
            }
        });
    }

    public RadarChart() {
        initLists();
        this.radarStyle = new ValueElement25();
        this.axIds.addItem(new ValueElement11());
        this.axIds.addItem(new ValueElement11());
    }

    private void initLists() {
        this.series = new ItemList<ChartSeries>();
        this.axIds = new ItemList<ValueElement11>();
    }

    @Override
    public void writeTo(String namespace, XmlWriter writer, String localName) {
        writer.writeStartElement(namespace, localName, null);
        // Written unconditionally, so radarStyle has to have been read or created by the
        // no-argument constructor.
        this.radarStyle.writeElement("c", writer, "radarStyle");
        if (this.varyColors != null) {
            this.varyColors.writeTo("c", writer, "varyColors");
        }
        Iterator<ChartSeries> iterator = this.series.getItemIterator();
        try {
            while (iterator.hasNext()) {
                ChartSeries item = iterator.next();
                item.writeTo("c", writer, "ser");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        if (this.dataLabels != null) {
            this.dataLabels.writeTo("c", writer, "dLbls");
        }
        // Only axis ids 0 and 1 are written; any further axId entries read from input are kept in
        // the list but not written.
        getFirstPart().writeTo("c", writer, "axId");
        getSecondPart().writeTo("c", writer, "axId");
        if (this.extensionList != null) {
            this.extensionList.writeTo("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    @Override
    public final BooleanValue5 getProperties() {
        // Creates varyColors on the first call and returns it; a second call throws instead of
        // replacing the existing one.
        if (this.varyColors != null) {
            throw new DuplicateElementException("Only one <varyColors> element can be added.");
        }
        this.varyColors = new BooleanValue5();
        return this.varyColors;
    }

    @Override
    public ChartElementBase getChild() {
        // Appends a new empty series after the existing ones and returns it.
        ChartSeries item = new ChartSeries();
        this.series.addItem(item);
        return item;
    }

    @Override
    public final DataLabels2 getContentRoot() {
        // Same once-only rule as getProperties, applied to dLbls.
        if (this.dataLabels != null) {
            throw new DuplicateElementException("Only one <dLbls> element can be added.");
        }
        this.dataLabels = new DataLabels2();
        return this.dataLabels;
    }

    @Override
    public void setAttributes(ChildContainerElement value) {
        // The cast throws ClassCastException for any other element type; null clears the extension
        // list, so writeTo then omits extLst.
        this.extensionList = (ExtensionListElement) value;
    }

    @Override
    public ValueElement25 getCellStyle() {
        return this.radarStyle;
    }

    @Override
    public BooleanValue5 getFrameStyle() {
        return this.varyColors;
    }

    @Override
    public ChartElementBase[] getChildren() {
        // Returns the series in stored order.
        return this.series.toArray(new ChartSeries[0]);
    }

    @Override
    public DataLabels2 getCharStyle() {
        return this.dataLabels;
    }

    @Override
    public ValueElement11 getFirstPart() {
        // Index 0 of axIds, the first axis id written by writeTo.
        return this.axIds.get_Item(0);
    }

    @Override
    public ValueElement11 getSecondPart() {
        return this.axIds.get_Item(1);
    }

    @Override
    public ChildContainerElement getAttributes() {
        return this.extensionList;
    }
}
