/*
 * Turns a chart reference into a StoryNode whose ChartData holds the parsed chart part. read()
 * takes the id from the reference element, makes that part current with pushPart, and hands the
 * cursor to readChartSpace. readChartSpace hands each child element to a nested reader: chart,
 * plotArea, the chart-type groups and plotAreaRegion, each looping while the cursor is inside its
 * own element and passing work to ChartXmlReader, AxisReader, SeriesReader and ExtensionReader.
 * Every switch relies on the static chartTags table, whose positions are the case labels. Instance
 * methods share only the PackageReader field.
 */
package com.belvovio.comparison.internal.chart.reader;

import com.belvovio.comparison.internal.codec.io.stream.internal.NameTable;
import com.belvovio.comparison.internal.codec.io.stream.internal.SeriesIndex;
import com.belvovio.comparison.internal.codec.io.stream.internal.StringChecks;
import com.belvovio.comparison.internal.codec.io.stream.internal.StringUtils;

import java.util.ArrayList;

/**
 * Created only inside readChartSpace, through the private constructor, so the instance methods
 * below run against the same PackageReader that the static entry points received.
 */
final class ChartReader extends ElementParser {

    /**
     * Instance methods call getCurrentReader() on this field at each step instead of keeping the
     * cursor in a local, so they always see whichever reader the PackageReader has current.
     */
    private PackageReader reader;

    /**
     * Each name's position in this list is the case label that every switch in this class tests:
     * "id" is 0, "chart" is 1, "fmtOvr" is 19, "plotArea" is 43 and "wireframe" is 104. Inserting,
     * removing or reordering an entry shifts every later index and silently breaks those switches.
     * Names missing from the list match no case and fall to the default branches.
     */
    private static final NameTable chartTags = new NameTable(
            "id",
            "chart",
            "date1904",
            "externalData",
            "lang",
            "pivotSource",
            "protection",
            "roundedCorners",
            "spPr",
            "style",
            "txPr",
            "userShapes",
            "AlternateContent",
            "clrMapOvr",
            "extLst",
            "printSettings",
            "chartData",
            "fmtOvrs",
            "data",
            "fmtOvr",
            "bg1",
            "tx1",
            "bg2",
            "tx2",
            "accent1",
            "accent2",
            "accent3",
            "accent4",
            "accent5",
            "accent6",
            "hlink",
            "folHlink",
            "autoUpdate",
            "numDim",
            "strDim",
            "Fallback",
            "Choice",
            "autoTitleDeleted",
            "backWall",
            "dispBlanksAs",
            "floor",
            "legend",
            "pivotFmts",
            "plotArea",
            "plotVisOnly",
            "showDLblsOverMax",
            "sideWall",
            "title",
            "view3D",
            "areaChart",
            "area3DChart",
            "lineChart",
            "line3DChart",
            "stockChart",
            "radarChart",
            "scatterChart",
            "pieChart",
            "pie3DChart",
            "doughnutChart",
            "barChart",
            "bar3DChart",
            "ofPieChart",
            "surfaceChart",
            "surface3DChart",
            "bubbleChart",
            "valAx",
            "catAx",
            "dateAx",
            "serAx",
            "layout",
            "dTable",
            "plotAreaRegion",
            "axis",
            "plotSurface",
            "series",
            "axId",
            "dLbls",
            "dropLines",
            "ser",
            "varyColors",
            "grouping",
            "gapDepth",
            "barDir",
            "gapWidth",
            "shape",
            "overlap",
            "serLines",
            "bubbleScale",
            "showNegBubbles",
            "sizeRepresents",
            "firstSliceAng",
            "holeSize",
            "hiLowLines",
            "marker",
            "smooth",
            "upDownBars",
            "custSplit",
            "ofPieType",
            "secondPieSize",
            "splitPos",
            "splitType",
            "radarStyle",
            "scatterStyle",
            "bandFmts",
            "wireframe"
    );

    private ChartReader(PackageReader reader) {
        this.reader = reader;
    }

