/*
 * Models a chart-extension document root. The reading constructor fills up to eight optional child
 * slots from recognised child elements. writeElement emits them in a fixed order under the cx
 * prefix, together with the namespace declarations the children may need. Each slot holds at most
 * one element, so if a child name repeats in the input, the later one replaces the earlier. The
 * no-argument constructor pre-creates the chartData and chart children, which writeElement writes
 * without a null check, while the other six are written only when set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.format.model.platform.system.xml.XmlReader;

public class ChartExDocument extends OdfElementBase {
    private ExternalDataList chartData;
    private ChartExSpace chart;
    private ShapeProperties5 shapeProperties;
    private TextProperties2 textProperties;
    private ColorScheme2 clrMapOverride;
    private FormatOverrides formatOverrides;
    private PageLayoutElement printSettings;
    private ExtensionListElement2 extLst;

    public ChartExDocument(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // The case numbers are positions in NAMES, so reordering that list changes which
                // field each child lands in. Names not in the list reach default and report false.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        ChartExDocument.this.chartData = new ExternalDataList(reader);
                        break;
                    }
                    case 1: {
                        ChartExDocument.this.chart = new ChartExSpace(reader);
                        break;
                    }
                    case 2: {
                        ChartExDocument.this.shapeProperties = new ShapeProperties5(reader);
                        break;
                    }
                    case 3: {
                        ChartExDocument.this.textProperties = new TextProperties2(reader);
                        break;
                    }
                    case 4: {
                        ChartExDocument.this.clrMapOverride = new ColorScheme2(reader);
                        break;
                    }
                    case 5: {
                        ChartExDocument.this.formatOverrides = new FormatOverrides(reader);
                        break;
                    }
                    case 6: {
                        ChartExDocument.this.printSettings = new PageLayoutElement(reader);
                        break;
                    }
                    case 7: {
                        ChartExDocument.this.extLst = new ExtensionListElement2(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Creates the two children that writeElement writes unconditionally, so a document built in
     * code can be written without setting them first.
     */
    public ChartExDocument() {
        this.chartData = new ExternalDataList();
        this.chart = new ChartExSpace();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The prefix argument is ignored: the root always uses cx bound to the chartex namespace,
        // while the element name still comes from the caller.
        writer.writeStartElement("cx", name, "http://schemas.microsoft.com/office/drawing/2014/chartex");

        // Each lookupPrefix check declares a namespace only when the writer has no prefix in scope
        // for it, so a document nested inside an element that already declares r, a and the rest
        // does not repeat those declarations.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }

        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/math") == null) {
            writer.writeAttributeString("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        }

        if (writer.lookupPrefix("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null) {
            writer.writeAttributeString("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        }

        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null) {
            writer.writeAttributeString("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        }

        if (writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2010/main") == null) {
            writer.writeAttributeString("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        }

        if (writer.lookupPrefix("http://www.w3.org/2001/XMLSchema") == null) {
            writer.writeAttributeString("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
        }

        // Children are written in this fixed order whatever order they were read in; for example,
        // an input with extLst before spPr comes out with spPr first.
        chartData.writeElement("cx", writer, "chartData");
        chart.writeElement("cx", writer, "chart");
        if (shapeProperties != null) {
            shapeProperties.writeElement("cx", writer, "spPr");
        }
        if (textProperties != null) {
            textProperties.writeElement("cx", writer, "txPr");
        }
        if (clrMapOverride != null) {
            clrMapOverride.writeElement("cx", writer, "clrMapOvr");
        }
        if (formatOverrides != null) {
            formatOverrides.writeElement("cx", writer, "fmtOvrs");
        }
        if (printSettings != null) {
            printSettings.writeElement("cx", writer, "printSettings");
        }
        if (extLst != null) {
            extLst.writeElement("cx", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Creates an empty spPr child for a document that has none. A second call, or a call after
     * spPr was read from input, throws DuplicateElementException instead of replacing it.
     */
    public final ShapeProperties5 addShapeProperties() {
        if (shapeProperties != null) {
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        }
        this.shapeProperties = new ShapeProperties5();
        return shapeProperties;
    }

    /**
     * Passing null removes fmtOvrs from the written output, since writeElement skips null
     * children.
     */
    public final void setFormatOverrides(FormatOverrides value) {
        formatOverrides = value;
    }

    public final void setExtLst(ExtensionListElement2 value) {
        extLst = value;
    }

    public final ExternalDataList getChartData() {
        return chartData;
    }

    public final ChartExSpace getChart() {
        return chart;
    }

    public final ShapeProperties5 getShapeProperties() {
        return shapeProperties;
    }

    public final ColorScheme2 getClrMapOverride() {
        return clrMapOverride;
    }

    public final FormatOverrides getFormatOverrides() {
        return formatOverrides;
    }

    public final ExtensionListElement2 getExtLst() {
        return extLst;
    }

    /**
     * Local child names in the order the switch cases use, from index 0 for chartData up to 7 for
     * extLst.
     */
    private static final NameIndex NAMES = new NameIndex(
            "chartData",
            "chart",
            "spPr",
            "txPr",
            "clrMapOvr",
            "fmtOvrs",
            "printSettings",
            "extLst");
}
