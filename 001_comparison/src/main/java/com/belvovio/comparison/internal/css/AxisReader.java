/*
 * Builds a ChartElement for one chart axis from the XML element the reader's cursor is on.
 * parseAxis picks the axis kind from the element's local name. It reads the id and hidden
 * attributes when the element is in one particular namespace, then walks the child elements. Each
 * child's local name is matched against axisElementNames, and its value is stored on the element
 * or its property table; unmatched children are skipped. Gridline and tick-label children are read
 * by helpers that walk their own children on the same cursor, and applyLabelRotation and
 * hideUnsetAxis run on the finished element before it is returned.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;

final class AxisReader extends ReaderBase {
    /**
     * The XML reader shared with parseGridlines, which is an instance method and so needs the
     * AxisReader that parseAxis creates around the same reader.
     */
    private XmlReader reader;
    /**
     * Every switch in this class looks names up here by zero-based position, so inserting or
     * reordering entries shifts the case numbers: for example 18 is spPr, 19 txPr, 37 extLst, and
     * 38 to 42 are catAx, dateAx, serAx, valAx and axis.
     */
    private static final KeywordTable axisElementNames = new KeywordTable(
        "id", "hidden", "axId", "catScaling", "valScaling",
        "scaling", "delete", "axPos", "majorGridlines", "minorGridlines",
        "title", "numFmt", "majorTickMark", "minorTickMark", "majorTickMarks",
        "minorTickMarks", "tickLabels", "tickLblPos", "spPr", "txPr",
        "crossAx", "crosses", "crossesAt", "crossBetween",
        "majorUnit", "minorUnit", "dispUnits", "units", "auto",
        "lblAlgn", "lblOffset", "tickLblSkip", "tickMarkSkip", "noMultiLvlLbl",
        "baseTimeUnit", "majorTimeUnit", "minorTimeUnit", "extLst",
        "catAx", "dateAx", "serAx", "valAx", "axis"
    );

    private AxisReader(final XmlReader reader) {
        this.reader = reader;
    }

    /**
     * Expects the cursor on the axis element itself and reads until moveToNextChildOf finds no
     * more children of that local name; an axis element name outside the five known ones throws
     * IllegalArgumentException from axisTypeOf before anything is read.
     */
    public static ChartElement parseAxis(final XmlReader xmlReader, final ChartSeriesGroup chartSeriesGroup, final boolean isDefault) throws Exception {
        final AxisReader axisReader = new AxisReader(xmlReader);
        final XmlCursor cursor;
        final String localName = (cursor = xmlReader.getCursor()).getLocalName();
        final ChartElement chartElement;
        // Property 2 records whether the source was dateAx, which the kind alone cannot show
        // because axisTypeOf maps both catAx and dateAx to 0; it is set only when isSeriesType
        // holds.
        if ((chartElement = new ChartElement(axisTypeOf(localName), chartSeriesGroup, xmlReader.getChartRoot(), isDefault)).isSeriesType()) {
            chartElement.getProperties().setValue(2, "dateAx".equals(localName));
        }
        // Attributes are read only when the element's namespace equals Namespaces.get(28, false);
        // otherwise they are neither read nor skipped, and layout visibility is not reset.
        if (StringFormatter.equalsOrdinal(cursor.getNamespaceURI(), Namespaces.get(28, false))) {
            while (cursor.moveToNextAttribute()) {
                switch (AxisReader.axisElementNames.indexOf(cursor.getLocalName())) {
                    case 0: {
                        chartElement.setSeriesIndex(cursor.getValueAsInt());
                        // The group index comes from chartSeriesGroup.getDimension applied to the
                        // id just stored.
                        chartElement.setGroupIndex(chartSeriesGroup.getDimension(chartElement.getSeriesIndex()));
                        continue;
                    }
                    case 1: {
                        chartElement.setSelectedFlag(cursor.getValueAsBoolean());
                        continue;
                    }
                    default: {
                        skipAttribute(cursor);
                        continue;
                    }
                }
            }
            // Reset once after the attribute walk; a tickLabels child later sets it back to true,
            // so the final value depends on whether that child is present.
            chartElement.setLayoutVisible(false);
        }
        // Moves the cursor from the last attribute back to the element so the child walk below
        // starts at the element's content.
        cursor.moveToElement();
        while (cursor.moveToNextChildOf(localName)) {
            switch (AxisReader.axisElementNames.indexOf(cursor.getLocalName())) {
                // Cases 34 (baseTimeUnit), 36 (minorTimeUnit) and 35 (majorTimeUnit) all pass the
                // val attribute to parseBorder, storing into border kind, fill kind and shape kind
                // respectively; an absent val is passed as an empty string.
                case 34: {
                    chartElement.setBorderKind(ChartEnumParser.parseBorder(cursor.getStringAttribute("val", "")));
                    continue;
                }
                case 19: {
                    ElementReaders.read(xmlReader, chartElement.getChartData());
                    continue;
                }
                case 37: {
                    chartElement.setFill(ValueReader.read(xmlReader));
                    continue;
                }
                case 18: {
                    ElementReaders.read(xmlReader, chartElement.getTextFormat());
                    continue;
                }
                case 36: {
                    chartElement.setFillKind(ChartEnumParser.parseBorder(cursor.getStringAttribute("val", "")));
                    continue;
                }
                // majorGridlines and minorGridlines are read by parseGridlines, which walks that
                // element's own children; the major result goes to setFill and the minor one to
                // setItems.
                case 8: {
                    chartElement.setFill(axisReader.parseGridlines("majorGridlines"));
                    continue;
                }
                case 9: {
                    chartElement.setItems(axisReader.parseGridlines("minorGridlines"));
                    continue;
                }
                case 3: {
                    chartElement.setType(0);
                    ElementReaders.read(cursor, chartElement.getStyle3());
                    continue;
                }
                case 22: {
                    // crossesAt stores its numeric val, defaulting to 0.0, and sets the angle to
                    // 3, the same field that a crosses child fills through parseAngle.
                    chartElement.setScale(cursor.getDoubleAttribute("val", 0.0));
                    chartElement.setAngle(3);
                    continue;
                }
                case 35: {
                    chartElement.setShapeKind(ChartEnumParser.parseBorder(cursor.getStringAttribute("val", "")));
                    continue;
                }
                case 33: {
                    // Boolean children such as noMultiLvlLbl and delete treat a missing val as
                    // true, so an empty element like <delete/> sets the flag.
                    chartElement.setHiddenFlag(cursor.getBooleanAttribute("val", true));
                    continue;
                }
                case 6: {
                    chartElement.setSelectedFlag(cursor.getBooleanAttribute("val", true));
                    continue;
                }
                case 25: {
                    // minorUnit defaults to 0.5 and majorUnit to 1.0 when val is absent.
                    chartElement.getSpacingFormat().setValue(cursor.getDoubleAttribute("val", 0.5));
                    continue;
                }
                case 24: {
                    chartElement.getLineSpacingFormat().setValue(cursor.getDoubleAttribute("val", 1.0));
                    continue;
                }
                case 2: {
                    chartElement.setSeriesIndex(cursor.getIntAttribute("val", 0));
                    continue;
                }
                case 23: {
                    chartElement.setOrder(ChartEnumParser.parseOrder(cursor.getStringAttribute("val", "")));
                    continue;
                }
                case 21: {
                    chartElement.setAngle(ChartEnumParser.parseAngle(cursor.getStringAttribute("val", "")));
                    continue;
                }
                case 14: {
                    // majorTickMarks and minorTickMarks are read into the property table with the
                    // key pairs 16/29 and 17/30 respectively.
                    ElementReaders.read(xmlReader, chartElement.getProperties(), 16, 29);
                    continue;
                }
                case 15: {
                    ElementReaders.read(xmlReader, chartElement.getProperties(), 17, 30);
                    continue;
                }
                case 30: {
                    // lblOffset, tickLblSkip and tickMarkSkip go to property keys 11, 25 and 28,
                    // defaulting to 100, 1 and 1; tickLblSkip also hides the layout.
                    chartElement.getProperties().setValue(11, cursor.getIntAttribute("val", 100));
                    continue;
                }
                case 31: {
                    chartElement.getProperties().setValue(25, cursor.getIntAttribute("val", 1));
                    chartElement.getLayout().setVisible(false);
                    continue;
                }
                case 32: {
                    chartElement.getProperties().setValue(28, cursor.getIntAttribute("val", 1));
                    continue;
                }
                case 10: {
                    chartElement.setItems(ElementReaders.readTitle(chartElement, xmlReader));
                    continue;
                }
                case 11: {
                    chartElement.setFormatting(ElementReaders.readFormat(cursor));
                    continue;
                }
                case 12: {
                    chartElement.setMarkerX(ChartEnumParser.parseMarker(cursor.getStringAttribute("val", "")));
                    continue;
                }
                case 13: {
                    chartElement.setMarkerY(ChartEnumParser.parseMarker(cursor.getStringAttribute("val", "")));
                    continue;
                }
                case 26:
                case 27: {
                    // dispUnits and units share one reader, readBody, whose result is stored with
                    // setFill.
                    chartElement.setFill(ElementReaders.readBody(chartElement, xmlReader));
                    continue;
                }
                case 4: {
                    chartElement.setType(2);
                    ElementReaders.read(cursor, chartElement);
                    continue;
                }
                case 16: {
                    // The layout is made visible before the tickLabels children are read, undoing
                    // the reset made after the attributes.
                    chartElement.setLayoutVisible(true);
                    parseTickLabels(xmlReader, chartElement);
                    continue;
                }
                case 17: {
                    chartElement.getLayout().setPosition(ChartEnumParser.parsePosition(cursor.getStringAttribute("val", "")));
                    continue;
                }
                case 5: {
                    ElementReaders.read(xmlReader, chartElement.getStyle3());
                    continue;
                }
                case 7: {
                    chartElement.setPosition5(ChartEnumParser.parseAlignment(cursor.getStringAttribute("val", "")));
                    continue;
                }
                case 20: {
                    chartElement.setGroupKey(cursor.getIntAttribute("val", 0));
                    continue;
                }
                case 28: {
                    // auto acts only when val is true or missing, setting label position 0; auto
                    // with val false leaves the position as it was.
                    if (cursor.getBooleanAttribute("val", true)) {
                        chartElement.setLabelPosition(0);
                        continue;
                    }
                    continue;
                }
                case 29: {
                    chartElement.setPointIndex(ChartEnumParser.parseTickType(cursor.getStringAttribute("val", "")));
                    continue;
                }
                default: {
                    // Names absent from the table, and table names with no case here, go to
                    // skipElement so the loop can move on to the next sibling.
                    skipElement(cursor);
                    continue;
                }
            }
        }
        // Both steps run only after every child is read; hideUnsetAxis reads the chart data that a
        // txPr child is read into.
        applyLabelRotation(chartElement);
        hideUnsetAxis(chartElement);
        return chartElement;
    }

    /**
     * Walks the children of tickLabels, keeping only extLst, whose value is stored with setItems;
     * every other child is skipped.
     */
    private static void parseTickLabels(final XmlReader reader, final ChartElement element) throws Exception {
        final XmlCursor cursor = reader.getCursor();
        while (cursor.moveToNextChildOf("tickLabels")) {
            switch (AxisReader.axisElementNames.indexOf(cursor.getLocalName())) {
                case 37: {
                    element.setItems(ValueReader.read(reader));
                    continue;
                }
                default: {
                    skipElement(cursor);
                    continue;
                }
            }
        }
    }

    /**
     * Starts from a default rotation, switches to -90 degrees for legacy documents, then applies
     * the owner's layout style and after it the chart root parent's layout style, each only when
     * present, so the parent's style is applied last.
     */
    static void applyLabelRotation(final ChartElement chartElement) {
        final RotationLayout rotationLayout = new RotationLayout();
        if (chartElement.isLegacyDocument()) {
            rotationLayout.setRotation(BaseMessage.toRotation(-90.0));
        }
        if (chartElement.getOwner() != null) {
            chartElement.getOwner().getLayout().getStyle().applyTo(rotationLayout);
        }
        if (chartElement.getChartRoot().getParent() != null) {
            chartElement.getChartRoot().getParent().getLayout().getStyle().applyTo(rotationLayout);
        }
    }

    /**
     * When the axis scale minimum is approximately -1000.0, the tick mark mode becomes 8 and the
     * axis settings are made visible; any other minimum leaves them unchanged.
     */
    private static void hideUnsetAxis(final ChartElement axis) {
        if (DoubleUtils.equalsApprox(axis.getChartData().getAxisSettings().getScale().getMinimum(), -1000.0)) {
            axis.getChartData().getAxisSettings().setTickMarkMode(8);
            axis.getChartData().getAxisSettings().setVisible(true);
        }
    }

    /**
     * Reads the children of the named gridlines element through the shared reader: spPr fills the
     * body and extLst sets the value. A gridlines element with no children still yields a fresh,
     * empty FillFormat.
     */
    private FillFormat parseGridlines(final String keyword) throws Exception {
        final FillFormat fillFormat = new FillFormat();
        while (this.reader.getCursor().moveToNextChildOf(keyword)) {
            switch (AxisReader.axisElementNames.indexOf(this.reader.getCursor().getLocalName())) {
                case 18: {
                    ElementReaders.read(this.reader, fillFormat.getBody());
                    continue;
                }
                case 37: {
                    fillFormat.set(ValueReader.read(this.reader));
                    continue;
                }
                default: {
                    skipElement(this.reader.getCursor());
                    continue;
                }
            }
        }
        return fillFormat;
    }

    /**
     * catAx and dateAx give kind 0, serAx kind 1, valAx and axis kind 2; any other name throws.
     */
    private static int axisTypeOf(final String s) {
        switch (AxisReader.axisElementNames.indexOf(s)) {
            case 38:
            case 39: {
                return 0;
            }
            case 40: {
                return 1;
            }
            case 41: {
                return 2;
            }
            case 42: {
                return 2;
            }
            default: {
                throw new IllegalArgumentException("Unexpected axis type.");
            }
        }
    }
}
