/*
 * Turns a chart XML stream into chart model objects through static readers that share one
 * XmlStreamReader taken from the ChartReaderContext. Most readers loop over the children of the
 * element the reader is on. Each child's local name is turned into its position in elementNames,
 * and the code switches on that number. Unrecognised children go to skipElement, so the stream
 * stays lined up for the next sibling. Readers that look at attributes first walk them with
 * moveToNextAttribute and then call moveToElement before reading children. Nested parts
 * (references, caches, data labels, alternate content) call each other, filling objects the caller
 * passes in or returning new ones.
 */
package com.belvovio.comparison.internal.chart.reader;

import com.belvovio.comparison.internal.codec.io.stream.internal.NameFormatter;
import com.belvovio.comparison.internal.codec.io.stream.internal.NameTable;
import com.belvovio.comparison.internal.codec.io.stream.internal.StringChecks;
import com.belvovio.comparison.internal.codec.io.stream.internal.StringUtils;
import com.belvovio.comparison.internal.codec.io.stream.internal.IntList;
import com.belvovio.comparison.internal.codec.io.stream.internal.UniqueId;
import com.belvovio.comparison.internal.codec.io.stream.internal.XmlContentParser;
import com.belvovio.comparison.internal.codec.io.stream.internal.ListUtils;

import java.util.ArrayList;

/**
 * A holder of static methods only. skipElement, skipAttribute and skipExtensionList are called
 * unqualified, so they come from the ChartXmlReaderBase hierarchy. The reader is never stored in a
 * field: every method pulls it from the context or takes it as an argument, so the methods only
 * work while that reader sits on the element they expect.
 */
final class ChartXmlReader extends ChartXmlReaderBase {
    /**
     * indexOf gives a name's position in this list, and every switch in the class matches on those
     * positions. For example, 14 is extLst, 18 is spPr, 27 is idx and 96 is pt. Attribute names
     * such as pos, align and formatCode share the same table. Inserting or reordering an entry
     * shifts every later case label in the class, so new names have to be appended at the end.
     */
    private static final NameTable elementNames = new NameTable(
            "bodyPr", "lstStyle", "p",
            "blipFill", "gradFill", "grpFill", "noFill", "pattFill", "solidFill",
            "ln", "effectLst", "effectDag", "scene3d", "sp3d", "extLst",
            "custGeom", "xfrm", "prstGeom",
            "spPr",
            "pos", "align", "overlay", "layout", "legendEntry", "legendPos",
            "txPr", "delete", "idx", "pivotFmt", "dLbl", "marker", "depthPercent", "hPercent", "perspective", "rAngAx", "rotX", "rotY",
            "chartObject", "data", "formatting", "selection", "userInterface", "fmtId", "name", "downBars", "gapWidth", "upBars",
            "secondPiePt", "bandFmt", "showHorzBorder", "showKeys", "showOutline", "showVertBorder",
            "thickness", "pictureOptions",
            "tx", "formatCode", "sourceLinked", "logBase", "max", "min", "orientation", "majorUnit", "minorUnit", "builtInUnit", "custUnit",
            "dispUnitsLbl", "unitsLabel", "manualLayout", "h", "w", "x", "y", "hMode", "wMode", "xMode", "yMode", "layoutTarget", "rich",
            "v", "strRef", "txData", "f", "datalabelsRange", "uniqueId", "nf",
            "strCache", "dlblRangeCache", "numCache", "multiLvlStrCache", "lvl", "multiLvlStrRef", "strDim", "numDim", "numRef", "ptCount", "pt",
            "bubble3D", "explosion", "invertIfNegative", "applyToEnd", "applyToFront", "applyToSides",
            "pictureFormat", "pictureStackUnit", "size", "symbol", "dLblPos", "numFmt", "separator", "showBubbleSize", "showCatName",
            "showLeaderLines", "showLegendKey", "showPercent", "showSerName", "showVal", "leaderLines",
            "visibility", "dataLabel", "dataLabelHidden", "showDataLabelsRange", "xForSave", "dlblFieldTable",
            "errBarType", "errDir", "errValType", "minus", "plus", "noEndCap", "val",
            "Choice", "Fallback",
            "strLit", "multiLvlStrLit", "numLit",
            "backward", "dispEq", "dispRSqr", "forward", "intercept", "order", "period", "trendlineLbl", "trendlineType",
            "minColor", "midColor", "maxColor", "parentLabelLayout", "regionLabelLayout", "aggregation",
            "binning", "statistics", "subtotals",
            "geography",
            "connectorLines", "meanLine", "meanMarker", "nonoutliers", "outliers",
            "intervalClosed", "underflow", "overflow", "binSize", "binCount"
    );

    /**
     * Reads the children of a txPr element into the caller's TextProperties, so it must be called
     * while the reader is on that txPr.
     */
    static void readTextProperties(ChartReaderContext cdr, TextProperties uqs) throws Exception {
        while (cdr.getXmlReader().readNextChild("txPr")) {
            switch (elementNames.indexOf(cdr.getXmlReader().getLocalName())) {
                case 0:
                    // bodyPr gets a fresh BodyProperties before it is read, so a second bodyPr
                    // replaces the first. lstStyle and p instead add into the list styles and
                    // paragraph list that the TextProperties already holds.
                    uqs.setBodyProperties(new BodyProperties());
                    TextBodyReader.readBodyProperties(cdr, uqs.getBodyProperties(), cdr.getThemeContext());
                    break;
                case 1:
                    TextBodyReader.readListStyles(cdr, uqs.getListStyles());
                    break;
                case 2:
                    TextBodyReader.readParagraphContent(uqs.getParagraphs(), cdr);
                    break;
                default:
                    skipElement(cdr.getXmlReader());
            }
        }
    }

    /**
     * Fills the caller's ShapeProperties from an spPr element. The theme context is fetched once
     * before the loop and given to both 3-D readers. Each recognised child replaces the matching
     * property, so a repeated child keeps only its last value.
     */
    static void readShapeProperties(ChartReaderContext cdr, ShapeProperties atr) throws Exception {
        final ThemeContext ctt = cdr.getThemeContext();
        while (cdr.getXmlReader().readNextChild("spPr")) {
            switch (elementNames.indexOf(cdr.getXmlReader().getLocalName())) {
                // The six fill element kinds, blipFill through solidFill, all go to
                // FillReader.readFill, which gets the context rather than the name. A later fill
                // element replaces an earlier one.
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    atr.setFill(FillReader.readFill(cdr));
                    break;
                case 9:
                    atr.setLine(LineReader.readLine(cdr));
                    break;
                case 10:
                    atr.setEffects(EffectReader.readEffects(cdr, false, false));
                    break;
                // effectDag goes to the same setEffects as effectLst. The only difference in the
                // call is the third argument to readEffects, which is true here and false for
                // effectLst.
                case 11:
                    atr.setEffects(EffectReader.readEffects(cdr, false, true));
                    break;
                case 12:
                    atr.setScene3D(ThreeDReader.readScene3D(cdr, ctt));
                    break;
                case 13:
                    atr.setShape3D(ThreeDReader.readShape3D(cdr, ctt));
                    break;
                case 14:
                    atr.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                default:
                    skipElement(cdr.getXmlReader());
            }
        }
    }

    /**
     * Uses the current element's name, captured before the loop, as the boundary. That lets one
     * method serve differently named wrappers such as downBars, upBars and leaderLines, as long as
     * their only child of interest is spPr.
     */
    static void readNamedShapeProperties(ChartReaderContext cdr, ShapeProperties atr) throws Exception {
        final String rootName = cdr.getXmlReader().getLocalName();
        while (cdr.getXmlReader().readNextChild(rootName)) {
            switch (elementNames.indexOf(cdr.getXmlReader().getLocalName())) {
                case 18:
                    readShapeProperties(cdr, atr);
                    break;
                default:
                    skipElement(cdr.getXmlReader());
            }
        }
    }

