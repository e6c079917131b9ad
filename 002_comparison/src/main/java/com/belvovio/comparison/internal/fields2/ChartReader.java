/*
 * Reads a chart part from XML into a ChartSpace model and registers it as a child element of the
 * reading context. readChart is the entry point: it takes the chart's id, looks up layout
 * information, opens an ElementContext2 and calls readChartSpace. That method walks the chartSpace
 * children and descends into the chart body, the plot area and each chart group, storing values on
 * ChartSpace, ChartBody, ImageEntry and ChartContext2 objects. Every element and attribute name
 * becomes a switch label through the shared chartTags index. The same ReaderContext2 and its
 * XmlReader2 are handed down through every step, so each branch reads from the reader's current
 * position and then gives control back to the enclosing loop. After a plot area is read,
 * adjustBarAxes revisits its charts and changes axis ranges before the plot area is stored on the
 * chart body.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import java.util.Iterator;

/**
 * Holds no state besides the reading context; the static methods do the work, and an instance
 * exists only so readAlternateContent and the nested chart loops can reach the context through the
 * reader field.
 */
final class ChartReader extends AxisElementBase {
    /**
     * The context passed to the constructor; readChartSpace creates the only instance and reads
     * through this field in the chart, plot-area and chart-group loops, so those loops use the
     * same context as that method's parameter.
     */
    private ReaderContext2 reader;

    // Element and attribute names; a name's position is the case label used in the switches below.
    private static final AttributeIndex chartTags = new AttributeIndex("id",
            "chart", "date1904", "externalData", "lang", "pivotSource", "protection", "roundedCorners", "spPr", "style",
            "txPr", "userShapes", "AlternateContent", "clrMapOvr", "extLst", "printSettings", "bg1", "tx1", "bg2",
            "tx2", "accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "hlink", "folHlink", "autoUpdate",
            "Fallback", "Choice", "autoTitleDeleted", "backWall", "dispBlanksAs", "floor", "legend", "pivotFmts",
            "plotArea", "plotVisOnly", "showDLblsOverMax", "sideWall", "title", "view3D", "areaChart", "area3DChart",
            "lineChart", "line3DChart", "stockChart", "radarChart", "scatterChart", "pieChart", "pie3DChart",
            "doughnutChart", "barChart", "bar3DChart", "ofPieChart", "surfaceChart", "surface3DChart", "bubbleChart",
            "valAx", "catAx", "dateAx", "serAx", "layout", "dTable", "axId", "dLbls", "dropLines", "ser", "varyColors",
            "grouping", "gapDepth", "barDir", "gapWidth", "shape", "overlap", "serLines", "bubble3D", "bubbleScale",
            "showNegBubbles", "sizeRepresents", "firstSliceAng", "holeSize", "hiLowLines", "marker", "smooth",
            "upDownBars", "custSplit", "ofPieType", "secondPieSize", "splitPos", "splitType", "radarStyle",
            "scatterStyle", "bandFmts", "wireframe");
    
    /**
     * Private: instances are created only inside readChartSpace.
     */
    private ChartReader(ReaderContext2 reader) {
        this.reader = reader;
    }