    /**
     * Returns null, having read nothing, when the cursor is not on an element named chart or when
     * that element carries no id with text. Otherwise the returned StoryNode is the one already
     * added to the reader.
     */
    static StoryNode read(PackageReader reader) throws Exception {

        XmlStreamReader xml = reader.getCurrentReader();
        if (!"chart".equals(xml.getLocalName())) {
            return null;
        }

        String s = null;

        // Loops while moveNext returns true and keeps the value found under the local name "id".
        // If the name appears more than once, the last value wins.
        while (xml.moveNext()) {
            switch (chartTags.indexOf(xml.getLocalName())) {

                case 0:
                    s = xml.getValue();
                    break;
            }
        }

        // A missing id and an id that fails hasText, for example "", both end the read before any
        // part is pushed or any node is created.
        if (!StringChecks.hasText(s)) {
            return null;
        }

        // pushPart makes the referenced part's XML the current reader. The popReader call just
        // before the return balances this push, so every path after this point must reach it.
        PivotTable pivot = reader.pushPart(s);

        // The story node is built on the reader's document node with byte flag 0. It is registered
        // with the reader before any chart content is parsed.
        StoryNode story = new StoryNode(reader.getDocumentNode(), (byte) 0);
        reader.addNode((BaseNode) story);

        // Compares the pushed part's namespace with Namespaces.uri(28, false). readChartElement
        // and readPlotArea make the same comparison against the element cursor.
        boolean strictNs = StringUtils.matchesNamespace(pivot.getNamespaceURI(), Namespaces.uri(28, false));

        ChartData chartData = new ChartData(strictNs);
        story.setChartData(chartData);

        // read chart content
        ChartData chartData2 = chartData;
        PackageReader reader2 = reader;
        // Reads the chartSpace content from the pushed part into chartData. Relationships are read
        // only after this returns.
        readChartSpace(reader, chartData2);

        // read relationships
        chartData.setRelationships(RelationshipReader.read(reader));

        // The strict option chooses which namespace URI variants, 22 and 23, are looked up for the
        // two optional related parts below.
        boolean useStrict = reader.getOptions().isStrict();

        // read cell content
        if (reader.openReader(pivot.getPart(), Namespaces.uri(22, useStrict)) != null) {
            // Runs only when openReader found a matching part. The popReader that follows restores
            // the pushed chart part as current before the next lookup.
            chartData.setCellRef(CellRef.read(reader));
            reader.popReader();
        }

        // Same pattern as the cell-reference read: the shapes part is optional, and it is popped
        // straight away so the reader stack stays balanced.
        if (reader.openReader(pivot.getPart(), Namespaces.uri(23, useStrict)) != null) {
            chartData.setShapes(ShapesReader.read(reader));
            reader.popReader();
        }

        // Closes element 18 and then pops the reader that pushPart opened, returning the caller to
        // the reader it had before read() was called.
        reader.endElement(18);
        reader.popReader();

        return story;
    }

    /**
     * Entry point for callers that already have a ChartData and a cursor on chartSpace. Unlike
     * read(), it pushes no part and creates no node.
     */
    static void readChartContent(PackageReader reader, ChartData chartData) throws Exception {
        readChartSpace(reader, chartData);
    }

