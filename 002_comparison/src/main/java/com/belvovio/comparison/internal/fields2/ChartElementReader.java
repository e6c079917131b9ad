/*
 * Parses the children of chart XML elements, such as legends, pivot formats, 3-D views,
 * protection, up/down bars, band formats, data tables, titles, scaling, display units, layouts,
 * text sources, cached points, data points, markers, data labels, error bars and trendlines, into
 * model objects. Most readers follow one pattern: loop while the pull reader reports it is inside
 * the named element, map the current local name to its position in ELEMENT_NAMES, and switch on
 * that number. Shared helpers for shape properties, text properties, layout, rich text and string
 * data are called from many element readers. Each caller passes its XmlReader2, or the
 * DocumentPartReaderBase that supplies it, down to those helpers, so children are consumed in
 * document order. Children with no case label go to skipUnknownElement, or to skipUnknownAttribute
 * in the attribute loops.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.IntList;

import java.util.ArrayList;

/**
 * Reads chart elements such as legends, data labels, trendlines, error bars and their shared settings.
 */
final class ChartElementReader extends AxisElementBase {
    /**
     * A name's position in this list is the number every switch below compares against. For
     * example, "spPr" is 18, "txPr" 23, "idx" 25, "tx" 53, "pt" 86 and "trendlineType" 126.
     * Inserting or reordering a name shifts every later case label in the file, so any new name
     * belongs at the end. The list mixes element names with attribute names such as "idx" and
     * "formatCode", which readCachePoint and readValueText match while walking attributes. A name
     * absent from the list matches no case label and falls to the default branch of each switch.
     */
    private final static AttributeIndex ELEMENT_NAMES = new AttributeIndex("bodyPr", "lstStyle", "p", "blipFill", "gradFill", "grpFill", "noFill", "pattFill", "solidFill", "ln", "effectLst", "custGeom", "xfrm", "prstGeom", "scene3d", "effectDag", "extLst", "sp3d", "spPr", "layout", "legendEntry", "legendPos", "overlay", "txPr", "delete", "idx", "pivotFmt", "dLbl", "marker", "depthPercent", "hPercent", "perspective", "rAngAx", "rotX", "rotY", "chartObject", "data", "formatting", "selection", "userInterface", "fmtId", "name", "downBars", "gapWidth", "upBars", "secondPiePt", "bandFmt", "showHorzBorder", "showKeys", "showOutline", "showVertBorder", "thickness", "pictureOptions", "tx", "formatCode", "sourceLinked", "logBase", "max", "min", "orientation", "builtInUnit", "custUnit", "dispUnitsLbl", "manualLayout", "h", "w", "x", "y", "hMode", "wMode", "xMode", "yMode", "layoutTarget", "rich", "v", "strRef", "f", "strCache", "dlblRangeCache", "numCache", "multiLvlStrCache", "multiLvlStrRef", "numRef", "datalabelsRange", "ptCount", "lvl", "pt", "bubble3D", "explosion", "invertIfNegative", "applyToEnd", "applyToFront", "applyToSides", "pictureFormat", "pictureStackUnit", "size", "symbol", "dLblPos", "numFmt", "separator", "showBubbleSize", "showCatName", "showLeaderLines", "showLegendKey", "showPercent", "showSerName", "showVal", "leaderLines", "showDataLabelsRange", "errBarType", "errDir", "errValType", "minus", "plus", "noEndCap", "val", "strLit", "numLit", "backward", "dispEq", "dispRSqr", "forward", "intercept", "order", "period", "trendlineLbl", "trendlineType");

    /**
     * Fills textProperties from a txPr element. Only bodyPr, lstStyle and p are kept, and they are
     * handled in the order they appear. Any other child is skipped.
     */
    static void readTextProperties(DocumentPartReaderBase reader, AxisNumberFormat textProperties) throws Exception {
        while (reader.getReader().isElement("txPr")) {
            switch (ELEMENT_NAMES.indexOf(reader.getReader().getLocalName())) {
                case 0: {
                    // The DrawingLines is added before readBodyProperties runs, and that call is
                    // given textProperties.getLines() as its target, so each bodyPr child triggers
                    // both steps in this order.
                    textProperties.add(new DrawingLines());
                    TextBodyReader.readBodyProperties(reader.getReader(), textProperties.getLines(), reader.getNamespace());
                    break;
                }
                case 1: {
                    TextBodyReader.readListStyles(reader, textProperties.getListStyles());
                    break;
                }
                case 2: {
                    // Each p child becomes one paragraph appended to textProperties, so paragraph
                    // order follows the document.
                    textProperties.add(TextBodyReader.readParagraph(reader));
                    break;
                }
                default: {
                    skipUnknownElement(reader.getReader());
                    break;
                }
            }
        }
    }

    /**
     * Reads an spPr element into shapeStyle. Only the fill, the ln outline and the effect list are
     * stored. All other known children are consumed without storing anything.
     */
    static void readShapeProperties(DocumentPartReaderBase reader, ShapeStyle3 shapeStyle) throws Exception {
        while (reader.getReader().isElement("spPr")) {
            switch (ELEMENT_NAMES.indexOf(reader.getReader().getLocalName())) {
                // Indices 3 to 8 are the six fill kinds, blipFill through solidFill, and all of
                // them go through FillReader.read. setFill is called once per fill child, so when
                // several appear, the last call comes from the last fill in the document.
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8: {
                    shapeStyle.setFill(FillReader.read(reader));
                    break;
                }
                case 9: {
                    shapeStyle.setOutline(OutlineReader.read(reader));
                    break;
                }
                case 10: {
                    // effectLst is parsed by EffectParser and stored with setExtraProps.
                    shapeStyle.setExtraProps(EffectParser.parseEffects(reader));
                    break;
                }
                // custGeom, xfrm, prstGeom, scene3d, effectDag, extLst and sp3d (11 to 17) are
                // consumed with ignoreElement rather than skipUnknownElement. They are recognized
                // names whose content is not kept.
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17: {
                    ignoreElement(reader.getReader());
                    break;
                }
                default: {
                    skipUnknownElement(reader.getReader());
                    break;
                }
            }
        }
    }

    /**
     * Captures the current element's local name before looping, so one method serves any wrapper
     * whose only kept child is spPr. readUpDownBars uses it for upBars and downBars, and
     * readDataLabelProperties uses it for leaderLines. The loop then ends at the close of
     * whichever element the caller was on.
     */
    static void readShapeContainer(DocumentPartReaderBase reader, ShapeStyle3 shapeStyle) throws Exception {
        String localName = reader.getReader().getLocalName();
        while (reader.getReader().isElement(localName)) {
            switch (ELEMENT_NAMES.indexOf(reader.getReader().getLocalName())) {
                case 18: {
                    readShapeProperties(reader, shapeStyle);
                    break;
                }
                default: {
                    skipUnknownElement(reader.getReader());
                    break;
                }
            }
        }
    }

