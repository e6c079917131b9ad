/*
 * Parses DrawingML text markup from the XmlStreamReader held by a ReadContext into text shapes,
 * bodies, paragraphs, runs, fields, line breaks and their property objects. Most methods handle
 * one element in two steps. First they take its attributes through nextAttribute, then they loop
 * over its children with nextChild bound to the element's name. Each name is dispatched through
 * the shared elementIndex table, whose positions serve as case labels. Calls go down from txSp to
 * the body, paragraph, run and run properties, all sharing one ReadContext, so the reader's
 * position is the state they pass along. Unrecognised children are skipped so that each loop stays
 * aligned with the markup.
 */
package com.belvovio.comparison.internal.chart.reader;

import com.belvovio.comparison.internal.codec.io.stream.internal.NameTable;
import com.belvovio.comparison.internal.codec.io.stream.internal.StringChecks;
import com.belvovio.comparison.internal.codec.io.stream.internal.Guid;
import com.belvovio.comparison.internal.codec.io.stream.internal.NumberConversions;
import com.belvovio.comparison.internal.codec.io.stream.internal.LanguageCodes;

/**
* Reads DrawingML text body elements and their properties.
*/
final class TextBodyReader extends ElementParser {

    /**
     * Source of preset warp geometry XML, looked up by preset name in readPresetWarp. It is
     * created by getDefaultStyles on first use and the same instance is returned on later calls.
     */
    private static PresetWarpDefinitions defaultStyles;
    /**
     * Maps element and attribute local names to their zero-based position in this list, and every
     * switch in the class uses those positions as case labels, so txBody is 0, bodyPr is 5 and
     * lvl3pPr is 42. Element and attribute names are mixed, and some entries serve several
     * switches, such as extLst (31), rPr (56), rtl (96) and algn (101). Inserting, removing or
     * reordering a name shifts every later index and misroutes the numeric case labels, so new
     * names only keep existing cases valid when appended at the end.
     */
    private static final NameTable elementIndex = new NameTable(
                                                                       "txBody",
                                                                       "useSpRect",
                                                                       "xfrm",
                                                                       "p",
                                                                       "lstStyle",
                                                                       "bodyPr",
                                                                       "anchor",
                                                                       "anchorCtr",
                                                                       "bIns",
                                                                       "lIns",
                                                                       "tIns",
                                                                       "rIns",
                                                                       "forceAA",
                                                                       "fromWordArt",
                                                                       "rot",
                                                                       "numCol",
                                                                       "rtlCol",
                                                                       "spcCol",
                                                                       "compatLnSpc",
                                                                       "spcFirstLastPara",
                                                                       "horzOverflow",
                                                                       "upright",
                                                                       "vert",
                                                                       "vertOverflow",
                                                                       "wrap",
                                                                       "noAutofit",
                                                                       "normAutofit",
                                                                       "spAutoFit",
                                                                       "prstTxWarp",
                                                                       "scene3d",
                                                                       "sp3d",
                                                                       "extLst",
                                                                       "flatTx",
                                                                       "avLst",
                                                                       "pathLst",
                                                                       "gdLst",
                                                                       "ahLst",
                                                                       "path",
                                                                       "gd",
                                                                       "defPPr",
                                                                       "lvl1pPr",
                                                                       "lvl2pPr",
                                                                       "lvl3pPr",
                                                                       "lvl4pPr",
                                                                       "lvl5pPr",
                                                                       "lvl6pPr",
                                                                       "lvl7pPr",
                                                                       "lvl8pPr",
                                                                       "lvl9pPr",
                                                                       "br",
                                                                       "fld",
                                                                       "r",
                                                                       "m",
                                                                       "pPr",
                                                                       "endParaRPr",
                                                                       "t",
                                                                       "rPr",
                                                                       "altLang",
                                                                       "b",
                                                                       "baseline",
                                                                       "bmk",
                                                                       "cap",
                                                                       "dirty",
                                                                       "err",
                                                                       "i",
                                                                       "kern",
                                                                       "kumimoji",
                                                                       "lang",
                                                                       "noProof",
                                                                       "normalizeH",
                                                                       "smtClean",
                                                                       "smtId",
                                                                       "spc",
                                                                       "strike", 
                                                                       "sz",
                                                                       "u",
                                                                       "blipFill",
                                                                       "gradFill",
                                                                       "grpFill",
                                                                       "noFill",
                                                                       "pattFill",
                                                                       "solidFill",
                                                                       "ln",
                                                                       "highlight",
                                                                       "cs",
                                                                       "ea",
                                                                       "sym",
                                                                       "latin",
                                                                       "effectLst",
                                                                       "effectDag",
                                                                       "hlinkClick",
                                                                       "hlinkMouseOver",
                                                                       "uFill",
                                                                       "uFillTx",
                                                                       "uLn",
                                                                       "uLnTx",
                                                                       "rtl",
                                                                       "charset",
                                                                       "panose",
                                                                       "pitchFamily",
                                                                       "typeface",
                                                                       "algn",
                                                                       "defTabSz",
                                                                       "eaLnBrk",
                                                                       "hangingPunct",
                                                                       "fontAlgn",
                                                                       "indent",
                                                                       "latinLnBrk",
                                                                       "lvl",
                                                                       "marL",
                                                                       "marR",
                                                                       "defRPr",
                                                                       "lnSpc",
                                                                       "spcAft",
                                                                       "spcBef",
                                                                       "buAutoNum",
                                                                       "buBlip",
                                                                       "buChar",
                                                                       "buNone",
                                                                       "buClr",
                                                                       "buClrTx",
                                                                       "buFont",
                                                                       "buFontTx",
                                                                       "buSzPct",
                                                                       "buSzPts",
                                                                       "buSzTx", 
                                                                       "tabLst",
                                                                       "tab",
                                                                       "pos",
                                                                       "blip",
                                                                       "spcPct",
                                                                       "spcPts");
    
