/*
 * Reads a document's settings block into its in-memory settings, one child element at a time.
 * readSettings first stores defaults for a few compatibility options, then loops over the
 * children. It turns each local name into its position in one shared name list and switches on
 * that number. Simple elements write a flag or number straight into the settings, while zoom,
 * proofState, documentProtection, compat and docVars run small inner loops over their attributes
 * or children. Footnote and endnote properties go through readNotePr into one shared attribute
 * set, and readNoteRef turns separator elements into nodes kept in the document's node set.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.StringCompare;

/**
 * Holds only static helpers and no per-call state; every value read is written into objects
 * reached from the reader passed in, and the only field is the fixed name list.
 */
final class SettingsReader {
    // Element and attribute names; the switch cases below use their positions in this list.
    private static final AttributeIndex attributeNames = new AttributeIndex(
            "alwaysMergeEmptyNamespace",
            "alwaysShowPlaceholderText",
            "autoFormatOverride",
            "bookFoldPrinting",
            "bookFoldRevPrinting",
            "bookFoldPrintingSheets",
            "doNotEmbedSystemFonts",
            "printFractionalCharacterWidth",
            "printPostScriptOverText",
            "removePersonalInformation",
            "showEnvelope",
            "validateAgainstSchema",
            "saveInvalidXML",
            "ignoreMixedContent",
            "useXSLTWhenSaving",
            "saveThroughXSLT",
            "view",
            "zoom",
            "dontDisplayPageBoundaries",
            "displayBackgroundShape",
            "printFormsData",
            "embedTrueTypeFonts",
            "saveSubsetFonts",
            "saveFormsData",
            "mirrorMargins",
            "alignBordersAndEdges",
            "bordersDontSurroundHeader",
            "bordersDontSurroundFooter",
            "doNotUnderlineInvalidXML",
            "gutterAtTop",
            "proofState",
            "formsDesign",
            "attachedTemplate",
            "linkStyles",
            "documentType",
            "mailMerge",
            "stylePaneFormatFilter",
            "trackRevisions",
            "documentProtection",
            "defaultTabStop",
            "autoHyphenation",
            "consecutiveHyphenLimit",
            "hyphenationZone",
            "doNotHyphenateCaps",
            "evenAndOddHeaders",
            "drawingGridHorizontalSpacing",
            "drawingGridVerticalSpacing",
            "displayHorizontalDrawingGridEvery",
            "displayVerticalDrawingGridEvery",
            "useMarginsForDrawingGridOrigin",
            "drawingGridHorizontalOrigin",
            "drawingGridVerticalOrigin",
            "doNotShadeFormData",
            "punctuationKerning",
            "characterSpacingControl",
            "printTwoOnOne",
            "strictFirstAndLastChars",
            "noLineBreaksAfter",
            "noLineBreaksBefore",
            "footnotePr",
            "endnotePr",
            "compat",
            "docVars",
            "optimizeForBrowser",
            "relyOnVML",
            "allowPNG",
            "doNotRelyOnCSS",
            "doNotSaveWebPagesAsSingleFile",
            "doNotOrganizeInFolder",
            "doNotUseLongFileNames",
            "pixelsPerInch",
            "targetScreenSz",
            "hideSpellingErrors",
            "hideGrammaticalErrors",
            "hdrShapeDefaults",
            "val",
            "percent",
            "lang",
            "spelling",
            "grammar",
            "edit",
            "formatting",
            "enforcement",
            "unprotectPassword",
            "origWordTableRules",
            "wpJustification",
            "noTabHangInd",
            "noLeading",
            "spaceForUL",
            "noColumnBalance",
            "balanceSingleByteDoubleByteWidth",
            "transparentMetafiles",
            "noExtraLineSpacing",
            "doNotLeaveBackslashAlone",
            "ulTrailSpace",
            "doNotExpandShiftReturn",
            "spacingInWholePoints",
            "lineWrapLikeWord6",
            "printBodyTextBeforeHeader",
            "printColBlack",
            "wpSpaceWidth",
            "showBreaksInFrames",
            "subFontBySize",
            "suppressBottomSpacing",
            "suppressTopSpacing",
            "suppressTopSpacingMac5",
            "suppressTopSpacingWP",
            "suppressSpBfAfterPgBrk",
            "swapBordersFacingPages",
            "convMailMergeEsc",
            "truncateFontHeight",
            "mwSmallCaps",
            "usePrinterMetrics",
            "ww6BorderRules",
            "wrapTrailSpaces",
            "footnoteLayoutLikeWW8",
            "shapeLayoutLikeWW8",
            "alignTablesRowByRow",
            "forgetLastTabAlignment",
            "adjustLineHeightInTable",
            "autoSpaceLikeWord95",
            "noSpaceRaiseLower",
            "doNotUseHTMLParagraphAutoSpacing",
            "layoutRawTableWidth",
            "layoutTableRowsApart",
            "useWord97LineBreakingRules",
            "breakWrappedTables",
            "snapToGridInCell",
            "dontAllowFieldEndSelect",
            "applyBreakingRules",
            "wrapTextWithPunct",
            "useAsianBreakRules",
            "useWord2002TableStyleRules",
            "dontGrowAutofit",
            "name",
            "pos",
            "numFmt",
            "numStart",
            "numRestart",
            "footnote",
            "endnote",
            "type");


