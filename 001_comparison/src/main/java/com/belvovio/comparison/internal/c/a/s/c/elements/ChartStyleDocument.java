/*
 * Reads a chart style element from an XmlReader and writes it back under the cs prefix. The id
 * attribute goes to styleId, and each child element is matched by local name in ATTRIBUTE_KEYS and
 * parsed into a ShapeStyle field, or into a ChartMarker or ExtensionList4 for the two special
 * children. The reading constructor first runs the no-argument one, which fills every ShapeStyle
 * except dataLabelCallout with an empty object, so writeElement can call them without null checks.
 * dataLabelCallout, dataPointMarkerLayout and extLst stay null unless read, and they are written
 * only when set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.common.lib.runtime.system.xml.Convert;
import com.belvovio.comparison.internal.core.common.lib.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ChartStyleDocument extends ElementBase {

    /**
     * Unsigned 32-bit id held in a long; 4294967295 marks it as absent, and then no id attribute
     * is written.
     */
    private long styleId;
    private ShapeStyle axisTitle;
    private ShapeStyle categoryAxis;
    private ShapeStyle chartArea;
    private ShapeStyle dataLabel;
    /**
     * No default object is created for this field, unlike its ShapeStyle neighbours, so it is null
     * unless the input had the child.
     */
    private ShapeStyle dataLabelCallout;
    private ShapeStyle dataPoint;
    private ShapeStyle dataPoint3D;
    private ShapeStyle dataPointLine;
    private ShapeStyle dataPointMarker;
    /**
     * Null unless read; no getter exposes it, so only the reading constructor sets it.
     */
    private ChartMarker dataPointMarkerLayout;
    private ShapeStyle dataPointWireframe;
    private ShapeStyle dataTable;
    private ShapeStyle downBar;
    private ShapeStyle dropLine;
    private ShapeStyle errorBar;
    private ShapeStyle floor;
    private ShapeStyle gridlineMajor;
    private ShapeStyle gridlineMinor;
    private ShapeStyle hiLoLine;
    private ShapeStyle leaderLine;
    private ShapeStyle legend;
    private ShapeStyle plotArea;
    private ShapeStyle plotArea3D;
    private ShapeStyle seriesAxis;
    private ShapeStyle seriesLine;
    private ShapeStyle title;
    private ShapeStyle trendline;
    private ShapeStyle trendlineLabel;
    private ShapeStyle upBar;
    private ShapeStyle valueAxis;
    private ShapeStyle wall;
    /**
     * Null unless the input contains an extLst child; only then is it written.
     */
    private ExtensionList4 extLst;

    /**
     * One index serves both parsers: position 0 is the id attribute and positions 1 to 32 are
     * child elements, matched by the case numbers below. Inserting a name shifts every later index
     * and breaks both switches.
     */
    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
            "id",
            "axisTitle",
            "categoryAxis",
            "chartArea",
            "dataLabel",
            "dataLabelCallout",
            "dataPoint",
            "dataPoint3D",
            "dataPointLine",
            "dataPointMarker",
            "dataPointMarkerLayout",
            "dataPointWireframe",
            "dataTable",
            "downBar",
            "dropLine",
            "errorBar",
            "floor",
            "gridlineMajor",
            "gridlineMinor",
            "hiLoLine",
            "leaderLine",
            "legend",
            "plotArea",
            "plotArea3D",
            "seriesAxis",
            "seriesLine",
            "title",
            "trendline",
            "trendlineLabel",
            "upBar",
            "valueAxis",
            "wall",
            "extLst"
    );

    public ChartStyleDocument(XmlReader reader) {
        // Must run before parsing: it sets the id sentinel and the default ShapeStyle objects that
        // absent children keep.
        this();

        // Attributes are handled before children, so styleId is settled before any child object is
        // built.
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Only index 0 is accepted here, so an attribute carrying a child's name, such as
                // axisTitle, is reported as unhandled.
                switch (ATTRIBUTE_KEYS.indexOf(name)) {
                    case 0:
                        // parseUnsignedLong from the base class turns the text into the long kept
                        // in styleId; Convert.uintToString turns it back into text on write.
                        styleId = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Only children present in the input are assigned. The others keep the values set by the
        // no-argument constructor.
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // The name is read from the enclosing reader. A child named id maps to index 0,
                // which has no case, so it is treated like an unknown name.
                switch (ATTRIBUTE_KEYS.indexOf(reader.getLocalName())) {
                    case 1:
                        // A repeated child replaces the earlier one, so the last occurrence wins.
                        axisTitle = new ShapeStyle(reader);
                        return true;
                    case 2:
                        categoryAxis = new ShapeStyle(reader);
                        return true;
                    case 3:
                        chartArea = new ShapeStyle(reader);
                        return true;
                    case 4:
                        dataLabel = new ShapeStyle(reader);
                        return true;
                    case 5:
                        dataLabelCallout = new ShapeStyle(reader);
                        return true;
                    case 6:
                        dataPoint = new ShapeStyle(reader);
                        return true;
                    case 7:
                        dataPoint3D = new ShapeStyle(reader);
                        return true;
                    case 8:
                        dataPointLine = new ShapeStyle(reader);
                        return true;
                    case 9:
                        dataPointMarker = new ShapeStyle(reader);
                        return true;
                    case 10:
                        // The one child parsed into a ChartMarker instead of a ShapeStyle.
                        dataPointMarkerLayout = new ChartMarker(reader);
                        return true;
                    case 11:
                        dataPointWireframe = new ShapeStyle(reader);
                        return true;
                    case 12:
                        dataTable = new ShapeStyle(reader);
                        return true;
                    case 13:
                        downBar = new ShapeStyle(reader);
                        return true;
                    case 14:
                        dropLine = new ShapeStyle(reader);
                        return true;
                    case 15:
                        errorBar = new ShapeStyle(reader);
                        return true;
                    case 16:
                        floor = new ShapeStyle(reader);
                        return true;
                    case 17:
                        gridlineMajor = new ShapeStyle(reader);
                        return true;
                    case 18:
                        gridlineMinor = new ShapeStyle(reader);
                        return true;
                    case 19:
                        hiLoLine = new ShapeStyle(reader);
                        return true;
                    case 20:
                        leaderLine = new ShapeStyle(reader);
                        return true;
                    case 21:
                        legend = new ShapeStyle(reader);
                        return true;
                    case 22:
                        plotArea = new ShapeStyle(reader);
                        return true;
                    case 23:
                        plotArea3D = new ShapeStyle(reader);
                        return true;
                    case 24:
                        seriesAxis = new ShapeStyle(reader);
                        return true;
                    case 25:
                        seriesLine = new ShapeStyle(reader);
                        return true;
                    case 26:
                        title = new ShapeStyle(reader);
                        return true;
                    case 27:
                        trendline = new ShapeStyle(reader);
                        return true;
                    case 28:
                        trendlineLabel = new ShapeStyle(reader);
                        return true;
                    case 29:
                        upBar = new ShapeStyle(reader);
                        return true;
                    case 30:
                        valueAxis = new ShapeStyle(reader);
                        return true;
                    case 31:
                        wall = new ShapeStyle(reader);
                        return true;
                    case 32:
                        // extLst is the last key, index 32, and is parsed into an ExtensionList4.
                        extLst = new ExtensionList4(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Builds the defaults shared with the reading constructor: 29 empty ShapeStyle objects,
     * leaving dataLabelCallout, dataPointMarkerLayout and extLst null.
     */
    public ChartStyleDocument() {
        // initDefaults runs first so styleId holds the sentinel before any id is parsed.
        initDefaults();
        axisTitle = new ShapeStyle();
        categoryAxis = new ShapeStyle();
        chartArea = new ShapeStyle();
        dataLabel = new ShapeStyle();
        dataPoint = new ShapeStyle();
        dataPoint3D = new ShapeStyle();
        dataPointLine = new ShapeStyle();
        dataPointMarker = new ShapeStyle();
        dataPointWireframe = new ShapeStyle();
        dataTable = new ShapeStyle();
        downBar = new ShapeStyle();
        dropLine = new ShapeStyle();
        errorBar = new ShapeStyle();
        floor = new ShapeStyle();
        gridlineMajor = new ShapeStyle();
        gridlineMinor = new ShapeStyle();
        hiLoLine = new ShapeStyle();
        leaderLine = new ShapeStyle();
        legend = new ShapeStyle();
        plotArea = new ShapeStyle();
        plotArea3D = new ShapeStyle();
        seriesAxis = new ShapeStyle();
        seriesLine = new ShapeStyle();
        title = new ShapeStyle();
        trendline = new ShapeStyle();
        trendlineLabel = new ShapeStyle();
        upBar = new ShapeStyle();
        valueAxis = new ShapeStyle();
        wall = new ShapeStyle();
    }

    /**
     * Sets only styleId; the ShapeStyle defaults live in the no-argument constructor.
     */
    private void initDefaults() {
        // All 32 bits set, the value writeElement treats as no id.
        styleId = 4294967295L;
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
        // The prefix argument is not used: the element is always written as cs in the chart style
        // namespace.
        xmlWriter.writeStartElement("cs", localName, "http://schemas.microsoft.com/office/drawing/2012/chartStyle");
        // The a and r prefixes are declared here only when the writer has no prefix bound for
        // those namespaces, so a declaration already in scope is reused instead of repeated.
        if (xmlWriter.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            xmlWriter.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (xmlWriter.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            xmlWriter.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        // The mask keeps the low 32 bits before comparing with the sentinel. For example, an input
        // id of 201 gives styleId 201 and writes id="201"; with no id in the input the sentinel
        // stays and the attribute is omitted.
        if ((styleId & 4294967295L) != 4294967295L) {
            xmlWriter.writeAttribute("id", Convert.uintToString(styleId));
        }

        // Children are written in the order of ATTRIBUTE_KEYS whatever order the input used;
        // fields filled by the constructor are written without a null check.
        axisTitle.writeElement("cs", xmlWriter, "axisTitle");
        categoryAxis.writeElement("cs", xmlWriter, "categoryAxis");
        chartArea.writeElement("cs", xmlWriter, "chartArea");
        dataLabel.writeElement("cs", xmlWriter, "dataLabel");

        // dataLabelCallout is the only ShapeStyle that may be null, so it alone is guarded.
        if (dataLabelCallout != null) {
            dataLabelCallout.writeElement("cs", xmlWriter, "dataLabelCallout");
        }

        dataPoint.writeElement("cs", xmlWriter, "dataPoint");
        dataPoint3D.writeElement("cs", xmlWriter, "dataPoint3D");
        dataPointLine.writeElement("cs", xmlWriter, "dataPointLine");
        dataPointMarker.writeElement("cs", xmlWriter, "dataPointMarker");

        // dataPointMarkerLayout is guarded because it exists only when it was read from the input.
        if (dataPointMarkerLayout != null) {
            dataPointMarkerLayout.writeElement("cs", xmlWriter, "dataPointMarkerLayout");
        }

        // After the optional marker layout, the remaining children through wall are again always
        // present and written unconditionally.
        dataPointWireframe.writeElement("cs", xmlWriter, "dataPointWireframe");
        dataTable.writeElement("cs", xmlWriter, "dataTable");
        downBar.writeElement("cs", xmlWriter, "downBar");
        dropLine.writeElement("cs", xmlWriter, "dropLine");
        errorBar.writeElement("cs", xmlWriter, "errorBar");
        floor.writeElement("cs", xmlWriter, "floor");
        gridlineMajor.writeElement("cs", xmlWriter, "gridlineMajor");
        gridlineMinor.writeElement("cs", xmlWriter, "gridlineMinor");
        hiLoLine.writeElement("cs", xmlWriter, "hiLoLine");
        leaderLine.writeElement("cs", xmlWriter, "leaderLine");
        legend.writeElement("cs", xmlWriter, "legend");
        plotArea.writeElement("cs", xmlWriter, "plotArea");
        plotArea3D.writeElement("cs", xmlWriter, "plotArea3D");
        seriesAxis.writeElement("cs", xmlWriter, "seriesAxis");
        seriesLine.writeElement("cs", xmlWriter, "seriesLine");
        title.writeElement("cs", xmlWriter, "title");
        trendline.writeElement("cs", xmlWriter, "trendline");
        trendlineLabel.writeElement("cs", xmlWriter, "trendlineLabel");
        upBar.writeElement("cs", xmlWriter, "upBar");
        valueAxis.writeElement("cs", xmlWriter, "valueAxis");
        wall.writeElement("cs", xmlWriter, "wall");
        // extLst is written last, after wall, as in the key list.
        if (extLst != null) {
            extLst.writeElement("cs", xmlWriter, "extLst");
        }
        // Closes the cs element only after every child has been written.
        xmlWriter.writeEndElement();
    }

    /**
     * Getters return the stored objects, so changes made through them show up in the next write.
     * Optional children missing from the input come back null.
     */
    public final ShapeStyle getAxisTitle() {
        return axisTitle;
    }

    /**
     * Like each getter except getDataLabelCallout, this never returns null: the field starts as an
     * empty ShapeStyle and is only ever replaced by one read from input.
     */
    public final ShapeStyle getCategoryAxis() {
        return categoryAxis;
    }

    public final ShapeStyle getChartArea() {
        return chartArea;
    }

    public final ShapeStyle getDataLabel() {
        return dataLabel;
    }

    public final ShapeStyle getDataLabelCallout() {
        // Also null for an object built with the no-argument constructor, which never creates this
        // child.
        return dataLabelCallout;
    }

    public final ShapeStyle getDataPoint() {
        return dataPoint;
    }

    public final ShapeStyle getDataPoint3D() {
        return dataPoint3D;
    }

    public final ShapeStyle getDataPointLine() {
        return dataPointLine;
    }

    public final ShapeStyle getDataPointMarker() {
        return dataPointMarker;
    }

    public final ShapeStyle getDataPointWireframe() {
        return dataPointWireframe;
    }

    public final ShapeStyle getDataTable() {
        return dataTable;
    }

    public final ShapeStyle getDownBar() {
        return downBar;
    }

    public final ShapeStyle getDropLine() {
        return dropLine;
    }

    public final ShapeStyle getErrorBar() {
        return errorBar;
    }

    public final ShapeStyle getFloor() {
        return floor;
    }

    public final ShapeStyle getGridlineMajor() {
        return gridlineMajor;
    }

    public final ShapeStyle getGridlineMinor() {
        return gridlineMinor;
    }

    public final ShapeStyle getHiLoLine() {
        return hiLoLine;
    }

    public final ShapeStyle getLeaderLine() {
        return leaderLine;
    }

    public final ShapeStyle getLegend() {
        return legend;
    }

    public final ShapeStyle getPlotArea() {
        return plotArea;
    }

    public final ShapeStyle getPlotArea3D() {
        return plotArea3D;
    }

    public final ShapeStyle getSeriesAxis() {
        return seriesAxis;
    }

    public final ShapeStyle getSeriesLine() {
        return seriesLine;
    }

    public final ShapeStyle getTitle() {
        return title;
    }

    public final ShapeStyle getTrendline() {
        return trendline;
    }

    public final ShapeStyle getTrendlineLabel() {
        return trendlineLabel;
    }

    public final ShapeStyle getUpBar() {
        return upBar;
    }

    public final ShapeStyle getValueAxis() {
        return valueAxis;
    }

    public final ShapeStyle getWall() {
        return wall;
    }
}