    // CT_ChartSpace
    private static void readChartSpace(PackageReader reader, ChartData chartData) throws Exception {

        XmlStreamReader xml = reader.getCurrentReader();
        // One ChartReader per chartSpace, so the instance readers for chart and AlternateContent
        // share this call's PackageReader.
        ChartReader chartReader = new ChartReader(reader);

        // The loop ends only when the cursor leaves chartSpace, so each branch depends on the
        // reader or skip call it makes to move the cursor past the current element.
        while (xml.isAt("chartSpace")) {
            switch (chartTags.indexOf(xml.getLocalName())) {

                case 1: // chart
                    chartData.setChart(chartReader.readChartElement());
                    break;

                case 2: // date1904
                    // An absent val gives false here, while roundedCorners below defaults to true
                    // and style to 0.
                    chartData.setDate1904(xml.getBooleanAttr("val", false));
                    break;

                case 3: // externalData
                    readExternalData(chartData, reader);
                    break;

                case 4: // lang
                    chartData.setLang(xml.getStringAttr("val", ""));
                    break;

                case 5: // pivotSource
                    chartData.setPivotSource(ChartXmlReader.readPivotSource(reader));
                    break;

                case 6: // protection
                    chartData.setProtection(ChartXmlReader.readProtection(xml));
                    break;

                case 7: // roundedCorners
                    chartData.setRoundedCorners(xml.getBooleanAttr("val", true));
                    break;

                case 8: // spPr
                    ChartXmlReader.readShapeProperties(reader, chartData.getShapeProperties());
                    break;

                case 9: // style
                    chartData.setStyle(xml.getIntAttr("val", 0));
                    break;

                case 10: // txPr
                    ChartXmlReader.readTextProperties(reader, chartData.getTextProperties());
                    break;

                case 11: // userShapes
                    // The userShapes id is handed to ResourceLinks as a string, or "" when absent;
                    // nothing is stored on chartData.
                    ResourceLinks.link(reader, xml.getStringAttr("id", ""));
                    break;

                case 12: // AlternateContent
                    chartReader.readAlternateContent(chartData);
                    break;

                case 13: // clrMapOvr
                    chartData.setColorMapOverride(readColorScheme(reader));
                    break;

                case 14: // extLst
                    chartData.setExtensions(ExtensionReader.read(reader));
                    break;

                case 15: // printSettings
                    // printSettings is skipped outright, even though it has its own tag index.
                    skipElement(xml);
                    break;

                case 16: // chartData
                    readChartData(chartData, reader);
                    break;

                case 17: // fmtOvrs
                    readFormatOverrides(chartData.getFormatOverrides(), reader);
                    break;

                default:
                    // Elements that are not in the table, or whose index has no case here (for
                    // example "data"), are passed to skipUnknown.
                    skipUnknown(xml);
                    break;
            }
        }
    }

    // chartData (from Extended Chart Model)
    private static void readChartData(ChartData chartData, PackageReader reader) throws Exception {

        XmlStreamReader xml = reader.getCurrentReader();
        // Advances past the chartData start element before looping. readChartSpace does not
        // advance first.
        xml.advance();

        while (xml.isAt("chartData")) {
            switch (chartTags.indexOf(xml.getLocalName())) {

                case 3: // externalData
                    readExternalData(chartData, reader);
                    break;

                case 14: // extLst
                    // Extensions found inside chartData go to the data holder, not to chartData
                    // itself as in readChartSpace.
                    chartData.getDataHolder().setExtensions(ExtensionReader.read(reader));
                    break;

                case 18: // data
                    readDataSet(chartData, reader);
                    break;

                default:
                    skipUnknown(xml);
                    break;
            }
        }
    }

    // fmtOvrs (from Extended Chart Model)
    private static void readFormatOverrides(ArrayList<FormatOverride> list, PackageReader reader) throws Exception {

        XmlStreamReader xml = reader.getCurrentReader();
        xml.advance();

        while (xml.isAt("fmtOvrs")) {
            switch (chartTags.indexOf(xml.getLocalName())) {

                case 19: // fmtOvr
                    // Each fmtOvr is appended in document order. Duplicates are kept, and the list
                    // passed in is the one owned by chartData.
                    list.add(ChartXmlReader.readFormatOverride(reader));
                    break;

                default:
                    skipUnknown(xml);
                    break;
            }
        }
    }