    /**
     * Reads the children of the current docPr element into the document's settings, view settings,
     * compatibility options and hyphenation settings. Each pass of the loop handles one child. It
     * either reads the child's value, hands it to a nested reader, or passes it to skip. Scalar
     * fields take the last value met in document order, while stylePaneFormatFilter values and
     * docVar entries accumulate.
     */
    static void readSettings(WordDocumentReader reader) throws Exception {
        XmlReader2 xmlReader = reader.getReader();
        DocumentBase document = reader.getDocument();
        RtfDocumentProperties properties = document.getSettings();
        DocumentViewSettings viewSettings = properties.viewSettings;
        RtfCompatibilityOptions compat = properties.compat;
        HyphenationSettings hyphenation = properties.hyphenation;

        // Stored before the loop so that this default stands only when no doNotEmbedSystemFonts
        // element is present; case 6 replaces it when one is.
        properties.doNotEmbedSystemFonts = true;
        // The high 16 bits of the compatibility version are compared with 12. A version of
        // 0x000B0000 shifts to 11, so doNotBreakWrappedTables becomes true, while 0x000C0000
        // shifts to 12 and leaves it false. A breakWrappedTables child of compat (case 126)
        // overrides this result.
        compat.setDoNotBreakWrappedTables(document.getInfo().getCompatibility().getVersion() >> 16 < 12);
        // These defaults are the negated forms of compat children 127, 130, 131 and 133, each of
        // which stores the inverse of its boolean, so a present snapToGridInCell reading true
        // clears doNotSnapToGridInCell; nothing in this reader changes setSplitPgBreakAndParaMark
        // afterwards.
        compat.setDoNotSnapToGridInCell(true);
        compat.setDoNotWrapTextWithPunct(true);
        compat.setDoNotUseEastAsianBreakRules(true);
        compat.setGrowAutofit(true);
        compat.setSplitPgBreakAndParaMark(true);

        while (xmlReader.isStartElement("docPr")) {
            // The child's local name is looked up in attributeNames and the case label is its
            // position, for example 17 for zoom or 61 for compat.
            switch (attributeNames.indexOf(xmlReader.getLocalName())) {
                case 0:
                    properties.alwaysMergeEmptyNamespace = xmlReader.readBoolean();
                    break;
                case 1:
                    properties.alwaysShowPlaceholderText = xmlReader.readBoolean();
                    break;
                case 2:
                    properties.layoutOptions.setAutoFormatOverride(xmlReader.readBoolean());
                    break;
                // bookType is one field written by mirrorMargins (1), printTwoOnOne (2),
                // bookFoldPrinting (3) and bookFoldRevPrinting (4). A false value leaves it
                // untouched, so the last true element in document order decides it:
                // bookFoldPrinting true followed by mirrorMargins true leaves 1.
                case 3:
                    if (xmlReader.readBoolean())
                        properties.bookType = 3;
                    break;
                case 4:
                    if (xmlReader.readBoolean())
                        properties.bookType = 4;
                    break;
                case 5:
                    properties.bookFoldPrintingSheets = xmlReader.readInteger();
                    break;
                case 6:
                    properties.doNotEmbedSystemFonts = !xmlReader.readBoolean();
                    break;
                case 7:
                    properties.printFractionalCharacterWidth = xmlReader.readBoolean();
                    break;
                case 8:
                    properties.printPostScriptOverText = xmlReader.readBoolean();
                    break;
                case 9:
                    properties.removePersonalInformation = xmlReader.readBoolean();
                    break;
                case 10:
                    properties.showEnvelope = xmlReader.readBoolean();
                    break;
                case 11:
                    properties.validateAgainstSchema = xmlReader.readBoolean();
                    break;
                case 12:
                    properties.saveInvalidXML = xmlReader.readBoolean();
                    break;
                case 13:
                    properties.ignoreMixedContent = xmlReader.readBoolean();
                    break;
                case 14:
                    properties.useXSLTWhenSaving = xmlReader.readBoolean();
                    break;
                case 15:
                    // The path comes from the xslt attribute rather than val, and an absent
                    // attribute yields an empty string instead of null.
                    properties.saveThroughXSLT = xmlReader.getAttribute("xslt", "");
                    break;
                case 16:
                    // When the val attribute is absent, null is passed to parseViewMode, and its
                    // handling of null decides the view type.
                    viewSettings.setViewType(SettingsMappings.parseViewMode(xmlReader.getAttribute("val", null)));
                    break;
                case 17:
                    // zoom carries its data in attributes, so the loop walks them with hasNext. It
                    // takes val as the fit mode and percent as an integer, and any other attribute
                    // is ignored because this switch has no default branch.
                    XmlReader2 xmlReader1 = xmlReader;
                    DocumentViewSettings viewSettings1 = viewSettings;
                    while (xmlReader1.hasNext()) {
                        switch (attributeNames.indexOf(xmlReader1.getLocalName())) {
                            case 75:
                                viewSettings1.setZoomType(SettingsMappings.parsePageFit(xmlReader1.getValue()));
                                break;
                            case 76:
                                viewSettings1.setZoomPercent(xmlReader1.readIntValue());
                                break;
                        }
                    }
                    break;
                case 18:
                    viewSettings.setDoNotDisplayPageBoundaries(xmlReader.readBoolean());
                    break;
                case 19:
                    viewSettings.setDisplayBackgroundShape(xmlReader.readBoolean());
                    break;
                case 20:
                    properties.printFormsData = xmlReader.readBoolean();
                    break;
                case 21:
                    properties.embedTrueTypeFonts = xmlReader.readBoolean();
                    break;
                case 22:
                    properties.saveSubsetFonts = xmlReader.readBoolean();
                    break;
                case 23:
                    properties.saveFormsData = xmlReader.readBoolean();
                    break;
                case 24:
                    if (xmlReader.readBoolean()) {
                        properties.bookType = 1;
                    }
                    break;
                case 25:
                    properties.alignBordersAndEdges = xmlReader.readBoolean();
                    break;
                case 26:
                    properties.bordersDontSurroundHeader = xmlReader.readBoolean();
                    break;
                case 27:
                    properties.bordersDontSurroundFooter = xmlReader.readBoolean();
                    break;
                case 28:
                    properties.doNotUnderlineInvalidXML = xmlReader.readBoolean();
                    break;
                case 29:
                    properties.gutterAtTop = xmlReader.readBoolean();
                    break;
                case 30:
                    // proofState keeps the spelling and grammar states separately, each mapped by
                    // parseCleanFlag; an attribute missing from the element leaves its field as it
                    // was.
                    XmlReader2 xmlReader2 = xmlReader;
                    RtfDocumentProperties properties1 = properties;
                    while (xmlReader2.hasNext()) {
                        switch (attributeNames.indexOf(xmlReader2.getLocalName())) {
                            case 78:
                                properties1.spelling = SettingsMappings.parseCleanFlag(xmlReader2.getValue());
                                break;
                            case 79:
                                properties1.grammar = SettingsMappings.parseCleanFlag(xmlReader2.getValue());
                                break;
                        }
                    }
                    break;
                case 31:
                    viewSettings.setFormsDesign(xmlReader.readBoolean());
                    break;
                case 32:
                    XmlReader2 xmlReader3 = xmlReader;
                    properties.attachedTemplate = xmlReader.getAttribute("val", null);
                    break;
                case 33:
                    properties.linkStyles = xmlReader.readBoolean();
                    break;
                case 34:
                    XmlReader2 xmlReader4 = xmlReader;
                    properties.documentType = SettingsMappings.parseDocumentType(xmlReader.getAttribute("val", null));
                    break;
                case 35:
                    // mailMerge has its own reader, which receives the whole WordDocumentReader
                    // and fills the mailMerge object already held by the properties.
                    MailMergeReader.readMailMerge(reader, properties.mailMerge);
                    break;
                case 36:
                    // Each stylePaneFormatFilter element appends one parsed value, so repeated
                    // elements add entries rather than replacing the previous one.
                    ValueList pattern = properties.stylePaneFormatFilter;
                    XmlReader2 xmlReader5 = xmlReader;
                    pattern.add(ValueParser.parse(xmlReader.getAttribute("val", null)));
                    break;
                case 37:
                    properties.trackRevisions = xmlReader.readBoolean();
                    break;
                case 38:
                    // documentProtection writes into the layout options rather than the document
                    // properties. edit is mapped to a protection mode, formatting and enforcement
                    // are read as integers, and the password value is parsed with ValueParser;
                    // unlisted attributes are ignored.
                    RtfLayoutOptions layoutOptions = properties.layoutOptions;
                    XmlReader2 xmlReader6 = xmlReader;
                    RtfLayoutOptions options = layoutOptions;
                    while (xmlReader6.hasNext()) {
                        switch (attributeNames.indexOf(xmlReader6.getLocalName())) {
                            case 80:
                                options.setEdit(SettingsMappings.parseProtectionMode(xmlReader6.getValue()));
                                break;
                            case 81:
                                options.setFormatting(xmlReader6.readInt());
                                break;
                            case 82:
                                options.setEnforcement(xmlReader6.readInt());
                                break;
                            case 83:
                                options.setUnprotectPassword(ValueParser.parse(xmlReader6.getValue()));
                                break;
                        }
                    }
                    break;
                case 39:
                    properties.defaultTabStop = xmlReader.readInteger();
                    break;
                case 40:
                    hyphenation.setAutoHyphenation(xmlReader.readBoolean());
                    break;
                case 41:
                    hyphenation.setConsecutiveHyphenLimit(xmlReader.readInteger());
                    break;
                case 42:
                    hyphenation.setHyphenationZone(xmlReader.readInteger());
                    break;
                // The element names the negative, so its value is inverted before it reaches
                // setHyphenateCaps: true turns capital hyphenation off.
                case 43:
                    hyphenation.setHyphenateCaps(!xmlReader.readBoolean());
                    break;
                case 44:
                    properties.evenAndOddHeaders = xmlReader.readBoolean();
                    break;
                case 45:
                    properties.drawingGridHorizontalSpacing = xmlReader.readInteger();
                    break;
                case 46:
                    properties.drawingGridVerticalSpacing = xmlReader.readInteger();
                    break;
                case 47:
                    properties.displayHorizontalDrawingGridEvery = xmlReader.readInteger();
                    break;
                case 48:
                    properties.displayVerticalDrawingGridEvery = xmlReader.readInteger();
                    break;
                case 49:
                    properties.useMarginsForDrawingGridOrigin = !xmlReader.readBoolean();
                    break;
                case 50:
                    properties.drawingGridHorizontalOrigin = xmlReader.readInteger();
                    break;
                case 51:
                    properties.drawingGridVerticalOrigin = xmlReader.readInteger();
                    break;
                case 52:
                    properties.doNotShadeFormData = xmlReader.readBoolean();
                    break;
                case 53:
                    properties.punctuationKerning = xmlReader.readBoolean();
                    break;
                case 54:
                    XmlReader2 xmlReader7 = xmlReader;
                    properties.characterSpacingControl = SettingsMappings.parseCompressionMode(xmlReader.getAttribute("val", null));
                    break;
                case 55:
                    if (xmlReader.readBoolean())
                        properties.bookType = 2;
                    break;
                case 56:
                    properties.strictFirstAndLastChars = xmlReader.readBoolean();
                    break;
                // readText returns the val text and also stores lang on the shared properties.
                // When both noLineBreaksAfter and noLineBreaksBefore are present, the one read
                // last decides properties.lang.
                case 57:
                    properties.noLineBreaksAfter = readText(xmlReader, properties);
                    break;
                case 58:
                    properties.noLineBreaksBefore = readText(xmlReader, properties);
                    break;
                // Both note kinds share one handler. The local name is passed on so readNotePr can
                // tell footnote from endnote properties, and both write into the same notePr set.
                case 59:
                case 60:
                    readNotePr(reader, xmlReader.getLocalName(), document.getSettings().notePr);
                    break;
                case 61:
                    XmlReader2 xmlReader8 = xmlReader;
                    RtfCompatibilityOptions compatibilityOptions = compat;
                    // Merely having a compat element turns on the 97-to-2003 UI compatibility
                    // flag, before any of its children is read.
                    compat.setUICompat97To2003(true);
                    // Unlike zoom, compat is read through its child elements, each holding one
                    // boolean, and unknown children go to skip in the default branch.
                    while (xmlReader8.isStartElement("compat")) {
                        switch (attributeNames.indexOf(xmlReader8.getLocalName())) {
                            // Setters are not always named after their element: origWordTableRules
                            // feeds setUseSingleBorderforContiguousCells and ww6BorderRules (113)
                            // feeds setDoNotSuppressParagraphBorders, so trace a flag by its case
                            // number rather than by name.
                            case 84:
                                compatibilityOptions.setUseSingleBorderforContiguousCells(xmlReader8.readBoolean());
                                break;
                            case 85:
                                compatibilityOptions.setWPJustification(xmlReader8.readBoolean());
                                break;
                            case 86:
                                compatibilityOptions.setNoTabHangInd(xmlReader8.readBoolean());
                                break;
                            case 87:
                                compatibilityOptions.setNoLeading(xmlReader8.readBoolean());
                                break;
                            case 88:
                                compatibilityOptions.setSpaceForUL(xmlReader8.readBoolean());
                                break;
                            case 89:
                                compatibilityOptions.setNoColumnBalance(xmlReader8.readBoolean());
                                break;
                            case 90:
                                compatibilityOptions.setBalanceSingleByteDoubleByteWidth(xmlReader8.readBoolean());
                                break;
                            case 91:
                                compatibilityOptions.setTransparentMetafiles(xmlReader8.readBoolean());
                                break;
                            case 92:
                                compatibilityOptions.setNoExtraLineSpacing(xmlReader8.readBoolean());
                                break;
                            case 93:
                                compatibilityOptions.setDoNotLeaveBackslashAlone(xmlReader8.readBoolean());
                                break;
                            case 94:
                                compatibilityOptions.setUlTrailSpace(xmlReader8.readBoolean());
                                break;
                            case 95:
                                compatibilityOptions.setDoNotExpandShiftReturn(xmlReader8.readBoolean());
                                break;
                            case 96:
                                compatibilityOptions.setSpacingInWholePoints(xmlReader8.readBoolean());
                                break;
                            case 97:
                                compatibilityOptions.setLineWrapLikeWord6(xmlReader8.readBoolean());
                                break;
                            case 98:
                                compatibilityOptions.setPrintBodyTextBeforeHeader(xmlReader8.readBoolean());
                                break;
                            case 99:
                                compatibilityOptions.setPrintColBlack(xmlReader8.readBoolean());
                                break;
                            case 100:
                                compatibilityOptions.setWPSpaceWidth(xmlReader8.readBoolean());
                                break;
                            case 101:
                                compatibilityOptions.setShowBreaksInFrames(xmlReader8.readBoolean());
                                break;
                            case 102:
                                compatibilityOptions.setSubFontBySize(xmlReader8.readBoolean());
                                break;
                            case 103:
                                compatibilityOptions.setSuppressBottomSpacing(xmlReader8.readBoolean());
                                break;
                            case 104:
                                compatibilityOptions.setSuppressTopSpacing(xmlReader8.readBoolean());
                                break;
                            case 105:
                                compatibilityOptions.setSuppressSpacingAtTopOfPage(xmlReader8.readBoolean());
                                break;
                            case 106:
                                compatibilityOptions.setSuppressTopSpacingWP(xmlReader8.readBoolean());
                                break;
                            case 107:
                                compatibilityOptions.setSuppressSpBfAfterPgBrk(xmlReader8.readBoolean());
                                break;
                            case 108:
                                compatibilityOptions.setSwapBordersFacingPgs(xmlReader8.readBoolean());
                                break;
                            case 109:
                                compatibilityOptions.setConvMailMergeEsc(xmlReader8.readBoolean());
                                break;
                            case 110:
                                compatibilityOptions.setTruncateFontHeightsLikeWP6(xmlReader8.readBoolean());
                                break;
                            case 111:
                                compatibilityOptions.setMWSmallCaps(xmlReader8.readBoolean());
                                break;
                            case 112:
                                compatibilityOptions.setUsePrinterMetrics(xmlReader8.readBoolean());
                                break;
                            case 113:
                                compatibilityOptions.setDoNotSuppressParagraphBorders(xmlReader8.readBoolean());
                                break;
                            case 114:
                                compatibilityOptions.setWrapTrailSpaces(xmlReader8.readBoolean());
                                break;
                            case 115:
                                compatibilityOptions.setFootnoteLayoutLikeWW8(xmlReader8.readBoolean());
                                break;
                            case 116:
                                compatibilityOptions.setShapeLayoutLikeWW8(xmlReader8.readBoolean());
                                break;
                            case 117:
                                compatibilityOptions.setAlignTablesRowByRow(xmlReader8.readBoolean());
                                break;
                            case 118:
                                compatibilityOptions.setForgetLastTabAlignment(xmlReader8.readBoolean());
                                break;
                            case 119:
                                compatibilityOptions.setAdjustLineHeightInTable(xmlReader8.readBoolean());
                                break;
                            case 120:
                                compatibilityOptions.setAutoSpaceLikeWord95(xmlReader8.readBoolean());
                                break;
                            case 121:
                                compatibilityOptions.setNoSpaceRaiseLower(xmlReader8.readBoolean());
                                break;
                            case 122:
                                compatibilityOptions.setDoNotUseHTMLParagraphAutoSpacing(xmlReader8.readBoolean());
                                break;
                            case 123:
                                compatibilityOptions.setLayoutRawTableWidth(xmlReader8.readBoolean());
                                break;
                            case 124:
                                compatibilityOptions.setLayoutTableRowsApart(xmlReader8.readBoolean());
                                break;
                            case 125:
                                compatibilityOptions.setUseWord97LineBreakRules(xmlReader8.readBoolean());
                                break;
                            // Four cases from here invert the value because the element names the
                            // positive behaviour while the setter takes the negative.
                            // breakWrappedTables reading true clears doNotBreakWrappedTables and
                            // so overrides the version-based default set before the loop.
                            case 126:
                                compatibilityOptions.setDoNotBreakWrappedTables(!xmlReader8.readBoolean());
                                break;
                            case 127:
                                compatibilityOptions.setDoNotSnapToGridInCell(!xmlReader8.readBoolean());
                                break;
                            case 128:
                                compatibilityOptions.setSelectFldWithFirstOrLastChar(xmlReader8.readBoolean());
                                break;
                            case 129:
                                compatibilityOptions.setApplyBreakingRules(xmlReader8.readBoolean());
                                break;
                            case 130:
                                compatibilityOptions.setDoNotWrapTextWithPunct(!xmlReader8.readBoolean());
                                break;
                            case 131:
                                compatibilityOptions.setDoNotUseEastAsianBreakRules(!xmlReader8.readBoolean());
                                break;
                            case 132:
                                compatibilityOptions.setUseWord2002TableStyleRules(xmlReader8.readBoolean());
                                break;
                            case 133:
                                compatibilityOptions.setGrowAutofit(!xmlReader8.readBoolean());
                                break;
                            default:
                                xmlReader8.skip();
                                break;
                        }
                    }
                    break;
                case 62:
                    // Document variables go into the object returned by getProperties, not into
                    // the settings used by the other cases.
                    DocumentVariables variables = document.getProperties();
                    XmlReader2 xmlReader9 = xmlReader;
                    DocumentVariables variables1 = variables;
                    while (xmlReader9.isStartElement("docVars")) {
                        // Only docVar children are read and their name and val come from
                        // attributes; any other child is skipped.
                        if ("docVar".equals(xmlReader9.getLocalName())) {
                            String str = null;
                            String str1 = null;
                            while (xmlReader9.hasNext()) {
                                switch (attributeNames.indexOf(xmlReader9.getLocalName())) {
                                    case 75:
                                        str1 = xmlReader9.getValue();
                                        break;
                                    case 134:
                                        str = xmlReader9.getValue();
                                        break;
                                }
                            }
                            // A variable without a name is dropped, while a missing val is passed
                            // on as null.
                            if (str != null) {
                                variables1.add(str, str1);
                            }
                        } else {
                            xmlReader9.skip();
                        }
                    }
                    break;
                case 63:
                    properties.optimizeForBrowser = xmlReader.readBoolean();
                    break;
                case 64:
                    properties.relyOnVML = xmlReader.readBoolean();
                    break;
                case 65:
                    properties.allowPNG = xmlReader.readBoolean();
                    break;
                case 66:
                    properties.doNotRelyOnCSS = xmlReader.readBoolean();
                    break;
                case 67:
                    properties.doNotSaveWebPagesAsSingleFile = xmlReader.readBoolean();
                    break;
                case 68:
                    properties.doNotOrganizeInFolder = xmlReader.readBoolean();
                    break;
                case 69:
                    properties.doNotUseLongFileNames = xmlReader.readBoolean();
                    break;
                case 70:
                    properties.pixelsPerInch = xmlReader.readInteger();
                    break;
                case 71:
                    XmlReader2 xmlReader10 = xmlReader;
                    properties.targetScreenSz = PitchParser.parse(xmlReader.getAttribute("val", null));
                    break;
                case 72:
                    properties.hideSpellingErrors = xmlReader.readBoolean();
                    break;
                case 73:
                    properties.hideGrammaticalErrors = xmlReader.readBoolean();
                    break;
                case 74:
                    // hdrShapeDefaults is not stored in the settings; its content goes to
                    // TableReader together with the reader's positionTable.
                    TableReader.readTable(xmlReader, reader.positionTable);
                    break;
                default:
                    // Unrecognised children of docPr are skipped so the loop can move on to the
                    // next sibling.
                    xmlReader.skip();
                    break;
            }
        }
    }