    /**
     * Returns null without touching the context when the reader is not on a chart element or the
     * element carries no non-empty id; otherwise returns the ElementContext2 that was added as a
     * child and already finished.
     */
    static ElementContext2 readChart(final ReaderContext2 context) throws Exception {
        final XmlReader2 xml = context.getXmlReader();
        if (!"chart".equals(xml.getLocalName())) {
            return null;
        }
        String chartId = null;
        // Steps through the current element's items with moveNext and keeps the value of the one
        // named id; if id appears more than once the last value wins, and every other name is
        // passed over because the switch has no default.
        while (xml.moveNext()) {
            switch (chartTags.indexOf(xml.getLocalName())) {
                case 0: {
                    chartId = xml.getValue();
                    continue;
                }
            }
        }    
        // Checked after the scan, so a missing id and an empty id both end the read before any
        // child context is added.
        if (StringUtil.isNullOrEmpty(chartId))
            return null;        
        // The layout is looked up first because its base id drives the title and chart style
        // lookups further down.
        final LayoutInfo layout = context.getLayoutInfo(chartId);
        final ElementContext2 elementContext = new ElementContext2(context.getElementSource(), (byte) 0);
        // The element context is registered here and closed by the last finishChild, so everything
        // read in between belongs to it.
        context.addChild(elementContext);
        final ChartSpace chartSpace = new ChartSpace(chartId);
        // setChartSpace runs before readChartSpace, so the element context already points at the
        // ChartSpace while it is being filled.
        elementContext.setChartSpace(chartSpace);
        readChartSpace(context, chartSpace);
        // The theme is read from the same context only after the chart space body has been read,
        // and its result is set on chartSpace.
        chartSpace.setTheme(ThemeReader.readThemeFromContext(context));
        // The document's strict-mode setting is passed into both ContentFlags lookups below.
        final boolean strict = context.getDocumentSettings().isStrictMode();
        // The title is optional: it is read only when findElement locates it under the layout's
        // base id, and each successful lookup is followed by finishChild right after its reader
        // runs.
        if (context.findElement(layout.getBaseId(), ContentFlags.byCode(22, strict)) != null) {
            chartSpace.setTitle(TitleReader.read(context));
            context.finishChild();
        }
        // Same pattern for the chart style, which is read only when present.
        if (context.findElement(layout.getBaseId(), ContentFlags.byCode(23, strict)) != null) {
            chartSpace.setChartStyle(ChartStyleReader.parseChartStyle(context));
            context.finishChild();
        }
        // markEnd is called before the final finishChild, which closes the element context opened
        // by addChild above.
        context.markEnd(18);
        context.finishChild();
        return elementContext;
    }
    
