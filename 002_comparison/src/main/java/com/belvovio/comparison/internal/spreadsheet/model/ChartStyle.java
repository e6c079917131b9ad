/*
 * Holds a chart style as one element with an optional unsigned id and up to thirty-two named child
 * parts, read from XML and written back in a fixed order. The reader constructor hands off to
 * parse, which reads the attributes first and then fills one field per recognised child. The
 * no-argument constructor calls init instead. write emits every part, skipping the three that may
 * be null. The extLst adder and setter delegates reach addExtLst and setExtLst, which share the
 * extLst field with parse and write.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bundled.office.slides.runtime.collections.NameIndex;
import com.belvovio.comparison.internal.bundled.office.slides.runtime.core.InvalidElementException;
import com.belvovio.comparison.internal.bundled.office.slides.runtime.core.StringUtil;
import com.belvovio.comparison.internal.bundled.office.slides.runtime.core.xml.ValueConverter;
import com.belvovio.comparison.internal.bundled.office.slides.runtime.core.xml.XmlReader;
import com.belvovio.comparison.internal.bundled.office.slides.runtime.core.xml.XmlWriter;

public class ChartStyle extends FormElementBase {
    /**
     * Indices 0 to 31 are the child element names matched in parse, and index 32, "id", is the
     * only name readAttributes acts on. The switch cases hard-code these positions, so inserting
     * or reordering a name shifts every case after it.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex("axisTitle", "categoryAxis", "chartArea", "dataLabel",
            "dataLabelCallout", "dataPoint", "dataPoint3D", "dataPointLine", "dataPointMarker", "dataPointMarkerLayout",
            "dataPointWireframe", "dataTable", "downBar", "dropLine", "errorBar", "floor", "gridlineMajor",
            "gridlineMinor", "hiLoLine", "leaderLine", "legend", "plotArea", "plotArea3D", "seriesAxis", "seriesLine",
            "title", "trendline", "trendlineLabel", "upBar", "valueAxis", "wall", "extLst", "id");
    /**
     * Unsigned 32-bit id held in a long. 4294967295 (0xFFFFFFFF) marks it unset, and write then
     * leaves the id attribute out.
     */
    private long styleId;
    /**
     * initChildren gives an empty entry to every StyleEntry field below except dataLabelCallout,
     * and write emits those without a check. dataLabelCallout, dataPointMarkerLayout and extLst
     * stay null until parsed or added, and write emits them only when present.
     */
    private StyleEntry axisTitle;
    private StyleEntry categoryAxis;
    private StyleEntry chartArea;
    private StyleEntry dataLabel;
    private StyleEntry dataLabelCallout;
    private StyleEntry dataPoint;
    private StyleEntry dataPoint3D;
    private StyleEntry dataPointLine;
    private StyleEntry dataPointMarker;
    private MarkerLayout dataPointMarkerLayout;
    private StyleEntry dataPointWireframe;
    private StyleEntry dataTable;
    private StyleEntry downBar;
    private StyleEntry dropLine;
    private StyleEntry errorBar;
    private StyleEntry floor;
    private StyleEntry gridlineMajor;
    private StyleEntry gridlineMinor;
    private StyleEntry hiLoLine;
    private StyleEntry leaderLine;
    private StyleEntry legend;
    private StyleEntry plotArea;
    private StyleEntry plotArea3D;
    private StyleEntry seriesAxis;
    private StyleEntry seriesLine;
    private StyleEntry title;
    private StyleEntry trendline;
    private StyleEntry trendlineLabel;
    private StyleEntry upBar;
    private StyleEntry valueAxis;
    private StyleEntry wall;
    private ExtensionList3 extLst;
    /**
     * Built in initDelegates. Only the extLst pair override create and copyFrom, which route to
     * addExtLst and setExtLst.
     */
    private StyleEntry.Factory dataLabelCalloutAdder;
    private StyleEntry.Setter dataLabelCalloutSetter;
    private MarkerLayout.Factory dataPointMarkerLayoutAdder;
    private MarkerLayout.Setter dataPointMarkerLayoutSetter;
    private EffectContainer.Factory extLstAdder;
    private EffectContainer.Setter extLstSetter;

    @Override
    protected void parse(XmlReader reader) {
        // Saved before the attributes move the reader, so the loop can stop at a type-15 node with
        // this same name.
        String elementName = reader.getLocalName();
        // Attributes are read while the reader is on the start element. readAttributes moves it
        // back to the element afterwards, so isEmptyElement below still refers to it.
        readAttributes(reader);
        // An empty element has no children to visit, so every child field keeps what it held
        // before parse.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean done = false;
        // A skipped element has already moved the reader on, so it is only read again at the end of input.
        while ((done && !reader.isEof()) || reader.read()) {
            done = false;
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                // Each recognised child replaces its field, so a name that appears twice keeps
                // only its last occurrence. continue goes back to the loop test, which reads the
                // next node.
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        axisTitle = new StyleEntry(reader);
                        continue;
                    }
                    case 1: {
                        categoryAxis = new StyleEntry(reader);
                        continue;
                    }
                    case 2: {
                        chartArea = new StyleEntry(reader);
                        continue;
                    }
                    case 3: {
                        dataLabel = new StyleEntry(reader);
                        continue;
                    }
                    case 4: {
                        dataLabelCallout = new StyleEntry(reader);
                        continue;
                    }
                    case 5: {
                        dataPoint = new StyleEntry(reader);
                        continue;
                    }
                    case 6: {
                        dataPoint3D = new StyleEntry(reader);
                        continue;
                    }
                    case 7: {
                        dataPointLine = new StyleEntry(reader);
                        continue;
                    }
                    case 8: {
                        dataPointMarker = new StyleEntry(reader);
                        continue;
                    }
                    case 9: {
                        dataPointMarkerLayout = new MarkerLayout(reader);
                        continue;
                    }
                    case 10: {
                        dataPointWireframe = new StyleEntry(reader);
                        continue;
                    }
                    case 11: {
                        dataTable = new StyleEntry(reader);
                        continue;
                    }
                    case 12: {
                        downBar = new StyleEntry(reader);
                        continue;
                    }
                    case 13: {
                        dropLine = new StyleEntry(reader);
                        continue;
                    }
                    case 14: {
                        errorBar = new StyleEntry(reader);
                        continue;
                    }
                    case 15: {
                        floor = new StyleEntry(reader);
                        continue;
                    }
                    case 16: {
                        gridlineMajor = new StyleEntry(reader);
                        continue;
                    }
                    case 17: {
                        gridlineMinor = new StyleEntry(reader);
                        continue;
                    }
                    case 18: {
                        hiLoLine = new StyleEntry(reader);
                        continue;
                    }
                    case 19: {
                        leaderLine = new StyleEntry(reader);
                        continue;
                    }
                    case 20: {
                        legend = new StyleEntry(reader);
                        continue;
                    }
                    case 21: {
                        plotArea = new StyleEntry(reader);
                        continue;
                    }
                    case 22: {
                        plotArea3D = new StyleEntry(reader);
                        continue;
                    }
                    case 23: {
                        seriesAxis = new StyleEntry(reader);
                        continue;
                    }
                    case 24: {
                        seriesLine = new StyleEntry(reader);
                        continue;
                    }
                    case 25: {
                        this.title = new StyleEntry(reader);
                        continue;
                    }
                    case 26: {
                        trendline = new StyleEntry(reader);
                        continue;
                    }
                    case 27: {
                        trendlineLabel = new StyleEntry(reader);
                        continue;
                    }
                    case 28: {
                        upBar = new StyleEntry(reader);
                        continue;
                    }
                    case 29: {
                        valueAxis = new StyleEntry(reader);
                        continue;
                    }
                    case 30: {
                        wall = new StyleEntry(reader);
                        continue;
                    }
                    case 31: {
                        extLst = new ExtensionList3(reader);
                        continue;
                    }
                    // Any index without a case lands here, including an "id" child element at
                    // index 32, and the whole element is skipped. done stops the loop from calling
                    // read again and stepping past the node that skip left the reader on.
                    default: {
                        done = true;
                        reader.skip();
                        continue;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are passed over so they are never matched against attribute
            // names.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Only index 32 ("id") has a case. An attribute matching a child name at 0 to 31, or
            // no name at all, is ignored.
            switch (CHILD_NAMES.indexOf(getAttributeName(reader))) {
                case 32: {
                    // The mask keeps the low 32 bits as an unsigned value. For example, id="7"
                    // gives 7, while a parsed 4294967295 equals the unset marker and is dropped on
                    // write.
                    styleId = ValueConverter.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    continue;
                }
            }
        }
        // Returns the reader from the last attribute to the element node, which parse relies on
        // for isEmptyElement and the child loop.
        reader.moveToElement();
    }

    /**
     * Builds the object directly from the element the reader is positioned on, through readElement
     * and then parse.
     */
    public ChartStyle(XmlReader reader) {
        super();
        readElement(reader);
    }

    /**
     * Creates an empty style through init, for building in code and then writing out.
     */
    public ChartStyle() {
        super();
        init();
    }

    @Override
    protected void resetDefaults() {
        // 4294967295 is the largest unsigned 32-bit value. It serves as the unset marker that
        // write checks.
        styleId = 4294967295L;
    }

    @Override
    protected void initDelegates() {
        // Each getDelegateId string names the operation its delegate stands for. The callout and
        // marker-layout delegates override nothing else here.
        dataLabelCalloutAdder = new StyleEntry.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_ChartStyle.AddDataLabelCalloutInternal()";
            }
        };
        dataLabelCalloutSetter = new StyleEntry.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_ChartStyle.SetDataLabelCalloutInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_StyleEntryElementData)";
            }
        };
        dataPointMarkerLayoutAdder = new MarkerLayout.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_ChartStyle.AddDataPointMarkerLayoutInternal()";
            }
        };
        dataPointMarkerLayoutSetter = new MarkerLayout.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_ChartStyle.SetDataPointMarkerLayoutInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_MarkerLayoutElementData)";
            }
        };
        extLstAdder = new EffectContainer.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_ChartStyle.AddExtLstInternal()";
            }

            // Adding through this delegate goes via addExtLst, so a second add throws instead of
            // replacing the existing list.
            @Override
            public EffectContainer create() {
                return ChartStyle.this.addExtLst();
            }
        };
        extLstSetter = new EffectContainer.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_ChartStyle.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void copyFrom(EffectContainer container) {
                ChartStyle.this.setExtLst(container);
            }
        };
    }

    @Override
    protected void initChildren() {
        // dataLabelCallout is left out here, which is why write guards it with a null check while
        // the other 29 entries are written unconditionally.
        axisTitle = new StyleEntry();
        categoryAxis = new StyleEntry();
        chartArea = new StyleEntry();
        dataLabel = new StyleEntry();
        dataPoint = new StyleEntry();
        dataPoint3D = new StyleEntry();
        dataPointLine = new StyleEntry();
        dataPointMarker = new StyleEntry();
        dataPointWireframe = new StyleEntry();
        dataTable = new StyleEntry();
        downBar = new StyleEntry();
        dropLine = new StyleEntry();
        errorBar = new StyleEntry();
        floor = new StyleEntry();
        gridlineMajor = new StyleEntry();
        gridlineMinor = new StyleEntry();
        hiLoLine = new StyleEntry();
        leaderLine = new StyleEntry();
        legend = new StyleEntry();
        plotArea = new StyleEntry();
        plotArea3D = new StyleEntry();
        seriesAxis = new StyleEntry();
        seriesLine = new StyleEntry();
        title = new StyleEntry();
        trendline = new StyleEntry();
        trendlineLabel = new StyleEntry();
        upBar = new StyleEntry();
        valueAxis = new StyleEntry();
        wall = new StyleEntry();
    }

    @Override
    public void write(String prefix, XmlWriter writer, String ln) {
        // The prefix argument is not used: this element is always written as cs plus the given
        // local name in the chart-style namespace.
        writer.writeStartElement("cs", ln, "http://schemas.microsoft.com/office/drawing/2012/chartStyle");
        // The a and r namespaces are declared only when the writer has no prefix for them in
        // scope, so an enclosing declaration is reused rather than repeated.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        // The comparison is made on the low 32 bits, so only an id that has been set is written.
        // The default 4294967295 leaves the attribute out.
        if ((styleId & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttributeString("id", ValueConverter.formatUInt32(styleId));
        }
        // Children are written in this fixed order, which matches CHILD_NAMES. Each unguarded call
        // expects its field to be non-null.
        axisTitle.write("cs", writer, "axisTitle");
        categoryAxis.write("cs", writer, "categoryAxis");
        chartArea.write("cs", writer, "chartArea");
        dataLabel.write("cs", writer, "dataLabel");
        if (dataLabelCallout != null) {
            dataLabelCallout.write("cs", writer, "dataLabelCallout");
        }
        dataPoint.write("cs", writer, "dataPoint");
        dataPoint3D.write("cs", writer, "dataPoint3D");
        dataPointLine.write("cs", writer, "dataPointLine");
        dataPointMarker.write("cs", writer, "dataPointMarker");
        if (dataPointMarkerLayout != null) {
            dataPointMarkerLayout.write("cs", writer, "dataPointMarkerLayout");
        }
        dataPointWireframe.write("cs", writer, "dataPointWireframe");
        dataTable.write("cs", writer, "dataTable");
        downBar.write("cs", writer, "downBar");
        dropLine.write("cs", writer, "dropLine");
        errorBar.write("cs", writer, "errorBar");
        floor.write("cs", writer, "floor");
        gridlineMajor.write("cs", writer, "gridlineMajor");
        gridlineMinor.write("cs", writer, "gridlineMinor");
        hiLoLine.write("cs", writer, "hiLoLine");
        leaderLine.write("cs", writer, "leaderLine");
        legend.write("cs", writer, "legend");
        plotArea.write("cs", writer, "plotArea");
        plotArea3D.write("cs", writer, "plotArea3D");
        seriesAxis.write("cs", writer, "seriesAxis");
        seriesLine.write("cs", writer, "seriesLine");
        title.write("cs", writer, "title");
        trendline.write("cs", writer, "trendline");
        trendlineLabel.write("cs", writer, "trendlineLabel");
        upBar.write("cs", writer, "upBar");
        valueAxis.write("cs", writer, "valueAxis");
        wall.write("cs", writer, "wall");
        if (extLst != null) {
            extLst.write("cs", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Throws InvalidElementException when a list is already present, so at most one extLst can be
     * added this way. Otherwise it creates, stores and returns the new list.
     */
    private EffectContainer addExtLst() {
        if (extLst != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }
        extLst = new ExtensionList3();
        return extLst;
    }

    private void setExtLst(EffectContainer value) {
        // The cast throws ClassCastException for any container that is not an ExtensionList3.
        // Passing null clears the list.
        extLst = (ExtensionList3) value;
    }

    /**
     * Returns the stored entry itself, so changes made through it show up in the next write.
     */
    public final StyleEntry getDataPoint() {
        return dataPoint;
    }
}