    /**
     * Reads a txSp element into a text shape.
     * Returns null when the current element is not txSp.
     */
    static TextShape readTextShape(ReadContext ctx) throws Exception {
        XmlStreamReader reader = ctx.getCurrentReader();
        ParseOptions bc = ctx.getParseOptions();

		// Only the current name is checked, so on a non-txSp element the reader is left where it
		// was and nothing is consumed.
		if (!"txSp".equals(reader.getLocalName())) {
            return null;
        }

        // The shape owns its text body, and readParagraphs fills that body in place rather than
        // returning a new one.
        TextShape shape = new TextShape();
        // Each pass moves to the next direct child of txSp and the loop ends when no child
        // remains. Every case must read or skip its child completely to keep the reader aligned
        // for the next iteration.
        while (reader.nextChild("txSp")) {
            switch (elementIndex.indexOf(reader.getLocalName())) {
                case 0: //txBody
                	// Passing txBody as the element name makes readParagraphs stop at the txBody
                	// end tag.
                	readParagraphs(ctx, shape.getTextBody(), "txBody");
                    break;
                case 1: //useSpRect
                    // useSpRect is taken from its presence alone; none of its attributes are read.
                    shape.setUseShapeRect(true);
                    break;
                case 2: //xfrm
                    // The transform is read straight from the reader with the parse options for
                    // coordinate conversion.
                    shape.setTransform(TransformReader.readTransform(reader, bc));
                    break;
				default:
                    // Unrecognised children are skipped as whole elements so the loop resumes at
                    // the next sibling.
                    skipUnknownElement(reader);
                    break;
            }
        }
        return shape;
	}

    /**
     * Fills a text body from the children of the element named elementName, which must be the
     * reader's current element. Taking the name as a parameter lets the same loop serve any
     * wrapper that holds bodyPr, lstStyle and p children. bodyPr and lstStyle fill objects the
     * body already owns. Each p creates a new paragraph appended in document order, so three p
     * children yield three paragraphs in that order.
     */
    static void readParagraphs(ReadContext ctx, TextBody paragraphs, String elementName) throws Exception {
        XmlStreamReader reader = ctx.getCurrentReader();
        while (reader.nextChild(elementName)) {
            switch (elementIndex.indexOf(reader.getLocalName())) {
                case 5: //bodyPr
                    // The context's parse options are passed so that the coordinate and percentage
                    // values inside bodyPr are converted under the same settings.
                    readBodyProperties(ctx, paragraphs.getBodyProperties(), ctx.getParseOptions());
                    break;
                
                case 4: //lstStyle
                    readListStyles(ctx, paragraphs.getListStyle());
                    break;
                
                case 3: //p
                    // readParagraph creates the paragraph, and addParagraph keeps the order in
                    // which the p elements appear.
                    paragraphs.addParagraph(readParagraph(ctx));
                    break;
                
                default:
                    skipUnknownElement(reader);
                    break;
            }
        }
    }