    // CT_ColorMapping
    private static ColorMapOverride readColorScheme(PackageReader reader) {

        // Any mapping slot whose name never appears keeps the default that ColorMapOverride gives
        // it.
        ColorMapOverride colorMapOverride = new ColorMapOverride();

        XmlStreamReader xml = reader.getCurrentReader();
        // Each value whose local name matches one of the twelve mapping names is copied into its
        // slot. Names that match no case are ignored, since this switch has no default branch.
        while (xml.moveNext()) {
            switch (chartTags.indexOf(xml.getLocalName())) {

                case 20: // bg1
                    colorMapOverride.bg1 = xml.getValue();
                    break;

                case 21: // tx1
                    colorMapOverride.tx1 = xml.getValue();
                    break;

                case 22: // bg2
                    colorMapOverride.bg2 = xml.getValue();
                    break;

                case 23: // tx2
                    colorMapOverride.tx2 = xml.getValue();
                    break;

                case 24: // accent1
                    colorMapOverride.accent1 = xml.getValue();
                    break;

                case 25: // accent2
                    colorMapOverride.accent2 = xml.getValue();
                    break;

                case 26: // accent3
                    colorMapOverride.accent3 = xml.getValue();
                    break;

                case 27: // accent4
                    colorMapOverride.accent4 = xml.getValue();
                    break;

                case 28: // accent5
                    colorMapOverride.accent5 = xml.getValue();
                    break;

                case 29: // accent6
                    colorMapOverride.accent6 = xml.getValue();
                    break;

                case 30: // hlink
                    colorMapOverride.hyperlink = xml.getValue();
                    break;

                case 31: // folHlink
                    colorMapOverride.followedHyperlink = xml.getValue();
                    break;
            }
        }

        // After the mapping values, any child elements still inside clrMapOvr are skipped until
        // the cursor leaves it.
        xml.advance();
        while (xml.isAt("clrMapOvr")) {
            skipElement(xml);
        }

        return colorMapOverride;
    }

    // CT_ExternalData
    private static void readExternalData(ChartData chartData, PackageReader reader) throws Exception {

        XmlStreamReader xml = reader.getCurrentReader();

        String s;
        // With an empty or missing id the method returns at once and leaves chartData unchanged.
        if (!StringChecks.hasText(s = xml.getStringAttr("id", ""))) {
            return;
        }

        // When openResource finds no part for the id, the resolved URI is stored instead. For a
        // found part the URI is left unset.
        chartData.setPart(reader.openResource(s));
        if (chartData.getPart() == null) {
            chartData.setUri(reader.resolveUri(s));
        }

        // The attribute sets the first value, defaulting to true. A later autoUpdate child element
        // runs after it and overrides it.
        chartData.setAutoUpdate(xml.getBooleanAttr("autoUpdate", true));

        xml.advance();

        while (xml.isAt("externalData")) {
            switch (chartTags.indexOf(xml.getLocalName())) {

                case 32: // autoUpdate
                    chartData.setAutoUpdate(xml.getBooleanAttr("val", true));
                    break;

                default:
                    skipUnknown(xml);
                    break;
            }
        }
    }

    // data (from Extended Chart Model)
    private static void readDataSet(ChartData chartData, PackageReader reader) throws Exception {

        XmlStreamReader xml = reader.getCurrentReader();

        DataItem dataItem = new DataItem();
        // The data set's index comes from its id attribute, or -1 when it is absent.
        dataItem.setIndex(xml.getIntAttr("id", -1));

        while (xml.isAt("data")) {
            switch (chartTags.indexOf(xml.getLocalName())) {

                case 14: // extLst
                    dataItem.setExtensions(ExtensionReader.read(reader));
                    break;

                // numDim and strDim share one branch: both become a ChartEntry that wraps
                // ChartXmlReader.readChart, kept in document order.
                case 33: // numDim
                case 34: // strDim
                    ChartEntry entry = new ChartEntry();
                    entry.setChart(ChartXmlReader.readChart(reader));
                    dataItem.getEntries().add(entry);
                    break;

                default:
                    skipUnknown(xml);
                    break;
            }
        }

        // The data item is attached only after all its children are read, once for each data
        // element met.
        chartData.getDataHolder().setData(dataItem);
    }

