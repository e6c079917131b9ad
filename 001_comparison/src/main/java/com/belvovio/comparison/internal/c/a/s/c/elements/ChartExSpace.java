/*
 * Models an element with an optional title, an optional legend, an optional extension-list child
 * and a plot area. It reads these from child elements and writes them back under the "cx" prefix
 * in the fixed order title, plotArea, legend, extLst. The parsing constructor sets only the
 * children present in the input. The no-argument constructor starts with an empty PlotArea2 and no
 * title or legend. addTitle and addLegend then create each of those at most once.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class ChartExSpace extends OdfElementBase {
    private ChartTitle2 title;
    private PlotArea2 plotArea;
    private Legend legend;
    private ExtensionListElement2 extLst;
    private static final com.belvovio.comparison.internal.holder.NameIndex childTags = new com.belvovio.comparison.internal.holder.NameIndex("title", "plotArea", "legend", "extLst");

    public ChartExSpace(com.belvovio.comparison.internal.core.documents.ooxml.system.runtime.xml.XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(com.belvovio.comparison.internal.core.documents.ooxml.system.runtime.xml.XmlReader nested) {
                // Each recognised child assigns its field, so a repeated tag keeps only its last
                // occurrence. Unknown children return false.
                switch (childTags.indexOf(reader.getLocalName())) {
                    case 0: {
                        title = new ChartTitle2(reader);
                        break;
                    }
                    case 1: {
                        plotArea = new PlotArea2(reader);
                        break;
                    }
                    case 2: {
                        legend = new Legend(reader);
                        break;
                    }
                    case 3: {
                        extLst = new ExtensionListElement2(reader);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ChartExSpace() {
        // Only the plot area is created up front. writeTo calls plotArea without a null check,
        // unlike the other three children, so it relies on this field being set.
        plotArea = new PlotArea2();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (title != null) {
            title.writeTo("cx", writer, "title");
        }
        plotArea.writeTo("cx", writer, "plotArea");
        if (legend != null) {
            legend.writeTo("cx", writer, "legend");
        }
        if (extLst != null) {
            extLst.writeTo("cx", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final ChartTitle2 addTitle() {
        // The guard makes addTitle a one-shot call. A second call, or a call after parsing already
        // read a title, throws DuplicateElementException instead of replacing the existing title.
        if (title != null) {
            throw new DuplicateElementException("Only one <title> element can be added.");
        }
        title = new ChartTitle2();
        return title;
    }

    public final Legend addLegend() {
        // Same one-shot rule as addTitle, applied to the legend.
        if (legend != null) {
            throw new DuplicateElementException("Only one <legend> element can be added.");
        }
        legend = new Legend();
        return legend;
    }

    public final ChartTitle2 getTitle() {
        return title;
    }

    public final PlotArea2 getPlotArea() {
        return plotArea;
    }

    public final Legend getLegend() {
        return legend;
    }
}