    /**
     * Reads bodyPr in two phases that run in this order. First come the start tag's attributes
     * through nextAttribute, then the child elements through nextChild. Inside the attribute loop
     * getLocalName returns the attribute's name, which is why the same elementIndex switch pattern
     * works for attributes.
     */
    static void readBodyProperties(ReadContext ctx, TextBodyProperties bodyProps, ParseOptions bc) throws Exception {
        XmlStreamReader reader = ctx.getCurrentReader();

        while (reader.nextAttribute()) {
            switch (elementIndex.indexOf(reader.getLocalName())) {
                case 7: //anchorCtr
                    // Boolean attributes go through getBooleanValue and are stored directly.
                    bodyProps.setAnchorCenter(reader.getBooleanValue());
                    break;
                case 8: //bIns
                    // Insets are read as coordinate values under the parse options and narrowed to
                    // int by NumberConversions.toInt. The same pattern is used for all four
                    // insets.
                    bodyProps.setBottomInset(NumberConversions.toInt(reader.getCoordinateValue(bc)));
                    break;
                case 9: //lIns
                    bodyProps.setLeftInset(NumberConversions.toInt(reader.getCoordinateValue(bc)));
                    break;
                case 10: //tIns
                    bodyProps.setTopInset(NumberConversions.toInt(reader.getCoordinateValue(bc)));
                    break;
                case 11: //rIns
                    bodyProps.setRightInset(NumberConversions.toInt(reader.getCoordinateValue(bc)));
                    break;
                case 12: //forceAA
                    bodyProps.setForceAntiAlias(reader.getBooleanValue());
                    break;
                case 13: //fromWordArt
                    bodyProps.setFromWordArt(reader.getBooleanValue());
                    break;
                case 14: //rot
                    // rot is read as an angle value and wrapped in a new Angle.
                    bodyProps.setRotation(new Angle(reader.getAngleValue()));
                    break;
                case 15: //numCol
                    // numCol and spcCol are read as plain ints, without the coordinate conversion
                    // the insets use.
                    bodyProps.setColumnCount(reader.getIntValue());
                    break;
                case 16: //rtlCol
                    // rtlCol is stored as an int flag: rtlCol="true" becomes 1 and false becomes
                    // 0.
                    bodyProps.setRightToLeftColumns(reader.getBooleanValue() ? 1 : 0);
                    break;
                case 17: //spcCol
                    bodyProps.setColumnSpacing(reader.getIntValue());
                    break;
                case 18: //compatLnSpc
                    bodyProps.setCompatibleLineSpacing(reader.getBooleanValue());
                    break;
                case 19: //spcFirstLastPara
                    bodyProps.setSpaceFirstLastParagraph(reader.getBooleanValue());
                    break;
                case 6: //anchor
                    // Enumerated attributes (anchor, horzOverflow, vert, vertOverflow, wrap) are
                    // read as text and mapped by the matching DrawingEnums parser.
                    bodyProps.setAnchor(DrawingEnums.parseTextAnchor(reader.getValue()));
                    break;
                case 20: //horzOverflow
                    bodyProps.setHorizontalOverflow(DrawingEnums.parseHorizontalOverflow(reader.getValue()));
                    break;
                case 21: //upright
                    bodyProps.setUpright(reader.getBooleanValue());
                    break;
                case 22: //vert
                    bodyProps.setVerticalType(DrawingEnums.parseVerticalType(reader.getValue()));
                    break;
                case 23: //vertOverflow
                    bodyProps.setVerticalOverflow(DrawingEnums.parseVerticalOverflow(reader.getValue()));
                    break;
                case 24: //wrap
                    bodyProps.setWrap(DrawingEnums.parseTextWrap(reader.getValue()));
                    break;
                default:
                    // Unrecognised attributes go to skipUnknownItem so the attribute loop keeps
                    // advancing.
                    skipUnknownItem(reader);
                    break;
            }
        }

        // The child loop is bound to the literal name bodyPr, so this method expects the reader to
        // be on a bodyPr element. The paragraph and run property readers instead capture the name
        // from the reader.
        while (reader.nextChild("bodyPr")) {
            switch (elementIndex.indexOf(reader.getLocalName())) {
                case 29: //scene3d
                    // scene3d and sp3d both go through set3dProperties, each passing the object
                    // its own Shape3dReader method returns.
                    bodyProps.set3dProperties(Shape3dReader.readScene3d(ctx, bc));
                    break;
                case 30: //sp3d
                    bodyProps.set3dProperties(Shape3dReader.readShape3d(ctx, bc));
                    break;
                case 32: //flatTx
                    // flatTx is recognised but passed to skipUnsupportedElement, so none of its
                    // content reaches bodyProps.
                    skipUnsupportedElement(reader);
                    break;
                case 31: //extLst
                    bodyProps.setExtensionList(ExtensionListReader.read(ctx));
                    break;
                case 27: //spAutoFit
                    // spAutoFit, noAutofit and normAutofit each hand a new object to the same
                    // setAutofit setter, one call per element met.
                    bodyProps.setAutofit(new ShapeAutofit());
                    break;
                case 28: //prstTxWarp
                    readPresetWarp(bodyProps, reader, bc);
                    break;
                case 25: //noAutofit
                    bodyProps.setAutofit(new NoAutofit());
                    break;
                case 26: //normAutofit
                {
                   NormalAutofit normAutofit = new NormalAutofit();

                   // A missing fontScale yields an empty string, and parseFraction receives it
                   // with 1.0 as its default argument. lnSpcReduction goes through parsePercentage
                   // with the options but no explicit default.
                   normAutofit.setFontScale(PercentValues.parseFraction(reader.getAttribute("fontScale", ""), 1.0, bc));
                   normAutofit.setLineSpacingReduction(PercentValues.parsePercentage(reader.getAttribute("lnSpcReduction", ""), bc));

                   bodyProps.setAutofit(normAutofit);
                   break;
                }
                default:
                    skipUnknownElement(reader);
                    break;
            }
        }
    }

    /**
     * Handles prstTxWarp in three steps. It records the preset shape, then merges the preset's
     * built-in geometry when a definition exists, then reads the element's own avLst into the same
     * warp guide list. The built-in pass reaches readAdjustValues with true and the document pass
     * with false; that flag is the only difference between the two calls.
     */
    private static void readPresetWarp(TextBodyProperties bodyProps, XmlStreamReader reader, ParseOptions bc) {
        // An absent prst yields an empty string, which is passed unchanged to both the enum parser
        // and the geometry lookup.
        final String prst = reader.getAttribute("prst", "");

        PresetTextWarp avt = new PresetTextWarp();
        avt.setPresetShape(DrawingEnums.parseTextWarpShape(prst));
        // The warp object is attached to bodyProps before any geometry is read. Every later step
        // reaches the geometry only through bodyProps.getWarpGeometry().
        bodyProps.setPresetTextWarp(avt);

        // The definition XML is looked up by the raw prst text. hasText skips the built-in pass
        // when no definition text is returned.
        String defaultWarpGeom = getDefaultStyles().getGeometryXml(prst);
        if (StringChecks.hasText(defaultWarpGeom)) {
            // load the preset's built-in geometry before the explicit adjust values
            readWarpGeometry(prst, true, bodyProps, new XmlStreamReader(defaultWarpGeom, null), bc);
        }

        // Only avLst is taken from the document's own prstTxWarp. Its guides go into the list the
        // built-in pass already filled, after those entries.
        while (reader.nextChild("prstTxWarp")) {
            switch (elementIndex.indexOf(reader.getLocalName())) {
                case 33: //avLst
                    GeometryGuideReader.readAdjustValues(bodyProps.getWarpGeometry().getGuideList(), false, reader);
                    break;
                default:
                    skipUnknownElement(reader);
                    break;
            }
        }
    }