    /**
     * Reads the attributes of a noLineBreaksAfter or noLineBreaksBefore element and returns its
     * val text, or an empty string when val is absent. Setting lang on the passed properties is a
     * side effect. Any other attribute is reported through the reader instead of stopping the
     * read, so reading goes on.
     */
    private static String readText(XmlReader2 xmlReader, RtfDocumentProperties properties) {
        String str = "";
        while (xmlReader.hasNext()) {
            switch (attributeNames.indexOf(xmlReader.getLocalName())) {
                case 75:
                    str = xmlReader.getValue();
                    break;
                case 77:
                    // lang is parsed as a boolean, with false as the fallback passed to
                    // parseBoolean.
                    properties.lang = BooleanConverter.parseBoolean(xmlReader.getValue(), false);
                    break;
                default:
                    // The report carries the attribute's value, not its name.
                    xmlReader.report(16777216, 14, xmlReader.getValue());
                    break;
            }
        }

        return str;
    }


    /**
     * Reads a footnotePr or endnotePr element, named by str, into notePr. Its pos, numFmt,
     * numStart and numRestart children are stored under integer keys built from a base plus an
     * offset, and footnote and endnote children are read as separator nodes through readNoteRef.
     */
    static void readNotePr(ElementReader reader, String str, AttributeSet notePr) throws Exception {
        // Endnote keys lie 100 above the matching footnote keys.
        int i = 0;
        // Any name other than endnotePr, footnotePr included, keeps the offset at zero.
        boolean isEndNote = "endnotePr".equals(str);
        if (isEndNote) {
            i = 100;
        }

        XmlReader2 xmlReader1 = reader.getReader();
        while (xmlReader1.isStartElement(str)) {
            switch (attributeNames.indexOf(xmlReader1.getLocalName())) {
                case 135:
                    XmlReader2 xmlReader2 = xmlReader1;
                    // Keys are base plus offset: pos uses 2500, numRestart 2510, numStart 2520 and
                    // numFmt 2530. An endnote numStart therefore lands on 2620 and a footnote one
                    // on 2520, and since footnote keys span 2500 to 2530 and endnote keys 2600 to
                    // 2630, the two never collide.
                    notePr.set(i + 2500, NumberParser.parseInteger(xmlReader1.getAttribute("val", null)));
                    break;
                case 136:
                    XmlReader2 xmlReader3 = xmlReader1;
                    notePr.set(i + 2530, ValueMappings.parseNumberFormat(xmlReader1.getAttribute("val", null)));
                    break;
                case 137:
                    // numStart is read as the element's integer value, whereas pos, numFmt and
                    // numRestart parse their val attribute.
                    notePr.set(i + 2520, xmlReader1.readInteger());
                    break;
                case 138:
                    XmlReader2 xmlReader4 = xmlReader1;
                    notePr.set(i + 2510, NumberParser.parseSignedInteger(xmlReader1.getAttribute("val", null)));
                    break;
                case 139:
                    // The second argument depends on the child's name, not on whether the parent
                    // is footnotePr or endnotePr: 0 for a footnote child and 1 for an endnote
                    // child.
                    readNoteRef(reader, 0);
                    break;
                case 140:
                    readNoteRef(reader, 1);
                    break;
                default:
                    xmlReader1.skip();
                    break;

            }
        }
    }