    // AlternateContent
    private void readAlternateContent(ChartData chartData) {

        while (reader.getCurrentReader().isAt("AlternateContent")) {

            // Style values from the Fallback and Choice branches land in different fields,
            // setStyle and setChoice, so a document with both keeps both values.
            switch (chartTags.indexOf(reader.getCurrentReader().getLocalName())) {

                case 35: // Fallback
                    while (reader.getCurrentReader().isAt("Fallback")) {
                        switch (chartTags.indexOf(reader.getCurrentReader().getLocalName())) {

                            case 9: // style
                                // The Fallback style writes the same field as a plain style
                                // element in chartSpace. Whichever is read later wins.
                                chartData.setStyle(reader.getCurrentReader().getIntAttr("val", 0));
                                break;

                            default:
                                skipElement(reader.getCurrentReader());
                                break;
                        }
                    }
                    break;

                case 36: // Choice
                    while (reader.getCurrentReader().isAt("Choice")) {
                        switch (chartTags.indexOf(reader.getCurrentReader().getLocalName())) {

                            case 9: // style
                                chartData.setChoice(reader.getCurrentReader().getIntAttr("val", 0));
                                break;

                            default:
                                skipElement(reader.getCurrentReader());
                                break;
                        }
                    }
                    break;

                default:
                    skipUnknown(reader.getCurrentReader());
                    break;
            }
        }
    }

    // CT_Chart
    private Chart readChartElement() throws Exception {

        Chart chart = new Chart();

        // Computed before the loop so the autoTitleDeleted default below depends on the chart
        // element's own namespace.
        boolean strictNs = StringUtils.matchesNamespace(reader.getCurrentReader().getNamespaceURI(), Namespaces.uri(28, false));

        while (reader.getCurrentReader().isAt("chart")) {

            switch (chartTags.indexOf(reader.getCurrentReader().getLocalName())) {

                case 14: // extLst
                    chart.setExtensions(ExtensionReader.read(reader));
                    break;

                case 37: // autoTitleDeleted
                    // An autoTitleDeleted element without val counts as true, as do plotVisOnly
                    // and showDLblsOverMax below.
                    chart.setAutoTitleDeleted(reader.getCurrentReader().getBooleanAttr("val", true));
                    break;

                case 38: // backWall
                    chart.setBackWall(ChartXmlReader.readDataSource(reader));
                    break;

                case 39: // dispBlanksAs
                    // A missing val passes "" to the enum parser.
                    chart.setDispBlanksAs(EnumValues.parseDispBlanksAs(reader.getCurrentReader().getStringAttr("val", "")));
                    break;

                case 40: // floor
                    chart.setFloor(ChartXmlReader.readDataSource(reader));
                    break;

                case 41: // legend
                    // The legend reader receives the chart being built, so it can see what has
                    // been set on the chart so far.
                    chart.setLegend(ChartXmlReader.readLegend(reader, chart));
                    break;

                case 42: // pivotFmts
                    chart.setPivotFormats(ChartXmlReader.readPivotFormats(reader));
                    break;

                case 43: // plotArea
                    // readPlotArea also receives the chart, which the new PlotArea is built on.
                    chart.setPlotArea(readPlotArea(chart));
                    break;

                case 44: // plotVisOnly
                    chart.setPlotVisOnly(reader.getCurrentReader().getBooleanAttr("val", true));
                    break;

                case 45: // showDLblsOverMax
                    chart.setShowDLblsOverMax(reader.getCurrentReader().getBooleanAttr("val", true));
                    break;

                case 46: // sideWall
                    chart.setSideWall(ChartXmlReader.readDataSource(reader));
                    break;

                case 47: // title
                    chart.setTitle(ChartXmlReader.readTitle(chart, reader));
                    break;

                case 48: // 3D View
                    chart.setView3D(ChartXmlReader.read3DView(reader));
                    break;

                default:
                    skipUnknown(reader.getCurrentReader());
                    break;
            }
        }

        // set the default value for autoTitleDeleted property
        if (strictNs && chart.getTitle() == null) {
            // Runs after the loop, so in the matching namespace a chart without a title ends with
            // autoTitleDeleted true even if an autoTitleDeleted element set it false.
            chart.setAutoTitleDeleted(true);
        }

        return chart;
    }