    /**
     * Walks one geometry definition whose outer element is named rootElement. gdLst, pathLst and
     * avLst are routed into the warp geometry of bodyProps, with defaultVal forwarded to the guide
     * reader. ahLst is recognised but skipped. Its caller here passes the reader built over the
     * built-in definition string, not the document reader.
     */
    private static void readWarpGeometry(final String rootElement,
                                         final boolean defaultVal,
                                         TextBodyProperties bodyProps,
                                         XmlStreamReader reader,
                                         ParseOptions bc) {
        while (reader.nextChild(rootElement)) {
            switch (elementIndex.indexOf(reader.getLocalName())) {
                case 35: //gdLst
                    readGuideList(defaultVal, bodyProps, reader);
                    break;
                case 34: //pathLst
                    readPathList(bodyProps, reader, bc);
                    break;
                case 33: //avLst
                    // avLst inside a built-in definition is read with true, unlike the document's
                    // avLst in readPresetWarp, which uses false.
                    GeometryGuideReader.readAdjustValues(bodyProps.getWarpGeometry().getGuideList(), true, reader);
                    break;
                case 36: //ahLst
                    skipUnsupportedElement(reader);
                    break;
                default:
                    skipUnknownElement(reader);
                    break;
            }
        }
    }

    /**
     * Appends each path child to the warp geometry in order; two path elements yield two added
     * paths.
     */
    private static void readPathList(TextBodyProperties bodyProps, XmlStreamReader reader, ParseOptions bc) {
        while (reader.nextChild("pathLst")) {
            switch (elementIndex.indexOf(reader.getLocalName())) {
                case 37: //path
                {
                    // The path is parsed with the parse options before being appended.
                    ShapePath path = ShapePathReader.readPath(reader, bc);
                    bodyProps.getWarpGeometry().addPath(path);
                    break;
                }
                default:
                    skipUnknownElement(reader);
                    break;
            }
        }
    }

    /**
     * Reads each gd into the warp guide list. The first argument to readGuide is always false
     * here, while defaultVal comes from the caller unchanged.
     */
    private static void readGuideList(final boolean defaultVal, TextBodyProperties bodyProps, XmlStreamReader reader) {
        while (reader.nextChild("gdLst")) {
            switch (elementIndex.indexOf(reader.getLocalName())) {
                case 38: //gd
                    GeometryGuideReader.readGuide(false, bodyProps.getWarpGeometry().getGuideList(), defaultVal, reader);
                    break;
                default:
                    skipUnknownElement(reader);
                    break;
            }
        }
    }

    /**
     * Reads lstStyle, routing defPPr and lvl1pPr through lvl9pPr into the matching slots of the
     * ListStyle. Each slot is filled by readParagraphProperties, which takes the child's own name
     * as its end marker. Any other child is consumed with reader.skip().
     */
    static void readListStyles(ReadContext ctx, ListStyle listStyles) throws Exception {
        XmlStreamReader reader = ctx.getCurrentReader();

        while (reader.nextChild("lstStyle")) {
            switch (elementIndex.indexOf(reader.getLocalName())) {
                case 39: //defPPr
                    // defPPr sits at index 39 and the nine level entries follow at 40 to 48, so
                    // lvl5pPr maps to 44.
                    readParagraphProperties(listStyles.getDefaultParagraphProperties(), ctx);
                    break;
                case 40: //lvl1pPr
                    readParagraphProperties(listStyles.getLevel1ParagraphProperties(), ctx);
                    break;
                case 41: //lvl2pPr
                    readParagraphProperties(listStyles.getLevel2ParagraphProperties(), ctx);
                    break;
                case 42: //lvl3pPr
                    readParagraphProperties(listStyles.getLevel3ParagraphProperties(), ctx);
                    break;
                case 43: //lvl4pPr
                    readParagraphProperties(listStyles.getLevel4ParagraphProperties(), ctx);
                    break;
                case 44: //lvl5pPr
                    readParagraphProperties(listStyles.getLevel5ParagraphProperties(), ctx);
                    break;
                case 45: //lvl6pPr
                    readParagraphProperties(listStyles.getLevel6ParagraphProperties(), ctx);
                    break;
                case 46: //lvl7pPr
                    readParagraphProperties(listStyles.getLevel7ParagraphProperties(), ctx);
                    break;
                case 47: //lvl8pPr
                    readParagraphProperties(listStyles.getLevel8ParagraphProperties(), ctx);
                    break;
                case 48: //lvl9pPr
                    readParagraphProperties(listStyles.getLevel9ParagraphProperties(), ctx);
                    break;
                default:
                    reader.skip();
                    break;
                }
            }
        }

    /**
     * Creates an empty paragraph and fills it from the current p element.
     */
    private static TextParagraph readParagraph(ReadContext ctx) throws Exception {
        TextParagraph paragraph = new TextParagraph();
        readParagraphContent(paragraph, ctx);
        return paragraph;
    }
    
    /**
     * Fills a caller-supplied paragraph from the current p element. Portions are added in document
     * order: r, br, r adds three portions in that sequence. Paragraph and end-of-paragraph run
     * properties fill objects the paragraph already owns.
     */
    static void readParagraphContent(TextParagraph paragraph, ReadContext ctx) throws Exception {
        XmlStreamReader reader = ctx.getCurrentReader();
        while (reader.nextChild("p")) {
            switch (elementIndex.indexOf(reader.getLocalName())) {
                case 50: //fld
                case 49: //br
                case 52: //m
                case 51: //r
                    // The four portion kinds share one call. readRunOrField switches on the same
                    // name again to pick the reader, so a portion name added here must also be
                    // handled there.
                    paragraph.addPortion(readRunOrField(ctx));
                    break;
                case 53: //pPr
                    readParagraphProperties(paragraph.getParagraphProperties(), ctx);
                    break;
                case 54: //endParaRPr
                    // endParaRPr goes through readRunProperties, which captures the element's own
                    // name and so stops at the endParaRPr end tag.
                    readRunProperties(paragraph.getEndParagraphRunProperties(), ctx);
                    break;
                default:
                    skipUnknownElement(reader);
                    break;
            }
        }
    }