    /**
     * Walks the children of chartSpace while isAt("chartSpace") returns true, dispatching on each
     * child's index in chartTags and writing values onto chartSpace; every branch ends in
     * continue, and children whose index matches no label go through skipUnknown.
     */
    static void readChartSpace(final ReaderContext2 context, final ChartSpace chartSpace) throws Exception {
        final XmlReader2 xml = context.getXmlReader();
        // The instance gives readAlternateContent and the nested loops access to the context
        // through its reader field.
        final ChartReader chartReader = new ChartReader(context); 
        while (xml.isAt("chartSpace")) {
            switch (chartTags.indexOf(xml.getLocalName())) {
                case 2: {
                    // A date1904 element without val stores false.
                    chartSpace.setDate1904(xml.getBoolean("val", false));
                    continue;
                }
                case 3: {
                    readExternalData(chartSpace, context);
                    continue;
                }
                case 4: {
                    // A missing val stores an empty string, not null.
                    chartSpace.setLang(xml.getString("val", ""));
                    continue;
                }
                case 5: {
                    // pivotSource and protection are read from the XML reader alone by
                    // ChartElementReader.
                    chartSpace.setPivotSource(ChartElementReader.readPivotSource(xml));
                    continue;
                }
                case 6: {
                    chartSpace.setProtection(ChartElementReader.readProtection(xml));
                    continue;
                }
                case 7: {
                    // Unlike date1904, a missing val reads as true, so a bare roundedCorners
                    // element turns the setting on.
                    chartSpace.setRoundedCorners(xml.getBoolean("val", true));
                    continue;
                }
                case 8: {
                    // Fills the ShapeProperties object already held by chartSpace in place instead
                    // of replacing it; txPr below works the same way.
                    ChartElementReader.readShapeProperties(context, chartSpace.getShapeProperties());
                    continue;
                }
                case 9: {
                    // A style element without val stores 0; AlternateContent may call setStyle
                    // again, and whichever comes later in the document wins.
                    chartSpace.setStyle(xml.getInt("val", 0));
                    continue;
                }
                case 10: {
                    ChartElementReader.readTextProperties(context, chartSpace.getTextProperties());
                    continue;
                }
                case 11: {
                    // The id attribute of userShapes is handed to the user-shapes reader; an
                    // absent id is passed as an empty string.
                    UserShapesReader.parseUserShapes(context, xml.getString("id", ""));
                    continue;
                }
                case 12: {
                    // AlternateContent is the one child handled by an instance method, which reads
                    // through the stored context.
                    chartReader.readAlternateContent(chartSpace);
                    continue;
                }
                case 13: {
                    // clrMapOvr is read by readLayout, which returns the ColorMap stored here.
                    chartSpace.setColorMap(readLayout(context));
                    continue;
                }
                case 14: {
                    // The chart-space extension list is kept through TextBodyReader.read, whereas
                    // the plot area and chart groups skip theirs.
                    chartSpace.setExtLst(TextBodyReader.read(context));
                    continue;
                }
                case 15: {
                    // printSettings is skipped as a whole.
                    skipElement(xml);
                    continue;
                }
                // The chart element builds a ChartBody from its children and stores it on
                // chartSpace only after the loop, so if a nested read throws, no partly read body
                // is attached.
                case 1: {
                    final ChartBody chart = new ChartBody();
                    // Reads through chartReader.reader, the context passed to readChartSpace,
                    // rather than the xml local.
                    while (chartReader.reader.getXmlReader().isAt("chart")) {
                        switch (chartTags.indexOf(chartReader.reader.getXmlReader().getLocalName())) {                            
                            case 14: {
                                chart.setExtLst(TextBodyReader.read(chartReader.reader));
                                continue;
                            }
                            case 31: {
                                // autoTitleDeleted, plotVisOnly and showDLblsOverMax all default
                                // to true when val is missing.
                                chart.setAutoTitleDeleted(chartReader.reader.getXmlReader().getBoolean("val", true));
                                continue;
                            }
                            case 32: {
                                // backWall, floor and sideWall are read by the same
                                // readSeriesContainer call into separate fields.
                                chart.setBackWall(ChartElementReader.readSeriesContainer(chartReader.reader));
                                continue;
                            }
                            case 33: {
                                // The raw val string, empty when absent, is converted by
                                // ShapeReader.parseDispBlanksAs.
                                chart.setDispBlanksAs(ShapeReader.parseDispBlanksAs(chartReader.reader.getXmlReader().getString("val", "")));
                                continue;
                            }
                            case 34: {
                                chart.setFloor(ChartElementReader.readSeriesContainer(chartReader.reader));
                                continue;
                            }
                            case 35: {
                                chart.setLegend(ChartElementReader.readLegend(chartReader.reader));
                                continue;
                            }
                            case 36: {
                                chart.setPivotFormats(ChartElementReader.readPivotFormats(chartReader.reader));
                                continue;
                            }
                            case 37: {
                                final ChartBody imageEntry = chart;
                                // The plot area is an ImageEntry constructed with a link to the
                                // chart body, then filled by a loop of its own.
                                final ImageEntry plotArea = new ImageEntry(imageEntry);
                                while (chartReader.reader.getXmlReader().isAt("plotArea")) {
                                    switch (chartTags.indexOf(chartReader.reader.getXmlReader().getLocalName())) {
                                        case 8: {
                                            // Shape properties of the plot area are written into
                                            // the ImageEntry's extra options.
                                            ChartElementReader.readShapeProperties(chartReader.reader, plotArea.getExtraOptions());
                                            continue;
                                        }
                                        case 14: {
                                            // The plot area's extension list is skipped, unlike
                                            // the chart-space one.
                                            skipElement(chartReader.reader.getXmlReader());
                                            continue;
                                        }
                                        // Labels 43 to 58 are the sixteen chart-group tags from
                                        // areaChart to bubbleChart; all share one reading loop and
                                        // differ only in the ChartContext2 subclass created.
                                        case 43:
                                        case 44:
                                        case 45:
                                        case 46:
                                        case 47:
                                        case 48:
                                        case 49:
                                        case 50:
                                        case 51:
                                        case 52:
                                        case 53:
                                        case 54:
                                        case 55:
                                        case 56:
                                        case 57:
                                        case 58: {
                                            // The local name is captured before the inner loop so
                                            // isAt can test against this same element, whatever
                                            // chart type it is.
                                            final String localName = chartReader.reader.getXmlReader().getLocalName();
                                            ChartContext2 curve = null;
                                            // Maps the tag to a concrete ChartContext2 by the same
                                            // index, for example barChart at 53 creates
                                            // BarChartSpec and bubbleChart at 58 creates
                                            // BubbleChartSpec; the default is a guard, since the
                                            // enclosing labels already limit the index to 43 to
                                            // 58.
                                            switch (chartTags.indexOf(localName)) {
                                                case 43: {
                                                    curve = new CurveSpec();
                                                    break;
                                                }
                                                case 44: {
                                                    curve = new ClosedCurveSpec();
                                                    break;
                                                }
                                                case 45: {
                                                    curve = new SplineShape();
                                                    break;
                                                }
                                                case 46: {
                                                    curve = new CubicSplineShape();
                                                    break;
                                                }
                                                case 47: {
                                                    curve = new StockChartSpec();
                                                    break;
                                                }
                                                case 48: {
                                                    curve = new PatternRef();
                                                    break;
                                                }
                                                case 49: {
                                                    curve = new ScatterChartSpec();
                                                    break;
                                                }
                                                case 50: {
                                                    curve = new BooleanConverter();
                                                    break;
                                                }
                                                case 51: {
                                                    curve = new PieChartSpec();
                                                    break;
                                                }
                                                case 52: {
                                                    curve = new DoughnutChartSpec();
                                                    break;
                                                }
                                                case 53: {
                                                    curve = new BarChartSpec();
                                                    break;
                                                }
                                                case 54: {
                                                    curve = new Bar3DChartSpec();
                                                    break;
                                                }
                                                case 55: {
                                                    curve = new OfPieChartSpec();
                                                    break;
                                                }
                                                case 56: {
                                                    curve = new Matrix();
                                                    break;
                                                }
                                                case 57: {
                                                    curve = new SurfaceChartSpec();
                                                    break;
                                                }
                                                case 58: {
                                                    curve = new BubbleChartSpec();
                                                    break;
                                                }
                                                default: {
                                                    throw new IllegalArgumentException("Unexpected chart type.");
                                                }
                                            }
                                            final ChartContext2 cChart = curve;
                                            // Reads each child of the chart group into cChart:
                                            // most branches store the val attribute under a
                                            // numeric key of getOptions, with the default given in
                                            // the call when val is missing, and children whose
                                            // index matches no label go through skipUnknown.
                                            while (chartReader.reader.getXmlReader().isAt(localName)) {
                                                switch (chartTags.indexOf(chartReader.reader.getXmlReader().getLocalName())) {                                                                                                         
                                                    case 14: {
                                                        skipElement(chartReader.reader.getXmlReader());
                                                        continue;
                                                    }
                                                    case 75: {
                                                        // For example, val of 25 stores 25 under key 17, and
                                                        // a missing val stores 0.
                                                        cChart.getOptions().put(17, chartReader.reader.getXmlReader().getInt("val", 0));
                                                        continue;
                                                    }
                                                    case 76: {
                                                        // Sets a true flag under key 9, then fills in place
                                                        // the object getOptions holds under key 8, cast to
                                                        // ChartLines; the same flag-then-fill pairing is
                                                        // used below with keys 7 and 6 and with keys 5 and
                                                        // 4.
                                                        cChart.getOptions().put(9, true);
                                                        ChartElementReader.readShapeContainer(chartReader.reader, (ChartLines) cChart.getOptions().get(8));
                                                        continue;
                                                    }
                                                    case 77: {
                                                        cChart.getOptions().put(18, chartReader.reader.getXmlReader().getBoolean("val", true));
                                                        continue;
                                                    }
                                                    case 78: {
                                                        cChart.getOptions().put(19, chartReader.reader.getXmlReader().getInt("val", 0));
                                                        continue;
                                                    }
                                                    case 79: {
                                                        cChart.getOptions().put(20, chartReader.reader.getXmlReader().getBoolean("val", true));
                                                        continue;
                                                    }
                                                    case 80: {
                                                        // The raw string, empty when val is absent, is
                                                        // converted by ShapeReader.readSplitType before it
                                                        // is stored under key 21.
                                                        cChart.getOptions().put(21, ShapeReader.readSplitType(chartReader.reader.getXmlReader().getString("val", "")));
                                                        continue;
                                                    }
                                                    case 81: {
                                                        cChart.getOptions().put(22, chartReader.reader.getXmlReader().getInt("val", 0));
                                                        continue;
                                                    }
                                                    case 82: {
                                                        // A missing val stores 10 under key 23, not 0 like
                                                        // most integer options here.
                                                        cChart.getOptions().put(23, chartReader.reader.getXmlReader().getInt("val", 10));
                                                        continue;
                                                    }
                                                    case 83: {
                                                        cChart.getOptions().put(7, true);
                                                        ChartElementReader.readShapeContainer(chartReader.reader, (ChartLines) cChart.getOptions().get(6));
                                                        continue;
                                                    }
                                                    case 84: {
                                                        cChart.getOptions().put(24, chartReader.reader.getXmlReader().getBoolean("val", true));
                                                        continue;
                                                    }
                                                    case 85: {
                                                        cChart.getOptions().put(25, chartReader.reader.getXmlReader().getBoolean("val", true));
                                                        continue;
                                                    }
                                                    case 86: {
                                                        final LayoutOptions layoutOpt = new LayoutOptions();
                                                        // A fresh LayoutOptions is filled by readUpDownBars
                                                        // and only then stored under key 26, so each such
                                                        // element replaces any earlier value.
                                                        ChartElementReader.readUpDownBars(chartReader.reader, layoutOpt);
                                                        cChart.getOptions().put(26, layoutOpt);
                                                        continue;
                                                    }
                                                    case 87: {
                                                        // readCustomSplit works from the XML reader alone,
                                                        // and its result is stored under key 27.
                                                        cChart.getOptions().put(27, ChartElementReader.readCustomSplit(chartReader.reader.getXmlReader()));
                                                        continue;
                                                    }
                                                    case 88: {
                                                        cChart.getOptions().put(28, ShapeReader.readSplitPosition(chartReader.reader.getXmlReader().getString("val", "")));
                                                        continue;
                                                    }
                                                    case 89: {
                                                        // A missing val stores 75 under key 29.
                                                        cChart.getOptions().put(29, chartReader.reader.getXmlReader().getInt("val", 75));
                                                        continue;
                                                    }
                                                    case 90: {
                                                        // The only double option in this loop, stored under
                                                        // key 30 with 0.0 as its default.
                                                        cChart.getOptions().put(30, chartReader.reader.getXmlReader().getDouble("val", 0.0));
                                                        continue;
                                                    }
                                                    case 91: {
                                                        cChart.getOptions().put(31, ShapeReader.readGrouping(chartReader.reader.getXmlReader().getString("val", "")));
                                                        continue;
                                                    }
                                                    case 92: {
                                                        cChart.getOptions().put(32, ShapeReader.readBarDirection(chartReader.reader.getXmlReader().getString("val", "")));
                                                        continue;
                                                    }
                                                    case 93: {
                                                        cChart.getOptions().put(33, ShapeReader.readShapeType(chartReader.reader.getXmlReader().getString("val", "")));
                                                        continue;
                                                    }
                                                    case 94: {
                                                        // No flag is set here: the object already held under
                                                        // key 34 is cast to BandFormats and filled in place.
                                                        ChartElementReader.readBandFormats(chartReader.reader, (BandFormats) cChart.getOptions().get(34));
                                                        continue;
                                                    }
                                                    case 95: {
                                                        cChart.getOptions().put(35, chartReader.reader.getXmlReader().getBoolean("val", true));
                                                        continue;
                                                    }
                                                    case 65: {
                                                        // Stored through setVaryColors rather than the
                                                        // option map, defaulting to 0.
                                                        cChart.setVaryColors(chartReader.reader.getXmlReader().getInt("val", 0));
                                                        continue;
                                                    }
                                                    case 66: {
                                                        // readDataLabels receives the chart itself as well
                                                        // as the context, and its result is stored under key
                                                        // 3.
                                                        cChart.getOptions().put(3, ChartElementReader.readDataLabels(chartReader.reader, cChart));
                                                        continue;
                                                    }
                                                    case 67: {
                                                        cChart.getOptions().put(5, true);
                                                        ChartElementReader.readShapeContainer(chartReader.reader, (ChartLines) cChart.getOptions().get(4));
                                                        continue;
                                                    }
                                                    case 68: {
                                                        // Each series is parsed, but it is added to the
                                                        // chart only when it has at least one child node; a
                                                        // series with no children is dropped and the loop
                                                        // moves on.
                                                        final NodeImpl series = SeriesReader.parseSeries(chartReader.reader, cChart);
                                                        if (series.getChildCount() > 0) {
                                                            cChart.addSeries(series);
                                                            continue;
                                                        }
                                                        continue;
                                                    }
                                                    case 69: {
                                                        // Boolean options such as this one under key 14
                                                        // default to true when val is missing.
                                                        cChart.getOptions().put(14, chartReader.reader.getXmlReader().getBoolean("val", true));
                                                        continue;
                                                    }
                                                    case 70: {
                                                        // Like the other string-valued options, the raw val,
                                                        // empty when absent, goes through a ShapeReader
                                                        // converter before it is stored.
                                                        cChart.getOptions().put(12, ShapeReader.readDataLabelPosition(chartReader.reader.getXmlReader().getString("val", "")));
                                                        continue;
                                                    }
                                                    case 71: {
                                                        // Keys 10 and 11 both default to 150 when val is
                                                        // missing.
                                                        cChart.getOptions().put(10, chartReader.reader.getXmlReader().getInt("val", 150));
                                                        continue;
                                                    }
                                                    case 72: {
                                                        // Converted by ShapeReader.readBubbleSize;
                                                        // adjustBarAxes later reads key 15 back as an
                                                        // Integer and acts only when it is 0.
                                                        cChart.getOptions().put(15, ShapeReader.readBubbleSize(chartReader.reader.getXmlReader().getString("val", "")));
                                                        continue;
                                                    }
                                                    case 73: {
                                                        cChart.getOptions().put(11, chartReader.reader.getXmlReader().getInt("val", 150));
                                                        continue;
                                                    }
                                                    case 74: {
                                                        cChart.getOptions().put(16, ShapeReader.readSizeRepresents(chartReader.reader.getXmlReader().getString("val", "")));
                                                        continue;
                                                    }
                                                    default: {
                                                        skipUnknown(chartReader.reader.getXmlReader());
                                                        continue;
                                                    }
                                                }
                                            }
                                            // finishBuild runs once all children are read and
                                            // before the chart is added, so the plot area receives
                                            // only charts whose build has been finished.
                                            cChart.finishBuild();
                                            plotArea.addChart(cChart);
                                            continue;
                                        }
                                        case 59:
                                        case 60:
                                        case 61:
                                        case 62: {
                                            // valAx, catAx, dateAx and serAx share one parser, and
                                            // every call gets the plot area's axis context, so all
                                            // axes of this plot area are parsed against the same
                                            // context.
                                            plotArea.addAxis(AxisParser.parse(chartReader.reader, plotArea.getAxisContext()));
                                            continue;
                                        }
                                        case 63: {
                                            // Layout and data table elements are each added to the
                                            // plot area through their own method.
                                            plotArea.addLayout(ChartElementReader.readLayout(chartReader.reader.getXmlReader()));
                                            continue;
                                        }
                                        case 64: {
                                            plotArea.addDataTable(ChartElementReader.readDataTable(chartReader.reader));
                                            continue;
                                        }
                                        default: {
                                            skipUnknown(chartReader.reader.getXmlReader());
                                            continue;
                                        }
                                    }
                                }
                                // Runs after the whole plot area has been read, so it sees every
                                // chart and axis before the plot area is attached to the chart
                                // body.
                                adjustBarAxes(plotArea);
                                chart.setPlotArea(plotArea);
                                continue;
                            }
                            case 38: {
                                chart.setPlotVisOnly(chartReader.reader.getXmlReader().getBoolean("val", true));
                                continue;
                            }
                            case 39: {
                                chart.setShowDLblsOverMax(chartReader.reader.getXmlReader().getBoolean("val", true));
                                continue;
                            }
                            case 40: {
                                chart.setSideWall(ChartElementReader.readSeriesContainer(chartReader.reader));
                                continue;
                            }
                            case 41: {
                                // The title reader is given the chart body as well as the context.
                                chart.setTitle(ChartElementReader.readTitle(chart, chartReader.reader));
                                continue;
                            }
                            case 42: {
                                // view3D is read from the XML reader alone.
                                chart.setView3D(ChartElementReader.readView3D(chartReader.reader.getXmlReader()));
                                continue;
                            }
                            default: {
                                skipUnknown(chartReader.reader.getXmlReader());
                                continue;
                            }
                        }
                    }
                    // Set after the chart loop, so a second chart element would replace the body
                    // stored by the first.
                    chartSpace.setChart(chart);
                    continue;
                }
                default: {
                    skipUnknown(xml);
                    continue;
                }
            }
        }
    }
    