    /**
     * Builds a ChartLegend from a legend element. A legend with no children still returns a new
     * ChartLegend rather than null, because the object is created before the loop.
     */
    static ChartLegend readLegend(DocumentPartReaderBase reader) throws Exception {
        ChartLegend legend = new ChartLegend();
        while (reader.getReader().isElement("legend")) {
            switch (ELEMENT_NAMES.indexOf(reader.getReader().getLocalName())) {
                case 16: {
                    ignoreElement(reader.getReader());
                    break;
                }
                case 18: {
                    readShapeProperties(reader, legend.getShapeProperties());
                    break;
                }
                case 19: {
                    // layout is read by readLayout, which returns null when no manualLayout child
                    // is present, so setLayout may receive null.
                    legend.setLayout(readLayout(reader.getReader()));
                    break;
                }
                // Each legendEntry child is parsed inline into a fresh ItemState and appended with
                // addEntry once its own loop ends. Entries keep document order, and a legendEntry
                // with no children is still added in whatever state a new ItemState has.
                case 20: {
                    DocumentPartReaderBase reader2 = reader;
                    ItemState entry = new ItemState();
                    XmlReader2 reader3 = reader2.getReader();
                    while (reader3.isElement("legendEntry")) {
                        switch (ELEMENT_NAMES.indexOf(reader3.getLocalName())) {
                            case 16: {
                                ignoreElement(reader3);
                                break;
                            }
                            case 23: {
                                // The entry's txPr is read by the shared readTextProperties into
                                // entry.getData().
                                readTextProperties(reader2, entry.getData());
                                break;
                            }
                            case 24: {
                                XmlReader2 reader4 = reader3;
                                // delete is stored through setSelected with true as the fallback,
                                // so an empty delete element sets it to true. idx uses a fallback
                                // of 0.
                                entry.setSelected(reader3.getBool("val", true));
                                break;
                            }
                            case 25: {
                                XmlReader2 reader4 = reader3;
                                entry.setIndex(reader3.getInt("val", 0));
                                break;
                            }
                            default: {
                                skipUnknownElement(reader3);
                                break;
                            }
                        }
                    }
                    legend.addEntry(entry);
                    break;
                }
                case 21: {
                    // legendPos is handed to EnumValueParser as text. An element without val
                    // reaches the parser as the empty fallback.
                    legend.setPosition(EnumValueParser.parseLegendPosition(reader.getReader().getStr("val", "")));
                    break;
                }
                case 22: {
                    XmlReader2 reader4 = reader.getReader();
                    // overlay falls back to true when val is absent.
                    legend.setOverlay(reader4.getBool("val", true));
                    break;
                }
                case 23: {
                    readTextProperties(reader, legend.getTextProperties());
                    break;
                }
                default: {
                    skipUnknownElement(reader.getReader());
                    break;
                }
            }
        }
        return legend;
    }

    /**
     * Collects one PivotFormat per pivotFmt child. Each format is filled inline and added to
     * pivotFormats after its loop ends, so formats keep document order.
     */
    static PivotFormats readPivotFormats(DocumentPartReaderBase reader) throws Exception {
        PivotFormats pivotFormats = new PivotFormats();
        while (reader.getReader().isElement("pivotFmts")) {
            switch (ELEMENT_NAMES.indexOf(reader.getReader().getLocalName())) {
                case 26: {
                    DocumentPartReaderBase reader2 = reader;
                    PivotFormat format = new PivotFormat();
                    XmlReader2 reader3 = reader2.getReader();
                    while (reader3.isElement("pivotFmt")) {
                        switch (ELEMENT_NAMES.indexOf(reader3.getLocalName())) {
                            case 16: {
                                ignoreElement(reader3);
                                break;
                            }
                            case 18: {
                                readShapeProperties(reader2, format.getShapeProperties());
                                break;
                            }
                            case 23: {
                                readTextProperties(reader2, format.getTextProperties());
                                break;
                            }
                            case 25: {
                                XmlReader2 reader4 = reader3;
                                // idx falls back to 0 when val is absent.
                                format.setIndex(reader3.getInt("val", 0));
                                break;
                            }
                            case 27: {
                                // A dLbl inside a pivot format is read with null settings and a
                                // null context. readDataLabels, by contrast, passes its shared
                                // DataLabelSpec and its ChartContext2.
                                format.setDataLabel(readDataLabel(reader2, null, null));
                                break;
                            }
                            case 28: {
                                // The marker is read into the MarkerSpec the format already holds
                                // rather than into a new one.
                                readMarker(reader2, format.getMarker());
                                break;
                            }
                            default: {
                                skipUnknownElement(reader3);
                                break;
                            }
                        }
                    }
                    pivotFormats.add(format);
                    break;
                }
                default: {
                    skipUnknownElement(reader.getReader());
                    break;
                }
            }
        }
        return pivotFormats;
    }

    /**
     * Reads 3-D view settings from view3D children. When val is missing, the fallbacks are 100 for
     * depthPercent and hPercent, 30 for perspective, true for rAngAx, and 0 for rotX and rotY. A
     * view3D with no children returns a View3D in its initial state.
     */
    static View3D readView3D(XmlReader2 dataReader) {
        View3D view3D = new View3D();
        while (dataReader.isElement("view3D")) {
            switch (ELEMENT_NAMES.indexOf(dataReader.getLocalName())) {
                case 16: {
                    ignoreElement(dataReader);
                    break;
                }
                case 29: {
                    XmlReader2 reader = dataReader;
                    view3D.setDepthPercent(dataReader.getInt("val", 100));
                    break;
                }
                case 30: {
                    XmlReader2 reader2 = dataReader;
                    view3D.setHPercent(dataReader.getInt("val", 100));
                    break;
                }
                case 31: {
                    XmlReader2 reader3 = dataReader;
                    view3D.setPerspective(dataReader.getInt("val", 30));
                    break;
                }
                case 32: {
                    XmlReader2 reader4 = dataReader;
                    view3D.setRightAngleAxes(dataReader.getBool("val", true));
                    break;
                }
                case 33: {
                    XmlReader2 reader5 = dataReader;
                    view3D.setRotX(dataReader.getInt("val", 0));
                    break;
                }
                case 34: {
                    XmlReader2 reader6 = dataReader;
                    view3D.setRotY(dataReader.getInt("val", 0));
                    break;
                }
                default: {
                    skipUnknownElement(dataReader);
                    break;
                }
            }
        }
        return view3D;
    }