    /**
     * Dispatches on the reader's current element name. br, fld, r and m each produce a portion;
     * any other element is skipped and null is returned. readParagraphContent sends only the four
     * portion names here, so that path never receives null.
     */
    static TextPortion readRunOrField(ReadContext ctx) throws Exception {
        switch (elementIndex.indexOf(ctx.getCurrentReader().getLocalName())) {
            case 49: //br
                return readLineBreak(ctx);
            case 50: //fld
                return readField(ctx);
            case 51: //r
                return readTextRun(ctx);
            case 52: //m
                // Math content is handed the whole context, so MathReader continues from the m
                // element with the shared reader.
                return MathReader.readMath(ctx);
            default:
                skipUnknownElement(ctx.getCurrentReader());
                return null;
        }
    }

    /**
     * Builds a run from an r element. rPr fills the run's own properties, and each t element's
     * text is concatenated onto the run's current text in document order.
     */
    private static TextRun readTextRun(ReadContext ctx) throws Exception {
        XmlStreamReader reader = ctx.getCurrentReader();
        TextRun run = new TextRun();

        while (reader.nextChild("r")) {
            switch (elementIndex.indexOf(reader.getLocalName())) {
                case 56: //rPr
                    readRunProperties(run.getRunProperties(), ctx);
                    break;
                case 55: //t
                    // readText consumes the t element's text content, which keeps the child loop
                    // aligned.
                    run.setText(run.getText() + reader.readText());
                    break;
                default:
                    skipUnknownElement(reader);
                    break;
            }
        }
        return run;
    }

    /**
     * Reads any run property element, such as rPr, endParaRPr or defRPr, into runProps. The
     * element name is captured before the attribute loop because getLocalName returns attribute
     * names while nextAttribute iterates. That captured name then bounds the child loop.
     */
    static void readRunProperties(RunProperties runProps, ReadContext ctx) throws Exception {
        XmlStreamReader reader = ctx.getCurrentReader();

        final String rootElement = reader.getLocalName();
        ParseOptions bc = ctx.getParseOptions();
        
        while (reader.nextAttribute()) {
            switch (elementIndex.indexOf(reader.getLocalName())) { 
                case 57: //altLang
                    // lang and altLang are converted from their text form to a language id by
                    // LanguageCodes.
                    runProps.setAlternativeLanguage(LanguageCodes.toLanguageId(reader.getValue()));
                    break;
                case 58: //b
                    runProps.setBold(reader.getBooleanValue());
                    break;
                case 59: //baseline
                    // baseline is a percentage string parsed under the parse options.
                    runProps.setBaseline(PercentValues.parsePercentage(reader.getValue(), bc));
                    break;
                case 60: //bmk
                    runProps.setBookmark(reader.getValue());
                    break;
                case 61: //cap
                    runProps.setCapitalization(DrawingEnums.parseCapitalization(reader.getValue()));
                    break;
                case 62: //dirty
                    runProps.setDirty(reader.getBooleanValue());
                    break;
                case 63: //err
                    runProps.setSpellingError(reader.getBooleanValue());
                    break;
                case 64: //i
                    runProps.setItalic(reader.getBooleanValue());
                    break;
                case 65: //kern
                    // kern and sz are read as plain ints and wrapped in PointValue with no unit
                    // conversion. spc instead goes through getPointValue with the options.
                    runProps.setKerning(new PointValue(reader.getIntValue()));
                    break;
                case 66: //kumimoji
                    runProps.setKumimoji(reader.getBooleanValue());
                    break;
                case 67: //lang
                    runProps.setLanguage(LanguageCodes.toLanguageId(reader.getValue()));
                    break;
                case 68: //noProof
                    runProps.setNoProof(reader.getBooleanValue());
                    break;
                case 69: //normalizeH
                    runProps.setNormalizeHeight(reader.getBooleanValue());
                    break;
                case 70: //smtClean
                    runProps.setSmartTagClean(reader.getBooleanValue());
                    break;
                case 71: //smtId
                    // smtId is the only attribute here read through the unsigned int accessor.
                    runProps.setSmartTagId(reader.getUnsignedIntValue());
                    break;
                case 72: //spc
                    runProps.setSpacing(new PointValue(reader.getPointValue(bc)));
                    break;
                case 73: //strike
                    // strike, cap and underline text values are mapped by their DrawingEnums
                    // parsers.
                    runProps.setStrike(DrawingEnums.parseStrike(reader.getValue()));
                    break;
                case 74: //sz
                    runProps.setFontSize(new PointValue(reader.getIntValue()));
                    break;
                case 75: //u
                    runProps.setUnderline(DrawingEnums.parseUnderline(reader.getValue()));
                    break;
                default:
                    skipUnknownItem(reader);
                    break;
                }
            }

        // Bounded by the captured rootElement, so the same loop ends at the right tag for rPr,
        // endParaRPr and defRPr.
        while (reader.nextChild(rootElement)) {
            switch (elementIndex.indexOf(reader.getLocalName())) {
                case 31: //extLst
                    runProps.setExtensionList(ExtensionListReader.read(ctx));
                    break;
                case 76: //blipFill
                // All six fill names share FillReader.readFill, which receives the context with
                // the reader on that fill element.
                case 77: //gradFill
                case 78: //grpFill
                case 79: //noFill
                case 80: //pattFill
                case 81: //solidFill
                    runProps.setFill(FillReader.readFill(ctx));
                    break;
                case 82: //ln
                    // ln and uLn both use LineReader.readLine but fill different slots: the run
                    // outline and the underline line.
                    runProps.setOutline(LineReader.readLine(ctx));
                    break;
                case 83: //highlight
                    // highlight wraps a colour choice. Each child is read by readColorChoice and
                    // passed to setHighlight in turn.
                    while (reader.nextChild("highlight")) {
                        runProps.setHighlight(ColorReader.readColorChoice(reader, bc));
                    }
                    break;
                case 84: //cs
                    // The four font slots cs, ea, sym and latin all read their attributes through
                    // readSpacingAttributes, which returns a TextFont.
                    runProps.setComplexScriptFont(readSpacingAttributes(reader));
                    break;
                case 85: //ea
                    runProps.setEastAsianFont(readSpacingAttributes(reader));
                    break;
                case 86: //sym
                    runProps.setSymbolFont(readSpacingAttributes(reader));
                    break;
                case 87: //latin
                    runProps.setLatinFont(readSpacingAttributes(reader));
                    break;
                case 88: //effectLst
                    // effectLst and effectDag share EffectReader.read and differ only in the third
                    // argument: false for effectLst and true for effectDag.
                    runProps.setEffects(EffectReader.read(ctx, false, false));
                    break;
                case 89: //effectDag
                    runProps.setEffects(EffectReader.read(ctx, false, true));
                    break;
                case 90: //hlinkClick
                    // hlinkClick and hlinkMouseOver share HyperlinkReader.read and differ only in
                    // the slot they fill.
                    runProps.setHyperlinkClick(HyperlinkReader.read(ctx));
                    break;
                case 91: //hlinkMouseOver
                    runProps.setHyperlinkMouseOver(HyperlinkReader.read(ctx));
                    break;
                case 92: //uFill
                    // uFill is unwrapped by readUnderlineFill, which may return null when it holds
                    // no fill child.
                    runProps.setUnderlineFill(readUnderlineFill(ctx));
                    break;
                case 93: //uFillTx
                    // uFillTx, uLnTx and rtl set their flags from presence alone; none of their
                    // attributes are read.
                    runProps.setUnderlineFillFollowsText(true);
                    break;
                case 94: //uLn
                    runProps.setUnderlineLine(LineReader.readLine(ctx));
                    break;
                case 95: //uLnTx
                    runProps.setUnderlineLineFollowsText(true);
                    break;
                case 96: //rtl
                    runProps.setRightToLeft(true);
                    break;
                default:
                    skipUnknownElement(reader);
                    break;
            }
        }        
    }

