/*
 * Reads one chart axis element (catAx, dateAx, serAx or valAx) into an AxisModel. parse maps the
 * element name to an axis kind from 0 to 3, then walks the element's children and dispatches each
 * one by its position in AXIS_CHILD_NAMES. Each child goes to a setter on the axis or to a
 * ChartElementReader or EnumValueParser helper. After the loop, applyAxisLines rotates
 * vertical-axis labels, and a rotation of -1000 becomes a default-rotation flag. The parser
 * instance holds only the reader, which readGridlines uses to consume nested gridline elements.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.IntParser;

final class AxisParser extends AxisElementBase {

    // Child element names of an axis, followed by the axis element names catAx, dateAx, serAx, valAx
    private static final AttributeIndex AXIS_CHILD_NAMES =
            new AttributeIndex("axId", "scaling", "delete", "axPos", "majorGridlines", "minorGridlines",
                    "title", "numFmt", "majorTickMark", "minorTickMark", "tickLblPos",
                    "spPr", "txPr", "crossAx", "crosses", "crossesAt", "crossBetween",
                    "majorUnit", "minorUnit", "dispUnits", "auto", "lblAlgn", "lblOffset",
                    "tickLblSkip", "tickMarkSkip", "noMultiLvlLbl",
                    "baseTimeUnit", "majorTimeUnit", "minorTimeUnit",
                    "extLst", "catAx", "dateAx", "serAx", "valAx");

    private ReaderContext2 reader;

    private AxisParser(ReaderContext2 reader) {
        this.reader = reader;
    }

    public static AxisModel parse(ReaderContext2 reader, ChartContext2 chartContext) throws Exception {
        AxisParser parser = new AxisParser(reader);
        XmlReader2 xr = reader.getXmlReader();
        String axisElement = xr.getLocalName();
        int axisIndex;
        // The case numbers are positions in AXIS_CHILD_NAMES, so the four axis names must stay at
        // 30 to 33. For example, "dateAx" has index 31 and gives axisIndex 1. Any other name,
        // including a child name, throws.
        switch (AXIS_CHILD_NAMES.indexOf(axisElement)) {
            case 30: axisIndex = 0; break;
            case 31: axisIndex = 1; break;
            case 32: axisIndex = 2; break;
            case 33: axisIndex = 3; break;
            default:
                throw new IllegalArgumentException("Unexpected axis type.");
        }
        AxisModel axis = new AxisModel(axisIndex, chartContext);

        // Each child's case number is its index in AXIS_CHILD_NAMES, so inserting a name into that
        // list shifts every case that follows it.
        while (xr.moveToNextChild(axisElement)) {
            switch (AXIS_CHILD_NAMES.indexOf(xr.getLocalName())) {
                case 0: axis.setAxisId(xr.getIntAttribute("val", 0)); break;
                case 1: ChartElementReader.readScaling(xr, axis.getScaling()); break;
                // For delete, auto and noMultiLvlLbl, a missing val reads as true, so a bare
                // delete element marks the axis deleted.
                case 2: axis.setDeleted(xr.getBooleanAttribute("val", true)); break;
                case 3: axis.setAxisPosition(EnumValueParser.parseAxisPosition(xr.getStringAttribute("val", ""))); break;
                case 4: axis.setMajorGridlines(parser.readGridlines("majorGridlines")); break;
                case 5: axis.setMinorGridlines(parser.readGridlines("minorGridlines")); break;
                case 6: axis.setTitle(ChartElementReader.readTitle(axis, reader)); break;
                case 7: axis.setNumberFormat(ChartElementReader.readValueText(xr)); break;
                case 8: axis.setMajorTickMark(EnumValueParser.parseTickMark(xr.getStringAttribute("val", ""))); break;
                case 9: axis.setMinorTickMark(EnumValueParser.parseTickMark(xr.getStringAttribute("val", ""))); break;
                case 10: axis.setTickLabelPosition(EnumValueParser.parseTickLabelPosition(xr.getStringAttribute("val", ""))); break;
                case 11: ChartElementReader.readShapeProperties(reader, axis.getShapeProperties()); break;
                case 12: ChartElementReader.readTextProperties(reader, axis.getTextProperties()); break;
                case 13: axis.setCrossAxisId(xr.getIntAttribute("val", 0)); break;
                case 14: axis.setCrosses(EnumValueParser.parseCrosses(xr.getStringAttribute("val", ""))); break;
                // crossesAt, majorUnit and minorUnit read 0.0 when val is missing.
                case 15: axis.setCrossesAt(xr.getDoubleAttribute("val", 0.0)); break;
                case 16: axis.setCrossBetween(EnumValueParser.parseCrossBetween(xr.getStringAttribute("val", ""))); break;
                case 17: axis.setMajorUnit(xr.getDoubleAttribute("val", 0.0)); break;
                case 18: axis.setMinorUnit(xr.getDoubleAttribute("val", 0.0)); break;
                case 19: axis.setDisplayUnits(ChartElementReader.readDisplayUnits(axis, reader)); break;
                case 20: axis.setAuto(xr.getBooleanAttribute("val", true)); break;
                case 21: axis.setLabelAlignment(EnumValueParser.parseLabelAlignment(xr.getStringAttribute("val", ""))); break;
                // lblOffset falls back to 100 when val is missing, while the other integer
                // children fall back to 0.
                case 22: axis.setLabelOffset(xr.getIntAttribute("val", 100)); break;
                case 23: axis.setTickLabelSkip(xr.getIntAttribute("val", 0)); break;
                case 24: axis.setTickMarkSkip(xr.getIntAttribute("val", 0)); break;
                case 25: axis.setNoMultiLevelLabels(xr.getBooleanAttribute("val", true)); break;
                case 26: axis.setBaseTimeUnit(EnumValueParser.parseTimeUnit(xr.getStringAttribute("val", ""))); break;
                case 27: axis.setMajorTimeUnit(EnumValueParser.parseTimeUnit(xr.getStringAttribute("val", ""))); break;
                case 28: axis.setMinorTimeUnit(EnumValueParser.parseTimeUnit(xr.getStringAttribute("val", ""))); break;
                case 29: readExtensionList(xr); break;
                // Names not in the list get index -1 and land here, as do axis names nested inside
                // the axis (indexes 30 to 33), so both are passed to skipElement.
                default: skipElement(xr); break;
            }
        }

        // This must follow the loop, because it reads the title and display units that the
        // children have just set.
        applyAxisLines(axis);

        // The special rotation value -1000 is replaced by the default rotation
        if (IntParser.areClose(axis.getTextProperties().getBodyProperties().getRotationAngle().getDegrees(), -1000.0)) {
            // Property 8 of the body properties is removed so the -1000 value is not kept, and the
            // default-rotation flag replaces it.
            axis.getTextProperties().getBodyProperties().remove(8);
            axis.getTextProperties().getBodyProperties().setDefaultRotation(true);
        }
        return axis;
    }

    /**
     * The -90 degree rotation is set only for vertical axes, so horizontal axes apply lines with
     * no rotation set. The title and the display-units label may be null when the axis had no such
     * child, and those targets are skipped.
     */
    static void applyAxisLines(AxisModel axis) {
        // Vertical axes get their title and display units label rotated by -90 degrees
        DrawingLines lines = new DrawingLines();
        if (axis.isVertical()) lines.setRotation(Angle.fromDegrees(-90.0));

        if (axis.getTitle() != null)
            axis.getTitle().getTextProperties().getBodyProperties().apply(lines);

        if (axis.getDisplayUnits() != null && axis.getDisplayUnits().getLabel() != null)
            axis.getDisplayUnits().getLabel().getTextProperties().getBodyProperties().apply(lines);
    }

    /**
     * Only spPr (index 11) is read into the result, and every other child is skipped. A gridline
     * element without spPr still yields a fresh ShapeStyle3, never null.
     */
    private ShapeStyle3 readGridlines(String name) throws Exception {
        ShapeStyle3 value = new ShapeStyle3();
        while (reader.getXmlReader().moveToNextChild(name)) {
            switch (AXIS_CHILD_NAMES.indexOf(reader.getXmlReader().getLocalName())) {
                case 11: ChartElementReader.readShapeProperties(reader, value); break;
                default: skipElement(reader.getXmlReader()); break;
            }
        }
        return value;
    }
}
