/*
 * Models a plot area holding one plot-area region, any number of axes in order, optional shape
 * properties and an optional extension list, all written back under the cx prefix. Both
 * constructors create the axis list through resetPlotArea. Only the no-argument constructor also
 * creates an empty region, so a freshly built object has one to write. Axes come from parsing or
 * from addAxis, and the setters replace the two optional parts outright. writeElement emits
 * region, axes, shape properties and extension list in that fixed order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

public class PlotArea2 extends OdfElementBase {
    /**
     * writeElement calls this without a null check, so it must be set before writing; the reading
     * constructor sets it only when a plotAreaRegion child is present.
     */
    private PlotSurfaceChart plotAreaRegion;
    private ItemList<ChartAxis2> axes;
    private ShapeProperties5 shapeProperties;
    private ExtensionListElement2 extList;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("plotAreaRegion", "axis", "spPr", "extLst");

    public PlotArea2(final XmlReader reader) {
        resetPlotArea();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Each axis child appends to the list, while a repeated plotAreaRegion, spPr or
                // extLst child replaces the earlier one.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    plotAreaRegion = new PlotSurfaceChart(reader);
                    return true;
                case 1:
                    ChartAxis2 axis = new ChartAxis2(reader);
                    axes.addItem(axis);
                    return true;
                case 2:
                    shapeProperties = new ShapeProperties5(reader);
                    return true;
                case 3:
                    extList = new ExtensionListElement2(reader);
                    return true;
                default:
                    return false;
                }
            }
        });
    }

    public PlotArea2() {
        resetPlotArea();
        plotAreaRegion = new PlotSurfaceChart();
    }

    private void resetPlotArea() {
        axes = new ItemList<ChartAxis2>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        plotAreaRegion.writeElement("cx", writer, "plotAreaRegion");
        // The iterator is disposed in the finally block whenever it implements Disposable, so it
        // is released even if writing an axis fails.
        Iterator<ChartAxis2> iterator = axes.createIterator();
        try {
            while (iterator.hasNext()) {
                ChartAxis2 axis = iterator.next();
                axis.writeElement("cx", writer, "axis");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        if (shapeProperties != null) {
            shapeProperties.writeElement("cx", writer, "spPr");
        }
        if (extList != null) {
            extList.writeElement("cx", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Creates an empty axis, appends it after any existing ones and returns it for the caller to
     * fill in; it is written in that position.
     */
    public final ChartAxis2 addAxis() {
        ChartAxis2 axis = new ChartAxis2();
        axes.addItem(axis);
        return axis;
    }

    /**
     * Passing null removes the shape properties from output, since writeElement skips a null
     * value.
     */
    public final void setShapeProperties(ShapeProperties5 value) {
        shapeProperties = value;
    }

    /**
     * Null likewise drops the extension list from output.
     */
    public final void setExtList(ExtensionListElement2 value) {
        extList = value;
    }

    public final PlotSurfaceChart getPlotAreaRegion() {
        return plotAreaRegion;
    }

    public final ChartAxis2[] getAxes() {
        return axes.toArray(new ChartAxis2[0]);
    }

    public final ShapeProperties5 getShapeProperties() {
        return shapeProperties;
    }

    public final ExtensionListElement2 getExtList() {
        return extList;
    }
}