    /**
     * Reads the fill inside uFill. It returns null when no fill child is present; with several
     * fill children, the last one read is returned.
     */
    private static FillFormat readUnderlineFill(ReadContext ctx) throws Exception {
        FillFormat fill = null;
        XmlStreamReader reader = ctx.getCurrentReader();
        while (reader.nextChild("uFill")) {
            switch (elementIndex.indexOf(reader.getLocalName())) {
                case 76: //blipFill
                case 77: //gradFill
                case 78: //grpFill
                case 79: //noFill
                case 80: //pattFill
                case 81: //solidFill
                    fill = FillReader.readFill(ctx);
                    break;
                default:
                    skipUnknownElement(reader);
                    break;
            }
        }
        return fill;
    }

    /**
     * Reads the charset, panose, pitchFamily and typeface attributes of the current element into a
     * new TextFont. Absent attributes leave the TextFont as constructed, and unrecognised ones are
     * skipped. Callers are the cs, ea, sym and latin run fonts and the buFont bullet font.
     */
    private static TextFont readSpacingAttributes(XmlStreamReader reader) {
        TextFont attrs = new TextFont();

        while (reader.nextAttribute()) {
            switch (elementIndex.indexOf(reader.getLocalName())) {
                case 97: //charset
                    // charset and pitchFamily are read as ints, while panose and typeface are
                    // stored as text.
                    attrs.setCharset(reader.getIntValue());
                    break;
                case 98: //panose
                    attrs.setPanose(reader.getValue());
                    break;
                case 99: //pitchFamily
                    attrs.setPitchFamily(reader.getIntValue());
                    break;
                case 100: //typeface
                    attrs.setTypeface(reader.getValue());
                    break;
                default:
                    skipUnknownItem(reader);
                    break;
            }
        }

        return attrs;
	}

    /**
     * Reads fld. The id and type attributes are read from the start tag first, then rPr, pPr and t
     * children. Several t children are concatenated in order, as in readTextRun.
     */
    private static TextField readField(ReadContext ctx) throws Exception {
        XmlStreamReader reader = ctx.getCurrentReader();

        TextField field = new TextField();
        // A missing id falls back to Guid.EMPTY, and a missing type to an empty string.
        field.setId(reader.getGuidAttribute("id", Guid.EMPTY));
        field.setType(reader.getAttribute("type", ""));

        while (reader.nextChild("fld")) {
            switch (elementIndex.indexOf(reader.getLocalName())) {
                case 56: //rPr
                    readRunProperties(field.getRunProperties(), ctx);
                    break;
                case 53: //pPr
                    readParagraphProperties(field.getParagraphProperties(), ctx);
                    break;
                case 55: //t
                    field.setText(field.getText() + reader.readText());
                    break;
                default:
                    skipUnknownElement(reader);
                    break;
            }
        }
        return field;
    }