    // CT_PlotArea
    private PlotArea readPlotArea(Chart chart) throws Exception {

        PlotArea plotArea = new PlotArea(chart);

        // In namespace 28 a DefaultLayout tied to the document node is added as the first chart,
        // before any chart-type group from the XML.
        if (StringUtils.matchesNamespace(reader.getCurrentReader().getNamespaceURI(), Namespaces.uri(28, false))) {
            DefaultLayout defaultLayout = new DefaultLayout();
            defaultLayout.setDocument(reader.getDocumentNode());
            plotArea.addChart(defaultLayout);
        }

        while (reader.getCurrentReader().isAt("plotArea")) {

            switch (chartTags.indexOf(reader.getCurrentReader().getLocalName())) {

                case 8: // spPr
                    ChartXmlReader.readShapeProperties(reader, plotArea.getLayoutProperties());
                    break;

                case 14: // extLst
                    plotArea.setExtensions(ExtensionReader.read(reader));
                    break;

                case 49: // areaChart
                case 50: // area3DChart
                case 51: // lineChart
                case 52: // line3DChart
                case 53: // stockChart
                case 54: // radarChart
                case 55: // scatterChart
                case 56: // pieChart
                case 57: // pie3DChart
                case 58: // doughnutChart
                case 59: // barChart
                case 60: // bar3DChart
                case 64: // bubbleChart
                case 61: // ofPieChart
                case 62: // surfaceChart
                case 63: // surface3DChart
                    // All sixteen chart-type group elements go through readChartType, which picks
                    // the concrete type from the element name.
                    plotArea.addChart(readChartType(reader.getDocumentNode()));
                    break;

                case 65: // valAx
                case 66: // catAx
                case 67: // dateAx
                case 68: // serAx
                    // The four classic axis elements pass false as the last argument. The axis
                    // element at index 72 passes true.
                    plotArea.addAxis(AxisReader.read(reader, plotArea.getChartType(), false));
                    break;

                case 69: // layout
                    plotArea.setLayout(ChartXmlReader.readLayout(reader));
                    break;

                case 70: // dTable
                    plotArea.setDataTable(ChartXmlReader.readDataTable(reader, plotArea));
                    break;

                case 71: // plotAreaRegion
                    readPlotAreaRegion(plotArea);
                    break;

                case 72: // axis
                    plotArea.addAxis(AxisReader.read(reader, plotArea.getChartType(), true));
                    break;

                default:
                    skipUnknown(reader.getCurrentReader());
                    break;
            }

        }

        // fall back to the plot area's chart type where none is set
        for (Axis axis : plotArea.getAxes()) {
            // Axes whose reader left the chart type unset take the plot area's chart type, so
            // every axis has one before finish() runs.
            if (axis.getChartType() == null) {
                axis.setChartType(plotArea.getChartType());
            }
        }

        // Called last, after all charts and axes are added and the chart-type fallback is applied.
        plotArea.finish();

        return plotArea;
    }

    // CT_PlotAreaRegion
    private void readPlotAreaRegion(PlotArea plotArea) throws Exception {

        // The chart type is taken once on entry. Series from this region are added to its
        // getAxes() list, and seriesIndex records a position for each series.
        ChartType chartType = plotArea.getChartType();
        SeriesIndex<Series> seriesIndex = new SeriesIndex<>();

        while (reader.getCurrentReader().isAt("plotAreaRegion")) {

            switch (chartTags.indexOf(reader.getCurrentReader().getLocalName())) {

                case 14: // extLst
                    plotArea.setRegionExtensions(ExtensionReader.read(reader));
                    break;

                case 73: // plotSurface
                    plotArea.setPlotSurface(ChartXmlReader.readDataSource(reader));
                    break;

                case 74: // series
                    // SeriesReader receives the shared seriesIndex, which bindAxes reads after the
                    // loop.
                    chartType.getAxes().add(SeriesReader.read(reader, chartType, seriesIndex));
                    break;

                default:
                    skipUnknown(reader.getCurrentReader());
                    break;
            }
        }

        // Binding waits until the region is fully read, so every indexed series can find the entry
        // at its recorded position.
        bindAxes(chartType.getAxes(), seriesIndex);
    }

    private static void bindAxes(AxisList axes, SeriesIndex<Series> seriesIndex) {
        // Each series gets the entry from the axes list at the index seriesIndex holds for it. For
        // example, a series recorded at 2 gets getAxis(2).
        for (Series series : seriesIndex.keys()) {
            series.setAxis(axes.getAxis(seriesIndex.indexOf(series)));
        }
    }