    /**
     * Reads the type attribute of a footnote or endnote separator element. When a type is found,
     * it builds a node for it and stores that node in the document's node set under the type
     * value. i is 1 for endnote children and 0 otherwise, and only its equality with 1 is passed
     * to parseSeparatorType.
     */
    private static void readNoteRef(ElementReader elementReader, int i) throws Exception {
        // -1 means no usable type; if it is still -1 after the attributes, nothing is created.
        int intValue = -1;
        XmlReader2 xmlReader = elementReader.getReader();
        while (xmlReader.hasNext()) {
            switch (attributeNames.indexOf(xmlReader.getLocalName())) {
                case 141:
                    intValue = ValueMappings.parseSeparatorType(xmlReader.getValue(), i == 1);
                    continue;
                default:
                    // Unexpected attributes are reported by name and then passed over; continue
                    // goes straight back to the hasNext check.
                    elementReader.report(16777216, 14, StringCompare.format("Tag or attribute with name '{0}' is unexpected.", new Object[]{xmlReader.getLocalName()}));
                    continue;
            }
        }

        if (intValue == -1) {
            return;
        }

        // The node is created with the type value and its content is read by NodeReader before it
        // is stored, so if readNode throws nothing is put into the node set.
        ElementNode2 elementNode = new ElementNode2(elementReader.getDocument(), intValue);
        NodeReader.readNode(elementReader, elementNode);
        // The type value is the key, so a second separator of the same type is put under the same
        // key as the first.
        elementReader.getDocument().getNodeSet().put(intValue, elementNode);
    }
}