    /**
     * Builds a ColorMap from the current element's items: each of the twelve names bg1 through
     * folHlink fills the field of the same name with its value, items with any other name are
     * ignored because the switch has no default, and a name seen twice keeps its last value.
     */
    private static ColorMap readLayout(final ReaderContext2 context) {
        final ColorMap map = new ColorMap();
        final XmlReader2 xml = context.getXmlReader();
        while (xml.moveNext()) {
            switch (chartTags.indexOf(xml.getLocalName())) {
                case 16: {
                    map.bg1 = xml.getValue();
                    continue;
                }
                case 17: {
                    map.tx1 = xml.getValue();
                    continue;
                }
                case 18: {
                    map.bg2 = xml.getValue();
                    continue;
                }
                case 19: {
                    map.tx2 = xml.getValue();
                    continue;
                }
                case 20: {
                    map.accent1 = xml.getValue();
                    continue;
                }
                case 21: {
                    map.accent2 = xml.getValue();
                    continue;
                }
                case 22: {
                    map.accent3 = xml.getValue();
                    continue;
                }
                case 23: {
                    map.accent4 = xml.getValue();
                    continue;
                }
                case 24: {
                    map.accent5 = xml.getValue();
                    continue;
                }
                case 25: {
                    map.accent6 = xml.getValue();
                    continue;
                }
                case 26: {
                    map.hlink = xml.getValue();
                    continue;
                }
                case 27: {
                    map.folHlink = xml.getValue();
                    continue;
                }
            }
        } 
        // After the items, enters the children and skips each one while isAt("clrMapOvr") returns
        // true, so no child content goes into the map.
        xml.enterChildren();
        while (xml.isAt("clrMapOvr")) {
            skipElement(xml);
        }
        return map;
    }
    