    /**
     * Each of the five protection flags, chartObject, data, formatting, selection and
     * userInterface, takes true as its fallback. An element such as selection with no val
     * therefore sets that flag to true. extLst has no case here and goes through
     * skipUnknownElement.
     */
    static Protection readProtection(XmlReader2 dataReader) {
        Protection protection = new Protection();
        while (dataReader.isElement("protection")) {
            switch (ELEMENT_NAMES.indexOf(dataReader.getLocalName())) {
                case 35: {
                    XmlReader2 reader = dataReader;
                    protection.setChartObject(dataReader.getBool("val", true));
                    break;
                }
                case 36: {
                    XmlReader2 reader2 = dataReader;
                    protection.setData(dataReader.getBool("val", true));
                    break;
                }
                case 37: {
                    XmlReader2 reader3 = dataReader;
                    protection.setFormatting(dataReader.getBool("val", true));
                    break;
                }
                case 38: {
                    XmlReader2 reader4 = dataReader;
                    protection.setSelection(dataReader.getBool("val", true));
                    break;
                }
                case 39: {
                    XmlReader2 reader5 = dataReader;
                    protection.setUserInterface(dataReader.getBool("val", true));
                    break;
                }
                default: {
                    skipUnknownElement(dataReader);
                    break;
                }
            }
        }
        return protection;
    }

    /**
     * fmtId is an attribute value with fallback 0. name is read as the element's text through
     * readString.
     */
    static PivotSource readPivotSource(XmlReader2 dataReader) {
        PivotSource pivotSource = new PivotSource();
        while (dataReader.isElement("pivotSource")) {
            switch (ELEMENT_NAMES.indexOf(dataReader.getLocalName())) {
                case 16: {
                    ignoreElement(dataReader);
                    break;
                }
                case 40: {
                    XmlReader2 reader = dataReader;
                    pivotSource.setFmtId(dataReader.getInt("val", 0));
                    break;
                }
                case 41: {
                    pivotSource.setName(dataReader.readString());
                    break;
                }
                default: {
                    skipUnknownElement(dataReader);
                    break;
                }
            }
        }
        return pivotSource;
    }

    /**
     * Marks the layout as shown before reading any child, so an upDownBars element with no
     * children still calls show(true).
     */
    static void readUpDownBars(DocumentPartReaderBase reader, LayoutOptions layout) throws Exception {
        layout.show(true);
        XmlReader2 reader2 = reader.getReader();
        while (reader2.isElement("upDownBars")) {
            switch (ELEMENT_NAMES.indexOf(reader2.getLocalName())) {
                case 16: {
                    ignoreElement(reader2);
                    break;
                }
                // The downBars child (42) sets the locked flag and fills getRightSettings. The
                // upBars child (44) sets the enabled flag and fills getLeftSettings. Both go
                // through readShapeContainer, which keeps only their spPr.
                case 42: {
                    layout.setLocked(true);
                    readShapeContainer(reader, layout.getRightSettings());
                    break;
                }
                case 43: {
                    XmlReader2 reader3 = reader2;
                    // gapWidth falls back to 150 when val is absent.
                    layout.setWidth(reader2.getInt("val", 150));
                    break;
                }
                case 44: {
                    layout.setEnabled(true);
                    readShapeContainer(reader, layout.getLeftSettings());
                    break;
                }
                default: {
                    skipUnknownElement(reader2);
                    break;
                }
            }
        }
    }

    /**
     * Gathers the val of every secondPiePt child into an int array in document order. Duplicates
     * are kept, a missing val contributes 0, and an element with no secondPiePt children yields
     * the array of an empty list.
     */
    static int[] readCustomSplit(XmlReader2 dataReader) {
        IntList splits = IntList.create();
        while (dataReader.isElement("custSplit")) {
            switch (ELEMENT_NAMES.indexOf(dataReader.getLocalName())) {
                case 45: {
                    XmlReader2 reader = dataReader;
                    splits.add(dataReader.getInt("val", 0));
                    break;
                }
                default: {
                    skipUnknownElement(dataReader);
                    break;
                }
            }
        }
        return splits.toArray();
    }

    /**
     * Adds one pair of index and style to the caller's BandFormats for each bandFmt child. The
     * collection is passed in rather than returned.
     */
    static void readBandFormats(DocumentPartReaderBase reader, BandFormats bandFormats) throws Exception {
        XmlReader2 reader2 = reader.getReader();
        while (reader2.isElement("bandFmts")) {
            switch (ELEMENT_NAMES.indexOf(reader2.getLocalName())) {
                case 46: {
                    BandFormats bandFormats2 = bandFormats;
                    DocumentPartReaderBase reader3 = reader;
                    XmlReader2 reader4 = reader.getReader();
                    // index and shapeStyle are reset for every bandFmt. The pair is added only
                    // after that band's child loop, so idx may come before or after spPr. A
                    // bandFmt without idx is added at index 0.
                    int index = 0;
                    ShapeStyle3 shapeStyle = new ShapeStyle3();
                    while (reader4.isElement("bandFmt")) {
                        switch (ELEMENT_NAMES.indexOf(reader4.getLocalName())) {
                            case 18: {
                                readShapeProperties(reader3, shapeStyle);
                                break;
                            }
                            case 25: {
                                XmlReader2 reader6 = reader4;
                                index = reader4.getInt("val", 0);
                                break;
                            }
                            default: {
                                skipUnknownElement(reader4);
                                break;
                            }
                        }
                    }
                    bandFormats2.add(index, shapeStyle);
                    break;
                }
                default: {
                    skipUnknownElement(reader2);
                    break;
                }
            }
        }
    }

    /**
     * Reads a dTable element. The four border, key and outline flags fall back to true, and spPr
     * and txPr go into the objects the DataTable already holds.
     */
    static DataTable readDataTable(DocumentPartReaderBase reader) throws Exception {
        XmlReader2 reader2 = reader.getReader();
        DataTable dataTable = new DataTable();
        while (reader2.isElement("dTable")) {
            switch (ELEMENT_NAMES.indexOf(reader2.getLocalName())) {
                case 18: {
                    readShapeProperties(reader, dataTable.getShapeProperties());
                    break;
                }
                case 23: {
                    readTextProperties(reader, dataTable.getTextProperties());
                    break;
                }
                case 47: {
                    XmlReader2 reader3 = reader2;
                    dataTable.setShowHorzBorder(reader2.getBool("val", true));
                    break;
                }
                case 48: {
                    XmlReader2 reader4 = reader2;
                    dataTable.setShowKeys(reader2.getBool("val", true));
                    break;
                }
                case 49: {
                    XmlReader2 reader5 = reader2;
                    dataTable.setShowOutline(reader2.getBool("val", true));
                    break;
                }
                case 50: {
                    XmlReader2 reader6 = reader2;
                    dataTable.setShowVertBorder(reader2.getBool("val", true));
                    break;
                }
                default: {
                    skipUnknownElement(reader2);
                    break;
                }
            }
        }
        return dataTable;
    }