    /**
     * Builds a Legend for the given chart from a legend element. It reads the element's attributes
     * first and then its children.
     */
    static Legend readLegend(ChartReaderContext cdr, ChartElement chart) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final Legend lgd = new Legend(chart);
        // The legend starts visible. When the element is in the namespace given by
        // NamespaceTable.getUri(28, false), position starts at 1; a pos attribute read below
        // overrides that start value.
        lgd.isVisible(true);
        if (StringUtils.equals(xml.getNamespaceURI(), NamespaceTable.getUri(28, false))) {
            lgd.setPosition(1);
        }

        // overlay can come both as an attribute here and as a child element below. Children are
        // read after attributes, so a child overlay wins over the attribute.
        while (xml.moveToNextAttribute()) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 19:
                    lgd.setPosition(ChartEnumParser.parsePosition(xml.getValue(), 1));
                    break;
                case 20:
                    lgd.setAlignment(ChartEnumParser.parseAlignment(xml.getValue()));
                    break;
                case 21:
                    lgd.setOverlay(xml.getValueAsBoolean());
                    break;
                default:
                    skipAttribute(xml);
            }
        }
        // Moves the reader back from the last attribute to the owning element. The child loop
        // below depends on this to start from the legend element.
        xml.moveToElement();

        while (xml.readNextChild("legend")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    lgd.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                case 18:
                    readShapeProperties(cdr, lgd.getShapeProperties());
                    break;
                case 21:
                    lgd.setOverlay(xml.readBooleanAttribute("val", true));
                    break;
                case 22:
                    lgd.setLayout(readLayout(cdr));
                    break;
                case 23:
                    lgd.addEntry(readLegendEntry(cdr));
                    break;
                case 24:
                    // When legendPos has no val, an empty string is given to parseLegendPosition,
                    // so its fallback decides the result.
                    lgd.setLegendPosition(ChartEnumParser.parseLegendPosition(xml.readStringAttribute("val", "")));
                    break;
                case 25:
                    readTextProperties(cdr, lgd.getTextProperties());
                    break;
                default:
                    skipElement(xml);
            }
        }
        return lgd;
    }

    /**
     * Builds one LegendEntry from a legendEntry element. A delete child without val counts as
     * deleted (default true), and an idx without val becomes 0.
     */
    private static LegendEntry readLegendEntry(ChartReaderContext cdr) throws Exception {
        final LegendEntry entry = new LegendEntry();
        final XmlStreamReader xml = cdr.getXmlReader();

        while (xml.readNextChild("legendEntry")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    entry.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                case 25:
                    readTextProperties(cdr, entry.getTextProperties());
                    break;
                case 26:
                    entry.setDeleted(xml.readBooleanAttribute("val", true));
                    break;
                case 27:
                    entry.setIndex(xml.readIntAttribute("val", 0));
                    break;
                default:
                    skipElement(xml);
            }
        }
        return entry;
    }

    /**
     * Collects each pivotFmt child of a pivotFmts element in document order. All other children
     * are skipped.
     */
    static PivotFormatCollection readPivotFormats(ChartReaderContext cdr) throws Exception {
        final PivotFormatCollection formats = new PivotFormatCollection();
        while (cdr.getXmlReader().readNextChild("pivotFmts")) {
            switch (elementNames.indexOf(cdr.getXmlReader().getLocalName())) {
                case 28:
                    formats.add(readPivotFormat(cdr));
                    break;
                default:
                    skipElement(cdr.getXmlReader());
            }
        }
        return formats;
    }

    /**
     * Each PivotFormat is created against the chart space of the context's chart part. Its shape,
     * text and marker properties are filled in place on objects the format already owns.
     */
    private static PivotFormat readPivotFormat(ChartReaderContext cdr) throws Exception {
        final PivotFormat fmt = new PivotFormat(cdr.getChartPart().getChartSpace());
        final XmlStreamReader xml = cdr.getXmlReader();
        while (xml.readNextChild("pivotFmt")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    fmt.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                case 18:
                    readShapeProperties(cdr, fmt.getShapeProperties());
                    break;
                case 25:
                    readTextProperties(cdr, fmt.getTextProperties());
                    break;
                case 27:
                    fmt.setIndex(xml.readIntAttribute("val", 0));
                    break;
                case 29:
                    // The dLbl inside a pivot format is read with null defaults and a null holder.
                    // Labels read through readDataLabels get the shared defaults and holder
                    // instead.
                    fmt.setDataLabel(readDataLabel(cdr, null, null));
                    break;
                case 30:
                    readMarker(cdr, fmt.getMarker());
                    break;
                default:
                    skipElement(xml);
            }
        }
        return fmt;
    }

    /**
     * Reads view3D children. When val is missing, the defaults are depthPercent 100, hPercent 100,
     * perspective 30, rAngAx true, and rotX and rotY 0.
     */
    static View3D read3DView(ChartReaderContext cdr) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final View3D view = new View3D();
        while (xml.readNextChild("view3D")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    view.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                case 31:
                    view.setDepthPercent(xml.readIntAttribute("val", 100));
                    break;
                case 32:
                    view.setHeightPercent(xml.readIntAttribute("val", 100));
                    break;
                case 33:
                    view.setPerspective(xml.readIntAttribute("val", 30));
                    break;
                case 34:
                    view.setRightAngleAxes(xml.readBooleanAttribute("val", true));
                    break;
                case 35:
                    view.setRotationX(xml.readIntAttribute("val", 0));
                    break;
                case 36:
                    view.setRotationY(xml.readIntAttribute("val", 0));
                    break;
                default:
                    skipElement(xml);
            }
        }
        return view;
    }

    /**
     * Takes only the reader, not the context, so it has no extension-list handling, and unknown
     * children are skipped. Any of the five flag children without a val attribute counts as true.
     */
    static ChartProtection readProtection(XmlStreamReader xml) {
        final ChartProtection protect = new ChartProtection();
        while (xml.readNextChild("protection")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 37:
                    protect.setChartObject(xml.readBooleanAttribute("val", true));
                    break;
                case 38:
                    protect.setData(xml.readBooleanAttribute("val", true));
                    break;
                case 39:
                    protect.setFormatting(xml.readBooleanAttribute("val", true));
                    break;
                case 40:
                    protect.setSelection(xml.readBooleanAttribute("val", true));
                    break;
                case 41:
                    protect.setUserInterface(xml.readBooleanAttribute("val", true));
                    break;
                default:
                    skipElement(xml);
            }
        }
        return protect;
    }

    /**
     * A pivotSource's name comes from element text, while fmtId comes from a val attribute that
     * defaults to 0.
     */
    static PivotSource readPivotSource(ChartReaderContext cdr) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final PivotSource source = new PivotSource();
        while (xml.readNextChild("pivotSource")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    source.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                case 42:
                    source.setFormatId(xml.readIntAttribute("val", 0));
                    break;
                case 43:
                    source.setName(xml.readElementText());
                    break;
                default:
                    skipElement(xml);
            }
        }
        return source;
    }

    /**
     * Marks the bars present before reading anything, so even an empty upDownBars element counts
     * as present. downBars and upBars set their own has-flag, then read their spPr through
     * readNamedShapeProperties.
     */
    static void readUpDownBars(ChartReaderContext cdr, UpDownBars bars) throws Exception {
        bars.setPresent(true);
        final XmlStreamReader xml = cdr.getXmlReader();
        while (xml.readNextChild("upDownBars")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    bars.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                case 44:
                    bars.setHasDownBars(true);
                    readNamedShapeProperties(cdr, bars.getDownBars());
                    break;
                case 45:
                    // When gapWidth has no val, it falls back to 150.
                    bars.setGapWidth(xml.readIntAttribute("val", 150));
                    break;
                case 46:
                    bars.setHasUpBars(true);
                    readNamedShapeProperties(cdr, bars.getUpBars());
                    break;
                default:
                    skipElement(xml);
            }
        }
    }

    /**
     * Gathers the val of each secondPiePt child in document order into an int array. A missing val
     * adds 0, and duplicates are kept.
     */
    static int[] readCustomSplits(XmlStreamReader xml) {
        final IntList splits = IntList.create();
        while (xml.readNextChild("custSplit")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 47:
                    splits.add(xml.readIntAttribute("val", 0));
                    break;
                default:
                    skipElement(xml);
            }
        }
        return splits.toArray();
    }

    /**
     * Reads every bandFmt child of bandFmts into the caller's collection. It returns nothing,
     * because each band is stored through setFormat as soon as it is read.
     */
    static void readBandFormats(ChartReaderContext cdr, BandFormatCollection formats) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        while (xml.readNextChild("bandFmts")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 48:
                    readBandFormat(cdr, formats);
                    break;
                default:
                    skipElement(xml);
            }
        }
    }

    /**
     * Index and shape are gathered first and stored only after the loop, so idx may come before or
     * after spPr. For example, spPr followed by idx val 3 stores those shape properties at index
     * 3. A band with no idx goes to index 0, and a second band with the same idx goes through
     * setFormat again at that index.
     */
    private static void readBandFormat(ChartReaderContext cdr, BandFormatCollection formats) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        int idx = 0;
        final ShapeProperties gfx = new ShapeProperties();

        while (xml.readNextChild("bandFmt")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 18:
                    readShapeProperties(cdr, gfx);
                    break;
                case 27:
                    idx = xml.readIntAttribute("val", 0);
                    break;
                default:
                    skipElement(xml);
            }
        }
        formats.setFormat(idx, gfx);
    }

    /**
     * Builds a DataTable for the plot area and marks it present before reading children. Each of
     * the four border and key flags defaults to true when val is missing.
     */
    static DataTable readDataTable(ChartReaderContext cdr, PlotArea plot) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final DataTable table = new DataTable(plot);
        table.setPresent(true);

        while (xml.readNextChild("dTable")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 18:
                    readShapeProperties(cdr, table.getShapeProperties());
                    break;
                case 25:
                    readTextProperties(cdr, table.getTextProperties());
                    break;
                case 49:
                    table.setShowHorizontalBorder(xml.readBooleanAttribute("val", true));
                    break;
                case 50:
                    table.setShowKeys(xml.readBooleanAttribute("val", true));
                    break;
                case 51:
                    table.setShowOutline(xml.readBooleanAttribute("val", true));
                    break;
                case 52:
                    table.setShowVerticalBorder(xml.readBooleanAttribute("val", true));
                    break;
                default:
                    skipElement(xml);
            }
        }
        return table;
    }

    /**
     * Reads a surface-like element whose name is taken from the reader, so one method serves any
     * element with this set of children. thickness defaults to 0, and pictureOptions is handed to
     * readPictureOptions.
     */
    static ChartSurface readDataSource(ChartReaderContext cdr) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final String list = xml.getLocalName();
        final ChartSurface source = new ChartSurface();

        while (xml.readNextChild(list)) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    source.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                case 18:
                    readShapeProperties(cdr, source.getShapeProperties());
                    break;
                case 53:
                    source.setThickness(xml.readIntAttribute("val", 0));
                    break;
                case 54:
                    source.setPictureOptions(readPictureOptions(xml));
                    break;
                default:
                    skipElement(xml);
            }
        }
        return source;
    }

    /**
     * Same attribute-then-children pattern as readLegend, but with no namespace-dependent start
     * position. pos, align and overlay attributes are read before the children.
     */
    static ChartTitle readTitle(ChartModel chart, ChartReaderContext cdr) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final ChartTitle title = new ChartTitle(chart);

        while (xml.moveToNextAttribute()) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 19:
                    title.setPosition(ChartEnumParser.parsePosition(xml.getValue(), 1));
                    break;
                case 20:
                    title.setAlignment(ChartEnumParser.parseAlignment(xml.getValue()));
                    break;
                case 21:
                    title.setOverlay(xml.getValueAsBoolean());
                    break;
                default:
                    skipAttribute(xml);
            }
        }
        xml.moveToElement();

        while (xml.readNextChild("title")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    title.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                case 18:
                    // A fresh ShapeProperties is attached before reading, so a title's shape
                    // properties hold only what this spPr contains.
                    title.setShapeProperties(new ShapeProperties());
                    readShapeProperties(cdr, title.getShapeProperties());
                    break;
                case 21:
                    title.setOverlay(xml.readBooleanAttribute("val", true));
                    break;
                case 22:
                    title.setLayout(readLayout(cdr));
                    break;
                case 25:
                    readTextProperties(cdr, title.getTextProperties());
                    break;
                case 55:
                    title.setText(readText(cdr));
                    break;
                default:
                    skipElement(xml);
            }
        }
        return title;
    }

    /**
     * Reads only the attributes of a numFmt element, formatCode and sourceLinked, into a new
     * NumberFormat. Element children are not visited.
     */
    static NumberFormat readLabelText(XmlStreamReader xml) {
        final NumberFormat text = new NumberFormat();
        while (xml.moveToNextAttribute()) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 56:
                    text.setFormatCode(xml.getValue());
                    break;
                case 57:
                    text.setSourceLinked(xml.getValueAsBoolean());
                    break;
                default:
                    skipAttribute(xml);
            }
        }
        return text;
    }

    /**
     * Fills the caller's AxisScaling from a scaling element. max and min are wrapped in AxisBound,
     * and a missing val gives a bound of 0.
     */
    static void readScaling(ChartReaderContext cdr, AxisScaling scaling) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();

        while (xml.readNextChild("scaling")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    scaling.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                case 58:
                    // NaN serves as the marker for a missing or unreadable logBase val. Only a
                    // real number reaches setLogBase, so an empty logBase element leaves the
                    // scaling's log base as it was.
                    final double maxVal;
                    if (!Double.isNaN(maxVal = xml.readDoubleAttribute("val", Double.NaN)))
                        scaling.setLogBase(maxVal);
                    break;
                case 59:
                    scaling.setMax(new AxisBound(xml.readDoubleAttribute("val", 0)));
                    break;
                case 60:
                    scaling.setMin(new AxisBound(xml.readDoubleAttribute("val", 0)));
                    break;
                case 61:
                    // When orientation has no val, it is parsed as minMax.
                    scaling.setOrientation(ChartEnumParser.parseOrientation(xml.readStringAttribute("val", "minMax")));
                    break;
                default:
                    skipElement(xml);
            }
        }
    }

    /**
     * Reads the gapWidth attribute of the current element into the scaling's gapWidth AutoValue.
     * The value "auto" is accepted as well as a number. It ends on the element so the caller can
     * go on to its children.
     */
    static void readScalingExtension(XmlStreamReader xml, AxisScaling scaling) {
        while (xml.moveToNextAttribute()) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 45:
                    readColorValue(xml, scaling.getGapWidth());
                    break;
                default:
                    skipAttribute(xml);
            }
        }
        xml.moveToElement();
    }

    /**
     * Walks attributes. minorUnit and majorUnit update the units' AutoValues in place, while min
     * and max replace the scaling bounds. Any of them may be the word auto; for example,
     * max="auto" sets the shared AxisBound.AUTO and min="5" sets a bound of 5.0.
     */
    static void readMinMaxColors(XmlStreamReader xml, AxisUnits colors) {
        while (xml.moveToNextAttribute()) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 63:
                    readColorValue(xml, colors.getMinorUnit());
                    break;
                case 62:
                    readColorValue(xml, colors.getMajorUnit());
                    break;
                case 60:
                    colors.getScaling().setMin(parseColorValue(xml));
                    break;
                case 59:
                    colors.getScaling().setMax(parseColorValue(xml));
                    break;
                default:
                    skipAttribute(xml);
            }
        }
        xml.moveToElement();
    }

    /**
     * When the attribute is exactly "auto", the flag is set and the numeric value is left alone.
     * Otherwise the text is parsed with NameFormatter.parseDouble and the auto flag is not
     * touched.
     */
    private static void readColorValue(XmlStreamReader xml, AutoValue value) {
        if ("auto".equals(xml.getValue())) {
            value.setAuto(true);
            return;
        }
        value.setValue(NameFormatter.parseDouble(xml.getValue()));
    }

    /**
     * Returns the shared AxisBound.AUTO constant for "auto" rather than a new object. Any other
     * text gets a new bound holding the parsed number.
     */
    private static AxisBound parseColorValue(XmlStreamReader xml) {
        if ("auto".equals(xml.getValue()))
            return AxisBound.AUTO;
        return new AxisBound(NameFormatter.parseDouble(xml.getValue()));
    }

    /**
     * Reads a display-units element (its name is taken from the reader) into DisplayUnits. It
     * returns null when the element carries nothing, so callers can tell an absent setting from an
     * empty one.
     */
    static DisplayUnits readNumberFormat(ChartModel chart, ChartReaderContext cdr) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final DisplayUnits axis = new DisplayUnits();
        // stays true when neither a unit attribute nor any child was read; then null is returned
        boolean remove = true;
        final String list = xml.getLocalName();

        // The unit attribute is only looked at for elements in the namespace given by
        // NamespaceTable.getUri(28, false). A missing or empty unit leaves the remove flag set.
        final boolean appear = StringUtils.equals(xml.getNamespaceURI(), NamespaceTable.getUri(28, false));
        String unit;
        if (appear && StringChecks.hasText(unit = xml.readStringAttribute("unit", ""))) {
            axis.setBuiltInUnit(ChartEnumParser.parseBuiltInUnit(unit));
            remove = false;
        }

        while (xml.readNextChild(list)) {
            // Any child clears the flag, even one that is then skipped as unknown. So an element
            // with only unrecognised children still returns a non-null DisplayUnits.
            remove = false;

            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    axis.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                case 64:
                    // When builtInUnit has no val, it is parsed as thousands.
                    axis.setBuiltInUnit(ChartEnumParser.parseBuiltInUnit(xml.readStringAttribute("val", "thousands")));
                    break;
                case 65:
                    axis.setCustomUnit(xml.readDoubleAttribute("val", 0));
                    break;
                case 66:
                // Both dispUnitsLbl and unitsLabel lead to the same label reader. Whichever comes
                // last sets the label.
                case 67:
                    axis.setLabel(readAxisText(chart, cdr));
                    break;
                default:
                    skipElement(xml);
            }
        }
        if (remove)
            return null;
        return axis;
    }

    /**
     * Builds a DisplayUnitsLabel from whichever label element the reader is on. Its layout, text,
     * shape and text properties come from the shared helpers.
     */
    private static DisplayUnitsLabel readAxisText(ChartModel chart, ChartReaderContext cdr) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final DisplayUnitsLabel axis = new DisplayUnitsLabel(chart);
        final String list = xml.getLocalName();

        while (xml.readNextChild(list)) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    axis.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                case 18:
                    readShapeProperties(cdr, axis.getShapeProperties());
                    break;
                case 22:
                    axis.setLayout(readLayout(cdr));
                    break;
                case 25:
                    readTextProperties(cdr, axis.getTextProperties());
                    break;
                case 55:
                    axis.setText(readText(cdr));
                    break;
                default:
                    skipElement(xml);
            }
        }
        return axis;
    }

    /**
     * Returns null unless a manualLayout child is present. An empty layout element therefore gives
     * no layout object at all, and with several manualLayout children only the last survives.
     */
    static ManualLayout readLayout(ChartReaderContext cdr) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        ManualLayout layout = null;
        while (xml.readNextChild("layout")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    // Here the extension list is skipped rather than stored. manualLayout, by
                    // contrast, keeps its own extLst.
                    skipExtensionList(xml);
                    break;
                case 68:
                    layout = new ManualLayout();
                    readManualLayout(cdr, layout);
                    break;
                default:
                    skipElement(xml);
            }
        }
        return layout;
    }

    /**
     * Reads manualLayout children. The four numbers default to 0, the four mode elements fall back
     * to factor, and layoutTarget falls back to outer when val is missing.
     */
    private static void readManualLayout(ChartReaderContext cdr, ManualLayout layout) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        while (xml.readNextChild("manualLayout")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    layout.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                case 69:
                    layout.setHeight(xml.readDoubleAttribute("val", 0));
                    break;
                case 70:
                    layout.setWidth(xml.readDoubleAttribute("val", 0));
                    break;
                case 71:
                    layout.setX(xml.readDoubleAttribute("val", 0));
                    break;
                case 72:
                    layout.setY(xml.readDoubleAttribute("val", 0));
                    break;
                case 73:
                    layout.setHeightMode(ChartEnumParser.parseLayoutMode(xml.readStringAttribute("val", "factor")));
                    break;
                case 74:
                    layout.setWidthMode(ChartEnumParser.parseLayoutMode(xml.readStringAttribute("val", "factor")));
                    break;
                case 75:
                    layout.setXMode(ChartEnumParser.parseLayoutMode(xml.readStringAttribute("val", "factor")));
                    break;
                case 76:
                    layout.setYMode(ChartEnumParser.parseLayoutMode(xml.readStringAttribute("val", "factor")));
                    break;
                case 77:
                    layout.setLayoutTarget(ChartEnumParser.parseLayoutTarget(xml.readStringAttribute("val", "outer")));
                    break;
                default:
                    skipElement(xml);
            }
        }
    }

    /**
     * Builds a ChartText from a tx element. rich creates a new RichText before its paragraphs are
     * read, v sets a plain value, strRef becomes a data reference, and txData is handed to
     * readTextDataBody.
     */
    static ChartText readText(ChartReaderContext cdr) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final ChartText text = new ChartText();
        while (xml.readNextChild("tx")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    text.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                case 78:
                    text.setRichText(new RichText());
                    TextBodyReader.readParagraphs(cdr, text.getRichText(), "rich");
                    break;
                case 79:
                    text.setValue(xml.readElementText());
                    break;
                case 80:
                    text.setReference(readDataReference(cdr));
                    break;
                case 81:
                    readTextDataBody(cdr, text);
                    break;
                default:
                    skipElement(xml);
            }
        }
        return text;
    }

    /**
     * Reads a txData element into the same ChartText. Its v child sets the value and its f child
     * sets the formula.
     */
    private static void readTextDataBody(ChartReaderContext cdr, ChartText text) {
        final XmlStreamReader xml = cdr.getXmlReader();
        while (xml.readNextChild("txData")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 79:
                    text.setValue(xml.readElementText());
                    break;
                case 82:
                    // Each f child gets a new Formula, which readTextOrientation then fills with
                    // direction and text. A repeated f replaces the earlier one.
                    text.setFormula(new Formula());
                    final Formula txr = text.getFormula();
                    readTextOrientation(xml, txr);
                    break;
                default:
                    skipElement(xml);
            }
        }
    }

    /**
     * Searches the children of an ext element for a datalabelsRange reference. It returns null
     * when there is none, and the last one when there are several.
     */
    static DataReference readDataLabelsRange(ChartReaderContext cdr) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        DataReference chart = null;

        while (xml.readNextChild("ext")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 83:
                    chart = readDataReference(cdr);
                    break;
                default:
                    skipElement(xml);
            }
        }
        return chart;
    }

    /**
     * Looks through an ext element for uniqueId. When no uniqueId child exists, or its val is
     * missing or empty, UniqueId.EMPTY is returned rather than null.
     */
    static UniqueId readUniqueId(ChartReaderContext cdr) {
        final XmlStreamReader xml = cdr.getXmlReader();
        UniqueId palette = UniqueId.EMPTY;

        while (xml.readNextChild("ext")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 84:
                    final String brhs;
                    if (!"".equals(brhs = xml.readStringAttribute("val", "")))
                        palette = new UniqueId(brhs);
                    break;
                default:
                    skipElement(xml);
            }
        }
        return palette;
    }

    /**
     * Reads any reference-style element (strRef, numRef, multiLvlStrRef, datalabelsRange, strDim,
     * numDim) into a DataReference. The root name decides the cache kind through chartTypeOf and
     * also bounds the child loop.
     */
    static DataReference readDataReference(ChartReaderContext cdr) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final String rootName = xml.getLocalName();
        final DataReference chart = new DataReference(chartTypeOf(rootName));
        int idx = 0;
        // The type attribute is read while the reader is still on the root element, before any
        // child is read. A missing type gives an empty string to the parser.
        chart.setDimensionType(ChartEnumParser.parseDimensionType(xml.readStringAttribute("type", "")));

        while (xml.readNextChild(rootName)) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    chart.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                case 82:
                    readTextOrientation(xml, chart.getFormula());
                    break;
                case 85:
                    readTextOrientation(xml, chart.getNumberFormula());
                    break;
                case 86:
                case 87:
                    readSeriesCollection(cdr, chart.getCache());
                    break;
                case 88:
                    readSeriesCollection(cdr, chart.getCache());
                    break;
                case 89:
                    readSeriesValues(cdr, chart.getCache());
                    break;
                case 90:
                    // Each lvl child gets the next level number, counting only lvl children.
                    // Points are numeric only when the root is numDim; for example, the second lvl
                    // under numDim is read with num true and level 1.
                    readCategoryPoints(xml, chart.getCache(), "numDim".equals(rootName), idx++);
                    break;
                default:
                    skipElement(xml);
            }
        }
        return chart;
    }

    /**
     * The dir attribute is read before the element text, while the reader still sits on the
     * element. A missing dir gives an empty string to the direction parser.
     */
    private static void readTextOrientation(XmlStreamReader xml, Formula txr) {
        txr.setDirection(ChartEnumParser.parseFormulaDirection(xml.readStringAttribute("dir", "")));
        txr.setText(xml.readElementText());
    }

    /**
     * Maps a reference element name to the kind number handed to DataReference. strRef and
     * datalabelsRange give 1, multiLvlStrRef and strDim give 3, numDim gives 4 and numRef gives 2.
     * Any other name gives 0; for example, "numRef" is at position 94 and returns 2.
     */
    private static int chartTypeOf(String name) {
        switch (elementNames.indexOf(name)) {
            case 80:
            case 83:
                return 1;
            case 91:
            case 92:
                return 3;
            case 93:
                return 4;
            case 94:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Reads a multi-level cache whose element name comes from the reader. Each lvl child is a
     * string level whose number counts up from 0, and ptCount defaults to 0.
     */
    private static void readSeriesValues(ChartReaderContext cdr, DataCache source) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        int idx = 0;
        final String list = xml.getLocalName();

        while (xml.readNextChild(list)) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    source.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                case 90:
                    readCategoryPoints(xml, source, false, idx++);
                    break;
                case 95:
                    source.setPointCount(xml.readIntAttribute("val", 0));
                    break;
                default:
                    skipElement(xml);
            }
        }
    }

    /**
     * Reads one lvl element. In the namespace given by NamespaceTable.getUri(28, false) it first
     * records a DataLevel from the ptCount, formatCode and name attributes. It then reads each pt
     * child into a multi-level point, keyed by the point's own idx and stored at level idx.
     */
    private static void readCategoryPoints(XmlStreamReader xml, DataCache source, boolean num, int idx) {

        if (StringUtils.equals(xml.getNamespaceURI(), NamespaceTable.getUri(28, false))) {
            final DataLevel pt = new DataLevel();
            while (xml.moveToNextAttribute()) {
                switch (elementNames.indexOf(xml.getLocalName())) {
                    case 95:
                        pt.setPointCount(xml.getValueAsInt());
                        break;
                    case 56:
                        pt.setFormatCode(xml.getValue());
                        break;
                    case 43:
                        pt.setName(xml.getValue());
                        break;
                    default:
                        skipAttribute(xml);
                }
            }

            // pad with empty levels so this level lands at position idx
            while (source.getLevels().size() < idx) {
                // For example, with idx 2 and an empty level list, two nulls are added and then
                // the new level lands at position 2.
                source.addLevel((DataLevel) null);
            }
            source.addLevel(pt);
        }

        // Called whether or not attributes were walked, so the child loop always starts from the
        // lvl element.
        xml.moveToElement();

        while (xml.readNextChild("lvl")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 96:
                    // Numeric levels read their points as type 2 and string levels as type 1. The
                    // type decides whether readCachedPoint returns a numeric or a string point.
                    final CachePoint pyr = readCachedPoint(xml, num ? 2 : 1);
                    if (num) {
                        // Points are shared across levels by their idx. The first level to mention
                        // an index creates the point and later levels fill their own slot. For
                        // example, pt idx 4 in levels 0 and 1 ends up as one point with two level
                        // values. An existing point at that index is expected to be a
                        // MultiLevelPoint.
                        MultiLevelPoint ser = (MultiLevelPoint) source.getPoint(pyr.getIndex());
                        if (ser == null) {
                            ser = new NumericMultiLevelPoint(pyr.getIndex(), source.getLevels());
                            source.addPoint(ser);
                        }
                        ser.setLevelValue(pyr.getValue(), idx);
                    } else {
                        MultiLevelPoint ser = (MultiLevelPoint) source.getPoint(pyr.getIndex());
                        if (ser == null) {
                            ser = new StringMultiLevelPoint(pyr.getIndex());
                            source.addPoint(ser);
                        }
                        ser.setLevelValue(pyr.getStringValue(), idx);
                    }
                    break;
                default:
                    skipElement(xml);
            }
        }
    }

    /**
     * Reads a single-level cache or literal (strCache, numCache, dlblRangeCache, strLit, numLit),
     * using the element name from the reader as the boundary. Points are added in document order.
     */
    private static void readSeriesCollection(ChartReaderContext cdr, DataCache source) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final String list = xml.getLocalName();

        while (xml.readNextChild(list)) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    source.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                case 56:
                    source.setFormatCode(xml.readElementText());
                    break;
                case 95:
                    source.setPointCount(xml.readIntAttribute("val", 0));
                    break;
                case 96:
                    // The cache's own type, not the element name, decides whether each pt becomes
                    // a string or a numeric point.
                    source.addPoint(readCachedPoint(xml, source.getType()));
                    break;
                default:
                    skipElement(xml);
            }
        }

        // numeric points without their own format code take the cache's one
        if (source.getType() == 2) {
            for (CachePoint pt : source) {
                final NumericCachePoint ptr = (NumericCachePoint) pt;
                if (!StringChecks.hasText(ptr.getFormatCode()))
                    ptr.setFormatCode(source.getFormatCode());
            }
        }
    }

    /**
     * Reads one pt. Its idx attribute (0 when missing) and its formatCode attribute are taken
     * first. The value then comes either from the pt element's own text or from a v child,
     * depending on the namespace.
     */
    private static CachePoint readCachedPoint(XmlStreamReader xml, int srcType) {
        int idx = 0;
        String value = null;
        String label = null;
        final boolean xNum = StringUtils.equals(xml.getNamespaceURI(), NamespaceTable.getUri(28, false));

        while (xml.moveToNextAttribute()) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 27:
                    idx = xml.getValueAsInt();
                    break;
                case 56:
                    label = xml.getValue();
                    break;
                default:
                    skipAttribute(xml);
            }
        }
        xml.moveToElement();

        // In the namespace given by NamespaceTable.getUri(28, false), the value is the pt
        // element's own text. Otherwise it comes from a v child, and a pt without v leaves value
        // null.
        if (xNum)
            value = xml.readElementText();
        else {
            while (xml.readNextChild("pt")) {
                switch (elementNames.indexOf(xml.getLocalName())) {
                    case 79:
                        value = xml.readElementText();
                        break;
                    default:
                        skipElement(xml);
                }
            }
        }
        // Type 1 gives a string point. Any other type parses the value as a double and keeps
        // formatCode as the numeric point's format. For example, type 2 with idx 3, formatCode 0.0
        // and v 1.5 becomes NumericCachePoint(3, 1.5, "0.0").
        if (srcType == 1)
            return new StringCachePoint(idx, value);

        final double xValue = NameFormatter.parseDouble(value);
        return new NumericCachePoint(idx, xValue, label);
    }

    /**
     * Builds a DataPointFormat from a data point element whose name comes from the reader. Each
     * child is stored in a numbered slot of its property set: idx 0, explosion 1, invertIfNegative
     * 2, bubble3D 3, marker 4, spPr 5, pictureOptions 6, extLst 7.
     */
    static DataPointFormat readSeries(ChartReaderContext cdr, ChartSeries chart) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final DataPointFormat series = new DataPointFormat(chart);
        final String list = xml.getLocalName();

        if (StringUtils.equals(xml.getNamespaceURI(), NamespaceTable.getUri(28, false))) {
            // The idx attribute and an idx child both write slot 0. The child is read later and
            // wins when both are present.
            series.getProperties().setProperty(0, xml.readIntAttribute("idx", 0));
        }
        while (xml.readNextChild(list)) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    series.getProperties().setProperty(7, ExtensionListReader.read(cdr));
                    break;
                case 18:
                    final ShapeProperties gfx = new ShapeProperties();
                    readShapeProperties(cdr, gfx);
                    series.getProperties().setProperty(5, gfx);
                    break;
                case 27:
                    series.getProperties().setProperty(0, xml.readIntAttribute("val", 0));
                    break;
                case 30:
                    // The marker is created for the owning series and filled before it is stored.
                    // Likewise the spPr above gets a fresh ShapeProperties, so nothing is shared
                    // between data points.
                    final Marker marker = new Marker(chart);
                    readMarker(cdr, marker);
                    series.getProperties().setProperty(4, marker);
                    break;
                case 54:
                    series.getProperties().setProperty(6, readPictureOptions(xml));
                    break;
                case 97:
                    series.getProperties().setProperty(3, xml.readBooleanAttribute("val", true));
                    break;
                case 98:
                    series.getProperties().setProperty(1, xml.readIntAttribute("val", 0));
                    break;
                case 99:
                    series.getProperties().setProperty(2, xml.readBooleanAttribute("val", true));
                    break;
                default:
                    skipElement(xml);
            }
        }
        return series;
    }

    /**
     * Reads pictureOptions children. The three apply flags default to true, pictureFormat to stack
     * and pictureStackUnit to 0 when val is missing.
     */
    static PictureOptions readPictureOptions(XmlStreamReader xml) {
        final PictureOptions opts = new PictureOptions();
        while (xml.readNextChild("pictureOptions")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 100:
                    opts.setApplyToEnd(xml.readBooleanAttribute("val", true));
                    break;
                case 101:
                    opts.setApplyToFront(xml.readBooleanAttribute("val", true));
                    break;
                case 102:
                    opts.setApplyToSides(xml.readBooleanAttribute("val", true));
                    break;
                case 103:
                    opts.setPictureFormat(ChartEnumParser.parsePictureFormat(xml.readStringAttribute("val", "stack")));
                    break;
                case 104:
                    opts.setPictureStackUnit(xml.readDoubleAttribute("val", 0));
                    break;
                default:
                    skipElement(xml);
            }
        }
        return opts;
    }

    /**
     * Fills the caller's Marker in numbered slots: symbol 0, size 1, spPr 2, extLst 3. A size
     * without val becomes 7, and a symbol without val is parsed as none.
     */
    static void readMarker(ChartReaderContext cdr, Marker marker) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        while (xml.readNextChild("marker")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    marker.getProperties().setProperty(3, ExtensionListReader.read(cdr));
                    break;
                case 18:
                    final ShapeProperties gfx = new ShapeProperties();
                    readShapeProperties(cdr, gfx);
                    marker.getProperties().setProperty(2, gfx);
                    break;
                case 105:
                    marker.getProperties().setProperty(1, xml.readIntAttribute("val", 7));
                    break;
                case 106:
                    marker.getProperties().setProperty(0, ChartEnumParser.parseMarkerSymbol(xml.readStringAttribute("val", "none")));
                    break;
                default:
                    skipElement(xml);
            }
        }
    }

    /**
     * Reads a data-labels element into DataLabels for the series. Shared settings go into the
     * defaults object, and per-point labels are added with those defaults and the holder.
     * finishLoading runs only after every child has been read.
     */
    static DataLabels readDataLabels(ChartReaderContext cdr, ChartSeries series, DataLabelsHolder labels) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final DataLabels dlbls = new DataLabels(series, labels);
        // When a holder is given, it is flagged as having data labels before any child is read,
        // even if the element turns out empty.
        if (labels != null)
            labels.setHasDataLabels(true);
        final DataLabelProperties defaults = dlbls.getDefaults();

        final String list = xml.getLocalName();
        // In the namespace given by NamespaceTable.getUri(28, false), a non-empty pos attribute
        // sets the default position in slot 2. Children read later can overwrite that slot.
        if (StringUtils.equals(xml.getNamespaceURI(), NamespaceTable.getUri(28, false))) {
            final String position;
            if (StringChecks.hasText(position = xml.readStringAttribute("pos", "")))
                defaults.setProperty(2, ChartEnumParser.parseLabelPosition(position));
        }
        while (xml.readNextChild(list)) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                // All shared-setting children go to readDataLabelField, which looks at the current
                // element's name itself to pick the slot.
                case 14:
                case 18:
                case 25:
                case 26:
                case 107:
                case 108:
                case 109:
                case 110:
                case 111:
                case 112:
                case 113:
                case 114:
                case 115:
                case 116:
                case 117:
                case 118:
                    readDataLabelField(cdr, defaults, false);
                    break;
                // idx defaults to -1 so that a dataLabelHidden without idx changes nothing. For
                // example, idx 2 marks label 2 deleted through getLabel.
                case 120:
                    int idx;
                    if ((idx = xml.readIntAttribute("idx", -1)) >= 0)
                        dlbls.getLabel(idx).setDeleted(true);
                    break;
                case 29:
                // dLbl and dataLabel are read the same way. Each builds a DataLabel linked to the
                // defaults and the holder.
                case 119:
                    dlbls.addLabel(readDataLabel(cdr, defaults, labels));
                    break;
                default:
                    skipElement(xml);
            }
        }
        dlbls.finishLoading();
        return dlbls;
    }

    /**
     * Reads one label. In the namespace given by NamespaceTable.getUri(28, false), the pos and idx
     * attributes are read first. Every child then goes to readDataLabelField against the label's
     * own properties, and that method skips the ones it does not know.
     */
    private static DataLabel readDataLabel(ChartReaderContext cdr, DataLabelProperties apply, DataLabelsHolder base) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final DataLabel lbl = new DataLabel(apply, base);
        final String list = xml.getLocalName();
        if (StringUtils.equals(xml.getNamespaceURI(), NamespaceTable.getUri(28, false))) {
            while (xml.moveToNextAttribute()) {
                switch (elementNames.indexOf(xml.getLocalName())) {
                    case 19:
                        lbl.getProperties().setProperty(2, ChartEnumParser.parseLabelPosition(xml.getValue()));
                        break;
                    case 27:
                        lbl.setIndex(xml.getValueAsInt());
                        break;
                    default:
                        skipAttribute(xml);
                }
            }
            xml.moveToElement();
        }

        while (xml.readNextChild(list)) {
            readDataLabelField(cdr, lbl.getProperties(), false);
        }
        return lbl;
    }

    /**
     * Reads the children of an ext element into a fresh DataLabelProperties. It passes true for
     * ext, which changes how spPr is read.
     */
    static DataLabelProperties readDataLabelsExtension(ChartReaderContext cdr) throws Exception {
        final DataLabelProperties dlbls = new DataLabelProperties(null, cdr.getChartPart(), false);

        while (cdr.getXmlReader().readNextChild("ext")) {
            readDataLabelField(cdr, dlbls, true);
        }
        return dlbls;
    }

    /**
     * Handles exactly one element, the one the reader is on, and is driven by its callers' loops.
     * It maps each known label element to a numbered slot of the properties, and unknown elements
     * are skipped.
     */
    private static void readDataLabelField(ChartReaderContext cdr, DataLabelProperties labels, boolean ext) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        switch (elementNames.indexOf(xml.getLocalName())) {
            case 14:
                labels.setProperty(19, ExtensionListReader.read(cdr));
                break;
            case 18:
                // Inside an extension, spPr is read by ExtendedShapePropertiesReader and stored in
                // slot 21. Everywhere else it goes through readShapeProperties into slot 15.
                if (ext) {
                    final ExtendedShapeProperties emu = new ExtendedShapeProperties();
                    ExtendedShapePropertiesReader.read(cdr, emu);
                    labels.setProperty(21, emu);
                } else {
                    final ShapeProperties atr = new ShapeProperties();
                    readShapeProperties(cdr, atr);
                    labels.setProperty(15, atr);
                }
                break;
            case 22:
                labels.setProperty(4, readLayout(cdr));
                break;
            case 25:
                // A fresh TextProperties is built and filled before it is stored in slot 17, so
                // repeated txPr children replace one another.
                final TextProperties uqs = new TextProperties();
                readTextProperties(cdr, uqs);
                labels.setProperty(17, uqs);
                break;
            case 26:
                labels.setProperty(1, xml.readBooleanAttribute("val", true));
                break;
            case 27:
                labels.setProperty(3, xml.readIntAttribute("val", 0));
                break;
            case 55:
                labels.setProperty(16, readText(cdr));
                break;
            case 107:
                // When dLblPos has no val, it is parsed as center.
                labels.setProperty(2, ChartEnumParser.parseLabelPosition(xml.readStringAttribute("val", "center")));
                break;
            case 108:
                labels.setProperty(5, readLabelText(xml));
                break;
            case 109:
                // separator is taken from element text, not from a val attribute, and stored in
                // slot 6.
                labels.setProperty(6, xml.readElementText());
                break;
            case 110:
                labels.setProperty(7, xml.readBooleanAttribute("val", true));
                break;
            case 111:
                labels.setProperty(8, xml.readBooleanAttribute("val", true));
                break;
            case 112:
                // showLeaderLines is a flag in slot 13, while leaderLines below stores shape
                // properties in slot 18.
                labels.setProperty(13, xml.readBooleanAttribute("val", true));
                break;
            case 113:
                labels.setProperty(9, xml.readBooleanAttribute("val", true));
                break;
            case 114:
                labels.setProperty(10, xml.readBooleanAttribute("val", true));
                break;
            case 115:
                labels.setProperty(11, xml.readBooleanAttribute("val", true));
                break;
            case 116:
                labels.setProperty(12, xml.readBooleanAttribute("val", true));
                break;
            case 117:
                final ShapeProperties atr = new ShapeProperties();
                readNamedShapeProperties(cdr, atr);
                labels.setProperty(18, atr);
                break;
            // visibility writes slots 11, 8 and 12, the same slots as showSerName, showCatName and
            // showVal. Whichever element comes later in the document decides. When the attributes
            // are missing, seriesName and categoryName default to false and value to true.
            case 118:
                // the visibility element keeps its flags in attributes
                labels.setProperty(11, xml.readBooleanAttribute("seriesName", false));
                labels.setProperty(8, xml.readBooleanAttribute("categoryName", false));
                labels.setProperty(12, xml.readBooleanAttribute("value", true));
                break;
            case 121:
                labels.setProperty(14, xml.readBooleanAttribute("val", true));
                break;
            case 122:
                labels.setProperty(20, xml.readBooleanAttribute("val", true));
                break;
            case 123:
                readDataLabelFieldTable(xml, labels);
                break;
            default:
                skipElement(xml);
        }
    }

    /**
     * Moves to the first child of dlblFieldTable. It then parses each child's content with
     * XmlContentParser until the reader is back on a node named dlblFieldTable. The list is stored
     * in slot 22 only when at least one field was read.
     */
    private static void readDataLabelFieldTable(XmlStreamReader xml, DataLabelProperties labels) {
        xml.getLocalName();
        final ArrayList fields = new ArrayList<>();

        xml.readNextChild("dlblFieldTable");
        while (!"dlblFieldTable".equals(xml.getLocalName())) {
            ListUtils.add(fields, XmlContentParser.parse(xml.readElementContent()));
        }
        if (fields.size() > 0)
            labels.setProperty(22, fields);
    }

    /**
     * Reads errBars. For the three type elements, a missing val gives an empty string to the
     * parser. minus and plus are read as lists of references into the matching side's reference
     * list.
     */
    static ErrorBars readErrorBars(ChartReaderContext cdr) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final ErrorBars bars = new ErrorBars();
        while (xml.readNextChild("errBars")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    bars.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                case 18:
                    readShapeProperties(cdr, bars.getShapeProperties());
                    break;
                case 124:
                    bars.setBarType(
                            ChartEnumParser.parseErrorBarType(xml.readStringAttribute("val", "")));
                    break;
                case 125:
                    bars.setDirection(
                            ChartEnumParser.parseErrorBarDirection(xml.readStringAttribute("val", "")));
                    break;
                case 126:
                    bars.setValueType(
                            ChartEnumParser.parseErrorValueType(xml.readStringAttribute("val", "")));
                    break;
                case 127:
                    readPlotArea(cdr, bars.getMinus().getReferences());
                    break;
                case 128:
                    readPlotArea(cdr, bars.getPlus().getReferences());
                    break;
                case 129:
                    bars.setNoEndCap(xml.readBooleanAttribute("val", true));
                    break;
                case 130:
                    bars.setValue(xml.readDoubleAttribute("val", 0));
                    break;
                default:
                    skipElement(xml);
            }
        }
        return bars;
    }

    /**
     * Reads every data reference inside the current element, whatever its name, into the caller's
     * list. AlternateContent wrappers are unwrapped on the way.
     */
    static void readPlotArea(ChartReaderContext cdr, DataReferenceList area) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final String list = xml.getLocalName();

        while (xml.readNextChild(list)) {
            // AlternateContent is matched by direct string comparison, not through elementNames.
            // Every other child goes to readChartElement.
            if ("AlternateContent".equals(xml.getLocalName()))
                readAlternateContent(cdr, area);
            else {
                final DataReference chart;
                // readChartElement returns null for elements it has already skipped, so only
                // recognised references or literals are added.
                if ((chart = readChartElement(cdr)) != null)
                    area.add(chart);
            }
        }
    }

    /**
     * Routes Choice and Fallback children to their own readers. Anything else inside
     * AlternateContent is skipped.
     */
    private static void readAlternateContent(ChartReaderContext cdr, DataReferenceList area) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final String list = xml.getLocalName();

        while (xml.readNextChild(list)) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 131:
                    readChoice(cdr, area);
                    break;
                case 132:
                    readFallback(cdr, area);
                    break;
                default:
                    skipElement(xml);
            }
        }
    }

    /**
     * References under Choice go into the main list exactly as direct children would.
     */
    private static void readChoice(ChartReaderContext cdr, DataReferenceList area) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        while (xml.readNextChild("Choice")) {
            final DataReference chart;
            if ((chart = readChartElement(cdr)) != null)
                area.add(chart);
        }
    }

    /**
     * beginFallback is called before any fallback item, even for an empty Fallback. Items found
     * afterwards go through addFallback instead of add.
     */
    private static void readFallback(ChartReaderContext cdr, DataReferenceList area) throws Exception {
        area.beginFallback();
        final XmlStreamReader xml = cdr.getXmlReader();
        while (xml.readNextChild("Fallback")) {
            final DataReference chart;
            if ((chart = readChartElement(cdr)) != null)
                area.addFallback(chart);
        }
    }

    /**
     * Turns one element into a DataReference. References go to readDataReference. Literals become
     * a DataCache of kind 1 (strLit), 3 (multiLvlStrLit) or 2 (numLit), filled by the cache
     * readers and then wrapped. Anything else is skipped and null is returned.
     */
    private static DataReference readChartElement(ChartReaderContext cdr) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        DataCache series;
        switch (elementNames.indexOf(xml.getLocalName())) {
            case 80:
            case 83:
            case 91:
            case 94:
                return readDataReference(cdr);
            case 133:
                series = new DataCache(1);
                readSeriesCollection(cdr, series);
                return new DataReference(series);
            case 134:
                series = new DataCache(3);
                readSeriesValues(cdr, series);
                return new DataReference(series);
            case 135:
                series = new DataCache(2);
                readSeriesCollection(cdr, series);
                return new DataReference(series);
            default:
                skipElement(xml);
                return null;
        }
    }

    /**
     * Reads a trendline. name comes from element text, order, period, backward, forward and
     * intercept from val with a default of 0, and the two display flags default to true.
     */
    static Trendline readTrendline(ChartReaderContext cdr) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final Trendline line = new Trendline();
        while (xml.readNextChild("trendline")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    line.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                case 18:
                    readShapeProperties(cdr, line.getShapeProperties());
                    break;
                case 43:
                    line.setName(xml.readElementText());
                    break;
                case 136:
                    line.setBackward(xml.readDoubleAttribute("val", 0));
                    break;
                case 137:
                    line.setDisplayEquation(xml.readBooleanAttribute("val", true));
                    break;
                case 138:
                    line.setDisplayRSquared(xml.readBooleanAttribute("val", true));
                    break;
                case 139:
                    line.setForward(xml.readDoubleAttribute("val", 0));
                    break;
                case 140:
                    line.setIntercept(xml.readDoubleAttribute("val", 0));
                    break;
                case 141:
                    line.setOrder(xml.readIntAttribute("val", 0));
                    break;
                case 142:
                    line.setPeriod(xml.readIntAttribute("val", 0));
                    break;
                case 143:
                    line.setLabel(readTrendlineLabel(cdr));
                    break;
                case 144:
                    // When trendlineType has no val, an empty string is given to the parser.
                    line.setTrendlineType(
                            ChartEnumParser.parseTrendlineType(xml.readStringAttribute("val", "")));
                    break;
                default:
                    skipElement(xml);
            }
        }
        return line;
    }

    /**
     * Reads a trendlineLbl. Its layout, text and numFmt go through the same helpers used for
     * titles and data labels.
     */
    private static TrendlineLabel readTrendlineLabel(ChartReaderContext cdr) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final TrendlineLabel label = new TrendlineLabel();
        while (xml.readNextChild("trendlineLbl")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    label.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                case 18:
                    readShapeProperties(cdr, label.getShapeProperties());
                    break;
                case 22:
                    label.setLayout(readLayout(cdr));
                    break;
                case 25:
                    readTextProperties(cdr, label.getTextProperties());
                    break;
                case 55:
                    label.setText(readText(cdr));
                    break;
                case 108:
                    label.setNumberFormat(readLabelText(xml));
                    break;
                default:
                    skipElement(xml);
            }
        }
        return label;
    }

    /**
     * The idx attribute is read from fmtOvr itself before its children, defaulting to 0. An spPr
     * child attaches a fresh ShapeProperties before filling it.
     */
    static FormatOverride readFormatOverride(ChartReaderContext cdr) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final FormatOverride fmtOvr = new FormatOverride();
        fmtOvr.setIndex(xml.readIntAttribute("idx", 0));

        while (xml.readNextChild("fmtOvr")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    fmtOvr.setExtensionList(ExtensionListReader.read(cdr));
                    break;
                case 18:
                    fmtOvr.setShapeProperties(new ShapeProperties());
                    readShapeProperties(cdr, fmtOvr.getShapeProperties());
                    break;
                default:
                    skipElement(xml);
            }
        }
        return fmtOvr;
    }

    /**
     * The caller picks both slots: index receives the parsed type attribute (an empty string when
     * missing), and theme receives the extension list. Any other child is skipped.
     */
    static void readDataPointValue(ChartReaderContext cdr, ValueProperties pnt, int index, int theme) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        final String list = xml.getLocalName();
        pnt.setProperty(index, ChartEnumParser.parseValueType(xml.readStringAttribute("type", "")));
        while (xml.readNextChild(list)) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    pnt.setProperty(theme, ExtensionListReader.read(cdr));
                    break;
                default:
                    skipElement(xml);
            }
        }
    }

    /**
     * Reads minColor, midColor and maxColor through ColorReader with the context's theme. A
     * repeated color element replaces the earlier one.
     */
    static ValueColors readValueColors(ChartReaderContext cdr) {
        final XmlStreamReader xml = cdr.getXmlReader();
        final ValueColors colors = new ValueColors();
        while (xml.readNextChild("valueColors")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 145:
                    colors.setMinColor(ColorReader.readColor(xml, cdr.getThemeContext()));
                    break;
                case 146:
                    colors.setMidColor(ColorReader.readColor(xml, cdr.getThemeContext()));
                    break;
                case 147:
                    colors.setMaxColor(ColorReader.readColor(xml, cdr.getThemeContext()));
                    break;
                default:
                    skipElement(xml);
            }
        }
        return colors;
    }

    /**
     * Fills the caller's LayoutProperties in numbered slots. parentLabelLayout and
     * regionLabelLayout go to 0 and 1, the visibility attributes to 2 to 6, aggregation to 7,
     * binning to 8, statistics to 10, subtotals to 11 and extLst to 12.
     */
    static void readLayoutProperties(ChartReaderContext cdr, LayoutProperties props) throws Exception {
        final XmlStreamReader xml = cdr.getXmlReader();
        while (xml.readNextChild("layoutPr")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 14:
                    props.setProperty(12, ExtensionListReader.read(cdr));
                    break;
                case 118:
                    readLayoutPropertyFlags(xml, props);
                    break;
                case 148:
                    props.setProperty(0, ChartEnumParser.parseParentLabelLayout(xml.readStringAttribute("val", "")));
                    break;
                case 149:
                    props.setProperty(1, ChartEnumParser.parseRegionLabelLayout(xml.readStringAttribute("val", "")));
                    break;
                case 150:
                    // aggregation carries no value here. Its presence alone stores TRUE.
                    props.setProperty(7, Boolean.TRUE);
                    break;
                case 151:
                    props.setProperty(8, readBinning(xml));
                    break;
                case 152:
                    // From statistics only the quartileMethod attribute is read. A missing
                    // attribute gives an empty string to the parser.
                    props.setProperty(10, ChartEnumParser.parseQuartileMethod(xml.readStringAttribute("quartileMethod", "")));
                    break;
                case 153:
                    props.setProperty(11, readSubtotals(xml));
                    break;
                default:
                    skipElement(xml);
            }
        }
    }

    /**
     * Maps connectorLines, meanLine, meanMarker, nonoutliers and outliers attributes to slots 2 to
     * 6. It then returns to the element so the caller's child loop can continue.
     */
    private static void readLayoutPropertyFlags(XmlStreamReader xml, LayoutProperties props) {
        while (xml.moveToNextAttribute()) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 155:
                    props.setProperty(2, xml.getValueAsBoolean());
                    break;
                case 156:
                    props.setProperty(3, xml.getValueAsBoolean());
                    break;
                case 157:
                    props.setProperty(4, xml.getValueAsBoolean());
                    break;
                case 158:
                    props.setProperty(5, xml.getValueAsBoolean());
                    break;
                case 159:
                    props.setProperty(6, xml.getValueAsBoolean());
                    break;
                default:
                    skipAttribute(xml);
            }
        }
        xml.moveToElement();
    }

    /**
     * Reads binning attributes first, then its binSize and binCount children. A new Binning is
     * returned each call.
     */
    private static Binning readBinning(XmlStreamReader xml) {
        final Binning binning = new Binning();
        while (xml.moveToNextAttribute()) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 160:
                    binning.setProperty(2, ChartEnumParser.parseIntervalClosed(xml.getValue()));
                    break;
                case 161:
                    // underflow and overflow update the AutoValue objects that the Binning already
                    // holds in slots 3 and 4, in place. They accept auto or a number.
                    readColorValue(xml, (AutoValue) binning.getProperty(3));
                    break;
                case 162:
                    readColorValue(xml, (AutoValue) binning.getProperty(4));
                    break;
                default:
                    skipAttribute(xml);
            }
        }
        xml.moveToElement();

        while (xml.readNextChild("binning")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 163:
                    // When val is missing, binSize falls back to 1 and binCount to 6.
                    binning.setProperty(0, xml.readDoubleAttribute("val", 1));
                    break;
                case 164:
                    binning.setProperty(1, xml.readIntAttribute("val", 6));
                    break;
                default:
                    skipElement(xml);
            }
        }
        return binning;
    }

    /**
     * Collects the val of each idx child in document order. A missing val adds 0, and duplicates
     * are kept.
     */
    private static ArrayList<Integer> readSubtotals(XmlStreamReader xml) {
        final ArrayList<Integer> subtotals = new ArrayList<Integer>();
        while (xml.readNextChild("subtotals")) {
            switch (elementNames.indexOf(xml.getLocalName())) {
                case 27:
                    ListUtils.add(subtotals, xml.readIntAttribute("val", 0));
                    break;
                default:
                    skipElement(xml);
            }
        }
        return subtotals;
    }
}