    /**
     * Reads any paragraph property element, such as pPr, defPPr or lvl1pPr to lvl9pPr, into
     * paraProps. The element name is captured before the attribute loop for the same reason as in
     * readRunProperties.
     */
    private static void readParagraphProperties(ParagraphProperties paraProps, ReadContext ctx) throws Exception {
        XmlStreamReader reader = ctx.getCurrentReader();

        final String rootElement = reader.getLocalName();
        ParseOptions bc = ctx.getParseOptions();

        while (reader.nextAttribute()) {
            switch (elementIndex.indexOf(reader.getLocalName())) {
                case 101: //algn
                    paraProps.setAlignment(DrawingEnums.parseTextAlignment(reader.getValue()));
                    break;
                case 102: //defTabSz
                    // defTabSz is converted as a coordinate under the options and narrowed to int.
                    // indent, marL and marR below are taken as raw ints without that conversion.
                    paraProps.setDefaultTabSize(NumberConversions.toInt(reader.getCoordinateValue(bc)));
                    break;
                case 103: //eaLnBrk
                    paraProps.setEastAsianLineBreak(reader.getBooleanValue());
                    break;
                case 104: //hangingPunct
                    paraProps.setHangingPunctuation(reader.getBooleanValue());
                    break;
                case 105: //fontAlgn
                    paraProps.setFontAlignment(DrawingEnums.parseFontAlignment(reader.getValue()));
                    break;
                case 106: //indent
                    paraProps.setIndent(reader.getIntValue());
                    break;
                case 107: //latinLnBrk
                    paraProps.setLatinLineBreak(reader.getBooleanValue());
                    break;
                case 108: //lvl
                    // lvl is stored as read, with no range check here.
                    paraProps.setLevel(reader.getIntValue());
                    break;
                case 109: //marL
                    paraProps.setMarginLeft(reader.getIntValue());
                    break;
                case 110: //marR
                    paraProps.setMarginRight(reader.getIntValue());
                    break;
                // rtl shares index 96 with the rtl element in readRunProperties. Here it is an
                // attribute, and its boolean value is stored.
                case 96: //rtl
                    paraProps.setRightToLeft(reader.getBooleanValue());
                    break;
                default:
                    skipUnknownItem(reader);
                    break;
            }
        }

        // Child loop bounded by the captured name, so it ends correctly for pPr, defPPr and every
        // level element.
        while (reader.nextChild(rootElement)) {
            switch (elementIndex.indexOf(reader.getLocalName())) {
                case 116: //buBlip
                    paraProps.setBullet(readBulletPicture(ctx));
                    break;
                case 117: //buChar
                    paraProps.setBullet(readBulletChar(reader));
                    break;
                case 118: //buNone
                    // buNone passes a new Bullet with no properties set. buBlip, buChar and
                    // buAutoNum pass bullets filled by their readers, all through the same
                    // setBullet.
                    paraProps.setBullet(new Bullet());
                    break;
                case 115: //buAutoNum
                    paraProps.setBullet(readAutoNumbering(reader));
                    break;
                case 120: //buClrTx
                // buClr and buClrTx share readBulletColor, which sets a colour only for buClr;
                // buClrTx yields a BulletColor with no colour.
                case 119: //buClr
                    paraProps.setBulletColor(readBulletColor(reader, bc));
                    break;
                case 122: //buFontTx
                // buFont and buFontTx share readBulletSize, which fills a font only for buFont;
                // buFontTx yields a BulletFont with no font.
                case 121: //buFont
                    paraProps.setBulletFont(readBulletSize(reader));
                    break;
                case 125: //buSzTx
                case 124: //buSzPts
                // The three size forms share readBulletSpacing, which returns type 2 for buSzPct,
                // 1 for buSzPts and 0 for buSzTx.
                case 123: //buSzPct
                    paraProps.setBulletSize(readBulletSpacing(reader, bc));
                    break;
                case 113: //spcAft
                    // spcAft, spcBef and lnSpc all go through readSpacingValue, which returns null
                    // when the element holds neither spcPct nor spcPts.
                    paraProps.setSpaceAfter(readSpacingValue(reader, bc));
                    break;
                case 114: //spcBef
                    paraProps.setSpaceBefore(readSpacingValue(reader, bc));
                    break;
                case 112: //lnSpc
                    paraProps.setLineSpacing(readSpacingValue(reader, bc));
                    break;
                case 31: //extLst
                    paraProps.setExtensionList(ExtensionListReader.read(ctx));
                    break;
                case 111: //defRPr
                {
                    // The flag is set before reading, so even an empty defRPr marks the default
                    // run properties as present.
                    paraProps.setHasDefaultRunProperties(true);
                    readRunProperties(paraProps.getDefaultRunProperties(), ctx);
                    break;
                }  
                case 126: //tabLst
                    // tabLst builds a fresh TabStopList each time it appears.
                    paraProps.setTabStops(readTabStops(reader, bc));
                    break;
                default:
                    // Unrecognised children here go to skipUnknownItem.
                    skipUnknownItem(reader);
                    break;
            }
        }
    }

    /**
     * Reads tabLst into a new list, one TabStop per tab child in document order. A tab's
     * attributes are walked with nextAttribute inside the child loop.
     */
    private static TabStopList readTabStops(XmlStreamReader reader, ParseOptions bc) {
        TabStopList tabStops = new TabStopList();

        while (reader.nextChild("tabLst")) {
            switch (elementIndex.indexOf(reader.getLocalName())) {
                case 127: //tab
                {
                    // Defaults used when an attribute is absent: alignment code 1 and position 0.
                    // A tab with only pos keeps alignment 1, and a tab with no attributes becomes
                    // TabStop(0, 1, 0).
                    int tabAlignment = 1; 
                    int tabPosition = 0;
                    
                    while (reader.nextAttribute()) {
                        switch (elementIndex.indexOf(reader.getLocalName())) {
                            case 101: //algn
                                // algn here reuses index 101, the entry the paragraph alignment
                                // attribute uses, but TabAlignment.parse turns it into an int
                                // code.
                                tabAlignment = TabAlignment.parse(reader.getValue(), bc);
                                break;
                            case 128: //pos
                                // pos is converted as a coordinate under the options and narrowed
                                // to int, like the insets and defTabSz.
                                tabPosition = NumberConversions.toInt(reader.getCoordinateValue(bc));
                                break;
                            default:
                                skipUnknownItem(reader);
                                break;
                        }
                    }
                    // The third constructor argument is always 0 for tabs read here.
                    tabStops.add(new TabStop(tabPosition, tabAlignment, 0));
                    break;
                }
                default:
                    skipUnknownItem(reader);
                    break;
            }
        }

        return tabStops;
    }

