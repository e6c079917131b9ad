/*
 * Parses a text body from a shared XML reader into ShapeTextBody, TextNode2, Paragraph and run
 * objects by recursive descent. Each method handles one element and matches attribute and child
 * names against the TAG_NAMES index, then hands nested elements to the next method down.
 * readTextBody drives readParagraphs, which calls readParagraph, readBodyProperties and
 * readListStyles. Paragraphs go through readRun, and runs, fields and list levels call
 * readRunProperties and readParagraphProperties. All of them advance the one XmlReader2 held by
 * the DocumentPartReaderBase, so results are built in document order. Unrecognized names fall to
 * default branches that skip them.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.DefaultValues;
import com.belvovio.comparison.internal.datetime.IntParser;
import com.belvovio.comparison.internal.datetime.StringUtil;

final class TextBodyReader extends AxisElementBase {
  /**
   * Created the first time a prstTxWarp element is read, then reused by every later call in the
   * process because the field is static.
   */
  private static PresetShapeLookup presetShapes;

  /**
   * Each constant below is the position of its name in this list, and every switch compares
   * indexOf results against those constants. Inserting or reordering a name shifts every later
   * index, so the constants must change with it. Attribute names and element names share the one
   * list, so the same index can mean an attribute in one method and an element in another. RTL,
   * for example, is the rtl attribute in readParagraphProperties and a skipped child element in
   * readRunProperties.
   */
  private final static AttributeIndex TAG_NAMES =
      new AttributeIndex("txBody", "useSpRect", "xfrm", "p", "lstStyle", "bodyPr", "anchor", "anchorCtr", "bIns", "lIns",
          "tIns", "rIns", "forceAA", "fromWordArt", "rot", "numCol", "rtlCol", "spcCol", "compatLnSpc", "spcFirstLastPara",
          "horzOverflow", "upright", "vert", "vertOverflow", "wrap", "noAutofit", "normAutofit", "spAutoFit", "prstTxWarp",
          "scene3d", "sp3d", "extLst", "flatTx", "avLst", "pathLst", "gdLst", "ahLst", "path", "gd", "defPPr", "lvl1pPr",
          "lvl2pPr", "lvl3pPr", "lvl4pPr", "lvl5pPr", "lvl6pPr", "lvl7pPr", "lvl8pPr", "lvl9pPr", "br", "fld", "r", "m",
          "pPr", "endParaRPr", "t", "rPr", "altLang", "b", "baseline", "bmk", "cap", "dirty", "err", "i", "kern", "kumimoji",
          "lang", "noProof", "normalizeH", "smtClean", "smtId", "spc", "strike", "sz", "u", "blipFill", "gradFill", "grpFill",
          "noFill", "pattFill", "solidFill", "ln", "highlight", "cs", "ea", "sym", "latin", "effectLst", "rtl", "uFill",
          "uFillTx", "uLn", "uLnTx", "effectDag", "hlinkClick", "hlinkMouseOver", "charset", "panose", "pitchFamily", "typeface",
          "algn", "defTabSz", "eaLnBrk", "hangingPunct", "fontAlgn", "indent", "latinLnBrk", "lvl", "marL", "marR", "defRPr",
          "lnSpc", "spcAft", "spcBef", "buAutoNum", "buBlip", "buChar", "buNone", "buClr", "buClrTx", "buFont", "buFontTx",
          "buSzPct", "buSzPts", "buSzTx", "tabLst", "blip", "spcPct", "spcPts");

  /**
   * For example, "p" is the fourth name in TAG_NAMES, so P is 3.
   */
  private static final int TXBODY = 0;
  private static final int USE_S_P_RECT = 1;
  private static final int XFRM = 2;
  private static final int P = 3;
  private static final int LST_STYLE = 4;
  private static final int BODY_PR = 5;
  private static final int ANCHOR = 6;
  private static final int ANCHOR_CTR = 7;
  private static final int B_INS = 8;
  private static final int L_INS = 9;
  private static final int T_INS = 10;
  private static final int R_INS = 11;
  private static final int FORCE_AA = 12;
  private static final int FROM_WORD_ART = 13;
  private static final int ROT = 14;
  private static final int NUM_COL = 15;
  private static final int RTL_COL = 16;
  private static final int SPC_COL = 17;
  private static final int COMPAT_LN_SPC = 18;
  private static final int SPC_FIRST_LAST_PARA = 19;
  private static final int HORZ_OVERFLOW = 20;
  private static final int UPRIGHT = 21;
  private static final int VERT = 22;
  private static final int VERT_OVERFLOW = 23;
  private static final int WRAP = 24;
  private static final int NO_AUTOFIT = 25;
  private static final int NORM_AUTOFIT = 26;
  private static final int SP_AUTO_FIT = 27;
  private static final int PRST_TX_WARP = 28;
  private static final int SCENE3D = 29;
  private static final int SP3D = 30;
  private static final int EXT_LST = 31;
  private static final int FLAT_TX = 32;
  private static final int AV_LST = 33;
  private static final int PATH_LST = 34;
  private static final int GD_LST = 35;
  private static final int AH_LST = 36;
  private static final int PATH = 37;
  private static final int GD = 38;
  private static final int DEF_P_PR = 39;
  private static final int LVL1_P_PR = 40;
  private static final int LVL2_P_PR = 41;
  private static final int LVL3_P_PR = 42;
  private static final int LVL4_P_PR = 43;
  private static final int LVL5_P_PR = 44;
  private static final int LVL6_P_PR = 45;
  private static final int LVL7_P_PR = 46;
  private static final int LVL8_P_PR = 47;
  private static final int LVL9_P_PR = 48;
  private static final int BR = 49;
  private static final int FLD = 50;
  private static final int R = 51;
  private static final int M = 52;
  private static final int P_PR = 53;
  private static final int END_PARA_R_PR = 54;
  private static final int T = 55;
  private static final int R_PR = 56;
  private static final int ALT_LANG = 57;
  private static final int B = 58;
  private static final int BASELINE = 59;
  private static final int BMK = 60;
  private static final int CAP = 61;
  private static final int DIRTY = 62;
  private static final int ERR = 63;
  private static final int I = 64;
  private static final int KERN = 65;
  private static final int KUMIMOJI = 66;
  private static final int LANG = 67;
  private static final int NO_PROOF = 68;
  private static final int NORMALIZE_H = 69;
  private static final int SMT_CLEAN = 70;
  private static final int SMT_ID = 71;
  private static final int SPC = 72;
  private static final int STRIKE = 73;
  private static final int SZ = 74;
  private static final int U = 75;
  private static final int BLIP_FILL = 76;
  private static final int GRAD_FILL = 77;
  private static final int GRP_FILL = 78;
  private static final int NO_FILL = 79;
  private static final int PATT_FILL = 80;
  private static final int SOLID_FILL = 81;
  private static final int LN = 82;
  private static final int HIGHLIGHT = 83;
  private static final int CS = 84;
  private static final int EA = 85;
  private static final int SYM = 86;
  private static final int LATIN = 87;
  private static final int EFFECT_LST = 88;
  private static final int RTL = 89;
  private static final int U_FILL = 90;
  private static final int U_FILL_TX = 91;
  private static final int U_LN = 92;
  private static final int U_LN_TX = 93;
  private static final int EFFECT_DAG = 94;
  private static final int HLINK_CLICK = 95;
  private static final int HLINK_MOUSE_OVER = 96;
  private static final int CHARSET = 97;
  private static final int PANOSE = 98;
  private static final int PITCH_FAMILY = 99;
  private static final int TYPEFACE = 100;
  private static final int ALGN = 101;
  private static final int DEF_TAB_SZ = 102;
  private static final int EA_LN_BRK = 103;
  private static final int HANGING_PUNCT = 104;
  private static final int FONT_ALGN = 105;
  private static final int INDENT = 106;
  private static final int LATIN_LN_BRK = 107;
  private static final int LVL = 108;
  private static final int MAR_L = 109;
  private static final int MAR_R = 110;
  private static final int DEF_R_PR = 111;
  private static final int LN_SPC = 112;
  private static final int SPC_AFT = 113;
  private static final int SPC_BEF = 114;
  private static final int BU_AUTO_NUM = 115;
  private static final int BU_BLIP = 116;
  private static final int BU_CHAR = 117;
  private static final int BU_NONE = 118;
  private static final int BU_CLR = 119;
  private static final int BU_CLR_TX = 120;
  private static final int BU_FONT = 121;
  private static final int BU_FONT_TX = 122;
  private static final int BU_SZ_PCT = 123;
  private static final int BU_SZ_PTS = 124;
  private static final int BU_SZ_TX = 125;
  private static final int TAB_LST = 126;
  private static final int BLIP = 127;
  private static final int SPC_PCT = 128;
  private static final int SPC_PTS = 129;

  /**
   * Returns null unless the reader is positioned on a txSp element. Otherwise it walks the
   * children of txSp and fills a new ShapeTextBody from them.
   */
  static ShapeTextBody readTextBody(DocumentPartReaderBase reader) throws Exception {
    XmlReader2 r = reader.getReader();
    DocumentSettings settings = reader.getSettings();

    ShapeTextBody result = null;
    if ("txSp".equals(r.getLocalName())) {
      result = new ShapeTextBody();
      while (r.nextChildNamed("txSp")) {
        {
          switch (TAG_NAMES.indexOf(r.getLocalName())) {
            case TXBODY:
              // getTextContent creates the TextNode2 on first use, so paragraphs from a txBody are
              // added to that one node.
              readParagraphs(reader, result.getTextContent(), "txBody");
              break;
            case XFRM:
              // A later xfrm replaces the body properties set by an earlier one.
              result.setBodyProperties(TextFrame.read(r, settings));
              break;
            case USE_S_P_RECT:
              // The flag is set by the element's presence alone; none of its attributes are read.
              result.setUseSpRect(true);
              break;
            default:
              skipNested(r);
              break;
          }
        }
      }
    }

    return result;
  }

  /**
   * closingTag names the element whose end stops the loop, so one routine can read paragraphs
   * under txBody or under other containers. Paragraphs are appended in document order. bodyPr and
   * lstStyle fill the container's own property objects rather than creating new ones.
   */
  static void readParagraphs(DocumentPartReaderBase reader, TextNode2 container, String closingTag) throws Exception {
    XmlReader2 r = reader.getReader();

    while (r.nextChildNamed (closingTag))
    {
      switch (TAG_NAMES.indexOf(r.getLocalName()))
      {
        case P:
          container.addParagraph(readParagraph(reader));
          break;

        case BODY_PR:
          // The settings from the part reader are passed through so that inset and other measures
          // are converted consistently.
          readBodyProperties(r, container.getBodyProperties(), reader.getSettings());
          break;

        case LST_STYLE:
          readListStyles(reader, container.getListStyle());
          break;

        default:
          skipNested(r);
          break;
      }
    }
  }

  /**
   * Works in two passes over the current bodyPr element. First it reads that element's attributes
   * into target, then it walks its children until the bodyPr end. Each attribute overwrites only
   * its own field, so attributes that are absent leave target's existing values untouched.
   */
  static void readBodyProperties(XmlReader2 reader, DrawingLines target, DocumentSettings settings) {
    while (reader.nextAttribute()) {
      switch (TAG_NAMES.indexOf(reader.getLocalName())) {
        case ANCHOR:
          target.setAnchor(ValueParser.parseAnchor(reader.getValue()));
          break;
        case ANCHOR_CTR:
          target.setAnchorCtr(reader.readBool());
          break;
        case B_INS:
          // Each inset is read as a measure using the document settings, then truncated to an int
          // by IntParser.toInt.
          target.getInsets().setBottom(IntParser.toInt(reader.readMeasure(settings)));
          break;
        case L_INS:
          target.getInsets().setLeft(IntParser.toInt(reader.readMeasure(settings)));
          break;
        case T_INS:
          target.getInsets().setTop(IntParser.toInt(reader.readMeasure(settings)));
          break;
        case R_INS:
          target.getInsets().setRight(IntParser.toInt(reader.readMeasure(settings)));
          break;
        case FORCE_AA:
          target.setForceAA(reader.readBool());
          break;
        case FROM_WORD_ART:
          target.setFromWordArt(reader.readBool());
          break;
        case ROT:
          target.setRotation(new Angle(reader.readAngleValue()));
          break;
        case NUM_COL:
          target.setColumnNumber(reader.readInt());
          break;
        case RTL_COL:
          // The boolean attribute is stored as an int: true becomes 1 and false becomes 0.
          target.setRtlColumns((reader.readBool() ? 1 : 0));
          break;
        case SPC_COL:
          target.setSpacingColumn(reader.readInt());
          break;
        case COMPAT_LN_SPC:
          target.setCompatLineSpacing(reader.readBool());
          break;
        case SPC_FIRST_LAST_PARA:
          target.setSpcFirstLastPara(reader.readBool());
          break;
        case HORZ_OVERFLOW:
          target.setHorzOverflow(ValueParser.parseHorzOverflow(reader.getValue()));
          break;
        case UPRIGHT:
          target.setUpright(reader.readBool());
          break;
        case VERT:
          target.setVert(ValueParser.parseVert(reader.getValue()));
          break;
        case VERT_OVERFLOW:
          target.setVertOverflow(ValueParser.parseVertOverflow(reader.getValue()));
          break;
        case WRAP:
          target.setWrap(ValueParser.parseWrap(reader.getValue()));
          break;
        default:
          skipUnknown(reader);
          break;
      }
    }
    // Autofit children overwrite one another through setAutofit, so if several appear, the last
    // one decides.
    while (reader.nextChildNamed("bodyPr")) {
      switch (TAG_NAMES.indexOf(reader.getLocalName())) {
        case NO_AUTOFIT:
          target.setAutofit(new NoOpShapeFormat());
          break;
        case NORM_AUTOFIT: {
          NormAutofit autofit = new NormAutofit();
          // A missing fontScale reaches parsePercent as an empty string, with 1.0 passed as its
          // default. A missing lnSpcReduction reaches parseLength as an empty string.
          autofit.setFontScale(UnitParser.parsePercent(reader.getAttributeOr("fontScale", ""), 1.0d, settings));
          autofit.setLineSpacingReduction(UnitParser.parseLength(reader.getAttributeOr("lnSpcReduction", ""), settings));
          target.setAutofit(autofit);
          break;
        }
        case SP_AUTO_FIT:
          target.setAutofit(new SpAutoFit());
          break;
        case EXT_LST:
          skipElement(reader);
          break;
        case FLAT_TX:
          skipElement(reader);
          break;
        case PRST_TX_WARP:
        {
          // A missing prst attribute yields an empty string. That empty string is used both as the
          // preset geometry type and as the lookup key below.
          String type = reader.getAttributeOr("prst", "");

          PresetGeometry warp = new PresetGeometry();
          warp.setPreset(ValueParser.parsePresetGeometry(type));
          target.setTextWarp(warp);

          // First, try to load settings from the internal preset map
          if (presetShapes == null) {
            presetShapes = new PresetShapeLookupImpl();
          }

          // The built-in XML for the preset is parsed first with a separate reader whose root
          // element is named by the type. Its avLst, pathLst and gdLst fill target's geometry.
          // When no preset XML is found, target gets no paths from this step.
          String preset = presetShapes.getPresetXml(type);
          if (StringUtil.hasValue(preset)) {
            XmlReader2 r =  new XmlReader2(preset, null);

            while (r.nextChildNamed(type)) {
              switch (TAG_NAMES.indexOf(r.getLocalName())) {
                case AV_LST:
                  // The preset's avLst is parsed with true as the second argument, while the
                  // document's own avLst below is parsed with false.
                  ShapeGuideParser.parseAvList(target.getGeometry().getGuideList(), true, r);
                  break;
                case PATH_LST:
                  while (r.nextChildNamed("pathLst")) {
                    switch (TAG_NAMES.indexOf(r.getLocalName())) {
                      case PATH:
                        PathData path = PathReader.readPath(r, settings);
                        target.getGeometry().addPath(path);
                        break;
                      default:
                        skipNested(r);
                        break;
                    }
                  }
                  break;
                case AH_LST:
                  skipElement(r);
                  break;
                case GD_LST:
                  // hasAdj is always true here, so every gd in the preset is parsed with that flag
                  // set.
                  boolean hasAdj = true;
                  while (r.nextChildNamed("gdLst")) {
                    switch (TAG_NAMES.indexOf(r.getLocalName())) {
                      case GD:
                        ShapeGuideParser.parseGdList(false, target.getGeometry().getGuideList(), hasAdj, r);
                        break;
                      default:
                        skipNested(r);
                        break;
                    }
                  }
                  break;
                default:
                  skipNested(r);
                  break;
              }
            }
          }
          // Runs after the preset has been applied, so avLst values written in the document are
          // parsed into the same guide list after the preset's values.
          while (reader.nextChildNamed("prstTxWarp")) {
            switch (TAG_NAMES.indexOf(reader.getLocalName())) {
              case AV_LST:
                ShapeGuideParser.parseAvList(target.getGeometry().getGuideList(), false, reader);
                break;
              default:
                skipNested(reader);
                break;
            }
          }
          break;
        }
        case SCENE3D:
          target.setScene3d(SceneParser.parseScene3d(reader, settings));
          break;
        case SP3D:
          target.setShape3d(SceneParser.parseShape3d(reader, settings));
          break;
        default:
          skipNested(reader);
          break;
      }
    }
  }

  /**
   * defPPr and lvl1pPr through lvl9pPr each fill their own slot in styles. Any other child is
   * passed over with skipCurrent instead of skipNested.
   */
  static void readListStyles(DocumentPartReaderBase reader, TextListStyles styles) throws Exception {
    XmlReader2 r = reader.getReader();

    while (r.nextChildNamed("lstStyle")) {
      switch (TAG_NAMES.indexOf(r.getLocalName())) {
        case DEF_P_PR:
          readParagraphProperties(styles.getDefaultStyle(), reader);
          break;
        case LVL1_P_PR:
          readParagraphProperties(styles.getLevel1(), reader);
          break;
        case LVL2_P_PR:
          readParagraphProperties(styles.getLevel2(), reader);
          break;
        case LVL3_P_PR:
          readParagraphProperties(styles.getLevel3(), reader);
          break;
        case LVL4_P_PR:
          readParagraphProperties(styles.getLevel4(), reader);
          break;
        case LVL5_P_PR:
          readParagraphProperties(styles.getLevel5(), reader);
          break;
        case LVL6_P_PR:
          readParagraphProperties(styles.getLevel6(), reader);
          break;
        case LVL7_P_PR:
          readParagraphProperties(styles.getLevel7(), reader);
          break;
        case LVL8_P_PR:
          readParagraphProperties(styles.getLevel8(), reader);
          break;
        case LVL9_P_PR:
          readParagraphProperties(styles.getLevel9(), reader);
          break;
        default:
          r.skipCurrent();
          break;
      }
    }
  }

  /**
   * Builds one Paragraph from the children of a p element. Runs, fields, math and line breaks are
   * appended in document order. pPr and endParaRPr fill the paragraph's existing property objects.
   */
  static Paragraph readParagraph(DocumentPartReaderBase reader) throws Exception {
    XmlReader2 r = reader.getReader();

    Paragraph result = new Paragraph();
    while (r.nextChildNamed("p")) {
      switch (TAG_NAMES.indexOf(r.getLocalName())) {
        case FLD:
        case M:
        case R:
        case BR:
          // All four element kinds go to readRun, which switches on the same element name again to
          // choose the run type.
          result.addRun(readRun(reader));
          break;
        case P_PR:
          readParagraphProperties(result.getParagraphProperties(), reader);
          break;
        case END_PARA_R_PR:
          readRunProperties(result.getEndParaProperties(), reader);
          break;
        default:
          skipNested(r);
          break;
      }
    }
    return result;
  }

  /**
   * Creates the run object matching the current element name: a LineBreak, a TextField, a TextRun
   * or the result of MathReader. For any other name it skips the element and returns null.
   */
  static BooleanKind readRun(DocumentPartReaderBase reader) throws Exception {
    XmlReader2 r = reader.getReader();

    BooleanKind result = null;
    switch (TAG_NAMES.indexOf(r.getLocalName())) {
      case BR: {
        LineBreak break2 = new LineBreak();
        // A line break carries only run properties; any other child of br is skipped.
        while (reader.getReader().nextChildNamed("br")) {
          switch (TAG_NAMES.indexOf(reader.getReader().getLocalName())) {
            case R_PR:
              readRunProperties(break2.getRunProperties(), reader);
              break;
            default:
              skipNested(reader.getReader());
              break;
          }
        }
        result = break2;

        break;
      }
      case FLD: {
        TextField textField = new TextField();
        // A missing id falls back to DefaultValues.ID_DEFAULT, and a missing type to an empty
        // string.
        textField.setId(r.readAttributeOr("id", DefaultValues.ID_DEFAULT));
        textField.setType(r.getAttributeOr("type", ""));
        while (r.nextChildNamed("fld")) {
          switch (TAG_NAMES.indexOf (r.getLocalName())) {
            case R_PR:
              readRunProperties(textField.getRunProperties(), reader);
              break;
            case P_PR:
              readParagraphProperties(textField.getParagraphProperties(), reader);
              break;
            case T:
              // Several t children are joined in order, so t elements holding "Page " and "3" give
              // the field the text "Page 3".
              textField.setText(textField.getText() + (r.readString()));
              break;
            default:
              skipNested(r);
              break;
          }
        }
        result = textField;
        break;
      }
      case R:
        // Each run element is read by readTextRun, which returns a new TextRun.
        result = readTextRun(reader);
        break;
      case M: {
        // Math content is parsed entirely by MathReader, which receives the whole part reader.
        result = MathReader.readMath(reader);
      } break;
      default:
        skipNested(r);
        break;
    }
    return result;
  }

  /**
   * Reads an r element into a new TextRun. Its t children are concatenated in order, and rPr fills
   * the run's existing run properties.
   */
  private static TextRun readTextRun(DocumentPartReaderBase reader) throws Exception {
    XmlReader2 r = reader.getReader();

    TextRun run = new TextRun();

    while (r.nextChildNamed ("r")) {
      switch (TAG_NAMES.indexOf(r.getLocalName())) {
        case T:
          run.setText(run.getText() + r.readString());
          break;
        case R_PR:
          readRunProperties(run.getRunProperties(), reader);
          break;
        default:
          skipNested(r);
          break;
      }
    }

    return run;
  }

  /**
   * Used for rPr, endParaRPr and defRPr alike. The element's own name is captured before the
   * attributes are read, so the child loop below stops at the matching end tag. Attributes are
   * handled first, then child elements such as fills, lines, highlights, fonts and effects.
   */
  static void readRunProperties(OperationNode result, DocumentPartReaderBase reader) throws Exception {
    XmlReader2 r = reader.getReader();

    String id = r.getLocalName();
    DocumentSettings settings = reader.getSettings();
    while (r.nextAttribute())
    {
      switch (TAG_NAMES.indexOf(r.getLocalName()))
      {
        case B:
          result.setBold(r.readBool() );
          break;
        case CAP:
          result.setCap(ValueParser.parseCap( r.getValue()));
          break;
        case ALT_LANG:
          result.setAltLang(BooleanConverter.parse(r.getValue(), true));
          break;
        case DIRTY:
          result.setDirty(r.readBool());
          break;
        case ERR:
          result.setError(r.readBool());
          break;
        case I:
          result.setItalic(r.readBool());
          break;
        case KERN:
          // The raw integer is stored as hundredths, so kern="1200" gives a Fraction100 whose
          // getFraction is 12.0.
          result.setKern(new Fraction100(r.readInt()));
          break;
        case KUMIMOJI:
          result.setKumimoji(r.readBool());
          break;
        case LANG:
          result.setLang(BooleanConverter.parse(r.getValue(), true));
          break;
        case NO_PROOF:
          result.setNoProofing(r.readBool());
          break;
        case NORMALIZE_H:
          result.setNormalizeHeight(r.readBool());
          break;
        case BASELINE:
          result.setBaselineOffset(UnitParser.parseLength(r.getValue(), settings));
          break;
        case BMK:
          result.setBookmark(r.getValue());
          break;
        case SMT_CLEAN:
          result.setSmartTagClean(r.readBool());
          break;
        case SMT_ID:
          result.setSmartTagId(r.readInt());
          break;
        case SPC:
          // The value is converted as a measure with the document settings, truncated to an int by
          // IntParser, and then stored as hundredths.
          result.setSpacing(new Fraction100(IntParser.toInt(XmlReader2.convertMeasure(r.getValue(), 8,  settings))));
          break;
        case STRIKE:
          result.setStrike(ValueParser.parseStrike(r.getValue()));
          break;
        case U:
          result.setUnderline(ValueParser.parseUnderline(r.getValue()));
          break;
        case SZ:
          // As with kern, sz="1800" is stored as 1800 hundredths, so getFraction returns 18.0.
          result.setSize(new Fraction100(r.readInt()));
          break;
        default:
          skipUnknown(r);
          break;
      }
    }
    while (r.nextChildNamed(id)) {
      switch (TAG_NAMES.indexOf(r.getLocalName())) {
        // All six fill kinds go to FillReader, which reads the current element. Whichever fill
        // appears last replaces any earlier one.
        case SOLID_FILL:
        case GRAD_FILL:
        case GRP_FILL:
        case NO_FILL:
        case PATT_FILL:
        case BLIP_FILL:
          result.setFill(FillReader.readFill(reader));
          break;
        case LN:
          result.setLine(LineReader.readLine(reader));
          break;
        case HIGHLIGHT:
          // Every child of highlight is read as a color and added, so a highlight can contribute
          // more than one entry.
          while (r.nextChildNamed ("highlight")) {
            result.addHighlight(ColorReader.readHighlight(r, settings));
          }
          break;
        case LATIN:
          // Fonts are read from attributes only; readTypeFace does not walk any child elements.
          result.setLatinFont(readTypeFace(r));
          break;
        case CS:
          result.setCsFont(readTypeFace(r));
          break;
        case EA:
          result.setEaFont(readTypeFace(r));
          break;
        case SYM:
          result.setSymFont(readTypeFace(r));
          break;
        case EFFECT_LST:
          result.setEffects(EffectParser.parseEffects(reader));
          break;
        case HLINK_CLICK:
          skipElement(r);
          break;
        case HLINK_MOUSE_OVER:
          skipElement(r);
          break;
        case EXT_LST:
          skipElement(r);
          break;
        case RTL:
          skipElement(r);
          break;
        case EFFECT_DAG:
          skipElement(r);
          break;
        case U_LN:
          skipElement(r);
          break;
        case U_FILL:
          skipElement(r);
          break;
        case U_LN_TX:
          skipElement(r);
          break;
        case U_FILL_TX:
          skipElement(r);
          break;
        default:
          skipNested(r);
          break;
      }
    }
  }

  /**
   * Builds a TypeFace from the current element's attributes. It does not advance into child
   * elements, and attributes that are not recognized are skipped.
   */
  private static TypeFace readTypeFace(XmlReader2 r) {
    TypeFace result = new TypeFace();
    while (r.nextAttribute()) {
      switch (TAG_NAMES.indexOf(r.getLocalName())) {
        case TYPEFACE:
          result.setTypeface(r.getValue());
          break;
        case CHARSET:
          result.setCharset(r.readInt());
          break;
        case PANOSE:
          result.setPanose(r.getValue());
          break;
        case PITCH_FAMILY:
          result.setPitchFamily(r.readInt());
          break;
        default:
          skipUnknown(r);
          break;
      }
    }
    return result;
  }

  /**
   * Used for pPr, defPPr, the lvlNpPr levels and a field's pPr. The element name is captured first
   * so the child loop below ends at the matching close tag. Attributes fill scalar settings, and
   * child elements fill the bullet, spacing and default run properties. A later bullet child
   * replaces an earlier one.
   */
  private static void readParagraphProperties(ParagraphProperties result, DocumentPartReaderBase reader) throws Exception {
    XmlReader2 r = reader.getReader();

    String id = r.getLocalName();
    DocumentSettings settings = reader.getSettings();
    while (r.nextAttribute()) {
      switch (TAG_NAMES.indexOf(r.getLocalName())) {
        case ALGN:
          result.setAlignment(ValueParser.parseAlignment(r.getValue()));
          break;
        case LVL:
          result.setLevel(r.readInt());
          break;
        case MAR_L:
          result.setMarginLeft(r.readInt());
          break;
        case MAR_R:
          result.setMarginRight(r.readInt());
          break;
        case INDENT:
          result.setIndent(r.readInt());
          break;
        case DEF_TAB_SZ:
          result.setDefaultTabSize(IntParser.toInt(r.readMeasure(settings)));
          break;
        case RTL:
          result.setRtl(r.readBool());
          break;
        case EA_LN_BRK:
          result.setEaLineBreak(r.readBool());
          break;
        case FONT_ALGN:
          result.setFontAlign(ValueParser.parseFontAlign(r.getValue()));
          break;
        case LATIN_LN_BRK:
          result.setLatinLineBreak(r.readBool());
          break;
        case HANGING_PUNCT:
          result.setHangingPunct(r.readBool());
          break;
        default:
          skipUnknown(r);
          break;
      }
    }
    while (r.nextChildNamed(id)) {
      switch (TAG_NAMES.indexOf (r.getLocalName ())) {
        case BU_AUTO_NUM: {
          BulletSpec bullet = new BulletSpec();
          // startAt defaults to 1 when absent, and a missing type reaches parseBulletType as an
          // empty string.
          bullet.setStartAt (r.getAttributeIntOr("startAt", 1));
          bullet.setType(ValueParser.parseBulletType(r.getAttributeOr("type", "")));
          result.setBullet(bullet);
          break;
        }
        case BU_CHAR: {
          BulletSpec bullet = new BulletSpec();
          bullet.setChar(r.getAttributeOr("char", ""));
          result.setBullet(bullet);
          break;
        }
        case BU_NONE:
          // buNone stores an empty BulletSpec, which replaces any bullet set by an earlier child.
          result.setBullet(new BulletSpec());
          break;
        case BU_CLR:
        case BU_CLR_TX: {
          BulletColor color = new BulletColor();
          // The name is switched on again to separate the two cases. buClrTx yields a BulletColor
          // with no color set, and that still replaces any earlier bullet color.
          switch (TAG_NAMES.indexOf (r.getLocalName ())) {
            case BU_CLR:
              color.setColor(ColorReader.readColor(r, settings));
              break;
            case BU_CLR_TX:
              // no value
              break;
          }
          result.setBulletColor(color);
          break;
        }
        case BU_FONT:
        case BU_FONT_TX: {
          BulletFont font = new BulletFont();
          // buFontTx likewise yields a BulletFont without a face, which still replaces any earlier
          // bullet font.
          switch (TAG_NAMES.indexOf (r.getLocalName ())) {
            case BU_FONT:
              font.setFace(readTypeFace(r));
              break;
            case BU_FONT_TX:
              // no value
              break;
          }
          result.setBulletFont(font);
          break;
        }
          case BU_SZ_TX:
          case BU_SZ_PCT:
          case BU_SZ_PTS: {

            BulletSize size;
            // The second BulletSize argument distinguishes the three cases: 2 for buSzPct, 1 for
            // buSzPts and 0 for buSzTx.
            switch (TAG_NAMES.indexOf (r.getLocalName())) {
              case BU_SZ_PCT: {
                double pct;
                    // The percentage is parsed with 1.0 as its default and then passed through
                    // normalizePercent before it is stored.
                    pct = UnitParser.normalizePercent (UnitParser.parsePercent(r.getAttributeOr("val", ""), 1.0, settings));
                    size = new BulletSize(pct, 2);
                break;
              }
              case BU_SZ_PTS: {
                    // A missing val gives a point size of 1.0.
                    size = new BulletSize(r.getAttributeDoubleOr("val", 1.0), 1);
                break;
              }
              default:
                  // no value
                size = new BulletSize(0, 0);
                break;
            }
            result.setBulletSize(size);
            break;
          }
          case BU_BLIP: {
              BulletSpec spec = new BulletSpec ();

              // Only a blip child sets the picture; other children are skipped with skipUnknown.
              // The resulting spec replaces any earlier bullet.
              while (reader.getReader().nextChildNamed ("buBlip")) {
                switch (TAG_NAMES.indexOf (reader.getReader().getLocalName ())) {
                  case BLIP: {
                      spec.setPicture (FillReader.readPicture (reader));
                    break;
                  }
                  default:
                      skipUnknown (reader.getReader());
                      break;
                  }
                }
              result.setBullet (spec);
              break;
              }
        case SPC_AFT: {
          result.setSpaceAfter(readSpacing (r, settings));
          break;
        }
        case SPC_BEF: {
          result.setSpaceBefore(readSpacing (r, settings));
          break;
        }
        case LN_SPC: {
          result.setLineSpacing(readSpacing (r, settings));
          break;
        }
        case DEF_R_PR: {
          // The flag is set before the properties are read, so it is true even when defRPr turns
          // out to hold nothing.
          result.setHasDefaultRunProps(true);
          readRunProperties(result.getDefaultRunProps(), reader);
          break;
        }
        case TAB_LST:
          skipElement(r);
          break;
        case EXT_LST:
          skipElement(r);
          break;
        default:
          skipUnknown(r);
          break;
      }
    }
  }

  /**
   * Returns null unless a usable spcPct or spcPts child is found. When both appear, a later usable
   * one overwrites the earlier one.
   */
  private static Spacing readSpacing(XmlReader2 r, DocumentSettings settings ) {
    Spacing result = null;
    String id = r.getLocalName();
    while (r.nextChildNamed (id)) {
      switch (TAG_NAMES.indexOf(r.getLocalName())) {
        case SPC_PCT:
          result = new PercentSpacing(UnitParser.parsePercent(r.getAttributeOr("val", ""), 1.0, settings));
          break;
        case SPC_PTS: {
          int points;
          // A missing val gives -1, so only positive values are kept. val="1200" becomes a
          // Fraction100 whose getFraction is 12.0, while 0 leaves result unchanged (null or an
          // earlier spcPct value).
          if ((points = r.getAttributeIntOr("val", -1)) > 0)
            result = new PointSpacing(new Fraction100(points));

          break;
        }
        default:
          skipNested(r);
          break;
      }
    }
    return result;
  }
}