    /**
     * Like readShapeContainer, this takes the wrapper's name from the reader, so it works for
     * whichever element the caller is positioned on. It returns a new ShapeProperties2 on every
     * call. thickness falls back to 0.
     */
    static ShapeProperties2 readSeriesContainer(DocumentPartReaderBase reader) throws Exception {
        XmlReader2 reader2;
        String localName = (reader2 = reader.getReader()).getLocalName();
        ShapeProperties2 shapeProps = new ShapeProperties2();
        while (reader2.isElement(localName)) {
            switch (ELEMENT_NAMES.indexOf(reader2.getLocalName())) {
                case 16: {
                    ignoreElement(reader2);
                    break;
                }
                case 18: {
                    // spPr is read into the style returned by shapeProps.ensureText().
                    readShapeProperties(reader, shapeProps.ensureText());
                    break;
                }
                case 51: {
                    XmlReader2 reader3 = reader2;
                    shapeProps.setThickness(reader2.getInt("val", 0));
                    break;
                }
                case 52: {
                    // pictureOptions is parsed by readPictureOptions and stored through setFill.
                    shapeProps.setFill(readPictureOptions(reader2));
                    break;
                }
                default: {
                    skipUnknownElement(reader2);
                    break;
                }
            }
        }
        return shapeProps;
    }

    /**
     * Builds an AxisTitle bound to the owner and to the reader's parent context. overlay falls
     * back to true, and tx becomes rich, plain or referenced text through readRichText.
     */
    static AxisTitle readTitle(ChartOwner owner, DocumentPartReaderBase reader) throws Exception {
        XmlReader2 reader2 = reader.getReader();
        AxisTitle title = new AxisTitle(owner, reader.getParentContext());
        while (reader2.isElement("title")) {
            switch (ELEMENT_NAMES.indexOf(reader2.getLocalName())) {
                case 16: {
                    ignoreElement(reader2);
                    break;
                }
                case 18: {
                    title.setShapeStyle(new ShapeStyle3());
                    readShapeProperties(reader, title.getShapeProperties());
                    break;
                }
                case 19: {
                    title.setLayout(readLayout(reader2));
                    break;
                }
                case 22: {
                    XmlReader2 reader3 = reader2;
                    title.setOverlay(reader2.getBool("val", true));
                    break;
                }
                case 23: {
                    readTextProperties(reader, title.getTextProperties());
                    break;
                }
                case 53: {
                    // readRichText reads the tx element into a new TextValue, which setText then
                    // stores on the title.
                    title.setText(readRichText(reader));
                    break;
                }
                default: {
                    skipUnknownElement(reader2);
                    break;
                }
            }
        }
        return title;
    }

    /**
     * Walks the current element's attributes with hasMore and skipUnknownAttribute, the same
     * attribute loop that opens readCachePoint. formatCode is taken as text and sourceLinked
     * through readLong. An element with neither attribute yields a new ValueText with nothing set.
     */
    static ValueText readValueText(XmlReader2 dataReader) {
        ValueText valOut = new ValueText();
        while (dataReader.hasMore()) {
            switch (ELEMENT_NAMES.indexOf(dataReader.getLocalName())) {
                case 54: {
                    valOut.setText(dataReader.getValue());
                    break;
                }
                case 55: {
                    valOut.setRawNumber(dataReader.readLong());
                    break;
                }
                default: {
                    skipUnknownAttribute(dataReader);
                    break;
                }
            }
        }
        return valOut;
    }