    /**
     * Reads buAutoNum attributes only. startAt defaults to 1 when absent, and a missing type
     * passes an empty string to the scheme parser.
     */
    private static Bullet readAutoNumbering(XmlStreamReader reader) {
        Bullet bullet = new Bullet();
        bullet.setStartAt(reader.getIntAttribute("startAt", 1));
        bullet.setAutoNumberScheme( DrawingEnums.parseAutoNumberScheme(reader.getAttribute("type", "")));
        
        return bullet;
    }

    /**
     * Reads buBlip. Each blip child sets the bullet picture through FillReader.readBlip; other
     * children are skipped.
     */
    private static Bullet readBulletPicture(ReadContext ctx) throws Exception {
        Bullet bullet = new Bullet();

        while (ctx.getCurrentReader().nextChild("buBlip")) {
            switch (elementIndex.indexOf(ctx.getCurrentReader().getLocalName())) {
                case 129: //blip
                    bullet.setPicture(FillReader.readBlip(ctx));
                    break;
                default:
                    skipUnknownItem(ctx.getCurrentReader());
                    break;
            }
        }
        return bullet;
	}

    /**
     * Stores the char attribute as the bullet character, or an empty string when the attribute is
     * absent.
     */
    private static Bullet readBulletChar(XmlStreamReader reader) {
        Bullet bullet = new Bullet();
        bullet.setCharacter(reader.getAttribute("char", ""));
        return bullet;
    }

    /**
     * Expects the reader on buClr or buClrTx. Only buClr has its colour read by
     * ColorReader.readColor; any other name leaves the returned object without a colour.
     */
    private static BulletColor readBulletColor(XmlStreamReader reader, ParseOptions bc) {
        BulletColor bulletColor = new BulletColor();

        switch (elementIndex.indexOf(reader.getLocalName())) {
            case 119: //buClr
                bulletColor.setColor(ColorReader.readColor(reader, bc));
                break;
        }
        return bulletColor;
    }

    /**
     * Expects the reader on buFont or buFontTx. Only buFont has its attributes read into a
     * TextFont through readSpacingAttributes.
     */
    private static BulletFont readBulletSize(XmlStreamReader reader) {
        BulletFont bulletSize = new BulletFont();

        switch (elementIndex.indexOf(reader.getLocalName())) {
            case 121: //buFont
                bulletSize.setFont(readSpacingAttributes(reader));
                break;
            default:
                break;
        }
        return bulletSize;
    }

    /**
     * Builds a BulletSize from the current size element. For buSzPct, val is parsed as a fraction
     * with default 1.0 and converted back by toPercentage, with type 2. For buSzPts, val is read
     * as a double defaulting to 1.0, with type 1. Any other name, such as buSzTx, gives value 0
     * and type 0, so buSzPts without val yields BulletSize(1.0, 1).
     */
    private static BulletSize readBulletSpacing(XmlStreamReader reader, ParseOptions bc) {
        double value = 0;
        int type = 0;

        switch (elementIndex.indexOf(reader.getLocalName())) {
            case 123: //buSzPct
                value = PercentValues.parseFraction(reader.getAttribute("val", ""), 1.0, bc);
                value = PercentValues.toPercentage(value);
                type = 2;
                break;
            case 124: //buSzPts
                value = reader.getDoubleAttribute("val", 1d);
                type = 1;
                break;
        }

        return new BulletSize(value, type);
    }

    /**
     * Reads spcBef, spcAft or lnSpc, capturing the name to bound the loop. spcPct becomes a
     * PercentSpacing from a fraction defaulting to 1.0. spcPts becomes a PointSpacing from an int
     * val defaulting to -1, so spcPts without val gives PointValue(-1). Returns null when neither
     * child is present; when several appear, the last one read is returned.
     */
    private static Spacing readSpacingValue(XmlStreamReader reader, ParseOptions bc) {
        Spacing spacingBase = null;
        final String rootElement = reader.getLocalName();

        while (reader.nextChild(rootElement)) {
            switch (elementIndex.indexOf(reader.getLocalName())) {
                case 130: //spcPct
                {
                    double value = PercentValues.parseFraction(reader.getAttribute("val", ""), 1.0, bc) ;
                    spacingBase = new PercentSpacing(value);
                    break;
                }
                case 131: //spcPts
                {
                    int value = reader.getIntAttribute("val", -1);
                    spacingBase = new PointSpacing(new PointValue(value));
                    break;
                }
                default:
                    skipUnknownElement(reader);
                    break;
            }
        }

        return spacingBase;
    }

    /**
     * Reads br. Only rPr is kept, filling the line break's own run properties; other children are
     * skipped.
     */
    private static LineBreak readLineBreak(ReadContext ctx) throws Exception {
        LineBreak lineBreak = new LineBreak();

        while (ctx.getCurrentReader().nextChild("br")) {
            switch (elementIndex.indexOf(ctx.getCurrentReader().getLocalName())) {
                case 56: //rPr
                    readRunProperties(lineBreak.getRunProperties(), ctx);
                    break;
                default:
                    skipUnknownElement(ctx.getCurrentReader());
                    break;
            }
        }
        return lineBreak;
    }
    
    /**
     * Creates the DefaultPresetWarpDefinitions instance on the first call, while the field is
     * still null. Later calls return that same instance.
     */
    private static PresetWarpDefinitions getDefaultStyles() {
        if (defaultStyles == null) {
            defaultStyles = new DefaultPresetWarpDefinitions();
        }
        return defaultStyles;
    }
}