    // CT_XXXChart
    private ChartType readChartType(DocumentNode documentNode) throws Exception {

        // The tag name is kept because the loop must stay inside this same element, whichever of
        // the sixteen chart-type names it is.
        String name = reader.getCurrentReader().getLocalName();

        // getChartTypeIndex turns the tag into a factory index from 0 to 15. For example,
        // "barChart" is position 59 in chartTags and becomes 10.
        ChartType chartType = NodeFactory.create(getChartTypeIndex(name));
        chartType.setDocument(documentNode);

        while (reader.getCurrentReader().isAt(name)) {

            switch (chartTags.indexOf(reader.getCurrentReader().getLocalName())) {

                case 14:
                    // The numbers passed to put are property keys of the chart type. This
                    // extension list is stored under key 35.
                    chartType.getProperties().put(35, ExtensionReader.read(reader));
                    break;

                case 75:
                    // Each axId is appended, so a group keeps all its axis ids in document order,
                    // with 0 when val is absent.
                    chartType.addAxisId(reader.getCurrentReader().getIntAttr("val", 0));
                    break;

                case 76:
                    chartType.getProperties().put(3, ChartXmlReader.readDataLabels(reader, chartType, null));
                    break;

                case 77:
                    // Sets flag key 5 to true and then fills the ShapeProperties already held
                    // under key 4. Nothing new is put under key 4.
                    chartType.getProperties().put(5, Boolean.TRUE);
                    ChartXmlReader.readNamedShapeProperties(reader, (ShapeProperties) chartType.getProperties().get(4));
                    break;

                case 78:
                    Series series = SeriesReader.read(reader, chartType, null);
                    // A series with no points is read and then dropped, so it never reaches the
                    // axes list.
                    if (series.getPointCount() > 0) {
                        chartType.getAxes().add(series);
                    }
                    break;

                case 79:
                    chartType.getProperties().put(14, reader.getCurrentReader().getBooleanAttr("val", true));
                    break;

                case 80:
                    chartType.getProperties().putGrouping(EnumValues.parseGrouping(reader.getCurrentReader().getStringAttr("val", "")));
                    break;

                case 81:
                    // gapDepth and gapWidth (keys 10 and 11) both default to 150 when val is
                    // absent.
                    chartType.getProperties().put(10, reader.getCurrentReader().getIntAttr("val", 150));
                    break;

                case 82:
                    chartType.getProperties().put(15, EnumValues.parseBarDir(reader.getCurrentReader().getStringAttr("val", "")));
                    break;

                case 83:
                    chartType.getProperties().put(11, reader.getCurrentReader().getIntAttr("val", 150));
                    break;

                case 84:
                    chartType.getProperties().put(16, EnumValues.parseShape(reader.getCurrentReader().getStringAttr("val", "")));
                    break;

                case 85:
                    // overlap defaults to 0 when val is absent.
                    chartType.getProperties().put(17, reader.getCurrentReader().getIntAttr("val", 0));
                    break;

                case 86:
                    // Same pattern as dropLines: flag key 9 is set to true, and the
                    // ShapeProperties held under key 8 is filled in place.
                    chartType.getProperties().put(9, Boolean.TRUE);
                    ChartXmlReader.readNamedShapeProperties(reader, (ShapeProperties) chartType.getProperties().get(8));
                    break;

                case 87:
                    chartType.getProperties().put(18, reader.getCurrentReader().getIntAttr("val", 0));
                    break;

                case 88:
                    chartType.getProperties().put(19, reader.getCurrentReader().getBooleanAttr("val", true));
                    break;

                case 89:
                    chartType.getProperties().put(20, EnumValues.parseSizeRepresents(reader.getCurrentReader().getStringAttr("val", "")));
                    break;

                case 90:
                    chartType.getProperties().put(21, reader.getCurrentReader().getIntAttr("val", 0));
                    break;

                case 91:
                    // holeSize defaults to 10 when val is absent.
                    chartType.getProperties().put(22, reader.getCurrentReader().getIntAttr("val", 10));
                    break;

                case 92:
                    // Flag key 7 is set to true, and the ShapeProperties under key 6 is filled in
                    // place.
                    chartType.getProperties().put(7, Boolean.TRUE);
                    ChartXmlReader.readNamedShapeProperties(reader, (ShapeProperties) chartType.getProperties().get(6));
                    break;

                case 93:
                    chartType.getProperties().put(23, reader.getCurrentReader().getBooleanAttr("val", true));
                    break;

                case 94:
                    chartType.getProperties().put(24, reader.getCurrentReader().getBooleanAttr("val", true));
                    break;

                case 95:
                    // A fresh UpDownBars is filled first and then stored under key 25, replacing
                    // any earlier value.
                    UpDownBars upDownBars = new UpDownBars();
                    ChartXmlReader.readUpDownBars(reader, upDownBars);
                    chartType.getProperties().put(25, upDownBars);
                    break;

                case 96:
                    // Custom splits are read from the raw XML cursor, not through the
                    // PackageReader.
                    chartType.getProperties().put(26, ChartXmlReader.readCustomSplits(reader.getCurrentReader()));
                    break;

                case 97:
                    chartType.getProperties().putOfPieType(EnumValues.parseOfPieType(reader.getCurrentReader().getStringAttr("val", "")));
                    break;

                case 98:
                    // secondPieSize defaults to 75. splitPos is read as a double with a default of
                    // 0.0.
                    chartType.getProperties().put(28, reader.getCurrentReader().getIntAttr("val", 75));
                    break;

                case 99:
                    chartType.getProperties().put(29, reader.getCurrentReader().getDoubleAttr("val", 0.0));
                    break;

                case 100:
                    chartType.getProperties().put(30, EnumValues.parseSplitType(reader.getCurrentReader().getStringAttr("val", "")));
                    break;

                case 101:
                    chartType.getProperties().put(31, EnumValues.parseRadarStyle(reader.getCurrentReader().getStringAttr("val", "")));
                    break;

                case 102:
                    chartType.getProperties().put(32, EnumValues.parseScatterStyle(reader.getCurrentReader().getStringAttr("val", "")));
                    break;

                case 103: // bandFmts
                    // bandFmts fills the BandFormats object already held under key 33 instead of
                    // storing a new one.
                    ChartXmlReader.readBandFormats(reader, (BandFormats) chartType.getProperties().get(33));
                    break;

                case 104: // wireframe
                    chartType.getProperties().put(34, reader.getCurrentReader().getBooleanAttr("val", true));
                    break;

                default:
                    skipUnknown(reader.getCurrentReader());
                    break;
            }
        }

        // Only AxisChart types are checked, and only the first item of getAxes decides whether the
        // chart is marked secondary.
        if (chartType instanceof AxisChart) {
            AxisList axes;
            if ((axes = chartType.getAxes()).getItems().size() > 0) {
                if (chartType.getAxes().getAxis(0).isSecondary()) {
                    ((AxisChart) chartType).setSecondaryAxis(true);
                }
            }
        }

        return chartType;
    }

    /**
     * Maps table positions 49 to 64 to factory indexes 0 to 15 in table order. For example,
     * areaChart at 49 gives 0 and bubbleChart at 64 gives 15.
     */
    private static int getChartTypeIndex(String name) {
        switch (chartTags.indexOf(name)) {

            case 49: // areaChart
                return 0;

            case 50: // area3DChart
                return 1;

            case 51: // lineChart
                return 2;

            case 52: // line3DChart
                return 3;

            case 53: // stockChart
                return 4;

            case 54: // radarChart
                return 5;

            case 55: // scatterChart
                return 6;

            case 56: // pieChart
                return 7;

            case 57: // pie3DChart
                return 8;

            case 58: // doughnutChart
                return 9;

            case 59: // barChart
                return 10;

            case 60: // bar3DChart
                return 11;

            case 61: // ofPieChart
                return 12;

            case 62: // surfaceChart
                return 13;

            case 63: // surface3DChart
                return 14;

            case 64: // bubbleChart
                return 15;

            default:
                // Any other name throws. readChartType is reached only from the sixteen chart-type
                // cases in readPlotArea, so it always passes one of the mapped names.
                throw new IllegalArgumentException("Unexpected tag name");
        }
    }
}