    /**
     * Fills an AxisSettings from scaling children. logBase, max and min are doubles with fallback
     * 0.0, stored through setScale, setRotation and setOffset in that order. orientation falls
     * back to the text minMax before EnumValueParser converts it.
     */
    static void readScaling(XmlReader2 reader, AxisSettings scaling) {
        while (reader.isElement("scaling")) {
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 16: {
                    ignoreElement(reader);
                    break;
                }
                case 56: {
                    XmlReader2 reader2 = reader;
                    scaling.setScale(reader.getDouble("val", 0.0));
                    break;
                }
                case 57: {
                    XmlReader2 reader3 = reader;
                    scaling.setRotation(reader.getDouble("val", 0.0));
                    break;
                }
                case 58: {
                    XmlReader2 reader4 = reader;
                    scaling.setOffset(reader.getDouble("val", 0.0));
                    break;
                }
                case 59: {
                    XmlReader2 reader5 = reader;
                    scaling.setOrientation(EnumValueParser.parseOrientation(reader.getStr("val", "minMax")));
                    break;
                }
                default: {
                    skipUnknownElement(reader);
                    break;
                }
            }
        }
    }

    /**
     * Builds a DisplayUnits from dispUnits children. builtInUnit falls back to thousands before
     * parsing, custUnit falls back to 0.0, and dispUnitsLbl becomes a label.
     */
    static DisplayUnits readDisplayUnits(ChartOwner owner, DocumentPartReaderBase reader) throws Exception {
        XmlReader2 reader2 = reader.getReader();
        DisplayUnits data = new DisplayUnits();
        // stays true when the element has no children, in which case null is returned
        boolean tmp = true;
        while (reader2.isElement("dispUnits")) {
            // The flag is cleared on the first child of any kind, including one that is only
            // ignored or skipped, so any child at all makes the method return the DisplayUnits
            // object.
            tmp = false;
            switch (ELEMENT_NAMES.indexOf(reader2.getLocalName())) {
                case 16: {
                    ignoreElement(reader2);
                    break;
                }
                case 60: {
                    XmlReader2 reader3 = reader2;
                    data.setBuiltInUnit(EnumValueParser.parseDisplayUnit(reader2.getStr("val", "thousands")));
                    break;
                }
                case 61: {
                    XmlReader2 reader4 = reader2;
                    data.setCustUnit(reader2.getDouble("val", 0.0));
                    break;
                }
                case 62: {
                    DocumentPartReaderBase reader5 = reader;
                    ChartOwner owner2 = owner;
                    XmlReader2 reader6 = reader5.getReader();
                    // The label is built inline with the owner and parent context, in the same way
                    // readTitle builds a title. It is attached with setLabel only after its own
                    // loop finishes.
                    DisplayUnitsLabel label = new DisplayUnitsLabel(owner2, reader5.getParentContext());
                    while (reader6.isElement("dispUnitsLbl")) {
                        switch (ELEMENT_NAMES.indexOf(reader6.getLocalName())) {
                            case 18: {
                                readShapeProperties(reader5, label.getShapeProperties());
                                break;
                            }
                            case 19: {
                                label.setLayout(readLayout(reader6));
                                break;
                            }
                            case 23: {
                                readTextProperties(reader5, label.getTextProperties());
                                break;
                            }
                            case 53: {
                                label.setText(readRichText(reader5));
                                break;
                            }
                            default: {
                                skipUnknownElement(reader6);
                                break;
                            }
                        }
                    }
                    data.setLabel(label);
                    break;
                }
                default: {
                    skipUnknownElement(reader2);
                    break;
                }
            }
        }
        if (tmp) {
            return null;
        }
        return data;
    }

    /**
     * Returns null unless a manualLayout child is found. A layout holding only extLst or unknown
     * children therefore yields null, and callers store that null as is.
     */
    static Bounds readLayout(XmlReader2 dataReader) {
        Bounds bounds = null;
        while (dataReader.isElement("layout")) {
            switch (ELEMENT_NAMES.indexOf(dataReader.getLocalName())) {
                case 16: {
                    ignoreElement(dataReader);
                    break;
                }
                case 63: {
                    // A new Bounds is created for each manualLayout, so if two are present, only
                    // the values of the last one are returned.
                    bounds = new Bounds();
                    Bounds bounds2 = bounds;
                    XmlReader2 reader2 = dataReader;
                    while (reader2.isElement("manualLayout")) {
                        switch (ELEMENT_NAMES.indexOf(reader2.getLocalName())) {
                            case 16: {
                                ignoreElement(reader2);
                                break;
                            }
                            // h, w, x and y are doubles with fallback 0.0, stored through
                            // setHeight, setWidth, setLeft and setTop in that order.
                            case 64: {
                                XmlReader2 reader3 = reader2;
                                bounds2.setHeight(reader2.getDouble("val", 0.0));
                                break;
                            }
                            case 65: {
                                XmlReader2 reader4 = reader2;
                                bounds2.setWidth(reader2.getDouble("val", 0.0));
                                break;
                            }
                            case 66: {
                                XmlReader2 reader5 = reader2;
                                bounds2.setLeft(reader2.getDouble("val", 0.0));
                                break;
                            }
                            case 67: {
                                XmlReader2 reader6 = reader2;
                                bounds2.setTop(reader2.getDouble("val", 0.0));
                                break;
                            }
                            // hMode, wMode, xMode and yMode fall back to the text factor before
                            // parseFactor. layoutTarget (72) falls back to outer and goes through
                            // parseSpacingMode instead.
                            case 68: {
                                XmlReader2 reader7 = reader2;
                                bounds2.setTopSpacing(EnumValueParser.parseFactor(reader2.getStr("val", "factor")));
                                break;
                            }
                            case 69: {
                                XmlReader2 reader8 = reader2;
                                bounds2.setBottomSpacing(EnumValueParser.parseFactor(reader2.getStr("val", "factor")));
                                break;
                            }
                            case 70: {
                                XmlReader2 reader9 = reader2;
                                bounds2.setLeftSpacing(EnumValueParser.parseFactor(reader2.getStr("val", "factor")));
                                break;
                            }
                            case 71: {
                                XmlReader2 reader10 = reader2;
                                bounds2.setExtraSpacing(EnumValueParser.parseFactor(reader2.getStr("val", "factor")));
                                break;
                            }
                            case 72: {
                                XmlReader2 reader11 = reader2;
                                bounds2.setRightSpacing(EnumValueParser.parseSpacingMode(reader2.getStr("val", "outer")));
                                break;
                            }
                            default: {
                                skipUnknownElement(reader2);
                                break;
                            }
                        }
                    }
                    break;
                }
                default: {
                    skipUnknownElement(dataReader);
                    break;
                }
            }
        }
        return bounds;
    }

    /**
     * Reads a tx element into a new TextValue. Its rich, plain-text and reference parts are set by
     * separate setters, so each kind of child present is stored in its own part.
     */
    static TextValue readRichText(DocumentPartReaderBase reader) throws Exception {
        XmlReader2 reader2 = reader.getReader();
        TextValue value = new TextValue();
        while (reader2.isElement("tx")) {
            switch (ELEMENT_NAMES.indexOf(reader2.getLocalName())) {
                case 16: {
                    ignoreElement(reader2);
                    break;
                }
                case 73: {
                    value.setRich(new RichTextPart());
                    // The name "rich" is handed to readParagraphs together with the RichTextPart
                    // set on the line above, and the paragraphs are read into that part.
                    TextBodyReader.readParagraphs(reader, value.getRich(), "rich");
                    break;
                }
                case 74: {
                    // A v child is read as element text through readString.
                    value.setText(reader2.readString());
                    break;
                }
                case 75: {
                    value.setStrRef(readStringData(reader2));
                    break;
                }
                default: {
                    skipUnknownElement(reader2);
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Reads a reference element such as strRef, numRef, multiLvlStrRef or datalabelsRange into a
     * StringRef. The result holds the formula f and a cache whose mode is chosen from the
     * element's own name before any child is read.
     */
    static StringRef readStringData(XmlReader2 reader) {
        String localName = reader.getLocalName();
        int type;
        // For example, numRef (82) gives type 2, strRef (75) and datalabelsRange (83) give 1, and
        // multiLvlStrRef (81) gives 3. Any other name gives 0. The same number is passed to both
        // the StringRef and its ItemCollection.
        switch (ELEMENT_NAMES.indexOf(localName)) {
            case 75:
            case 83: {
                type = 1;
                break;
            }
            case 82: {
                type = 2;
                break;
            }
            case 81: {
                type = 3;
                break;
            }
            default: {
                type = 0;
                break;
            }
        }
        int tmp = type;
        StringRef stringData = new StringRef(tmp);
        stringData.setCache(new ItemCollection(tmp, true));
        // The loop tests the captured name, so it ends at the close of the reference element that
        // started it, whichever of the four it was.
        while (reader.isElement(localName)) {
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 16: {
                    ignoreElement(reader);
                    break;
                }
                case 76: {
                    stringData.setFormula(reader.readString());
                    break;
                }
                // strCache, dlblRangeCache and numCache all fill the same cache through
                // readCacheValues. The cache's mode, set above from the reference's name rather
                // than from the cache's own name, decides whether points are read as text or as
                // numbers.
                case 77:
                case 78: {
                    readCacheValues(reader, stringData.getCache());
                    break;
                }
                case 79: {
                    readCacheValues(reader, stringData.getCache());
                    break;
                }
                // multiLvlStrCache is read inline. ptCount sets the cache's item count, and the
                // points of every lvl are merged into entries keyed by point index.
                case 80: {
                    ItemCollection slicerData = stringData.getCache();
                    XmlReader2 reader3 = reader;
                    while (reader3.isElement("multiLvlStrCache")) {
                        switch (ELEMENT_NAMES.indexOf(reader3.getLocalName())) {
                            case 16: {
                                ignoreElement(reader3);
                                break;
                            }
                            case 84: {
                                XmlReader2 reader4 = reader3;
                                slicerData.setItemCount(reader3.getInt("val", 0));
                                break;
                            }
                            case 85: {
                                ItemCollection collection2 = slicerData;
                                XmlReader2 reader5 = reader3;
                                while (reader5.isElement("lvl")) {
                                    switch (ELEMENT_NAMES.indexOf(reader5.getLocalName())) {
                                        // Points are read in mode 1, that is, as text. For each
                                        // index, the entry is fetched from the items list and, if
                                        // absent, created and stored at that index. Every level
                                        // then calls setText on the entry. For example, if one lvl
                                        // gives idx 0 "East" and the next gives idx 0 "North",
                                        // setText runs twice on entry 0, and the later level's
                                        // call comes last.
                                        case 86: {
                                            TextItem data = readCachePoint(reader5, 1);
                                            ItemEntry namedData = (ItemEntry) collection2.getItems().get(data.getIndex());
                                            if (namedData == null) {
                                                namedData = new ItemEntry(data.getIndex());
                                                collection2.getItems().set(data.getIndex(), namedData);
                                            }
                                            namedData.setText(data.getStringValue());
                                            break;
                                        }
                                        default: {
                                            skipUnknownElement(reader5);
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                            default: {
                                skipUnknownElement(reader3);
                                break;
                            }
                        }
                    }
                    break;
                }
                default: {
                    skipUnknownElement(reader);
                    break;
                }
            }
        }
        return stringData;
    }

    /**
     * Fills an ItemCollection from a cache or literal element such as strCache, numCache, strLit
     * or numLit. formatCode sets the collection's name and ptCount its item count, and each pt is
     * read as a point in the collection's own mode.
     */
    private static void readCacheValues(XmlReader2 reader, ItemCollection data) {
        String localName = reader.getLocalName();
        while (reader.isElement(localName)) {
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 16: {
                    ignoreElement(reader);
                    break;
                }
                case 54: {
                    data.setName(reader.readString());
                    break;
                }
                case 84: {
                    XmlReader2 reader2 = reader;
                    data.setItemCount(reader.getInt("val", 0));
                    break;
                }
                case 86: {
                    data.addItem(readCachePoint(reader, data.getMode()));
                    break;
                }
                default: {
                    skipUnknownElement(reader);
                    break;
                }
            }
        }
        // For numeric collections (mode 2), the items are compacted first. Then every item whose
        // formatted name ValueText.isPlaceholder accepts receives the collection's formatted name
        // through setName.
        if (data.getMode() == 2) {
            data.compact();
            // The cast to TickLabelItem matches what readCachePoint returns for any mode other
            // than 1, which is how the points added above are built when the mode is 2.
            for (TickLabelItem tmp : (Iterable<TickLabelItem>) data.getItems().asIterable()) {
                TickLabelItem entry;
                boolean placeholder = ValueText.isPlaceholder((tmp).getFormattedName());
                if (placeholder) {
                    (entry = tmp).setName(data.getFormattedName());
                }
            }
        }
    }

    /**
     * Builds one cached point. ptIndex falls back to 0 when idx is absent, and formatCode stays
     * null when absent.
     */
    private static TextItem readCachePoint(XmlReader2 reader, int mode) {
        int ptIndex = 0;
        String ptText = null;
        String formatCode = null;
        // attributes of the point first, then its child value element
        while (reader.hasMore()) {
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 25: {
                    ptIndex = reader.readInt();
                    break;
                }
                case 54: {
                    formatCode = reader.getValue();
                    break;
                }
                default: {
                    skipUnknownAttribute(reader);
                    break;
                }
            }
        }
        // Any child other than v is skipped. If no v is present, ptText stays null.
        while (reader.isElement("pt")) {
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 74: {
                    ptText = reader.readString();
                    break;
                }
                default: {
                    skipUnknownElement(reader);
                    break;
                }
            }
        }
        if (mode == 1) {
            return new NamedColor2(ptIndex, ptText);
        }
        double val = com.belvovio.comparison.internal.datetime.UnitConverter.toDouble(ptText);
        return new TickLabelItem(ptIndex, val, formatCode);
    }

    /**
     * Stores each dPt child in the data point's NodeAttributes under a numeric key: 0 for idx, 1
     * for explosion, 2 for invertIfNegative, 3 for bubble3D, 4 for the marker, 5 for the spPr
     * style and 6 for the picture options. A repeated child writes the same key again.
     */
    static ChartDataPoint readDataPoints(DocumentPartReaderBase reader, ChartContext2 context) throws Exception {
        XmlReader2 reader2 = reader.getReader();
        ChartDataPoint dataPoint = new ChartDataPoint(context);
        while (reader2.isElement("dPt")) {
            switch (ELEMENT_NAMES.indexOf(reader2.getLocalName())) {
                case 16: {
                    ignoreElement(reader2);
                    break;
                }
                case 18: {
                    // A new ShapeStyle3 is created for every spPr, and a new MarkerSpec for every
                    // marker. Each is stored with put only after it has been filled.
                    ShapeStyle3 shapeStyle = new ShapeStyle3();
                    readShapeProperties(reader, shapeStyle);
                    dataPoint.getAttributes().put(5, shapeStyle);
                    break;
                }
                case 25: {
                    NodeAttributes nodeAttributes = dataPoint.getAttributes();
                    nodeAttributes.put(0, reader2.getInt("val", 0));
                    break;
                }
                case 28: {
                    MarkerSpec marker = new MarkerSpec();
                    readMarker(reader, marker);
                    dataPoint.getAttributes().put(4, marker);
                    break;
                }
                case 52: {
                    dataPoint.getAttributes().put(6, readPictureOptions(reader2));
                    break;
                }
                case 87: {
                    NodeAttributes values2 = dataPoint.getAttributes();
                    XmlReader2 reader3 = reader2;
                    // bubble3D and invertIfNegative fall back to true, while idx and explosion
                    // fall back to 0.
                    values2.put(3, reader2.getBool("val", true));
                    break;
                }
                case 88: {
                    NodeAttributes values3 = dataPoint.getAttributes();
                    XmlReader2 reader4 = reader2;
                    values3.put(1, reader2.getInt("val", 0));
                    break;
                }
                case 89: {
                    NodeAttributes values4 = dataPoint.getAttributes();
                    XmlReader2 reader5 = reader2;
                    values4.put(2, reader2.getBool("val", true));
                    break;
                }
                default: {
                    skipUnknownElement(reader2);
                    break;
                }
            }
        }
        return dataPoint;
    }

    /**
     * The three applyTo flags fall back to true. pictureFormat falls back to the text stack before
     * parseStack, and pictureStackUnit falls back to 0.0.
     */
    static PictureOptions readPictureOptions(XmlReader2 reader) {
        PictureOptions options = new PictureOptions();
        while (reader.isElement("pictureOptions")) {
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 90: {
                    XmlReader2 reader2 = reader;
                    options.setApplyToEnd(reader.getBool("val", true));
                    break;
                }
                case 91: {
                    XmlReader2 reader3 = reader;
                    options.setApplyToFront(reader.getBool("val", true));
                    break;
                }
                case 92: {
                    XmlReader2 reader4 = reader;
                    options.setApplyToSides(reader.getBool("val", true));
                    break;
                }
                case 93: {
                    XmlReader2 reader5 = reader;
                    options.setStack(EnumValueParser.parseStack(reader.getStr("val", "stack")));
                    break;
                }
                case 94: {
                    XmlReader2 reader6 = reader;
                    options.setStackUnit(reader.getDouble("val", 0.0));
                    break;
                }
                default: {
                    skipUnknownElement(reader);
                    break;
                }
            }
        }
        return options;
    }

    /**
     * Writes into spec.getProperties() by slot: 0 for the symbol, 1 for the size and 2 for the
     * shape style read from spPr.
     */
    static void readMarker(DocumentPartReaderBase reader, MarkerSpec spec) throws Exception {
        XmlReader2 reader2 = reader.getReader();
        while (reader2.isElement("marker")) {
            switch (ELEMENT_NAMES.indexOf(reader2.getLocalName())) {
                case 16: {
                    ignoreElement(reader2);
                    break;
                }
                case 18: {
                    ShapeStyle3 shapeStyle = new ShapeStyle3();
                    readShapeProperties(reader, shapeStyle);
                    spec.getProperties().setItem(2, shapeStyle);
                    break;
                }
                case 95: {
                    TabStopList2 tabStops = spec.getProperties();
                    XmlReader2 reader3 = reader2;
                    // size falls back to 7 and symbol to the text none when val is absent.
                    tabStops.setItem(1, reader2.getInt("val", 7));
                    break;
                }
                case 96: {
                    TabStopList2 tabStops2 = spec.getProperties();
                    XmlReader2 reader4 = reader2;
                    tabStops2.setItem(0, EnumValueParser.parseSymbol(reader2.getStr("val", "none")));
                    break;
                }
                default: {
                    skipUnknownElement(reader2);
                    break;
                }
            }
        }
    }

    /**
     * Shared label settings go into data.getSettings(). Each dLbl becomes a DataLabelItem built
     * with those same settings and the context.
     */
    static DataLabels readDataLabels(DocumentPartReaderBase reader, ChartContext2 context) throws Exception {
        DataLabels data = new DataLabels(context);
        while (reader.getReader().isElement("dLbls")) {
            switch (ELEMENT_NAMES.indexOf(reader.getReader().getLocalName())) {
                // extLst (16) is in this list, so at this level extensions are parsed by
                // ExtensionReader rather than ignored. layout, idx and tx are not listed and reach
                // skipUnknownElement here.
                case 16:
                case 18:
                case 23:
                case 24:
                case 97:
                case 98:
                case 99:
                case 100:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 106:
                case 107: {
                    readDataLabelProperties(reader, data.getSettings());
                    break;
                }
                case 27: {
                    data.putItem(readDataLabel(reader, data.getSettings(), context));
                    break;
                }
                default: {
                    skipUnknownElement(reader.getReader());
                    break;
                }
            }
        }
        return data;
    }

    /**
     * Loops over the children of one dLbl, handing each to readDataLabelProperties. That method
     * reads exactly one child per call into item.getSettings().
     */
    private static DataLabelItem readDataLabel(DocumentPartReaderBase reader, DataLabelSpec settings, ChartContext2 context) throws Exception {
        DataLabelItem item = new DataLabelItem(settings, context);
        while (reader.getReader().isElement("dLbl")) {
            readDataLabelProperties(reader, item.getSettings());
        }
        return item;
    }

    /**
     * Consumes exactly one child and stores it in spec under a numeric slot, leaving the looping
     * to the caller. The slots are: 1 delete, 2 dLblPos, 3 idx, 4 layout, 5 numFmt, 6 separator, 7
     * showBubbleSize, 8 showCatName, 9 showLegendKey, 10 showPercent, 11 showSerName, 12 showVal,
     * 13 showLeaderLines, 14 showDataLabelsRange, 15 spPr, 16 tx, 17 txPr, 18 leaderLines and 19
     * extensions.
     */
    private static void readDataLabelProperties(DocumentPartReaderBase reader, DataLabelSpec spec) throws Exception {
        XmlReader2 dataReader = reader.getReader();
        switch (ELEMENT_NAMES.indexOf(dataReader.getLocalName())) {
            case 16: {
                // The extension list is stored first and then read back from slot 19. Each
                // extension's content is parsed by a new XmlReader2, and a showDataLabelsRange
                // found there lands in slot 14 with fallback true. When slot 19 holds null, no
                // extension is scanned.
                spec.setProperty(19, ExtensionReader.read(reader));
                DataLabelSpec spec2 = spec;
                Iterable<ExtensionItem> tmp;
                if ((tmp = (ArrayList<ExtensionItem>) spec.getProperty(19)) != null) {
                    for (ExtensionItem extensionItem : (Iterable<ExtensionItem>) tmp) {
                        XmlReader2 reader2 = new XmlReader2(extensionItem.getContent(), null);
                        while (reader2.isElement("ext")) {
                            switch (ELEMENT_NAMES.indexOf(reader2.getLocalName())) {
                                case 108: {
                                    XmlReader2 reader3 = reader2;
                                    spec2.setProperty(14, reader2.getBool("val", true));
                                    break;
                                }
                                default: {
                                    skipUnknownElement(reader2);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
                break;
            }
            case 18: {
                ShapeStyle3 shapeStyle = new ShapeStyle3();
                readShapeProperties(reader, shapeStyle);
                spec.setProperty(15, shapeStyle);
                break;
            }
            case 19: {
                // This slot may receive null, since readLayout returns null when there is no
                // manualLayout.
                spec.setProperty(4, readLayout(dataReader));
                break;
            }
            case 23: {
                AxisNumberFormat format = new AxisNumberFormat();
                readTextProperties(reader, format);
                spec.setProperty(17, format);
                break;
            }
            case 24: {
                XmlReader2 reader4 = dataReader;
                spec.setProperty(1, dataReader.getBool("val", true));
                break;
            }
            case 25: {
                XmlReader2 reader5 = dataReader;
                spec.setProperty(3, dataReader.getInt("val", 0));
                break;
            }
            case 53: {
                spec.setProperty(16, readRichText(reader));
                break;
            }
            case 97: {
                XmlReader2 reader6 = dataReader;
                // dLblPos falls back to the text center before parseAlignment.
                spec.setProperty(2, EnumValueParser.parseAlignment(dataReader.getStr("val", "center")));
                break;
            }
            case 98: {
                // numFmt is read from its attributes into a ValueText. separator is element text.
                spec.setProperty(5, readValueText(dataReader));
                break;
            }
            case 99: {
                spec.setProperty(6, dataReader.readString());
                break;
            }
            case 100: {
                XmlReader2 reader7 = dataReader;
                // Each show flag here falls back to true when val is absent.
                spec.setProperty(7, dataReader.getBool("val", true));
                break;
            }
            case 101: {
                XmlReader2 reader8 = dataReader;
                spec.setProperty(8, dataReader.getBool("val", true));
                break;
            }
            case 102: {
                XmlReader2 reader9 = dataReader;
                spec.setProperty(13, dataReader.getBool("val", true));
                break;
            }
            case 103: {
                XmlReader2 reader10 = dataReader;
                spec.setProperty(9, dataReader.getBool("val", true));
                break;
            }
            case 104: {
                XmlReader2 reader11 = dataReader;
                spec.setProperty(10, dataReader.getBool("val", true));
                break;
            }
            case 105: {
                XmlReader2 reader12 = dataReader;
                spec.setProperty(11, dataReader.getBool("val", true));
                break;
            }
            case 106: {
                XmlReader2 reader13 = dataReader;
                spec.setProperty(12, dataReader.getBool("val", true));
                break;
            }
            case 107: {
                ShapeStyle3 shapeStyle2 = new ShapeStyle3();
                // leaderLines keeps only its spPr, read through readShapeContainer into a new
                // style.
                readShapeContainer(reader, shapeStyle2);
                spec.setProperty(18, shapeStyle2);
                break;
            }
            default: {
                skipUnknownElement(dataReader);
                break;
            }
        }
    }

    /**
     * Reads errBars into a new ErrorBarSpec. Type, direction and value type are parsed from text
     * with an empty fallback, and the two value lists go through readErrorBarValues. noEndCap
     * falls back to true and val to 0.0.
     */
    static ErrorBarSpec readErrorBars(DocumentPartReaderBase reader) throws Exception {
        XmlReader2 reader2 = reader.getReader();
        ErrorBarSpec bars = new ErrorBarSpec();
        while (reader2.isElement("errBars")) {
            switch (ELEMENT_NAMES.indexOf(reader2.getLocalName())) {
                case 16: {
                    ignoreElement(reader2);
                    break;
                }
                case 18: {
                    readShapeProperties(reader, bars.getErrorFormat());
                    break;
                }
                case 109: {
                    XmlReader2 reader3 = reader2;
                    bars.setPlacement(EnumValueParser.parseErrBarType(reader2.getStr("val", "")));
                    break;
                }
                case 110: {
                    XmlReader2 reader4 = reader2;
                    bars.setDataSource(EnumValueParser.parseErrDir(reader2.getStr("val", "")));
                    break;
                }
                case 111: {
                    XmlReader2 reader5 = reader2;
                    bars.setErrorType(EnumValueParser.parseErrValType(reader2.getStr("val", "")));
                    break;
                }
                case 112: {
                    readErrorBarValues(reader2, bars.getPlusPoints());
                    break;
                }
                case 113: {
                    readErrorBarValues(reader2, bars.getMinusPoints());
                    break;
                }
                case 114: {
                    XmlReader2 reader6 = reader2;
                    bars.setUseCustom(reader2.getBool("val", true));
                    break;
                }
                case 115: {
                    XmlReader2 reader7 = reader2;
                    bars.setAmount(reader2.getDouble("val", 0.0));
                    break;
                }
                default: {
                    skipUnknownElement(reader2);
                    break;
                }
            }
        }
        return bars;
    }

    /**
     * Each child adds one source to values: a reference through readStringData, or a literal as a
     * new ItemCollection (mode 1 for strLit, mode 2 for numLit). readCacheValues then fills that
     * literal through values.getCache(). The wrapper's name is captured first so the loop ends at
     * its close.
     */
    static void readErrorBarValues(XmlReader2 reader, ValueSeries values) {
        String localName = reader.getLocalName();
        while (reader.isElement(localName)) {
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 75:
                case 81:
                case 82:
                case 83: {
                    values.add(readStringData(reader));
                    break;
                }
                case 116: {
                    // The collection is added before readCacheValues runs, so that the getCache()
                    // call on the next line supplies the collection to fill.
                    values.add(new ItemCollection(1, false));
                    readCacheValues(reader, values.getCache());
                    break;
                }
                case 117: {
                    values.add(new ItemCollection(2, false));
                    readCacheValues(reader, values.getCache());
                    break;
                }
                default: {
                    skipUnknownElement(reader);
                    break;
                }
            }
        }
    }

    /**
     * Builds a TrendlineSpec. The default branch is written first, but a Java switch matches by
     * label, so it still catches only names without a case.
     */
    static TrendlineSpec readTrendline(DocumentPartReaderBase reader) throws Exception {
        XmlReader2 reader2 = reader.getReader();
        TrendlineSpec data = new TrendlineSpec();
        while (reader2.isElement("trendline")) {
            switch (ELEMENT_NAMES.indexOf(reader2.getLocalName())) {
                default: {
                    skipUnknownElement(reader2);
                    break;
                }
                case 16: {
                    ignoreElement(reader2);
                    break;
                }
                case 18: {
                    readShapeProperties(reader, data.getShapeProperties());
                    break;
                }
                // trendlineLbl is read inline into a TrendlineLabel holding spPr, txPr, layout, tx
                // and numFmt. The label is set on data once its own loop ends.
                case 125: {
                    DocumentPartReaderBase reader3 = reader;
                    XmlReader2 reader4 = reader3.getReader();
                    TrendlineLabel label = new TrendlineLabel();
                    while (reader4.isElement("trendlineLbl")) {
                        switch (ELEMENT_NAMES.indexOf(reader4.getLocalName())) {
                            default: {
                                skipUnknownElement(reader4);
                                break;
                            }
                            case 18: {
                                readShapeProperties(reader3, label.getShapeProperties());
                                break;
                            }
                            case 16: {
                                ignoreElement(reader4);
                                break;
                            }
                            case 23: {
                                readTextProperties(reader3, label.getTextProperties());
                                break;
                            }
                            case 19: {
                                label.setLayout(readLayout(reader4));
                                break;
                            }
                            case 53: {
                                label.setText(readRichText(reader3));
                                break;
                            }
                            case 98: {
                                label.setValueText(readValueText(reader4));
                                break;
                            }
                        }
                    }
                    data.setLabel(label);
                    break;
                }
                case 126: {
                    XmlReader2 reader5 = reader2;
                    // trendlineType is passed as text with an empty fallback. name is element
                    // text, and order and period are ints with fallback 0.
                    data.setType(EnumValueParser.parseTrendlineType(reader2.getStr("val", "")));
                    break;
                }
                case 41: {
                    data.setName(reader2.readString());
                    break;
                }
                case 123: {
                    XmlReader2 reader6 = reader2;
                    data.setOrder(reader2.getInt("val", 0));
                    break;
                }
                case 124: {
                    XmlReader2 reader7 = reader2;
                    data.setPeriod(reader2.getInt("val", 0));
                    break;
                }
                case 122: {
                    XmlReader2 reader8 = reader2;
                    // intercept, backward and forward are doubles falling back to 0.0, and dispEq
                    // and dispRSqr fall back to true.
                    data.setIntercept(reader2.getDouble("val", 0.0));
                    break;
                }
                case 118: {
                    XmlReader2 reader9 = reader2;
                    data.setBackward(reader2.getDouble("val", 0.0));
                    break;
                }
                case 121: {
                    XmlReader2 reader10 = reader2;
                    data.setForward(reader2.getDouble("val", 0.0));
                    break;
                }
                case 119: {
                    XmlReader2 reader11 = reader2;
                    data.setDispEq(reader2.getBool("val", true));
                    break;
                }
                case 120: {
                    XmlReader2 reader12 = reader2;
                    data.setDispRSqr(reader2.getBool("val", true));
                    break;
                }
            }
        }
        return data;
    }
}