    /**
     * Reads externalData: the id attribute names a related part, whose stream is stored on
     * chartSpace, and autoUpdate is the only child read.
     */
    private static void readExternalData(final ChartSpace chartSpace, final ReaderContext2 context) throws Exception {
        final XmlReader2 xml = context.getXmlReader();
        final String relId = xml.getString("id", "");
        // With an empty or missing id, nothing is stored and the method returns before entering
        // the children.
        if (StringUtil.isNullOrEmpty(relId)) {
            return;
        }
        chartSpace.setExternalStream(context.getPartStream(relId));
        // When getExternalPart still returns null after the stream is set, the part URI for the
        // same id is stored as well.
        if (chartSpace.getExternalPart() == null) {
            chartSpace.setExternalPartUri(context.getPartUri(relId));
        }
        xml.enterChildren();
        while (xml.isAt("externalData")) {
            switch (chartTags.indexOf(xml.getLocalName())) {
                case 28: {
                    // autoUpdate defaults to true when val is missing; any other child goes
                    // through skipUnknown.
                    chartSpace.setAutoUpdate(xml.getBoolean("val", true));
                    continue;
                }
                default: {
                    skipUnknown(xml);
                    continue;
                }
            }
        }
    }
    
    /**
     * The style under Fallback goes to setStyle and the one under Choice to setChoiceStyle, so
     * both are kept and neither overwrites the other; other children of Fallback and Choice are
     * skipped with skipElement, and other children of AlternateContent with skipUnknown.
     */
    private void readAlternateContent(final ChartSpace space) {
        while (this.reader.getXmlReader().isAt("AlternateContent")) {
            switch (chartTags.indexOf(this.reader.getXmlReader().getLocalName())) {
                case 29: {
                    while (this.reader.getXmlReader().isAt("Fallback")) {
                        switch (chartTags.indexOf(this.reader.getXmlReader().getLocalName())) {
                            case 9: {
                                // This setStyle can overwrite a style read earlier from a plain
                                // style element: style val 2 followed by a Fallback style val 34
                                // leaves 34 as the last value set.
                                space.setStyle(this.reader.getXmlReader().getInt("val", 0));
                                continue;
                            }
                            default: {
                                skipElement(this.reader.getXmlReader());
                                continue;
                            }
                        }
                    }
                    continue;
                }
                case 30: {
                    while (this.reader.getXmlReader().isAt("Choice")) {
                        switch (chartTags.indexOf(this.reader.getXmlReader().getLocalName())) {
                            case 9: {
                                space.setChoiceStyle(this.reader.getXmlReader().getInt("val", 0));
                                continue;
                            }
                            default: {
                                skipElement(this.reader.getXmlReader());
                                continue;
                            }
                        }
                    }
                    continue;
                }
                default: {
                    skipUnknown(this.reader.getXmlReader());
                    continue;
                }
            }
        }
    }
    
    // Re-applies the axis settings of bar charts (kinds 10 and 11) whose option 15 is 0.
    private static void adjustBarAxes(final ImageEntry imageEntry) {
        // Walks every chart of the plot area with a raw Iterator, casting each element to
        // ChartContext2; charts of any other kind than 10 or 11 are passed over unchanged.
        final Iterator iterator = imageEntry.getCharts().iterator();
        while (iterator.hasNext()) {
            final ChartContext2 cChart = (ChartContext2) iterator.next();
            if (cChart.getKind() != 10 && cChart.getKind() != 11) {
                continue;
            }
            // Key 15 is read as an Integer, and only charts whose value there is 0 go on to the
            // range checks.
            final int onAxis = ((Integer) cChart.getOptions().get(15)).intValue();
            if (onAxis != 0) {
                continue;
            }
            // Kinds 10 and 11 are treated as RangedCurve, which gives access to a first and a last
            // range.
            final RangedCurve curve = (RangedCurve)cChart;
            // The two ranges are checked independently: a first range that is not vertical is set
            // to 1, and applyAxisLines is re-run on it.
            if (!curve.getRange().isVertical()) {
                curve.getRange().setValue(1);
                AxisParser.applyAxisLines(curve.getRange());
            }
            // The last range is handled the opposite way: when it is vertical it is set to 0, so a
            // chart whose first range is horizontal and whose last range is vertical has both
            // changed, one to 1 and one to 0.
            if (curve.getLastRange().isVertical()) {
                curve.getLastRange().setValue(0);
                AxisParser.applyAxisLines(curve.getLastRange());
            }
        }
    }
}
